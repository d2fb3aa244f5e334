/*
 * Starts the plugin. It requires a Vault permission provider, hooks a Vault chat provider if one
 * exists, and brings config.yml up to the expected version. It can also check for updates, then
 * registers the chat listener and the /ac and /actoggle executors and opens the chat log. The
 * static util instance and the fileLog and consoleLog flags are the state the other classes read,
 * so they are set here before any command or chat event uses them. onDisable closes the log writer
 * that onEnable opened.
 */
package com.gmail.cbodels27.AdminChannel;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.FileConfigurationOptions;
import org.bukkit.plugin.java.JavaPlugin;

public final class AdminChannel extends JavaPlugin {
	/**
	 * Expected ConfigVersion; a config.yml whose stored value differs is merged with the bundled
	 * defaults and restamped with this number.
	 */
	final int Version = 6;
	static Util util = new Util();
	/**
	 * Read by the /ac executor to decide whether to write to the file log; cleared here when
	 * FileLog is off or the log file cannot be created.
	 */
	static boolean fileLog = true;
	static boolean consoleLog = true;

	@Override
	public void onEnable() {
		// Setting up the permissions system
		if (util.setUpPermissionsManager() == false) {
			Bukkit.getServer().getConsoleSender()
					.sendMessage(
							ChatColor.RED
									+ "[AdminChannel] Disabling; as it depends upon Vault. [http://dev.bukkit.org/bukkit-plugins/vault/]");
			// Without a permission provider the commands and listener would have nothing to check
			// permissions with, so nothing else is set up.
			Bukkit.getServer().getPluginManager().disablePlugin(this);
		} else {
			// Permissions
			Bukkit.getServer().getLogger()
					.info("[AdminChannel] Using vault as permissions.");
			// Setting up the chats system
			if (util.setUpChatManager() == false) {
				Bukkit.getServer()
						.getConsoleSender()
						.sendMessage(
								ChatColor.RED
										+ "[AdminChannel] Can't find a chat manager.");
			} else {
				// The /ac executor adds group prefixes and suffixes only when this flag is set, so
				// a missing chat provider just drops them.
				util.setuseChatManager(true);
				Bukkit.getServer().getLogger()
						.info("[AdminChannel] Using vault as chat manager.");
			}
			// Setting up the config file
			if (!((new File(getDataFolder(), "config.yml")).exists()) == true) {
				Bukkit.getServer().getLogger()
						.info("[AdminChannel] Created config.yml");
				saveDefaultConfig();
			} else {
				if (Version != getConfig().getInt("ConfigVersion")) {
					Bukkit.getServer()
							.getConsoleSender()
							.sendMessage(
									ChatColor.RED
											+ "[AdminChannel] Updated config.yml");
					Bukkit.getServer()
							.getConsoleSender()
							.sendMessage(
									ChatColor.RED
											+ "[AdminChannel] This will stop errors, but the config.yml will be messy. We recommend that you delete the config.yml and restart to get a new one.");
					FileConfiguration config = getConfig();
					FileConfigurationOptions options = config.options();
					// copyDefaults adds any keys missing from the user's file with their bundled
					// values and keeps existing ones; saveConfig then writes them back.
					options.copyDefaults(true);
					config.set("ConfigVersion", Version);
					saveConfig();
				}
			}
			// Checking for plugin updates
			if (getConfig().getBoolean("CheckForUpdates") == true) {
				Updater updater = new Updater(this, 54396, this.getFile(),
						Updater.UpdateType.DEFAULT, false);
				if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
					// Makes the join listener tell operators about the update.
					util.setsendAdminsMessage(true);
					Bukkit.getServer()
							.getConsoleSender()
							.sendMessage(
									ChatColor.RED
											+ "[AdminChannel] A update is available. For information see: http://plugin-page.example/adminchannel/");
				}
			}
			// Setting up the listeners
			acListener listener = new acListener();
			Bukkit.getServer().getPluginManager()
					.registerEvents(listener, this);
			// Setting up the command executors
			this.getCommand("ac")
					.setExecutor(new acCommandExecuter());
			this.getCommand("actoggle")
					.setExecutor(new actoggleCommandExecuter());
			// Setting the plugin instance
			util.setPlugin(this);
			// Setting the file logging or not
			if (getConfig().getBoolean("FileLog") == true) {
				Bukkit.getLogger().info("[AdminChannel] Logging chat.");
				// openLog reuses an existing file whose name matches the time stamp in util's
				// date; a new file is created only when none exists.
				if (util.openLog() == true) {
					Bukkit.getLogger().info("[AdminChannel] Opening log.");
				} else {
					Bukkit.getLogger().info("[AdminChannel] Creating log.");
					if (util.createLog() == false) {
						Bukkit.getLogger().info(
								"[AdminChannel] Creating the log failed.");
						Bukkit.getLogger().info(
								"[AdminChannel] Not logging chat.");
						fileLog = false;
					}
				}
			} else {
				fileLog = false;
				Bukkit.getLogger().info("[AdminChannel] Not logging chat.");
			}
			// Setting the console logging or not
			consoleLog = getConfig().getBoolean("ConsoleLog");
		}
	}

	@Override
	public void onDisable() {
		// Closing the log
		util.closeLog();
	}
}
