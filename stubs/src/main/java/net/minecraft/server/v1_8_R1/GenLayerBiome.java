// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package net.minecraft.server.v1_8_R1;

/** The layer that picks biomes from the list b. */
public class GenLayerBiome extends GenLayer {
    private BiomeBase[] b;

    public GenLayerBiome(GenLayer parent, BiomeBase[] biomes) {
        super(parent);
        b = biomes;
    }
}
