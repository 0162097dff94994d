/*
 * Manages the floating name labels over placed crates, and hands unfinished mystery openings to
 * the mystery listener. nameStands holds one label stand per crate block Location: refresh
 * replaces it, hideDisplay removes it, and removeAll despawns them all.
 */
package me.PM2.revoltCrates.cratesHandler;

import java.util.HashMap;
import java.util.Map;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.utils.ArmorStandBuilder;
import me.PM2.revoltCrates.utils.Utils;
import me.PM2.revoltCrates.uuidHandler.PlayerData;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

/**
 * The name stands above the placed crates, and the end of mystery openings
 */
public class CrateUtils {
    private final RevoltCrates plugin;
    private final Utils utils;
    private final Map<Location, ArmorStand> nameStands = new HashMap<>();

    public CrateUtils(RevoltCrates plugin, Utils utils) {
        this.plugin = plugin;
        this.utils = utils;
    }

    // Removes the crate's name stand while it opens
    public void hideDisplay(Location location, String crateId) {
        ArmorStand stand = nameStands.remove(location);
        if (stand != null) {
            stand.remove();
        }
    }

    // Spawns the crate's name stand above the block
    public void refresh(Location location, String crateId) {
        Crate crate = RevoltCrates.getCrateHandler().findCrate(crateId);
        // An unknown crate id spawns nothing and leaves any old stand in place.
        if (crate == null) {
            return;
        }
        // Removing the old stand first keeps one stand per location; a second refresh would
        // otherwise leave an extra stand in the world that the map no longer tracks.
        hideDisplay(location, crateId);
        // The 0.5 offsets centre the label over the block, and 1.2 lifts it above the block's top.
        ArmorStand stand = new ArmorStandBuilder(location.clone().add(0.5D, 1.2D, 0.5D)).asSmall().invisible().withoutGravity().withCustomName(true, utils.format(crate.getDisplayName())).build();
        nameStands.put(location, stand);
    }

    public void removeAll() {
        for (ArmorStand stand : nameStands.values()) {
            stand.remove();
        }
        // Cleared after despawning, so the map keeps no stands that are already removed.
        nameStands.clear();
    }

    // Ends a mystery opening the player left unfinished
    public void finishMystery(Player player) {
        PlayerData data = plugin.getPlayerDataHandler().findPlayerData(player.getUniqueId());
        // Players with no data, or with an unset or empty label, are left alone; only the rest
        // reach the listener's finish.
        if (data == null || data.getLabel() == null || data.getLabel().isEmpty()) {
            return;
        }
        plugin.getMysteryListener().finish(player, data);
    }
}
