// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real server.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

/** Shows what a packet puts on the player's screen by printing it. */
public class PlayerConnection {
	private final CraftPlayer player;

	public PlayerConnection(CraftPlayer player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		// Ignores other packet types; the real connection sends every packet.
		if (packet instanceof PacketPlayOutTitle) {
			PacketPlayOutTitle title = (PacketPlayOutTitle) packet;
			if (title.action != PacketPlayOutTitle.EnumTitleAction.TIMES) {
				player.receive(title.action.name().toLowerCase() + ": " + title.text.getText());
			}
		} else if (packet instanceof PacketPlayOutChat) {
			PacketPlayOutChat chat = (PacketPlayOutChat) packet;
			player.receive((chat.position == 2 ? "actionbar: " : "") + chat.text.getText());
		}
	}
}
