/*
 * Plug-in entry point that loads rewards, crates, crate locations and virtual key counts from the
 * data folder and keeps them in shared handlers for the listeners, menus and command. Loading runs
 * in a fixed order: rewards.yml fills the reward map, then the config.yml crates pick their
 * rewards from that map, then each locations.yml entry is registered and refreshed through the
 * crate utilities. Entities spawned by openings are tracked here so that disable and reload can
 * remove them. On disable, the blocks of unfinished openings are put back and key counts are
 * written to keys.yml.
 */
package me.PM2.revoltCrates;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.PM2.revoltCrates.command.CratesCommand;
import me.PM2.revoltCrates.config.SimpleConfig;
import me.PM2.revoltCrates.cratesHandler.Crate;
import me.PM2.revoltCrates.cratesHandler.CrateHandler;
import me.PM2.revoltCrates.cratesHandler.CrateUtils;
import me.PM2.revoltCrates.gui.ItemBuilder;
import me.PM2.revoltCrates.listeners.CrateOpenListener;
import me.PM2.revoltCrates.listeners.MysteryAnimationInteractListener;
import me.PM2.revoltCrates.locationHandler.LocationConfigInfo;
import me.PM2.revoltCrates.locationHandler.LocationHandler;
import me.PM2.revoltCrates.menu.InventoryClick;
import me.PM2.revoltCrates.reward.Reward;
import me.PM2.revoltCrates.reward.RewardManager;
import me.PM2.revoltCrates.reward.SaveableItemBuilder;
import me.PM2.revoltCrates.utils.Utils;
import me.PM2.revoltCrates.uuidHandler.PlayerData;
import me.PM2.revoltCrates.uuidHandler.PlayerDataHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandMap;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.plugin.java.JavaPlugin;

public class RevoltCrates extends JavaPlugin {
    private static RevoltCrates instance;
    /**
     * Static, so it is reached through the static getter rather than through the instance; load
     * empties it before refilling it.
     */
    private static final CrateHandler crateHandler = new CrateHandler();

    private final LocationHandler locationHandler = new LocationHandler();
    private final PlayerDataHandler playerDataHandler = new PlayerDataHandler();
    private final Map<String, Reward> rewardMap = new LinkedHashMap<>();
    private final RewardManager rewardManager = new RewardManager(this);
    private final List<ArmorStand> stands = new ArrayList<>();
    private final List<Item> items = new ArrayList<>();

    private SimpleConfig dataConfig;
    private SimpleConfig keysConfig;
    private Utils utils;
    private CrateUtils crateUtils;
    private MysteryAnimationInteractListener mysteryListener;

    @Override
    public void onEnable() {
        instance = this;
        // Copies each bundled default only when the file is missing, so edited files are never
        // overwritten; this must happen before any of them is read below.
        for (String name : new String[]{"config.yml", "rewards.yml", "locations.yml", "keys.yml"}) {
            if (!new File(getDataFolder(), name).exists()) {
                saveResource(name, false);
            }
        }
        // Utils and CrateUtils must exist before load, because load calls crateUtils.refresh for
        // every saved location.
        utils = new Utils(this);
        crateUtils = new CrateUtils(this, utils);
        // Built here rather than at registration, so the same instance is both registered and
        // returned by getMysteryListener.
        mysteryListener = new MysteryAnimationInteractListener(this, utils);
        load();
        // Keys are loaded once at enable; reload does not call this, so counts in memory are kept
        // across a reload.
        loadKeys();

        getServer().getPluginManager().registerEvents(new CrateOpenListener(this, utils, crateUtils), this);
        try {
            getServer().getPluginManager().registerEvents(new InventoryClick(this, utils), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getServer().getPluginManager().registerEvents(mysteryListener, this);

        // Commands of plug-ins that subclass Command go into the server's command map
        try {
            // Reads the server's private commandMap field by reflection; if the field is absent,
            // the exception is printed and the crates command is not registered, while the
            // listeners stay active.
            Field field = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            field.setAccessible(true);
            ((CommandMap) field.get(Bukkit.getServer())).register(getName(), new CratesCommand(this, utils));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisable() {
        removeEntities();
        // Puts back the blocks of the openings that did not finish
        for (Crate crate : crateHandler.getCrates()) {
            for (Map.Entry<Location, org.bukkit.Material> entry : crate.getSavedBlockTypes().entrySet()) {
                // Only locations still flagged, meaning their opening had not finished, are
                // restored; the saved type is set first and the saved block data, when present, is
                // applied on top.
                if (crate.isFlagged(entry.getKey())) {
                    entry.getKey().getBlock().setType(entry.getValue());
                    if (crate.getSavedBlockData().containsKey(entry.getKey())) {
                        entry.getKey().getBlock().setBlockData(crate.getSavedBlockData().get(entry.getKey()));
                    }
                }
            }
        }
        // Runs last, so the key counts changed during the session are written to keys.yml.
        saveKeys();
    }

    // Reads the files again; the player data, which holds the menu state, stays
    public void reload() {
        removeEntities();
        load();
    }

    private void load() {
        reloadConfig();
        // A new SimpleConfig is created on each load, so getDataConfig returns the file as it was
        // read at the last load or reload.
        dataConfig = new SimpleConfig(new File(getDataFolder(), "rewards.yml"));
        // Rewards are loaded before crates because each Crate resolves its reward ids against this
        // map when it is built; ids a crate lists but this map lacks are dropped.
        rewardMap.clear();
        ConfigurationSection rewards = dataConfig.getConfigurationSection("rewards");
        if (rewards != null) {
            for (String id : rewards.getKeys(false)) {
                rewardMap.put(id, loadReward(id, rewards.getConfigurationSection(id)));
            }
        }

        crateHandler.clearCrates();
        ConfigurationSection crates = getConfig().getConfigurationSection("crates");
        if (crates != null) {
            for (String id : crates.getKeys(false)) {
                crateHandler.addCrate(new Crate(id, crates.getConfigurationSection(id), rewardMap));
            }
        }

        locationHandler.clearLocations();
        // Each line of the list is parsed by LocationConfigInfo, registered, and its crate display
        // refreshed for the crate type it names.
        for (String line : new SimpleConfig(new File(getDataFolder(), "locations.yml")).getStringList("locations")) {
            LocationConfigInfo info = new LocationConfigInfo(line);
            locationHandler.addLocation(info);
            crateUtils.refresh(info.getLocation(), info.getCrateType());
        }
    }

    private Reward loadReward(String id, ConfigurationSection section) {
        Reward reward = new Reward(this, id, utils);
        // Defaults when the keys are absent: the item is given and the weight is 1.
        reward.setEnabled(section.getBoolean("giveItemEnabled", true));
        reward.setCommands(new ArrayList<>(section.getStringList("commands")));
        reward.setWeight(section.getInt("weight", 1));
        reward.setMessages(new ArrayList<>(section.getStringList("messages")));
        reward.setRequirements(section.getStringList("requirements"));
        SaveableItemBuilder displayItem = SaveableItemBuilder.load(section);
        reward.setDisplayItem(displayItem);
        // A copy is stored, so later edits to the display item do not change this entry; the
        // ItemBuilder below is set only for rewards that give their item.
        reward.getItems().add(displayItem.getItemStack().clone());
        if (reward.isEnabled()) {
            reward.setItemBuilder(new ItemBuilder(displayItem.getItemStack()));
        }
        return reward;
    }

    // Virtual keys: players.<uuid>.<crate id> = count
    private void loadKeys() {
        keysConfig = new SimpleConfig(new File(getDataFolder(), "keys.yml"));
        ConfigurationSection players = keysConfig.getConfigurationSection("players");
        if (players == null) {
            return;
        }
        for (String uuid : players.getKeys(false)) {
            // Reuses any existing player data for the UUID; a key that is not a valid UUID makes
            // UUID.fromString throw IllegalArgumentException.
            PlayerData data = playerDataHandler.findPlayerData(UUID.fromString(uuid));
            if (data == null) {
                data = playerDataHandler.createPlayerData(UUID.fromString(uuid));
            }
            ConfigurationSection counts = players.getConfigurationSection(uuid);
            for (String crateId : counts.getKeys(false)) {
                data.putCount(crateId, counts.getInt(crateId));
            }
        }
    }

    public void saveKeys() {
        for (PlayerData data : playerDataHandler.getPlayerData()) {
            for (Map.Entry<String, Integer> count : data.getCounts().entrySet()) {
                // Writes every count under players.<uuid>.<crate id>, the same layout that
                // loadKeys reads.
                keysConfig.set("players." + data.getUuid() + "." + count.getKey(), count.getValue());
            }
        }
        keysConfig.saveConfig();
    }

    private void removeEntities() {
        for (ArmorStand stand : stands) {
            stand.remove();
        }
        for (Item item : items) {
            item.remove();
        }
        stands.clear();
        items.clear();
        // Both lists are cleared after removal, so the same entities are not removed again on the
        // next reload or disable.
        crateUtils.removeAll();
    }

    public static RevoltCrates getInstance() {
        return instance;
    }

    public static CrateHandler getCrateHandler() {
        return crateHandler;
    }

    public LocationHandler getLocationHandler() {
        return locationHandler;
    }

    public PlayerDataHandler getPlayerDataHandler() {
        return playerDataHandler;
    }

    public MysteryAnimationInteractListener getMysteryListener() {
        return mysteryListener;
    }

    public void addStand(ArmorStand stand) {
        stands.add(stand);
    }

    public void addItem(Item item) {
        items.add(item);
    }

    public Map<String, Reward> getRewardMap() {
        return rewardMap;
    }

    public RewardManager getRewardManager() {
        return rewardManager;
    }

    public SimpleConfig getDataConfig() {
        return dataConfig;
    }
}
