// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

// A player's view: the top inventory (an opened one, or the player's own 2x2 crafting grid) above the player's inventory.
public class InventoryView {
    public static final int OUTSIDE = -999;

    private final Inventory top;
    private final PlayerInventory bottom;
    private final HumanEntity player;
    private final String title;

    /**
     * This stub has public constructors that build a working view from a top inventory and a
     * player; in the server API InventoryView is an abstract class, and the server supplies its
     * views.
     */
    public InventoryView(Inventory top, HumanEntity player) {
        this(top, player, top.title);
    }

    public InventoryView(Inventory top, HumanEntity player, String title) {
        this.top = top;
        this.bottom = player.getInventory();
        this.player = player;
        this.title = title;
    }

    public Inventory getTopInventory() { return top; }
    public Inventory getBottomInventory() { return bottom; }
    public HumanEntity getPlayer() { return player; }
    public String getTitle() { return title; }
    public InventoryType getType() { return top.getType(); }

    public int countSlots() { return top.getType() == InventoryType.CRAFTING ? 46 : top.getSize() + 36; }

    public Inventory getInventory(int rawSlot) {
        if (rawSlot == OUTSIDE || rawSlot < 0 || rawSlot >= countSlots()) return null;
        return rawSlot < top.getSize() ? top : bottom;
    }

    // The slot index inside getInventory(rawSlot).
    public int convertSlot(int rawSlot) {
        int topSize = top.getSize();
        if (rawSlot < topSize) return rawSlot;
        if (top.getType() == InventoryType.CRAFTING) {
            if (rawSlot < 9) return 39 - (rawSlot - 5);
            if (rawSlot < 36) return rawSlot;
            if (rawSlot < 45) return rawSlot - 36;
            return 40;
        }
        int slot = rawSlot - topSize;
        return slot < 27 ? slot + 9 : slot - 27;
    }

    public InventoryType.SlotType getSlotType(int rawSlot) {
        if (rawSlot == OUTSIDE || rawSlot < 0) return InventoryType.SlotType.OUTSIDE;
        if (top.getType() == InventoryType.CRAFTING) {
            if (rawSlot == 0) return InventoryType.SlotType.RESULT;
            if (rawSlot < 5) return InventoryType.SlotType.CRAFTING;
            if (rawSlot < 9 || rawSlot == 45) return InventoryType.SlotType.ARMOR;
        } else if (rawSlot < top.getSize()) {
            return InventoryType.SlotType.CONTAINER;
        }
        return getInventory(rawSlot) == bottom && convertSlot(rawSlot) < 9 ? InventoryType.SlotType.QUICKBAR
                : InventoryType.SlotType.CONTAINER;
    }
}
