// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit;

public enum SkullType {
    SKELETON, WITHER, ZOMBIE, PLAYER, CREEPER
}
