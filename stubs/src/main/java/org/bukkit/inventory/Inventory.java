// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final InventoryHolder holder;
    private final InventoryType type;
    private final ItemStack[] slots;
    private final List<HumanEntity> viewers = new ArrayList<>();
    final String title;

    // Created by Bukkit.createInventory, by blocks (chests) and by players; not by plug-ins directly.
    public Inventory(InventoryHolder holder, InventoryType type, int size, String title) {
        this.holder = holder;
        this.type = type;
        this.slots = new ItemStack[size];
        this.title = title == null ? type.getDefaultTitle() : title;
    }

    public int getSize() { return slots.length; }
    public int getMaxStackSize() { return 64; }
    public InventoryType getType() { return type; }

    // The slots that addItem, first, contains and firstEmpty look at (a player's 36 main slots).
    protected int storageSize() { return slots.length; }

    // The stored stack itself (changes to it change the inventory), or null when the slot is empty.
    public ItemStack getItem(int index) { return slot(index); }

    // A stored stack whose amount was set to 0 or less is gone, as on the server.
    private ItemStack slot(int index) {
        if (slots[index] != null && slots[index].getAmount() <= 0) slots[index] = null;
        return slots[index];
    }

    private void normalize() {
        for (int i = 0; i < slots.length; i++) slot(i);
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item.clone();
    }

    public ItemStack[] getContents() {
        normalize();
        return slots.clone();
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        normalize();
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (item == null) throw new IllegalArgumentException("Item cannot be null");
            int toAdd = item.getAmount();
            int max = Math.min(item.getMaxStackSize(), getMaxStackSize());
            for (int slot = 0; slot < storageSize() && toAdd > 0; slot++) {
                ItemStack present = slots[slot];
                if (present != null && present.isSimilar(item) && present.getAmount() < max) {
                    int moved = Math.min(toAdd, max - present.getAmount());
                    present.setAmount(present.getAmount() + moved);
                    toAdd -= moved;
                }
            }
            for (int slot = 0; slot < storageSize() && toAdd > 0; slot++) {
                if (slots[slot] == null) {
                    ItemStack placed = item.clone();
                    placed.setAmount(Math.min(toAdd, max));
                    slots[slot] = placed;
                    toAdd -= placed.getAmount();
                }
            }
            if (toAdd > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(toAdd);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    public int firstEmpty() {
        normalize();
        for (int slot = 0; slot < storageSize(); slot++) {
            if (slots[slot] == null) return slot;
        }
        return -1;
    }

    // Stand-in only: kept by HumanEntity when a view opens or closes.
    public void addViewer(HumanEntity viewer) {
        if (!viewers.contains(viewer)) viewers.add(viewer);
    }

    public void removeViewer(HumanEntity viewer) { viewers.remove(viewer); }
}
