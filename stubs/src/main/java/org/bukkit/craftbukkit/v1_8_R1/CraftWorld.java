// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.craftbukkit.v1_8_R1;

import net.minecraft.server.v1_8_R1.BiomeBase;
import net.minecraft.server.v1_8_R1.GenLayer;
import net.minecraft.server.v1_8_R1.GenLayerBiome;
import net.minecraft.server.v1_8_R1.GenLayerRiverMix;
import net.minecraft.server.v1_8_R1.WorldChunkManager;
import net.minecraft.server.v1_8_R1.WorldProvider;
import net.minecraft.server.v1_8_R1.WorldServer;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_8_R1.block.CraftBlock;

/**
 * A world with its server handle. The generator's layers are the plainest chain: a zoom layer over
 * a river mix whose biome branch ends in a GenLayerBiome holding the world's biome list.
 */
public class CraftWorld extends World {
    private final WorldServer handle;

    public CraftWorld(Server server, String name, Environment environment) {
        super(server, name, environment);
        BiomeBase[] biomes = environment == Environment.NETHER ? new BiomeBase[] {CraftBlock.biomeToBiomeBase(Biome.HELL)}
                : new BiomeBase[] {CraftBlock.biomeToBiomeBase(Biome.DESERT), CraftBlock.biomeToBiomeBase(Biome.SAVANNA),
                    CraftBlock.biomeToBiomeBase(Biome.PLAINS), CraftBlock.biomeToBiomeBase(Biome.FOREST)};
        GenLayer biomeBranch = new GenLayer(new GenLayerBiome(new GenLayer(null), biomes));
        GenLayer top = new GenLayer(new GenLayerRiverMix(biomeBranch, new GenLayer(null)));
        handle = new WorldServer(new WorldProvider(new WorldChunkManager(top)));
    }

    public WorldServer getHandle() {
        return handle;
    }
}
