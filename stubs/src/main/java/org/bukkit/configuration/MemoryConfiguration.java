// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.configuration;

import java.util.Map;

// The root section; values missing here are read from the defaults configuration, if any.
public class MemoryConfiguration extends MemorySection {
    protected MemoryConfiguration defaults;
    protected MemoryConfigurationOptions options;

    public MemoryConfiguration() {
    }

    public MemoryConfiguration(MemoryConfiguration defaults) {
        this.defaults = defaults;
    }

    public void addDefault(String path, Object value) {
        if (defaults == null) defaults = new MemoryConfiguration();
        defaults.set(path, value);
    }

    public void addDefaults(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) addDefault(entry.getKey(), entry.getValue());
    }

    public void setDefaults(MemoryConfiguration defaults) {
        if (defaults == null) throw new IllegalArgumentException("Defaults may not be null");
        this.defaults = defaults;
    }

    public MemoryConfiguration getDefaults() { return defaults; }

    @Override
    public ConfigurationSection getParent() { return null; }

    public MemoryConfigurationOptions options() {
        if (options == null) options = new MemoryConfigurationOptions(this);
        return options;
    }
}
