/*
 * Unlocks the given crate by calling setLocked(false) when the scheduler runs it, and does nothing
 * else.
 */
package me.PM2.revoltCrates.listeners;

import me.PM2.revoltCrates.cratesHandler.Crate;

import org.bukkit.scheduler.BukkitRunnable;

class CrateReleaseTask extends BukkitRunnable
{
	final CrateOpenListener listener;
    
    private final Crate crate;    

    CrateReleaseTask(CrateOpenListener listener, Crate crate) {
        this.listener = listener;
        this.crate = crate;
    }    

    @Override
    public void run() {
        this.crate.setLocked(false);
    }
}
