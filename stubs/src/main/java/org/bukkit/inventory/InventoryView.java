// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real Bukkit API.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {
	private final HumanEntity player;
	private final Inventory top;

	public InventoryView(HumanEntity player, Inventory top) {
		this.player = player;
		this.top = top;
	}

	public HumanEntity getPlayer() {
		return player;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public String getTitle() {
		return top.getTitle();
	}
}
