/*
 * Builds a set of chest menus for viewing and changing the plugin's configuration, and turns
 * clicks in them into config writes. Each config*Menu method fills a new inventory with blank
 * panes, places labelled items whose lore shows values read from Main's static fields, and opens
 * it for the player. The menus are recognised later only by their title, Main.prefix plus a fixed
 * word. onInvClick matches that title and the clicked item's display name, then opens another
 * menu, flips a boolean, steps the game mode, or opens an AnvilGUI to take text. Each change is
 * set on Main.getInstance().getConfig(), saved, and followed by Main.reloadPlugin.
 */
package de.beltafen.vanish.util;

import de.beltafen.vanish.main.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Implements Listener for onInvClick. Every member is static and no field is kept, so each open
 * menu holds only what its builder read from Main at the moment it was built.
 */
public class ConfigGUI implements Listener{

	/**
	 * Opens the 27-slot root menu titled Main.prefix + "Config". It has three entries: a sign for
	 * the boolean flags at slot 11, a comparator for settings at 13, and paper for texts at 15.
	 * onInvClick opens the submenus by matching these exact display names and materials, so
	 * renaming one here means changing the matching string there. Every back button and every
	 * completed anvil edit returns to this menu.
	 */
	public static void configMainMenu(Player p) {
		// Runs before Main.prefix is read for the title below; every builder in this class starts
		// with the same call.
		Main.reloadPlugin();
		Inventory inv = Bukkit.createInventory(p, 27, Main.prefix + "Config");
		// Fills every slot with a pane whose display name is a single space. That name is not
		// null, so clicks on panes pass onInvClick's null checks and then match no branch. The
		// named items placed afterwards overwrite their slots.
		for (int i = 0; i < inv.getSize(); i++) {
			inv.setItem(i, new ItemAPI(Material.STAINED_GLASS_PANE,
					1, 7, new ArrayList<String>(), " ").build());
		}
		// The sign's lore only lists the flags the Booleans menu offers, padded by the bare "§8"
		// lines at the top and bottom; it shows no current values.
		ArrayList<String> booleansign = new ArrayList<String>();
		booleansign.add("§8");
		booleansign.add("§8* §7Enable Leave Join Message");
		booleansign.add("§8* §7Teleport To Old Position");
		booleansign.add("§8* §7Enable Chestloot");
		booleansign.add("§8* §7Tab enabled");
		booleansign.add("§8* §7Chat enabled");
		booleansign.add("§8* §7Enable Sounds");
		booleansign.add("§8* §7Enable VanishSeeOthers");
		booleansign.add("§8* §7Enable Title");
		booleansign.add("§8* §7Enable Actionbar");
		booleansign.add("§8* §7Enable VanisDamage");
		booleansign.add("§8* §7Enable RemoveItems");
		booleansign.add("§8");
		inv.setItem(11, new ItemAPI(Material.SIGN,
				1, 0, booleansign, "§8» §bBooleans").build());
		// The paper gets an empty lore list. onInvClick matches it by PAPER as well as by its
		// name, which it shares with a sign in the Messages menu.
		ArrayList<String> messagesign = new ArrayList<String>();
		inv.setItem(15, new ItemAPI(Material.PAPER,
				1, 0, messagesign, "§8» §bMessages").build());
		// The lore lists the two entries of the Settings menu, permission and game mode.
		ArrayList<String> settingsitem = new ArrayList<String>();
		settingsitem.add("§8");
		settingsitem.add("§8* §7Permission");
		settingsitem.add("§8* §7GameMode");
		settingsitem.add("§8");
		inv.setItem(13, new ItemAPI(Material.REDSTONE_COMPARATOR,
				1, 0, settingsitem, "§8» §bSettings").build());
		// Opening the new inventory replaces whatever menu the player had open, so going from one
		// menu to another never needs an explicit close.
		p.openInventory(inv);
	}









	/**
	 * Opens the 36-slot Booleans menu, with one item per flag in slots 10 to 16, 20, 21, 23 and
	 * 24, and a back button in the last slot, 35. A flag shows as a lit redstone torch when its
	 * Main field is true and as a lever when it is false. onInvClick reads that material back as
	 * the current value and writes the opposite, so the material shown must match the field. The
	 * second lore line prints the field, for example "§8» §atrue".
	 */
	public static void configBooleanMenu(Player p) {
		Main.reloadPlugin();
		Inventory inv = Bukkit.createInventory(p, 36, Main.prefix + "Booleans");
		for (int i = 0; i < inv.getSize(); i++) {
			inv.setItem(i, new ItemAPI(Material.STAINED_GLASS_PANE,
					1, 7, new ArrayList<String>(), " ").build());
		}
		ArrayList<String> ChatEnable = new ArrayList<String>();
		ChatEnable.add("§8» §eThe current is:");
		ChatEnable.add("§8» §a" + Main.Chatenabled);
		// The torch stands for true and the lever for false. The same pair of ifs repeats for each
		// flag below, each with its own slot. This one, Chat Enable at slot 10, is written by the
		// handler under "Chat.enabled".
		if (Main.Chatenabled == true) {
			inv.setItem(10, new ItemAPI(Material.REDSTONE_TORCH_ON,
					1, 0, ChatEnable, "§8» §bChat Enable").build());
		}
		if (Main.Chatenabled == false) {
			inv.setItem(10, new ItemAPI(Material.LEVER,
					1, 0, ChatEnable, "§8» §bChat Enable").build());
		}
		// Slot 11. The handler's matching branch writes "Setting.EnableLeaveJoinMessage".
		ArrayList<String> EnableLeaveJoinMessage = new ArrayList<String>();
		EnableLeaveJoinMessage.add("§8» §eThe current is:");
		EnableLeaveJoinMessage.add("§8» §a" + Main.JoinLeave);
		if (Main.JoinLeave == true) {
			inv.setItem(11, new ItemAPI(Material.REDSTONE_TORCH_ON,
					1, 0, EnableLeaveJoinMessage, "§8» §bEnable Leave Join Message").build());
		}
		if (Main.JoinLeave == false) {
			inv.setItem(11, new ItemAPI(Material.LEVER,
					1, 0, EnableLeaveJoinMessage, "§8» §bEnable Leave Join Message").build());
		}
		// Slot 12, read from Main.oldPosition and written as "Setting.TeleportToOldPosition".
		ArrayList<String> TeleportToOldPosition = new ArrayList<String>();
		TeleportToOldPosition.add("§8» §eThe current is:");
		TeleportToOldPosition.add("§8» §a" + Main.oldPosition);
		if (Main.oldPosition == true) {
			inv.setItem(12, new ItemAPI(Material.REDSTONE_TORCH_ON,
					1, 0, TeleportToOldPosition, "§8» §bTeleport To Old Position").build());
		}
		if (Main.oldPosition == false) {
			inv.setItem(12, new ItemAPI(Material.LEVER,
					1, 0, TeleportToOldPosition, "§8» §bTeleport To Old Position").build());
		}
		// Slot 13, read from Main.sounds and written as "Setting.EnableSounds".
		ArrayList<String> EnableSound = new ArrayList<String>();
		EnableSound.add("§8» §eThe current is:");
		EnableSound.add("§8» §a" + Main.sounds);
		if (Main.sounds == true) {
			inv.setItem(13, new ItemAPI(Material.REDSTONE_TORCH_ON,
					1, 0, EnableSound, "§8» §bEnable Sounds").build());
		}
		if (Main.sounds == false) {
			inv.setItem(13, new ItemAPI(Material.LEVER,
					1, 0, EnableSound, "§8» §bEnable Sounds").build());
		}
		// Slot 14, read from Main.getItemsFromChest and written as "Setting.EnableChestLoot".
		ArrayList<String> EnableChestLoot = new ArrayList<String>();
		EnableChestLoot.add("§8» §eThe current is:");
		EnableChestLoot.add("§8» §a" + Main.getItemsFromChest);
		if (Main.getItemsFromChest == true) {
			inv.setItem(14, new ItemAPI(Material.REDSTONE_TORCH_ON,
					1, 0, EnableChestLoot, "§8» §bEnable Chestloot").build());
		}
		if (Main.getItemsFromChest == false) {
			inv.setItem(14, new ItemAPI(Material.LEVER,
					1, 0, EnableChestLoot, "§8» §bEnable Chestloot").build());
		}
		// Slot 15, read from Main.Tabenabled and written as "Tab.enabled".
		ArrayList<String> Tabenabled = new ArrayList<String>();
		Tabenabled.add("§8» §eThe current is:");
		Tabenabled.add("§8» §a" + Main.Tabenabled);
		if (Main.Tabenabled == true) {
			inv.setItem(15, new ItemAPI(Material.REDSTONE_TORCH_ON,
					1, 0, Tabenabled, "§8» §bTab enabled").build());
		}
		if (Main.Tabenabled == false) {
			inv.setItem(15, new ItemAPI(Material.LEVER,
					1, 0, Tabenabled, "§8» §bTab enabled").build());
		}
		// Slot 16, the last flag on the second row, read from Main.vSeeOtherV and written as
		// "Setting.VanishSeeOtherVanish".
		ArrayList<String> VanishSeeOthers = new ArrayList<String>();
		VanishSeeOthers.add("§8» §eThe current is:");
		VanishSeeOthers.add("§8» §a" + Main.vSeeOtherV);
		if (Main.vSeeOtherV == true) {
			inv.setItem(16, new ItemAPI(Material.REDSTONE_TORCH_ON,
					1, 0, VanishSeeOthers, "§8» §bEnable VanishSeeOthers").build());
		}
		if (Main.vSeeOtherV == false) {
			inv.setItem(16, new ItemAPI(Material.LEVER,
					1, 0, VanishSeeOthers, "§8» §bEnable VanishSeeOthers").build());
		}
		// Slot 20 starts the third row's group, read from Main.title and written as
		// "Setting.EnableTitleMessage".
		ArrayList<String> Title = new ArrayList<String>();
		Title.add("§8» §eThe current is:");
		Title.add("§8» §a" + Main.title);
		if (Main.title == true) {
			inv.setItem(20, new ItemAPI(Material.REDSTONE_TORCH_ON,
					1, 0, Title, "§8» §bEnable Title").build());
		}
		if (Main.title == false) {
			inv.setItem(20, new ItemAPI(Material.LEVER,
					1, 0, Title, "§8» §bEnable Title").build());
		}
		// Slot 21, read from Main.actionbar and written as "Setting.EnableActionbarMessage".
		ArrayList<String> Actionbar = new ArrayList<String>();
		Actionbar.add("§8» §eThe current is:");
		Actionbar.add("§8» §a" + Main.actionbar);
		if (Main.actionbar == true) {
			inv.setItem(21, new ItemAPI(Material.REDSTONE_TORCH_ON,
					1, 0, Actionbar, "§8» §bEnable Actionbar").build());
		}
		if (Main.actionbar == false) {
			inv.setItem(21, new ItemAPI(Material.LEVER,
					1, 0, Actionbar, "§8» §bEnable Actionbar").build());
		}
		// Slot 23, read from Main.vanishcanhit and written as "Setting.VanishHitOtherPlayers";
		// slot 22 stays a pane.
		ArrayList<String> VanisDamage = new ArrayList<String>();
		VanisDamage.add("§8» §eThe current is:");
		VanisDamage.add("§8» §a" + Main.vanishcanhit);
		if (Main.vanishcanhit == true) {
			inv.setItem(23, new ItemAPI(Material.REDSTONE_TORCH_ON,
					1, 0, VanisDamage, "§8» §bEnable VanisDamage").build());
		}
		if (Main.vanishcanhit == false) {
			inv.setItem(23, new ItemAPI(Material.LEVER,
					1, 0, VanisDamage, "§8» §bEnable VanisDamage").build());
		}
		// Slot 24, read from Main.removeitems. Its display name "Enable RemoveInventory" is the
		// string the handler matches, and the handler writes it as "Setting.RemoveInventory".
		ArrayList<String> ClearInventory = new ArrayList<String>();
		ClearInventory.add("§8» §eThe current is:");
		ClearInventory.add("§8» §a" + Main.removeitems);
		if (Main.removeitems == true) {
			inv.setItem(24, new ItemAPI(Material.REDSTONE_TORCH_ON,
					1, 0, ClearInventory, "§8» §bEnable RemoveInventory").build());
		}
		if (Main.removeitems == false) {
			inv.setItem(24, new ItemAPI(Material.LEVER,
					1, 0, ClearInventory, "§8» §bEnable RemoveInventory").build());
		}
		// The back button is recognised by its name together with REDSTONE_BLOCK; clicking it
		// rebuilds the root menu.
		inv.setItem(35, new ItemAPI(Material.REDSTONE_BLOCK, 1, 0,
				new ArrayList<String>(), "§8« §cBack to the main menu").build());
		p.openInventory(inv);
	}















	/**
	 * Opens the 27-slot text menu. Its title, Main.prefix + "Messages", is the same as
	 * configMessageMessagesMenu's, so onInvClick handles both menus in the same title blocks and
	 * tells their items apart only by display name and material. The chat prefix tag sits at slot
	 * 11, the sign for the message list at 13 and the sign for title texts at 15.
	 */
	public static void configMessageMenu(Player p) {
		Main.reloadPlugin();
		Inventory inv = Bukkit.createInventory(p, 27, Main.prefix + "Messages");
		for (int i = 0; i < inv.getSize(); i++) {
			inv.setItem(i, new ItemAPI(Material.STAINED_GLASS_PANE,
					1, 7, new ArrayList<String>(), " ").build());
		}
		// Shows Main.Chatprefix. Clicking this tag opens an anvil that writes "Chat.prefix".
		ArrayList<String> chatprefixitem = new ArrayList<String>();
		chatprefixitem.add("§8» §eThe current is:");
		chatprefixitem.add("§8» §a" + Main.Chatprefix);
		inv.setItem(11, new ItemAPI(Material.NAME_TAG,
				1, 0, chatprefixitem, "§8» §bChange Chat Prefix").build());
		// This sign and the root menu's paper share the name "§8» §bMessages". The handler tells
		// them apart by title and by material, SIGN here and PAPER there, so one opens the message
		// list and the other opens this menu.
		ArrayList<String> messagessign = new ArrayList<String>();
		messagessign.add("§8");
		messagessign.add("§8* §7Prefix");
		messagessign.add("§8* §7Leave Message");
		messagessign.add("§8* §7Join Message");
		messagessign.add("§8* §7no-permission Message");		
		messagessign.add("§8* §7Visible Message");
		messagessign.add("§8* §7Invisible Message");
		messagessign.add("§8");
		inv.setItem(13, new ItemAPI(Material.SIGN,
				1, 0, messagessign, "§8» §bMessages").build());
		// Clicking this sign opens configMessageTitleMenu through the Messages-title block in
		// onInvClick.
		ArrayList<String> titlesign = new ArrayList<String>();
		titlesign.add("§8");
		titlesign.add("§8* §7Title Prefix");
		titlesign.add("§8* §7Title Activate");
		titlesign.add("§8* §7Title Deactivate");
		titlesign.add("§8");
		inv.setItem(15, new ItemAPI(Material.SIGN,
				1, 0, titlesign, "§8» §bTitle").build());
		// The back button sits in the last slot, 26, of this three-row menu, as it does in the
		// other 27-slot submenus.
		inv.setItem(26, new ItemAPI(Material.REDSTONE_BLOCK, 1, 0,
				new ArrayList<String>(), "§8« §cBack to the main menu").build());
		p.openInventory(inv);
	}











	/**
	 * Opens the 27-slot Titles menu with three name tags at slots 11, 13 and 15 that show
	 * Main.tPrefix, Main.tAktiviert and Main.tDeaktiviert. Each click opens an anvil that writes
	 * "Message.TitlePrefix", "Message.TitleActivate" or "Message.TitleDeactivate". "Change Prefix"
	 * uses the same name as an item in the Messages list, and the title decides which key is
	 * written.
	 */
	public static void configMessageTitleMenu(Player p) {
		Main.reloadPlugin();
		Inventory inv = Bukkit.createInventory(p, 27, Main.prefix + "Titles");
		for (int i = 0; i < inv.getSize(); i++) {
			inv.setItem(i, new ItemAPI(Material.STAINED_GLASS_PANE,
					1, 7, new ArrayList<String>(), " ").build());
		}
		ArrayList<String> titleprefixitem = new ArrayList<String>();
		titleprefixitem.add("§8» §eThe current is:");
		titleprefixitem.add("§8» §a" + Main.tPrefix);
		inv.setItem(11, new ItemAPI(Material.NAME_TAG,
				1, 0, titleprefixitem, "§8» §bChange Prefix").build());

		ArrayList<String> titlevisibleitem = new ArrayList<String>();
		titlevisibleitem.add("§8» §eThe current is:");
		titlevisibleitem.add("§8» §a" + Main.tAktiviert);
		inv.setItem(13, new ItemAPI(Material.NAME_TAG,
				1, 0, titlevisibleitem, "§8» §bChange Visibletext").build());

		ArrayList<String> titleinvisibleitem = new ArrayList<String>();
		titleinvisibleitem.add("§8» §eThe current is:");
		titleinvisibleitem.add("§8» §a" + Main.tDeaktiviert);
		inv.setItem(15, new ItemAPI(Material.NAME_TAG,
				1, 0, titleinvisibleitem, "§8» §bChange Invisibletext").build());
		inv.setItem(26, new ItemAPI(Material.REDSTONE_BLOCK, 1, 0,
				new ArrayList<String>(), "§8« §cBack to the main menu").build());
		p.openInventory(inv);
	}






	/**
	 * Opens the message list, also titled Main.prefix + "Messages". It has six name tags at slots
	 * 10, 11, 12, 14, 15 and 16, with slot 13 left as a pane. Each shows the current text from
	 * Main and, when clicked, opens an anvil that writes its own "Message.*" key.
	 */
	public static void configMessageMessagesMenu(Player p) {
		Main.reloadPlugin();
		Inventory inv = Bukkit.createInventory(p, 27, Main.prefix + "Messages");
		for (int i = 0; i < inv.getSize(); i++) {
			inv.setItem(i, new ItemAPI(Material.STAINED_GLASS_PANE,
					1, 7, new ArrayList<String>(), " ").build());
		}
		ArrayList<String> messagesprefix = new ArrayList<String>();
		messagesprefix.add("§8» §eThe current is:");
		// The lore shows Main.prefix, the same value that begins every menu title. The handler
		// stores edits to it under "Message.Prefix".
		messagesprefix.add("§8» §a" + Main.prefix);
		inv.setItem(10, new ItemAPI(Material.NAME_TAG,
				1, 0, messagesprefix, "§8» §bChange Prefix").build());
		ArrayList<String> messagesleavemmessage = new ArrayList<String>();
		messagesleavemmessage.add("§8» §eThe current is:");
		messagesleavemmessage.add("§8» §a" + Main.leavemessage);
		inv.setItem(11, new ItemAPI(Material.NAME_TAG,
				1, 0, messagesleavemmessage, "§8» §bChange LeaveMSG").build());
		ArrayList<String> messagesjoinmessage = new ArrayList<String>();
		messagesjoinmessage.add("§8» §eThe current is:");
		messagesjoinmessage.add("§8» §a" + Main.joinmessage);
		inv.setItem(12, new ItemAPI(Material.NAME_TAG,
				1, 0, messagesjoinmessage, "§8» §bChange JoinMSG").build());
		ArrayList<String> messagesnoperms = new ArrayList<String>();
		messagesnoperms.add("§8» §eThe current is:");
		// Main.noPerm is edited under the config key "Message.KeinePermissions".
		messagesnoperms.add("§8» §a" + Main.noPerm);
		inv.setItem(14, new ItemAPI(Material.NAME_TAG,
				1, 0, messagesnoperms, "§8» §bChange NoPermsMSG").build());
		ArrayList<String> messagesvisible = new ArrayList<String>();
		messagesvisible.add("§8» §eThe current is:");
		// The visible-message tag shows Main.nunSichtbar and is written as
		// "Message.VisibleMessage". The next tag shows Main.unSichtbar and is written as
		// "Message.InvisibleMessage".
		messagesvisible.add("§8» §a" + Main.nunSichtbar);
		inv.setItem(15, new ItemAPI(Material.NAME_TAG,
				1, 0, messagesvisible, "§8» §bChange VisibleMSG").build());
		ArrayList<String> messagesinvisible = new ArrayList<String>();
		messagesinvisible.add("§8» §eThe current is:");
		messagesinvisible.add("§8» §a" + Main.unSichtbar);
		inv.setItem(16, new ItemAPI(Material.NAME_TAG,
				1, 0, messagesinvisible, "§8» §bChange InvisibleMSG").build());
		inv.setItem(26, new ItemAPI(Material.REDSTONE_BLOCK, 1, 0,
				new ArrayList<String>(), "§8« §cBack to the main menu").build());
		p.openInventory(inv);
	}






	/**
	 * Opens the 27-slot Settings menu with the permission tag at slot 12 and the game mode tag at
	 * 14. Clicks on the game mode tag are handled in place, without reopening the menu; the
	 * permission tag opens an anvil.
	 */
	public static void configSettingsMenu(Player p) {
		Main.reloadPlugin();
		Inventory inv = Bukkit.createInventory(p, 27, Main.prefix + "Settings");
		for (int i = 0; i < inv.getSize(); i++) {
			inv.setItem(i, new ItemAPI(Material.STAINED_GLASS_PANE,
					1, 7, new ArrayList<String>(), " ").build());
		}
		ArrayList<String> permissionsitem = new ArrayList<String>();
		permissionsitem.add("§8» §eThe current is:");
		permissionsitem.add("§8» §a" + Main.permission);
		inv.setItem(12, new ItemAPI(Material.NAME_TAG,
				1, 0, permissionsitem, "§8» §bChange Permission").build());
		ArrayList<String> gamemodeitem = new ArrayList<String>();
		gamemodeitem.add("§8» §eThe current is:");
		// The game mode item passes Main.gamemodeInt as its second argument, where every other
		// item passes 1, and prints the same value in its lore. The click handler rebuilds it the
		// same way after each step.
		gamemodeitem.add("§8» §a" + Main.gamemodeInt);
		inv.setItem(14, new ItemAPI(Material.NAME_TAG,
				Main.gamemodeInt, 0, gamemodeitem, "§8» §bChange GameMode").build());
		inv.setItem(26, new ItemAPI(Material.REDSTONE_BLOCK, 1, 0,
				new ArrayList<String>(), "§8« §cBack to the main menu").build());
		p.openInventory(inv);
	}

	/**
	 * Receives every inventory click and acts only when the clicked inventory's name equals a menu
	 * title, that is Main.prefix plus the menu word, compared case-insensitively. The blocks below
	 * are separate ifs, not else-ifs, so several can run for one click. They stay apart because
	 * each also tests the title and the item's display name, and sometimes its material.
	 */
	@EventHandler
	public static void onInvClick(InventoryClickEvent e) {
		// inv is read once, before any branch opens another menu. Every later block therefore
		// tests the title of the menu that was clicked, not one opened by an earlier block in the
		// same call.
		Inventory inv = e.getInventory();
		ItemStack it = e.getCurrentItem();
		// The clicker is cast to Player before any check; p is the player every menu and anvil
		// below is opened for.
		Player p = (Player) e.getWhoClicked();
		// A click that lands in no inventory has no clicked inventory and ends here.
		if (e.getClickedInventory() == null) {
			return;
		}
		// Clicks on empty slots and unnamed items are ignored. Every later branch dereferences the
		// item, its meta and its display name.
		if (it == null || it.getType() == null || it.getItemMeta() == null || it.getItemMeta().getDisplayName() == null) {
			return;
		}
		// Clicks with the OUTSIDE slot type end here as well, before any title is compared.
		if (e.getSlotType() == InventoryType.SlotType.OUTSIDE) {
			return;
		}




		// Each block tests Main.permission on its own. A clicker without it gets none of the menu
		// behaviour, and none of the blocks cancels the click.
		if (e.getWhoClicked().hasPermission(Main.permission)) {
			if (inv.getName().equalsIgnoreCase(Main.prefix + "Config")) {
				// In the Config menu every click is cancelled, so no item can be taken out.
				e.setCancelled(true);
				// PAPER is the root menu's Messages entry. The sign with the same name lives in
				// the Messages menu and is handled two blocks further down.
				if (it.getType() == Material.PAPER) {
					if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bMessages")) {
						e.setCancelled(true);
						configMessageMenu(p);
					}
				}
			}
		}





		// Only configMessageMenu holds the Title sign. Clicking it opens the Titles menu, and the
		// Messages anvil block below finds no matching name for this click.
		if (e.getWhoClicked().hasPermission(Main.permission)) {
			if (inv.getName().equalsIgnoreCase(Main.prefix + "Messages")) {
				if (it.getType() == Material.SIGN) {
					if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bTitle")) {
						e.setCancelled(true);
						configMessageTitleMenu(p);
					}
				}
			}
		}




		// No cancel is needed here beyond the earlier Config block, which has already cancelled
		// every click in that menu.
		if (e.getWhoClicked().hasPermission(Main.permission)) {
			if (inv.getName().equalsIgnoreCase(Main.prefix + "Config")) {
				if (it.getType() == Material.REDSTONE_COMPARATOR) {
					if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bSettings")) {
						e.setCancelled(true);
						configSettingsMenu(p);
					}
				}
			}
		}




		// The SIGN test separates this entry from the root menu's PAPER of the same name. Clicking
		// it opens the message list, which reuses this menu's title.
		if (e.getWhoClicked().hasPermission(Main.permission)) {
			if (inv.getName().equalsIgnoreCase(Main.prefix + "Messages")) {
				if (it.getType() == Material.SIGN) {
					if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bMessages")) {
						e.setCancelled(true);
						configMessageMessagesMenu(p);
					}
				}
			}
		}




		// The Booleans sign opens the flag menu, which is rebuilt from Main's fields each time it
		// opens.
		if (e.getWhoClicked().hasPermission(Main.permission)) {
			if (inv.getName().equalsIgnoreCase(Main.prefix + "Config")) {
				if (it.getType() == Material.SIGN) {
					if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bBooleans")) {
						e.setCancelled(true);
						configBooleanMenu(p);
					}
				}
			}
		}




		// Cancels every click in the Settings menu, which also covers the permission block at the
		// end of this handler.
		if (e.getWhoClicked().hasPermission(Main.permission)) {
			if (inv.getName().equalsIgnoreCase(Main.prefix + "Settings")) {
				e.setCancelled(true);




				// cycles the game mode 0 -> 1 -> 2 -> 3 -> 0
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange GameMode")) {
					// Works on a copy and writes it back. A value above 3 matches neither branch,
					// so nothing changes; a negative value rises by one per click. Example: 1
					// becomes 2, slot 14 is rebuilt with 2, and "Setting.GameMode" is saved as 2.
					int gInt = Main.gamemodeInt;
					if (gInt < 3) {
						gInt += 1;
						// The slot is rebuilt in the open inventory so the new value shows without
						// reopening the menu. Main.gamemodeInt is set before the rebuild because
						// the item reads it.
						Main.gamemodeInt = gInt;
						ArrayList<String> gamemodeitem = new ArrayList<String>();
						gamemodeitem.add("§8» §eThe current is:");
						gamemodeitem.add("§8» §a" + Main.gamemodeInt);
						inv.setItem(14, new ItemAPI(Material.NAME_TAG,
								Main.gamemodeInt, 0, gamemodeitem, "§8» §bChange GameMode").build());
						// Set, save, reload: every change in this handler follows this order, so
						// the file is written before the reload runs.
						Main.getInstance().getConfig().set("Setting.GameMode", gInt);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
					} else if (gInt == 3) {
						// The wrap from 3 back to 0 repeats the same rebuild and save steps as the
						// increment branch above.
						gInt = 0;
						Main.gamemodeInt = gInt;
						ArrayList<String> gamemodeitem = new ArrayList<String>();
						gamemodeitem.add("§8» §eThe current is:");
						gamemodeitem.add("§8» §a" + Main.gamemodeInt);
						inv.setItem(14, new ItemAPI(Material.NAME_TAG,
								Main.gamemodeInt, 0, gamemodeitem, "§8» §bChange GameMode").build());
						Main.getInstance().getConfig().set("Setting.GameMode", gInt);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
					}
				}


				// The back button needs both its name and REDSTONE_BLOCK. The click was already
				// cancelled above, so the block cannot be taken out.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8« §cBack to the main menu")) {
					if (it.getType() == Material.REDSTONE_BLOCK) {
						configMainMenu(p);
					}
				}
			}
		}



		// Covers both menus titled Main.prefix + "Messages". The chat prefix item exists only in
		// configMessageMenu, and the other names exist only in configMessageMessagesMenu.
		if (e.getWhoClicked().hasPermission(Main.permission)) {
			if (inv.getName().equalsIgnoreCase(Main.prefix + "Messages")) {
				e.setCancelled(true);


				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange Chat Prefix")) {
					// The handler runs later, when the player clicks inside the anvil, and it
					// captures p from this click.
					AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler(){

						@Override
						public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
							// Only a click on the OUTPUT slot commits the edit. It closes and
							// discards the anvil, stores the name the event reports under
							// "Chat.prefix" exactly as given, saves, and confirms to the player.
							if(event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT){
								event.setWillClose(true);
								event.setWillDestroy(true);
								Main.getInstance().getConfig().set("Chat.prefix", event.getName());
								Main.getInstance().saveConfig();
								// Only the echoed text is converted: "%>" becomes "»", "&" becomes
								// "§" and "%<" becomes "«". For example, "&6VIP %>" is shown as
								// "§6VIP »" but stored with its "&" and "%>". These patterns
								// contain no regex metacharacters, so replaceAll treats them
								// literally.
								p.sendMessage(Main.prefix + "You changed the chat prefix to: " + event.getName().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));
								// The root menu is reopened before the trailing reload.
								// configMainMenu itself calls Main.reloadPlugin first, so its
								// title is built after a reload that follows the save.
								configMainMenu(p);
								Main.reloadPlugin();
							}
							else {
								// Clicks on any other anvil slot keep the anvil open and alive, so
								// only the output slot ends the edit.
								event.setWillClose(false);
								event.setWillDestroy(false);
							}
						}

					});

					// The left input gets a new NAME_TAG whose display name is the prompt. It is
					// built here, not taken from the player's inventory.
					ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
					ItemMeta im = i.getItemMeta();

					im.setDisplayName("Type your new chat prefix here");
					i.setItemMeta(im);

					gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

					// The anvil is opened only after its handler and input slot are set, so the
					// first output click already finds the handler.
					gui.open();
				}

				// This is the message list's "Change Prefix", written as "Message.Prefix". The
				// Titles menu has an item with the same name, handled in the Titles block with
				// "Message.TitlePrefix".
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange Prefix")) {
					AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler(){

						@Override
						public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
							if(event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT){
								event.setWillClose(true);
								event.setWillDestroy(true);
								Main.getInstance().getConfig().set("Message.Prefix", event.getName());
								Main.getInstance().saveConfig();
								// The confirmation is sent before any reload in this handler, so
								// it begins with Main.prefix as it stood before the new value was
								// saved.
								p.sendMessage(Main.prefix + "You changed the prefix to: " + event.getName().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));
								configMainMenu(p);
								Main.reloadPlugin();
							}
							else {
								event.setWillClose(false);
								event.setWillDestroy(false);
							}
						}

					});

					ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
					ItemMeta im = i.getItemMeta();

					im.setDisplayName("Type your new prefix here");
					i.setItemMeta(im);

					gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

					gui.open();
				}

				// The leave message edit writes "Message.LeaveMessage"; the anvil steps are the
				// same as for the prefix.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange LeaveMSG")) {
					AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler(){

						@Override
						public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
							if(event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT){
								event.setWillClose(true);
								event.setWillDestroy(true);
								Main.getInstance().getConfig().set("Message.LeaveMessage", event.getName());
								Main.getInstance().saveConfig();
								p.sendMessage(Main.prefix + "You changed the LeaveMSG to: " + event.getName().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));
								configMainMenu(p);
								Main.reloadPlugin();
							}
							else {
								event.setWillClose(false);
								event.setWillDestroy(false);
							}
						}

					});

					ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
					ItemMeta im = i.getItemMeta();

					im.setDisplayName("Type your new LeaveMSG here");
					i.setItemMeta(im);

					gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

					gui.open();
				}

				// The join message edit writes "Message.JoinMessage".
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange JoinMSG")) {
					AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler(){

						@Override
						public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
							if(event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT){
								event.setWillClose(true);
								event.setWillDestroy(true);
								Main.getInstance().getConfig().set("Message.JoinMessage", event.getName());
								Main.getInstance().saveConfig();
								p.sendMessage(Main.prefix + "You changed the JoinMSG to: " + event.getName().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));
								configMainMenu(p);
								Main.reloadPlugin();
							}
							else {
								event.setWillClose(false);
								event.setWillDestroy(false);
							}
						}

					});

					ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
					ItemMeta im = i.getItemMeta();

					im.setDisplayName("Type your new JoinMSG here");
					i.setItemMeta(im);

					gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

					gui.open();
				}

				// The no-permission message is stored under the key "Message.KeinePermissions",
				// the key that pairs with Main.noPerm in the lore.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange NoPermsMSG")) {
					AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler(){

						@Override
						public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
							if(event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT){
								event.setWillClose(true);
								event.setWillDestroy(true);
								Main.getInstance().getConfig().set("Message.KeinePermissions", event.getName());
								Main.getInstance().saveConfig();
								p.sendMessage(Main.prefix + "You changed the NoPermsMSG to: " + event.getName().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));
								configMainMenu(p);
								Main.reloadPlugin();
							}
							else {
								event.setWillClose(false);
								event.setWillDestroy(false);
							}
						}

					});

					ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
					ItemMeta im = i.getItemMeta();

					im.setDisplayName("Type your new NoPermsMSG here");
					i.setItemMeta(im);

					gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

					gui.open();
				}

				// The visible message edit writes "Message.VisibleMessage"; its menu lore showed
				// Main.nunSichtbar.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange VisibleMSG")) {
					AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler(){

						@Override
						public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
							if(event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT){
								event.setWillClose(true);
								event.setWillDestroy(true);
								Main.getInstance().getConfig().set("Message.VisibleMessage", event.getName());
								Main.getInstance().saveConfig();
								p.sendMessage(Main.prefix + "You changed the VisibleMSG to: " + event.getName().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));
								configMainMenu(p);
								Main.reloadPlugin();
							}
							else {
								event.setWillClose(false);
								event.setWillDestroy(false);
							}
						}

					});

					ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
					ItemMeta im = i.getItemMeta();

					im.setDisplayName("Type your new VisibleMSG here");
					i.setItemMeta(im);

					gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

					gui.open();
				}

				// The invisible message edit writes "Message.InvisibleMessage"; its menu lore
				// showed Main.unSichtbar.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange InvisibleMSG")) {
					AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler(){

						@Override
						public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
							if(event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT){
								event.setWillClose(true);
								event.setWillDestroy(true);
								Main.getInstance().getConfig().set("Message.InvisibleMessage", event.getName());
								Main.getInstance().saveConfig();
								p.sendMessage(Main.prefix + "You changed the InvisibleMSG to: " + event.getName().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));
								configMainMenu(p);
								Main.reloadPlugin();
							}
							else {
								event.setWillClose(false);
								event.setWillDestroy(false);
							}
						}

					});

					ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
					ItemMeta im = i.getItemMeta();

					im.setDisplayName("Type your new InvisibleMSG here");
					i.setItemMeta(im);

					gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

					gui.open();
				}

				// The back button works the same from either Messages-titled menu, since both
				// place it at slot 26 with the same name.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8« §cBack to the main menu")) {
					if (it.getType() == Material.REDSTONE_BLOCK) {
						configMainMenu(p);
					}
				}
			}
		}







		// The Titles block cancels all its clicks. It handles the three title texts, each through
		// an anvil that, once confirmed, returns to the root menu.
		if (e.getWhoClicked().hasPermission(Main.permission)) {
			if (inv.getName().equalsIgnoreCase(Main.prefix + "Titles")) {
				e.setCancelled(true);
				// Same display name as the message list's prefix item, but because this menu's
				// title is "Titles" the key written is "Message.TitlePrefix".
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange Prefix")) {
					AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler(){

						@Override
						public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
							if(event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT){
								event.setWillClose(true);
								event.setWillDestroy(true);
								// The raw text, including any "&" codes, is stored and later read
								// back by the reload.
								Main.getInstance().getConfig().set("Message.TitlePrefix", event.getName());
								Main.getInstance().saveConfig();
								p.sendMessage(Main.prefix + "You changed the titleprefix to: " + event.getName().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));
								configMainMenu(p);
								Main.reloadPlugin();
							}
							else {
								event.setWillClose(false);
								event.setWillDestroy(false);
							}
						}

					});

					ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
					ItemMeta im = i.getItemMeta();

					im.setDisplayName("Type your new titleprefix here");
					i.setItemMeta(im);

					gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

					gui.open();
				}

				// The Visibletext tag writes "Message.TitleActivate", the value shown from
				// Main.tAktiviert.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange Visibletext")) {
					AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler(){

						@Override
						public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
							if(event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT){
								event.setWillClose(true);
								event.setWillDestroy(true);
								Main.getInstance().getConfig().set("Message.TitleActivate", event.getName());
								Main.getInstance().saveConfig();
								p.sendMessage(Main.prefix + "You changed the activatetext to: " + event.getName().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));
								configMainMenu(p);
								Main.reloadPlugin();
							}
							else {
								event.setWillClose(false);
								event.setWillDestroy(false);
							}
						}

					});

					ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
					ItemMeta im = i.getItemMeta();

					im.setDisplayName("Type your new activatetext here");
					i.setItemMeta(im);

					gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

					gui.open();
				}

				// The Invisibletext tag writes "Message.TitleDeactivate", the value shown from
				// Main.tDeaktiviert.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange Invisibletext")) {
					AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler(){

						@Override
						public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
							if(event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT){
								event.setWillClose(true);
								event.setWillDestroy(true);
								Main.getInstance().getConfig().set("Message.TitleDeactivate", event.getName());
								Main.getInstance().saveConfig();
								p.sendMessage(Main.prefix + "You changed the deactivatetext to: " + event.getName().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));
								configMainMenu(p);
								Main.reloadPlugin();
							}
							else {
								event.setWillClose(false);
								event.setWillDestroy(false);
							}
						}

					});

					ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
					ItemMeta im = i.getItemMeta();

					im.setDisplayName("Type your new deactivatetext here");
					i.setItemMeta(im);

					gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

					gui.open();
				}

				// From the Titles menu the back button also goes to the root menu, not to the
				// Messages menu that led here.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8« §cBack to the main menu")) {
					if (it.getType() == Material.REDSTONE_BLOCK) {
						configMainMenu(p);
					}
				}
			}
		}











		// Each toggle reads the current value from the clicked item's material, torch for true and
		// lever for false, and writes the opposite. It then saves and reloads, and reopens the
		// whole menu through configBooleanMenu. Example: clicking a torch named Enable Title
		// writes false to "Setting.EnableTitleMessage".
		if (e.getWhoClicked().hasPermission(Main.permission)) {
			if (inv.getName().equalsIgnoreCase(Main.prefix + "Booleans")) {
				e.setCancelled(true);

				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bEnable Title")) {
					ArrayList<String> Title = new ArrayList<String>();
					Title.add("§8» §eThe current is:");
					// A material other than torch or lever matches neither branch and the click
					// only stays cancelled.
					if (it.getType() == Material.REDSTONE_TORCH_ON) {
						Main.getInstance().getConfig().set("Setting.EnableTitleMessage", false);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						Title.add("§8» §a" + Main.title);
						// This setItem changes the inventory that was clicked. configBooleanMenu
						// then opens a new inventory built from Main's fields, and that one is
						// what the player sees.
						inv.setItem(20, new ItemAPI(Material.LEVER,
								1, 0, Title, "§8» §bEnable Title").build());
						configBooleanMenu(p);
					} else if (it.getType() == Material.LEVER) {
						Main.getInstance().getConfig().set("Setting.EnableTitleMessage", true);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						Title.add("§8» §a" + Main.title);
						inv.setItem(20, new ItemAPI(Material.REDSTONE_TORCH_ON,
								1, 0, Title, "§8» §bEnable Title").build());
						configBooleanMenu(p);
					}
				}

				// Writes "Setting.EnableActionbarMessage" and, after the reload, reopens the menu
				// with Main.actionbar.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bEnable Actionbar")) {
					ArrayList<String> Actionbar = new ArrayList<String>();
					Actionbar.add("§8» §eThe current is:");
					if (it.getType() == Material.REDSTONE_TORCH_ON) {
						Main.getInstance().getConfig().set("Setting.EnableActionbarMessage", false);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						Actionbar.add("§8» §a" + Main.actionbar);
						inv.setItem(21, new ItemAPI(Material.LEVER,
								1, 0, Actionbar, "§8» §bEnable Actionbar").build());
						configBooleanMenu(p);
					} else if (it.getType() == Material.LEVER) {
						Main.getInstance().getConfig().set("Setting.EnableActionbarMessage", true);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						Actionbar.add("§8» §a" + Main.actionbar);
						inv.setItem(21, new ItemAPI(Material.REDSTONE_TORCH_ON,
								1, 0, Actionbar, "§8» §bEnable Actionbar").build());
						configBooleanMenu(p);
					}
				}

				// Matches the "Enable RemoveInventory" name used in configBooleanMenu and writes
				// "Setting.RemoveInventory".
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bEnable RemoveInventory")) {
					ArrayList<String> ClearInventory = new ArrayList<String>();
					ClearInventory.add("§8» §eThe current is:");
					if (it.getType() == Material.REDSTONE_TORCH_ON) {
						Main.getInstance().getConfig().set("Setting.RemoveInventory", false);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						ClearInventory.add("§8» §a" + Main.removeitems);
						inv.setItem(24, new ItemAPI(Material.LEVER,
								1, 0, ClearInventory, "§8» §bEnable RemoveInventory").build());
						configBooleanMenu(p);
					} else if (it.getType() == Material.LEVER) {
						Main.getInstance().getConfig().set("Setting.RemoveInventory", true);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						ClearInventory.add("§8» §a" + Main.removeitems);
						inv.setItem(24, new ItemAPI(Material.REDSTONE_TORCH_ON,
								1, 0, ClearInventory, "§8» §bEnable RemoveInventory").build());
						configBooleanMenu(p);
					}
				}

				// Writes "Setting.VanishHitOtherPlayers". The slot it sets in the clicked
				// inventory is replaced anyway when configBooleanMenu reopens the menu with the
				// item at 23.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bEnable VanisDamage")) {
					ArrayList<String> VanisDamage = new ArrayList<String>();
					VanisDamage.add("§8» §eThe current is:");
					if (it.getType() == Material.REDSTONE_TORCH_ON) {
						Main.getInstance().getConfig().set("Setting.VanishHitOtherPlayers", false);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						VanisDamage.add("§8» §a" + Main.vanishcanhit);
						inv.setItem(22, new ItemAPI(Material.LEVER,
								1, 0, VanisDamage, "§8» §bEnable VanisDamage").build());
						configBooleanMenu(p);
					} else if (it.getType() == Material.LEVER) {
						Main.getInstance().getConfig().set("Setting.VanishHitOtherPlayers", true);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						VanisDamage.add("§8» §a" + Main.vanishcanhit);
						inv.setItem(22, new ItemAPI(Material.REDSTONE_TORCH_ON,
								1, 0, VanisDamage, "§8» §bEnable VanisDamage").build());
						configBooleanMenu(p);
					}
				}

				// Writes "Setting.EnableSounds"; the reopened menu rebuilds slot 13 with the name
				// "Enable Sounds" that this branch matches.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bEnable Sounds")) {
					ArrayList<String> EnableSound = new ArrayList<String>();
					EnableSound.add("§8» §eThe current is:");
					if (it.getType() == Material.REDSTONE_TORCH_ON) {
						Main.getInstance().getConfig().set("Setting.EnableSounds", false);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						EnableSound.add("§8» §a" + Main.sounds);
						inv.setItem(13, new ItemAPI(Material.LEVER,
								1, 0, EnableSound, "§8» §bEnable Sounds").build());
						configBooleanMenu(p);
					} else if (it.getType() == Material.LEVER) {
						Main.getInstance().getConfig().set("Setting.EnableSounds", true);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						EnableSound.add("§8» §a" + Main.sounds);
						inv.setItem(13, new ItemAPI(Material.REDSTONE_TORCH_ON,
								1, 0, EnableSound, "§8» §bEnable Sound").build());
						configBooleanMenu(p);
					}
				}

				// Writes "Setting.EnableLeaveJoinMessage" for slot 11.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bEnable Leave Join Message")) {
					ArrayList<String> EnableLeaveJoinMessage = new ArrayList<String>();
					EnableLeaveJoinMessage.add("§8» §eThe current is:");
					if (it.getType() == Material.REDSTONE_TORCH_ON) {
						Main.getInstance().getConfig().set("Setting.EnableLeaveJoinMessage", false);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						EnableLeaveJoinMessage.add("§8» §a" + Main.JoinLeave);
						inv.setItem(11, new ItemAPI(Material.LEVER,
								1, 0, EnableLeaveJoinMessage, "§8» §bEnable Leave Join Message").build());
						configBooleanMenu(p);
					} else if (it.getType() == Material.LEVER) {
						Main.getInstance().getConfig().set("Setting.EnableLeaveJoinMessage", true);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						EnableLeaveJoinMessage.add("§8» §a" + Main.JoinLeave);
						inv.setItem(11, new ItemAPI(Material.REDSTONE_TORCH_ON,
								1, 0, EnableLeaveJoinMessage, "§8» §bEnable Leave Join Message").build());
						configBooleanMenu(p);
					}
				}

				// Writes "Setting.TeleportToOldPosition" for slot 12.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bTeleport To Old Position")) {
					ArrayList<String> TeleportToOldPosition = new ArrayList<String>();
					TeleportToOldPosition.add("§8» §eThe current is:");
					if (it.getType() == Material.REDSTONE_TORCH_ON) {
						Main.getInstance().getConfig().set("Setting.TeleportToOldPosition", false);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						TeleportToOldPosition.add("§8» §a" + Main.oldPosition);
						inv.setItem(12, new ItemAPI(Material.LEVER,
								1, 0, TeleportToOldPosition, "§8» §bTeleport To Old Position").build());
						configBooleanMenu(p);
					} else if (it.getType() == Material.LEVER) {
						Main.getInstance().getConfig().set("Setting.TeleportToOldPosition", true);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						TeleportToOldPosition.add("§8» §a" + Main.oldPosition);
						inv.setItem(12, new ItemAPI(Material.REDSTONE_TORCH_ON,
								1, 0, TeleportToOldPosition, "§8» §bTeleport To Old Position").build());
						configBooleanMenu(p);
					}
				}

				// The chat flag lives under "Chat.enabled", outside the "Setting." section the
				// other flags use.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChat Enable")) {
					ArrayList<String> ChatEnabled = new ArrayList<String>();
					ChatEnabled.add("§8» §eThe current is:");
					if (it.getType() == Material.REDSTONE_TORCH_ON) {
						Main.getInstance().getConfig().set("Chat.enabled", false);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						ChatEnabled.add("§8» §a" + Main.Chatenabled);
						inv.setItem(10, new ItemAPI(Material.LEVER,
								1, 0, ChatEnabled, "§8» §bChat Enable").build());
						configBooleanMenu(p);
					} else if (it.getType() == Material.LEVER) {
						Main.getInstance().getConfig().set("Chat.enabled", true);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						ChatEnabled.add("§8» §a" + Main.Chatenabled);
						inv.setItem(10, new ItemAPI(Material.REDSTONE_TORCH_ON,
								1, 0, ChatEnabled, "§8» §bChat Enable").build());
						configBooleanMenu(p);
					}
				}

				// Writes "Setting.EnableChestLoot"; the reopened item reads
				// Main.getItemsFromChest.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bEnable Chestloot")) {
					ArrayList<String> EnableChestLoot = new ArrayList<String>();
					EnableChestLoot.add("§8» §eThe current is:");
					if (it.getType() == Material.REDSTONE_TORCH_ON) {
						Main.getInstance().getConfig().set("Setting.EnableChestLoot", false);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						EnableChestLoot.add("§8» §a" + Main.getItemsFromChest);
						inv.setItem(14, new ItemAPI(Material.LEVER,
								1, 0, EnableChestLoot, "§8» §bEnable Chestloot").build());
						configBooleanMenu(p);
					} else if (it.getType() == Material.LEVER) {
						Main.getInstance().getConfig().set("Setting.EnableChestLoot", true);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						EnableChestLoot.add("§8» §a" + Main.getItemsFromChest);
						inv.setItem(14, new ItemAPI(Material.REDSTONE_TORCH_ON,
								1, 0, EnableChestLoot, "§8» §bEnable Chestloot").build());
						configBooleanMenu(p);
					}
				}

				// Writes "Setting.VanishSeeOtherVanish"; the reopened item reads Main.vSeeOtherV.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bEnable VanishSeeOthers")) {
					ArrayList<String> VanishSeeOthers = new ArrayList<String>();
					VanishSeeOthers.add("§8» §eThe current is:");
					if (it.getType() == Material.REDSTONE_TORCH_ON) {
						Main.getInstance().getConfig().set("Setting.VanishSeeOtherVanish", false);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						VanishSeeOthers.add("§8» §a" + Main.vSeeOtherV);
						inv.setItem(16, new ItemAPI(Material.LEVER,
								1, 0, VanishSeeOthers, "§8» §bEnable VanishSeeOthers").build());
						configBooleanMenu(p);
					} else if (it.getType() == Material.LEVER) {
						Main.getInstance().getConfig().set("Setting.VanishSeeOtherVanish", true);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						VanishSeeOthers.add("§8» §a" + Main.vSeeOtherV);
						inv.setItem(16, new ItemAPI(Material.REDSTONE_TORCH_ON,
								1, 0, VanishSeeOthers, "§8» §bEnable VanishSeeOthers").build());
						configBooleanMenu(p);
					}
				}

				// The tab flag lives under "Tab.enabled", again outside the "Setting." section.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bTab enabled")) {
					ArrayList<String> Tabenabled = new ArrayList<String>();
					Tabenabled.add("§8» §eThe current is:");
					if (it.getType() == Material.REDSTONE_TORCH_ON) {
						Main.getInstance().getConfig().set("Tab.enabled", false);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						Tabenabled.add("§8» §a" + Main.Tabenabled);
						inv.setItem(15, new ItemAPI(Material.LEVER,
								1, 0, Tabenabled, "§8» §bTab enabled").build());
						configBooleanMenu(p);
					} else if (it.getType() == Material.LEVER) {
						Main.getInstance().getConfig().set("Tab.enabled", true);
						Main.getInstance().saveConfig();
						Main.reloadPlugin();
						Tabenabled.add("§8» §a" + Main.Tabenabled);
						inv.setItem(15, new ItemAPI(Material.REDSTONE_TORCH_ON,
								1, 0, Tabenabled, "§8» §bTab enabled").build());
						configBooleanMenu(p);
					}
				}

				// The Booleans back button sits at slot 35; as elsewhere, both its name and
				// REDSTONE_BLOCK must match.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8« §cBack to the main menu")) {
					if (it.getType() == Material.REDSTONE_BLOCK) {
						configMainMenu(p);
					}
				}
			}
		}







		// Runs after the Settings block above, which already cancelled the click. This branch also
		// requires NAME_TAG, so the permission anvil opens only from the tag itself.
		if (e.getWhoClicked().hasPermission(Main.permission)) {
			if (inv.getName().equalsIgnoreCase(Main.prefix + "Settings")) {
				if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange Permission")) {
					if (it.getType() == Material.NAME_TAG) {
						e.setCancelled(true);
						AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler(){

							@Override
							public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
								if(event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT){
									event.setWillClose(true);
									event.setWillDestroy(true);
									// Stores the typed text raw as "Setting.Permission". The
									// Settings menu lore shows Main.permission, the same field
									// every block in this handler checks.
									Main.getInstance().getConfig().set("Setting.Permission", event.getName());
									Main.getInstance().saveConfig();
									p.sendMessage(Main.prefix + "You changed the permission to: " + event.getName().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));
									// As with the other anvils, the player returns to the root
									// menu, whose builder reloads before it opens.
									configMainMenu(p);
									Main.reloadPlugin();
								}
								else {
									event.setWillClose(false);
									event.setWillDestroy(false);
								}
							}

						});

						ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
						ItemMeta im = i.getItemMeta();

						im.setDisplayName("Type your new permission here");
						i.setItemMeta(im);

						gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

						gui.open();
					}
				}
			}
		}
	}
}
