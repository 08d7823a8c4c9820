// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.projectiles.ProjectileSource;

public interface Player extends HumanEntity, CommandSender, ProjectileSource {
	String getDisplayName();

	void setAllowFlight(boolean flight);

	void setFlying(boolean value);

	void hidePlayer(Player player);

	void showPlayer(Player player);

	boolean canSee(Player player);

	void playSound(Location location, Sound sound, float volume, float pitch);
}
