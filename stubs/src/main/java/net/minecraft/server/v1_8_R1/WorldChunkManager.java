// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package net.minecraft.server.v1_8_R1;

/** d is the generator's top layer. */
public class WorldChunkManager {
    private GenLayer d;

    public WorldChunkManager(GenLayer top) {
        d = top;
    }
}
