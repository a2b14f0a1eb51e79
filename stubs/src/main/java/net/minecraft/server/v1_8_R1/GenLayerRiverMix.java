// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package net.minecraft.server.v1_8_R1;

/** Mixes the biome branch b with the river branch c. */
public class GenLayerRiverMix extends GenLayer {
    private final GenLayer b;
    private final GenLayer c;

    public GenLayerRiverMix(GenLayer biomes, GenLayer rivers) {
        super(null);
        b = biomes;
        c = rivers;
    }
}
