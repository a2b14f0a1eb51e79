// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.block;

public enum BlockFace {
    UP(0, 1, 0), DOWN(0, -1, 0);

    final int modX;
    final int modY;
    final int modZ;

    BlockFace(int x, int y, int z) {
        modX = x;
        modY = y;
        modZ = z;
    }
}
