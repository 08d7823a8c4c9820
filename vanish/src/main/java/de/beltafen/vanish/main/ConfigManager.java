/*
 * Loads config.yml when the class initializes; loadConfig then copies its Prefix and Server values
 * into Data with colour codes converted.
 */
package de.beltafen.vanish.main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

	static File file = new File("plugins//Vanish//config.yml");
	static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	public static String Prefix;
	public static String Server;
	
	public static void loadConfig()
	{
	// Each & becomes § and a trailing space is added, so "&7[V]" gives "§7[V] ".
	Data.Prefix = cfg.getString("Prefix").replace("&", "§") + " ";
	Data.Server = cfg.getString("Server").replace("&", "§") + " ";
	}
}
