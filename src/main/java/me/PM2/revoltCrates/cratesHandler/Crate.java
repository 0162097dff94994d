/*
 * Wraps one crate's section of config.yml. It resolves the crate's reward ids against the loaded
 * reward map, builds its key item, and answers settings with defaults read straight from the
 * section. It also builds the tagged prize items that openings draw from and pay out. It holds
 * per-block opening state: the locations flagged while an opening runs, and the block types and
 * data saved for restoring them.
 */
package me.PM2.revoltCrates.cratesHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.PM2.revoltCrates.nbt.backend.NBTItem;
import me.PM2.revoltCrates.reward.Reward;
import me.PM2.revoltCrates.reward.SaveableItemBuilder;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A crate of config.yml with the state of its openings
 */
public class Crate {
    // Tags of the prize items: the reward id and the crate id
    public static final String REWARD_TAG = "RevoltCratesRewardId";
    public static final String CRATE_TAG = "RevoltCratesCrateId";

    private final String crateId;
    private final ConfigurationSection section;
    private final List<Reward> rewards = new ArrayList<>();
    private final ItemStack keyItem;

    private boolean locked = false;
    private final Set<Location> flagged = new HashSet<>();
    private final Map<Location, Material> savedBlockTypes = new HashMap<>();
    /**
     * Legacy data byte per saved location, kept beside the block data map below.
     */
    private final Map<Location, Byte> savedLegacyData = new HashMap<>();
    private final Map<Location, BlockData> savedBlockData = new HashMap<>();

    public Crate(String crateId, ConfigurationSection section, Map<String, Reward> rewardMap) {
        this.crateId = crateId;
        this.section = section;
        // Keeps the config order; an id listed twice is added twice, and ids not in the map are
        // skipped.
        for (String id : section.getStringList("rewards")) {
            if (rewardMap.containsKey(id)) {
                rewards.add(rewardMap.get(id));
            }
        }
        // Stored with amount 1 and handed out only as clones, so callers cannot change the stored
        // key.
        this.keyItem = SaveableItemBuilder.load(section.getConfigurationSection("key")).build();
        this.keyItem.setAmount(1);
    }

    public String getCrateId() {
        return crateId;
    }

    public String getDisplayName() {
        return section.getString("name", crateId);
    }

    public Collection<Reward> getRewards() {
        return rewards;
    }

    public String getMenuTitle() {
        return section.getString("menu-title", crateId);
    }

    public String getOpenAnimation() {
        return section.getString("animation", "none");
    }

    public int getInventorySize() {
        int size = section.getInt("preview-size", 27);
        // Rounds down to a multiple of 9 and clamps to 9 to 54: 30 gives 27, 5 gives 9, and 100
        // gives 54.
        return Math.min(54, Math.max(9, size / 9 * 9));
    }

    public Iterable<Reward> getAvailableRewards(Player player) {
        return rewards;
    }

    // The tagged prize items; a reward stands in the list as often as its weight
    public List<ItemStack> getPrizeItems(Player player) {
        List<ItemStack> prizes = new ArrayList<>();
        for (Reward reward : rewards) {
            ItemStack prize = prizeItem(reward);
            // A weight below 1 still counts once; with weights 3 and 1, the list has four entries
            // and the first reward wins three draws in four.
            for (int i = 0; i < Math.max(1, reward.getWeight()); i++) {
                prizes.add(prize.clone());
            }
        }
        return prizes;
    }

    private ItemStack prizeItem(Reward reward) {
        ItemStack item = reward.getDisplayItem().getItemStack().clone();
        ItemMeta meta = item.getItemMeta();
        // Only unnamed items get the reward's name as display name; the tags set below let the
        // payout find the reward and crate again.
        if (!meta.hasDisplayName()) {
            meta.setDisplayName(reward.getName());
            item.setItemMeta(meta);
        }
        NBTItem nbtItem = new NBTItem(item);
        nbtItem.setString(REWARD_TAG, reward.getName());
        nbtItem.setString(CRATE_TAG, crateId);
        return nbtItem.getItem();
    }

    // The prize items that are handed to the player: those of the rewards that give their item
    public Collection<ItemStack> getItemsToGive() {
        // Built with the same prizeItem as getPrizeItems, so a drawn prize of an enabled reward is
        // found here by equality.
        List<ItemStack> items = new ArrayList<>();
        for (Reward reward : rewards) {
            if (reward.isEnabled()) {
                items.add(prizeItem(reward));
            }
        }
        return items;
    }

    public Reward findReward(String id) {
        for (Reward reward : rewards) {
            // Returns the first reward with that name, or null when none matches.
            if (reward.getName().equals(id)) {
                return reward;
            }
        }
        return null;
    }

    public List<String> getRewardCommandsFor(String id) {
        Reward reward = findReward(id);
        if (reward == null) {
            // Null tells callers that no reward matched, whereas an existing reward always yields
            // a list, which may be empty.
            return null;
        }
        List<String> commands = new ArrayList<>(reward.getCommands());
        // List.remove drops only the first empty string, so any further empty entries stay.
        commands.remove("");
        return commands;
    }

    public Iterable<String> getRewardMessagesFor(String id) {
        List<String> messages = new ArrayList<>();
        Reward reward = findReward(id);
        try {
            if (reward != null) {
                messages.addAll(reward.getMessages());
            }
        } catch (Exception ignored) {
        }
        // Never returns null; an unknown id gives an empty list.
        messages.remove("");
        return messages;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isFlagged(Location location) {
        // Flagged locations are those with an opening in progress; onDisable restores only these.
        return flagged.contains(location);
    }

    public void setFlag(Location location, boolean flag) {
        if (flag) {
            flagged.add(location);
        } else {
            flagged.remove(location);
        }
    }

    public ItemStack getKeyItem() {
        return keyItem.clone();
    }

    public boolean isSneakSkipAllowed() {
        return section.getBoolean("sneak-skip", false);
    }

    public Map<Location, Material> getSavedBlockTypes() {
        return savedBlockTypes;
    }

    public Map<Location, Byte> getSavedLegacyData() {
        return savedLegacyData;
    }

    public Map<Location, BlockData> getSavedBlockData() {
        return savedBlockData;
    }

    public Collection<String> getOpenCommands() {
        return section.getStringList("open-commands");
    }

    public String getHologramOffset() {
        return section.getString("hologram-offset");
    }

    public String getSecondHologramOffset() {
        return section.getString("second-hologram-offset");
    }

    public int getMysteryBoxCount() {
        return section.getInt("boxes", 5);
    }

    // How many of the boxes the player may open
    public int getAllowedBoxes() {
        // Never more than the boxes shown: boxes 5 with allowed-boxes 8 gives 5.
        return Math.min(getMysteryBoxCount(), section.getInt("allowed-boxes", 1));
    }

    public Material getMysteryBoxMaterial() {
        Material material = Material.matchMaterial(section.getString("box-material", "CHEST"));
        // Falls back to CHEST when the configured name matches no material.
        return material == null ? Material.CHEST : material;
    }

    public long getMysteryTimeout() {
        return section.getLong("timeout", 1200L);
    }

    public String getLeftHeadTexture() {
        return section.getString("left-head-texture");
    }

    public String getRightHeadTexture() {
        return section.getString("right-head-texture");
    }

    public String getLeftHeadMaterial() {
        return section.getString("left-head-material");
    }

    public String getRightHeadMaterial() {
        return section.getString("right-head-material");
    }

    public int getAnimationDuration() {
        return section.getInt("duration", 5);
    }
}
