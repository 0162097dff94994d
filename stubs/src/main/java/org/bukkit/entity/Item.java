// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

// A dropped item lying in the world.
public class Item extends Entity {
    private ItemStack itemStack;
    private int pickupDelay = 10;

    public Item(World world, Location location, ItemStack itemStack) {
        super(world, location, EntityType.DROPPED_ITEM, null);
        this.itemStack = itemStack.clone();
    }

    public ItemStack getItemStack() { return itemStack; }
    public void setPickupDelay(int delay) { pickupDelay = Math.min(delay, Short.MAX_VALUE); }

    @Override
    public String toString() { return super.toString() + " holding " + itemStack; }
}
