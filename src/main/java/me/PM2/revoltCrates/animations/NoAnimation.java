/*
 * Opens a crate instantly by drawing one entry from the crate's weighted prize list and paying it
 * out; the static give method is shared with the roulette ending.
 */
package me.PM2.revoltCrates.animations;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.cratesHandler.Crate;
import me.PM2.revoltCrates.nbt.backend.NBTItem;
import me.PM2.revoltCrates.reward.Reward;
import me.PM2.revoltCrates.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Opens a crate at once: draws one prize and gives it
 */
public class NoAnimation {

    public NoAnimation(Crate crate, Player player, Utils utils) {
        List<ItemStack> prizes = crate.getPrizeItems(player);
        // The draw is uniform over the weighted list, so a reward wins with probability weight
        // over total weight; an empty list makes nextInt throw IllegalArgumentException.
        give(crate, prizes.get(ThreadLocalRandom.current().nextInt(prizes.size())), player, utils);
    }

    // Gives the prize's item, runs its reward's commands and sends its messages
    static void give(Crate crate, ItemStack prize, Player player, Utils utils) {
        NBTItem item = new NBTItem(prize);
        String id = item.getString(Crate.REWARD_TAG);
        // The item goes to the player only if its reward gives its item, and the tags are stripped
        // first.
        if (crate.getItemsToGive().contains(prize)) {
            item.removeKey(Crate.REWARD_TAG);
            item.removeKey(Crate.CRATE_TAG);
            utils.giveItem(player, item.getItem());
        }
        // Commands come from the plug-in's global reward map, while messages come from the crate's
        // own rewards; both are keyed by the id read from the tag.
        Reward reward = RevoltCrates.getInstance().getRewardMap().get(id);
        if (reward != null) {
            reward.runCommands(player);
        }
        for (String message : crate.getRewardMessagesFor(id)) {
            utils.sendMessage(player, message);
        }
    }
}
