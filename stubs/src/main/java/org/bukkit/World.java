// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

// A world: blocks (AIR until set) and entities. Made by Server.createWorld.
public class World {
    private final Server server;
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final List<Entity> spawned = new ArrayList<>();
    private Location spawnLocation;

    public World(Server server, String name) {
        this.server = server;
        this.name = name;
        // Every world spawns at a fixed (0.5, 64, 0.5) in this stub, not at a spawn point taken
        // from the world itself.
        this.spawnLocation = new Location(this, 0.5, 64, 0.5);
    }

    public Server getServer() { return server; }
    public String getName() { return name; }
    public Location getSpawnLocation() { return spawnLocation.clone(); }

    public Block getBlockAt(int x, int y, int z) {
        // The same Block object comes back for a position on every call and holds that block's
        // contents, whereas Bukkit hands out a fresh Block over the world's data each time.
        return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z));
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    // The entities alive in this world (players included), in spawn order.
    public List<Entity> getEntities() { return new ArrayList<>(entities.values()); }

    public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> cls) {
        List<T> result = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (cls.isInstance(entity)) result.add(cls.cast(entity));
        }
        return result;
    }

    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        if (location == null || clazz == null) throw new IllegalArgumentException("Location or entity class cannot be null");
        // Only ArmorStand can be spawned in this stub, while Bukkit's spawn accepts any spawnable
        // entity class.
        if (clazz != ArmorStand.class) throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
        return clazz.cast(add(new ArmorStand(this, location)));
    }

    public Entity spawnEntity(Location location, EntityType type) {
        if (type == EntityType.ARMOR_STAND) return spawn(location, ArmorStand.class);
        if (!type.isSpawnable()) throw new IllegalArgumentException("Cannot spawn an entity for " + type);
        // Any other type that passes the check becomes a plain LivingEntity here, whatever entity
        // class Bukkit would use for it.
        return add(new LivingEntity(this, location, type, null));
    }

    public Item dropItem(Location location, ItemStack item) {
        if (location == null || item == null) throw new IllegalArgumentException("Location or item cannot be null");
        if (item.getType().isAir()) throw new IllegalArgumentException("Cannot drop air");
        return (Item) add(new Item(this, location, item));
    }

    // Stand-in only: every entity spawned here (players excepted), in order.
    public List<Entity> getSpawnedEntities() { return Collections.unmodifiableList(new ArrayList<>(spawned)); }

    private Entity add(Entity entity) {
        entities.put(entity.getUniqueId(), entity);
        spawned.add(entity);
        server.log("spawned " + entity);
        return entity;
    }

    // Stand-in only: used by Server.addPlayer and by Entity.remove / teleport.
    public void addPlayer(Player player) { entities.put(player.getUniqueId(), player); }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity.getUniqueId()) != null && !(entity instanceof Player)) {
            server.log("removed " + entity);
        }
    }

    public void moveEntity(Entity entity, World target) {
        entities.remove(entity.getUniqueId());
        target.entities.put(entity.getUniqueId(), entity);
    }

    @Override
    public String toString() { return "World{name=" + name + "}"; }
}
