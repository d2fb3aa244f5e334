/*
 * Handles /ac. A sender with AdminChannel.Send has the arguments broadcast behind a built name
 * prefix to every holder of AdminChannel.Recieve. A copy with & colour codes stripped goes to the
 * console and the log file according to AdminChannel's flags. The prefix includes the Vault group
 * prefix and suffix only when a chat provider was hooked and the config asks for them.
 */
package com.gmail.cbodels27.AdminChannel;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class acCommandExecuter implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// With no arguments the method returns false, so Bukkit shows the command's usage.
		if (args.length > 0) {
			if (AdminChannel.util.perms.has(sender,
					"AdminChannel.Send") == true) {
				String prefix = "&f<";
				String message = "";
				int count = 0;

				if (sender instanceof Player) {
					Player player = (Player) sender;
					
					if ((AdminChannel.util.useChatManager == true)
							&& (AdminChannel.util.plugin.getConfig().getBoolean("Prefix.ChatManager.AddChatManagerPlayerPrefix") == true)) {
						prefix = prefix
								+ AdminChannel.util.chat.getGroupPrefix(player.getWorld(), AdminChannel.util.chat.getPrimaryGroup(player));
					}
					
					prefix = prefix + sender.getName();
					
					if ((AdminChannel.util.useChatManager == true)
							&& (AdminChannel.util.plugin.getConfig().getBoolean("Prefix.ChatManager.AddChatManagerPlayerSuffix") == true)) {
						prefix = prefix
								+ AdminChannel.util.chat.getGroupSuffix(player.getWorld(), AdminChannel.util.chat.getPrimaryGroup(player));
					}

				} else {
					// Non-player senders have no group, so a configured name is used instead.
					prefix = prefix + AdminChannel.util.plugin.getConfig().getString("Prefix.Names.WhenSentFromConsole");
				}

				prefix = prefix + AdminChannel.util.plugin.getConfig().getString("Prefix.AdminChannel.Prefix") + "&f> ";

				// Each word is preceded by a space, so the arguments hello and all give " hello
				// all" with a leading space.
				for (; count < args.length; count++) {
					message = message + " " + args[count];
				}

				// Colour codes are translated only for the broadcast; the logged copy below is
				// built from prefix and message, without Message.Colour.
				String messageToBeSent = ChatColor
						.translateAlternateColorCodes(
								'&',
								prefix
										+ AdminChannel.util.plugin
												.getConfig().getString(
														"Message.Colour")
										+ message);

				Bukkit.broadcast(messageToBeSent, "AdminChannel.Recieve");

				if (AdminChannel.fileLog || AdminChannel.consoleLog) {
					count = 0;
					String temp = "";
					int count2 = 0;
					String toBeChecked = prefix + message;
					// Strip each '&' and the character after it before logging
					for (; count != toBeChecked.length(); count++) {
						if (toBeChecked.charAt(count) == '&') {
							count2 = 0;
							temp = "";
							for (; count2 != toBeChecked.length(); count2++) {
								if ((count2 != count)
										&& (count2 != count + 1)) {
									temp = temp + toBeChecked.charAt(count2);
								}
							}
							toBeChecked = temp;
							// After each removal the scan resumes from index 1 of the shortened
							// string. For &f<Bob&f> hi, the first pass gives <Bob&f> hi and the
							// second gives <Bob> hi.
							count = 0;
						}
					}
					if (AdminChannel.consoleLog) {
						Bukkit.getLogger().info(toBeChecked);
					}
					if (AdminChannel.fileLog) {
						AdminChannel.util.log(toBeChecked);
					}
				}
				
				return true;
			} else {
				// Refused senders still get true, so no usage text is shown, only the configured
				// message if it is enabled.
				AdminChannel.util.sendNoPermissionMessage(sender);
				return true;
			}
		}
		return false;
	}
}
