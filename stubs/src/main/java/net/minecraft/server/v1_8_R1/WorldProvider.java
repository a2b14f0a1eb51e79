// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package net.minecraft.server.v1_8_R1;

public class WorldProvider {
    private final WorldChunkManager manager;

    public WorldProvider(WorldChunkManager manager) {
        this.manager = manager;
    }

    public WorldChunkManager m() {
        return manager;
    }
}
