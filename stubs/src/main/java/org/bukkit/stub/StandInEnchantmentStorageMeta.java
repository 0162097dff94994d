// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
// The meta of ENCHANTED_BOOK items (stored enchantments).
package org.bukkit.stub;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class StandInEnchantmentStorageMeta extends StandInItemMeta implements EnchantmentStorageMeta {
    private Map<Enchantment, Integer> stored = new LinkedHashMap<>();

    public StandInEnchantmentStorageMeta(ItemMeta other) {
        super(other);
        if (other instanceof StandInEnchantmentStorageMeta) {
            stored = new LinkedHashMap<>(((StandInEnchantmentStorageMeta) other).stored);
        }
    }

    @Override
    public boolean applicableTo(Material type) { return type == Material.ENCHANTED_BOOK; }

    @Override
    public boolean isEmpty() { return super.isEmpty() && stored.isEmpty(); }

    @Override public Map<Enchantment, Integer> getStoredEnchants() { return Collections.unmodifiableMap(new LinkedHashMap<>(stored)); }

    @Override
    public boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (ignoreLevelRestriction || level >= ench.getStartLevel() && level <= ench.getMaxLevel()) {
            Integer old = stored.put(ench, level);
            return old == null || old != level;
        }
        return false;
    }

    @Override
    public StandInEnchantmentStorageMeta clone() {
        StandInEnchantmentStorageMeta copy = (StandInEnchantmentStorageMeta) super.clone();
        copy.stored = new LinkedHashMap<>(stored);
        return copy;
    }

    @Override
    public boolean equals(Object obj) { return super.equals(obj) && stored.equals(((StandInEnchantmentStorageMeta) obj).stored); }

    @Override
    public int hashCode() { return super.hashCode() * 31 + stored.hashCode(); }
}
