// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity implements InventoryHolder {
    private final String name;
    private final PlayerInventory inventory;
    private final Inventory enderChest;
    private final InventoryView craftingView;
    private InventoryView openView;
    private ItemStack cursor;
    private boolean op;
    private final Set<String> permissions = new HashSet<>();

    public HumanEntity(World world, Location location, String name, UUID uniqueId) {
        super(world, location, EntityType.PLAYER, uniqueId);
        this.name = name;
        this.inventory = new PlayerInventory(this);
        this.enderChest = new Inventory(this, InventoryType.ENDER_CHEST, 27, null);
        this.craftingView = new InventoryView(new Inventory(this, InventoryType.CRAFTING, 5, null), this);
        setEquipment(new EntityEquipment() {
            @Override
            protected ItemStack read(EquipmentSlot slot) { return inventory.getItem(slotIndex(slot)); }

            @Override
            protected void write(EquipmentSlot slot, ItemStack item) { inventory.setItem(slotIndex(slot), item); }
        });
    }

    private int slotIndex(EquipmentSlot slot) {
        switch (slot) {
            case HAND: return inventory.getHeldItemSlot();
            case OFF_HAND: return 40;
            case FEET: return 36;
            case LEGS: return 37;
            case CHEST: return 38;
            default: return 39;
        }
    }

    @Override
    public String getName() { return name; }

    public PlayerInventory getInventory() { return inventory; }

    public Inventory getEnderChest() { return enderChest; }

    // The open view; the player's own crafting view when nothing is open.
    public InventoryView getOpenInventory() { return openView != null ? openView : craftingView; }

    public InventoryView openInventory(Inventory top) {
        if (openView != null) closeInventory();
        InventoryView view = new InventoryView(top, this);
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        getServer().getPluginManager().callEvent(event);
        if (event.isCancelled()) return null;
        openView = view;
        top.addViewer(this);
        getServer().log(name + " opened inventory '" + view.getTitle() + "'");
        return view;
    }

    // Fires InventoryCloseEvent when an inventory is open; an item left on the cursor is dropped, as on the server.
    public void closeInventory() {
        if (openView == null) return;
        InventoryView view = openView;
        getServer().getPluginManager().callEvent(new InventoryCloseEvent(view));
        view.getTopInventory().removeViewer(this);
        if (openView == view) openView = null;
        getServer().log(name + " closed inventory '" + view.getTitle() + "'");
        if (cursor != null) {
            ItemStack dropped = cursor;
            cursor = null;
            getWorld().dropItem(getLocation(), dropped);
        }
    }

    public ItemStack getItemOnCursor() { return cursor != null ? cursor : new ItemStack(Material.AIR); }

    public void setItemOnCursor(ItemStack item) { cursor = item == null || item.getType().isAir() ? null : item.clone(); }

    public ItemStack getItemInHand() { return inventory.getItemInMainHand(); }

    public boolean isOp() { return op; }

    public void setOp(boolean value) { op = value; }

    // Host side: a permission node granted to this player, as a permissions plug-in would
    public void addPermission(String permission) { permissions.add(permission.toLowerCase(Locale.ROOT)); }

    /**
     * An op holds every node in this stub, while on Bukkit an op holds only nodes that are
     * unregistered or whose default includes ops, so a registered node whose default is false
     * still returns false for an op there, and a value set explicitly on the player overrides the
     * default.
     */
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission.toLowerCase(Locale.ROOT));
    }
}
