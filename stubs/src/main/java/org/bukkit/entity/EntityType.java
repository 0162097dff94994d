// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.entity;

public enum EntityType {
    DROPPED_ITEM, ARMOR_STAND, PLAYER, ZOMBIE, SKELETON, SPIDER, CAVE_SPIDER, ENDERMITE, SILVERFISH, WITHER, UNKNOWN;

    public boolean isSpawnable() { return this != PLAYER && this != DROPPED_ITEM && this != UNKNOWN; }
}
