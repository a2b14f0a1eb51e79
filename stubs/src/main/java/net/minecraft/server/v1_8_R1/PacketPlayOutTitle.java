// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package net.minecraft.server.v1_8_R1;

/**
 * Fields are public here; the server's packet keeps its fields private.
 */
public class PacketPlayOutTitle implements Packet {
    public final EnumTitleAction action;
    public final IChatBaseComponent text;
    public final int fadeIn;
    public final int stay;
    public final int fadeOut;

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
        this(action, text, -1, -1, -1);
    }

    public PacketPlayOutTitle(int fadeIn, int stay, int fadeOut) {
        this(EnumTitleAction.TIMES, null, fadeIn, stay, fadeOut);
    }

    private PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
        this.action = action;
        this.text = text;
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }
}
