// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real Bukkit API.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
