// A small replacement for Item-NBT-API (tr7zw), relocated into this package, written for this project.
// String tags on a copy of an item. The tags live in the item meta's PersistentDataContainer (Bukkit API,
// namespace "revoltcrates"), so a tagged item keeps them when it is cloned, moved or compared.
package me.PM2.revoltCrates.nbt.backend;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class NBTItem extends NBTCompound {
    private static final String NAMESPACE = "revoltcrates";

    private final ItemStack item;

    public NBTItem(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) throw new NullPointerException("ItemStack can't be null/Air!");
        this.item = item.clone();
    }

    public boolean hasKey(String key) {
        return data(item.getItemMeta()).has(toKey(key), PersistentDataType.STRING);
    }

    // "" when the key is missing.
    public String getString(String key) {
        String value = data(item.getItemMeta()).get(toKey(key), PersistentDataType.STRING);
        return value == null ? "" : value;
    }

    public void setString(String key, String value) {
        ItemMeta meta = item.getItemMeta();
        if (value == null) {
            data(meta).remove(toKey(key));
        } else {
            data(meta).set(toKey(key), PersistentDataType.STRING, value);
        }
        item.setItemMeta(meta);
    }

    public void removeKey(String key) {
        ItemMeta meta = item.getItemMeta();
        data(meta).remove(toKey(key));
        item.setItemMeta(meta);
    }

    public Set<String> getKeys() {
        Set<String> keys = new LinkedHashSet<>();
        for (NamespacedKey key : data(item.getItemMeta()).getKeys()) {
            if (key.getNamespace().equals(NAMESPACE)) keys.add(fromKey(key.getKey()));
        }
        return keys;
    }

    // The tagged copy (a new stack on each call).
    public ItemStack getItem() {
        return item.clone();
    }

    @Override
    public String toString() {
        return "NBTItem" + getKeys();
    }

    private static PersistentDataContainer data(ItemMeta meta) {
        return meta.getPersistentDataContainer();
    }

    // Namespaced keys allow only [a-z0-9/._-]: an upper-case letter X is written "_x", '_' is "__", and any
    // other character (and '.', '/') is '.' followed by its four hex digits.
    private static NamespacedKey toKey(String key) {
        if (key == null || key.isEmpty()) throw new NbtApiException("NBT key can't be null or empty");
        StringBuilder encoded = new StringBuilder();
        for (char c : key.toCharArray()) {
            if (c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '-') {
                encoded.append(c);
            } else if (c >= 'A' && c <= 'Z') {
                encoded.append('_').append(Character.toLowerCase(c));
            } else if (c == '_') {
                encoded.append("__");
            } else {
                encoded.append('.').append(String.format("%04x", (int) c));
            }
        }
        return new NamespacedKey(NAMESPACE, encoded.toString());
    }

    private static String fromKey(String encoded) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < encoded.length(); i++) {
            char c = encoded.charAt(i);
            if (c == '_') {
                char next = encoded.charAt(++i);
                key.append(next == '_' ? '_' : Character.toUpperCase(next));
            } else if (c == '.') {
                key.append((char) Integer.parseInt(encoded.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                key.append(c);
            }
        }
        return key.toString();
    }
}
