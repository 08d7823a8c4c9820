// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;
	private boolean enabled;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();

	/** Reads plugin.yml from the class loader, makes its main class and gives it plugins/NAME as data folder. */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
		InputStream stream = loader.getResourceAsStream("plugin.yml");
		PluginDescriptionFile description = new PluginDescriptionFile(stream);
		stream.close();
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
		plugin.description = description;
		plugin.dataFolder = new File(pluginsFolder, description.getName());
		for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
			Map<String, Object> values = entry.getValue() == null ? new LinkedHashMap<String, Object>() : entry.getValue();
			String usage = values.get("usage") == null ? "/" + entry.getKey() : String.valueOf(values.get("usage"));
			Object aliases = values.get("aliases");
			plugin.commands.put(entry.getKey(), new PluginCommand(entry.getKey(), usage,
					aliases instanceof List ? (List<String>) aliases : new ArrayList<String>()));
		}
		return plugin;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			Bukkit.getConsoleSender().sendMessage("[" + getName() + "] " + (enabled ? "Enabling " : "Disabling ") + getName() + " v" + description.getVersion());
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getName() {
		return description.getName();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/**
	 * Only a command's exact name from plugin.yml is found here; Bukkit looks it up in the
	 * server's command map, where aliases are registered too.
	 */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public List<PluginCommand> getCommands() {
		return new ArrayList<PluginCommand>(commands.values());
	}

	public FileConfiguration getConfig() {
		// Unlike Bukkit, no defaults are taken from a config.yml inside the plug-in jar; only the
		// data folder's file is read.
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
