/*
 * Ends a roulette opening. Each run either moves every item stand one wheel slot forward, with a
 * growing pause, or, once extraSteps steps are done, picks the stand nearest the pointer and pays
 * out its item. indexMap holds each stand's current slot, and tvStands holds each name stand at
 * the same list position as its item stand. After payout, all of the animation's stands are
 * removed, the crate block is restored, the location unflagged and the player marked not busy, and
 * then the task is cancelled through the helper.
 */
package me.PM2.revoltCrates.animations;

import java.util.List;
import java.util.Map;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.cratesHandler.Crate;
import me.PM2.revoltCrates.cratesHandler.CrateUtils;
import me.PM2.revoltCrates.items.ArmorStandTypeRoulette;
import me.PM2.revoltCrates.utils.RepeatingTaskHelper;
import me.PM2.revoltCrates.utils.Utils;

import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Slows the roulette wheel down, stops it and gives the prize under the pointer
 */
public class RouletteAnimationEnding extends BukkitRunnable
{
    private final RepeatingTaskHelper helper;
    private final List<ArmorStand> stands;
    private final List<ArmorStand> tvStands;
    private final List<Location> locations;
    private final String crateId;
    private final int extraSteps;
    private final ArmorStand pointerStand;
    private final ArmorStand endStand;
    private final List<ArmorStand> itemHolograms;
    private final Player player;
    private final CrateUtils crateUtils;
    /**
     * Current slot index into locations for each item stand, updated on every step.
     */
    private final Map<ArmorStand, Integer> indexMap;
    private final RevoltCrates plugin;
    private final BlockState blockState;
    private final Utils utils;

    private int steps = 0;
    private int wait = 0;

    public RouletteAnimationEnding(RepeatingTaskHelper helper, List<ArmorStand> stands, List<ArmorStand> tvStands, List<Location> locations, String crateId, String direction, int extraSteps, Location center, ArmorStand pointerStand, ArmorStand endStand, List<ArmorStand> itemHolograms, Player player, CrateUtils crateUtils, Map<ArmorStand, Integer> indexMap, RevoltCrates plugin, BlockState blockState, Utils utils) {
        this.helper = helper;
        this.stands = stands;
        this.tvStands = tvStands;
        this.locations = locations;
        this.crateId = crateId;
        this.extraSteps = extraSteps;
        this.pointerStand = pointerStand;
        this.endStand = endStand;
        this.itemHolograms = itemHolograms;
        this.player = player;
        this.crateUtils = crateUtils;
        this.indexMap = indexMap;
        this.plugin = plugin;
        this.blockState = blockState;
        this.utils = utils;
    }

    @Override
    public void run()
    {
        if (steps < extraSteps)
        {
            // the pause between two steps grows from one to five ticks
            if (wait-- > 0) return;
            // The pause scales with progress: with extraSteps 20, steps 0 to 4 give wait 0, and
            // steps 15 to 19 give wait 3, which skips three runs before the next step. With
            // extraSteps 0, no stepping happens and the winner is chosen on the first run, so this
            // division is never reached.
            wait = steps * 4 / extraSteps;
            for (ArmorStand armorStand : stands)
            {
                // Wraps around the wheel: with 10 slots, index 9 moves to 0.
                int index = (indexMap.get(armorStand) + 1) % locations.size();
                indexMap.put(armorStand, index);
                ArmorStandTypeRoulette type = ArmorStandTypeRoulette.fromMaterial(armorStand.getItemInHand().getType());
                armorStand.teleport(locations.get(index).clone().add(type.getStandOffsetX(), type.getStandOffsetY(), type.getStandOffsetZ()));
                // The name stand is matched by list position and placed relative to the item
                // stand, adding back the absolute stand Y offset so that its height counts from
                // the slot.
                tvStands.get(stands.indexOf(armorStand)).teleport(armorStand.getLocation().add(type.getTvOffsetX(), type.getTvOffsetY() + Math.abs(type.getStandOffsetY()), type.getTvOffsetZ()));
            }
            steps++;
            return;
        }

        // the prize nearest to the pointer wins
        ArmorStand winner = stands.get(0);
        for (ArmorStand armorStand : stands)
        {
            // Squared distances are compared; on a tie, the earlier stand in the list is kept.
            if (armorStand.getLocation().distanceSquared(pointerStand.getLocation()) < winner.getLocation().distanceSquared(pointerStand.getLocation())) winner = armorStand;
        }
        Crate crate = RevoltCrates.getCrateHandler().findCrate(crateId);
        NoAnimation.give(crate, winner.getItemInHand(), player, utils);

        for (List<ArmorStand> list : List.of(stands, tvStands, itemHolograms))
        {
            for (ArmorStand armorStand : list) armorStand.remove();
        }
        pointerStand.remove();
        endStand.remove();

        Location blockLocation = blockState.getLocation();
        // Forces the saved block state back in place even if the block type has changed since.
        blockState.update(true);
        crate.setFlag(blockLocation, false);
        plugin.getPlayerDataHandler().findPlayerData(player.getUniqueId()).setBusy(false);
        crateUtils.refresh(blockLocation, crateId);
        helper.cancel();
    }
}
