package de.beltafen.vanish.apis;

import de.beltafen.vanish.main.Main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A text input: an anvil holding the items that were set. A click in it is cancelled and handed
 * to the handler with the clicked slot and the clicked item's name (the text the player typed);
 * afterwards the anvil is closed if the handler wants it and is still open, and the listening
 * stops if the handler wants it.
 */
public class AnvilGUI {

	private Player player;
	private AnvilClickEventHandler handler;
	private HashMap<AnvilSlot, ItemStack> items = new HashMap<AnvilSlot, ItemStack>();
	private Inventory inv;
	private Listener listener;

	public AnvilGUI(final Player player, final AnvilClickEventHandler handler) {
		this.player = player;
		this.handler = handler;

		this.listener = new Listener() {
			@EventHandler
			public void onInventoryClick(InventoryClickEvent e) {
				// Each AnvilGUI has its own listener and reacts only to the anvil made by its
				// latest open(); other inventories are left untouched.
				if (e.getInventory() != inv) {
					return;
				}
				// Cancelled before the empty check, so no click inside the anvil can move an item,
				// even on an empty slot.
				e.setCancelled(true);

				ItemStack item = e.getCurrentItem();
				// An empty slot neither calls the handler nor stops the listening.
				if (item == null || item.getType() == Material.AIR) {
					return;
				}

				// Raw slot 1, the right input, has no AnvilSlot, so the handler gets a null slot
				// for it.
				AnvilSlot slot = null;
				for (AnvilSlot s : AnvilSlot.values()) {
					if (s.slot == e.getRawSlot()) {
						slot = s;
					}
				}
				// The display name is null for an item that was never renamed, so getText() can be
				// null.
				AnvilClickEvent clickEvent = new AnvilClickEvent(slot, item.getItemMeta().getDisplayName());
				AnvilGUI.this.handler.onAnvilClick(clickEvent);

				// The handler may have opened another menu already; only the anvil itself is closed.
				if (clickEvent.willClose && AnvilGUI.this.player.getOpenInventory().getTopInventory() == inv) {
					AnvilGUI.this.player.closeInventory();
				}
				// willDestroy starts as true, so one click on an item ends the listening unless
				// the handler calls setWillDestroy(false).
				if (clickEvent.willDestroy) {
					HandlerList.unregisterAll(listener);
				}
			}
		};
	}

	public void setSlot(AnvilSlot slot, ItemStack item) {
		items.put(slot, item);
	}

	public void open() {
		// A new anvil is made on each call and the items from setSlot are copied in, so a setSlot
		// after open() shows only on the next open().
		inv = Bukkit.createInventory(player, InventoryType.ANVIL);
		for (AnvilSlot slot : items.keySet()) {
			inv.setItem(slot.slot, items.get(slot));
		}
		player.openInventory(inv);
		Bukkit.getPluginManager().registerEvents(listener, Main.getInstance());
	}

	public enum AnvilSlot {
		INPUT_LEFT(0), OUTPUT(2);

		private int slot;

		AnvilSlot(int slot) {
			this.slot = slot;
		}
	}

	public interface AnvilClickEventHandler {
		void onAnvilClick(AnvilClickEvent event);
	}

	public static class AnvilClickEvent {
		private AnvilSlot slot;
		private String text;
		private boolean willClose = true;
		private boolean willDestroy = true;

		public AnvilClickEvent(AnvilSlot slot, String text) {
			this.slot = slot;
			this.text = text;
		}

		public AnvilSlot getSlot() {
			return slot;
		}

		public String getText() {
			return text;
		}

		public void setWillClose(boolean willClose) {
			this.willClose = willClose;
		}

		public void setWillDestroy(boolean willDestroy) {
			this.willDestroy = willDestroy;
		}
	}
}
