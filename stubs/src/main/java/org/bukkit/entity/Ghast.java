// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.entity;

import org.bukkit.Location;

public class Ghast extends LivingEntity {
    public Ghast(Location location) {
        super(EntityType.GHAST, location);
    }
}
