/*
 * Handles right clicks on the armour stands of a player's mystery opening; each stand can be
 * opened once, up to the crate's allowed box count. Each accepted click draws a prize and queues
 * its item, commands and messages in the player's data. It then shows the prize after 10 ticks and
 * schedules a payout task after 20 ticks with the current count and the allowed total.
 */
package me.PM2.revoltCrates.listeners;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.cratesHandler.Crate;
import me.PM2.revoltCrates.nbt.backend.NBTItem;
import me.PM2.revoltCrates.utils.Utils;
import me.PM2.revoltCrates.uuidHandler.PlayerData;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Opens the boxes of a mystery crate that the player clicks
 */
public class MysteryAnimationInteractListener implements Listener {
    RevoltCrates plugin;
    Utils utils;

    public MysteryAnimationInteractListener(RevoltCrates plugin, Utils utils) {
        this.plugin = plugin;
        this.utils = utils;
    }

    @EventHandler
    public void onBoxClick(PlayerInteractAtEntityEvent event) {
        if (!(event.getRightClicked() instanceof ArmorStand)) return;
        ArmorStand box = (ArmorStand) event.getRightClicked();
        Player player = event.getPlayer();
        PlayerData data = plugin.getPlayerDataHandler().findPlayerData(player.getUniqueId());
        // Clicks on stands that are not part of this player's running opening are ignored, and the
        // event is left uncancelled.
        if (data == null || data.getLabel() == null || data.getLabel().isEmpty() || !data.getStands().contains(box)) return;
        event.setCancelled(true);

        Crate crate = data.getCrate();
        // The click is already cancelled at this point, but a box already opened or a count at the
        // limit draws nothing.
        if (data.hasLocation(box.getLocation()) || data.getCount() >= crate.getAllowedBoxes()) return;
        data.addLocation(box.getLocation());
        data.incrementCount();

        List<ItemStack> prizes = crate.getPrizeItems(player);
        ItemStack prize = prizes.get(ThreadLocalRandom.current().nextInt(prizes.size()));
        String id = new NBTItem(prize).getString(Crate.REWARD_TAG);
        if (crate.getItemsToGive().contains(prize)) {
            data.getItems().add(prize);
        }
        List<String> commands = crate.getRewardCommandsFor(id);
        if (commands != null) {
            for (String command : commands) {
                // findReward cannot be null here, since getRewardCommandsFor returns non-null only
                // when it found the reward; placeholders are filled now, when the command is
                // queued.
                data.addCommand(crate.findReward(id).replacePlaceholders(player, command));
            }
        }
        for (String message : crate.getRewardMessagesFor(id)) {
            data.getMessages().add(message);
        }

        new BoxPrizeShowTask(this, box, prize).runTaskLater(plugin, 10L);
        new MysteryPayoutTask(this, data, player, data.getCount(), crate.getAllowedBoxes()).runTaskLater(plugin, 20L);
    }

    // Hands out what is pending and ends the opening
    public void finish(Player player, PlayerData data) {
        // Passes 0 for both counts and runs the payout at once on the current thread instead of
        // scheduling it.
        new MysteryPayoutTask(this, data, player, 0, 0).run();
    }
}
