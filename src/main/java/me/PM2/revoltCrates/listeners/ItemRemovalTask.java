/*
 * Removes the reward item entity that RewardRevealTask dropped; it runs once, 56 ticks after the
 * reveal.
 */
package me.PM2.revoltCrates.listeners;

import org.bukkit.entity.Item;
import org.bukkit.scheduler.BukkitRunnable;

class ItemRemovalTask extends BukkitRunnable
{
	final RewardRevealTask parent;
    private final Item itemDropped;

    ItemRemovalTask(RewardRevealTask parent, Item itemDropped) {
    	this.parent = parent;
		this.itemDropped = itemDropped;
	}

	@Override
	public void run() {
        this.itemDropped.remove();
    }
}
