/*
 * Shows a title, subtitle or action-bar line to one player by building the server's own chat
 * packets from JSON text and sending them on the player's connection; sendTitle sends the timing
 * first, then the subtitle and the title, each only when not null.
 */
package de.beltafen.vanish.apis;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TitleAPI {

	public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title, String subtitle) {
        // The cast throws ClassCastException for any Player that is not a CraftBukkit player.
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        // Fade-in, stay and fade-out are counted in ticks.
        PacketPlayOutTitle packetPlayOutTimes = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TIMES, null, fadeIn, stay, fadeOut);
        connection.sendPacket(packetPlayOutTimes);
        
        if (subtitle != null) {
        	// Example: "&aHi %player%" for display name Steve becomes "§aHi Steve" and is wrapped
        	// as {"text": "§aHi Steve"}.
        	subtitle = subtitle.replace("%player%", player.getDisplayName());
        	subtitle = ChatColor.translateAlternateColorCodes('&', subtitle);
        	IChatBaseComponent titleSub = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + subtitle + "\"}");
            PacketPlayOutTitle packetPlayOutSubTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, titleSub);
            connection.sendPacket(packetPlayOutSubTitle);
        }
        if (title != null) {
        	title = title.replace("%player%", player.getDisplayName());
        	title = ChatColor.translateAlternateColorCodes('&', title);
        	IChatBaseComponent titleMain = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + title + "\"}");
            PacketPlayOutTitle packetPlayOutTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, titleMain);
            connection.sendPacket(packetPlayOutTitle);
        }
    }

	public static void sendActionBar(Player player, String message) {
		CraftPlayer p = (CraftPlayer) player;
		IChatBaseComponent cbc = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + message + "\"}");
		// Position byte 2 shows the text above the hotbar instead of in chat; unlike sendTitle, no
		// %player% or & code is replaced.
		PacketPlayOutChat ppoc = new PacketPlayOutChat(cbc, (byte) 2);
		p.getHandle().playerConnection.sendPacket(ppoc);

	}
}
