/*
 * Starts the plugin. It needs a Vault permissions manager and can also use a chat manager. It
 * creates or upgrades config.yml, starts metrics, can check for updates, and then registers the
 * chat listener and the ac and actoggle commands. Setup state lives in the static util object,
 * which the listener and command executors read, so its flags and plugin reference must be set
 * here before they run.
 */
package com.gmail.cbodels27.AdminChannel;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.FileConfigurationOptions;
import org.bukkit.plugin.java.JavaPlugin;

public final class AdminChannel extends JavaPlugin {
	/**
	 * Expected ConfigVersion. A config.yml saved with any other number, such as 5, gets defaults
	 * merged in and its ConfigVersion rewritten to 6.
	 */
	int Version = 6;
	static Util util = new Util();


	public void onEnable() {
		if (!util.setUpPermissionsManager()) //Couldn't find a permissions manager
		{
			Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "[AdminChannel] Disabling; as it depends upon Vault [http://dev.bukkit.org/bukkit-plugins/vault/]");
			// Everything else sits in the else branch, so a disabled plugin registers no listener
			// or commands.
			Bukkit.getServer().getPluginManager().disablePlugin(this);
		} else {
			Bukkit.getServer().getLogger().info("[AdminChannel] Using vault as permissions.");
			//Setup of chat manager.
			if (!util.setUpChatManager()) {

				Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "[AdminChannel] Can't find a chat manager."); //Couldn't find a chat manager
			} else {
				// The flag is set only on success. Without a chat manager, /ac leaves out group
				// prefixes and suffixes.
				util.setuseChatManager(true); //Found a chat manager!
				Bukkit.getServer().getLogger().info("[AdminChannel] Using vault as chat manager.");
			}

			if (!new File(getDataFolder(), "config.yml").exists()) {
				Bukkit.getServer().getLogger().info("[AdminChannel] Created config.yml");
				saveDefaultConfig();
			} else {
				// getInt yields 0 for a missing key, so a config without ConfigVersion also counts
				// as outdated.
				if (Version != getConfig().getInt("ConfigVersion")) {
					Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "[AdminChannel] Updated config.yml"); //Display that config has been updated!
					Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "[AdminChannel] This will stop errors, but the config.yml will be messy. We recommend that you delete the config.yml and restart to get a new one.");
					final FileConfiguration config = this.getConfig();
					final FileConfigurationOptions options = config.options();
					// Adds default values for keys missing from the file and keeps the values
					// already set.
					options.copyDefaults(true);
					config.set("ConfigVersion", Version);
					this.saveConfig();	
				}
			}
			try {
				MetricsLite pluginLogging = new MetricsLite(this);
				pluginLogging.start();
			} catch (IOException e) {
				//Couldn't start logging
			}
			if (getConfig().getBoolean("CheckForUpdates") == true)
			{
				Updater updater = new Updater(this, "adminchatboxxy", this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false); 
				if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
					util.setsendAdminsMessage(true);
					Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "[AdminChannel] A update is available. For information see: http://dev.bukkit.org/server-mods/adminchatboxxy/");
				} //Display that a update is available
			}
			

			acListener listener = new acListener();
			Bukkit.getServer().getPluginManager().registerEvents(listener, this);

			getCommand("ac").setExecutor(new acCommandExecuter());
			getCommand("actoggle").setExecutor(new actoggleCommandExecuter());

			// The listener and executors read config through util.plugin.
			util.setPlugin(this);
		}
	}

	@Override
	public void onDisable() {

	}

}
