// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real Bukkit API.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
	public PlayerInventory() {
		super(InventoryType.PLAYER, InventoryType.PLAYER.getDefaultSize(), InventoryType.PLAYER.getDefaultTitle());
	}
}
