// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.entity;

import java.util.Locale;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.util.Vector;

// An entity of a World. Entities are made by World.spawn / spawnEntity / dropItem and Server.addPlayer.
public class Entity {
    private final int entityId;
    private final UUID uniqueId;
    private final EntityType type;
    private World world;
    private Location location;
    private boolean dead;
    private String customName;
    /**
     * Name visibility, gravity and velocity are only stored. Nothing here moves the entity or
     * shows its name, and the isCustomNameVisible and hasGravity getters of Bukkit's Entity are
     * not offered.
     */
    private boolean customNameVisible;
    private boolean gravity = true;
    private Vector velocity = new Vector();

    public Entity(World world, Location location, EntityType type, UUID uniqueId) {
        this.entityId = world.getServer().nextEntityId();
        this.uniqueId = uniqueId != null ? uniqueId : UUID.randomUUID();
        this.type = type;
        this.world = world;
        this.location = location.clone();
        this.location.setWorld(world);
    }

    public int getEntityId() { return entityId; }
    public UUID getUniqueId() { return uniqueId; }
    public World getWorld() { return world; }
    public Server getServer() { return world.getServer(); }
    public Location getLocation() { return location.clone(); }

    public boolean teleport(Location target) {
        if (dead || target == null) return false;
        World targetWorld = target.getWorld() != null ? target.getWorld() : world;
        if (targetWorld != world) {
            world.moveEntity(this, targetWorld);
            world = targetWorld;
        }
        location = target.clone();
        location.setWorld(world);
        return true;
    }

    public void remove() {
        if (!dead) {
            dead = true;
            world.removeEntity(this);
        }
    }

    public boolean isDead() { return dead; }
    public String getCustomName() { return customName; }
    public void setCustomName(String name) { customName = name == null || name.isEmpty() ? null : name; }
    public void setCustomNameVisible(boolean flag) { customNameVisible = flag; }
    public void setGravity(boolean gravity) { this.gravity = gravity; }
    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }

    public String getName() {
        if (customName != null) return customName;
        StringBuilder name = new StringBuilder();
        for (String word : type.name().split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return name.toString();
    }

    @Override
    public String toString() {
        return type + "#" + entityId + (customName != null ? " '" + customName + "'" : "")
                + " at " + world.getName() + "(" + fmt(location.getX()) + "," + fmt(location.getY()) + "," + fmt(location.getZ()) + ")";
    }

    private static String fmt(double v) { return String.format(Locale.ROOT, "%.2f", v); }
}
