/*
 * Ties a YAML configuration to one File: the constructor loads it when the file exists, and
 * saveConfig writes back to that same file.
 */
package me.PM2.revoltCrates.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

// A YAML configuration that remembers the file it belongs to
public class SimpleConfig extends YamlConfiguration {
    private final File file;

    public SimpleConfig(File file) {
        this.file = file;
        // A missing file leaves the configuration empty; load errors are only printed, so the
        // constructor does not throw for them.
        if (file.exists()) {
            try {
                load(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void saveConfig() {
        try {
            save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
