// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private final EntityType type;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    /** Where the host puts the entity (a client's move). */
    public void setLocation(Location location) {
        this.location = location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Hands out the stored Vector itself, so changing the returned vector changes this entity's
     * velocity; Bukkit returns a new Vector on each call.
     */
    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public boolean teleport(Entity to) {
        return teleport(to.getLocation());
    }

    public void remove() {
        getWorld().entities.remove(this);
    }
}
