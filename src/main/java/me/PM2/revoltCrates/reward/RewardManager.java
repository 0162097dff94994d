package me.PM2.revoltCrates.reward;

import me.PM2.revoltCrates.RevoltCrates;

/**
 * Saves the loaded rewards into the rewards data file
 */
public class RewardManager {
    private final RevoltCrates plugin;

    public RewardManager(RevoltCrates plugin) {
        this.plugin = plugin;
    }

    public void save() {
        for (Reward reward : plugin.getRewardMap().values()) {
            reward.save();
        }
        plugin.getDataConfig().saveConfig();
    }
}
