// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

public class YamlConfiguration extends FileConfiguration {
	/** An empty configuration when the file does not exist. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try {
				config.load(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}
}
