// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
	private final InventoryType type;
	private final String title;
	private ItemStack[] items;

	public Inventory(InventoryType type, int size, String title) {
		this.type = type;
		this.title = title;
		this.items = new ItemStack[size];
	}

	public InventoryType getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] contents) {
		items = new ItemStack[items.length];
		System.arraycopy(contents, 0, items, 0, Math.min(contents.length, items.length));
	}

	/** Puts each item into the first empty slot and returns those that found none. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		// Never tops up similar partial stacks, unlike Bukkit, which fills those before empty
		// slots.
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < add.length; i++) {
			int slot = 0;
			while (slot < items.length && items[slot] != null) {
				slot++;
			}
			if (slot < items.length) {
				items[slot] = add[i];
			} else {
				left.put(i, add[i]);
			}
		}
		return left;
	}

	public void clear() {
		items = new ItemStack[items.length];
	}
}
