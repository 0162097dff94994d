/*
 * A scheduled task that, when it runs, places the stored item in the given armor stand's hand, so
 * the prize shows whenever the scheduler fires it.
 */
package me.PM2.revoltCrates.listeners;

import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

class BoxPrizeShowTask extends BukkitRunnable {
   final MysteryAnimationInteractListener listener;
   private final ItemStack item;
   private final ArmorStand stand;

   BoxPrizeShowTask(MysteryAnimationInteractListener listener, ArmorStand stand, ItemStack item) {
      this.listener = listener;
      this.stand = stand;
      this.item = item;
   }

   @Override
   public void run() {
      // Replaces whatever the stand was holding before.
      this.stand.setItemInHand(this.item);
   }
}
