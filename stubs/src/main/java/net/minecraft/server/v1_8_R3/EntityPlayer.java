// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real server.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
	public PlayerConnection playerConnection;

	public EntityPlayer(PlayerConnection playerConnection) {
		this.playerConnection = playerConnection;
	}
}
