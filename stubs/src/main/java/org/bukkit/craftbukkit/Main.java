// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real server.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * The console: java -jar stubs.jar PLUGIN.jar loads the plug-in with its data in ./plugins/,
 * then reads one player action a line from standard input until "stop"; a line it cannot carry out
 * is reported and the next one read.
 */
public class Main {
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		CraftServer server = new CraftServer(new File("."), out);
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Main.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line = in.readLine();
		while (line != null && handle(server, line, out)) {
			line = in.readLine();
		}
		if (line == null) {
			server.handle("stop");
		}
	}

	private static boolean handle(CraftServer server, String line, PrintStream out) {
		try {
			return server.handle(line);
		} catch (ArrayIndexOutOfBoundsException e) {
			out.println("Could not carry out \"" + line + "\": a word is missing");
		} catch (RuntimeException e) {
			out.println("Could not carry out \"" + line + "\": " + e.getMessage());
		}
		return true;
	}
}
