package de.beltafen.vanish;

import de.beltafen.vanish.commands.Vanish;
import de.beltafen.vanish.main.Main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

import com.sun.net.httpserver.HttpServer;

import stubs.UpdateService;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The stand-in server in a folder of its own, with the plug-in loaded from its plugin.yml and the
 * update service stand-in on 127.0.0.1; lines are console actions, as typed at the start.
 */
class Console {
	static final String CMD = "system.vanish.command", ADMIN = "system.vanish.admin", TEAM = "system.vanish.team";
	static final String PREFIX = "§8» §bVanish §8» §a";

	private final File folder;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final HttpServer updates;
	private CraftServer server;

	/** servedVersion null: no update service listens. */
	Console(File folder, String servedVersion) throws Exception {
		this.folder = folder;
		// The service is started even when servedVersion is null, so the URL below names a port.
		// The "1.0" is served only to fill the map. The service is stopped right after, so nothing
		// answers on that port.
		updates = UpdateService.start(0, Collections.singletonMap("44430", servedVersion == null ? "1.0" : servedVersion));
		// This must be set before start(), because the plug-in loads there. It is a JVM-wide
		// property, so the newest Console decides the URL.
		System.setProperty("vanish.updateurl", "http://127.0.0.1:" + updates.getAddress().getPort() + "/");
		if (servedVersion == null) {
			updates.stop(0);
		}
		start();
	}

	void start() throws Exception {
		// These statics outlive a server, so they are cleared here. Otherwise vanished players and
		// the language would carry over into the next start.
		Vanish.list.clear();
		Vanish.oldloc.clear();
		Main.lang = null;
		// Autoflush makes printed lines reach bytes before output() reads them.
		server = new CraftServer(folder, new PrintStream(bytes, true, "UTF-8"));
		server.load(getClass().getClassLoader());
	}

	/** Stops the server, sets the config keys (path, value, ...) in config.yml and starts again. */
	void restart(Object... settings) throws Exception {
		// The server stops before config.yml is edited, and the next load reads the edited file.
		run("stop");
		FileConfiguration config = YamlConfiguration.loadConfiguration(file("plugins/Vanish/config.yml"));
		// Settings come in path/value pairs. An odd count throws ArrayIndexOutOfBoundsException,
		// and a non-String path throws ClassCastException.
		for (int i = 0; i < settings.length; i += 2) {
			config.set((String) settings[i], settings[i + 1]);
		}
		config.save(file("plugins/Vanish/config.yml"));
		start();
	}

	/** What the console printed for these lines. */
	String run(String... lines) {
		bytes.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return output();
	}

	String output() {
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	File file(String path) {
		return new File(folder, path);
	}

	/**
	 * The file is read anew on each call, so only saved values are seen.
	 */
	Object config(String path) {
		return YamlConfiguration.loadConfiguration(file("plugins/Vanish/config.yml")).get(path);
	}

	void close() {
		server.handle("stop");
		updates.stop(0);
	}

	static void has(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out.contains(part), "missing " + part + " in:\n" + out);
		}
	}

	static void hasNot(String out, String... parts) {
		for (String part : parts) {
			assertFalse(out.contains(part), "unexpected " + part + " in:\n" + out);
		}
	}

	/** Hands the event on as cancelled by another plug-in before; true when it stays cancelled. */
	static boolean staysCancelled(Cancellable event) {
		// Pre-cancelling the event checks that the plug-in never lifts another plug-in's cancel.
		event.setCancelled(true);
		Bukkit.getPluginManager().callEvent((Event) event);
		return event.isCancelled();
	}

	static int count(String out, String part) {
		// The limit -1 keeps trailing empty strings, so a match at the end counts. For example,
		// counting "," in "a,b," splits into 3 pieces, giving 2. Matches never overlap: "aa" in
		// "aaa" counts 1.
		return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
