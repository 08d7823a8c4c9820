/*
 * Runs a vanish feature for a Bukkit server: a command toggles players in and out of a hidden
 * state, and event handlers keep that state consistent as players join, chat, fight, open chests
 * and quit. Static fields hold the vanished players, their saved locations and their action bar
 * task ids, and every handler reads them. Entering vanish adds the player to the list before
 * hiding them from everyone. Leaving removes them and cancels their task before showing them
 * again, so the repeating task and the chat and damage checks stop treating them as vanished.
 */
package de.beltafen.vanish.commands;

import static de.beltafen.vanish.main.Main.*;

import de.beltafen.vanish.main.Main;
import de.beltafen.vanish.main.UpdateChecker;
import de.beltafen.vanish.util.ConfigGUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Egg;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Serves as both command executor and event listener; because all state is static, every instance
 * shares one vanish list and one set of maps.
 */
public class Vanish implements CommandExecutor, Listener{
	
	// Read by the async chat thread while the main thread adds and removes players.
	public static List<Player> list = new CopyOnWriteArrayList<Player>();
	/**
	 * Location at the moment of vanishing, keyed by display name, stored only while oldPosition is
	 * on; the entry is removed when the player leaves vanish or quits.
	 */
	public static HashMap<String, Location> oldloc = new HashMap<>();
	/**
	 * Scheduler task id of each vanished player's repeating action bar task; the id is removed
	 * from the map in the same call that cancels it, so no cancelled id stays behind.
	 */
	public static HashMap<Player, Integer> actionbarTask = new HashMap<>();
	/**
	 * Reassigned on every join to the joining player's scoreboard, so it holds the most recent
	 * joiner's board.
	 */
	public static Scoreboard sb;
	
	/**
	 * Dispatches on the first argument: no argument toggles the sender, "config" opens the
	 * settings menu, "list" prints vanished names, an online player's name toggles that player,
	 * and anything else prints help. Main.permission gates the whole command; config and toggling
	 * others also need AdminPermission.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
		
		// Only a player can vanish; console and command-block senders get the no-permission text.
		if(!(sender instanceof Player)) {
			sender.sendMessage(prefix +noPerm);
			return true;
		}
		Player p = (Player) sender;
		
		// Any other command name routed here gets the no-permission reply instead.
		if(cmd.getName().equalsIgnoreCase("v") || cmd.getName().equalsIgnoreCase("vanish")) {
			if (p.hasPermission(Main.permission)) {
				if (args.length == 0) {
				// Membership in the list alone decides the direction of the toggle.
				if(list.contains(p)) {
					list.remove(p);
					if(actionbarTask.containsKey(p)) {
						Bukkit.getScheduler().cancelTask(actionbarTask.remove(p));
					}
					p.setAllowFlight(false);
					p.setFlying(false);
					// Leaving vanish always sets survival, whatever mode the player had before
					// vanishing.
					p.setGameMode(GameMode.SURVIVAL);
					if(removeitems) {
						p.getInventory().clear();
					}
					p.sendMessage(prefix +nunSichtbar);
					if(Main.Tabenabled) {
						
					}
					if(title) {
						sendTitle(p, 5, 25, 5, tPrefix, tDeaktiviert);
					}
					if(sounds) {
						p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
					}
					if(actionbar) {
						sendActionBar(p, prefix + tDeaktiviert);
					}
					// Every online player can see the player again, including players who joined
					// while they were hidden.
					for(Player all : Bukkit.getOnlinePlayers()) {
						all.showPlayer(p);
						if(Tabenabled) {
						}
					}
					// Here the check is on the other vanished player: those without
					// AdminPermission become hidden from the player who just reappeared. The
					// player is already out of the list, so they are not in this loop.
					if(vSeeOtherV) {
						for(Player all : list) {
							if(!all.hasPermission(AdminPermission)) {
								p.hidePlayer(all);
							}
							if(Tabenabled) {
							}
						}
					}
					// The join message is broadcast on reappearing, so it looks to others as if
					// the player had just joined.
					if(JoinLeave) {
						for(Player all : Bukkit.getOnlinePlayers()) {	
							all.sendMessage(prefix +joinmessage.replace("%player%", p.getName()));
						}
					}
					if(oldPosition) {
						// The saved location is looked up and removed by display name, the same key
						// used when it was stored on vanishing. Without one the player stays put.
						Location loc = oldloc.get(p.getDisplayName());
						// With a different world, a new Location is built from the world's name
						// and block coordinates; getBlockX floors, so x 10.7 becomes 10 and -3.2
						// becomes -4. In the same world the exact saved location is used.
						if(loc != null && loc.getWorld() != p.getLocation().getWorld()) {
							Location oloc = new Location(Bukkit.getWorld(loc.getWorld().getName()), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), loc.getYaw(), loc.getPitch());
							p.teleport(oloc);
						}else if(loc != null) {
							p.teleport(loc);
						}
						oldloc.remove(p.getDisplayName());
					}
				}else {
					// The list's add always returns true, so this branch runs whenever the player
					// was not already in the list.
					if(list.add(p)) {
						p.setAllowFlight(true);
						p.setFlying(true);
						// Values 0 to 3 pick a game mode; any other value leaves the current mode
						// as it is.
						if (gamemodeInt == 0) {
							p.setGameMode(GameMode.SURVIVAL);
						}else if (gamemodeInt == 1) {
							p.setGameMode(GameMode.CREATIVE);
						}else if (gamemodeInt == 2) {
							p.setGameMode(GameMode.ADVENTURE);
						}else if (gamemodeInt == 3) {
							p.setGameMode(GameMode.SPECTATOR);
						}
						if(removeitems) {
							p.getInventory().clear();
						}
						p.sendMessage(prefix +unSichtbar);
						if(Tabenabled) {
							
						}
						if(title) {
							sendTitle(p, 5, 25, 5, tPrefix, tAktiviert);
						}
						if(sounds) {
							p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
						}
						// First hidden from everyone; the vSeeOtherV step below then makes
						// vanished players without AdminPermission and the new one see each other
						// again. The list already contains the new player here.
						for(Player all : Bukkit.getOnlinePlayers()) {
							all.hidePlayer(p);
						}
						if(vSeeOtherV) {
							for(Player all : list) {
								if(!all.hasPermission(AdminPermission)) {
									p.showPlayer(all);
									all.showPlayer(p);
								}					
								if(Tabenabled) {
								}
							}
						}
						if(actionbar) {
							// Runs on the main thread every 20 ticks, starting at once, until the player
							// leaves vanish or quits. It only sends the action bar while the action
							// bar option is on.
							actionbarTask.put(p, Bukkit.getScheduler().scheduleSyncRepeatingTask(getInstance(), new Runnable() {
								public void run() {
									if (Vanish.list.contains(p) && actionbar) {
										sendActionBar(p, prefix +tAktiviert);
									}
								}
							}, 0L, 20L));
						}
						// The leave message is broadcast on vanishing, so it looks to others as if
						// the player left.
						if(JoinLeave) {
							for(Player all : Bukkit.getOnlinePlayers()) {
								all.sendMessage(prefix + leavemessage.replace("%player%", p.getName()));
							}
						}
						// Saved after the game mode change; the position itself has not moved yet.
						if(oldPosition) {
							Location loc = p.getLocation();
							oldloc.put(p.getDisplayName(), loc);
						}
						
					}
				}
				}else if (args[0].equalsIgnoreCase("config")) {
					if(p.hasPermission(AdminPermission)) {
						// The menu opens first; the update check follows, and any exception from
						// it is printed without stopping the rest of the command.
						ConfigGUI.configMainMenu(p);				
										
						UpdateChecker updater = new UpdateChecker(Main.instance, 44430);
				        
				        try {
				            if (updater.checkForUpdates()) {
				            	if (Main.lang == "DE") {
				            		p.sendMessage(prefix + "§a§lEin Update wurde gefunden!");
									p.sendMessage(prefix + "§aWir empfehlen dir dieses Update zu installieren!");		
				            	}else if (Main.lang == "EN") {
				            		p.sendMessage(prefix + "§a§lAn update was found!");
									p.sendMessage(prefix + "§aWe ask you to download and install the latest update.");
				            	}else {
				            		p.sendMessage(prefix + "§a§lAn update was found!");
									p.sendMessage(prefix + "§aWe ask you to download and install the latest update.");
				            	}
				            }
				        } catch (Exception exception) {
				            exception.printStackTrace();
				        }
						
						if(sounds) {
							p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
						}
					}else {
						p.sendMessage(prefix +noPerm);
					}
					// Plays after the config branch whether or not the sender had AdminPermission,
					// so an admin hears both sounds.
					if(sounds) {
						p.playSound(p.getLocation(), Sound.ANVIL_LAND, 15, 15);
					}
				}else if (args[0].equalsIgnoreCase("list")) {
					if(lang == "DE") {
						p.sendMessage(prefix +"Diese Spieler sind Aktuell im Vanish");		
					}else if(lang == "EN") {
						p.sendMessage(prefix +"These players are currently in vanish");
					}else {
						p.sendMessage(prefix +"These players are currently in vanish");
					}
					// Prints one line per vanished player; with an empty list only the header is
					// sent.
					try {
					for(int i = 0; i < list.size(); i++)
					  p.sendMessage(prefix + "§e" + list.get(i).getName());  
					} catch (NullPointerException e) {
						if(lang == "DE") {
							p.sendMessage("§cDerzeit sind keine Spieler im Vanish!");
						}else if(lang == "EN") {
							p.sendMessage("§cThere are no player in vanish!");
						}else {
							p.sendMessage("§cThere are no player in vanish!");
						}		
					}	
					if(sounds) {
						p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
					}
				}else if (Bukkit.getPlayer(args[0]) != null) {
					// Same steps as the self toggle, with two differences: sounds go to both
					// sender and target, and the vSeeOtherV loops below apply to every vanished
					// player, not only those without AdminPermission.
					if(p.hasPermission(AdminPermission)) {
						Player t = Bukkit.getPlayer(args[0]);
							if(list.contains(t)) {
								list.remove(t);
								if(actionbarTask.containsKey(t)) {
									Bukkit.getScheduler().cancelTask(actionbarTask.remove(t));
								}
								t.setAllowFlight(false);
								t.setFlying(false);
								t.setGameMode(GameMode.SURVIVAL);
								if(sounds) {
									p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
								}
								if(removeitems) {
									t.getInventory().clear();
								}
								t.sendMessage(prefix +nunSichtbar);
								if(Tabenabled) {

								}
								if(title) {
									sendTitle(t, 5, 25, 5, tPrefix, tDeaktiviert);
								}
								if(sounds) {
									t.playSound(t.getLocation(), Sound.LEVEL_UP, 1, 1);
								}
								if(actionbar) {
									sendActionBar(t, prefix + tDeaktiviert);
								}
								for(Player all : Bukkit.getOnlinePlayers()) {
									all.showPlayer(t);
									if(Tabenabled) {
									}
								}
								if(vSeeOtherV) {
									for(Player all : list) {
										// The target loses sight of every player still in vanish.
										t.hidePlayer(all);
										if(Tabenabled) {
											
										}
									}
								}
								if(JoinLeave) {
									for(Player all : Bukkit.getOnlinePlayers()) {	
										all.sendMessage(prefix +joinmessage.replace("%player%", t.getName()));
									}
								}
								if(oldPosition) {
									Location loc = oldloc.get(t.getDisplayName());
									if(loc != null && loc.getWorld() != t.getLocation().getWorld()) {
										Location oloc = new Location(Bukkit.getWorld(loc.getWorld().getName()), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), loc.getYaw(), loc.getPitch());
										t.teleport(oloc);
									}else if(loc != null) {
										t.teleport(loc);
									}
									oldloc.remove(t.getDisplayName());
								}		
							}else {
								if(list.add(t)) {
									t.setAllowFlight(true);
									t.setFlying(true);
									if(sounds) {
										p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
									}
									if (gamemodeInt == 0) {
										t.setGameMode(GameMode.SURVIVAL);
									}else if (gamemodeInt == 1) {
										t.setGameMode(GameMode.CREATIVE);
									}else if (gamemodeInt == 2) {
										t.setGameMode(GameMode.ADVENTURE);
									}else if (gamemodeInt == 3) {
										t.setGameMode(GameMode.SPECTATOR);
									}
									if(removeitems) {
										t.getInventory().clear();
									}
									t.sendMessage(prefix +unSichtbar);
									if(Tabenabled) {
										
									}
									if(title) {
										sendTitle(t, 5, 25, 5, tPrefix, tAktiviert);
									}
									if(sounds) {
										t.playSound(t.getLocation(), Sound.LEVEL_UP, 1, 1);
									}
									for(Player all : Bukkit.getOnlinePlayers()) {
										all.hidePlayer(t);
									}
									if(vSeeOtherV) {
										// Every vanished player, the target included, is shown
										// both ways.
										for(Player all : list) {
											t.showPlayer(all);
											all.showPlayer(t);				
											if(Tabenabled) {

											}
										}
									}
									if(actionbar) {
										actionbarTask.put(t, Bukkit.getScheduler().scheduleSyncRepeatingTask(getInstance(), new Runnable() {
											public void run() {
												if (Vanish.list.contains(t) && actionbar) {
													sendActionBar(t, prefix +tAktiviert);
												}
											}
										}, 0L, 20L));
									}
									if(JoinLeave) {
										for(Player all : Bukkit.getOnlinePlayers()) {
											all.sendMessage(prefix + leavemessage.replace("%player%", t.getName()));
										}
									}
									if(oldPosition) {
										Location loc = t.getLocation();
										oldloc.put(t.getDisplayName(), loc);
									}
									
								}
							}
					}else {
						p.sendMessage(prefix +noPerm);
					}
					// Plays after every target action, including a denied one.
					if(sounds) {
						p.playSound(p.getLocation(), Sound.ANVIL_LAND, 15, 15);
					}
				}else {
					// The lines about config and toggling others appear only for holders of
					// AdminPermission.
					if(lang == "DE") {
						p.sendMessage(prefix +"Vanish Command Übersicht");
						if(p.hasPermission(AdminPermission)) {
							p.sendMessage(prefix + "/v config Um das Plugin einzustellen");
						}
						if(p.hasPermission(AdminPermission)) {
							p.sendMessage(prefix + "/v <Player> Vanish für einen Spieler");
						}
						p.sendMessage(prefix + "/v list Um die Vanish Spieler aufzulisten");
						p.sendMessage(prefix + "/v or /vanish Um in den Vanish zu gehen");			
					}else if(lang == "EN") {
						p.sendMessage(prefix +"Vanish Command Helppage");
						if(p.hasPermission(AdminPermission)) {
							p.sendMessage(prefix + "/v config to configure the plugin");
						}
						if(p.hasPermission(AdminPermission)) {
							p.sendMessage(prefix + "/v <Player> to set the vanish mode for Player");
						}
						p.sendMessage(prefix + "/v list for the players list");
						p.sendMessage(prefix + "/v or /vanish to set the vanish mode");
					}else {
						p.sendMessage(prefix +"Vanish Command Helppage");
						if(p.hasPermission(AdminPermission)) {
							p.sendMessage(prefix + "/v config to configure the plugin");
						}
						if(p.hasPermission(AdminPermission)) {
							p.sendMessage(prefix + "/v <Player> to set the vanish mode for Player");
						}
						p.sendMessage(prefix + "/v list for the players list");
						p.sendMessage(prefix + "/v or /vanish to set the vanish mode");
					}
					if(sounds) {
						p.playSound(p.getLocation(), Sound.ANVIL_LAND, 15, 15);
					}
				}
			}else {
				p.sendMessage(prefix +noPerm);
				if(sounds) {
					p.playSound(p.getLocation(), Sound.ANVIL_LAND, 15, 15);
				}
			}
		}else {
			p.sendMessage(prefix +noPerm);
			if(sounds) {
				p.playSound(p.getLocation(), Sound.ANVIL_LAND, 15, 15);
			}
		}
		
		
		
		// Returning true tells Bukkit the command was handled, so no usage text is printed.
		return true;
	}
	
	/**
	 * For a vanished player with Main.permission, a right click on an ender chest or chest cancels
	 * the normal block use and opens the inventory directly.
	 */
	@EventHandler
	public void onChestInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if(p.hasPermission(Main.permission)) {
				if(list.contains(p)) {
					Block b = e.getClickedBlock();
					Material bt = b.getType();
					if(bt == Material.ENDER_CHEST) {
						e.setCancelled(true);
						// Opens the player's own ender chest contents, the same as the block would
						// show.
						p.openInventory(p.getEnderChest());
					}else if(bt == Material.CHEST || bt == Material.TRAPPED_CHEST) {
						e.setCancelled(true);
					    Inventory cinv = ((Chest) b.getState()).getBlockInventory();
					    String invname = "Chest";
					    // The title decides the click handling below: only inventories titled
					    // chestName have their clicks cancelled. While taking items is on, the
					    // chest's own inventory opens instead, so taken items leave the chest.
					    if(!getItemsFromChest) { invname = Main.chestName; }
					    // The new inventory has the chest's size and its items, but it is a
					    // separate inventory and not the chest's own; it is built even when the
					    // chest's own inventory is opened instead.
					    Inventory inv = Bukkit.createInventory(null, cinv.getSize(), invname);
					    inv.setContents(cinv.getContents());
					    p.openInventory(getItemsFromChest ? cinv : inv);

					}
				}
			}
		}
	}
	
	/**
	 * Cancels damage from a vanished player, directly or through a projectile they shot, to
	 * another player unless vanishcanhit is on. Damage that another plugin has cancelled does not
	 * reach this handler and stays cancelled.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onDamage(EntityDamageByEntityEvent e) {
		// Each damager kind is checked on its own; for projectiles the shooter counts as the
		// attacker. Only player-on-player damage is handled, so projectiles from mobs and hits on
		// other entities pass untouched.
		if (e.getDamager() instanceof Arrow) {
			Arrow arrow = (Arrow) e.getDamager();
			if (arrow.getShooter() instanceof Player && e.getEntity() instanceof Player) {
				Player attacker = (Player) arrow.getShooter();
				if(!(vanishcanhit)) {
					if(list.contains(attacker)) {
						e.setCancelled(true);
					}else {
						// Attackers who are not vanished leave the event uncancelled.
						e.setCancelled(false);
					}
				}else {
					e.setCancelled(false);
				}
			}
		}
		if (e.getDamager() instanceof Snowball) {
			Snowball snowball = (Snowball) e.getDamager();
			if (snowball.getShooter() instanceof Player && e.getEntity() instanceof Player) {
				Player attacker = (Player) snowball.getShooter();
				if(!(vanishcanhit)) {
					if(list.contains(attacker)) {
						e.setCancelled(true);
					}else
					e.setCancelled(false);
				}else {
					e.setCancelled(false);
				}
			}
		}
		if (e.getDamager() instanceof Egg) {
			Egg egg = (Egg) e.getDamager();
			if (egg.getShooter() instanceof Player && e.getEntity() instanceof Player) {
				Player attacker = (Player) egg.getShooter();
				if(!(vanishcanhit)) {
					if(list.contains(attacker)) {
						e.setCancelled(true);
					}else
					e.setCancelled(false);
				}else {
					e.setCancelled(false);
			}
		}
	}
		if (e.getDamager() instanceof FishHook) {
			FishHook hook = (FishHook) e.getDamager();
			if (hook.getShooter() instanceof Player && e.getEntity() instanceof Player) {
				Player attacker = (Player) hook.getShooter();
				if(!(vanishcanhit)) {
					if(list.contains(attacker)) {
						e.setCancelled(true);
					}else
					e.setCancelled(false);
				}else {
					e.setCancelled(false);
				}
			}
		}
		// Direct melee hits, where the damager itself is the player.
		if(e.getDamager() instanceof Player && e.getEntity() instanceof Player) {
			Player attacker = (Player) e.getDamager();
			if(!(vanishcanhit)) {
				if(list.contains(attacker)) {
					e.setCancelled(true);	
				}else
				e.setCancelled(false);
			}else {
				e.setCancelled(false);
			}
		}		
	}
	
	/**
	 * For a vanished player with Main.permission, clicks in any inventory whose title equals
	 * chestName are cancelled while taking items is off, so the chest copy opened above is
	 * read-only.
	 */
	@EventHandler
	public void interactChestMenu(InventoryClickEvent e) {
		// getWhoClicked gives a HumanEntity; the handler treats it as a Player.
		Player p = (Player) e.getWhoClicked();
		if(list.contains(p))
		{
			if(p.hasPermission(Main.permission)) {
				// The match is on the exact title string, so any other inventory with that title
				// gets the same handling.
				if(e.getInventory().getName().equals(chestName)) {
					if(!getItemsFromChest) {
						e.setCancelled(true);
					}else {
						e.setCancelled(false);
					}	
				}
			} 
		}
	}
	
	
	/**
	 * With Chatenabled, messages from vanished players are kept out of public chat and sent only
	 * to other vanished players. A message that another plugin has cancelled, such as a mute, does
	 * not reach this handler and stays cancelled.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		if(Chatenabled) {
			if(list.contains(p)) {
				// Cancelled before the permission check, so a vanished player without
				// Main.permission is silenced entirely and their message reaches no one.
				e.setCancelled(true);
				if(p.hasPermission(Main.permission)) {
					e.setCancelled(true);
					// Each & becomes §, so players can write color codes with &; the pattern "&"
					// has no special regex meaning.
					String msg = e.getMessage().replaceAll("&", "§");
					// Sent only to players in the list, the sender included, with %player% in
					// Chatprefix filled in with the sender's name.
					for(Player vanish : Bukkit.getOnlinePlayers()) {
						e.setCancelled(true);
						if(list.contains(vanish)) {
							vanish.sendMessage(Chatprefix.replace("%player%", p.getName()) + msg);																	
						}
					}
				}
			}else {
				// Chat from players who are not vanished is left to go out as normal.
				e.setCancelled(false);
			}
		}
	}
	
	/**
	 * A joining player cannot see anyone who is already vanished; the list stays unchanged.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		sb = e.getPlayer().getScoreboard();
		if(list.size() > 0) {
			for(Player all : list) {
				e.getPlayer().hidePlayer(all);
			}
		}else {
			return;
		}
	}
	
	/**
	 * Only players in the vanish list are handled; others quit as normal.
	 */
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		if(list.contains(e.getPlayer())) {
			// A vanished player leaves without a quit message and drops out of the list, so they
			// are visible when they rejoin, with flight, game mode and old position restored.
			e.setQuitMessage(null);
			list.remove(e.getPlayer());
			e.getPlayer().setAllowFlight(false);
			e.getPlayer().setFlying(false);
			e.getPlayer().setGameMode(GameMode.SURVIVAL);
			if(oldPosition && oldloc.containsKey(e.getPlayer().getDisplayName())) {
				e.getPlayer().teleport(oldloc.remove(e.getPlayer().getDisplayName()));
			}
			// Stops the repeating action bar task so it does not keep running for a player who has
			// left.
			if(actionbarTask.containsKey(e.getPlayer())) {
				Bukkit.getScheduler().cancelTask(actionbarTask.remove(e.getPlayer()));
			}
		}
	}
	
	
	
}
