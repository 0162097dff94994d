// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

// A subset of the 1.16.5 materials. The second letter code says what a constant is:
// B = block with an item form (stack 64), W = block without an item form, I = item (stack 64),
// S = item stacking to 16, T = item stacking to 1 (tools, armour, potions, books...).
public enum Material {
    AIR('W'), CAVE_AIR('W'), STONE('B'), GRANITE('B'), DIORITE('B'), ANDESITE('B'), GRASS_BLOCK('B'), DIRT('B'),
    COBBLESTONE('B'), OAK_PLANKS('B'), SPRUCE_PLANKS('B'), BEDROCK('B'), SAND('B'), GRAVEL('B'), OAK_LOG('B'),
    GLASS('B'), GLASS_PANE('B'), WHITE_STAINED_GLASS_PANE('B'), GRAY_STAINED_GLASS_PANE('B'),
    LIGHT_GRAY_STAINED_GLASS_PANE('B'), BLACK_STAINED_GLASS_PANE('B'), RED_STAINED_GLASS_PANE('B'),
    LIME_STAINED_GLASS_PANE('B'), GREEN_STAINED_GLASS_PANE('B'), BLUE_STAINED_GLASS_PANE('B'),
    YELLOW_STAINED_GLASS_PANE('B'), ORANGE_STAINED_GLASS_PANE('B'), PURPLE_STAINED_GLASS_PANE('B'),
    WHITE_WOOL('B'), RED_WOOL('B'), LIME_WOOL('B'), GREEN_WOOL('B'), BLACK_WOOL('B'),
    GOLD_BLOCK('B'), IRON_BLOCK('B'), DIAMOND_BLOCK('B'), EMERALD_BLOCK('B'), REDSTONE_BLOCK('B'), COAL_BLOCK('B'),
    LAPIS_BLOCK('B'), NETHERITE_BLOCK('B'), OBSIDIAN('B'), GLOWSTONE('B'), SEA_LANTERN('B'), BEACON('B'), TNT('B'),
    BOOKSHELF('B'), CRAFTING_TABLE('B'), FURNACE('B'), ANVIL('B'), ENCHANTING_TABLE('B'), HOPPER('B'),
    BARREL('B'), SHULKER_BOX('B'), CHEST('B'), TRAPPED_CHEST('B'), ENDER_CHEST('B'), BARRIER('B'), SPONGE('B'),
    PUMPKIN('B'), JACK_O_LANTERN('B'), TORCH('B'), OAK_SIGN('S'), OAK_WALL_SIGN('W'),
    PLAYER_HEAD('B'), PLAYER_WALL_HEAD('W'), SKELETON_SKULL('B'), ZOMBIE_HEAD('B'), CREEPER_HEAD('B'),
    DRAGON_HEAD('B'), WATER('W'), LAVA('W'),
    PAPER('I'), BOOK('I'), WRITABLE_BOOK('T'), WRITTEN_BOOK('S'), ENCHANTED_BOOK('T'), NAME_TAG('I'),
    TRIPWIRE_HOOK('B'), CHEST_MINECART('T'), MINECART('T'), ARMOR_STAND('S'), ITEM_FRAME('I'), MAP('I'),
    FILLED_MAP('I'), COMPASS('I'), CLOCK('I'), STICK('I'), STRING('I'), FEATHER('I'), LEATHER('I'), BONE('I'),
    GUNPOWDER('I'), SLIME_BALL('I'), BLAZE_ROD('I'), BLAZE_POWDER('I'), ENDER_PEARL('S'), ENDER_EYE('I'),
    SNOWBALL('S'), EGG('S'), BUCKET('S'), WATER_BUCKET('T'), LAVA_BUCKET('T'), MILK_BUCKET('T'),
    FIREWORK_ROCKET('I'), FIREWORK_STAR('I'), NETHER_STAR('I'), EXPERIENCE_BOTTLE('I'), TOTEM_OF_UNDYING('T'),
    ELYTRA('T'), SADDLE('T'), SHIELD('T'), TRIDENT('T'), BOW('T'), CROSSBOW('T'), FISHING_ROD('T'),
    FLINT_AND_STEEL('T'), SHEARS('T'), ARROW('I'), SPECTRAL_ARROW('I'), TIPPED_ARROW('I'),
    COAL('I'), CHARCOAL('I'), DIAMOND('I'), EMERALD('I'), GOLD_INGOT('I'), GOLD_NUGGET('I'), IRON_INGOT('I'),
    IRON_NUGGET('I'), NETHERITE_INGOT('I'), NETHERITE_SCRAP('I'), REDSTONE('I'), LAPIS_LAZULI('I'), QUARTZ('I'),
    GLOWSTONE_DUST('I'), LIME_DYE('I'), RED_DYE('I'), GRAY_DYE('I'),
    APPLE('I'), GOLDEN_APPLE('I'), ENCHANTED_GOLDEN_APPLE('I'), BREAD('I'), COOKED_BEEF('I'), COOKED_PORKCHOP('I'),
    COOKED_CHICKEN('I'), GOLDEN_CARROT('I'), CAKE('T'), COOKIE('I'),
    POTION('T'), SPLASH_POTION('T'), LINGERING_POTION('T'), GLASS_BOTTLE('I'),
    WOODEN_SWORD('T'), STONE_SWORD('T'), IRON_SWORD('T'), GOLDEN_SWORD('T'), DIAMOND_SWORD('T'),
    NETHERITE_SWORD('T'), WOODEN_PICKAXE('T'), STONE_PICKAXE('T'), IRON_PICKAXE('T'), GOLDEN_PICKAXE('T'),
    DIAMOND_PICKAXE('T'), NETHERITE_PICKAXE('T'), IRON_AXE('T'), DIAMOND_AXE('T'), NETHERITE_AXE('T'),
    IRON_SHOVEL('T'), DIAMOND_SHOVEL('T'), NETHERITE_SHOVEL('T'), DIAMOND_HOE('T'),
    LEATHER_HELMET('T'), LEATHER_CHESTPLATE('T'), LEATHER_LEGGINGS('T'), LEATHER_BOOTS('T'),
    IRON_HELMET('T'), IRON_CHESTPLATE('T'), IRON_LEGGINGS('T'), IRON_BOOTS('T'),
    GOLDEN_HELMET('T'), GOLDEN_CHESTPLATE('T'), GOLDEN_LEGGINGS('T'), GOLDEN_BOOTS('T'),
    DIAMOND_HELMET('T'), DIAMOND_CHESTPLATE('T'), DIAMOND_LEGGINGS('T'), DIAMOND_BOOTS('T'),
    NETHERITE_HELMET('T'), NETHERITE_CHESTPLATE('T'), NETHERITE_LEGGINGS('T'), NETHERITE_BOOTS('T'),
    TURTLE_HELMET('T');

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
    public boolean isItem() { return kind != 'W'; }
    public boolean isAir() { return this == AIR || this == CAVE_AIR; }
    public boolean isLegacy() { return false; }

    public int getMaxStackSize() {
        switch (kind) {
            case 'T': return 1;
            case 'S': return 16;
            default: return 64;
        }
    }

    public static Material getMaterial(String name) {
        return BY_NAME.get(name);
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
