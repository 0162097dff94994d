// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

// A subset of the 1.16.5 materials. The second letter code says what a constant is:
// B = block with an item form (stack 64), W = block without an item form, I = item (stack 64),
// S = item stacking to 16, T = item stacking to 1 (tools, armour, potions, books...).
public enum Material {
    AIR('W'), CAVE_AIR('W'), STONE('B'), CHEST('B'), TRAPPED_CHEST('B'), ENDER_CHEST('B'), PLAYER_HEAD('B'),
    PLAYER_WALL_HEAD('W'), PAPER('I'), ENCHANTED_BOOK('T'), TRIPWIRE_HOOK('B'), CHEST_MINECART('T'), ARROW('I'),
    TIPPED_ARROW('I'), DIAMOND('I'), EMERALD('I'), GOLD_INGOT('I'), NETHERITE_SCRAP('I'), POTION('T'),
    SPLASH_POTION('T'), LINGERING_POTION('T'), DIAMOND_SWORD('T'), DIAMOND_PICKAXE('T');

    private static final Map<String, Material> BY_NAME = new HashMap<>();

    static {
        for (Material material : values()) {
            BY_NAME.put(material.name(), material);
        }
    }

    private final char kind;

    Material(char kind) {
        this.kind = kind;
    }

    public boolean isBlock() { return kind == 'B' || kind == 'W'; }
    public boolean isAir() { return this == AIR || this == CAVE_AIR; }

    public int getMaxStackSize() {
        switch (kind) {
            case 'T': return 1;
            case 'S': return 16;
            default: return 64;
        }
    }

    public static Material matchMaterial(String name) {
        if (name == null) return null;
        String filtered = name;
        if (filtered.startsWith(NamespacedKey.MINECRAFT + ":")) {
            filtered = filtered.substring((NamespacedKey.MINECRAFT + ":").length());
        }
        filtered = filtered.toUpperCase(Locale.ENGLISH).replaceAll("\\s+", "_").replaceAll("\\W", "");
        return BY_NAME.get(filtered);
    }
}
