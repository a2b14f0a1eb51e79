// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package net.minecraft.server.v1_8_R1;

import org.bukkit.entity.Player;

/** The client's side: each title, subtitle, action bar and chat packet is shown as the player sees it. */
public class PlayerConnection {
    private final Player player;

    public PlayerConnection(Player player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        if (packet instanceof PacketPlayOutChat) {
            PacketPlayOutChat chat = (PacketPlayOutChat) packet;
            player.show((chat.type == 2 ? "action bar: " : "") + chat.text.c());
        } else if (packet instanceof PacketPlayOutTitle) {
            PacketPlayOutTitle title = (PacketPlayOutTitle) packet;
            if (title.action == EnumTitleAction.TITLE || title.action == EnumTitleAction.SUBTITLE) {
                player.show(title.action.name().toLowerCase() + ": " + title.text.c());
            }
        }
    }
}
