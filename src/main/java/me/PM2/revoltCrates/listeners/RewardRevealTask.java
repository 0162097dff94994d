/*
 * Reveals a quick crate's reward 18 ticks into the animation. With CrateOpenListener's flag array
 * null, a CHEST or ENDER_CHEST crate block is first animated open through the listener's utils. A
 * ChestCloseTask is then scheduled 60 ticks later with the block state captured here. For any
 * block type, the reward is dropped as an unpickable item above the block. A small invisible armor
 * stand below it shows the reward's coloured display name. Both entities are registered with the
 * plugin, and three follow-up tasks remove the item at 56 ticks and the stand at 66, and finish
 * the crate at 74.
 */
package me.PM2.revoltCrates.listeners;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.cratesHandler.Crate;
import me.PM2.revoltCrates.nbt.backend.NBTCompound;
import me.PM2.revoltCrates.utils.ArmorStandBuilder;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

class RewardRevealTask extends BukkitRunnable
{
	/**
	 * The listener is reached through parent.listener here, and through parent.parent.listener in
	 * the tasks scheduled from this one.
	 */
	final QuickCrateStartTask parent;
    
	private final Block block;
    private final ItemStack reward;
    private final Location loc;
    private final String name;
    private final Crate crate;
    private final PlayerInteractEvent event;

    RewardRevealTask(QuickCrateStartTask parent, Block block, ItemStack reward, Location loc, String name,
			Crate crate, PlayerInteractEvent event) {
    	this.parent = parent;
		this.block = block;
		this.reward = reward;
		this.loc = loc;
		this.name = name;
		this.crate = crate;
		this.event = event;
	}

	@Override
	public void run()
    {
        // Read once per run; the comments below follow the case where it is null.
        NBTCompound[] flags = CrateOpenListener.getFlags();
        Block target;
        Block dropBlock = null;
        Material type = null;
        Material material = null;
        int state;
        chosen: {
            flagged: {
                RuntimeException pending;
                RuntimeException caught;
                failed: {
                    try {
                        target = this.block;
                        if (flags != null) {
                            break flagged;
                        }
                        // A CHEST goes straight to state 1. Anything else has its type read and
                        // compared against ENDER_CHEST in state 0.
                        if (target.getType() == Material.CHEST) {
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
                            dropBlock = this.block;
                            if (flags != null) {
                                state = 3;
                                break chosen;
                            }
                        } catch (RuntimeException raised) {
                            pending = raised;
                            break failed;
                        }
                        type = dropBlock.getType();
                        material = Material.ENDER_CHEST;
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
        // State 0 sends an ender chest to state 1 and any other block to the reward drop. State 1
        // picks the block as target, state 2 opens the chest, and the default case drops the
        // reward. For example, ENDER_CHEST runs 0, 1, 2 and then default, and CHEST runs 1, 2 and
        // then default. STONE runs 0 and then default, with no chest animation and no
        // ChestCloseTask.
        while (true) {
            RewardRevealTask self;
            switch (state) {
                case 0:
                    if (type == material) {
                        state = 1;
                        continue;
                    }
                    break;
                case 1:
                    self = this;
                    target = self.block;
                    state = 2;
                    continue;
                case 2:
                    {
                        // open the chest and close it again later
                        BlockState chest = target.getState();
                        // The state captured above goes to animateChest now and to ChestCloseTask
                        // 60 ticks later. The type is re-read because a CHEST reaches this state
                        // without type having been set.
                        type = this.block.getType();
                        material = Material.CHEST;
                        if (flags == null) {
                            opened: {
                                RewardRevealTask opener = null;
                                enderChest: {
                                    checked: {
                                        int step;
                                        try {
                                            if (flags != null) {
                                                break checked;
                                            }
                                            // A CHEST takes step 0 and animateChest with false
                                            // last. Otherwise the block is re-read, and only an
                                            // ENDER_CHEST reaches the call below with true last.
                                            if (type != material) {
                                                step = 1;
                                            } else {
                                                opener = this;
                                                step = 0;
                                            }
                                        } catch (RuntimeException error) {
                                            throw rethrow(error);
                                        }
                                        while (true) {
                                            if (step == 0) {
                                                opener.parent.listener.utils.animateChest(chest, true,
                                                        this.parent.listener.utils.getViewers(), false);
                                                if (flags != null) {
                                                    NBTCompound.setCompoundCache(new NBTCompound[1]);
                                                    step = 1;
                                                    continue;
                                                }
                                                break opened;
                                            }
                                            opener = this;
                                            if (flags == null) {
                                                try {
                                                    try {
                                                        if (flags != null || flags != null) {
                                                            break enderChest;
                                                        }
                                                    } catch (RuntimeException error) {
                                                        throw rethrow(error);
                                                    }
                                                    type = opener.block.getType();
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
                                        break opened;
                                    }
                                    opener = this;
                                }
                                opener.parent.listener.utils.animateChest(chest, true,
                                        this.parent.listener.utils.getViewers(), true);
                            }
                            // The close is scheduled after either animation call, 60 ticks after
                            // this reveal, with the same BlockState. Control then moves on to the
                            // reward drop through state 3.
                            new ChestCloseTask(this, this.block, chest).runTaskLater(RevoltCrates.getInstance(), 60L);
                            break;
                        }
                        state = 0;
                        continue;
                    }
                default:
                    {
                        // show the reward above the crate and clean up afterwards
                        Item itemDropped = dropBlock.getLocation().getWorld()
                                .dropItem(this.block.getLocation().clone().add(0.5D, 1.5D, 0.5D), this.reward);
                        // Clearing the spawn velocity keeps the item from being thrown aside. The
                        // maximal pickup delay stops players taking it before ItemRemovalTask
                        // removes it. clone() keeps add() from changing the Location it is called
                        // on. For a block at (10, 64, -3), the item spawns at (10.5, 65.5, -2.5)
                        // and the stand at (10.5, 64.5, -2.5).
                        itemDropped.setVelocity(itemDropped.getVelocity().zero());
                        itemDropped.setPickupDelay(Integer.MAX_VALUE);
                        this.parent.listener.plugin.addItem(itemDropped);
                        // getItemMeta() is dereferenced directly, so the reward must carry item
                        // meta for its display name to be shown.
                        ArmorStand nameStand = (new ArmorStandBuilder(this.block.getLocation().clone().add(0.5D, 0.5D, 0.5D))).asSmall().invisible().withoutGravity().withCustomName(true, this.parent.listener.utils.color(this.reward.getItemMeta().getDisplayName())).build();
                        self = this;
                        if (flags == null) {
                            // The item goes first at 56 ticks and the name stand 10 ticks later.
                            // The crate is refreshed and the player freed last, at 74, after the
                            // chest close at 60.
                            self.parent.listener.plugin.addStand(nameStand);
                            (new ItemRemovalTask(this, itemDropped)).runTaskLater(RevoltCrates.getInstance(), 56L);
                            (new StandRemovalTask(this, nameStand)).runTaskLater(RevoltCrates.getInstance(), 66L);
                            (new CrateFinishTask(this, this.loc, this.name, this.crate, this.event)).runTaskLater(RevoltCrates.getInstance(), 74L);
                            return;
                        }
                        target = self.block;
                        state = 2;
                        continue;
                    }
            }
            // Reached when state 0 finds a non-ender block or state 2 has scheduled the close.
            // dropBlock is set here so the default case can take the world from it.
            dropBlock = this.block;
            state = 3;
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
