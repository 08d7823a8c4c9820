// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real server.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupArrowEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/** The server: its players, worlds, plug-in, and the console actions of one line each. */
public class CraftServer implements Server {
	private static final Map<String, Class<?>> PROJECTILES = new HashMap<String, Class<?>>();
	static {
		PROJECTILES.put("arrow", Arrow.class);
		PROJECTILES.put("snowball", Snowball.class);
		PROJECTILES.put("egg", Egg.class);
		PROJECTILES.put("hook", FishHook.class);
	}

	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<CraftPlayer> players = new ArrayList<CraftPlayer>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final CommandSender console;
	private JavaPlugin plugin;

	public CraftServer(File folder, final PrintStream out) {
		this.folder = folder;
		this.out = out;
		this.pluginManager = new PluginManager(out);
		this.console = new CommandSender() {
			public void sendMessage(String message) {
				out.println(message);
			}

			public String getName() {
				return "CONSOLE";
			}

			// The console is granted every permission here, whereas on Bukkit an operator sender
			// such as the console still lacks permissions whose default is false.
			public boolean hasPermission(String name) {
				return true;
			}
		};
		worlds.put("world", new World("world"));
		Bukkit.setServer(this);
	}

	/** Loads the plug-in whose plugin.yml the class loader holds, with its data under plugins/, and enables it. */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		plugin = JavaPlugin.load(loader, new File(folder, "plugins"));
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	/**
	 * This always returns fixed text, whereas the real server reports its own build followed by
	 * the Minecraft version in parentheses.
	 */
	public String getVersion() {
		return "stand-in (MC: 1.8.8)";
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		// This is a copy taken now, so it can be walked while players join or quit, whereas Bukkit
		// returns a live read-only view of the online players.
		return new ArrayList<CraftPlayer>(players);
	}

	/**
	 * Only a full name, ignoring case, matches here, whereas Bukkit also accepts the start of a
	 * name and returns the online player whose name is closest in length.
	 */
	public Player getPlayer(String name) {
		for (CraftPlayer player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/** Carries out one console line; false after "stop". */
	public boolean handle(String line) {
		String[] words = line.trim().split(" +");
		String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
		String[] parts = line.trim().split(" +", 3);
		String text = parts.length == 3 ? parts[2] : "";
		if (words[0].isEmpty()) {
			return true;
		} else if (words[0].equals("stop")) {
			pluginManager.disablePlugin(plugin);
			return false;
		} else if (words[0].equals("tick")) {
			int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 20;
			for (int i = 0; i < ticks; i++) {
				scheduler.tick();
			}
		} else if (words[0].equals("join")) {
			CraftPlayer player = new CraftPlayer(words[1], new HashSet<String>(Arrays.asList(rest)),
					new Location(worlds.get("world"), 0, 64, 0, 0, 0), out);
			players.add(player);
			out.println(words[1] + " joined the game");
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (getPlayer(words[words[0].equals("quit") || words[0].equals("look") ? 1 : 0]) == null) {
			out.println("No player " + line);
		} else if (words[0].equals("quit")) {
			CraftPlayer player = (CraftPlayer) getPlayer(words[1]);
			PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + words[1] + " left the game");
			pluginManager.callEvent(event);
			players.remove(player);
			out.println(words[1] + " left the game");
			if (event.getQuitMessage() != null) {
				for (CraftPlayer other : players) {
					other.sendMessage(event.getQuitMessage());
				}
			}
		} else if (words[0].equals("look")) {
			look((CraftPlayer) getPlayer(words[1]));
		} else {
			act((CraftPlayer) getPlayer(words[0]), words[1], rest, text);
		}
		scheduler.runDueTasks();
		return true;
	}

	private void act(CraftPlayer player, String verb, String[] args, String text) {
		if (verb.startsWith("/")) {
			command(player, verb.substring(1), args);
		} else if (verb.equals("chat")) {
			// The event is called on this thread rather than asynchronously, and the line sent
			// below ignores any message, format or recipients a listener sets on the event,
			// whereas Bukkit formats the event's message with its format and sends it only to its
			// recipients.
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				for (CraftPlayer other : players) {
					other.sendMessage("<" + player.getDisplayName() + "> " + text);
				}
			}
		} else if (verb.equals("click")) {
			click(player, Integer.parseInt(args[0]));
		} else if (verb.equals("type")) {
			Inventory anvil = player.getOpenInventory() == null ? null : player.getOpenInventory().getTopInventory();
			if (anvil != null && anvil.getType() == InventoryType.ANVIL && anvil.getItem(0) != null) {
				ItemStack output = anvil.getItem(0).clone();
				ItemMeta meta = output.getItemMeta();
				meta.setDisplayName(text);
				output.setItemMeta(meta);
				anvil.setItem(2, output);
			} else {
				out.println(player.getName() + " has no anvil with an item open");
			}
		} else if (verb.equals("hit")) {
			final Player attacker = player;
			Entity damager = attacker;
			if (args.length > 1) {
				if (!PROJECTILES.containsKey(args[1])) {
					throw new IllegalArgumentException("no projectile " + args[1]);
				}
				// This projectile answers getShooter with the attacker and any other method with
				// null, whereas a real projectile reports its own location and state.
				damager = (Entity) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { PROJECTILES.get(args[1]) },
						new InvocationHandler() {
							public Object invoke(Object proxy, Method method, Object[] a) {
								return method.getName().equals("getShooter") ? attacker : null;
							}
						});
			}
			report(player.getName() + " hit " + String.join(" ", args), new EntityDamageByEntityEvent(damager, getPlayer(args[0])), "dealt");
		} else if (verb.equals("open")) {
			Material type = Material.valueOf(args[0].toUpperCase());
			Inventory inventory = Bukkit.createInventory(null, InventoryType.CHEST);
			for (int i = 1; i < args.length; i++) {
				inventory.addItem(new ItemStack(Material.valueOf(args[i].toUpperCase())));
			}
			PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, new Block(type, new Chest(inventory)));
			if (report(player.getName() + " open " + args[0], event, "allowed")) {
				player.openInventory(type == Material.ENDER_CHEST ? player.getEnderChest() : inventory);
			}
		} else if (verb.equals("drop")) {
			report(player.getName() + " drop", new PlayerDropItemEvent(player), "allowed");
		} else if (verb.equals("pickup") && args.length > 0 && args[0].equals("arrow")) {
			if (report(player.getName() + " pickup arrow", new PlayerPickupArrowEvent(player), "allowed")) {
				player.getInventory().addItem(new ItemStack(Material.ARROW));
			}
		} else if (verb.equals("pickup")) {
			if (report(player.getName() + " pickup", new PlayerPickupItemEvent(player), "allowed")) {
				player.getInventory().addItem(new ItemStack(Material.STONE));
			}
		} else if (verb.equals("goto")) {
			if (!worlds.containsKey(args[0])) {
				worlds.put(args[0], new World(args[0]));
			}
			player.teleport(new Location(worlds.get(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]),
					Double.parseDouble(args[3]), 0, 0));
		} else {
			out.println("Unknown action: " + verb);
		}
	}

	/** Calls the event, prints whether it was cancelled, and returns true when it was not. */
	private boolean report(String what, Event event, String done) {
		pluginManager.callEvent(event);
		boolean cancelled = ((Cancellable) event).isCancelled();
		out.println(what + ": " + (cancelled ? "cancelled" : done));
		return !cancelled;
	}

	private void command(CraftPlayer player, String label, String[] args) {
		for (PluginCommand command : plugin.getCommands()) {
			if (command.getName().equalsIgnoreCase(label) || command.getAliases().contains(label.toLowerCase())) {
				if (!plugin.isEnabled()) {
					player.sendMessage("Cannot execute command '" + label + "' in plugin " + plugin.getName() + " - plugin is disabled.");
					return;
				}
				try {
					// Unlike Bukkit's PluginCommand, no permission set for the command is tested
					// before the executor runs.
					if (!command.getExecutor().onCommand(player, command, label, args)) {
						for (String usage : command.getUsage().replace("<command>", label).split("\n")) {
							player.sendMessage(usage);
						}
					}
				} catch (RuntimeException e) {
					out.println("Unhandled exception executing command '" + label + "' in plugin " + plugin.getName());
					e.printStackTrace(out);
				}
				return;
			}
		}
		player.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	/** A click on a slot of the inventory open before the player; if not cancelled, the item moves into the player's inventory. */
	private void click(CraftPlayer player, int slot) {
		InventoryView view = player.getOpenInventory();
		if (view == null) {
			out.println(player.getName() + " has no inventory open");
			return;
		}
		Inventory top = view.getTopInventory();
		ItemStack item = top.getItem(slot) == null ? new ItemStack(Material.AIR) : top.getItem(slot);
		InventoryType.SlotType type = top.getType() == InventoryType.ANVIL && slot == 2 ? InventoryType.SlotType.RESULT : InventoryType.SlotType.CONTAINER;
		if (report(player.getName() + " click " + slot, new InventoryClickEvent(view, type, slot, item), "allowed") && item.getType() != Material.AIR) {
			top.setItem(slot, null);
			player.getInventory().addItem(item);
		}
	}

	private void look(CraftPlayer player) {
		out.println(player.getName() + " at " + player.getLocation() + ", " + player.getGameMode() + ", flying " + player.isFlying());
		List<String> seen = new ArrayList<String>();
		for (CraftPlayer other : players) {
			if (other != player && player.canSee(other)) {
				seen.add(other.getName());
			}
		}
		out.println(player.getName() + " sees " + seen);
		if (player.getOpenInventory() != null) {
			out.println(player.getName() + " has open " + player.getOpenInventory().getTitle());
			items(player.getOpenInventory().getTopInventory());
		}
		out.println(player.getName() + " carries");
		items(player.getInventory());
	}

	private void items(Inventory inventory) {
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null) {
				ItemMeta meta = item.getItemMeta();
				out.println("  " + i + ": " + item.getType() + " " + meta.getDisplayName() + " " + meta.getLore());
			}
		}
	}
}
