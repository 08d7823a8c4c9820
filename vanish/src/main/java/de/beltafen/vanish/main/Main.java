/*
 * Runs the vanish plugin's lifecycle and keeps its settings in public static fields that other
 * classes read, as VanishAPI reads oldPosition. onEnable stores the instance first, because every
 * later step reaches the config through getInstance. It then sets the log path, fills in missing
 * config keys with checkConfig and copies the values into the static fields with setupConfig. Only
 * after the update check succeeds does it print the banner and register the Vanish and ConfigGUI
 * listeners and the v and vanish commands. onDisable makes every online player visible to all
 * others again and drops them from the vanish list.
 */
package de.beltafen.vanish.main;

import de.beltafen.vanish.apis.TitleAPI;
import de.beltafen.vanish.commands.Vanish;
import de.beltafen.vanish.util.ConfigGUI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {


    /**
     * Set by setupConfig only when Setting.LANGUAGE is DE or EN. Any other value leaves it
     * unchanged, so it stays null on a first enable and the banner then shows null.
     */
    public static String lang;
    public static String prefix;
    /**
     * Fixed text, not taken from the config and not colour-converted by setupConfig.
     */
    public static String tabprefix = "§8» §bV";
    public static String permission;
    /**
     * The three permission strings go through the same &, %> and %< replacement as the messages.
     * The default values contain none of these, so they stay as written, e.g. system.vanish.admin.
     */
    public static String AdminPermission;
    public static String TeamPermission;
    public static String leavemessage;
    public static String joinmessage;
    /**
     * The flags below hold the config values as of the last setupConfig call. Editing the values
     * in the loaded config changes nothing here until setupConfig runs again.
     */
    public static boolean removeitems;
    public static boolean log;
    public static boolean vSeeOtherV;
    public static boolean Chatenabled;
    public static String Chatprefix;
    public static boolean JoinLeave;
    public static boolean vanishcanhit;
    public static boolean oldPosition;
    public static boolean getItemsFromChest;
    public static boolean sounds;
    public static boolean nhAnAdminWennVanish;
    public static String nhAdminWennVanish;
    public static boolean title;
    public static boolean actionbar;
    /**
     * Read from Setting.GameMode, whose default written by checkConfig is 1.
     */
    public static int gamemodeInt;
    public static String noPerm;
    public static String nunSichtbar;
    public static String unSichtbar;
    public static String tpToPlayer;
    public static String chestName;
    public static String tPrefix;
    public static String tAktiviert;
    public static String tDeaktiviert;
    public static boolean pickupitems;
    public static boolean pickuparrows;
    public static boolean dropitems;
    /**
     * Null until onEnable assigns it, so getInstance returns null for any call made before the
     * plugin is enabled.
     */
    public static Main instance;

    public static Main getInstance() {
        return instance;
    }

    private boolean update = false;
    /**
     * Default banner line. onEnable replaces it with a two-line notice when the update check
     * reports an update.
     */
    private String upmsg = "        §cVanish §8>> §aNo update there! You are up to date :)";

    @Override
    public void onEnable() {
        // Must come first, because setupLog, checkConfig and setupConfig all reach the plugin
        // through getInstance.
        Main.instance = this;
        Log.setupLog();
        // Saves the config as currently loaded, so the config file exists on disk before the key
        // checks below add to it.
        getInstance().saveConfig();
        // checkConfig runs before setupConfig because setupConfig calls equals and replaceAll on
        // the values it reads, and those calls need the keys to exist.
        checkConfig();
        setupConfig();


        // If the check throws, the plugin is disabled and the rest of onEnable, the banner and the
        // listener and command registration, is skipped.
        try {
            UpdateChecker updater = new UpdateChecker(instance, 44430);
            // A true result swaps upmsg for the update notice; false keeps the default up-to-date
            // text.
            if (updater.checkForUpdates()) {
                this.upmsg = "        §cUpdate §8>> §a§lAn update was found! \n        §cUpdate §8>> §aWe ask you to download and install the latest update.";
            }
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "     §cVanish §8>> §cCould not proceed update-checking, plugin disabled!");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        // The banner prints lang as it stands after setupConfig and ends with upmsg, so it
        // reflects the update check just done.
        Bukkit.getConsoleSender().sendMessage(
                " \r\n                                                                             \r\n      ***** *      **                                                *       \r\n   ******  *    *****                             *                **        \r\n  **   *  *       *****                          ***               **        \r\n *    *  **       * **                            *                **        \r\n     *  ***      *                                         ****    **        \r\n    **   **      *         ****    ***  ****    ***       * **** * **  ***   \r\n    **   **      *        * ***  *  **** **** *  ***     **  ****  ** * ***  \r\n    **   **     *        *   ****    **   ****    **    ****       ***   *** \r\n    **   **     *       **    **     **    **     **      ***      **     ** \r\n    **   **     *       **    **     **    **     **        ***    **     ** \r\n      **  **    *        **    **     **    **     **          ***  **     ** \r\n      ** *     *        **    **     **    **     **     ****  **  **     ** \r\n       ***     *        **    **     **    **     **    * **** *   **     ** \r\n        *******          ***** **    ***   ***    *** *    ****    **     ** \r\n          ***             ***   **    ***   ***    ***              **    ** \r\n                                                                         *  \r\n                        <{ Version " + getDescription().getVersion() + " }>  by devname                  *   \r\n" +
                "                                                                       *    \r\n" +
                "        §cSupport §8>> §ahttp://support.example                    §r       *     \r\n" +
                "        §cLanguage §8>> §e" + lang + "§r\n" +
                "        §cUpdate §8>> §cSearch for updates....\n" + this.upmsg + " \n");

        // Vanish is created three times: once as a listener and once for each command. Its list
        // and oldloc are reached as static fields, as in VanishAPI, so all three instances share
        // them.
        Bukkit.getPluginManager().registerEvents(new Vanish(), this);
        Bukkit.getPluginManager().registerEvents(new ConfigGUI(), this);
        // Both command names are bound to the same handler class, so v and vanish behave alike.
        getCommand("v").setExecutor(new Vanish());
        getCommand("vanish").setExecutor(new Vanish());


    }

    @Override
    public void onDisable() {

        // Each online player is shown to every online player, itself included. With 3 players this
        // makes 9 showPlayer calls, so the work grows with the square of the player count.
        for (Player all : Bukkit.getOnlinePlayers()) {

            // make every player visible to everyone again
            for (Player other : Bukkit.getOnlinePlayers()) {
                other.showPlayer(all);
            }

            // Runs after the player is shown again, so VanishAPI.isPlayerInVanish reports false
            // for each online player afterwards.
            Vanish.list.remove(all);

        }
        // getAuthors gives a list, so the authors print in list form, e.g. [name].
        Bukkit.getConsoleSender().sendMessage(getDescription().getName() + " by " + getDescription().getAuthors() + " wurde deaktiviert");
    }

    /**
     * A missing Message.Prefix is taken as a first start, and the whole default set is written.
     * The checks below only add single keys that an existing config lacks. EnableLeaveJoinMessage,
     * TeleportToOldPosition, Permission and the Leave, Join and Keine messages are written only in
     * this first block.
     */
    public static void checkConfig() {
        // Message.Prefix alone decides a first start. A config that lacks only this key also gets
        // the full default set, which overwrites values it already has.
        if (getInstance().getConfig().get("Message.Prefix")==null) {
            Bukkit.getConsoleSender().sendMessage("     §cVanish §8>> §aThank you for downloading our plugin!");
            Bukkit.getConsoleSender().sendMessage("     §cVanish §8>> §aA config was created!");
            getInstance().getConfig().set("Setting.LANGUAGE", "DE");
            getInstance().getConfig().set("Setting.LOG", true);
            getInstance().getConfig().set("Setting.EnableLeaveJoinMessage", true);
            getInstance().getConfig().set("Setting.TeleportToOldPosition", true);
            getInstance().getConfig().set("Setting.EnableChestLoot", true);
            getInstance().getConfig().set("Setting.VanishSeeOtherVanish", true);
            getInstance().getConfig().set("Setting.EnableSounds", true);
            getInstance().getConfig().set("Setting.VanishHitOtherPlayers", true);
            getInstance().getConfig().set("Setting.RemoveInventory", true);
            getInstance().getConfig().set("Setting.EnableTitleMessage", true);
            getInstance().getConfig().set("Setting.EnableActionbarMessage", true);
            getInstance().getConfig().set("Setting.GameMode", 1);
            getInstance().getConfig().set("Setting.Permission", "system.vanish.command");
            getInstance().getConfig().set("Setting.AdminPermission", "system.vanish.admin");
            getInstance().getConfig().set("Setting.TeamPermission", "system.vanish.team");
            getInstance().getConfig().set("Setting.MessageToAdminEnabled", true);
            getInstance().getConfig().set("Message.MessageToAdmin", "&aDer Spieler &e%player% &aist dem Vanish betreten");
            getInstance().getConfig().set("Chat.enabled", true);
            getInstance().getConfig().set("Chat.prefix", "&bV&8%> &a%player% &8%> §e");
            getInstance().getConfig().set("Message.Prefix", "&8%> &bVanish &8%> &a");
            getInstance().getConfig().set("Message.LeaveMessage", "&e%player% hat den Server verlassen");
            getInstance().getConfig().set("Message.JoinMessage", "&e%player% hat den Server betreten");
            getInstance().getConfig().set("Message.KeinePermissions", "&cDu hast keine Rechte dazu!");
            getInstance().getConfig().set("Message.VisibleMessage", "&aDu bist nun Sichtbar!");
            getInstance().getConfig().set("Message.InvisibleMessage", "&cDu bist nun unsichtbar!");
            getInstance().getConfig().set("Message.TitlePrefix", "&8%> &bVanish &8%<");
            getInstance().getConfig().set("Message.TitleActivate", "&eAktiviert");
            getInstance().getConfig().set("Message.TitleDeactivate", "&cDeaktviert");
            getInstance().getConfig().set("Message.Chest.Name", "&aChest - Nur sehen");
            getInstance().getConfig().set("Message.TeleportedToPlayer", "&aDu hast dich zu &e%player% &ateleportiert");
            // One save covers the whole default set. The later checks still run afterwards and can
            // add keys this block does not write.
            getInstance().saveConfig();
        }
        // Each check below writes one missing key and saves at once, so a config missing k keys is
        // written to disk k times.
        if (getInstance().getConfig().get("Setting.LOG")==null){
            getInstance().getConfig().set("Setting.LOG", true);
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Message.MessageToAdmin")==null){
            getInstance().getConfig().set("Message.MessageToAdmin", "&aDer Spieler &e%player% &aist dem Vanish betreten");
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Setting.MessageToAdminEnabled")==null){
            getInstance().getConfig().set("Setting.MessageToAdminEnabled", true);
            getInstance().saveConfig();
        }
        // The default here is false, while the first-start set writes true, so the value a config
        // gets depends on how the key went missing.
        if (getInstance().getConfig().get("Setting.EnableChestLoot")==null){
            getInstance().getConfig().set("Setting.EnableChestLoot", false);
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Message.VisibleMessage")==null){
            getInstance().getConfig().set("Message.VisibleMessage", "&aDu bist nun Sichtbar!");
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Message.InvisibleMessage")==null){
            getInstance().getConfig().set("Message.InvisibleMessage", "&cDu bist nun unsichtbar!");
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Setting.GameMode")==null){
            getInstance().getConfig().set("Setting.GameMode", 1);
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Chat.enabled")==null){
            getInstance().getConfig().set("Chat.enabled", true);
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Chat.prefix")==null){
            getInstance().getConfig().set("Chat.prefix", "&bV&8%> &a%player% &8%> §e");
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Setting.VanishSeeOtherVanish")==null){
            getInstance().getConfig().set("Setting.VanishSeeOtherVanish", true);
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Setting.EnableSounds")==null){
            getInstance().getConfig().set("Setting.EnableSounds", true);
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Setting.VanishHitOtherPlayers")==null){
            getInstance().getConfig().set("Setting.VanishHitOtherPlayers", true);
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Setting.AdminPermission")==null){
            getInstance().getConfig().set("Setting.AdminPermission", "system.vanish.admin");
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Setting.RemoveInventory")==null){
            getInstance().getConfig().set("Setting.RemoveInventory", true);
            getInstance().saveConfig();
        }
        // Only adds the key when it is absent. A present but unsupported value such as FR is kept,
        // and setupConfig then leaves lang unset.
        if (getInstance().getConfig().get("Setting.LANGUAGE")==null){
            getInstance().getConfig().set("Setting.LANGUAGE", "DE");
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Setting.EnableTitleMessage")==null){
            getInstance().getConfig().set("Setting.EnableTitleMessage", true);
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Setting.EnableActionbarMessage")==null){
            getInstance().getConfig().set("Setting.EnableActionbarMessage", true);
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Setting.TeamPermission")==null){
            getInstance().getConfig().set("Setting.TeamPermission", "system.vanish.team");
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Message.TeleportedToPlayer")==null){
            getInstance().getConfig().set("Message.TeleportedToPlayer", "&aDu hast dich zu &e%player% &ateleportiert");
            getInstance().saveConfig();
        }
        // EnablePickUpItems, EnablePickUpArrows and EnableDropItems are not in the first-start
        // set. Even a fresh config gets them from these three checks, right after the first save.
        if (getInstance().getConfig().get("Setting.EnablePickUpItems")==null){
            getInstance().getConfig().set("Setting.EnablePickUpItems", true);
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Setting.EnablePickUpArrows")==null){
            getInstance().getConfig().set("Setting.EnablePickUpArrows", true);
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Setting.EnableDropItems")==null){
            getInstance().getConfig().set("Setting.EnableDropItems", true);
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Message.TitlePrefix")==null){
            getInstance().getConfig().set("Message.TitlePrefix", "&8%> &bVanish &8%<");
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Message.TitleActivate")==null){
            getInstance().getConfig().set("Message.TitleActivate", "&eAktiviert");
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Message.TitleDeactivate")==null){
            getInstance().getConfig().set("Message.TitleDeactivate", "&cDeaktviert");
            getInstance().saveConfig();
        }
        if (getInstance().getConfig().get("Message.Chest.Name")==null){
            getInstance().getConfig().set("Message.Chest.Name", "&aChest - Nur sehen");
            getInstance().saveConfig();
        }
    }
    /**
     * Only copies values from the config held in memory into the static fields. It neither reloads
     * the file from disk nor runs checkConfig, so keys that have gone missing are not filled in
     * again.
     */
    public static void reloadPlugin(){
        setupConfig();
    }
    public static void setupConfig() {
        // get returns the raw value, so the key must be present for equals to be called on it,
        // which checkConfig ensures by adding DE. A value that is neither DE nor EN matches
        // neither branch.
        if (getInstance().getConfig().get("Setting.LANGUAGE").equals("DE")) {
            lang = getInstance().getConfig().getString("Setting.LANGUAGE");
        }
        if (getInstance().getConfig().get("Setting.LANGUAGE").equals("EN")) {
            lang = getInstance().getConfig().getString("Setting.LANGUAGE");
        }
        log = getInstance().getConfig().getBoolean("Setting.LOG");
        // TeleportToOldPosition becomes oldPosition, which VanishAPI checks to decide whether
        // locations are stored and restored.
        JoinLeave = getInstance().getConfig().getBoolean("Setting.EnableLeaveJoinMessage");
        removeitems = getInstance().getConfig().getBoolean("Setting.RemoveInventory");
        oldPosition = getInstance().getConfig().getBoolean("Setting.TeleportToOldPosition");
        getItemsFromChest = getInstance().getConfig().getBoolean("Setting.EnableChestLoot");
        vanishcanhit = getInstance().getConfig().getBoolean("Setting.VanishHitOtherPlayers");
        vSeeOtherV = getInstance().getConfig().getBoolean("Setting.VanishSeeOtherVanish");
        sounds = getInstance().getConfig().getBoolean("Setting.EnableSounds");
        pickupitems = getInstance().getConfig().getBoolean("Setting.EnablePickUpItems");
        pickuparrows = getInstance().getConfig().getBoolean("Setting.EnablePickUpArrows");
        dropitems = getInstance().getConfig().getBoolean("Setting.EnableDropItems");
        title = getInstance().getConfig().getBoolean("Setting.EnableTitleMessage");
        actionbar = getInstance().getConfig().getBoolean("Setting.EnableActionbarMessage");
        Chatenabled = getInstance().getConfig().getBoolean("Chat.enabled");
        // Converts config shorthand to display text: %> becomes », & becomes the § colour sign and
        // %< becomes «. For example, "&8%> &bVanish &8%<" gives "§8» §bVanish §8«". replaceAll
        // takes a regex, but none of the three patterns contains special characters, so each
        // matches literally.
        Chatprefix = getInstance().getConfig().getString("Chat.prefix").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
        prefix = getInstance().getConfig().getString("Message.Prefix").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
        gamemodeInt = getInstance().getConfig().getInt("Setting.GameMode");
        AdminPermission = getInstance().getConfig().getString("Setting.AdminPermission").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
        permission = getInstance().getConfig().getString("Setting.Permission").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
        TeamPermission = getInstance().getConfig().getString("Setting.TeamPermission").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
        nhAnAdminWennVanish = getInstance().getConfig().getBoolean("Setting.MessageToAdminEnabled");
        // The %player% placeholder passes through unchanged, since none of the three replacements
        // touches it.
        nhAdminWennVanish = getInstance().getConfig().getString("Message.MessageToAdmin").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
        leavemessage = getInstance().getConfig().getString("Message.LeaveMessage").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
        joinmessage = getInstance().getConfig().getString("Message.JoinMessage").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
        noPerm = getInstance().getConfig().getString("Message.KeinePermissions").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
        nunSichtbar = getInstance().getConfig().getString("Message.VisibleMessage").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
        unSichtbar = getInstance().getConfig().getString("Message.InvisibleMessage").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
        chestName = getInstance().getConfig().getString("Message.Chest.Name").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
        tpToPlayer = getInstance().getConfig().getString("Message.TeleportedToPlayer").replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«");
        tPrefix = getInstance().getConfig().getString("Message.TitlePrefix").replaceAll("%>","»").replaceAll("&","§").replaceAll("%<","«");
        // The title texts use the same conversion, so the default "&eAktiviert" becomes
        // "§eAktiviert".
        tAktiviert = getInstance().getConfig().getString("Message.TitleActivate").replaceAll("%>","»").replaceAll("&","§").replaceAll("%<","«");
        tDeaktiviert = getInstance().getConfig().getString("Message.TitleDeactivate").replaceAll("%>","»").replaceAll("&","§").replaceAll("%<","«");
    }
    /**
     * Hands all arguments to TitleAPI.sendTitle in the same order.
     */
    public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title, String subtitle) {
        TitleAPI.sendTitle(player, fadeIn, stay, fadeOut, title, subtitle);
    }

    /**
     * Hands both arguments to TitleAPI.sendActionBar unchanged.
     */
    public static void sendActionBar(Player player, String message) {
        TitleAPI.sendActionBar(player, message);
    }

}
