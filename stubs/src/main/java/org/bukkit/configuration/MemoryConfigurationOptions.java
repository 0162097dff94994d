// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.configuration;

public class MemoryConfigurationOptions {
    private final MemoryConfiguration configuration;
    private boolean copyDefaults;

    protected MemoryConfigurationOptions(MemoryConfiguration configuration) {
        this.configuration = configuration;
    }

    public boolean copyDefaults() { return copyDefaults; }
}
