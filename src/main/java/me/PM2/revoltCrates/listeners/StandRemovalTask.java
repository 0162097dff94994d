/*
 * Removes the small invisible name stand that RewardRevealTask placed below the reward item; it
 * runs once, 66 ticks after the reveal.
 */
package me.PM2.revoltCrates.listeners;

import org.bukkit.entity.ArmorStand;
import org.bukkit.scheduler.BukkitRunnable;

class StandRemovalTask extends BukkitRunnable
{
	final RewardRevealTask parent;
    private final ArmorStand nameStand;

    StandRemovalTask(RewardRevealTask parent, ArmorStand nameStand) {
    	this.parent = parent;
		this.nameStand = nameStand;
	}

	@Override
	public void run() {
        this.nameStand.remove();
    }
}
