// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;

// What an entity wears and holds. Getters hand out copies (an AIR stack for an empty slot), as on the server.
public class EntityEquipment {
    /**
     * An interface in Spigot; here a class without off-hand, chestplate, leggings or boots
     * getters.
     */
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);

    protected ItemStack read(EquipmentSlot slot) { return items.get(slot); }

    protected void write(EquipmentSlot slot, ItemStack item) {
        if (item == null || item.getType().isAir()) {
            items.remove(slot);
        } else {
            items.put(slot, item.clone());
        }
    }

    public ItemStack getItem(EquipmentSlot slot) {
        ItemStack item = read(slot);
        return item == null ? new ItemStack(Material.AIR) : item.clone();
    }

    public void setItem(EquipmentSlot slot, ItemStack item) { write(slot, item); }
    public ItemStack getItemInMainHand() { return getItem(EquipmentSlot.HAND); }
    public void setItemInMainHand(ItemStack item) { setItem(EquipmentSlot.HAND, item); }
    public void setItemInOffHand(ItemStack item) { setItem(EquipmentSlot.OFF_HAND, item); }
    public ItemStack getHelmet() { return getItem(EquipmentSlot.HEAD); }
    public void setHelmet(ItemStack item) { setItem(EquipmentSlot.HEAD, item); }
    public void setChestplate(ItemStack item) { setItem(EquipmentSlot.CHEST, item); }
    public void setLeggings(ItemStack item) { setItem(EquipmentSlot.LEGS, item); }
    public void setBoots(ItemStack item) { setItem(EquipmentSlot.FEET, item); }
}
