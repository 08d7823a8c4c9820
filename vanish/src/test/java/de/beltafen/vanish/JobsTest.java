/*
 * Drives the vanish plug-in end to end through a fresh Console in a temporary folder for each
 * test. Each test types console lines such as joins with permissions, commands, menu clicks, anvil
 * text, looks and ticks. It then checks the captured console output, the saved config.yml or the
 * log file. The setup builds a Console that serves update version 1.0, and the teardown closes
 * whatever Console is held in c, so a test that swaps in its own must close the old one first. A
 * restart rewrites config keys and empties the plug-in's static vanish list and old-location map,
 * so players join again after it.
 */
package de.beltafen.vanish;

import de.beltafen.vanish.commands.Vanish;
import de.beltafen.vanish.main.ConfigManager;
import de.beltafen.vanish.main.Data;
import de.beltafen.vanish.main.VanishAPI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static de.beltafen.vanish.Console.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** One test for each job of shared/DESIGN.md, in its order. */
class JobsTest {
	/**
	 * An admin-tier joiner holds both the command and the admin permission, which the tests need
	 * for /v config, /v list, vanishing another player and receiving the admin notice.
	 */
	static final String ADMIN_JOIN = "join Admin " + CMD + " " + ADMIN;

	@TempDir
	File dir;
	/**
	 * Tests that need another served version replace this; the teardown closes whichever Console
	 * it holds at the end.
	 */
	Console c;

	@BeforeEach
	void start() throws Exception {
		c = new Console(dir, "1.0");
	}

	@AfterEach
	void stop() {
		c.close();
	}

	@Test
	void startWritesDefaultsAndReportsAnUpdate() throws Exception {
		// The new Console uses an empty subfolder and serves 2.0, so a fresh config is written and
		// the check reports an update against the plug-in's 1.0.
		c.close();
		c = new Console(new File(dir, "other"), "2.0");
		has(c.output(), "A config was created!", "<{ Version 1.0 }>", "§cLanguage §8>> §eDE", "An update was found!");
		// The prefix is stored with & colour codes and the %> marker; PREFIX is the same text
		// after loading, with & turned into § and %> into ».
		assertEquals("&8%> &bVanish &8%> &a", c.config("Message.Prefix"));
		assertEquals(1, c.config("Setting.GameMode"));
		has(c.run("join Alice " + CMD, "Alice /vanish"), "[Alice] " + PREFIX + "§cDu bist nun unsichtbar!");
	}

	@Test
	void vanishAndBack() throws Exception {
		// Bob has no permission, Admin has admin rights and Alice may vanish; Alice stands at 5 70
		// 5 before she vanishes.
		c.run("join Bob", ADMIN_JOIN, "join Alice " + CMD, "Alice pickup", "Alice goto world 5 70 5");
		// tick 20 advances the server clock; together with the vanish itself it yields the two
		// action-bar lines counted below.
		String out = c.run("Alice /v", "look Alice", "look Bob", "tick 20");
		// Bob, who has no permission, receives a fake leave message and stops seeing Alice, while
		// the Admin is told she vanished; Alice becomes CREATIVE and flying.
		has(out, "[Alice] " + PREFIX + "§cDu bist nun unsichtbar!", "[Alice] title: §8» §bVanish §8«", "[Alice] subtitle: §eAktiviert",
				"[Admin] " + PREFIX + "§aDer Spieler §eAlice §aist dem Vanish betreten", "[Bob] " + PREFIX + "§eAlice hat den Server verlassen",
				"Alice at world 5.0 70.0 5.0, CREATIVE, flying true", "Bob sees [Admin]", "[Alice] sound: LEVEL_UP");
		hasNot(out, "STONE");
		assertEquals(2, count(out, "[Alice] actionbar: " + PREFIX + "§eAktiviert"));
		// Alice moves to 9 70 9 while vanished, yet the look after she reappears reports 5 70 5
		// with SURVIVAL and no flight. With TeleportToOldPosition at its starting value, she
		// returns to where she vanished.
		out = c.run("Alice goto world 9 70 9", "Alice /v", "look Bob", "look Alice");
		has(out, "[Alice] " + PREFIX + "§aDu bist nun Sichtbar!", "[Bob] " + PREFIX + "§eAlice hat den Server betreten",
				"Bob sees [Admin, Alice]", "Alice at world 5.0 70.0 5.0, SURVIVAL, flying false", "[Alice] sound: LEVEL_UP");
		c.restart("Setting.TeleportToOldPosition", false);
		// With the old-position return off, Alice vanishes, and the Admin flips slot 12 of the
		// Booleans menu, which is TeleportToOldPosition according to booleansMenuFlipsEachSetting.
		// Alice must still reappear without an exception.
		c.run(ADMIN_JOIN, "join Alice " + CMD, "join Bob", "Alice /v", "Admin /v config", "Admin click 11", "Admin click 12");
		out = c.run("Alice /v", "look Bob");
		has(out, "[Alice] " + PREFIX + "§aDu bist nun Sichtbar!", "Bob sees [Admin, Alice]");
		hasNot(out, "Exception");
	}

	@Test
	void adminVanishesAnotherPlayer() {
		// Carol is a plain player who must stop seeing Bob; Alice holds only the command
		// permission and is refused when she targets someone else.
		c.run(ADMIN_JOIN, "join Alice " + CMD, "join Bob", "join Carol");
		String out = c.run("Admin /v Bob", "look Carol", "look Bob");
		has(out, "[Bob] " + PREFIX + "§cDu bist nun unsichtbar!", "Carol sees [Admin, Alice]", "Bob at world 0.0 64.0 0.0, CREATIVE, flying true");
		has(c.run("Admin /v Bob", "look Carol"), "[Bob] " + PREFIX + "§aDu bist nun Sichtbar!", "Carol sees [Admin, Alice, Bob]");
		out = c.run("Alice /v Bob", "look Carol");
		has(out, "[Alice] " + PREFIX + "§cDu hast keine Rechte dazu!", "Carol sees [Admin, Alice, Bob]");
	}

	@Test
	void listShowsHeadsAndTeleports() {
		c.run(ADMIN_JOIN, "join Alice " + CMD, "Alice goto world 7 65 7", "Alice /v");
		// /v list puts a head for the vanished Alice at slot 9, and clicking it teleports the
		// Admin to her position 7 65 7.
		has(c.run("Admin /v list", "look Admin"), "Admin has open " + PREFIX + "Playerlist", "  9: SKULL_ITEM §8» §aAlice");
		has(c.run("Admin click 9", "look Admin"), "[Admin] " + PREFIX + "§aDu hast dich zu §eAlice §ateleportiert", "Admin at world 7.0 65.0 7.0");
	}

	@Test
	void configMenusAndUpdateNotice() throws Exception {
		c.close();
		c = new Console(new File(dir, "other"), "2.0");
		// Slot 11 opens Booleans and 35 returns to Config; 13 opens Settings and 26 returns; 15
		// opens Messages, a second 15 opens Titles, and 26 returns. The update notice appears
		// because 2.0 is served.
		String out = c.run(ADMIN_JOIN, "Admin /v config", "Admin click 11", "Admin click 35", "Admin click 13", "Admin click 26",
				"Admin click 15", "Admin click 15", "Admin click 26");
		has(out, "[Admin] " + PREFIX + "§a§lEin Update wurde gefunden!");
		// Keeps only the inventory titles the Admin opened, with the shared prefix cut off, so
		// that their exact order can be compared.
		List<String> opened = new ArrayList<String>();
		for (String line : out.split("\n")) {
			if (line.startsWith("[Admin] opens inventory: " + PREFIX)) {
				opened.add(line.substring(("[Admin] opens inventory: " + PREFIX).length()));
			}
		}
		assertEquals(Arrays.asList("Config", "Booleans", "Config", "Settings", "Config", "Messages", "Titles", "Config"), opened);
	}

	@Test
	void booleansMenuFlipsEachSetting() {
		// keys[i] is the setting toggled by slots[i] of the Booleans menu, so the two arrays must
		// stay aligned one to one.
		String[] keys = { "Chat.enabled", "Setting.EnableLeaveJoinMessage", "Setting.TeleportToOldPosition", "Setting.EnableSounds",
				"Setting.EnableChestLoot", "Setting.MessageToAdminEnabled", "Setting.VanishSeeOtherVanish", "Setting.EnableTitleMessage",
				"Setting.EnableActionbarMessage", "Setting.VanishHitOtherPlayers", "Setting.RemoveInventory" };
		int[] slots = { 10, 11, 12, 13, 14, 15, 16, 20, 21, 23, 24 };
		c.run(ADMIN_JOIN, "Admin /v config", "Admin click 11");
		for (int i = 0; i < slots.length; i++) {
			// Every setting starts true. The first click shows a LEVER and stores false, the
			// second shows REDSTONE_TORCH_ON and stores true, so each pass leaves the config as it
			// found it.
			has(c.run("Admin click " + slots[i], "look Admin"), "  " + slots[i] + ": LEVER ");
			assertEquals(false, c.config(keys[i]), keys[i]);
			has(c.run("Admin click " + slots[i], "look Admin"), "  " + slots[i] + ": REDSTONE_TORCH_ON ");
			assertEquals(true, c.config(keys[i]), keys[i]);
		}
	}

	@Test
	void messagesAndTitlesAreTypedIntoTheAnvil() {
		c.run(ADMIN_JOIN, "join Alice " + CMD, "Admin /v config", "Admin click 15", "Admin click 13", "Admin click 12");
		has(c.run("Admin type &eHallo %player%", "Admin click 0", "look Admin"), "Admin has open Repairing");
		// The confirm click on result slot 2 is cancelled, the text is stored with its & codes
		// unchanged, and the Config menu opens again.
		has(c.run("Admin click 2"), "Admin click 2: cancelled", "[Admin] " + PREFIX + "You changed the JoinMSG to: §eHallo %player%",
				"[Admin] opens inventory: " + PREFIX + "Config");
		assertEquals("&eHallo %player%", c.config("Message.JoinMessage"));
		// From Config, two clicks on 15 reach Titles, whose slot 11 asks for the title prefix;
		// here the confirm on slot 2 follows the typing without a click on slot 0.
		has(c.run("Admin click 15", "Admin click 15", "Admin click 11", "Admin type &6Tarnung", "Admin click 2"),
				"You changed the titleprefix to: §6Tarnung");
		assertEquals("&6Tarnung", c.config("Message.TitlePrefix"));
		// The first /v shows the new title; the second makes Alice visible again, so the Admin
		// gets the new join message with %player% filled in.
		has(c.run("Alice /v", "Alice /v"), "[Alice] title: §6Tarnung", "[Admin] " + PREFIX + "§eHallo Alice");
	}

	@Test
	void settingsMenuPermissionsGameModeAndLog() {
		// Slot 11 of Settings asks for the team permission; once it is saved, Tom, who holds only
		// vanish.team, still sees the vanished Alice.
		c.run(ADMIN_JOIN, "join Alice " + CMD, "Admin /v config", "Admin click 13", "Admin click 11", "Admin type vanish.team");
		has(c.run("Admin click 2"), "You changed the teampermission to: vanish.team");
		assertEquals("vanish.team", c.config("Setting.TeamPermission"));
		has(c.run("join Tom vanish.team", "join Carol", "Alice /v", "look Tom"), "Tom sees [Admin, Alice, Carol]");
		c.run("Admin click 13");
		// Each click on slot 14 of Settings moves the stored game mode from its starting value 1
		// through 2, 3 and 0 back to 1, and the name tag shows the new number.
		for (int mode : new int[] { 2, 3, 0, 1 }) {
			has(c.run("Admin click 14", "look Admin"), "14: NAME_TAG §8» §bChange GameMode [§8» §eThe current is:, §8» §a" + mode + "]");
			assertEquals(mode, c.config("Setting.GameMode"));
		}
		// Slot 16 of Settings switches Setting.LOG off.
		c.run("Admin click 16");
		assertEquals(false, c.config("Setting.LOG"));
	}

	@Test
	void helpInTheConfiguredLanguage() throws Exception {
		String out = c.run("join Alice " + CMD, "Alice /v hilfe");
		has(out, "[Alice] " + PREFIX + "Vanish Command Übersicht", PREFIX + "/v list Um die Vanish Spieler aufzulisten");
		// A holder of only the command permission gets German help without the /v config line.
		hasNot(out, "/v config");
		// A plain restart must keep German, so the language survives being read back from the
		// file.
		c.restart();
		has(c.run("join Alice " + CMD, "Alice /v hilfe"), "Vanish Command Übersicht");
		c.restart("Setting.LANGUAGE", "EN");
		// After LANGUAGE is set to EN, the admin gets the English help including the config
		// command.
		has(c.run(ADMIN_JOIN, "Admin /v hilfe"), "Vanish Command Helppage", PREFIX + "/v config to configure the plugin");
	}

	@Test
	void vanishedChatReachesVanishedOnly() {
		c.run("join Alice " + CMD, "join Bob " + CMD, "join Carol", "Alice /v", "Bob /v");
		// With Alice and Bob both vanished, Alice's chat carries the vanish chat prefix and
		// reaches only vanished players, while Carol's ordinary chat still reaches both of them.
		String out = c.run("Alice chat &ahallo");
		has(out, "[Bob] §bV§8» §aAlice §8» §e§ahallo", "[Alice] §bV§8» §aAlice §8» §e§ahallo");
		hasNot(out, "[Carol]");
		has(c.run("Carol chat hi"), "[Alice] <Carol> hi", "[Bob] <Carol> hi");
		// A chat event that another listener already cancelled must remain cancelled afterwards.
		assertTrue(staysCancelled(new AsyncPlayerChatEvent(Bukkit.getPlayer("Carol"), "muted")));
	}

	@Test
	void chestsWhileVanished() throws Exception {
		c.run("join Alice " + CMD, "Alice /v");
		// While Alice is vanished, opening an ender chest or chest cancels the real open and shows
		// the inventory instead; with chest loot on, clicking slot 0 is allowed.
		String out = c.run("Alice open ender_chest", "Alice open chest DIAMOND", "Alice click 0", "look Alice");
		has(out, "Alice open ender_chest: cancelled", "[Alice] opens inventory: Ender Chest", "Alice open chest: cancelled",
				"[Alice] opens inventory: Chest", "Alice click 0: allowed", "  0: DIAMOND");
		Inventory chest = Bukkit.createInventory(null, InventoryType.CHEST);
		chest.addItem(new ItemStack(Material.DIAMOND));
		// This fires a right-click on a real chest block holding a diamond, so taking slot 0 from
		// the view must remove the diamond from that chest's own inventory.
		Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(Bukkit.getPlayer("Alice"), Action.RIGHT_CLICK_BLOCK,
				new Block(Material.CHEST, new Chest(chest))));
		c.run("Alice click 0");
		assertNull(chest.getItem(0), "the taken diamond left the chest");
		// With chest loot off, the shown copy takes its title from Message.Chest.Name and clicks
		// in it are cancelled.
		c.restart("Setting.EnableChestLoot", false);
		out = c.run("join Alice " + CMD, "Alice /v", "Alice open trapped_chest DIAMOND", "Alice click 0");
		has(out, "[Alice] opens inventory: §aChest - Nur sehen", "Alice click 0: cancelled");
	}

	@Test
	void vanishedAttackersDealNoDamageWhenSwitchedOff() throws Exception {
		c.run("join Alice " + CMD, "join Bob", "Alice /v");
		// While VanishHitOtherPlayers is on, a vanished attacker deals damage, and a damage event
		// cancelled elsewhere stays cancelled.
		has(c.run("Alice hit Bob"), "Alice hit Bob: dealt");
		assertTrue(staysCancelled(new EntityDamageByEntityEvent(Bukkit.getPlayer("Bob"), Bukkit.getPlayer("Alice"))));
		c.restart("Setting.VanishHitOtherPlayers", false);
		c.run("join Alice " + CMD, "join Bob", "Alice /v");
		// With the setting off, Alice's five attacks (melee, arrow, snowball, egg and hook)
		// account for exactly the five cancelled lines, and Bob's two attacks on the vanished
		// Alice still land.
		String out = c.run("Alice hit Bob", "Alice hit Bob arrow", "Alice hit Bob snowball", "Alice hit Bob egg", "Alice hit Bob hook",
				"Bob hit Alice", "Bob hit Alice arrow");
		assertEquals(5, count(out, "Alice hit Bob"));
		assertEquals(5, count(out, ": cancelled"));
		has(out, "Bob hit Alice: dealt", "Bob hit Alice arrow: dealt");
	}

	@Test
	void joinersDoNotSeeVanishedAndQuitIsSilent() {
		c.run("join Alice " + CMD, "join Bob", "Alice /v");
		// Players who join after Alice vanished are handled by permission: plain Carol does not
		// see her, while Dave with the admin permission does.
		has(c.run("join Carol", "join Dave " + ADMIN, "look Carol", "look Dave"), "Carol sees [Bob, Dave]", "Dave sees [Alice, Bob, Carol]");
		// Alice's quit while vanished sends no leave line to the others, Bob's ordinary quit does,
		// and the quit removes Alice from the vanish list.
		String out = c.run("quit Alice", "quit Bob");
		hasNot(out, "Alice left the game\n[");
		has(out, "[Carol] §eBob left the game");
		assertTrue(Vanish.list.isEmpty());
	}

	@Test
	void dropAndPickupBySettings() throws Exception {
		c.run("join Alice " + CMD, "Alice /v");
		has(c.run("Alice drop", "Alice pickup", "Alice pickup arrow"), "Alice drop: allowed", "Alice pickup: allowed", "Alice pickup arrow: allowed");
		String[] actions = { "drop", "pickup", "pickup arrow" };
		// Each pass turns exactly one of drop, pickup and arrow pickup off (index off). Only that
		// action is cancelled for the vanished Alice, and the visible Bob is never affected.
		for (int off = 0; off < 3; off++) {
			c.restart("Setting.EnableDropItems", off != 0, "Setting.EnablePickUpItems", off != 1, "Setting.EnablePickUpArrows", off != 2);
			c.run("join Alice " + CMD, "join Bob", "Alice /v");
			for (int i = 0; i < 3; i++) {
				has(c.run("Alice " + actions[i], "Bob " + actions[i]), "Alice " + actions[i] + (i == off ? ": cancelled" : ": allowed"),
						"Bob " + actions[i] + ": allowed");
			}
		}
	}

	@Test
	void apiHidesAndShows() throws Exception {
		// The API hides and shows a player who has no permission at all, both with and without the
		// old-position return, and Bob's view follows each change.
		for (boolean oldPosition : new boolean[] { true, false }) {
			c.restart("Setting.TeleportToOldPosition", oldPosition);
			c.run("join Alice", "join Bob");
			Player alice = Bukkit.getPlayer("Alice");
			VanishAPI.setVanish(alice, true);
			assertTrue(VanishAPI.isPlayerInVanish(alice));
			has(c.run("look Bob"), "Bob sees []");
			VanishAPI.setVanish(alice, false);
			assertFalse(VanishAPI.isPlayerInVanish(alice));
			has(c.run("look Bob"), "Bob sees [Alice]");
		}
		// Alice is vanished through the API, the Admin flips the TeleportToOldPosition lever, and
		// making her visible through the API must still show her to Bob.
		VanishAPI.setVanish(Bukkit.getPlayer("Alice"), true);
		c.run(ADMIN_JOIN, "Admin /v config", "Admin click 11", "Admin click 12");
		VanishAPI.setVanish(Bukkit.getPlayer("Alice"), false);
		has(c.run("look Bob"), "Bob sees [Alice, Admin]");
	}

	@Test
	void disableShowsEveryone() {
		c.run("join Alice " + CMD, "join Bob", "Alice /v");
		// Stopping the server disables the plug-in, which makes the vanished Alice visible to Bob
		// again and empties the vanish list.
		has(c.run("stop", "look Bob"), "Vanish by [devname] wurde deaktiviert", "Bob sees [Alice]");
		assertTrue(Vanish.list.isEmpty());
	}

	@Test
	void configManagerLoadsPrefixAndServer() throws Exception {
		// The file is written to a relative path in the working directory rather than the console
		// folder, and ConfigManager is called directly; the loaded Prefix and Server get & turned
		// into § and a trailing space.
		File file = new File("plugins/Vanish/config.yml");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "Prefix: '&aVanish'\nServer: '&bServer'\n".getBytes(StandardCharsets.UTF_8));
		ConfigManager.loadConfig();
		assertEquals("§aVanish ", Data.Prefix);
		assertEquals("§bServer ", Data.Server);
	}

	@Test
	void logGetsOneDatedLineForEachChange() throws Exception {
		// Alice vanishes three times and then quits while vanished, which logs the fourth entry.
		// The Admin moves the game mode from 1 to 2, and slot 16 turns logging off, so Alice's
		// last vanish writes nothing.
		c.run("join Bob", "join Carol", "join Alice " + CMD, "Alice /v", "Alice /v", "Alice /v", "quit Alice", ADMIN_JOIN,
				"Admin /v config", "Admin click 13", "Admin click 14", "Admin click 16", "join Alice " + CMD, "Alice /v");
		List<String> lines = Files.readAllLines(c.file("plugins/Vanish.log").toPath(), StandardCharsets.UTF_8);
		List<String> messages = new ArrayList<String>();
		for (String line : lines) {
			// Each line must carry the dated prefix in the form dd.MM.yyyy - HH:mm:ss, and only
			// the text after "] - " is compared.
			assertTrue(line.matches("VanishLOG: \\[\\d\\d\\.\\d\\d\\.\\d{4} - \\d\\d:\\d\\d:\\d\\d \\] - .*"), line);
			messages.add(line.substring(line.indexOf("] - ") + 4));
		}
		assertEquals(Arrays.asList("Alice joined the vanishmode", "Alice left the vanishmode", "Alice joined the vanishmode",
				"Alice left the vanishmode", "Admin changed the gamemode to 2"), messages);
	}
}
