// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package net.minecraft.server.v1_8_R1;

public class WorldServer {
    public final WorldProvider worldProvider;

    public WorldServer(WorldProvider provider) {
        worldProvider = provider;
    }
}
