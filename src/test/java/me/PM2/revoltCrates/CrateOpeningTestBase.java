package me.PM2.revoltCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import me.PM2.revoltCrates.cratesHandler.Crate;
import me.PM2.revoltCrates.nbt.backend.NBTItem;
import me.PM2.revoltCrates.reward.Reward;
import me.PM2.revoltCrates.uuidHandler.PlayerData;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** Helpers for the opening animations' tests: keys, entities spawned by an opening, the reward a player got. */
public abstract class CrateOpeningTestBase extends PluginTestBase {

    /**
     * A tripwire hook carrying only a display name. Tests pass key names such as "§bRare Key".
     */
    protected ItemStack key(String name) {
        ItemStack key = new ItemStack(Material.TRIPWIRE_HOOK);
        ItemMeta meta = key.getItemMeta();
        meta.setDisplayName(name);
        key.setItemMeta(meta);
        return key;
    }

    /**
     * Entities spawned after the first count entries of the world's spawn log, of the given type,
     * in spawn order. Callers pass the log size taken before an action, and index into the result,
     * so spawn order matters.
     */
    protected <T extends Entity> List<T> spawnedSince(int count, Class<T> type) {
        List<Entity> spawned = world.getSpawnedEntities();
        return spawned.subList(count, spawned.size()).stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    /** Names of the armour stands still in the world: after an opening, only the crates' name stands. */
    protected List<String> aliveStandNames() {
        return world.getEntitiesByClass(ArmorStand.class).stream().map(ArmorStand::getCustomName).sorted().collect(Collectors.toList());
    }

    /**
     * Sorted as aliveStandNames sorts them: "§6" < "§a" < "§b" < "§d", which is why Legendary
     * comes before Basic.
     */
    protected static final List<String> CRATE_NAMES = List.of("§6§lLegendary Crate", "§a§lBasic Crate", "§b§lRare Crate", "§d§lMystery Crate");

    protected PlayerData data(Player player) {
        return plugin.getPlayerDataHandler().findPlayerData(player.getUniqueId());
    }

    /**
     * Empty slots come back as null or AIR. Both are dropped, so an empty inventory gives an empty
     * list.
     */
    protected List<ItemStack> inventoryItems(Player player) {
        return Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull)
                .filter(item -> item.getType() != Material.AIR).collect(Collectors.toList());
    }

    protected static String rewardId(ItemStack prize) {
        return new NBTItem(prize).getString(Crate.REWARD_TAG);
    }

    /**
     * Strips both plugin tags, giving the item as it should reach the player.
     */
    protected static ItemStack untagged(ItemStack prize) {
        NBTItem item = new NBTItem(prize);
        item.removeKey(Crate.REWARD_TAG);
        item.removeKey(Crate.CRATE_TAG);
        return item.getItem();
    }

    /**
     * Changes the file on disk only. The running plugin sees it after restart() or reload().
     */
    protected void setConfig(String file, String path, Object value) throws IOException {
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(new File(dataFolder, file));
        yaml.set(path, value);
        yaml.save(new File(dataFolder, file));
    }

    /** The formatted messages of the prizes' rewards, in order. */
    protected List<String> messagesOf(ItemStack... prizes) throws Exception {
        List<String> messages = new ArrayList<>();
        for (ItemStack prize : prizes) {
            for (String message : plugin.getRewardMap().get(rewardId(prize)).getMessages()) {
                // Empty message lines are left out of the expected list.
                if (!message.isEmpty()) {
                    messages.add(ChatColor.translateAlternateColorCodes('&', message));
                }
            }
        }
        return messages;
    }

    /** The console commands of the prizes' rewards, in order, for this player. */
    protected List<String> commandsOf(Player player, ItemStack... prizes) {
        List<String> commands = new ArrayList<>();
        for (ItemStack prize : prizes) {
            for (String command : plugin.getRewardMap().get(rewardId(prize)).getCommands()) {
                if (!command.isEmpty()) {
                    // Fills both player placeholders with the name, the same way the payout does.
                    commands.add(command.replace("%player_name%", player.getName()).replace("%player%", player.getName()));
                }
            }
        }
        return commands;
    }

    /** Commands quoted, so that an empty one shows in a failure. */
    protected static List<String> quoted(List<String> commands) {
        return commands.stream().map(c -> "'" + c + "'").collect(Collectors.toList());
    }

    /** The player holds only the prize's item (untagged) if its reward gives it, got its messages, and the console ran its commands. */
    protected void assertRewardGiven(Player player, ItemStack prize) throws Exception {
        Reward reward = plugin.getRewardMap().get(rewardId(prize));
        // Compares the whole inventory, so the player must start empty. A disabled reward expects
        // no item at all.
        assertEquals(reward.isEnabled() ? List.of(untagged(prize)) : List.of(), inventoryItems(player));
        assertEquals(messagesOf(prize), player.getMessages());
        // Reward.runCommands also dispatches the "" that getCommands() pads an empty command list with
        assertEquals(quoted(commandsOf(player, prize)), quoted(server.getConsoleCommands().stream().filter(c -> !c.isEmpty()).collect(Collectors.toList())));
    }
}
