// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real Bukkit API.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, DIAMOND, ARROW, CHEST, TRAPPED_CHEST, ENDER_CHEST, STAINED_GLASS_PANE, SKULL_ITEM, SIGN, PAPER,
	REDSTONE_COMPARATOR, REDSTONE_TORCH_ON, LEVER, REDSTONE_BLOCK, NAME_TAG, BARRIER
}
