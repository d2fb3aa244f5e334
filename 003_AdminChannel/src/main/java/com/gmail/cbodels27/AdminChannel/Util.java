/*
 * Holds the shared state and helpers: the Vault permission and chat providers, the update flag,
 * and the append-mode chat log writer. AdminChannel fills the providers and the plugin reference
 * during onEnable. The command executors and the listener read them through the static
 * AdminChannel.util. Log files are named from the date field using format, and each log call
 * stamps its line with the current time.
 */
package com.gmail.cbodels27.AdminChannel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Util {
	// Main plugin instance
	AdminChannel plugin = null;
	// Update checker results
	boolean sendAdminsMessage = false;
	// Chat manager settings
	boolean useChatManager = false;
	// Permissions
	Permission perms = null;
	// The chat manager
	Chat chat = null;
	// The log file
	File log = null;
	// Log writer
	FileWriter out = null;
	// The date/time
	Date date = new Date();
	/**
	 * File name pattern. For example, 14:05 on 3 March gives 1405-03-03-Log.txt. date is fixed
	 * when Util is created, so openLog and createLog use that moment until log replaces it.
	 */
	SimpleDateFormat format = new SimpleDateFormat("HHmm-dd-MM");
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	// Send no permissions message
	public void sendNoPermissionMessage(CommandSender sender) {
		if (plugin.getConfig().getBoolean("Permissions.SendMessage") == true) {
			// Prefixing an empty string turns a missing message key into the text null.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
					"" + plugin.getConfig().getString("Permissions.MessageToSend")));
		}
	}

	// Set plugin
	public void setPlugin(AdminChannel adminChannel) {
		plugin = adminChannel;
	}

	// Set to send message to admins
	public void setsendAdminsMessage(boolean state) {
		sendAdminsMessage = state;
	}

	// Using chat manager
	public void setuseChatManager(boolean state) {
		useChatManager = state;
	}

	// Setting up the permissions system
	public boolean setUpPermissionsManager() {
		// Returns true only when Vault is enabled and has a registered Permission provider;
		// otherwise perms stays null.
		if (Bukkit.getServer().getPluginManager().isPluginEnabled("Vault")) {
			RegisteredServiceProvider<Permission> rsp = Bukkit.getServer().getServicesManager().getRegistration(Permission.class);
			if (rsp != null) {
				perms = rsp.getProvider();
			}
			if (perms != null) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	// Setting up the chat system
	public boolean setUpChatManager() {
		// Same pattern as the permission setup; chat stays null when no Chat provider is
		// registered.
		if (Bukkit.getServer().getPluginManager().isPluginEnabled("Vault")) {
			RegisteredServiceProvider<Chat> chatProvider = Bukkit.getServer().getServicesManager().getRegistration(net.milkbowl.vault.chat.Chat.class);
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

	/**
	 * Creates the file for the date stamp, opens an appending writer and writes a date header
	 * line. Returns createNewFile's result, which is false if the file already existed or
	 * createNewFile threw.
	 */
	public boolean createLog() {
		log = new File(plugin.getDataFolder().toPath() + "/" + format.format(date) + "-Log.txt");
		boolean created = false;
		try {
			created = log.createNewFile();
			// Passing true opens the file in append mode, so earlier lines are kept.
			out = new FileWriter(log, true);

			out.write(date + "\n");
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return created;
	}

	// Opening a file
	public boolean openLog() {
		// Returns true as soon as the file exists. If opening the writer throws, out is left as it
		// was, and log writes nothing while out is null.
		if (new File(plugin.getDataFolder().toPath() + "/" + format.format(date) + "-Log.txt").exists()) {
			log = new File(plugin.getDataFolder().toPath() + "/" + format.format(date) + "-Log.txt");
			try {
				out = new FileWriter(log, true);
				out.write(date + "\n ");
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return true;
		} else {
			return false;
		}
	}

	// Closing the log file
	public void closeLog() {
		try {
			// out is null when no log was opened, for example when FileLog is off.
			if (out != null) {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void log(String message) {
		try {
			if (out != null) {
				// Refreshing date gives each line its own time, for example [14:05:09] <Admin> hi.
				date = new Date();
				out.write("[" + timeFormat.format(date) + "] " + message + "\n");
				out.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
