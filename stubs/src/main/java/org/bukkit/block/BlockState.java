// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

// A snapshot of a block's type and data, written back by update().
public class BlockState {
    private final Block block;
    private Material type;
    private byte data;

    public BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
        this.data = block.getData();
    }

    public Block getBlock() { return block; }
    public Location getLocation() { return block.getLocation(); }

    public boolean update(boolean force) { return update(force, true); }

    public boolean update(boolean force, boolean applyPhysics) {
        if (!force && block.getType() != type) return false;
        block.setType(type, applyPhysics);
        block.setRawData(data);
        return true;
    }
}
