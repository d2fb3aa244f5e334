package com.gmail.cbodels27.AdminChannel;

import java.io.File;
import java.io.IOException;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.FileConfigurationOptions;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. It keeps the Vault permission and chat providers and two mode flags in
 * static fields, and the /ac and /actoggle executors and the chat listener read these directly.
 */
public final class AdminChannel extends JavaPlugin {    
    //----------------------------------------------------Variables--------------------------------------------------//
    //Easy to change things. //
    //We use this var to double check config.yml version to make sure it is uptodate on load
    int Version = 3;
    //This sets perms to null
    static Permission perms = null;
    //-----------------------------------------------Vault Chat Variables--------------------------------------------//
    static Chat chat = null;
    /**
     * Set true only when a Vault chat provider was found. While false, group prefix and suffix
     * lookups are skipped and chat is not used.
     */
    static boolean useChatManager = false;
    /**
     * When true, every permission check in the plugin uses isOp() and perms is never called. Each
     * perms.has call sits in the else branch of this flag.
     */
    static boolean useOPAsPerm = false;
    //-----------------------------------------------------Loading----------------------------------------------------//
    @Override
    public void onEnable() {
        //--------------------------------------------------//
        //Check for a perms manager
        if (setUpPermissionsManager() == false) {
            // No Vault permission provider was found, so OP status stands in for every permission
            // node.
            useOPAsPerm = true;
            //Send console a warning, can't find a perms manager!
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "[AdminChannel] Using OP as permissions.");
        } else {
            //Log that we are using Vault
            Bukkit.getServer().getLogger().info("[AdminChannel] Using vault as permissions.");
        }
        //--------------------------------------------------//
        //Check for a chat manager
        if (setUpChatManager() == false) {
            //Send console a warning, can't find a chat manager!
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "[AdminChannel] Can't find a chat manager.");
        } else {
            useChatManager = true;
            //Log that we are using Vault
            Bukkit.getServer().getLogger().info("[AdminChannel] Using vault as chat manager.");
        }
        //--------------------------------------------------//
        //Check for config.yml then create it
        if (!new File(getDataFolder(), "config.yml").exists()) {
            //Inform console that we have made the file
            Bukkit.getServer().getLogger().info(" Created config.yml");
            // Defaults are written only when the file is missing, so an existing config.yml is
            // never overwritten here.
            saveDefaultConfig();
        }
        //--------------------------------------------------//
        //Version check for config
        if (new File(getDataFolder(), "config.yml").exists()) {
            // The file is rewritten only when its ConfigVersion differs from Version.
            if (Version == getConfig().getInt("ConfigVersion"));
            else {
                // Tell user that we use a new version of config.yml	
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "[AdminChannel] Updated config.yml");
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "[AdminChannel] This will stop errors, but the config.yml will be messy. We recommend that you delete the config.yml and restart to get a new one.");
                FileConfiguration config = getConfig();
                FileConfigurationOptions configOptions = config.options();
                // With copyDefaults on, saveConfig writes bundled default keys that are missing
                // from the file and keeps the values already set. Old keys stay too, which is why
                // the warning calls the file messy.
                configOptions.copyDefaults(true);
                // Stamping the current version means the merge runs once per version change, not
                // on every start.
                config.set("ConfigVersion", Version);
                saveConfig();
            }
        }

        //----------------------------------------------------//
        //Enable metrics on load
        try {
            //Enable MetricsLite
            MetricsLite pluginLogging = new MetricsLite(this);
            // An IOException from metrics is swallowed so it cannot stop the plugin from enabling.
            pluginLogging.start();
        } catch (IOException exception) {
        }
        //--------------------------------------------------//
        //Check for update then inform console.
        if (getConfig().getBoolean("CheckForUpdates")) {
            //Enable the updater
            Updater updater = new Updater(this, "adminchatboxxy", this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);
            // Only UPDATE_AVAILABLE produces a console notice; every other result is ignored.
            if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
                //Log console to show a updater if one is available
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "[AdminChannel] A update is available. For information see: http://dev.bukkit.org/server-mods/adminchatboxxy/");
            }
        }
        //--------------------------------------------------//
        //Start Listeners;
        actoggleChatListner playerListener = new actoggleChatListner();
        Bukkit.getServer().getPluginManager().registerEvents(playerListener, this);
        //--------------------------------------------------//
        //Start commands;
        getCommand("ac").setExecutor(new acCommandExecuter());
        getCommand("actoggle").setExecutor(new actoggleCommandExecuter());
        //--------------------------------------------------//
        //Call up any classes for commands/listners that need to be loaded with functions of commands.
        acCommandExecuter.setPlugin(this);
        // Both static plugin references must be set before any /ac command or chat event arrives,
        // because both classes call plugin.getConfig() without a null check.
        actoggleChatListner.setPlugin(this);
    }
    //--------------------------------------------------Disable Loader-----------------------------------------------//
    @Override
    public void onDisable() {
    }
    //----------------------------------------------------Vault config-----------------------------------------------//
    //Perms configuration below
    private boolean setUpPermissionsManager() {
        // Without an enabled Vault no lookup is attempted, and the caller falls back to OP mode.
        if (Bukkit.getServer().getPluginManager().isPluginEnabled("Vault")) {
            RegisteredServiceProvider<Permission> rsp = Bukkit.getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
            perms = rsp.getProvider();
            if (perms != null) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    //Chat Manager configuration below
    private boolean setUpChatManager() {
        if (Bukkit.getServer().getPluginManager().isPluginEnabled("Vault")) {
            RegisteredServiceProvider<Chat> chatProvider = this.getServer().getServicesManager().getRegistration(net.milkbowl.vault.chat.Chat.class);
            // With no chat registration, chat stays null and the method returns false.
            if (chatProvider != null) {
                chat = chatProvider.getProvider();
            }

            if (chat != null) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
