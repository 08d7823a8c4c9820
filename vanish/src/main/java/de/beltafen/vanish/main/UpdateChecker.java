package de.beltafen.vanish.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {

	private JavaPlugin plugin;
	private int projectId;

	public UpdateChecker(JavaPlugin plugin, int projectId) {
		this.plugin = plugin;
		this.projectId = projectId;
	}

	/**
	 * Asks the update service for the latest version of the resource; true when it differs from
	 * the running version. The service's address up to the resource id is the system property
	 * vanish.updateurl, else the plug-in site's public update address.
	 */
	public boolean checkForUpdates() throws Exception {
		URL url = new URL(System.getProperty("vanish.updateurl", "https://api.spigotmc.org/legacy/update.php?resource=") + projectId);
		BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
		// Only the first response line is compared, whole, with the running version. An empty
		// response gives null, which never equals it, so it reports an update.
		String newVersion = reader.readLine();
		reader.close();
		return !plugin.getDescription().getVersion().equals(newVersion);
	}
}
