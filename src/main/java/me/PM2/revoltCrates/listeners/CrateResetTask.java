/*
 * Restores a crate after a mystery opening; MysteryEndWatchTask schedules it once the player's
 * label is empty. With CrateOpenListener's flag array null, it first cancels the task stored in
 * the player's data. Only if the crate is still flagged at the clicked block does it clear that
 * flag, force-update the saved block state, mark the player not busy and refresh the crate by
 * location and name. It always ends by cancelling itself.
 */
package me.PM2.revoltCrates.listeners;

import me.PM2.revoltCrates.cratesHandler.Crate;
import me.PM2.revoltCrates.nbt.backend.NBTCompound;
import me.PM2.revoltCrates.uuidHandler.PlayerData;

import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

class CrateResetTask extends BukkitRunnable
{
	/**
	 * The parent is used only to reach the listener's crateUtils for the refresh.
	 */
	final MysteryEndWatchTask parent;
    
    private final PlayerData finalData;
    private final Crate crate;
    private final PlayerInteractEvent event;
    /**
     * Block state captured before the opening; update(true) writes it back even if the block's
     * type has changed since.
     */
    private final BlockState blockState;
    private final Location loc;
    private final String name; 

    CrateResetTask(MysteryEndWatchTask parent, PlayerData finalData, Crate crate, PlayerInteractEvent event,
			BlockState blockState, Location loc, String name) {
    	this.parent = parent;
		this.finalData = finalData;
		this.crate = crate;
		this.event = event;
		this.blockState = blockState;
		this.loc = loc;
		this.name = name;
	}

    @Override
    public void run() {
        NBTCompound[] flags = CrateOpenListener.getFlags();
        CrateResetTask self;

        // cancel the player's pending task, if any
        checked: {
            int state;
            taskFound: {
                noTask: {
                    RuntimeException pending;
                    try {
                        self = this;
                        if (flags != null) {
                            break checked;
                        }
                        // A null task leads straight to state 1, so cancel is called only on a
                        // task that exists.
                        if (self.finalData.getTask() == null) {
                            break noTask;
                        }
                    } catch (RuntimeException caught) {
                        try {
                            throw rethrow(caught);
                        } catch (RuntimeException raised) {
                            pending = raised;
                            throw rethrow(pending);
                        }
                    }
                    try {
                        self = this;
                        state = 0;
                        break taskFound;
                    } catch (RuntimeException caught) {
                        pending = caught;
                    }
                    throw rethrow(pending);
                }
                state = 1;
            }
            // State 0 cancels the task and moves to state 1, and state 1 leaves the loop, so the
            // cancel runs at most once per run.
            while (true) {
                if (state != 0) {
                    self = this;
                    if (flags == null) {
                        break;
                    }
                    state = 0;
                } else {
                    self.finalData.getTask().cancel();
                    state = 1;
                }
            }
        }

        // restore the crate block when it is still flagged
        int step;
        resolved: {
            skipped: {
                RuntimeException pending;
                try {
                    if (flags != null) {
                        break skipped;
                    }
                    // An unflagged crate jumps to step 1, which skips the restore and the refresh;
                    // only the self-cancel follows.
                    if (!self.crate.isFlagged(this.event.getClickedBlock().getLocation())) {
                        step = 1;
                        break resolved;
                    }
                } catch (RuntimeException caught) {
                    try {
                        throw rethrow(caught);
                    } catch (RuntimeException raised) {
                        pending = raised;
                        throw rethrow(pending);
                    }
                }
                try {
                    // The flag is cleared first, then the block is written back, then the player
                    // is freed. The refresh in step 0 runs only after all three.
                    this.crate.setFlag(this.event.getClickedBlock().getLocation(), false);
                    this.blockState.update(true);
                    this.finalData.setBusy(false);
                    step = 0;
                    break resolved;
                } catch (RuntimeException caught) {
                    pending = caught;
                }
                throw rethrow(pending);
            }
            step = 2;
        }
        // Step 0 refreshes and moves to 1, and step 1 moves to 2. The default case cancels this
        // task and returns while the flag array is null. A flagged crate therefore runs steps 0, 1
        // and 2, and an unflagged one runs 1 and 2.
        while (true) {
            switch (step) {
                case 0:
                    this.parent.listener.crateUtils.refresh(this.loc, this.name);
                    step = 1;
                    continue;
                case 1:
                    self = this;
                    step = 2;
                    continue;
                default:
                    self.cancel();
                    if (flags == null) {
                        return;
                    }
                    step = 0;
                    continue;
            }
        }
    }

    /**
     * Returns its argument unchanged so callers can write throw rethrow(e); the same exception
     * propagates.
     */
    private static RuntimeException rethrow(RuntimeException exception) {
        return exception;
    }
}
