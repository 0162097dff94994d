package me.PM2.revoltCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plug-in on the stand-in server as the example host does, with the shipped data files
 * and a chest at each shipped crate location: basic (none) at x 0, rare (quick) at 10,
 * legendary (roulette) at 20, mystic (mystery) at 30; y 64, z 0.
 */
public abstract class PluginTestBase {
    /**
     * A fresh folder per test, so files saved by one test never reach another.
     */
    @TempDir
    protected File dataFolder;
    protected Server server;
    protected World world;
    protected RevoltCrates plugin;

    @BeforeEach
    void startServer() {
        server = Server.create();
        world = server.createWorld("world");
        // Chests at x 0, 10, 20 and 30, matching the shipped crate locations.
        for (int x = 0; x <= 30; x += 10) {
            world.getBlockAt(x, 64, 0).setType(Material.CHEST);
        }
        enable();
    }

    @AfterEach
    void stopServer() {
        if (plugin.isEnabled()) {
            server.getPluginManager().disablePlugins();
        }
        // Any error the server logged fails the test, even when every assertion passed.
        assertEquals(List.of(), server.getErrors());
    }

    protected void enable() {
        plugin = new RevoltCrates();
        // The plug-in is given its server and data folder before it is enabled.
        plugin.init(server, dataFolder, "RevoltCrates");
        server.getPluginManager().enablePlugin(plugin);
    }

    protected void restart() {
        // Disables every plug-in and enables a new instance, so config edits made with setConfig
        // are read.
        server.getPluginManager().disablePlugins();
        enable();
    }

    protected Block crate(int x) {
        return world.getBlockAt(x, 64, 0);
    }

    protected Player join(String name) {
        return server.addPlayer(name);
    }
}
