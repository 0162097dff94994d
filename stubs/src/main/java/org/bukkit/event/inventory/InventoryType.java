// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST("Chest"), ENDER_CHEST("Ender Chest"), PLAYER("Player"), CRAFTING("Crafting");

    private final String title;

    InventoryType(String title) {
        this.title = title;
    }

    public String getDefaultTitle() { return title; }

    public enum SlotType {
        RESULT, CRAFTING, ARMOR, CONTAINER, QUICKBAR, OUTSIDE
    }
}
