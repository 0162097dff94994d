/*
 * Watches a mystery crate opening through the opener's PlayerData, reading getLabel() on each run.
 * Once the label is the empty string, it schedules a CrateResetTask for the next tick and then
 * cancels itself. The reset gets the same player data, crate, event, block state, location and
 * name. A null or non-empty label makes the run return with no effect, so on a repeating schedule
 * the watcher waits for a later run. The reset task receives this watcher as its parent and
 * reaches the listener's plugin and crateUtils through it.
 */
package me.PM2.revoltCrates.listeners;

import me.PM2.revoltCrates.cratesHandler.Crate;
import me.PM2.revoltCrates.nbt.backend.NBTCompound;
import me.PM2.revoltCrates.uuidHandler.PlayerData;

import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

class MysteryEndWatchTask extends BukkitRunnable
{
	/**
	 * Its plugin schedules the reset, and CrateResetTask reads this field through parent.listener.
	 */
	final CrateOpenListener listener;
    
    /**
     * The label read from this object is the only value polled; the reset later cancels its stored
     * task and clears its busy state.
     */
    private final PlayerData finalData;
    private final Crate crate;
    private final PlayerInteractEvent event;
    /**
     * Passed through unchanged to CrateResetTask, which writes it back to the world.
     */
    private final BlockState blockState;
    private final Location loc;
    private final String name;

    MysteryEndWatchTask(CrateOpenListener listener, PlayerData finalData, Crate crate, PlayerInteractEvent event,
			BlockState blockState, Location loc, String name) {
    	this.listener = listener;
		this.finalData = finalData;
		this.crate = crate;
		this.event = event;
		this.blockState = blockState;
		this.loc = loc;
		this.name = name;
	}

    // waits until the player's label is empty, then schedules the reset and stops
    @Override
    public void run() {
        // Read once per run; the comments below trace the path taken when it is null.
        NBTCompound[] flags = CrateOpenListener.getFlags();
        MysteryEndWatchTask self = null;
        finish: {
            String label;
            int state;
            chosen: {
                flagged: {
                    RuntimeException pending;
                    RuntimeException caught;
                    failed: {
                        try {
                            // The first read picks the start state. A null label goes to state 1;
                            // anything else is read a second time and starts in state 0.
                            label = this.finalData.getLabel();
                            if (flags != null) {
                                break flagged;
                            }
                            if (label == null) {
                                state = 1;
                                break chosen;
                            }
                        } catch (RuntimeException raised) {
                            try {
                                throw rethrow(raised);
                            } catch (RuntimeException nested) {
                                pending = nested;
                                break failed;
                            }
                        }
                        try {
                            try {
                                self = this;
                                if (flags != null) {
                                    break finish;
                                }
                            } catch (RuntimeException raised) {
                                pending = raised;
                                break failed;
                            }
                            // State 0 tests this second read, not the first one.
                            label = self.finalData.getLabel();
                        } catch (RuntimeException raised) {
                            caught = raised;
                            throw rethrow(caught);
                        }
                        state = 0;
                        break chosen;
                    }
                    try {
                        throw rethrow(pending);
                    } catch (RuntimeException raised) {
                        caught = raised;
                    }
                    throw rethrow(caught);
                }
                state = 2;
            }
            // State 0 tests the label for emptiness, and state 1 re-reads it. State 2 (default)
            // returns on null, otherwise re-reads it and hands it to the empty-string test in step
            // 1. For example, a label of "" starts in state 0, isEmpty is true, and step 2
            // schedules the reset. A label of "abc" passes through states 0, 1 and 2 and is read
            // four times in one run: twice before the loop, once in step 0 and once in state 2.
            // Step 1 then sees a non-empty string and returns.
            loop: while (true) {
                RuntimeException pending;
                RuntimeException caught;
                levelA: {
                    RuntimeException raised;
                    levelB: {
                        RuntimeException nested;
                        levelC: {
                            RuntimeException wrapped;
                            levelD: {
                                int step;
                                switch (state) {
                                    case 0:
                                        // isEmpty here and equals("") in step 1 accept the same
                                        // single value, so only the empty string leads to the
                                        // reset.
                                        if (!label.isEmpty()) {
                                            state = 1;
                                            continue;
                                        }
                                        step = 2;
                                        break;
                                    case 1:
                                        self = this;
                                        step = 0;
                                        break;
                                    default:
                                        try {
                                            try {
                                                if (flags != null) {
                                                    step = 1;
                                                    break;
                                                }
                                            } catch (RuntimeException failure) {
                                                wrapped = failure;
                                                break levelD;
                                            }
                                            // A null label ends the run here without scheduling a
                                            // reset or cancelling the watcher.
                                            if (label == null) {
                                                return;
                                            }
                                        } catch (RuntimeException failure) {
                                            nested = failure;
                                            break levelC;
                                        }
                                        try {
                                            try {
                                                self = this;
                                                if (flags != null || flags != null) {
                                                    break loop;
                                                }
                                            } catch (RuntimeException failure) {
                                                raised = failure;
                                                break levelB;
                                            }
                                        } catch (RuntimeException failure) {
                                            pending = failure;
                                            break levelA;
                                        }
                                        try {
                                            // This read is the value step 1 compares against the
                                            // empty string.
                                            label = self.finalData.getLabel();
                                        } catch (RuntimeException failure) {
                                            caught = failure;
                                            throw rethrow(caught);
                                        }
                                        step = 1;
                                        break;
                                }
                                steps: while (true) {
                                    RuntimeException failure;
                                    switch (step) {
                                        case 0:
                                            // With the flag array null, step 0 only re-reads the
                                            // label and always hands over to state 2 without
                                            // testing it.
                                            label = self.finalData.getLabel();
                                            if (flags == null) {
                                                try {
                                                    if (flags == null) {
                                                        state = 2;
                                                        continue loop;
                                                    }
                                                } catch (RuntimeException thrown) {
                                                    wrapped = thrown;
                                                    break steps;
                                                }
                                                step = 1;
                                                continue;
                                            }
                                            state = 0;
                                            continue loop;
                                        case 1:
                                            try {
                                                // Any non-empty label returns here and leaves the
                                                // watcher running; only "" falls through to step 2.
                                                if (!label.equals("")) {
                                                    return;
                                                }
                                            } catch (RuntimeException thrown) {
                                                failure = thrown;
                                                break;
                                            }
                                            step = 2;
                                            continue;
                                        default:
                                            try {
                                                // runTask runs the reset on the main thread on a
                                                // later tick, so the restore happens after this run
                                                // has finished. Passing this lets the reset reach
                                                // the listener.
                                                new CrateResetTask(this, this.finalData, this.crate, this.event,
                                                        this.blockState, this.loc, this.name).runTask(this.listener.plugin);
                                                self = this;
                                                if (flags == null) {
                                                    // Leaving the outer loop lands on self.cancel(), so
                                                    // the watcher does not run again and the reset is
                                                    // scheduled only once.
                                                    break loop;
                                                }
                                            } catch (RuntimeException thrown) {
                                                failure = thrown;
                                                break;
                                            }
                                            step = 0;
                                            continue;
                                    }
                                    // Exceptions caught inside the steps are rethrown unchanged
                                    // rather than handled here.
                                    throw rethrow(failure);
                                }
                            }
                            // Each level catches what the level inside it rethrows and passes it
                            // outward to the final throw, so the caller of run() gets the original
                            // RuntimeException.
                            try {
                                throw rethrow(wrapped);
                            } catch (RuntimeException failure) {
                                nested = failure;
                            }
                        }
                        try {
                            throw rethrow(nested);
                        } catch (RuntimeException wrapped) {
                            raised = wrapped;
                        }
                    }
                    try {
                        throw rethrow(raised);
                    } catch (RuntimeException nested) {
                        pending = nested;
                    }
                }
                try {
                    throw rethrow(pending);
                } catch (RuntimeException raised) {
                    caught = raised;
                }
                throw rethrow(caught);
            }
        }
        // On the null-flag path this is reached only after step 2 has scheduled the reset.
        self.cancel();
    }

    /**
     * Returns its argument unchanged so callers can write throw rethrow(e); nothing is wrapped.
     */
    private static RuntimeException rethrow(RuntimeException exception) {
        return exception;
    }
}
