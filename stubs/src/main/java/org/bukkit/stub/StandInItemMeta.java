// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
// The plain item meta (name, lore, enchantments, flags, data container); the special metas extend it.
package org.bukkit.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;

public class StandInItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    private StandInDataContainer data = new StandInDataContainer();

    // Copies the common part of another meta (used when an item changes to a material with another meta kind).
    public StandInItemMeta(ItemMeta other) {
        if (other instanceof StandInItemMeta) {
            StandInItemMeta o = (StandInItemMeta) other;
            displayName = o.displayName;
            lore = o.lore == null ? null : new ArrayList<>(o.lore);
            customModelData = o.customModelData;
            enchants = new LinkedHashMap<>(o.enchants);
            flags = EnumSet.copyOf(o.flags);
            unbreakable = o.unbreakable;
            data = o.data.copy();
        }
    }

    public boolean applicableTo(Material type) { return type != null && !type.isAir(); }

    public boolean isEmpty() {
        return displayName == null && lore == null && customModelData == null && enchants.isEmpty() && flags.isEmpty()
                && !unbreakable && data.isEmpty();
    }

    @Override public boolean hasDisplayName() { return displayName != null; }
    @Override public String getDisplayName() { return displayName == null ? "" : displayName; }
    @Override public void setDisplayName(String name) { displayName = name == null || name.isEmpty() ? null : name; }
    @Override public boolean hasLore() { return lore != null; }
    @Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    @Override public Map<Enchantment, Integer> getEnchants() { return Collections.unmodifiableMap(new LinkedHashMap<>(enchants)); }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (ench == null) throw new IllegalArgumentException("Enchantment cannot be null");
        if (ignoreLevelRestriction || level >= ench.getStartLevel() && level <= ench.getMaxLevel()) {
            Integer old = enchants.put(ench, level);
            return old == null || old != level;
        }
        return false;
    }

    @Override public PersistentDataContainer getPersistentDataContainer() { return data; }

    @Override
    public StandInItemMeta clone() {
        try {
            StandInItemMeta copy = (StandInItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.flags = EnumSet.copyOf(flags);
            copy.data = data.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) return false;
        StandInItemMeta o = (StandInItemMeta) obj;
        return Objects.equals(displayName, o.displayName) && Objects.equals(lore, o.lore)
                && Objects.equals(customModelData, o.customModelData) && enchants.equals(o.enchants)
                && flags.equals(o.flags) && unbreakable == o.unbreakable && data.equals(o.data);
    }

    @Override
    public int hashCode() { return Objects.hash(displayName, lore, customModelData, enchants, flags, unbreakable, data); }

    @Override
    public String toString() {
        // Only the class name, display name, lore, enchantments, flags and data are printed here,
        // unlike the server meta, whose text is its serialized form and also shows custom model
        // data and unbreakable.
        StringBuilder s = new StringBuilder(getClass().getSimpleName()).append('{');
        if (displayName != null) s.append("display-name=").append(displayName).append(", ");
        if (lore != null) s.append("lore=").append(lore).append(", ");
        if (!enchants.isEmpty()) s.append("enchants=").append(enchants).append(", ");
        if (!flags.isEmpty()) s.append("flags=").append(flags).append(", ");
        if (!data.isEmpty()) s.append("data=").append(data).append(", ");
        return s.append('}').toString().replace(", }", "}");
    }
}
