package me.PM2.revoltCrates.gui;

import java.util.ArrayList;
import java.util.Collection;

import me.PM2.revoltCrates.RevoltCrates;

// Reward ids in use, so new ids stay unique before a reload
public class CRewards {
    // Ids handed out since the rewards were loaded
    public static Collection<String> rewardIds = new ArrayList<>();

    public static boolean exists(RevoltCrates plugin, String id) {
        if (rewardIds.contains(id) || plugin.getRewardMap().containsKey(id)) {
            return true;
        }
        return plugin.getDataConfig().contains("rewards." + id);
    }
}
