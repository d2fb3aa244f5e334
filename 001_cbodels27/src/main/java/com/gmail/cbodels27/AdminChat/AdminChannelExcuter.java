/*
 * Handles the ac command by relaying its arguments to every online player allowed to receive,
 * under a sender prefix. Players must pass Permission's send check, while console senders skip
 * that check.
 */
package com.gmail.cbodels27.AdminChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminChannelExcuter implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("ac")){
			
			boolean hasPermToSend = false;
			
			if(sender instanceof Player){
				hasPermToSend = Permission.checkSendPerm((Player) sender);
			}
			// Console and other non-player senders are always allowed; a player needs the send
			// permission.
			if((!(sender instanceof Player)) || hasPermToSend){
				
				String message = "";
				String prefix;
				if(sender instanceof Player){
					prefix = ChatColor.DARK_AQUA + "[" + ChatColor.AQUA + sender.getName() + ChatColor.DARK_AQUA + "]";
				}else{
					prefix = ChatColor.DARK_AQUA + "[" + ChatColor.DARK_AQUA + "CONSOLE" + ChatColor.DARK_AQUA + "]";
				}
				// Each argument gets a leading space, so args {"hi","all"} build " hi all".
				for(int count=0; count <args.length; count++){
					
					message+=" "+args[count];
				}
				
				Player[] onlinePlayers = Bukkit.getOnlinePlayers();
				Player[] onlinePlayerToRecieve = Permission.checkRecievePerm(onlinePlayers);
				
				// The receive array packs matches at the front, so the first null ends the list.
				for(int count=0; count < onlinePlayerToRecieve.length; count++){
					if(onlinePlayerToRecieve[count] != null){
						onlinePlayerToRecieve[count].sendMessage(prefix + ChatColor.DARK_AQUA + message);
					}else{
						break;
					}
				}
				return true;
			}else{
				return true;
			}
		}
		return true;
	}
}
