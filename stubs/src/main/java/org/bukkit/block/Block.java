// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

// One block of a World. The world keeps one Block object per position that was ever looked at.
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private byte data;
    private boolean lidOpen;
    private Inventory containerInventory;

    // Created by World.getBlockAt.
    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location getLocation() { return new Location(world, x, y, z); }
    public Material getType() { return type; }
    public byte getData() { return data; }
    public BlockData getBlockData() { return new BlockData(type); }

    public void setType(Material type) {
        setType(type, true);
    }

    public void setType(Material type, boolean applyPhysics) {
        if (!type.isBlock()) throw new IllegalArgumentException("Material " + type + " is not a block");
        Material old = this.type;
        this.type = type;
        this.data = 0;
        if (old != type) {
            lidOpen = false;
            containerInventory = null;
            world.getServer().log("block " + describe() + " " + old + " -> " + type);
        }
    }

    public void setBlockData(BlockData blockData) { setType(blockData.getMaterial()); }

    // Stand-in only: the legacy data byte (what BlockState.update writes back).
    public void setRawData(byte data) { this.data = data; }

    public Block getRelative(int modX, int modY, int modZ) { return world.getBlockAt(x + modX, y + modY, z + modZ); }
    public Block getRelative(BlockFace face) { return getRelative(face.getModX(), face.getModY(), face.getModZ()); }

    // A snapshot of the block; Chest / EnderChest states for those blocks.
    public BlockState getState() {
        switch (type) {
            case CHEST:
            case TRAPPED_CHEST:
                return new Chest(this);
            case ENDER_CHEST:
                return new EnderChest(this);
            default:
                return new BlockState(this);
        }
    }

    // Stand-in only: whether the lid of the chest here is open (see Lidded).
    public boolean isLidOpen() { return lidOpen; }

    void setLidOpen(boolean open) {
        if (type != Material.CHEST && type != Material.TRAPPED_CHEST && type != Material.ENDER_CHEST) return;
        if (lidOpen != open) {
            lidOpen = open;
            world.getServer().log("lid " + (open ? "opened" : "closed") + " at " + describe());
        }
    }

    // Stand-in only: the contents of the chest here (created on first use).
    public Inventory getContainerInventory() {
        if (containerInventory == null && (type == Material.CHEST || type == Material.TRAPPED_CHEST)) {
            containerInventory = new Inventory(new Chest(this), InventoryType.CHEST, 27, null);
        }
        return containerInventory;
    }

    private String describe() { return world.getName() + "(" + x + "," + y + "," + z + ")"; }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Block)) return false;
        Block o = (Block) obj;
        return world == o.world && x == o.x && y == o.y && z == o.z;
    }

    @Override
    public int hashCode() { return ((world.getName().hashCode() * 31 + x) * 31 + y) * 31 + z; }

    @Override
    public String toString() { return "Block{" + describe() + "," + type + "}"; }
}
