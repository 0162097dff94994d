// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    public static final PotionEffectType SPEED = new PotionEffectType(1, "SPEED");

    private final int id;
    private final String name;

    private PotionEffectType(int id, String name) {
        this.id = id;
        this.name = name;
        BY_NAME.put(name.toLowerCase(Locale.ENGLISH), this);
    }

    public String getName() { return name; }

    public static PotionEffectType getByName(String name) {
        // A null name gives null here; the server API throws IllegalArgumentException.
        return name == null ? null : BY_NAME.get(name.toLowerCase(Locale.ENGLISH));
    }

    @Override
    public String toString() { return "PotionEffectType[" + id + ", " + name + "]"; }
}
