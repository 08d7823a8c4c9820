package de.beltafen.vanish.main;

import de.beltafen.vanish.commands.Vanish;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class VanishAPI {
	
	/**
	 * A player counts as vanished exactly when present in Vanish.list.
	 */
	public static boolean isPlayerInVanish(Player player){
		if(Vanish.list.contains(player)){
			return true;
		}else{
			return false;
		}		
	}
	
	/**
	 * Hides or shows the player in either case; with oldPosition off no location is stored or
	 * restored.
	 */
	public static void setVanish(Player player, boolean vanish){
		if(vanish){
			Vanish.list.add(player);
		Bukkit.getConsoleSender().sendMessage(player + "wurde in dem Vanish gesetzt");
		if (Main.oldPosition == true){
			Location loc = player.getLocation();
			// The location is keyed by display name, so the same name must be in use when leaving
			// vanish for the lookup to find it.
			Vanish.oldloc.put(player.getDisplayName(), loc);
		}
		new Vanish().setinvisible(player);
		}else if(!vanish){
			Vanish.list.remove(player);
		    Bukkit.getConsoleSender().sendMessage(player + "wurde in aus dem Vanish gesetzt");
		    if (Main.oldPosition == true) {
		      // Teleports back to the location stored on entry, if any, then removes it, so each
		      // stored location is used only once.
		      Location loc = Vanish.oldloc.get(player.getDisplayName());
		      if (loc != null) {
		        player.teleport(loc);
		      }
		      Vanish.oldloc.remove(player.getDisplayName());
			}
		    new Vanish().setvisible(player);
		}
	}

}
