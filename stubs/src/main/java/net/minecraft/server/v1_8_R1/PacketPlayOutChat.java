// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package net.minecraft.server.v1_8_R1;

/** Type 0 chat, 1 system message, 2 action bar. */
public class PacketPlayOutChat implements Packet {
    public final IChatBaseComponent text;
    public final byte type;

    public PacketPlayOutChat(IChatBaseComponent text, byte type) {
        this.text = text;
        this.type = type;
    }
}
