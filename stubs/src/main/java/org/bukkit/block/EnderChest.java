// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.block;

public class EnderChest extends BlockState implements Lidded {
    public EnderChest(Block block) {
        super(block);
    }

    @Override public void open() { getBlock().setLidOpen(true); }
    @Override public void close() { getBlock().setLidOpen(false); }
}
