// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.potion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;

// Deprecated in the real API (the 1.8 way of reading potions); here it reads and writes the PotionMeta.
public class Potion {
    private final List<PotionEffect> effects = new ArrayList<>();

    public static Potion fromItemStack(ItemStack item) {
        if (item == null) throw new IllegalArgumentException("item cannot be null");
        if (item.getType() != Material.POTION && item.getType() != Material.SPLASH_POTION
                && item.getType() != Material.LINGERING_POTION) {
            throw new IllegalArgumentException("item is not a potion");
        }
        Potion potion = new Potion();
        potion.effects.addAll(((PotionMeta) item.getItemMeta()).getCustomEffects());
        return potion;
    }

    public Collection<PotionEffect> getEffects() { return effects; }

    public void apply(ItemStack to) {
        PotionMeta meta = (PotionMeta) to.getItemMeta();
        meta.clearCustomEffects();
        for (PotionEffect effect : effects) {
            meta.addCustomEffect(effect, true);
        }
        to.setItemMeta(meta);
    }
}
