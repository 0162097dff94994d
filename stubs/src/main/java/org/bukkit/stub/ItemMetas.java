// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
// Picks the meta kind for a material, as CraftBukkit's item factory does.
package org.bukkit.stub;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public final class ItemMetas {
    private ItemMetas() {
    }

    public static StandInItemMeta forMaterial(Material type) {
        return convert(null, type);
    }

    // The meta for the given material holding what 'meta' holds; null for AIR.
    public static StandInItemMeta convert(ItemMeta meta, Material type) {
        if (type == null || type.isAir()) return null;
        switch (type) {
            case PLAYER_HEAD:
            case PLAYER_WALL_HEAD:
                return meta instanceof StandInSkullMeta ? (StandInSkullMeta) meta : new StandInSkullMeta(meta);
            case POTION:
            case SPLASH_POTION:
            case LINGERING_POTION:
            case TIPPED_ARROW:
                return meta instanceof StandInPotionMeta ? (StandInPotionMeta) meta : new StandInPotionMeta(meta);
            case ENCHANTED_BOOK:
                return meta instanceof StandInEnchantmentStorageMeta ? (StandInEnchantmentStorageMeta) meta
                        : new StandInEnchantmentStorageMeta(meta);
            default:
                return meta != null && meta.getClass() == StandInItemMeta.class ? (StandInItemMeta) meta : new StandInItemMeta(meta);
        }
    }
}
