/*
 * Handles /actoggle, flipping whether a permitted player's chat is routed to the admin channel by
 * the listener.
 */
package com.gmail.cbodels27.AdminChannel;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class actoggleCommandExecuter implements CommandExecutor {
	/**
	 * Synchronized because the async chat thread reads it while commands add and remove entries;
	 * the entries are Player.toString() values.
	 */
	static Set<String> acToggle = Collections.synchronizedSet(new HashSet<String>());
	boolean permToToggle = false;

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (args.length == 0) {
			if (sender instanceof Player) {
				if (AdminChannel.util.perms.has(sender,
						"AdminChannel.Send") == true) {
					String senderNameString = sender.toString();
					if (acToggle.contains(senderNameString)) {
						acToggle.remove(senderNameString);
					} else {
						acToggle.add(senderNameString);
					}
					permToToggle = false;
				} else {
					AdminChannel.util.sendNoPermissionMessage(sender);
				}
			}
			// Non-player senders are ignored but still get true; any argument returns false, so
			// usage is shown.
			return true;
		}
		return false;
	}
}
