/*
 * Shared helpers for the plug-in: colour-code translation (format and the aliases that call it),
 * messages, giving items, version checks, menu sizing, and the armor-stand placement and timing
 * used by mystery and roulette openings. Hologram lines are read from config.yml through the
 * plugin, stacked 0.3 blocks apart and built by nameStand. The static string parsers need no
 * instance.
 */
package me.PM2.revoltCrates.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.cratesHandler.Crate;
import me.PM2.revoltCrates.nbt.backend.NBTCompound;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.block.Lidded;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Utils {
    private static NBTCompound[] flags;

    private final RevoltCrates plugin;

    public Utils(RevoltCrates plugin) {
        this.plugin = plugin;
    }

    // Translates the & colour codes
    public String format(String text) {
        // Null comes back as null; "&C" becomes "§c".
        return text == null ? null : ChatColor.translateAlternateColorCodes('&', text);
    }

    public List<String> formatList(List<String> lines) {
        // Builds a new list, so the caller's list is left unchanged.
        List<String> formatted = new ArrayList<>();
        for (String line : lines) {
            formatted.add(format(line));
        }
        return formatted;
    }

    /**
     * Same result as format; formatText and color are likewise plain aliases of it.
     */
    public String colorize(String text) {
        return format(text);
    }

    public List<String> colorizeList(List<String> lines) {
        return formatList(lines);
    }

    public String formatText(String text) {
        return format(text);
    }

    public List<String> formatLines(List<String> lines) {
        return formatList(lines);
    }

    public String color(String text) {
        return format(text);
    }

    public void sendMessage(Player player, String message) {
        // An unset or empty message sends nothing.
        if (message == null || message.isEmpty()) {
            return;
        }
        player.sendMessage(format(message));
    }

    // The messages section of config.yml
    public Map<String, String> getMessages() {
        // A new map is built on each call from the current config; a missing section gives an
        // empty map, and only direct children of messages are read.
        Map<String, String> messages = new HashMap<>();
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("messages");
        if (section != null) {
            for (String key : section.getKeys(false)) {
                messages.put(key, section.getString(key));
            }
        }
        return messages;
    }

    // Servers before 1.13 use the legacy material names
    public boolean isLegacy() {
        String version = Bukkit.getBukkitVersion().split("-")[0];
        String[] parts = version.split("\\.");
        // "1.12.2-R0.1-SNAPSHOT" becomes "1.12.2" and then [1, 12, 2], so 12 < 13 gives true;
        // "1.16.5" gives false.
        return Integer.parseInt(parts[0]) == 1 && Integer.parseInt(parts[1]) < 13;
    }

    // Adds the item to the inventory and drops what does not fit
    public void giveItem(Player player, ItemStack item) {
        if (item == null || item.getType() == Material.AIR) {
            return;
        }
        // addItem returns the stacks that did not fit; each is dropped at the player's location.
        for (ItemStack rest : player.getInventory().addItem(item).values()) {
            player.getWorld().dropItem(player.getLocation(), rest);
        }
    }

    public String stripColor(String text) {
        // The & codes are translated first, so both & and § codes are removed: "&cHi" gives "Hi".
        return ChatColor.stripColor(format(text));
    }

    // Rows needed for count items when usedPerRow slots of each row are taken
    public int getExtraSlots(int usedPerRow, int count) {
        int perRow = 9 - usedPerRow;
        // Returns slots, a multiple of 9: usedPerRow 2 and count 10 give 7 free slots per row,
        // ceil(10/7) = 2 rows, so 18; count 0 gives 0. usedPerRow must stay below 9, because 9 -
        // usedPerRow is the divisor.
        return 9 * ((count + perRow - 1) / perRow);
    }

    public boolean isNumber(String c) {
        // Only a single digit character counts: "7" is true, while "12" and "" are false.
        return c.length() == 1 && Character.isDigit(c.charAt(0));
    }

    // Spawns the configured info lines of a mystery opening, one under the other
    public List<ArmorStand> spawnHologram(Location location, Player player, String key, Crate crate, Object unused) {
        List<ArmorStand> stands = new ArrayList<>();
        Location line = location.clone();
        // One stand per line of the config list at key, starting at location and moving 0.3 down
        // after each line, with %player% and %crate% replaced; an empty or missing list gives no
        // stands.
        for (String text : plugin.getConfig().getStringList(key)) {
            stands.add(nameStand(line, text.replace("%player%", player.getName()).replace("%crate%", crate.getDisplayName())));
            line.subtract(0.0D, 0.3D, 0.0D);
        }
        return stands;
    }

    // Box positions in a row across the side where the player stands
    public List<Location> getMysteryBoxLocations(Location center, int count, String direction) {
        List<Location> locations = new ArrayList<>();
        // North and south spread the row along X, and every other direction along Z.
        boolean alongX = direction.equalsIgnoreCase("north") || direction.equalsIgnoreCase("south");
        for (int i = 0; i < count; i++) {
            // Boxes sit 1.5 apart and are centred on center: count 3 gives -1.5, 0 and 1.5, and
            // count 4 gives -2.25, -0.75, 0.75 and 2.25. Each box is one block below center and
            // keeps its yaw.
            double offset = (i - (count - 1) / 2.0D) * 1.5D;
            Location box = center.clone().add(alongX ? offset : 0.0D, -1.0D, alongX ? 0.0D : offset);
            box.setYaw(center.getYaw());
            locations.add(box);
        }
        return locations;
    }

    // Title lines above the roulette wheel
    public List<ArmorStand> spawnRouletteHolograms(Location location, Player player, String crateId, String direction) {
        List<ArmorStand> stands = new ArrayList<>();
        Location line = location.clone();
        for (String text : plugin.getConfig().getStringList("roulette-hologram")) {
            // Whenever the roulette-hologram list has lines, crateId must name a crate the handler
            // finds, because its display name is read for each line.
            stands.add(nameStand(line, text.replace("%player%", player.getName()).replace("%crate%", RevoltCrates.getCrateHandler().findCrate(crateId).getDisplayName())));
            line.subtract(0.0D, 0.3D, 0.0D);
        }
        return stands;
    }

    private ArmorStand nameStand(Location location, String name) {
        // The location is cloned because callers keep moving one Location down between lines.
        return new ArmorStandBuilder(location.clone()).asSmall().invisible().withoutGravity().withCustomName(true, format(name)).build();
    }

    // Opens or closes the lid of a chest or ender chest
    public void animateChest(BlockState state, boolean open, Collection<? extends Player> viewers, boolean ender) {
        // Block states without a lid are left as they are.
        if (!(state instanceof Lidded)) {
            return;
        }
        if (open) {
            ((Lidded) state).open();
        } else {
            ((Lidded) state).close();
        }
    }

    public Collection<? extends Player> getViewers() {
        return Bukkit.getOnlinePlayers();
    }

    public Location interpolate(Location from, Location to, int steps, int step) {
        // part is step / steps: going from x 0 to x 10 with steps 4 and step 1 gives part 0.25 and
        // x 2.5. Only x, y and z move; yaw and pitch stay those of from.
        double part = (double) step / steps;
        Location location = from.clone();
        location.add((to.getX() - from.getX()) * part, (to.getY() - from.getY()) * part, (to.getZ() - from.getZ()) * part);
        return location;
    }

    // The wheel runs every tick in its first half, then pauses more and more often
    public boolean isSkippedTick(int duration, int tick) {
        // With duration 100, half is 50 and nothing is skipped until tick 50. After that, every
        // grows from 2 to 6 as left falls to 0, and only ticks divisible by every run. For
        // example, tick 91 has left 9, so every is 2 + 41*4/50 = 5, and 91 % 5 = 1 means the tick
        // is skipped. A duration of 0 or 1 still gives half 1.
        int half = Math.max(1, duration / 2);
        int left = duration - tick;
        if (left > half) {
            return false;
        }
        int every = 2 + (half - left) * 4 / half;
        return tick % every != 0;
    }

    // Removes the quotes around a string value
    public static String normalize(String value) {
        // Strips one matching pair of double or single quotes: "abc" in double quotes gives abc,
        // while a lone quote or a mismatched pair is kept.
        if (value.length() >= 2 && (value.startsWith("\"") && value.endsWith("\"") || value.startsWith("'") && value.endsWith("'"))) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public static boolean isInteger(String value, int radix) {
        try {
            // radix sets the base: ("ff", 16) is true and ("ff", 10) is false.
            Integer.parseInt(value, radix);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isDouble(String value) {
        try {
            // Forms such as "1e3" and "NaN" also parse, so they count as doubles.
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void setFlags(NBTCompound[] flags) {
        Utils.flags = flags;
    }
}
