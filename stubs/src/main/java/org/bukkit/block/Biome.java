// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.block;

public enum Biome {
    OCEAN, PLAINS, DESERT, EXTREME_HILLS, FOREST, TAIGA, SWAMPLAND, RIVER, HELL, JUNGLE, BIRCH_FOREST, ROOFED_FOREST,
    SAVANNA, MESA, MUSHROOM_ISLAND, ICE_PLAINS
}
