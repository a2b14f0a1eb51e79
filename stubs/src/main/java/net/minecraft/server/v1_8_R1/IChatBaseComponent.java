// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package net.minecraft.server.v1_8_R1;

/** A chat component, kept as the plain text it shows. */
public interface IChatBaseComponent {
    String c();
}
