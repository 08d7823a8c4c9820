// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real server.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat implements Packet {
	final IChatBaseComponent text;
	final byte position;

	public PacketPlayOutChat(IChatBaseComponent text, byte position) {
		this.text = text;
		this.position = position;
	}
}
