// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real server.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/** The server's player: keeps its state and prints what reaches it as "[NAME] ...". */
public class CraftPlayer implements Player {
	private final String name;
	private final Set<String> permissions;
	private final PrintStream out;
	private final EntityPlayer handle = new EntityPlayer(new PlayerConnection(this));
	private final Set<Player> hidden = new HashSet<Player>();
	private final PlayerInventory inventory = new PlayerInventory();
	private final Inventory enderChest = new Inventory(InventoryType.ENDER_CHEST, 27, "Ender Chest");
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight, flying;
	private InventoryView view;

	public CraftPlayer(String name, Set<String> permissions, Location location, PrintStream out) {
		this.name = name;
		this.permissions = permissions;
		this.location = location;
		this.out = out;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public void receive(String text) {
		out.println("[" + name + "] " + text);
	}

	public void sendMessage(String message) {
		receive(message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		receive("sound: " + sound);
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	/**
	 * Only the permission names given when the player was created count here, whereas Bukkit also
	 * grants operators and permission defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public Location getLocation() {
		return location;
	}

	/** As on the server, a teleport to no location fails. */
	public boolean teleport(Location destination) {
		if (destination == null) {
			throw new NullPointerException("no location to teleport to");
		}
		location = destination;
		receive("teleported to " + destination);
		return true;
	}

	public boolean teleport(Entity destination) {
		return teleport(destination.getLocation());
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
	}

	public boolean isFlying() {
		return flying;
	}

	/**
	 * Bukkit throws IllegalArgumentException when flying is turned on while getAllowFlight is
	 * false, but here the flag is set regardless and allowFlight is never read.
	 */
	public void setFlying(boolean value) {
		flying = value;
	}

	public void hidePlayer(Player player) {
		hidden.add(player);
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Inventory getEnderChest() {
		return enderChest;
	}

	public InventoryView openInventory(Inventory inventory) {
		view = new InventoryView(this, inventory);
		receive("opens inventory: " + inventory.getTitle());
		return view;
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	public void closeInventory() {
		view = null;
		receive("closes inventory");
	}

	public String toString() {
		return "CraftPlayer{name=" + name + "}";
	}
}
