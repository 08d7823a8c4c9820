package de.beltafen.vanish.commands;

import de.beltafen.vanish.main.Log;
import de.beltafen.vanish.main.Main;
import de.beltafen.vanish.main.UpdateChecker;
import de.beltafen.vanish.util.ConfigGUI;
import de.beltafen.vanish.util.ItemAPI;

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
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupArrowEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class Vanish implements CommandExecutor, Listener {

	// Read by the async chat thread while the main thread adds and removes players.
	public static List<Player> list = new CopyOnWriteArrayList<Player>();
	public static HashMap<String, Location> oldloc = new HashMap<String, Location>();
	public static HashMap<Player, Integer> actionbarTask = new HashMap<Player, Integer>();

	@SuppressWarnings("unused")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd,String lable, String[] args) {

		// Only a player can vanish; console and command-block senders get the no-permission text.
		if (!(sender instanceof Player)) {
			sender.sendMessage(Main.prefix + Main.noPerm);
			return true;
		}
		final Player p = (Player) sender;

		if (cmd.getName().equalsIgnoreCase("v")
				|| cmd.getName().equalsIgnoreCase("vanish")) {
			if (p.hasPermission(Main.permission)) {

				p.sendMessage("Version: " + Bukkit.getServer().getVersion());
				// SET VANISH UND UNVANISH FOR HIMSELF COMMAND
				if (args.length == 0) {
				
					if (list.contains(p)) {
						// UNVANISH RUN
						list.remove(p);
						p.setAllowFlight(false);
						p.setFlying(false);
						p.setGameMode(GameMode.SURVIVAL);
						if (Main.removeitems) {
							p.getInventory().clear();
						}
						p.sendMessage(Main.prefix + Main.nunSichtbar);

						if (Main.title) {
							Main.sendTitle(p, 5, 25, 5, Main.tPrefix,
									Main.tDeaktiviert);
						}
						if (Main.sounds) {
							p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
						}
						// ACTIONBAR
						if (Main.actionbar) {
							Main.sendActionBar(p, Main.prefix+Main.tDeaktiviert);
						}

						// UNVANISH TO OTHERS
						setvisible(p);

						if (Main.JoinLeave) {
							for (Player all : Bukkit.getOnlinePlayers()) {
								all.sendMessage(Main.prefix + Main.joinmessage.replace("%player%", p.getName()));

							}
						}

						if (Main.oldPosition) {
							// The position is stored and removed under the display name. A player
							// vanished before oldPosition was enabled has no entry and stays where
							// they are.
							Location loc = oldloc.get(p.getDisplayName());
							if (loc != null && loc.getWorld() != p.getLocation().getWorld()) {
								// When the worlds differ, the saved location is rebuilt with the
								// world looked up again by name and with the coordinates cut to
								// block values, so the player lands on the block corner rather
								// than the exact spot.
								Location oloc = new Location(Bukkit.getWorld(loc
										.getWorld().getName()), loc.getBlockX(),
										loc.getBlockY(), loc.getBlockZ(),
										loc.getYaw(), loc.getPitch());
								p.teleport(oloc);
							} else if (loc != null) {
								p.teleport(loc);
							}

							oldloc.remove(p.getDisplayName());
						}
					} else if (list.add(p)) {
						// VANISH RUN
						p.setAllowFlight(true);
						p.setFlying(true);
						// A gamemodeInt outside 0 to 3 leaves the current game mode unchanged.
						if (Main.gamemodeInt == 0) {
							p.setGameMode(GameMode.SURVIVAL);
						} else if (Main.gamemodeInt == 1) {
							p.setGameMode(GameMode.CREATIVE);
						} else if (Main.gamemodeInt == 2) {
							p.setGameMode(GameMode.ADVENTURE);
						} else if (Main.gamemodeInt == 3) {
							p.setGameMode(GameMode.SPECTATOR);
						}
						if (Main.removeitems) {
							p.getInventory().clear();
						}
						p.sendMessage(Main.prefix + Main.unSichtbar);

						if (Main.title) {
							Main.sendTitle(p, 5, 25, 5, Main.tPrefix,
									Main.tAktiviert);
						}
						if (Main.sounds) {
							p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
						}

						// VANISH TO OTHERS
						setinvisible(p);

						if (Main.actionbar) {
							// Each vanish starts a repeating task every 20 ticks (one second); setvisible
							// and onQuit cancel it.
							actionbarTask.put(p, Bukkit.getScheduler().scheduleSyncRepeatingTask(
									Main.getInstance(), new Runnable() {

										@Override
										public void run() {
											if (list.contains(p)
													&& Main.actionbar) {
												Main.sendActionBar(p, Main.prefix+ Main.tAktiviert);
											}

										}

									}, 0, 20));
						}

						if (Main.JoinLeave) {
							for (Player all : Bukkit.getOnlinePlayers()) {
								all.sendMessage(Main.prefix + Main.leavemessage.replace("%player%", p.getName()));

							}
						}

						if (Main.oldPosition) {
							Location loc = p.getLocation();
							oldloc.put(p.getDisplayName(), loc);
						}
					}

					// END VANISH FOR HIMSELF COMMAND
				} else if (args[0].equalsIgnoreCase("config")) {
					if (p.hasPermission(Main.AdminPermission)) {
						ConfigGUI.configMainMenu(p);

						// UPDATE CHECKER

						UpdateChecker updater = new UpdateChecker(Main.instance,
								44430);
						try {
							if (updater.checkForUpdates()) {
								if("DE".equals(Main.lang)) {
									p.sendMessage(Main.prefix+"§a§lEin Update wurde gefunden!");
									p.sendMessage(Main.prefix+"§aWir empfehlen dir dieses Update zu installieren!");
								} else if("EN".equals(Main.lang)) {
									p.sendMessage(Main.prefix+"§a§lAn update was found!");
									p.sendMessage(Main.prefix+"§aWe ask you to download and install the latest update.");
								} else {
									p.sendMessage(Main.prefix+"§a§lAn update was found!");
									p.sendMessage(Main.prefix+"§aWe ask you to download and install the latest update.");
								}
								
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// END UPDATE
						if (Main.sounds) {
							p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
						}
					} else {
						p.sendMessage(Main.prefix + Main.noPerm);
					}
					if (Main.sounds) {
						p.playSound(p.getLocation(), Sound.ANVIL_LAND, 15, 15);
					}
				} else if (args[0].equalsIgnoreCase("list")) {
					if (p.hasPermission(Main.AdminPermission)) {
						// The list menu has 45 slots. Row 0 and row 4 keep the first pane colour,
						// rows 1 to 3 are overwritten with the second, and heads start at slot 9.
						// The title is the one ConfigGUI.onListClick checks.
						Inventory inv = Bukkit.createInventory(null, (9 * 5),
								Main.prefix + "Playerlist");
						// FILLER PANES

						for (int i = 0; i < inv.getSize(); i++) {
							inv.setItem(i, new ItemAPI(
									Material.STAINED_GLASS_PANE, 1, 8,
									new ArrayList<String>(), " ").build());
						}
						for (int i = 9; i < inv.getSize() - 9; i++) {
							inv.setItem(i, new ItemAPI(
									Material.STAINED_GLASS_PANE, 1, 7,
									new ArrayList<String>(), " ").build());
						}

						// Heads fill slots 9 upward. With more than 36 vanished players the index
						// passes slot 44 and runs past the inventory size.
						for (int i = 0; i < list.size(); i++) {
							Player listPlayer = Bukkit
									.getPlayer(list.get(i)
											.getName());
							ItemStack kopf = new ItemStack(
									Material.SKULL_ITEM, 1, (short) 3);
							SkullMeta kopfmeta = (SkullMeta) kopf.getItemMeta();
							kopfmeta.setDisplayName("§8» §a"
									+ listPlayer.getName());
							kopfmeta.setOwner(listPlayer.getName());
							kopf.setItemMeta(kopfmeta);
							inv.setItem(i + 9, kopf);
						}
						p.openInventory(inv);
						if (Main.sounds) {
							p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
						}

					}

					// END ON LIST ARG
				} else if (Bukkit.getPlayer(args[0]) != null) {
					if (p.hasPermission(Main.AdminPermission)) {
						final Player t = Bukkit.getPlayer(args[0]);
						if (list.contains(t)) {
							// UNVANISH RUN TO ANOTHER PLAYER
							list.remove(t);
							t.setAllowFlight(false);
							t.setFlying(false);
							t.setGameMode(GameMode.SURVIVAL);
							if (Main.sounds) {
								p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
							}

							if (Main.removeitems) {
								t.getInventory().clear();
							}

							t.sendMessage(Main.prefix + Main.nunSichtbar);

							if (Main.title) {
								Main.sendTitle(t, 5, 25, 5, Main.tPrefix,
										Main.tDeaktiviert);
							}
							if (Main.sounds) {
								t.playSound(t.getLocation(), Sound.LEVEL_UP, 1, 1);
							}
							if (Main.actionbar) {
								Main.sendActionBar(t, Main.prefix + Main.tDeaktiviert);
							}

							setvisible(t);
							if (Main.JoinLeave) {
								for (Player all : Bukkit.getOnlinePlayers()) {
									all.sendMessage(Main.prefix + Main.joinmessage.replace("%player%", t.getName()));

								}
							}

							if (Main.oldPosition) {
								Location loc = oldloc.get(t.getDisplayName());
								if (loc != null && loc.getWorld() != t.getLocation().getWorld()) {
									Location oloc = new Location(Bukkit
											.getWorld(loc.getWorld().getName()),
											loc.getBlockX(), loc.getBlockY(),
											loc.getBlockZ(), loc.getYaw(),
											loc.getPitch());
									t.teleport(oloc);
								} else if (loc != null) {
									t.teleport(loc);
								}

								oldloc.remove(t.getDisplayName());
							}

						} else if (list.add(t)) {
							// VANISH RUN TO ANOTHER PLAYER
							t.setAllowFlight(true);
							t.setFlying(true);
							if (Main.sounds) {
								p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
							}
							if (Main.gamemodeInt == 0) {
								t.setGameMode(GameMode.SURVIVAL);
							} else if (Main.gamemodeInt == 1) {
								t.setGameMode(GameMode.CREATIVE);
							} else if (Main.gamemodeInt == 2) {
								t.setGameMode(GameMode.ADVENTURE);
							} else if (Main.gamemodeInt == 3) {
								t.setGameMode(GameMode.SPECTATOR);
							}
							if (Main.removeitems) {
								t.getInventory().clear();
							}
							t.sendMessage(Main.prefix + Main.unSichtbar);

							if (Main.title) {
								Main.sendTitle(t, 5, 25, 5, Main.tPrefix,
										Main.tAktiviert);
							}
							if (Main.sounds) {
								t.playSound(t.getLocation(), Sound.LEVEL_UP, 1, 1);
							}

							setinvisible(t);

							if (Main.actionbar) {
								actionbarTask.put(t, Bukkit.getScheduler().scheduleSyncRepeatingTask(
										Main.getInstance(), new Runnable() {

											@Override
											public void run() {
												if (list.contains(t)
														&& Main.actionbar) {
													Main.sendActionBar(t, Main.prefix+Main.tAktiviert);
												}

											}

										}, 0, 20));
							}

							if (Main.JoinLeave) {
								for (Player all : Bukkit.getOnlinePlayers()) {
									all.sendMessage(Main.prefix + Main.leavemessage.replace("%player%", t.getName()));

								}
							}

							if (Main.oldPosition) {
								Location loc = t.getLocation();
								oldloc.put(t.getDisplayName(), loc);
							}
						}
						// END VANISH FOR ANOTHER PLAYER
					} else {
						p.sendMessage(Main.prefix + Main.noPerm);
					}
					if (Main.sounds) {
						p.playSound(p.getLocation(), Sound.ANVIL_LAND, 15, 15);
					}
				} else {
					if("DE".equals(Main.lang)) {
						p.sendMessage(Main.prefix+"Vanish Command Übersicht");
						if(p.hasPermission(Main.AdminPermission)) p.sendMessage(Main.prefix+"/v config Um das Plugin einzustellen");
						if(p.hasPermission(Main.AdminPermission)) p.sendMessage(Main.prefix+"/v <Player> Vanish für einen Spieler");
						p.sendMessage(Main.prefix+"/v list Um die Vanish Spieler aufzulisten");
						p.sendMessage(Main.prefix+"/v or /vanish Um in den Vanish zu gehen");
					} else if("EN".equals(Main.lang)){
						p.sendMessage(Main.prefix+"Vanish Command Helppage");
						if(p.hasPermission(Main.AdminPermission)) p.sendMessage(Main.prefix+"/v config to configure the plugin");
						if(p.hasPermission(Main.AdminPermission)) p.sendMessage(Main.prefix+"/v <Player> to set the vanish mode for Player");
						p.sendMessage(Main.prefix+"/v list for the players list");
						p.sendMessage(Main.prefix+"/v or /vanish to set the vanish mode");
					} else {
						p.sendMessage(Main.prefix+"Vanish Command Helppage");
						if(p.hasPermission(Main.AdminPermission)) p.sendMessage(Main.prefix+"/v config to configure the plugin");
						if(p.hasPermission(Main.AdminPermission)) p.sendMessage(Main.prefix+"/v <Player> to set the vanish mode for Player");
						p.sendMessage(Main.prefix+"/v list for the players list");
						p.sendMessage(Main.prefix+"/v or /vanish to set the vanish mode");
					}
					if (Main.sounds) {
						p.playSound(p.getLocation(), Sound.ANVIL_LAND, 15, 15);
					}
					
					
				}
			} else {
				p.sendMessage(Main.prefix + Main.noPerm);
				if (Main.sounds) {
					p.playSound(p.getLocation(), Sound.ANVIL_LAND, 15, 15);
				}
			}
		} else {
			p.sendMessage(Main.prefix + Main.noPerm);
			if (Main.sounds) {
				p.playSound(p.getLocation(), Sound.ANVIL_LAND, 15, 15);
			}
		}

		// END COMMAND
		return true;
	}

	/**
	 * Only players without any of the three permissions have the vanished player hidden; every
	 * permission holder keeps seeing them, and admins also get a notice while it is enabled.
	 */
	public void setinvisible(Player p) {

		for (Player all : Bukkit.getOnlinePlayers()) {
			if (all.hasPermission(Main.AdminPermission)) {
				all.showPlayer(p);
				if (Main.nhAnAdminWennVanish) {
					all.sendMessage(Main.prefix + Main.nhAdminWennVanish.replace("%player%", p.getName()));
				}
			} else if (all.hasPermission(Main.TeamPermission)) {
				if (!p.hasPermission(Main.AdminPermission)) {
					all.showPlayer(p);
				} else {
					all.showPlayer(p);
				}
			} else if (all.hasPermission(Main.permission)) {
				if (p.hasPermission(Main.TeamPermission)
						&& p.hasPermission(Main.AdminPermission)) {
					all.showPlayer(p);
				} else {
					all.showPlayer(p);
				}
			} else {
				all.hidePlayer(p);
			}
		}
		if (Main.log) {
			new Log().addMessage(p.getName() + " joined the vanishmode");
		}

	}

	/**
	 * Shows the player to everyone online, whatever permission they have, and stops their action
	 * bar.
	 */
	public void setvisible(Player p) {
		if (actionbarTask.containsKey(p)) {
			Bukkit.getScheduler().cancelTask(actionbarTask.remove(p));
		}

		for (Player all : Bukkit.getOnlinePlayers()) {
			all.showPlayer(p);
		}
		if (Main.log) {
			new Log().addMessage(p.getName() + " left the vanishmode");
		}
	}

	/**
	 * Vanished players open chests without the lid animation. Ender chests open directly. Normal
	 * and trapped chests open as a copy of their contents while taking items is off; while it is
	 * on, the chest's own inventory opens, so taken items leave the chest.
	 */
	@EventHandler
	public void onChestInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();

		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (p.hasPermission(Main.permission) && list.contains(p)) {
				Block b = e.getClickedBlock();
				Material bt = b.getType();
				if (bt == Material.ENDER_CHEST) {
					e.setCancelled(true);
					p.openInventory(p.getEnderChest());
				} else if (bt == Material.CHEST || bt == Material.TRAPPED_CHEST) {
					e.setCancelled(true);
					Inventory cinv = ((Chest) b.getState()).getBlockInventory();
					String invname = "Chest";

					// The inventory title is "Chest" only when taking items is allowed; otherwise
					// the configured chestName is used.
					if (!Main.getItemsFromChest) {
						invname = Main.chestName;
					}
					Inventory inv = Bukkit.createInventory(null,
							cinv.getSize(), invname);
					inv.setContents(cinv.getContents());
					p.openInventory(Main.getItemsFromChest ? cinv : inv);
				}
			}
		}
	}

	/**
	 * Each block handles one projectile type or direct melee, and cancels damage to a player only
	 * when the shooter or attacker is vanished and vanishcanhit is false. Damage that another
	 * plugin has cancelled does not reach this handler and stays cancelled.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onDamage(EntityDamageByEntityEvent e) {

		if (e.getDamager() instanceof Arrow) {
			Arrow arrow = (Arrow) e.getDamager();

			if (arrow.getShooter() instanceof Player) {
				if (e.getEntity() instanceof Player) {

					Player attacker = (Player) arrow.getShooter();

					if (Main.vanishcanhit == false) {
						if (list.contains(attacker))
							e.setCancelled(true);
						else
							e.setCancelled(false);
					} else
						e.setCancelled(false);
				}

			}
		}

		if (e.getDamager() instanceof Snowball) {
			Snowball snowball = (Snowball) e.getDamager();

			if (snowball.getShooter() instanceof Player) {
				if (e.getEntity() instanceof Player) {
					Player attacker = (Player) snowball.getShooter();
					if (Main.vanishcanhit == false) {
						if (list.contains(attacker))
							e.setCancelled(true);
						else
							e.setCancelled(false);
					} else
						e.setCancelled(false);
				}

			}
		}

		if (e.getDamager() instanceof Egg) {
			Egg egg = (Egg) e.getDamager();

			if (egg.getShooter() instanceof Player) {
				if (e.getEntity() instanceof Player) {
					Player attacker = (Player) egg.getShooter();
					if (Main.vanishcanhit == false) {
						if (list.contains(attacker))
							e.setCancelled(true);
						else
							e.setCancelled(false);
					} else
						e.setCancelled(false);
				}

			}
		}

		if (e.getDamager() instanceof FishHook) {
			FishHook hook = (FishHook) e.getDamager();

			if (hook.getShooter() instanceof Player) {
				if (e.getEntity() instanceof Player) {
					Player attacker = (Player) hook.getShooter();
					if (Main.vanishcanhit == false) {
						if (list.contains(attacker))
							e.setCancelled(true);
						else
							e.setCancelled(false);
					} else
						e.setCancelled(false);
				}

			}
		}

		if (e.getDamager() instanceof Player) {
			if (e.getEntity() instanceof Player) {
				Player attacker = (Player) e.getDamager();

				if (Main.vanishcanhit == false) {
					if (list.contains(attacker))
						e.setCancelled(true);
					else
						e.setCancelled(false);
				} else
					e.setCancelled(false);

			}
		}
	}

	/**
	 * The click is cancelled for any inventory, not only the chest copy, while a vanished player
	 * with the permission has getItemsFromChest off. A click that another plugin has cancelled
	 * stays cancelled.
	 */
	@EventHandler(ignoreCancelled = true)
	public void interactChestMenu(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();

		if (list.contains(p) && p.hasPermission(Main.permission)) {
			if (!Main.getItemsFromChest) {
				e.setCancelled(true);
			} else
				e.setCancelled(false);

		}

	}

	/**
	 * Runs on the async chat thread while reading the shared list. Messages from vanished players
	 * are kept out of public chat and sent only to other vanished players, with & turned into §
	 * colour codes. A vanished player without the permission is silenced entirely. A message that
	 * another plugin has cancelled stays cancelled.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		if (Main.Chatenabled) {

			if (list.contains(p)) {
				e.setCancelled(true);
				if (p.hasPermission(Main.permission)) {
					e.setCancelled(true);
					String msg = e.getMessage().replaceAll("&", "§");
					for (Player vanish : Bukkit.getOnlinePlayers()) {
						e.setCancelled(true);
						if (list.contains(vanish)) {
							vanish.sendMessage(Main.Chatprefix.replace(
									"%player%", p.getName()) + msg);

						}
					}

				}
			} else {
				e.setCancelled(false);
			}
		}

	}

	/**
	 * On every join the hiding of all vanished players is applied again, so the newcomer only sees
	 * them with one of the permissions.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {

		if (list.size() > 0) {
			for (Player all : list) {
				setinvisible(all);
			}

		}

	}

	/**
	 * Quitting drops the player from vanish, restores their flight, game mode and old position,
	 * stops their action bar, and no quit message is shown.
	 */
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {

		if (list.contains(e.getPlayer())) {
			e.setQuitMessage(null);
			list.remove(e.getPlayer());
			e.getPlayer().setAllowFlight(false);
			e.getPlayer().setFlying(false);
			e.getPlayer().setGameMode(GameMode.SURVIVAL);
			if (Main.oldPosition && oldloc.containsKey(e.getPlayer().getDisplayName())) {
				e.getPlayer().teleport(oldloc.remove(e.getPlayer().getDisplayName()));
			}
			if (actionbarTask.containsKey(e.getPlayer())) {
				Bukkit.getScheduler().cancelTask(actionbarTask.remove(e.getPlayer()));
			}

			if (Main.log) {
				new Log().addMessage(e.getPlayer().getName()
						+ " left the vanishmode");

			}
		}

	}

	@EventHandler
	public void onItemDrop(PlayerDropItemEvent e) {
		if (list.contains(e.getPlayer())) {
			if (Main.dropitems == false) {
				e.setCancelled(true);
			}
		}

	}

	@EventHandler
	public void onItemPickup(PlayerPickupItemEvent e) {
		if (list.contains(e.getPlayer())) {
			if (Main.pickupitems == false) {
				e.setCancelled(true);
			}
		}

	}

	@EventHandler
	public void onArrowPickup(PlayerPickupArrowEvent e) {
		if (list.contains(e.getPlayer())) {
			if (Main.pickuparrows == false) {
				e.setCancelled(true);
			}
		}

	}
}
