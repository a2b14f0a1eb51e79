// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit;

public class Chunk {
    private final World world;
    private final long key;

    Chunk(World world, int x, int z) {
        this.world = world;
        this.key = ((long) x << 32) ^ (z & 0xFFFFFFFFL);
    }

    public boolean isLoaded() {
        return world.loadedChunks.contains(key);
    }

    public boolean load(boolean generate) {
        world.loadedChunks.add(key);
        return true;
    }
}
