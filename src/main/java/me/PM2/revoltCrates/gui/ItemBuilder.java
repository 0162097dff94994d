package me.PM2.revoltCrates.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

// Builds menu and reward items; every edit goes straight onto the live stack
public class ItemBuilder {
    private final ItemStack item;

    public ItemBuilder(Material material) {
        this(material, 1);
    }

    public ItemBuilder(Material material, int amount) {
        this.item = new ItemStack(material, amount);
    }

    // data is the durability (legacy skulls: SKULL_ITEM with data 3)
    @SuppressWarnings("deprecation")
    public ItemBuilder(Material material, int amount, byte data) {
        this.item = new ItemStack(material, amount, (short) data);
    }

    public ItemBuilder(ItemStack item) {
        this.item = item.clone();
    }

    // "" or null means no name
    public ItemBuilder setName(String name) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return this;
        }
        meta.setDisplayName(name == null || name.isEmpty() ? null : color(name));
        item.setItemMeta(meta);
        return this;
    }

    // Replaces the lore
    public ItemBuilder setLore(String... lore) {
        return setLore(lore == null ? null : Arrays.asList(lore));
    }

    // Replaces the lore; null clears it
    public ItemBuilder setLore(List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return this;
        }
        if (lore == null) {
            meta.setLore(null);
        } else {
            List<String> lines = new ArrayList<>();
            for (String line : lore) {
                lines.add(color(line));
            }
            meta.setLore(lines);
        }
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder addLore(String line) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return this;
        }
        List<String> lines = meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
        lines.add(color(line));
        meta.setLore(lines);
        item.setItemMeta(meta);
        return this;
    }

    // Null when the item has no lore
    public List<String> getLore() {
        ItemMeta meta = item.getItemMeta();
        if (meta == null || !meta.hasLore()) {
            return null;
        }
        return new ArrayList<>(meta.getLore());
    }

    public ItemMeta getItemMeta() {
        return item.getItemMeta();
    }

    public ItemBuilder setItemMeta(ItemMeta meta) {
        item.setItemMeta(meta);
        return this;
    }

    // The live stack, not a copy
    public ItemStack getItemStack() {
        return item;
    }

    // A copy, so the builder can be reused
    public ItemStack build() {
        return item.clone();
    }

    public ItemStack toItemStack() {
        return build();
    }

    private static String color(String text) {
        return text == null ? "" : ChatColor.translateAlternateColorCodes('&', text);
    }
}
