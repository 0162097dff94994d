// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public class Chest extends BlockState implements Lidded, InventoryHolder {
    public Chest(Block block) {
        super(block);
    }

    @Override public void open() { getBlock().setLidOpen(true); }
    @Override public void close() { getBlock().setLidOpen(false); }
}
