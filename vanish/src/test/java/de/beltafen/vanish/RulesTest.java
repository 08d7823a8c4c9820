/*
 * Checks single rules, branches and error paths, each on a Console that the test builds itself,
 * because no shared setup exists; the teardown closes whatever Console is left in c. The covered
 * rules are the update check outcomes, the mapping of game mode numbers, the permission tiers, the
 * message replacements, how a partial config is filled in, and sounds.
 */
package de.beltafen.vanish;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.GameMode;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static de.beltafen.vanish.Console.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest {
	@TempDir
	File dir;
	Console c;

	@AfterEach
	void stop() {
		c.close();
	}

	@Test
	void updateCheckAnswerAndFailure() throws Exception {
		c = new Console(dir, "1.0");
		// Serving the plug-in's own version 1.0 yields the up-to-date answer.
		has(c.output(), "No update there! You are up to date");
		c.close();
		// With null nothing listens, so the check fails, the plug-in disables itself, and a later
		// /v only answers that it is disabled.
		c = new Console(new File(dir, "other"), null);
		has(c.output(), "Could not proceed update-checking, plugin disabled!", "wurde deaktiviert");
		has(c.run("join Alice " + CMD, "Alice /v"), "plugin is disabled");
	}

	@Test
	void gameModeNumberToGameMode() throws Exception {
		c = new Console(dir, "1.0");
		// Each config number n from 0 to 3 must give GameMode.values()[n] when Alice vanishes.
		for (int mode = 0; mode < 4; mode++) {
			c.restart("Setting.GameMode", mode);
			has(c.run("join Alice " + CMD, "Alice /v", "look Alice"), "Alice at world 0.0 64.0 0.0, " + GameMode.values()[mode]);
		}
	}

	@Test
	void permissionTiersAndAdminNotification() throws Exception {
		c = new Console(dir, "1.0");
		String[] joins = { "join Admin " + ADMIN, "join Team " + TEAM, "join Perm " + CMD, "join Plain", "join Alice " + CMD };
		c.run(joins);
		String out = c.run("Alice /v", "look Admin", "look Team", "look Perm", "look Plain");
		// Admin, team and command permission holders all still see the vanished Alice, but the
		// plain player does not; only the admin-tier player gets the notice, exactly once.
		has(out, "Admin sees [Team, Perm, Plain, Alice]", "Team sees [Admin, Perm, Plain, Alice]", "Perm sees [Admin, Team, Plain, Alice]",
				"Plain sees [Admin, Team, Perm]");
		assertEquals(1, count(out, "ist dem Vanish betreten"));
		has(out, "[Admin] " + PREFIX + "§aDer Spieler §eAlice §aist dem Vanish betreten");
		// Turning MessageToAdminEnabled off silences the notice.
		c.restart("Setting.MessageToAdminEnabled", false);
		c.run(joins);
		hasNot(c.run("Alice /v"), "ist dem Vanish betreten");
	}

	@Test
	void everyMessageGetsItsReplacements() throws Exception {
		c = new Console(dir, "1.0");
		// Every configurable message gets its own colour and marker, so each expected line proves
		// that message was read, had & turned into §, %> into » and %< into «, and had %player%
		// filled in.
		c.restart("Message.Prefix", "&1P%>", "Chat.prefix", "&2C%> ", "Message.LeaveMessage", "&3L%<%player%",
				"Message.JoinMessage", "&3J%<%player%", "Message.KeinePermissions", "&4N%>", "Message.VisibleMessage", "&5V%<",
				"Message.InvisibleMessage", "&6I%>", "Message.MessageToAdmin", "&7A%> %player%", "Message.Chest.Name", "&8K%<",
				"Message.TeleportedToPlayer", "&9T%> %player%", "Message.TitlePrefix", "&aH%>", "Message.TitleActivate", "&bE%<",
				"Message.TitleDeactivate", "&cD%>", "Setting.EnableChestLoot", false);
		// Bob's /v without permission produces the no-permission message, and Alice's chat while
		// vanished uses Chat.prefix.
		String out = c.run("join Admin " + CMD + " " + ADMIN, "join Alice " + CMD, "join Bob", "Alice /v", "Alice chat x",
				"Alice open chest STONE", "Admin /v list", "Admin click 9", "Alice /v", "Bob /v");
		has(out, "[Alice] §1P»§6I»", "[Alice] title: §aH»", "[Alice] subtitle: §bE«", "[Alice] actionbar: §1P»§bE«", "[Bob] §1P»§3L«Alice",
				"[Admin] §1P»§7A» Alice", "[Alice] §2C» x", "[Alice] opens inventory: §8K«", "[Admin] opens inventory: §1P»Playerlist",
				"[Admin] §1P»§9T» Alice", "[Alice] §1P»§5V«", "[Alice] subtitle: §cD»", "[Bob] §1P»§3J«Alice", "[Bob] §1P»§4N»");
	}

	@Test
	void partialConfigGetsMissingKeys() throws Exception {
		c = new Console(dir, "1.0");
		// A config holding only some keys is written while the server is stopped; on start the
		// file is kept without the creation notice.
		c.run("stop");
		Files.write(c.file("plugins/Vanish/config.yml").toPath(), ("Setting:\n  Permission: system.vanish.command\n"
				+ "  EnableLeaveJoinMessage: true\n  TeleportToOldPosition: true\nMessage:\n  Prefix: '&8%> &bVanish &8%> &a'\n"
				+ "  LeaveMessage: '&e%player% ging'\n  JoinMessage: '&e%player% kam'\n  KeinePermissions: '&cNein'\n")
				.getBytes(StandardCharsets.UTF_8));
		c.start();
		hasNot(c.output(), "A config was created!");
		// Key and value pairs for the absent keys as they are added; some differ from a fresh
		// file, such as EnableChestLoot false, which a fresh file stores as true.
		Object[] expected = { "Setting.LANGUAGE", "DE", "Setting.LOG", true, "Setting.MessageToAdminEnabled", true,
				"Message.MessageToAdmin", "&aDer Spieler &e%player% &aist dem Vanish betreten", "Setting.EnableChestLoot", false,
				"Message.VisibleMessage", "&aDu bist nun Sichtbar!", "Message.InvisibleMessage", "&cDu bist nun unsichtbar!",
				"Setting.GameMode", 1, "Chat.enabled", true, "Chat.prefix", "&bV&8%> &a%player% &8%> §e", "Setting.VanishSeeOtherVanish", true,
				"Setting.EnableSounds", true, "Setting.VanishHitOtherPlayers", true, "Setting.AdminPermission", "system.vanish.admin",
				"Setting.RemoveInventory", true, "Setting.EnableTitleMessage", true, "Setting.EnableActionbarMessage", true,
				"Setting.TeamPermission", "system.vanish.team", "Message.TeleportedToPlayer", "&aDu hast dich zu &e%player% &ateleportiert",
				"Setting.EnablePickUpItems", true, "Setting.EnablePickUpArrows", true, "Setting.EnableDropItems", true,
				"Message.TitlePrefix", "&8%> &bVanish &8%<", "Message.TitleActivate", "&eAktiviert", "Message.TitleDeactivate", "&cDeaktviert",
				"Message.Chest.Name", "&aChest - Nur sehen" };
		for (int i = 0; i < expected.length; i += 2) {
			assertEquals(expected[i + 1], c.config((String) expected[i]), (String) expected[i]);
		}
		// The keys taken from the written file still work, so vanishing uses its German message.
		has(c.run("join Alice " + CMD, "Alice /v"), "[Alice] " + PREFIX + "§cDu bist nun unsichtbar!");
	}

	@Test
	void soundsPlayWhileEnabled() throws Exception {
		c = new Console(dir, "1.0");
		// The Admin vanishing Bob plays LEVEL_UP for both of them. Bob's own refused /v plays
		// ANVIL_LAND for him, and the Admin gets ANVIL_LAND exactly twice in this run.
		String[] lines = { "join Admin " + CMD + " " + ADMIN, "join Bob", "Admin /v Bob", "Bob /v", "Admin /v hilfe" };
		String out = c.run(lines);
		has(out, "[Admin] sound: LEVEL_UP", "[Bob] sound: LEVEL_UP", "[Bob] sound: ANVIL_LAND");
		assertEquals(2, count(out, "[Admin] sound: ANVIL_LAND"));
		// With EnableSounds off, the same lines produce no sound line at all.
		c.restart("Setting.EnableSounds", false);
		hasNot(c.run(lines), "sound:");
	}
}
