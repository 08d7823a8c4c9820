// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real server.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle implements Packet {
	final EnumTitleAction action;
	final IChatBaseComponent text;

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
		this.action = action;
		this.text = text;
	}

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
		// Fade and stay times are dropped here, unlike the real packet.
		this(action, text);
	}

	public enum EnumTitleAction {
		TITLE, SUBTITLE, TIMES
	}
}
