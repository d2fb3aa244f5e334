package com.gmail.cbodels27.AdminChannel;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /ac. It builds "<prefix name suffix channelPrefix> " and broadcasts the joined arguments
 * to holders of AdminChannel.Recieve.
 */
public class acCommandExecuter implements CommandExecutor {

	
	/**
	 * Working state lives in fields and is reset at the start of each send, so one instance must
	 * not handle two commands at once.
	 */
	boolean permToRecieve = false;
	String prefix = "";
	String message = "";
	int count = 0;
	int count2 = 0;
	boolean permToSend = false;

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) //The /ac command
	{

		if (args.length > 0) { 


			if (AdminChannel.util.perms.has(sender, "AdminChannel.Send")) //Does use have permission to send message
			{

				permToSend = false;
				prefix = "&f<";
				message = "";
				count = 0;
				count2 = 0;
				permToRecieve = false;

				if (sender instanceof Player)
				{
					Player player = (Player) sender; //Get player 

					if (AdminChannel.util.useChatManager && AdminChannel.util.plugin.getConfig().getBoolean("Prefix.ChatManager.AddChatManagerPlayerPrefix") == true)
					{ //Should we add prefix?
						prefix = prefix + AdminChannel.util.chat.getGroupPrefix(player.getWorld(), AdminChannel.util.chat.getPrimaryGroup(player)); //Add prefix to message
					}

					prefix = prefix + sender.getName(); //Concat player name to message

					if (AdminChannel.util.useChatManager && AdminChannel.util.plugin.getConfig().getBoolean("Prefix.ChatManager.AddChatManagerPlayerSuffix") == true)
					{ //Should we add suffix?
						prefix = prefix + AdminChannel.util.chat.getGroupSuffix(player.getWorld(), AdminChannel.util.chat.getPrimaryGroup(player)); //Add the suffix
					}
				}
				else
				{
					// The console has no group, so the configured name stands in for the player
					// name, with no prefix or suffix.
					prefix = prefix + AdminChannel.util.plugin.getConfig().getString("Prefix.Names.WhenSentFromConsole"); 
				}
				prefix = prefix + AdminChannel.util.plugin.getConfig().getString("Prefix.AdminChannel.Prefix"); //Concat the admin channel prefix
				prefix = prefix.concat("&f> "); 

				while (count < args.length) {

					// Each argument gets a leading space, so args {"hi","all"} give " hi all".
					message = message.concat(" " + args[count]); //make message up, from args

					count = count + 1;
				}

				count = 0; //Reset counter
				// '&' codes in the prefix, colour and player text all become colours.
				String messageToBeSent = ChatColor.translateAlternateColorCodes('&', prefix.concat(AdminChannel.util.plugin.getConfig().getString("Message.Colour") + message));
				Bukkit.broadcast(messageToBeSent, "AdminChannel.Recieve"); //Send message to all with permission: AdminChannel.Recieve
				return true;
			}
			AdminChannel.util.sendNoPermissionMessage(sender);
			return true;

		}
		// Returning false makes Bukkit show the command's usage.
		return false; //No arguments were passed!
	}
}
