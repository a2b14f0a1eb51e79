// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.projectiles;

import org.bukkit.entity.Entity;

public interface ProjectileSource {
    <T extends Entity> T launchProjectile(Class<? extends T> projectile);
}
