// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real Bukkit API.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST(27, "Chest"), ENDER_CHEST(27, "Ender Chest"), ANVIL(3, "Repairing"), PLAYER(36, "Player");

	private final int size;
	private final String title;

	InventoryType(int size, String title) {
		this.size = size;
		this.title = title;
	}

	public int getDefaultSize() {
		return size;
	}

	public String getDefaultTitle() {
		return title;
	}

	public enum SlotType {
		CONTAINER, RESULT, OUTSIDE
	}
}
