package me.Renvovo.AutoUHC;

import net.minecraft.server.v1_8_R1.ChatSerializer;
import net.minecraft.server.v1_8_R1.EnumTitleAction;
import net.minecraft.server.v1_8_R1.IChatBaseComponent;
import net.minecraft.server.v1_8_R1.Packet;
import net.minecraft.server.v1_8_R1.PacketPlayOutChat;
import net.minecraft.server.v1_8_R1.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Titles and action bars, which a 1.8 client only receives as packets, sent on each player's
 * connection through CraftBukkit v1_8_R1.
 */
public class BountifulAPI {
    private BountifulAPI() {
    }

    /**
     * Shows the message above the player's hotbar: a chat packet of type 2.
     */
    public static void sendActionBar(Player player, String message) {
        sendPacket(player, new PacketPlayOutChat(toComponent(message), (byte) 2));
    }

    /**
     * Sends the action bar to every online player.
     */
    public static void sendGlobalActionBar(String message) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            sendActionBar(player, message);
        }
    }

    /**
     * Shows a title, and the subtitle unless it is null, for the given fade in, stay and fade out
     * ticks: the times packet goes first, then the title and the subtitle.
     */
    public static void sendTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        sendPacket(player, new PacketPlayOutTitle(fadeIn, stay, fadeOut));
        sendPacket(player, new PacketPlayOutTitle(EnumTitleAction.TITLE, toComponent(title)));
        if (subtitle != null) {
            sendPacket(player, new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, toComponent(subtitle)));
        }
    }

    /**
     * Sends the title to every online player.
     */
    public static void sendGlobalTitle(int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            sendTitle(player, fadeIn, stay, fadeOut, title, subtitle);
        }
    }

    /**
     * Sends the title with its subtitle to every online player.
     */
    public static void sendGlobalFullTitle(int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        sendGlobalTitle(fadeIn, stay, fadeOut, title, subtitle);
    }

    /**
     * Wraps the text, colour codes included, in a JSON chat component.
     */
    private static IChatBaseComponent toComponent(String text) {
        return ChatSerializer.a("{\"text\":\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
    }

    private static void sendPacket(Player player, Packet packet) {
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }
}
