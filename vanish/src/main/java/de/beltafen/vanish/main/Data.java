/*
 * Holds the shared Prefix and Server strings that ConfigManager.loadConfig fills, plus a YAML
 * configuration read from spawns.yml at class initialization.
 */
package de.beltafen.vanish.main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class Data {
	
	public static String Prefix;
	public static String Server;
	
	public static File file = new File("plugins//Community//spawns.yml");
	
    public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
}
