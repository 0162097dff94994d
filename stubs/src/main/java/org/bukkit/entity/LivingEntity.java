// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.EntityEquipment;

public class LivingEntity extends Entity {
    private EntityEquipment equipment = new EntityEquipment();

    public LivingEntity(World world, Location location, EntityType type, UUID uniqueId) {
        super(world, location, type, uniqueId);
    }

    public EntityEquipment getEquipment() { return equipment; }

    protected void setEquipment(EntityEquipment equipment) { this.equipment = equipment; }
}
