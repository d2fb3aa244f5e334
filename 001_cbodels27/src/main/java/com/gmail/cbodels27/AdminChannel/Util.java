/*
 * Holds the AdminChannel plugin reference and feature flags, looks up Vault permission and chat
 * providers, and writes a timestamped chat log. setPlugin must run before sendNoPermissionMessage,
 * createLog or openLog, since they read the plugin's config and data folder. createLog or openLog
 * opens the shared writer, log appends lines to it, and closeLog closes it.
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
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Util {

	AdminChannel plugin = null;
	boolean sendAdminsMessage = false;
	boolean useChatManager = false;
	Permission perms = null;
	Chat chat = null;
	File log = null;
	FileWriter out = null;
	Date date = new Date();
	/**
	 * The log file name is built from this pattern, so 14:05 on 3 March gives
	 * "1405-03-03-Log.txt".
	 */
	SimpleDateFormat format = new SimpleDateFormat("HHmm-dd-MM");
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	@SuppressWarnings("deprecation")
	public void sendNoPermissionMessage(Player player) {
		// Nothing is sent unless Permissions.SendMessage is true; '&' codes in the configured text
		// become colour codes.
		if (plugin.getConfig().getBoolean("Permissions.SendMessage")) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',
					"" + plugin.getConfig().getString(
							"Permissions.MessageToSend")));
		}
	}

	public void setPlugin(AdminChannel adminChannel) {
		plugin = adminChannel;
	}

	public void setsendAdminsMessage(boolean state) {
		sendAdminsMessage = state;
	}

	public void setuseChatManager(boolean state) {
		useChatManager = state;
	}

	/*
	 * Attempts to set up any permissions manager plugin through Vault
	 */
	public boolean setUpPermissionsManager() {
		// Returns false without a lookup when Vault is not enabled.
		if (Bukkit.getServer().getPluginManager().isPluginEnabled("Vault")) {
			RegisteredServiceProvider<Permission> rsp = Bukkit.getServer()
					.getServicesManager()
					.getRegistration(Permission.class);
			if (rsp != null) {
				perms = rsp.getProvider();
			}
			if (perms != null) {
				return true;
			}
			else {
				return false;
			}
		}
		return false;
	}

	public boolean setUpChatManager() {
		if (Bukkit.getServer().getPluginManager().isPluginEnabled("Vault")) {
			RegisteredServiceProvider<Chat> chatProvider = Bukkit
					.getServer()
					.getServicesManager()
					.getRegistration(
							net.milkbowl.vault.chat.Chat.class);
			if (chatProvider != null) {
				chat = chatProvider.getProvider();
			}

			if (chat != null) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	public boolean createLog() {
		// The name uses the date field, which log replaces with each entry's time.
		log = new File(plugin.getDataFolder().toPath() + "/" + format.format(date) + "-Log.txt");
		boolean created = false;
		try {
			// createNewFile returns false for an existing file, but the writer below still opens
			// it without append, so earlier contents are replaced.
			created = log.createNewFile();
			out = new FileWriter(log);
			out.write(date + "\n");
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return created;
	}

	public boolean openLog() {
		File file = new File(plugin.getDataFolder().toPath() + "/" + format.format(date) + "-Log.txt");
		if (file.exists()){
			log = new File(plugin.getDataFolder().toPath() + "/" + format.format(date) + "-Log.txt");
			try {
				// Appending keeps earlier entries; true is returned whenever the file exists, even
				// if opening the writer failed.
				out = new FileWriter(log, true);
				out.write(date + "\n ");
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return true;
		}
		return false;
	}


	public void closeLog() {
		try {
			if (out != null) {
				out.close();				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void log(String playerName, String message) {
		try {
			// Lines are dropped until createLog or openLog has opened a writer.
			if (out != null) {
				date = new Date();
				out.write("[" + timeFormat.format(date) + "] [" + playerName + "]" + message + "\n");
				out.flush();				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
