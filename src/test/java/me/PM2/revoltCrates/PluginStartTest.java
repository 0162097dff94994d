/*
 * Checks what enabling the plug-in on a fresh data folder produces: the four data files, four
 * crates, the rewards in file order, four locations, one name stand per location, a new player's
 * starting keys and the op-only admin command. The second test changes the shipped locations,
 * reloads, and checks that one click still opens one crate. It then checks that disabling removes
 * the stands and writes each player's key counts to keys.yml. Both tests start from the world that
 * PluginTestBase builds, with chests at x 0, 10, 20 and 30.
 */
package me.PM2.revoltCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class PluginStartTest extends PluginTestBase {

    /**
     * Sorting makes the result independent of spawn order; with these names the colour-code
     * character decides the order, '6' before 'a' before 'b' before 'd'.
     */
    private List<String> standNames() {
        return world.getEntitiesByClass(ArmorStand.class).stream().map(ArmorStand::getCustomName).sorted().collect(Collectors.toList());
    }

    @Test
    void enableLoadsFilesSpawnsNameStandsAndRegistersTheCommand() {
        for (String name : new String[]{"config.yml", "rewards.yml", "locations.yml", "keys.yml"}) {
            assertTrue(new File(dataFolder, name).exists(), name);
        }
        assertEquals(4, RevoltCrates.getCrateHandler().getCrates().size());
        // Copying the key set into a list makes the assertion check the map's iteration order as
        // well as its keys.
        assertEquals(List.of("diamonds", "money", "gold", "sword"), List.copyOf(plugin.getRewardMap().keySet()));
        assertEquals(4, plugin.getLocationHandler().getLocations().size());
        assertEquals(List.of("§6§lLegendary Crate", "§a§lBasic Crate", "§b§lRare Crate", "§d§lMystery Crate"), standNames());
        Player steve = join("Steve");
        // A player who joins for the first time has two virtual basic keys.
        assertEquals(2, plugin.getPlayerDataHandler().findPlayerData(steve.getUniqueId()).getCountFor("basic"));

        steve.setOp(true);
        // The command must be handled and must leave the op looking at the admin menu.
        assertTrue(server.command(steve, "/revoltcrates"));
        assertEquals("§8Crates Admin", steve.getOpenInventory().getTitle());
    }

    @Test
    void reloadRereadsTheFilesWithoutRegisteringTwiceAndDisableCleansUp() throws Exception {
        YamlConfiguration locations = YamlConfiguration.loadConfiguration(new File(dataFolder, "locations.yml"));
        // All four locations are replaced by a single basic crate at x 0, so after the reload the
        // other three name stands must be gone.
        locations.set("locations", List.of("world:world;x:0.0;y:64.0;z:0.0;crate:basic;direction:south"));
        locations.save(new File(dataFolder, "locations.yml"));
        plugin.reload();
        assertEquals(List.of("§a§lBasic Crate"), standNames());

        // one opening per click: the listener is still registered once
        Player steve = join("Steve");
        // The click uses one of Steve's two basic keys; a listener registered twice would open
        // twice and leave zero.
        server.rightClickBlock(steve, crate(0));
        assertEquals(1, plugin.getPlayerDataHandler().findPlayerData(steve.getUniqueId()).getCountFor("basic"));

        // Disabling must remove every spawned stand and save key counts, including the spent basic
        // key and an entry for the untouched rare key.
        server.getPluginManager().disablePlugins();
        assertEquals(List.of(), standNames());
        YamlConfiguration keys = YamlConfiguration.loadConfiguration(new File(dataFolder, "keys.yml"));
        assertEquals(1, keys.getInt("players." + steve.getUniqueId() + ".basic"));
        assertNotNull(keys.get("players." + steve.getUniqueId() + ".rare"));
    }
}
