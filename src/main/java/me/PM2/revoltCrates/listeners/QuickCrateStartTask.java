/*
 * Starts the quick crate animation once its two armor stands exist. It puts a diamond sword in
 * each stand's hand and starts a QuickCrate animation that the scheduler runs every tick. It then
 * schedules RewardRevealTask 18 ticks later with the crate block, reward, location, name, crate
 * and event. If NBTCompound's compound cache is null, it also installs a five-element NBTCompound
 * array as CrateOpenListener's flag array. ChestCloseTask, CrateResetTask, MysteryEndWatchTask and
 * RewardRevealTask read that array at the start of run() and branch on whether it is null.
 */
package me.PM2.revoltCrates.listeners;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.animations.QuickCrate;
import me.PM2.revoltCrates.cratesHandler.Crate;
import me.PM2.revoltCrates.nbt.backend.NBTCompound;
import me.PM2.revoltCrates.utils.RepeatingTaskHelper;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

class QuickCrateStartTask extends BukkitRunnable
{
	final CrateOpenListener listener;

	private final ArmorStand rightStand;
    private final ArmorStand leftStand;
    private final PlayerInteractEvent event;
    private final String name;
    private final String direction;
    private final ItemStack reward;
    private final Player player;
    private final Block block;
    private final Location loc;
    private final Crate crate;

    QuickCrateStartTask(CrateOpenListener listener, ArmorStand rightStand, ArmorStand leftStand,
			PlayerInteractEvent event, String name, String direction, ItemStack reward, Player player, Block block,
			Location loc, Crate crate) {
    	this.listener = listener;
		this.rightStand = rightStand;
		this.leftStand = leftStand;
		this.event = event;
		this.name = name;
		this.direction = direction;
		this.reward = reward;
		this.player = player;
		this.block = block;
		this.loc = loc;
		this.crate = crate;
	}

	@Override
	public void run()
    {
        this.rightStand.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));

        this.leftStand.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
        // The helper is created first so the same object can be passed into QuickCrate and then
        // receive the id the scheduler returns.
        RepeatingTaskHelper qcTask = new RepeatingTaskHelper();
        try {
            // The repeating task starts with delay 0 and period 1. The reveal follows 18 ticks
            // later, and the later tasks are timed from the reveal. The chest close, item removal,
            // stand removal and crate finish therefore land 78, 74, 84 and 92 ticks after this
            // run.
            qcTask.setTaskId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(RevoltCrates.getInstance(), new QuickCrate(qcTask, this.leftStand, this.rightStand, this.event.getClickedBlock().getLocation(), this.name, this.direction, this.reward, this.player, this.listener.utils, this.block.getType()), 0L, 1L));
            (new RewardRevealTask(this, this.block, this.reward, this.loc, this.name, this.crate, this.event)).runTaskLater(RevoltCrates.getInstance(), 18L);

            // This changes what every later getFlags() call returns, and so which branch those
            // four tasks take.
            if (NBTCompound.getCompoundCache() == null) {
                CrateOpenListener.setFlags(new NBTCompound[5]);
            }
        } catch (RuntimeException error) {
            throw rethrow(error);
        }
    }

    /**
     * Returns its argument unchanged so the catch block can write throw rethrow(error); the same
     * exception propagates.
     */
    private static RuntimeException rethrow(RuntimeException exception) {
        return exception;
    }
}
