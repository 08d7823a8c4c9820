/*
 * Starts the plugin and holds its settings in static fields that other classes read through Main.
 * onEnable stores the instance, writes any missing config defaults, loads the config into the
 * static fields and runs an update check. It then prints a banner and registers the Vanish and
 * ConfigGUI listeners and the v and vanish commands. checkConfig must run before setupConfig,
 * which assumes every key it reads exists, and reloadPlugin repeats only the loading step. The
 * remaining helpers send title and chat packets straight to a player's connection, and onDisable
 * makes every online player visible again.
 */
package de.beltafen.vanish.main;

import de.beltafen.vanish.commands.Vanish;
import de.beltafen.vanish.util.ConfigGUI;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Holds "DE" or "EN" after setupConfig. Any other configured language leaves the previous
	 * value in place, which is null before the first load.
	 */
	public static String lang;
	public static String prefix;
	/**
	 * A fixed literal: unlike the other text fields, it is not filled from the config here.
	 */
	public static String tabprefix = "§8» §bV";
	/**
	 * Permission node strings go through the same color and arrow translation as the messages in
	 * setupConfig.
	 */
	public static String permission;
	public static String AdminPermission;
	public static String leavemessage;
	public static String joinmessage;
	
	public static boolean removeitems;
	public static boolean Tabenabled;
	public static boolean vSeeOtherV;
	public static boolean Chatenabled;
	public static String Chatprefix;
	public static boolean JoinLeave;
	public static boolean vanishcanhit;
	public static boolean oldPosition;
	public static boolean getItemsFromChest;
	public static boolean sounds;
	public static boolean title;
	public static boolean actionbar;
	/**
	 * The raw integer from Setting.GameMode, which defaults to 1. No range check is made here.
	 */
	public static int gamemodeInt;

	public static String noPerm;
	public static String nunSichtbar;
	public static String unSichtbar;
	
	public static String chestName;
	
	public static String tPrefix;
	public static String tAktiviert;
	public static String tDeaktiviert;
	
	/**
	 * Set at the start of onEnable and read by every static method here through getInstance(), so
	 * those methods must not run before the plugin is enabled.
	 */
	public static Main instance;
	
	public static Main getInstance() {
		return instance;
	}
	
	private boolean update = false;
	/**
	 * Replaced in onEnable when an update is found, and appended to the startup banner.
	 */
	private String upmsg = "        §cVanish §8>> §aNo update there! You are up to date :)";
	
	@Override
	public void onEnable() {
		// Must come first, because checkConfig, setupConfig and the update checker all reach the
		// plugin through the static instance.
		instance = this;
		// Writes the loaded configuration back to the plugin's data folder, which creates the file
		// on first start.
		getInstance().saveConfig();
		// Runs before setupConfig, which calls equals and replaceAll on the values it looks up and
		// would throw on a missing key.
		checkConfig();
		setupConfig();
		// Any exception from the update check disables the plugin and ends onEnable here. A check
		// that simply finds no update leaves upmsg at its default text.
		try {
			UpdateChecker updater = new UpdateChecker(instance, 44430);
			if(updater.checkForUpdates()) {
				upmsg = "        §cUpdate §8>> §a§lAn update was found! \n" + "        §cUpdate §8>> §aWe ask you to download and install the latest update.";
				}
		}catch(Exception e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "     §cVanish §8>> §cCould not proceed update-checking, plugin disabled!");
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		// Printed only when the update check did not throw. lang has already been set by
		// setupConfig at this point.
		Bukkit.getConsoleSender().sendMessage(" \r\n" + 
				"                                                                             \r\n" + 
				"      ***** *      **                                                *       \r\n" + 
				"   ******  *    *****                             *                **        \r\n" + 
				"  **   *  *       *****                          ***               **        \r\n" + 
				" *    *  **       * **                            *                **        \r\n" + 
				"     *  ***      *                                         ****    **        \r\n" + 
				"    **   **      *         ****    ***  ****    ***       * **** * **  ***   \r\n" + 
				"    **   **      *        * ***  *  **** **** *  ***     **  ****  ** * ***  \r\n" + 
				"    **   **     *        *   ****    **   ****    **    ****       ***   *** \r\n" + 
				"    **   **     *       **    **     **    **     **      ***      **     ** \r\n" + 
				"    **   **     *       **    **     **    **     **        ***    **     ** \r\n" + 
				"      **  **    *        **    **     **    **     **          ***  **     ** \r\n" + 
				"      ** *     *        **    **     **    **     **     ****  **  **     ** \r\n" + 
				"       ***     *        **    **     **    **     **    * **** *   **     ** \r\n" + 
				"        *******          ***** **    ***   ***    *** *    ****    **     ** \r\n" + 
				"          ***             ***   **    ***   ***    ***              **    ** \r\n" + 
				"                                                                         *  \r\n" + 
				"                        <{ Version " + Main.getInstance().getDescription().getVersion() + " }>  by examplemaker              *   \r\n" + 
				"                                                                       *    \r\n" +
				"        §cSupport §8>> §ahttp://support.example/vanish              §r       *     \r\n" + 
				"        §cLanguage §8>> §e" + lang + "§r\n" +
				"        §cUpdate §8>> §cSearch for updates....\n" + 
				upmsg + " \n");
	
		
		// Reached only after a successful update check, so a failed check leaves no listeners or
		// commands registered. These are three separate Vanish objects, so any state they need in
		// common goes through static fields such as Vanish.list.
		Bukkit.getPluginManager().registerEvents(new Vanish(), this);
		Bukkit.getPluginManager().registerEvents(new ConfigGUI(), this);

		getCommand("v").setExecutor(new Vanish());
		getCommand("vanish").setExecutor(new Vanish());
	}

	@Override
	public void onDisable() {
		// The nested loop makes every online player show every other online player, which undoes
		// any hiding, and drops each of them from Vanish.list. With n players online this makes
		// n×n showPlayer calls.
		for(Player all : Bukkit.getOnlinePlayers()) {
			for(Player other : Bukkit.getOnlinePlayers()) {
				all.showPlayer(other);
			}
			Vanish.list.remove(all);
		}
			Bukkit.getConsoleSender().sendMessage(getDescription().getName() + " by " + getDescription().getAuthors() + " wurde deaktiviert");
	}
	/**
	 * Uses Message.Prefix as the marker of a fresh config: when it is missing, the full default
	 * set is written and saved once. Each later check back-fills a single key and saves at once,
	 * so a config from an older layout gains only those keys. Keys such as Setting.Permission,
	 * Message.JoinMessage or Setting.TeleportToOldPosition are written only in the fresh-config
	 * branch.
	 */
	public static void checkConfig() {
		if(Main.getInstance().getConfig().get("Message.Prefix") == null) {
			
			Bukkit.getConsoleSender().sendMessage("     §cVanish §8>> §aThank you for downloading our plugin!");
			Bukkit.getConsoleSender().sendMessage("     §cVanish §8>> §aA config was created!");
			
			// LANGUAGE defaults to DE, matching the German default messages written below.
			Main.getInstance().getConfig().set("Setting.LANGUAGE", "DE");
			Main.getInstance().getConfig().set("Setting.EnableLeaveJoinMessage", true);
			Main.getInstance().getConfig().set("Setting.TeleportToOldPosition", true);
			Main.getInstance().getConfig().set("Setting.EnableChestLoot", true);
			Main.getInstance().getConfig().set("Setting.VanishSeeOtherVanish", true);
			Main.getInstance().getConfig().set("Setting.EnableSounds", true);
			Main.getInstance().getConfig().set("Setting.VanishHitOtherPlayers", true);
			Main.getInstance().getConfig().set("Setting.RemoveInventory", true);
			Main.getInstance().getConfig().set("Setting.EnableTitleMessage", true);
			Main.getInstance().getConfig().set("Setting.EnableActionbarMessage", true);
			Main.getInstance().getConfig().set("Setting.GameMode", 1);
			Main.getInstance().getConfig().set("Setting.Permission", "system.vanish.command");
			Main.getInstance().getConfig().set("Setting.AdminPermission", "system.vanish.admin");
			Main.getInstance().getConfig().set("Chat.enabled", true);
			// Mixes & codes with a literal §. setupConfig turns the & codes into § as well, so
			// both forms end up the same.
			Main.getInstance().getConfig().set("Chat.prefix", "&bV&8%> &a%player% &8%> §e");
			Main.getInstance().getConfig().set("Tab.enabled", true);
			Main.getInstance().getConfig().set("Tab.prefix", "&bV&8%> &r%player%");
			Main.getInstance().getConfig().set("Message.Prefix", "&8%> &bVanish &8%> &a");
			Main.getInstance().getConfig().set("Message.LeaveMessage", "&e%player% hat den Server verlassen");
			Main.getInstance().getConfig().set("Message.JoinMessage", "&e%player% hat den Server betreten");
			Main.getInstance().getConfig().set("Message.KeinePermissions", "&cDu hast keine Rechte dazu!");
			Main.getInstance().getConfig().set("Message.VisibleMessage", "&aDu bist nun Sichtbar!");
			Main.getInstance().getConfig().set("Message.InvisibleMessage", "&cDu bist nun unsichtbar!");
			Main.getInstance().getConfig().set("Message.TitlePrefix", "&8%> &bVanish &8%<");
			Main.getInstance().getConfig().set("Message.TitleActivate", "&eAktiviert");
			Main.getInstance().getConfig().set("Message.TitleDeactivate", "&cDeaktviert");
			Main.getInstance().getConfig().set("Message.Chest.Name", "&aChest - Nur sehen");
					
			
		Main.getInstance().saveConfig();
		}
		
		// The back-filled default here is false, while a fresh config gets true for the same key.
		if(Main.getInstance().getConfig().get("Setting.EnableChestLoot") == null) {
			Main.getInstance().getConfig().set("Setting.EnableChestLoot", false);
			Main.getInstance().saveConfig();
		}
		if(Main.getInstance().getConfig().get("Tab.enabled") == null) {
			Main.getInstance().getConfig().set("Tab.enabled", true);
			Main.getInstance().saveConfig();
		}
		if(Main.getInstance().getConfig().get("Message.VisibleMessage") == null) {
			Main.getInstance().getConfig().set("Message.VisibleMessage", "&aDu bist nun Sichtbar!");
			Main.getInstance().saveConfig();
		}

		if(Main.getInstance().getConfig().get("Message.InvisibleMessage") == null) {
			Main.getInstance().getConfig().set("Message.InvisibleMessage", "&cDu bist nun unsichtbar!");
			Main.getInstance().saveConfig();
		}
		if(Main.getInstance().getConfig().get("Setting.GameMode") == null) {
			Main.getInstance().getConfig().set("Setting.GameMode", 1);
			Main.getInstance().saveConfig();
		}

		if(Main.getInstance().getConfig().get("Chat.enabled") == null) {
			Main.getInstance().getConfig().set("Chat.enabled", true);
			Main.getInstance().saveConfig();
		}
		if(Main.getInstance().getConfig().get("Chat.prefix") == null) {
			Main.getInstance().getConfig().set("Chat.prefix", "&bV&8%> &a%player% &8%> §e");
			Main.getInstance().saveConfig();
		}		
		
		if(Main.getInstance().getConfig().get("Setting.VanishSeeOtherVanish") == null) {
			Main.getInstance().getConfig().set("Setting.VanishSeeOtherVanish", true);
			Main.getInstance().saveConfig();
		}
		
		if(Main.getInstance().getConfig().get("Setting.EnableSounds") == null) {
			Main.getInstance().getConfig().set("Setting.EnableSounds", true);
			Main.getInstance().saveConfig();
		}
		if(Main.getInstance().getConfig().get("Setting.VanishHitOtherPlayers") == null) {
			Main.getInstance().getConfig().set("Setting.VanishHitOtherPlayers", true);
			Main.getInstance().saveConfig();
		}
		if(Main.getInstance().getConfig().get("Setting.AdminPermission") == null) {
			Main.getInstance().getConfig().set("Setting.AdminPermission", "system.vanish.admin");
			Main.getInstance().saveConfig();
		}
		if(Main.getInstance().getConfig().get("Setting.RemoveInventory") == null) {
			Main.getInstance().getConfig().set("Setting.RemoveInventory", true);
			Main.getInstance().saveConfig();
		}
		if(Main.getInstance().getConfig().get("Setting.LANGUAGE") == null) {
			Main.getInstance().getConfig().set("Setting.LANGUAGE", "DE");
			Main.getInstance().saveConfig();
		}
		if(Main.getInstance().getConfig().get("Setting.EnableTitleMessage") == null) {
			Main.getInstance().getConfig().set("Setting.EnableTitleMessage", true);
			Main.getInstance().saveConfig();
		}
		if(Main.getInstance().getConfig().get("Setting.EnableActionbarMessage") == null) {
			Main.getInstance().getConfig().set("Setting.EnableActionbarMessage", true);
			Main.getInstance().saveConfig();
		}
		if(Main.getInstance().getConfig().get("Message.TitlePrefix") == null) {
			Main.getInstance().getConfig().set("Message.TitlePrefix", "&8%> &bVanish &8%<");
			Main.getInstance().saveConfig();
		}
		if(Main.getInstance().getConfig().get("Message.TitleActivate") == null) {
			Main.getInstance().getConfig().set("Message.TitleActivate", "&eAktiviert");
			Main.getInstance().saveConfig();
		}
		if(Main.getInstance().getConfig().get("Message.TitleDeactivate") == null) {
			Main.getInstance().getConfig().set("Message.TitleDeactivate", "&cDeaktviert");
			Main.getInstance().saveConfig();
		}
		if(Main.getInstance().getConfig().get("Message.Chest.Name") == null) {
			Main.getInstance().getConfig().set("Message.Chest.Name", "&aChest - Nur sehen");
			Main.getInstance().saveConfig();
		}
	}
	
	/**
	 * Re-reads the in-memory configuration into the static fields. It neither reloads the file
	 * from disk nor runs checkConfig, so it picks up values changed through getConfig().set but
	 * not edits made to the file.
	 */
	public static void reloadPlugin() {
		setupConfig();
	}
	
	/**
	 * Copies config values into the static fields. Every text value passes the same chain: %>
	 * becomes », & becomes § and %< becomes «. For example, "&8%> &bVanish &8%> &a" becomes "§8»
	 * §bVanish §8» §a". replaceAll treats its first argument as a regex, but none of the three
	 * patterns contains a special character.
	 */
	public static void setupConfig() {
	
		// Only the exact strings DE and EN are copied. The value returned by get must not be null
		// here, which checkConfig ensures.
		if(Main.getInstance().getConfig().get("Setting.LANGUAGE").equals("DE")) {
			lang = Main.getInstance().getConfig().getString("Setting.LANGUAGE");
		}
		if(Main.getInstance().getConfig().get("Setting.LANGUAGE").equals("EN")) {
			lang = Main.getInstance().getConfig().getString("Setting.LANGUAGE");
		}
		JoinLeave = Main.getInstance().getConfig().getBoolean("Setting.EnableLeaveJoinMessage");
		
		removeitems = Main.getInstance().getConfig().getBoolean("Setting.RemoveInventory");
		oldPosition = Main.getInstance().getConfig().getBoolean("Setting.TeleportToOldPosition");
		getItemsFromChest = Main.getInstance().getConfig().getBoolean("Setting.EnableChestLoot");
		
		vanishcanhit = Main.getInstance().getConfig().getBoolean("Setting.VanishHitOtherPlayers");
		vSeeOtherV = Main.getInstance().getConfig().getBoolean("Setting.VanishSeeOtherVanish");
		
		Tabenabled = Main.getInstance().getConfig().getBoolean("Tab.enabled");
		sounds = Main.getInstance().getConfig().getBoolean("Setting.EnableSounds");
		title = Main.getInstance().getConfig().getBoolean("Setting.EnableTitleMessage");
		actionbar = Main.getInstance().getConfig().getBoolean("Setting.EnableActionbarMessage");
		Chatenabled = Main.getInstance().getConfig().getBoolean("Chat.enabled");
		Chatprefix = Main.getInstance().getConfig().getString("Chat.prefix").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
		prefix = Main.getInstance().getConfig().getString("Message.Prefix").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
	
		// getInt returns 0 when the value is not a number.
		gamemodeInt = Main.getInstance().getConfig().getInt("Setting.GameMode");
		// Permission nodes go through the same translation chain, so any &, %> or %< in a node
		// name is changed too.
		AdminPermission = Main.getInstance().getConfig().getString("Setting.AdminPermission").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
		permission = Main.getInstance().getConfig().getString("Setting.Permission").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
		leavemessage = Main.getInstance().getConfig().getString("Message.LeaveMessage").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
		joinmessage = Main.getInstance().getConfig().getString("Message.JoinMessage").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
		noPerm = Main.getInstance().getConfig().getString("Message.KeinePermissions").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
		nunSichtbar = Main.getInstance().getConfig().getString("Message.VisibleMessage").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
		unSichtbar = Main.getInstance().getConfig().getString("Message.InvisibleMessage").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");

		chestName = Main.getInstance().getConfig().getString("Message.Chest.Name").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
		
		tPrefix = Main.getInstance().getConfig().getString("Message.TitlePrefix").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
		tAktiviert = Main.getInstance().getConfig().getString("Message.TitleActivate").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
		tDeaktiviert = Main.getInstance().getConfig().getString("Message.TitleDeactivate").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
	}
	
	/**
	 * Always sends the timing packet, then sends the subtitle and the title only when each is
	 * non-null. In each text, %player% becomes the player's display name and & color codes are
	 * translated. The timing arguments are unboxed, so none of them may be null. The text is
	 * pasted into a JSON string literal without escaping, so it must not contain a double quote or
	 * a backslash.
	 */
	public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title, String subtitle) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        // The timing packet goes out even when both texts are null.
        PacketPlayOutTitle packetPlayOutTimes = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TIMES, null, fadeIn, stay, fadeOut);
        connection.sendPacket(packetPlayOutTimes);
        
        if (subtitle != null) {
        	subtitle = subtitle.replace("%player%", player.getDisplayName());
        	subtitle = ChatColor.translateAlternateColorCodes('&', subtitle);
        	IChatBaseComponent titleSub = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + subtitle + "\"}");
            PacketPlayOutTitle packetPlayOutSubTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, titleSub);
            connection.sendPacket(packetPlayOutSubTitle);
        }
        if (title != null) {
        	title = title.replace("%player%", player.getDisplayName());
        	title = ChatColor.translateAlternateColorCodes('&', title);
        	IChatBaseComponent titleMain = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + title + "\"}");
            PacketPlayOutTitle packetPlayOutTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, titleMain);
            connection.sendPacket(packetPlayOutTitle);
        }
    }

	/**
	 * Wraps the message in a JSON text component and sends it as a chat packet with type byte 2.
	 * Unlike sendTitle, it neither translates & codes nor replaces %player%, so callers must pass
	 * finished text. The same unescaped-JSON rule applies.
	 */
	public static void sendActionBar(Player player, String message) {
		CraftPlayer p = (CraftPlayer) player;
		IChatBaseComponent cbc = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + message + "\"}");
		PacketPlayOutChat ppoc = new PacketPlayOutChat(cbc, (byte) 2);
		p.getHandle().playerConnection.sendPacket(ppoc);

	}

	/**
	 * Builds and sends the same packet as sendActionBar; the two differ only in how the player
	 * cast is written.
	 */
	public static void sendFullActionbar(Player p, String message1) {
		IChatBaseComponent icbc = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + message1 + "\"}");
		PacketPlayOutChat bar = new PacketPlayOutChat(icbc, (byte) 2);
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(bar);
	}
}
