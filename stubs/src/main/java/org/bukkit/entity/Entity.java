// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {
	Location getLocation();

	boolean teleport(Location location);

	boolean teleport(Entity destination);
}
