// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.block;

public enum Biome {
    PLAINS, DESERT, FOREST, HELL, JUNGLE, SAVANNA
}
