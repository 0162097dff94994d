// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.configuration;

// The root section; values missing here are read from the defaults configuration, if any.
public class MemoryConfiguration extends MemorySection {
    protected MemoryConfiguration defaults;
    protected MemoryConfigurationOptions options;

    public MemoryConfiguration() {
    }

    public void setDefaults(MemoryConfiguration defaults) {
        if (defaults == null) throw new IllegalArgumentException("Defaults may not be null");
        this.defaults = defaults;
    }

    public MemoryConfiguration getDefaults() { return defaults; }

    public MemoryConfigurationOptions options() {
        if (options == null) options = new MemoryConfigurationOptions(this);
        return options;
    }
}
