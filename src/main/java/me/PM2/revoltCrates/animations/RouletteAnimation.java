/*
 * Runs once per tick to spin a ring of armor stands. On each non-skipped tick, every stand moves
 * one step along a shared path of locations, wrapping at the end, and a paired second stand is
 * placed relative to it. Each stand's current path position lives in indexMap, and stand types are
 * read once at construction. When the tick counter reaches the duration, it schedules
 * RouletteAnimationEnding with the same stands, path, positions and block state, then stops
 * itself.
 */
package me.PM2.revoltCrates.animations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.cratesHandler.CrateUtils;
import me.PM2.revoltCrates.items.ArmorStandTypeRoulette;
import me.PM2.revoltCrates.utils.RepeatingTaskHelper;
import me.PM2.revoltCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RouletteAnimation extends BukkitRunnable
{

    private final RepeatingTaskHelper taskHelper;
    private final List<ArmorStand> stands;
    /**
     * Must match stands in length and order, since each stand finds its partner by list position.
     */
    private final List<ArmorStand> tvStands;
    private final String crateName;
    private final Player player;
    private int duration;

    private List<Location> locations = new ArrayList<>();
    private String direction = "";
    private Location location = null;
    private ArmorStand pointerStand = null;
    private ArmorStand endStand = null;
    private final List<ArmorStand> itemHolograms;
    private final Utils utils;
    private final CrateUtils crateUtils;
    private final HashMap<ArmorStand, ArmorStandTypeRoulette> types = new HashMap<>();
    /**
     * Current path index of each stand; every stand needs an entry, because run() unboxes the
     * value directly.
     */
    private Map<ArmorStand, Integer> indexMap = new HashMap<>();
    private final BlockState blockState;

    private final RevoltCrates plugin;

    public RouletteAnimation(RepeatingTaskHelper taskHelper, List<ArmorStand> stands, List<ArmorStand> tvStands, List<Location> locations, String crateName, String direction, Location location, ArmorStand pointerStand, ArmorStand endStand, List<ArmorStand> itemHolograms, Player player, RevoltCrates plugin, Utils utils, CrateUtils crateUtils, Map<ArmorStand, Integer> indexMap, BlockState blockState) {
        this.taskHelper = taskHelper;
        this.stands = stands;
        this.tvStands = tvStands;
        this.locations = locations;
        this.crateName = crateName;
        this.direction = direction;
        this.location = location;
        this.pointerStand = pointerStand;
        this.endStand = endStand;
        this.itemHolograms = itemHolograms;
        this.player = player;

        this.utils = utils;
        this.crateUtils = crateUtils;
        this.blockState = blockState;

        // The type comes from the held item's material at construction, so later item changes do
        // not alter a stand's offsets.
        for (ArmorStand stand : this.stands) {
            types.put(stand, ArmorStandTypeRoulette.fromMaterial(stand.getItemInHand().getType()));
        }
        this.indexMap = indexMap;

        this.plugin = plugin;

        // duration is configured in seconds, the task runs every tick
        this.duration = RevoltCrates.getCrateHandler().findCrate(crateName).getAnimationDuration() * 20;
    }

    @Override
    public void run()
    {
        // spin time is over: hand over to the ending animation
        if (taskHelper.getCount() == this.duration)
        {
            RepeatingTaskHelper helper = new RepeatingTaskHelper();
            // The ending task runs synchronously every tick from now on and gets its own helper so
            // it can cancel itself. It also receives a random value from 5 to 69, as the upper
            // bound is exclusive.
            helper.setTaskId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(RevoltCrates.getInstance(), new RouletteAnimationEnding(helper, this.stands, this.tvStands, this.locations, this.crateName, this.direction, ThreadLocalRandom.current().nextInt(5, 70), this.location, this.pointerStand, this.endStand, this.itemHolograms, this.player, this.crateUtils, this.indexMap, plugin, this.blockState, this.utils), 0L, 1L));
            this.taskHelper.cancel();
            return;
        }
        // Skipped ticks leave the stands in place but still count toward the duration, because the
        // counter increments below either way.
        if (!this.utils.isSkippedTick(this.duration, this.taskHelper.getCount()))
        {
            for (ArmorStand armorStand : this.stands)
            {
                int index = this.indexMap.get(armorStand) + 1;
                Location loc;
                // With 10 locations, a stand at index 9 computes 10, which fails the size check
                // and restarts at 0.
                if (this.locations.size() > index)
                {
                    loc = this.locations.get(index);
                    indexMap.put(armorStand, index);
                }
                else
                {
                    loc = this.locations.get(0);
                    indexMap.put(armorStand, 0);
                }
                ArmorStand tvStand = this.tvStands.get(this.stands.indexOf(armorStand));
                // A stand holding nothing goes onto the bare path point together with its partner,
                // without type offsets.
                if (armorStand.getItemInHand() == null)
                {
                    armorStand.teleport(loc);
                    tvStand.teleport(loc);
                    continue;
                }

                ArmorStandTypeRoulette type = types.get(armorStand);
                Location temp = loc.clone().add(type.getStandOffsetX(), type.getStandOffsetY(), type.getStandOffsetZ());
                armorStand.teleport(temp);
                try
                {

                    // Adding the absolute Y offset back cancels a downward stand offset. With a
                    // stand Y of -0.5 and a tv Y of 1, the stand sits 0.5 below the path point and
                    // its partner sits 1 above it.
                    temp = armorStand.getLocation().add(type.getTvOffsetX(), type.getTvOffsetY() + Math.abs(type.getStandOffsetY()), type.getTvOffsetZ());

                    tvStand.teleport(temp);
                }
                catch (Exception e)
                {
                    // A failure here is only printed, and the main stand has already moved.
                    System.out.println(e);
                }

            }
        }

        this.taskHelper.increment();
    }
}
