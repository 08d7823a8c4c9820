// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real Bukkit API.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private final Material type;
	private final BlockState state;

	public Block(Material type, BlockState state) {
		this.type = type;
		this.state = state;
	}

	public Material getType() {
		return type;
	}

	public BlockState getState() {
		return state;
	}
}
