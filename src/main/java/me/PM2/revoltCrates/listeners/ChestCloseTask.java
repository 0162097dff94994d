/*
 * Closes a crate chest that RewardRevealTask opened. It runs once, 60 ticks after the reveal, with
 * the block and the BlockState captured at opening. It reaches the chest helpers through
 * parent.parent.listener.utils, that is RewardRevealTask, then QuickCrateStartTask, then
 * CrateOpenListener. It calls animateChest with false as the second argument, where the opening
 * call passes true.
 */
package me.PM2.revoltCrates.listeners;

import me.PM2.revoltCrates.nbt.backend.NBTCompound;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.scheduler.BukkitRunnable;

class ChestCloseTask extends BukkitRunnable
{
	final RewardRevealTask parent;
    private final Block block;
    private final BlockState chest;

    ChestCloseTask(RewardRevealTask parent, Block block, BlockState chest) {
    	this.parent = parent;
		this.block = block;
		this.chest = chest;
	}

	@Override
	public void run() {
        // The listener's flag array is read once. When it is null, a CHEST block takes the first
        // animateChest call, with false as the last argument, and returns. An ENDER_CHEST block
        // takes the final call, with true last. Any other block type returns without animating.
        NBTCompound[] flags = CrateOpenListener.getFlags();
        ChestCloseTask self = null;
        enderChest: {
            Material type;
            Material material;
            checked: {
                int step;
                try {
                    type = this.block.getType();
                    material = Material.CHEST;
                    if (flags != null) {
                        break checked;
                    }
                    if (type != material) {
                        step = 1;
                    } else {
                        self = this;
                        step = 0;
                    }
                } catch (RuntimeException error) {
                    throw rethrow(error);
                }
                // Step 0 means the block was found to be a plain chest; step 1 sends control on to
                // the ender-chest test below.
                while (true) {
                    if (step == 0) {
                        self.parent.parent.listener.utils.animateChest(this.chest, false,
                                this.parent.parent.listener.utils.getViewers(), false);
                        if (flags != null) {
                            step = 1;
                            continue;
                        }
                        return;
                    }
                    self = this;
                    if (flags == null) {
                        try {
                            try {
                                if (flags != null || flags != null) {
                                    break enderChest;
                                }
                            } catch (RuntimeException error) {
                                throw rethrow(error);
                            }
                            type = self.block.getType();
                            material = Material.ENDER_CHEST;
                            break;
                        } catch (RuntimeException error) {
                            throw rethrow(error);
                        }
                    }
                    step = 0;
                }
            }
            if (type != material) {
                return;
            }
            self = this;
        }
        self.parent.parent.listener.utils.animateChest(this.chest, false,
                this.parent.parent.listener.utils.getViewers(), true);
    }

    /**
     * Returns its argument unchanged so a catch block can write throw rethrow(error); the original
     * exception propagates.
     */
    private static RuntimeException rethrow(RuntimeException exception) {
        return exception;
    }
}
