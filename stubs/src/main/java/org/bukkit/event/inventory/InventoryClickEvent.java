// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A click on a slot of the top inventory of a view. */
public class InventoryClickEvent extends Event implements Cancellable {
	private final InventoryView view;
	private final InventoryType.SlotType slotType;
	private final int slot;
	private final ItemStack current;
	private boolean cancel;

	public InventoryClickEvent(InventoryView view, InventoryType.SlotType slotType, int slot, ItemStack current) {
		this.view = view;
		this.slotType = slotType;
		this.slot = slot;
		this.current = current;
	}

	public InventoryView getView() {
		return view;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public Inventory getClickedInventory() {
		return slotType == InventoryType.SlotType.OUTSIDE ? null : view.getTopInventory();
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	public InventoryType.SlotType getSlotType() {
		return slotType;
	}

	public int getSlot() {
		return slot;
	}

	/**
	 * Same as getSlot in this stub; in Bukkit the raw slot numbers the whole view.
	 */
	public int getRawSlot() {
		return slot;
	}

	public ItemStack getCurrentItem() {
		return current;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
