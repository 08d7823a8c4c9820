package de.beltafen.vanish.main;

import de.beltafen.vanish.commands.Vanish;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Static helpers over the vanish state held in Vanish.list and Vanish.oldloc.
 */
public class VanishAPI {

	private static HashMap<Player, Integer> tasks = new HashMap<>();

	public static boolean isPlayerInVanish(Player player) {
		return Vanish.list.contains(player);
	}
	
	/**
	 * true adds the player to the vanish list, false removes them. When TeleportToOldPosition is
	 * on, the position is stored on vanish and restored on unvanish. Positions are keyed by
	 * display name, so a name change in between loses the stored location.
	 */
	public static void setVanish(final Player player, boolean vanish) {
		if(vanish == true) {
			Vanish.list.add(player);
			Bukkit.getConsoleSender().sendMessage(player + "wurde in dem Vanish gesetzt");
			if(Main.oldPosition == true) {
				Location loc = player.getLocation();
				Vanish.oldloc.put(player.getDisplayName(), loc);
			} 
		} else if(vanish == false) {
			Vanish.list.remove(player);
			Bukkit.getConsoleSender().sendMessage(player + "wurde in aus dem Vanish gesetzt");
			if(Main.oldPosition == true) {
				// If no position was stored, for example because the player was never vanished
				// through this method, the teleport is skipped and the remove does nothing.
				Location loc = Vanish.oldloc.get(player.getDisplayName());
				if(loc != null) {
					player.teleport(loc);
				}
				Vanish.oldloc.remove(player.getDisplayName());
			
			}
		}
				
		// Re-apply the player's visibility for everyone once per second, with one task per player
		// that replaces the one of an earlier call
		if(tasks.containsKey(player)) {
			Bukkit.getScheduler().cancelTask(tasks.remove(player));
		}
		tasks.put(player, Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {

				@Override
				public void run() {
				// The task starts immediately (delay 0) and repeats every 20 ticks on the main
				// thread until the player goes offline. Each run hides or shows the player for all
				// online players based on current list membership, which also covers players who
				// joined later.
				if(!player.isOnline()) {
					Bukkit.getScheduler().cancelTask(tasks.remove(player));
				} else if(Vanish.list.contains(player)) {
					for(Player all : Bukkit.getOnlinePlayers()) {
						all.hidePlayer(player);
					}
				} else if(!Vanish.list.contains(player)) {
					for(Player all : Bukkit.getOnlinePlayers()) {
						all.showPlayer(player);
				}
						
			
			}
					
		}
			}, 0l, 20L));
	}
}
