/*
 * Builds the vanish plugin's inventory config menus and reacts to clicks in them, writing each
 * choice straight into the plugin config. Each builder reloads the plugin, fills a fresh inventory
 * with filler panes, places named items whose lore shows current values from Main's static fields,
 * and opens it. The static click handlers each pick out their menu by view title, then act on the
 * clicked item's display name and material: some open another builder, torch or lever items flip a
 * boolean key, and name tags open an AnvilGUI whose output text becomes the new value. A change
 * runs in this order: config set, saveConfig, an optional Log entry, reloadPlugin, then a rebuilt
 * menu.
 */
package de.beltafen.vanish.util;

import de.beltafen.vanish.apis.AnvilGUI;
import de.beltafen.vanish.main.Log;
import de.beltafen.vanish.main.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Listener for the config inventories. Every handler routes clicks by comparing the open view's
 * title with Main.prefix plus a fixed suffix, and by the clicked item's display name. Titles and
 * item names set in the menu builders must stay in step with the strings the handlers compare
 * against. Changing Main.prefix while a menu is open means the open view no longer matches any
 * handler. Clicks on empty slots and unnamed items, such as those in the player's own inventory,
 * are left alone.
 */
public class ConfigGUI implements Listener {

    /**
     * Opens the 27-slot root menu titled Main.prefix plus "Config". Its sign, comparator and paper
     * at slots 11, 13 and 15 lead to the Booleans, Settings and Messages menus through
     * onMainClick. Every anvil callback in this class comes back here after saving, and so does
     * every back button.
     */
    public static void configMainMenu(Player p) {
        // Every builder calls reloadPlugin before reading any of Main's static fields, so the
        // title below and all lore values are read after it has run.
        Main.reloadPlugin();
        Inventory inv = Bukkit.createInventory(p, 27, Main.prefix + "Config");

        // All slots, 0 through 26 here, first get a filler pane named with a single space. The
        // real items placed afterwards overwrite their slots. Because the pane name is not null,
        // pane clicks pass the handlers' guards and are then cancelled by the Config title check
        // in onMainClick.
        for (int i = 0; i < inv.getSize(); i++) {

            inv.setItem(i,
                    new ItemAPI(Material.STAINED_GLASS_PANE, 1, 7, new ArrayList<>(), " ").build());
        }

        // The sign's lore is only a legend of the toggles in the Booleans menu. The "§8" lines at
        // both ends are a colour code with no text, so they show as blank spacer lines above and
        // below the list.
        ArrayList<String> booleansign = new ArrayList<>();
        booleansign.add("§8");
        booleansign.add("§8* §7Enable Leave Join Message");
        booleansign.add("§8* §7Teleport To Old Position");
        booleansign.add("§8* §7Enable Chestloot");
        booleansign.add("§8* §7AdminNotificaion enabled");
        booleansign.add("§8* §7Chat enabled");
        booleansign.add("§8* §7Enable Sounds");
        booleansign.add("§8* §7Enable VanishSeeOthers");
        booleansign.add("§8* §7Enable Title");
        booleansign.add("§8* §7Enable Actionbar");
        booleansign.add("§8* §7Enable VanisDamage");
        booleansign.add("§8* §7Enable RemoveItems");
        booleansign.add("§8");
        // onMainClick opens configBooleanMenu only for a SIGN in the Config view whose name equals
        // "§8» §bBooleans", ignoring case.
        inv.setItem(11, new ItemAPI(Material.SIGN, 1, 0, booleansign, "§8» §bBooleans").build());

        ArrayList<String> messagesign = new ArrayList<>();
        // The Messages paper gets an empty lore list. onMainClick matches it by material PAPER and
        // by this display name, so either one changing here must change there too.
        inv.setItem(15, new ItemAPI(Material.PAPER, 1, 0, messagesign, "§8» §bMessages").build());

        ArrayList<String> settingsitem = new ArrayList<>();
        settingsitem.add("§8");
        settingsitem.add("§8* §7AdminPermission");
        settingsitem.add("§8* §7TeamPermission");
        settingsitem.add("§8* §7Permission");
        settingsitem.add("§8* §7GameMode");
        settingsitem.add("§8* §7VanishLog");
        settingsitem.add("§8");
        // The comparator's name "§8» §bSettings" is what routes to configSettingsMenu. It is the
        // only REDSTONE_COMPARATOR in the view.
        inv.setItem(13, new ItemAPI(Material.REDSTONE_COMPARATOR, 1, 0, settingsitem, "§8» §bSettings").build());

        // openInventory replaces the player's current view. Every screen change in this class
        // happens this way, including the rebuilds after a toggle.
        p.openInventory(inv);

    }

    /**
     * Builds the 36-slot Booleans view. Each flag gets one item whose material encodes its value:
     * a redstone torch for true, a lever for false. The lore shows the same value as text.
     * onBooleansClick reads the material to decide which way to flip, so the torch and lever rule
     * here must match the one there. Toggles sit in slots 10 to 16, 20, 21, 23 and 24, and the
     * back button sits in 35.
     */
    public static void configBooleanMenu(Player p) {
        Main.reloadPlugin();
        Inventory inv = Bukkit.createInventory(p, 36, Main.prefix + "Booleans");

        for (int i = 0; i < inv.getSize(); i++) {

            inv.setItem(i,
                    new ItemAPI(Material.STAINED_GLASS_PANE, 1, 7, new ArrayList<>(), " ").build());
        }

        // Every toggle follows one pattern. There are two lore lines, and the second is "§8» §a"
        // plus the flag, e.g. "§8» §atrue". Then one of two opposite ifs chooses the material for
        // the fixed slot. The display name is the key onBooleansClick compares, ignoring case.
        ArrayList<String> ChatEnable = new ArrayList<>();

        ChatEnable.add("§8» §eThe current is:");
        ChatEnable.add("§8» §a" + Main.Chatenabled);

        // For a boolean flag exactly one of the two ifs matches, so the slot ends up with a torch
        // or a lever and never keeps its filler pane.
        if (Main.Chatenabled == true) {
            inv.setItem(10, new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, ChatEnable, "§8» §bChat Enable").build());
        }

        if (Main.Chatenabled == false) {
            inv.setItem(10, new ItemAPI(Material.LEVER, 1, 0, ChatEnable, "§8» §bChat Enable").build());
        }

        ArrayList<String> EnableLeaveJoinMessage = new ArrayList<>();

        EnableLeaveJoinMessage.add("§8» §eThe current is:");
        EnableLeaveJoinMessage.add("§8» §a" + Main.JoinLeave);

        // Slot 11 holds the join and leave flag. The handler writes it to
        // Setting.EnableLeaveJoinMessage and reads the name "§8» §bEnable Leave Join Message"
        // back.
        if (Main.JoinLeave == true) {
            inv.setItem(11,
                    new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, EnableLeaveJoinMessage, "§8» §bEnable Leave Join Message").build());
        }

        if (Main.JoinLeave == false) {
            inv.setItem(11,
                    new ItemAPI(Material.LEVER, 1, 0, EnableLeaveJoinMessage, "§8» §bEnable Leave Join Message").build());
        }

        ArrayList<String> TeleportToOldPosition = new ArrayList<>();

        TeleportToOldPosition.add("§8» §eThe current is:");
        TeleportToOldPosition.add("§8» §a" + Main.oldPosition);

        // Slot 12 holds the teleport flag, which onBooleansClick stores under
        // Setting.TeleportToOldPosition.
        if (Main.oldPosition == true) {
            inv.setItem(12,
                    new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, TeleportToOldPosition, "§8» §bTeleport To Old Position").build());
        }

        if (Main.oldPosition == false) {
            inv.setItem(12,
                    new ItemAPI(Material.LEVER, 1, 0, TeleportToOldPosition, "§8» §bTeleport To Old Position").build());
        }

        ArrayList<String> EnableSound = new ArrayList<>();

        EnableSound.add("§8» §eThe current is:");
        EnableSound.add("§8» §a" + Main.sounds);

        // Slot 13 holds the sounds flag, stored under Setting.EnableSounds. The handler matches
        // the name "§8» §bEnable Sounds".
        if (Main.sounds == true) {
            inv.setItem(13,
                    new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, EnableSound, "§8» §bEnable Sounds").build());
        }

        if (Main.sounds == false) {
            inv.setItem(13,
                    new ItemAPI(Material.LEVER, 1, 0, EnableSound, "§8» §bEnable Sounds").build());
        }

        ArrayList<String> EnableChestLoot = new ArrayList<>();

        EnableChestLoot.add("§8» §eThe current is:");
        EnableChestLoot.add("§8» §a" + Main.getItemsFromChest);

        // This item is named "Enable ChestLoot", while onBooleansClick compares against "Enable
        // Chestloot". equalsIgnoreCase makes the two match. Slot 14 maps to the key
        // Setting.EnableChestLoot.
        if (Main.getItemsFromChest == true) {
            inv.setItem(14,
                    new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, EnableChestLoot, "§8» §bEnable ChestLoot").build());
        }

        if (Main.getItemsFromChest == false) {
            inv.setItem(14,
                    new ItemAPI(Material.LEVER, 1, 0, EnableChestLoot, "§8» §bEnable ChestLoot").build());
        }

        // This toggle shows Main.nhAnAdminWennVanish. onBooleansClick flips it through the key
        // Setting.MessageToAdminEnabled. It is a different field from nhAdminWennVanish, which the
        // second Messages view shows as text.
        ArrayList<String> AdminNotification = new ArrayList<>();

        AdminNotification.add("§8» §eThe current is:");
        AdminNotification.add("§8» §a" + Main.nhAnAdminWennVanish);

        if (Main.nhAnAdminWennVanish == true) {
            inv.setItem(15,
                    new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, AdminNotification, "§8» §bEnable AdminNotification").build());
        }

        if (Main.nhAnAdminWennVanish == false) {
            inv.setItem(15,
                    new ItemAPI(Material.LEVER, 1, 0, AdminNotification, "§8» §bEnable AdminNotification").build());
        }

        ArrayList<String> VanishSeeOthers = new ArrayList<>();

        VanishSeeOthers.add("§8» §eThe current is:");
        VanishSeeOthers.add("§8» §a" + Main.vSeeOtherV);

        // Slot 16 holds the flag stored under Setting.VanishSeeOtherVanish. The name must stay
        // "§8» §bEnable VanishSeeOthers" for the handler to find it.
        if (Main.vSeeOtherV == true) {
            inv.setItem(16,
                    new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, VanishSeeOthers, "§8» §bEnable VanishSeeOthers").build());
        }

        if (Main.vSeeOtherV == false) {
            inv.setItem(16,
                    new ItemAPI(Material.LEVER, 1, 0, VanishSeeOthers, "§8» §bEnable VanishSeeOthers").build());
        }

        ArrayList<String> Title = new ArrayList<>();

        Title.add("§8» §eThe current is:");
        Title.add("§8» §a" + Main.title);

        // The second row starts at slot 20 with the title flag (Setting.EnableTitleMessage),
        // followed by the action bar flag at 21 (Setting.EnableActionbarMessage).
        if (Main.title == true) {
            inv.setItem(20,
                    new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, Title, "§8» §bEnable Title").build());
        }

        if (Main.title == false) {
            inv.setItem(20,
                    new ItemAPI(Material.LEVER, 1, 0, Title, "§8» §bEnable Title").build());
        }

        ArrayList<String> Actionbar = new ArrayList<>();

        Actionbar.add("§8» §eThe current is:");
        Actionbar.add("§8» §a" + Main.actionbar);

        if (Main.actionbar == true) {
            inv.setItem(21,
                    new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, Actionbar, "§8» §bEnable Actionbar").build());
        }

        if (Main.actionbar == false) {
            inv.setItem(21,
                    new ItemAPI(Material.LEVER, 1, 0, Actionbar, "§8» §bEnable Actionbar").build());
        }
        
        ArrayList<String> VanisDamage = new ArrayList<>();

        VanisDamage.add("§8» §eThe current is:");
        VanisDamage.add("§8» §a" + Main.vanishcanhit);

        // The damage flag is built at slot 23 and written by the handler to
        // Setting.VanishHitOtherPlayers. The name "Enable VanisDamage" is compared exactly as
        // spelled here.
        if (Main.vanishcanhit == true) {
            inv.setItem(23,
                    new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, VanisDamage, "§8» §bEnable VanisDamage").build());
        }

        if (Main.vanishcanhit == false) {
            inv.setItem(23,
                    new ItemAPI(Material.LEVER, 1, 0, VanisDamage, "§8» §bEnable VanisDamage").build());
        }
        
        ArrayList<String> ClearInventory = new ArrayList<>();

        ClearInventory.add("§8» §eThe current is:");
        ClearInventory.add("§8» §a" + Main.removeitems);

        // Named "Enable RemoveInventory" although the legend in the root menu says RemoveItems.
        // The handler matches this item name, not the legend, and writes Setting.RemoveInventory.
        if (Main.removeitems == true) {
            inv.setItem(24,
                    new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, ClearInventory, "§8» §bEnable RemoveInventory").build());
        }

        if (Main.removeitems == false) {
            inv.setItem(24,
                    new ItemAPI(Material.LEVER, 1, 0, ClearInventory, "§8» §bEnable RemoveInventory").build());
        }
        
        // The back button uses the last slot, 35, of this larger menu, while the 27-slot menus use
        // 26. onBooleansClick accepts it only as a REDSTONE_BLOCK with this exact name.
        inv.setItem(35, new ItemAPI(Material.REDSTONE_BLOCK, 1, 0, new ArrayList<>(), "§8« §cBack to the main menu").build());

        p.openInventory(inv);

    }

    /**
     * Opens the Messages hub: a chat-prefix name tag at 11 and two signs at 13 and 15. It shares
     * the title Main.prefix plus "Messages" with configMessageMessagesMenu, so one set of code
     * handles both views. onMainClick routes the two signs by name. onMessagesClick cancels all
     * clicks and handles the name tags and the back button in either view.
     */
    public static void configMessageMenu(Player p) {
        Main.reloadPlugin();
        Inventory inv = Bukkit.createInventory(p, 27, Main.prefix + "Messages");

        for (int i = 0; i < inv.getSize(); i++) {

            inv.setItem(i,
                    new ItemAPI(Material.STAINED_GLASS_PANE, 1, 7, new ArrayList<>(), " ").build());
        }

        ArrayList<String> chatprefixitem = new ArrayList<>();

        chatprefixitem.add("§8» §eThe current is:");
        // Main.Chatprefix is shown raw after "§8» §a". The chat prefix is the only text value
        // edited from this hub, and onMessagesClick saves it under Chat.prefix.
        chatprefixitem.add("§8» §a" + Main.Chatprefix);

        inv.setItem(11, new ItemAPI(Material.NAME_TAG, 1, 0, chatprefixitem, "§8» §bChange Chat Prefix").build());

        // The "Messages" sign opens configMessageMessagesMenu, and its lore lists what that view
        // edits. It shares its display name with the root menu's paper. They are told apart by
        // material and view title.
        ArrayList<String> messagessign = new ArrayList<>();
        messagessign.add("§8");
        messagessign.add("§8* §7Prefix");
        messagessign.add("§8* §7Leave Message");
        messagessign.add("§8* §7Join Message");
        messagessign.add("§8* §7no-permission Message");
        messagessign.add("§8* §7Visible Message");
        messagessign.add("§8* §7Invisible Message");
        messagessign.add("§8* §7Admin Notification");
        messagessign.add("§8");
        inv.setItem(13, new ItemAPI(Material.SIGN, 1, 0, messagessign, "§8» §bMessages").build());

        ArrayList<String> titlesign = new ArrayList<>();
        titlesign.add("§8");
        titlesign.add("§8* §7Title Prefix");
        titlesign.add("§8* §7Title Activate");
        titlesign.add("§8* §7Title Deactivate");
        titlesign.add("§8");
        
        // The "Title" sign opens configMessageTitleMenu through onMainClick. Its lore lists the
        // three texts edited there.
        inv.setItem(15, new ItemAPI(Material.SIGN, 1, 0, titlesign, "§8» §bTitle").build());

        // The back button is handled by onMessagesClick, which reopens configMainMenu.
        inv.setItem(26, new ItemAPI(Material.REDSTONE_BLOCK, 1, 0, new ArrayList<>(), "§8« §cBack to the main menu").build());

        p.openInventory(inv);

    }

    /**
     * Opens the Titles view with three name tags at 11, 13 and 15. onTitlesClick turns each one
     * into an anvil edit of Message.TitlePrefix, Message.TitleActivate or Message.TitleDeactivate,
     * and the lore shows tPrefix, tAktiviert and tDeaktiviert.
     */
    public static void configMessageTitleMenu(Player p) {
        Main.reloadPlugin();
        Inventory inv = Bukkit.createInventory(p, 27, Main.prefix + "Titles");

        for (int i = 0; i < inv.getSize(); i++) {

            inv.setItem(i,
                    new ItemAPI(Material.STAINED_GLASS_PANE, 1, 7, new ArrayList<>(), " ").build());
        }

        ArrayList<String> titleprefixitem = new ArrayList<>();

        titleprefixitem.add("§8» §eThe current is:");
        titleprefixitem.add("§8» §a" + Main.tPrefix);

        // The name "§8» §bChange Prefix" is also used in the second Messages view. Only the view
        // title tells the two apart: here the click goes to onTitlesClick and Message.TitlePrefix,
        // there to onMessagesClick and Message.Prefix.
        inv.setItem(11, new ItemAPI(Material.NAME_TAG, 1, 0, titleprefixitem, "§8» §bChange Prefix").build());

        ArrayList<String> titlevisibleitem = new ArrayList<>();

        titlevisibleitem.add("§8» §eThe current is:");
        titlevisibleitem.add("§8» §a" + Main.tAktiviert);

        inv.setItem(13, new ItemAPI(Material.NAME_TAG, 1, 0, titlevisibleitem, "§8» §bChange Visibletext").build());

        ArrayList<String> titleinvisibleitem = new ArrayList<>();

        titleinvisibleitem.add("§8» §eThe current is:");
        titleinvisibleitem.add("§8» §a" + Main.tDeaktiviert);

        inv.setItem(15, new ItemAPI(Material.NAME_TAG, 1, 0, titleinvisibleitem, "§8» §bChange Invisibletext").build());

        inv.setItem(26, new ItemAPI(Material.REDSTONE_BLOCK, 1, 0, new ArrayList<>(), "§8« §cBack to the main menu").build());

        p.openInventory(inv);

    }

    /**
     * Opens the second Messages view with seven name tags in slots 10 to 16, each showing the
     * current text. Its title equals the hub's, so its clicks reach onMessagesClick, which matches
     * each tag by display name alone. The same title also runs onMainClick's sign checks, which
     * never match here because this view holds no signs.
     */
    public static void configMessageMessagesMenu(Player p) {
        Main.reloadPlugin();
        Inventory inv = Bukkit.createInventory(p, 27, Main.prefix + "Messages");

        for (int i = 0; i < inv.getSize(); i++) {

            inv.setItem(i,
                    new ItemAPI(Material.STAINED_GLASS_PANE, 1, 7, new ArrayList<>(), " ").build());
        }

        ArrayList<String> messagesprefix = new ArrayList<>();

        messagesprefix.add("§8» §eThe current is:");
        // This item shows Main.prefix itself, the same string that starts every menu title in this
        // class. The handlers build the titles they compare against from that field at click time.
        messagesprefix.add("§8» §a" + Main.prefix);

        inv.setItem(10, new ItemAPI(Material.NAME_TAG, 1, 0, messagesprefix, "§8» §bChange Prefix").build());

        ArrayList<String> messagesleavemmessage = new ArrayList<>();

        messagesleavemmessage.add("§8» §eThe current is:");
        // The leave and join texts at 11 and 12 are saved by onMessagesClick under
        // Message.LeaveMessage and Message.JoinMessage.
        messagesleavemmessage.add("§8» §a" + Main.leavemessage);

        inv.setItem(11, new ItemAPI(Material.NAME_TAG, 1, 0, messagesleavemmessage, "§8» §bChange LeaveMSG").build());

        ArrayList<String> messagesjoinmessage = new ArrayList<>();

        messagesjoinmessage.add("§8» §eThe current is:");
        messagesjoinmessage.add("§8» §a" + Main.joinmessage);

        inv.setItem(12, new ItemAPI(Material.NAME_TAG, 1, 0, messagesjoinmessage, "§8» §bChange JoinMSG").build());

        ArrayList<String> adminotification = new ArrayList<>();

        adminotification.add("§8» §eThe current is:");
        // This item shows nhAdminWennVanish, not the nhAnAdminWennVanish flag from the Booleans
        // menu. Its anvil writes Message.MessageToAdmin.
        adminotification.add("§8» §a" + Main.nhAdminWennVanish);

        inv.setItem(13, new ItemAPI(Material.NAME_TAG, 1, 0, adminotification, "§8» §bChange AdminNotification").build());

        ArrayList<String> messagesnoperms = new ArrayList<>();

        messagesnoperms.add("§8» §eThe current is:");
        // The no-permission text is saved under Message.KeinePermissions. The visible and
        // invisible texts at 15 and 16 go to Message.VisibleMessage and Message.InvisibleMessage.
        messagesnoperms.add("§8» §a" + Main.noPerm);

        inv.setItem(14, new ItemAPI(Material.NAME_TAG, 1, 0, messagesnoperms, "§8» §bChange NoPermsMSG").build());

        ArrayList<String> messagesvisible = new ArrayList<>();

        messagesvisible.add("§8» §eThe current is:");
        messagesvisible.add("§8» §a" + Main.nunSichtbar);

        inv.setItem(15, new ItemAPI(Material.NAME_TAG, 1, 0, messagesvisible, "§8» §bChange VisibleMSG").build());

        ArrayList<String> messagesinvisible = new ArrayList<>();

        messagesinvisible.add("§8» §eThe current is:");
        messagesinvisible.add("§8» §a" + Main.unSichtbar);

        inv.setItem(16, new ItemAPI(Material.NAME_TAG, 1, 0, messagesinvisible, "§8» §bChange InvisibleMSG").build());

        inv.setItem(26, new ItemAPI(Material.REDSTONE_BLOCK, 1, 0, new ArrayList<>(), "§8« §cBack to the main menu").build());

        p.openInventory(inv);

    }

    /**
     * Opens the Settings view: three permission-node name tags at 10 to 12, the game mode item at
     * 14, the log toggle at 16 and the back button at 26. onSettingsClick edits the nodes through
     * anvils, cycles the game mode in place, and flips the log flag.
     */
    public static void configSettingsMenu(Player p) {
        Main.reloadPlugin();
        Inventory inv = Bukkit.createInventory(p, 27, Main.prefix + "Settings");

        for (int i = 0; i < inv.getSize(); i++) {

            inv.setItem(i,
                    new ItemAPI(Material.STAINED_GLASS_PANE, 1, 7, new ArrayList<>(), " ").build());
        }

        ArrayList<String> permissionsitem = new ArrayList<>();

        permissionsitem.add("§8» §eThe current is:");
        // The node strings appear raw in the lore after "§8» §a".
        permissionsitem.add("§8» §a" + Main.permission);

        inv.setItem(10, new ItemAPI(Material.NAME_TAG, 1, 0, permissionsitem, "§8» §bChange Permission").build());

        ArrayList<String> teampermissionitem = new ArrayList<>();

        teampermissionitem.add("§8» §eThe current is:");
        teampermissionitem.add("§8» §a" + Main.TeamPermission);

        inv.setItem(11, new ItemAPI(Material.NAME_TAG, 1, 0, teampermissionitem, "§8» §bChange TeamPermission").build());

        ArrayList<String> adminpermissionitem = new ArrayList<>();

        adminpermissionitem.add("§8» §eThe current is:");
        adminpermissionitem.add("§8» §a" + Main.AdminPermission);

        inv.setItem(12, new ItemAPI(Material.NAME_TAG, 1, 0, adminpermissionitem, "§8» §bChange AdminPermission").build());

        ArrayList<String> logitem = new ArrayList<>();

        logitem.add("§8» §eThe current is:");
        logitem.add("§8» §a" + Main.log);

        // This uses the same torch and lever encoding as the Booleans menu. onSettingsClick writes
        // Setting.LOG as the opposite of what the clicked material shows.
        if (Main.log == true) {
            inv.setItem(16, new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, logitem, "§8» §bEnable VanishLog").build());
        }

        if (Main.log == false) {
            inv.setItem(16, new ItemAPI(Material.LEVER, 1, 0, logitem, "§8» §bEnable VanishLog").build());
        }

        ArrayList<String> gamemodeitem = new ArrayList<>();

        gamemodeitem.add("§8» §eThe current is:");
        gamemodeitem.add("§8» §a" + Main.gamemodeInt);

        // The ItemAPI argument that is 1 for every other item carries Main.gamemodeInt here, so
        // the item's amount follows the mode number. onSettingsClick rebuilds slot 14 the same way
        // when it cycles the mode.
        inv.setItem(14, new ItemAPI(Material.NAME_TAG, Main.gamemodeInt, 0, gamemodeitem, "§8» §bChange GameMode").build());

        inv.setItem(26, new ItemAPI(Material.REDSTONE_BLOCK, 1, 0, new ArrayList<>(), "§8« §cBack to the main menu").build());

        p.openInventory(inv);

    }

    /**
     * Serves the Playerlist view, which none of the builders here create, and only for holders of
     * Main.AdminPermission. A skull click teleports the clicker to the player the skull names.
     * Skulls, panes and barriers cannot be moved, and any other item in that view is not cancelled
     * by this handler.
     */
    @EventHandler
    public static void onListClick(InventoryClickEvent e) {

        ItemStack it = e.getCurrentItem();
        Player p = (Player) e.getWhoClicked();

        // Every handler runs the same three guards before routing: the click must land in an
        // inventory, the item must have meta with a display name to be matched by name, and a
        // click outside the window's slots is skipped.
        if (e.getClickedInventory() == null) {
            return;
        }
        if (it.getType() == null || it.getItemMeta() == null || it.getItemMeta().getDisplayName() == null) {
            return;
        }
        if (e.getSlotType() == InventoryType.SlotType.OUTSIDE) {
            return;
        }

        // The title check is case-insensitive and uses Main.prefix as it stands at click time.
        if (e.getWhoClicked().hasPermission(Main.AdminPermission)) {
            if (e.getView().getTitle().equalsIgnoreCase(Main.prefix + "Playerlist")) {
                if (it.getType() == Material.SKULL_ITEM) {

                    e.setCancelled(true);
                    // Bukkit.getPlayer looks up the name among online players, so the skull name
                    // must be exactly the "§8» §a" decoration followed by the player name. A player
                    // who has gone offline since the list opened is not found.
                    Player listPlayer = Bukkit.getPlayer(it.getItemMeta().getDisplayName().replace("§8» §a", ""));

                    // If no online player matches the skull name, the click is only cancelled and
                    // nothing else happens.
                    if (listPlayer != null) {
                        p.teleport(listPlayer);
                        // %player% in Main.tpToPlayer is replaced with the target's own name, as
                        // returned by getName, not with the skull text.
                        p.sendMessage(Main.prefix + Main.tpToPlayer.replace("%player%", listPlayer.getName()));
                    }

                }
                // The skulls, the filler panes and the barrier are locked in place.
                if (it.getType() == Material.STAINED_GLASS_PANE) {

                    e.setCancelled(true);

                }

                if (it.getType() == Material.BARRIER) {

                    e.setCancelled(true);

                }

            }

        }

    }

    /**
     * Navigates from the Config root and from the Messages hub. Each branch checks the view title,
     * then the material, then the display name, and opens the matching builder, which replaces the
     * player's view. All clicks in the Config view are cancelled. In a Messages view this handler
     * cancels only the sign clicks it routes, and onMessagesClick cancels the rest.
     */
    @EventHandler
    public static void onMainClick(InventoryClickEvent e) {
        ItemStack it = e.getCurrentItem();
        Player p = (Player) e.getWhoClicked();

        if (e.getClickedInventory() == null) {
            return;
        }
        if (it.getType() == null || it.getItemMeta() == null || it.getItemMeta().getDisplayName() == null) {
            return;
        }
        if (e.getSlotType() == InventoryType.SlotType.OUTSIDE) {
            return;
        }

        // Needs Main.permission, the node every menu handler but onListClick checks. onListClick
        // uses the admin node.
        if (e.getWhoClicked().hasPermission(Main.permission)) {

            if (e.getView().getTitle().equalsIgnoreCase(Main.prefix + "Config")) {
                // Every click in the Config view is cancelled, so no item can be taken out.
                e.setCancelled(true);
                // In the Config view the PAPER named "§8» §bMessages" opens the hub. The sign with
                // that same name in the hub is handled by a later branch under the Messages title.
                if (it.getType() == Material.PAPER) {
                    if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bMessages")) {
                        e.setCancelled(true);
                        configMessageMenu(p);
                    }
                }
            }

            // Both Messages views share this title. Only the hub carries signs, so the sign
            // branches can fire only there.
            if (e.getView().getTitle().equalsIgnoreCase(Main.prefix + "Messages")) {
                if (it.getType() == Material.SIGN) {
                    if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bTitle")) {
                        e.setCancelled(true);
                        configMessageTitleMenu(p);
                    }
                }
            }

            if (e.getView().getTitle().equalsIgnoreCase(Main.prefix + "Config")) {
                if (it.getType() == Material.REDSTONE_COMPARATOR) {
                    if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bSettings")) {
                        e.setCancelled(true);
                        configSettingsMenu(p);
                    }
                }
            }

            // The hub's sign named "§8» §bMessages" opens the seven-item text view. That view
            // keeps the Messages title, so onMessagesClick keeps serving it.
            if (e.getView().getTitle().equalsIgnoreCase(Main.prefix + "Messages")) {
                if (it.getType() == Material.SIGN) {
                    if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bMessages")) {
                        e.setCancelled(true);
                        configMessageMessagesMenu(p);
                    }
                }
            }

            // The Booleans sign is the only SIGN in the Config view, so the name check here
            // separates it from nothing else but keeps the match tied to the label.
            if (e.getView().getTitle().equalsIgnoreCase(Main.prefix + "Config")) {
                if (it.getType() == Material.SIGN) {
                    if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bBooleans")) {
                        e.setCancelled(true);
                        configBooleanMenu(p);
                    }
                }
            }

        }

    }

    /**
     * Acts on the Settings view. The three permission name tags open anvils that write
     * Setting.Permission, Setting.TeamPermission or Setting.AdminPermission. The game mode item
     * cycles its number in place, the log item flips Setting.LOG, and the redstone block returns
     * to the root menu. inv is the view's top inventory, so slot writes land in the open menu.
     */
    @EventHandler
    public static void onSettingsClick(InventoryClickEvent e) {
        Inventory inv = e.getInventory();
        ItemStack it = e.getCurrentItem();
        Player p = (Player) e.getWhoClicked();

        if (e.getClickedInventory() == null) {
            return;
        }
        if (it.getType() == null || it.getItemMeta() == null || it.getItemMeta().getDisplayName() == null) {
            return;
        }
        if (e.getSlotType() == InventoryType.SlotType.OUTSIDE) {
            return;
        }

        if (e.getWhoClicked().hasPermission(Main.permission)) {

            //permission
            if (e.getView().getTitle().equalsIgnoreCase(Main.prefix + "Settings")) {
                // The anvil opens only when the name matches and the item is a NAME_TAG. The
                // cancel in the block further down covers this click as well.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange Permission")) {
                    if (it.getType() == Material.NAME_TAG) {
                        e.setCancelled(true);

                        // The anonymous handler captures p and runs for clicks inside the anvil.
                        // Only a click on the OUTPUT slot commits: the anvil closes and is
                        // destroyed, the typed text is saved, the player gets an echo, and the
                        // root menu reopens. Clicks on the input slots keep the anvil open and
                        // alive.
                        AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler() {
                            @Override
                            public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                                if (event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
                                    event.setWillClose(true);
                                    event.setWillDestroy(true);

                                    // event.getText() is stored exactly as typed. The &, %> and %<
                                    // replacements apply only to the confirmation message.
                                    // saveConfig runs before either of the reloads that follow.
                                    Main.getInstance().getConfig().set("Setting.Permission", event.getText());
                                    Main.getInstance().saveConfig();

                                    // The echo turns %> into », & into the section sign and %<
                                    // into «. For example "&aVIP %> team" prints as "§aVIP »
                                    // team". Main.prefix in front is still the value read before
                                    // this callback's reloads.
                                    p.sendMessage(Main.prefix + "You changed the permission to: " + event.getText().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));

                                    // The log line records the player name and the raw text, and
                                    // is written only when Main.log is true at that moment.
                                    if (Main.log == true) {
                                        new Log().addMessage(p.getName() + " changed the permission to " + event.getText());
                                    }

                                    // configMainMenu calls reloadPlugin itself before building, so
                                    // the reload on the following line runs a second time after
                                    // the root menu is already open.
                                    configMainMenu(p);

                                    Main.reloadPlugin();

                                } else {
                                    event.setWillClose(false);
                                    event.setWillDestroy(false);
                                }
                            }
                        });

                        // Every anvil in this class is prepared the same way: a fresh NAME_TAG
                        // whose display name is a prompt goes into INPUT_LEFT, then open shows the
                        // anvil. Only the prompt text and the config key differ between them.
                        ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
                        ItemMeta im = i.getItemMeta();
                        im.setDisplayName("Type your new permission here");
                        i.setItemMeta(im);

                        gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

                        gui.open();
                    }

                }

            }

            //TeamPermission
            if (e.getView().getTitle().equalsIgnoreCase(Main.prefix + "Settings")) {
                // This is the same anvil flow for the team node, saved under
                // Setting.TeamPermission and logged as a teampermission change. It uses the same
                // prompt as the Permission editor.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange TeamPermission")) {
                    if (it.getType() == Material.NAME_TAG) {
                        e.setCancelled(true);

                        AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler() {
                            @Override
                            public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                                if (event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
                                    event.setWillClose(true);
                                    event.setWillDestroy(true);

                                    Main.getInstance().getConfig().set("Setting.TeamPermission", event.getText());
                                    Main.getInstance().saveConfig();

                                    p.sendMessage(Main.prefix + "You changed the teampermission to: " + event.getText().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));

                                    if (Main.log == true) {
                                        new Log().addMessage(p.getName() + " changed the teampermission to " + event.getText());
                                    }

                                    configMainMenu(p);
                                    Main.reloadPlugin();

                                } else {
                                    event.setWillClose(false);
                                    event.setWillDestroy(false);
                                }
                            }
                        });

                        ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
                        ItemMeta im = i.getItemMeta();
                        im.setDisplayName("Type your new permission here");
                        i.setItemMeta(im);

                        gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

                        gui.open();
                    }

                }

            }

            //AdminPermission
            if (e.getView().getTitle().equalsIgnoreCase(Main.prefix + "Settings")) {
                // This is the same anvil flow for the admin node, saved under
                // Setting.AdminPermission. All three node editors share one prompt, so only the
                // echo and the log say which node changed.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange AdminPermission")) {
                    if (it.getType() == Material.NAME_TAG) {
                        e.setCancelled(true);

                        AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler() {
                            @Override
                            public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                                if (event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
                                    event.setWillClose(true);
                                    event.setWillDestroy(true);

                                    Main.getInstance().getConfig().set("Setting.AdminPermission", event.getText());
                                    Main.getInstance().saveConfig();

                                    p.sendMessage(Main.prefix + "You changed the adminpermission to: " + event.getText().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));

                                    if (Main.log == true) {
                                        new Log().addMessage(p.getName() + " changed the adminpermission to " + event.getText());
                                    }

                                    configMainMenu(p);
                                    Main.reloadPlugin();

                                } else {
                                    event.setWillClose(false);
                                    event.setWillDestroy(false);
                                }
                            }
                        });

                        ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
                        ItemMeta im = i.getItemMeta();
                        im.setDisplayName("Type your new permission here");
                        i.setItemMeta(im);

                        gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

                        gui.open();
                    }

                }

            }

            // Cancels every click in the Settings view, including the name tags handled above, and
            // carries the actions that need no anvil.
            if (e.getView().getTitle().equalsIgnoreCase(Main.prefix + "Settings")) {
                e.setCancelled(true);

                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange GameMode")) {

                    // Cycles the mode through 0 to 3. Below 3 it goes up by one, so 1 becomes 2,
                    // and 3 wraps to 0. A stored value above 3 matches neither branch and leaves
                    // the setting as it is. A negative value also counts up by one.
                    int gInt = Main.gamemodeInt;

                    if (gInt < 3) {
                        gInt++;
                        // Main.gamemodeInt is set before the lore is built, so the item shows the
                        // new number. Slot 14 of the open view is rewritten in place and the menu
                        // is not reopened.
                        Main.gamemodeInt = gInt;

                        ArrayList<String> gamemodeitem = new ArrayList<>();

                        gamemodeitem.add("§8» §eThe current is:");
                        gamemodeitem.add("§8» §a" + Main.gamemodeInt);

                        inv.setItem(14, new ItemAPI(Material.NAME_TAG, Main.gamemodeInt, 0, gamemodeitem, "§8» §bChange GameMode").build());

                        // The new mode is saved as an int under Setting.GameMode before
                        // reloadPlugin runs, and the log line gets the same number.
                        Main.getInstance().getConfig().set("Setting.GameMode", gInt);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        if (Main.log == true) {
                            new Log().addMessage(p.getName() + " changed the gamemode to " + gInt);
                        }

                    } else if (gInt == 3) {
                        // The wrap branch repeats the increment branch step for step with 0 as the
                        // new value.
                        gInt = 0;
                        Main.gamemodeInt = gInt;

                        ArrayList<String> gamemodeitem = new ArrayList<>();

                        gamemodeitem.add("§8» §eThe current is:");
                        gamemodeitem.add("§8» §a" + Main.gamemodeInt);

                        inv.setItem(14, new ItemAPI(Material.NAME_TAG, Main.gamemodeInt, 0, gamemodeitem, "§8» §bChange GameMode").build());

                        Main.getInstance().getConfig().set("Setting.GameMode", gInt);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        if (Main.log == true) {
                            new Log().addMessage(p.getName() + " changed the gamemode to " + gInt);
                        }

                    }

                }

                // The torch means logging is on, so clicking it writes false, and the lever writes
                // true. The lore reads Main.log after reloadPlugin. configSettingsMenu then opens
                // a freshly built view, and what the player sees is slot 16 of that view.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bEnable VanishLog")) {

                    ArrayList<String> logitem = new ArrayList<>();

                    logitem.add("§8» §eThe current is:");

                    if (it.getType() == Material.REDSTONE_TORCH_ON) {
                        Main.getInstance().getConfig().set("Setting.LOG", false);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        logitem.add("§8» §a" + Main.log);

                        inv.setItem(24,
                                new ItemAPI(Material.LEVER, 1, 0, logitem, "§8» §bEnable VanishLog").build());

                        configSettingsMenu(p);

                    } else if (it.getType() == Material.LEVER) {
                        Main.getInstance().getConfig().set("Setting.LOG", true);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        logitem.add("§8» §a" + Main.log);

                        inv.setItem(24,
                                new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, logitem, "§8» §bEnable VanishLog").build());

                        configSettingsMenu(p);
                    }

                }

                // The back button reopens the root menu. The block's cancel already keeps the
                // block from being taken.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8« §cBack to the main menu")) {
                    if (it.getType() == Material.REDSTONE_BLOCK) {
                        configMainMenu(p);
                    }

                }
            }

        }

    }

    /**
     * Handles every view titled Main.prefix plus "Messages", meaning both the hub and the text
     * view, and cancels all clicks there. Each name tag opens an anvil that writes one key:
     * Chat.prefix, Message.Prefix, Message.LeaveMessage, Message.JoinMessage,
     * Message.KeinePermissions, Message.VisibleMessage, Message.InvisibleMessage or
     * Message.MessageToAdmin. Matching is by display name only, not by material.
     */
    @EventHandler
    public static void onMessagesClick(InventoryClickEvent e) {
        ItemStack it = e.getCurrentItem();
        Player p = (Player) e.getWhoClicked();

        if (e.getClickedInventory() == null) {
            return;
        }
        if (it.getType() == null || it.getItemMeta() == null || it.getItemMeta().getDisplayName() == null) {
            return;
        }
        if (e.getSlotType() == InventoryType.SlotType.OUTSIDE) {
            return;
        }

        if (e.getWhoClicked().hasPermission(Main.permission)) {
            if (e.getView().getTitle().equalsIgnoreCase(Main.prefix + "Messages")) {
                e.setCancelled(true);

                // The chat prefix tag lives in the hub. Its output commits to Chat.prefix, and
                // this callback reopens the root menu before writing the log line, the reverse of
                // the other callbacks.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange Chat Prefix")) {

                    AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler() {
                        @Override
                        public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                            if (event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
                                event.setWillClose(true);
                                event.setWillDestroy(true);

                                Main.getInstance().getConfig().set("Chat.prefix", event.getText());
                                Main.getInstance().saveConfig();

                                p.sendMessage(Main.prefix + "You changed the chat prefix to: " + event.getText().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));

                                configMainMenu(p);

                                if (Main.log == true) {
                                    if (Main.log == true) {
                                        new Log().addMessage(p.getName() + " changed the chat prefix to " + event.getText());
                                    }
                                }

                                Main.reloadPlugin();

                            } else {
                                event.setWillClose(false);
                                event.setWillDestroy(false);
                            }
                        }
                    });

                    ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
                    ItemMeta im = i.getItemMeta();
                    im.setDisplayName("Type your new chat prefix here");
                    i.setItemMeta(im);

                    gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

                    gui.open();
                }

                // This name is checked only under the Messages title. The Titles view's item with
                // the same name is served by onTitlesClick instead. Output is saved under
                // Message.Prefix.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange Prefix")) {

                    AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler() {
                        @Override
                        public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                            if (event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
                                event.setWillClose(true);
                                event.setWillDestroy(true);

                                Main.getInstance().getConfig().set("Message.Prefix", event.getText());
                                Main.getInstance().saveConfig();

                                p.sendMessage(Main.prefix + "You changed the prefix to: " + event.getText().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));

                                if (Main.log == true) {
                                    new Log().addMessage(p.getName() + " changed the prefix to " + event.getText());
                                }

                                configMainMenu(p);

                                Main.reloadPlugin();

                            } else {
                                event.setWillClose(false);
                                event.setWillDestroy(false);
                            }
                        }
                    });

                    ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
                    ItemMeta im = i.getItemMeta();
                    im.setDisplayName("Type your new prefix here");
                    i.setItemMeta(im);

                    gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

                    gui.open();
                }

                // The leave text is saved under Message.LeaveMessage. Every commit follows the
                // same order: set, save, echo, optional log, root menu, reload.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange LeaveMSG")) {

                    AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler() {
                        @Override
                        public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                            if (event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
                                event.setWillClose(true);
                                event.setWillDestroy(true);

                                Main.getInstance().getConfig().set("Message.LeaveMessage", event.getText());
                                Main.getInstance().saveConfig();

                                p.sendMessage(Main.prefix + "You changed the LeaveMSG to: " + event.getText().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));

                                if (Main.log == true) {
                                    new Log().addMessage(p.getName() + " changed the LeaveMSG to " + event.getText());
                                }

                                configMainMenu(p);

                                Main.reloadPlugin();

                            } else {
                                event.setWillClose(false);
                                event.setWillDestroy(false);
                            }
                        }
                    });

                    ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
                    ItemMeta im = i.getItemMeta();
                    im.setDisplayName("Type your new LeaveMSG here");
                    i.setItemMeta(im);

                    gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

                    gui.open();
                }

                // The join text is saved under Message.JoinMessage, and the echo and the log line
                // name it JoinMSG.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange JoinMSG")) {

                    AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler() {
                        @Override
                        public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                            if (event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
                                event.setWillClose(true);
                                event.setWillDestroy(true);

                                Main.getInstance().getConfig().set("Message.JoinMessage", event.getText());
                                Main.getInstance().saveConfig();

                                p.sendMessage(Main.prefix + "You changed the JoinMSG to: " + event.getText().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));

                                if (Main.log == true) {
                                    new Log().addMessage(p.getName() + " changed the JoinMSG to " + event.getText());
                                }

                                configMainMenu(p);

                                Main.reloadPlugin();

                            } else {
                                event.setWillClose(false);
                                event.setWillDestroy(false);
                            }
                        }
                    });

                    ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
                    ItemMeta im = i.getItemMeta();
                    im.setDisplayName("Type your new JoinMSG here");
                    i.setItemMeta(im);

                    gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

                    gui.open();
                }

                // The no-permission text is saved under the key Message.KeinePermissions, with the
                // prompt and echo calling it NoPermsMSG.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange NoPermsMSG")) {

                    AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler() {
                        @Override
                        public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                            if (event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
                                event.setWillClose(true);
                                event.setWillDestroy(true);

                                Main.getInstance().getConfig().set("Message.KeinePermissions", event.getText());
                                Main.getInstance().saveConfig();

                                p.sendMessage(Main.prefix + "You changed the NoPermsMSG to: " + event.getText().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));

                                if (Main.log == true) {
                                    new Log().addMessage(p.getName() + " changed the NoPermsMSG to " + event.getText());
                                }

                                configMainMenu(p);

                                Main.reloadPlugin();

                            } else {
                                event.setWillClose(false);
                                event.setWillDestroy(false);
                            }
                        }
                    });

                    ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
                    ItemMeta im = i.getItemMeta();
                    im.setDisplayName("Type your new NoPermsMSG here");
                    i.setItemMeta(im);

                    gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

                    gui.open();
                }

                // The visible text is saved under Message.VisibleMessage. The menu shows it from
                // Main.nunSichtbar.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange VisibleMSG")) {

                    AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler() {
                        @Override
                        public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                            if (event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
                                event.setWillClose(true);
                                event.setWillDestroy(true);

                                Main.getInstance().getConfig().set("Message.VisibleMessage", event.getText());
                                Main.getInstance().saveConfig();

                                p.sendMessage(Main.prefix + "You changed the VisibleMSG to: " + event.getText().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));

                                if (Main.log == true) {
                                    new Log().addMessage(p.getName() + " changed the VisibleMSG to " + event.getText());
                                }

                                configMainMenu(p);

                                Main.reloadPlugin();

                            } else {
                                event.setWillClose(false);
                                event.setWillDestroy(false);
                            }
                        }
                    });

                    ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
                    ItemMeta im = i.getItemMeta();
                    im.setDisplayName("Type your new VisibleMSG here");
                    i.setItemMeta(im);

                    gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

                    gui.open();
                }

                // The invisible text is saved under Message.InvisibleMessage. The menu shows it
                // from Main.unSichtbar.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange InvisibleMSG")) {

                    AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler() {
                        @Override
                        public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                            if (event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
                                event.setWillClose(true);
                                event.setWillDestroy(true);

                                Main.getInstance().getConfig().set("Message.InvisibleMessage", event.getText());
                                Main.getInstance().saveConfig();

                                p.sendMessage(Main.prefix + "You changed the InvisibleMSG to: " + event.getText().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));

                                if (Main.log == true) {
                                    new Log().addMessage(p.getName() + " changed the InvisibleMSG to " + event.getText());
                                }

                                configMainMenu(p);

                                Main.reloadPlugin();

                            } else {
                                event.setWillClose(false);
                                event.setWillDestroy(false);
                            }
                        }
                    });

                    ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
                    ItemMeta im = i.getItemMeta();
                    im.setDisplayName("Type your new InvisibleMSG here");
                    i.setItemMeta(im);

                    gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

                    gui.open();
                }

                // The admin notification text is saved under Message.MessageToAdmin. This edits
                // the text only, while the on and off flag is flipped in the Booleans menu.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange AdminNotification")) {

                    AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler() {
                        @Override
                        public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                            if (event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
                                event.setWillClose(true);
                                event.setWillDestroy(true);

                                Main.getInstance().getConfig().set("Message.MessageToAdmin", event.getText());
                                Main.getInstance().saveConfig();

                                p.sendMessage(Main.prefix + "You changed the AdminNotification to: " + event.getText().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));

                                if (Main.log == true) {
                                    new Log().addMessage(p.getName() + " changed the AdminNotification to " + event.getText());
                                }

                                configMainMenu(p);

                                Main.reloadPlugin();

                            } else {
                                event.setWillClose(false);
                                event.setWillDestroy(false);
                            }
                        }
                    });

                    ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
                    ItemMeta im = i.getItemMeta();
                    im.setDisplayName("Type your new AdminNotification here");
                    i.setItemMeta(im);

                    gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

                    gui.open();
                }

                // The back button works in both Messages views because both share the title this
                // handler checks.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8« §cBack to the main menu")) {
                    if (it.getType() == Material.REDSTONE_BLOCK) {
                        configMainMenu(p);
                    }

                }
            }

        }

    }

    /**
     * Handles the Titles view and cancels every click in it. The three name tags open anvils that
     * write Message.TitlePrefix, Message.TitleActivate and Message.TitleDeactivate, and the
     * redstone block returns to the root menu. Matching is by display name alone.
     */
    @EventHandler
    public static void onTitlesClick(InventoryClickEvent e) {
        ItemStack it = e.getCurrentItem();
        Player p = (Player) e.getWhoClicked();

        if (e.getClickedInventory() == null) {
            return;
        }
        if (it.getType() == null || it.getItemMeta() == null || it.getItemMeta().getDisplayName() == null) {
            return;
        }
        if (e.getSlotType() == InventoryType.SlotType.OUTSIDE) {
            return;
        }

        if (e.getWhoClicked().hasPermission(Main.permission)) {
            if (e.getView().getTitle().equalsIgnoreCase(Main.prefix + "Titles")) {
                e.setCancelled(true);

                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange Prefix")) {

                    AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler() {
                        @Override
                        public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                            if (event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
                                event.setWillClose(true);
                                event.setWillDestroy(true);

                                // The title prefix goes under Message.TitlePrefix. The same item
                                // name in the second Messages view writes Message.Prefix instead,
                                // so the view title is what keeps the two apart.
                                Main.getInstance().getConfig().set("Message.TitlePrefix", event.getText());
                                Main.getInstance().saveConfig();

                                p.sendMessage(Main.prefix + "You changed the titleprefix to: " + event.getText().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));

                                if (Main.log == true) {
                                    new Log().addMessage(p.getName() + " changed the titleprefix to " + event.getText());
                                }

                                configMainMenu(p);

                                Main.reloadPlugin();

                            } else {
                                event.setWillClose(false);
                                event.setWillDestroy(false);
                            }
                        }
                    });

                    ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
                    ItemMeta im = i.getItemMeta();
                    im.setDisplayName("Type your new titleprefix here");
                    i.setItemMeta(im);

                    gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

                    gui.open();
                }

                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange Visibletext")) {

                    AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler() {
                        @Override
                        public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                            if (event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
                                event.setWillClose(true);
                                event.setWillDestroy(true);

                                // The "Visibletext" item writes Message.TitleActivate, and the
                                // echo and log call it activatetext.
                                Main.getInstance().getConfig().set("Message.TitleActivate", event.getText());
                                Main.getInstance().saveConfig();

                                p.sendMessage(Main.prefix + "You changed the activatetext to: " + event.getText().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));

                                if (Main.log == true) {
                                    new Log().addMessage(p.getName() + " changed the activatetext to " + event.getText());
                                }

                                configMainMenu(p);

                                Main.reloadPlugin();

                            } else {
                                event.setWillClose(false);
                                event.setWillDestroy(false);
                            }
                        }
                    });

                    ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
                    ItemMeta im = i.getItemMeta();
                    im.setDisplayName("Type your new activatetext here");
                    i.setItemMeta(im);

                    gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

                    gui.open();
                }

                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChange Invisibletext")) {

                    AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler() {
                        @Override
                        public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                            if (event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
                                event.setWillClose(true);
                                event.setWillDestroy(true);

                                // The "Invisibletext" item writes Message.TitleDeactivate, and the
                                // echo and log call it deactivatetext.
                                Main.getInstance().getConfig().set("Message.TitleDeactivate", event.getText());
                                Main.getInstance().saveConfig();

                                p.sendMessage(Main.prefix + "You changed the deactivatetext to: " + event.getText().replaceAll("%>", "»").replaceAll("&", "§").replaceAll("%<", "«"));

                                if (Main.log == true) {
                                    new Log().addMessage(p.getName() + " changed the deactivatetext to " + event.getText());
                                }

                                configMainMenu(p);

                                Main.reloadPlugin();

                            } else {
                                event.setWillClose(false);
                                event.setWillDestroy(false);
                            }
                        }
                    });

                    ItemStack i = new ItemStack(Material.NAME_TAG, 1, (short) 0);
                    ItemMeta im = i.getItemMeta();
                    im.setDisplayName("Type your new deactivatetext here");
                    i.setItemMeta(im);

                    gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

                    gui.open();
                }
                
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8« §cBack to the main menu")) {
                    if (it.getType() == Material.REDSTONE_BLOCK) {
                        configMainMenu(p);
                    }

                }

            }

        }

    }

    /**
     * Flips one boolean per click in the Booleans view. The clicked material shows the current
     * value: REDSTONE_TORCH_ON writes false and LEVER writes true to that item's key. After
     * saveConfig and reloadPlugin, configBooleanMenu rebuilds the whole menu from the flags. The
     * inv.setItem calls write into the view that this rebuild then replaces.
     */
    @EventHandler
    public static void onBooleansClick(InventoryClickEvent e) {
        Inventory inv = e.getInventory();
        ItemStack it = e.getCurrentItem();
        Player p = (Player) e.getWhoClicked();

        if (e.getClickedInventory() == null) {
            return;
        }
        if (it.getType() == null || it.getItemMeta() == null || it.getItemMeta().getDisplayName() == null) {
            return;
        }
        if (e.getSlotType() == InventoryType.SlotType.OUTSIDE) {
            return;
        }

        if (e.getWhoClicked().hasPermission(Main.permission)) {

            if (e.getView().getTitle().equalsIgnoreCase(Main.prefix + "Booleans")) {
                e.setCancelled(true);

                // The checks are separate ifs, not else-ifs. Each compares the same clicked name,
                // so at most one matches, even though an earlier branch has already rebuilt the
                // menu. This branch writes Setting.MessageToAdminEnabled.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bEnable AdminNotification")) {
                    p.sendMessage("hiu");
                    ArrayList<String> AdminNotification = new ArrayList<>();

                    AdminNotification.add("§8» §eThe current is:");

                    if (it.getType() == Material.REDSTONE_TORCH_ON) {
                        Main.getInstance().getConfig().set("Setting.MessageToAdminEnabled", false);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        // The lore reads the field only after reloadPlugin has run, in the same
                        // order the builder uses.
                        AdminNotification.add("§8» §a" + Main.nhAnAdminWennVanish);

                        inv.setItem(15,
                                new ItemAPI(Material.LEVER, 1, 0, AdminNotification, "§8» §bEnable AdminNotification").build());

                        configBooleanMenu(p);

                    } else if (it.getType() == Material.LEVER) {
                        Main.getInstance().getConfig().set("Setting.MessageToAdminEnabled", true);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        AdminNotification.add("§8» §a" + Main.nhAnAdminWennVanish);

                        inv.setItem(15,
                                new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, AdminNotification, "§8» §bEnable AdminNotification").build());

                        configBooleanMenu(p);

                    }

                }

                // The title flag is stored under Setting.EnableTitleMessage, and its item sits at
                // slot 20.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bEnable Title")) {

                    ArrayList<String> Title = new ArrayList<>();

                    Title.add("§8» §eThe current is:");

                    if (it.getType() == Material.REDSTONE_TORCH_ON) {
                        Main.getInstance().getConfig().set("Setting.EnableTitleMessage", false);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        Title.add("§8» §a" + Main.title);

                        inv.setItem(20,
                                new ItemAPI(Material.LEVER, 1, 0, Title, "§8» §bEnable Title").build());

                        configBooleanMenu(p);

                    } else if (it.getType() == Material.LEVER) {
                        Main.getInstance().getConfig().set("Setting.EnableTitleMessage", true);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        Title.add("§8» §a" + Main.title);

                        inv.setItem(20,
                                new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, Title, "§8» §bEnable Title").build());

                        configBooleanMenu(p);
                    }

                }
                
                // The action bar flag is stored under Setting.EnableActionbarMessage, and its item
                // sits at slot 21.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bEnable Actionbar")) {

                    ArrayList<String> Actionbar = new ArrayList<>();

                    Actionbar.add("§8» §eThe current is:");

                    if (it.getType() == Material.REDSTONE_TORCH_ON) {
                        Main.getInstance().getConfig().set("Setting.EnableActionbarMessage", false);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        Actionbar.add("§8» §a" + Main.actionbar);

                        inv.setItem(21,
                                new ItemAPI(Material.LEVER, 1, 0, Actionbar, "§8» §bEnable Actionbar").build());

                        configBooleanMenu(p);

                    } else if (it.getType() == Material.LEVER) {
                        Main.getInstance().getConfig().set("Setting.EnableActionbarMessage", true);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        Actionbar.add("§8» §a" + Main.actionbar);

                        inv.setItem(21,
                                new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, Actionbar, "§8» §bEnable Actionbar").build());

                        configBooleanMenu(p);
                    }

                }
                
                // The remove-inventory flag is stored under Setting.RemoveInventory.
                // configBooleanMenu places it at slot 24.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bEnable RemoveInventory")) {

                    ArrayList<String> ClearInventory = new ArrayList<>();

                    ClearInventory.add("§8» §eThe current is:");

                    if (it.getType() == Material.REDSTONE_TORCH_ON) {
                        Main.getInstance().getConfig().set("Setting.RemoveInventory", false);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        ClearInventory.add("§8» §a" + Main.removeitems);

                        inv.setItem(24,
                                new ItemAPI(Material.LEVER, 1, 0, ClearInventory, "§8» §bEnable RemoveInventory").build());

                        configBooleanMenu(p);

                    } else if (it.getType() == Material.LEVER) {
                        Main.getInstance().getConfig().set("Setting.RemoveInventory", true);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        ClearInventory.add("§8» §a" + Main.removeitems);

                        inv.setItem(24,
                                new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, ClearInventory, "§8» §bEnable RemoveInventory").build());

                        configBooleanMenu(p);
                    }

                }
                
                // The damage flag is stored under Setting.VanishHitOtherPlayers. After the rebuild
                // the player sees it at slot 23, where configBooleanMenu puts it.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bEnable VanisDamage")) {

                    ArrayList<String> VanisDamage = new ArrayList<>();

                    VanisDamage.add("§8» §eThe current is:");

                    if (it.getType() == Material.REDSTONE_TORCH_ON) {
                        Main.getInstance().getConfig().set("Setting.VanishHitOtherPlayers", false);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        VanisDamage.add("§8» §a" + Main.vanishcanhit);

                        inv.setItem(22,
                                new ItemAPI(Material.LEVER, 1, 0, VanisDamage, "§8» §bEnable VanisDamage").build());

                        configBooleanMenu(p);

                    } else if (it.getType() == Material.LEVER) {
                        Main.getInstance().getConfig().set("Setting.VanishHitOtherPlayers", true);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        VanisDamage.add("§8» §a" + Main.vanishcanhit);

                        inv.setItem(22,
                                new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, VanisDamage, "§8» §bEnable VanisDamage").build());

                        configBooleanMenu(p);
                    }

                }

                // The sounds flag is stored under Setting.EnableSounds. The rebuild restores the
                // name "§8» §bEnable Sounds" that this branch matches.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bEnable Sounds")) {

                    ArrayList<String> EnableSound = new ArrayList<>();

                    EnableSound.add("§8» §eThe current is:");

                    if (it.getType() == Material.REDSTONE_TORCH_ON) {
                        Main.getInstance().getConfig().set("Setting.EnableSounds", false);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        EnableSound.add("§8» §a" + Main.sounds);

                        inv.setItem(13,
                                new ItemAPI(Material.LEVER, 1, 0, EnableSound, "§8» §bEnable Sounds").build());

                        configBooleanMenu(p);

                    } else if (it.getType() == Material.LEVER) {
                        Main.getInstance().getConfig().set("Setting.EnableSounds", true);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        EnableSound.add("§8» §a" + Main.sounds);

                        inv.setItem(13,
                                new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, EnableSound, "§8» §bEnable Sound").build());

                        configBooleanMenu(p);
                    }

                }

                // The join and leave flag is stored under Setting.EnableLeaveJoinMessage at slot
                // 11.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bEnable Leave Join Message")) {

                    ArrayList<String> EnableLeaveJoinMessage = new ArrayList<>();

                    EnableLeaveJoinMessage.add("§8» §eThe current is:");

                    if (it.getType() == Material.REDSTONE_TORCH_ON) {
                        Main.getInstance().getConfig().set("Setting.EnableLeaveJoinMessage", false);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        EnableLeaveJoinMessage.add("§8» §a" + Main.JoinLeave);

                        inv.setItem(11,
                                new ItemAPI(Material.LEVER, 1, 0, EnableLeaveJoinMessage, "§8» §bEnable Leave Join Message").build());
                        configBooleanMenu(p);

                    } else if (it.getType() == Material.LEVER) {
                        Main.getInstance().getConfig().set("Setting.EnableLeaveJoinMessage", true);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        EnableLeaveJoinMessage.add("§8» §a" + Main.JoinLeave);

                        inv.setItem(11,
                                new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, EnableLeaveJoinMessage, "§8» §bEnable Leave Join Message").build());
                        configBooleanMenu(p);
                    }

                }

                // The teleport flag is stored under Setting.TeleportToOldPosition at slot 12.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bTeleport To Old Position")) {

                    ArrayList<String> TeleportToOldPosition = new ArrayList<>();

                    TeleportToOldPosition.add("§8» §eThe current is:");

                    if (it.getType() == Material.REDSTONE_TORCH_ON) {
                        Main.getInstance().getConfig().set("Setting.TeleportToOldPosition", false);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        TeleportToOldPosition.add("§8» §a" + Main.oldPosition);

                        inv.setItem(12,
                                new ItemAPI(Material.LEVER, 1, 0, TeleportToOldPosition, "§8» §bTeleport To Old Position").build());

                        configBooleanMenu(p);

                    } else if (it.getType() == Material.LEVER) {
                        Main.getInstance().getConfig().set("Setting.TeleportToOldPosition", true);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        TeleportToOldPosition.add("§8» §a" + Main.oldPosition);

                        inv.setItem(12,
                                new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, TeleportToOldPosition, "§8» §bTeleport To Old Position").build());

                        configBooleanMenu(p);
                    }

                }

                // The chat flag is the one boolean under the Chat section, at Chat.enabled, next
                // to Chat.prefix, which the hub edits.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bChat Enable")) {

                    ArrayList<String> ChatEnabled = new ArrayList<>();

                    ChatEnabled.add("§8» §eThe current is:");

                    if (it.getType() == Material.REDSTONE_TORCH_ON) {
                        Main.getInstance().getConfig().set("Chat.enabled", false);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        ChatEnabled.add("§8» §a" + Main.Chatenabled);

                        inv.setItem(10,
                                new ItemAPI(Material.LEVER, 1, 0, ChatEnabled, "§8» §bChat Enable").build());

                        configBooleanMenu(p);

                    } else if (it.getType() == Material.LEVER) {
                        Main.getInstance().getConfig().set("Chat.enabled", true);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        ChatEnabled.add("§8» §a" + Main.Chatenabled);

                        inv.setItem(10,
                                new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, ChatEnabled, "§8» §bChat Enable").build());

                        configBooleanMenu(p);
                    }

                }

                // Compared against "Enable Chestloot", while configBooleanMenu names the item
                // "Enable ChestLoot". The case-insensitive compare matches both. The key is
                // Setting.EnableChestLoot.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bEnable Chestloot")) {

                    ArrayList<String> EnableChestLoot = new ArrayList<>();

                    EnableChestLoot.add("§8» §eThe current is:");

                    if (it.getType() == Material.REDSTONE_TORCH_ON) {
                        Main.getInstance().getConfig().set("Setting.EnableChestLoot", false);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        EnableChestLoot.add("§8» §a" + Main.getItemsFromChest);

                        inv.setItem(14,
                                new ItemAPI(Material.LEVER, 1, 0, EnableChestLoot, "§8» §bEnable Chestloot").build());

                        configBooleanMenu(p);

                    } else if (it.getType() == Material.LEVER) {
                        Main.getInstance().getConfig().set("Setting.EnableChestLoot", true);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        EnableChestLoot.add("§8» §a" + Main.getItemsFromChest);

                        inv.setItem(14,
                                new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, EnableChestLoot, "§8» §bEnable Chestloot").build());

                        configBooleanMenu(p);
                    }

                }

                // The see-others flag is stored under Setting.VanishSeeOtherVanish at slot 16.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §bEnable VanishSeeOthers")) {

                    ArrayList<String> VanishSeeOthers = new ArrayList<>();

                    VanishSeeOthers.add("§8» §eThe current is:");

                    if (it.getType() == Material.REDSTONE_TORCH_ON) {
                        Main.getInstance().getConfig().set("Setting.VanishSeeOtherVanish", false);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        VanishSeeOthers.add("§8» §a" + Main.vSeeOtherV);

                        inv.setItem(16,
                                new ItemAPI(Material.LEVER, 1, 0, VanishSeeOthers, "§8» §bEnable VanishSeeOthers").build());

                        configBooleanMenu(p);

                    } else if (it.getType() == Material.LEVER) {
                        Main.getInstance().getConfig().set("Setting.VanishSeeOtherVanish", true);
                        Main.getInstance().saveConfig();
                        Main.reloadPlugin();

                        VanishSeeOthers.add("§8» §a" + Main.vSeeOtherV);

                        inv.setItem(16,
                                new ItemAPI(Material.REDSTONE_TORCH_ON, 1, 0, VanishSeeOthers, "§8» §bEnable VanishSeeOthers").build());

                        configBooleanMenu(p);
                    }

                }

                // The back button sits in slot 35 here and reopens the root menu. The cancel above
                // keeps the block in place.
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8« §cBack to the main menu")) {
                    if (it.getType() == Material.REDSTONE_BLOCK) {
                        configMainMenu(p);
                    }

                }

            }

        }

    }

}
