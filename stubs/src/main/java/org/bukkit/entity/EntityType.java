// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ARROW, FIREWORK, GHAST
}
