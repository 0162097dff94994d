// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
// The meta of PLAYER_HEAD items; its field "profile" is set by reflection, as on CraftBukkit's skull meta.
package org.bukkit.stub;

import java.util.Objects;

import com.mojang.authlib.GameProfile;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class StandInSkullMeta extends StandInItemMeta implements SkullMeta {
    private GameProfile profile;

    public StandInSkullMeta(ItemMeta other) {
        super(other);
        if (other instanceof StandInSkullMeta) profile = ((StandInSkullMeta) other).profile;
    }

    public GameProfile getProfile() { return profile; }

    @Override
    public boolean applicableTo(Material type) { return type == Material.PLAYER_HEAD || type == Material.PLAYER_WALL_HEAD; }

    @Override
    public boolean isEmpty() { return super.isEmpty() && profile == null; }

    @Override
    public StandInSkullMeta clone() { return (StandInSkullMeta) super.clone(); }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && Objects.equals(profile, ((StandInSkullMeta) obj).profile);
    }

    @Override
    public int hashCode() { return super.hashCode() * 31 + Objects.hashCode(profile); }
}
