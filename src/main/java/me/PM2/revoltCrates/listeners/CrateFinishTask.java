/*
 * Last step of a quick crate opening, run 74 ticks after the reward reveal. It refreshes the crate
 * by stored location and name, clears the crate's flag at the clicked block and marks the opening
 * player as not busy.
 */
package me.PM2.revoltCrates.listeners;

import me.PM2.revoltCrates.cratesHandler.Crate;

import org.bukkit.Location;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

class CrateFinishTask extends BukkitRunnable
{
	final RewardRevealTask parent;

	private final Location loc;
	private final String name;
	private final Crate crate;
	private final PlayerInteractEvent event;

    CrateFinishTask(RewardRevealTask parent, Location loc, String name, Crate crate,
			PlayerInteractEvent event) {
    	this.parent = parent;
		this.loc = loc;
		this.name = name;
		this.crate = crate;
		this.event = event;
	}

	@Override
	public void run() {
        this.parent.parent.listener.crateUtils.refresh(this.loc, this.name);
        this.crate.setFlag(this.event.getClickedBlock().getLocation(), false);
        // The result of findPlayerData is dereferenced without a check, so the event's player must
        // still have data loaded when this runs.
        this.parent.parent.listener.plugin.getPlayerDataHandler().findPlayerData(this.event.getPlayer().getUniqueId()).setBusy(false);
    }
}
