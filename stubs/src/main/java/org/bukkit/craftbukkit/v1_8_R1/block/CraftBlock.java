// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.craftbukkit.v1_8_R1.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.server.v1_8_R1.BiomeBase;

import org.bukkit.block.Biome;

public class CraftBlock {
    private static final Map<Biome, BiomeBase> BIOMES = new EnumMap<>(Biome.class);

    /** One BiomeBase per biome. */
    public static synchronized BiomeBase biomeToBiomeBase(Biome biome) {
        return biome == null ? null : BIOMES.computeIfAbsent(biome, b -> new BiomeBase(b.name()));
    }
}
