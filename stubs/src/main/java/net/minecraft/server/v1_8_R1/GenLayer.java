// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package net.minecraft.server.v1_8_R1;

/** A generator layer; a is its parent. */
public class GenLayer {
    protected GenLayer a;

    public GenLayer(GenLayer parent) {
        a = parent;
    }
}
