// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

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
    public World getWorld() { return block.getWorld(); }
    public Location getLocation() { return block.getLocation(); }
    public int getX() { return block.getX(); }
    public int getY() { return block.getY(); }
    public int getZ() { return block.getZ(); }
    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public byte getRawData() { return data; }
    public void setRawData(byte data) { this.data = data; }
    public BlockData getBlockData() { return new BlockData(type); }
    public void setBlockData(BlockData blockData) { this.type = blockData.getMaterial(); }
    public boolean isPlaced() { return true; }

    public boolean update() { return update(false); }

    public boolean update(boolean force) { return update(force, true); }

    public boolean update(boolean force, boolean applyPhysics) {
        if (!force && block.getType() != type) return false;
        block.setType(type, applyPhysics);
        block.setRawData(data);
        return true;
    }
}
