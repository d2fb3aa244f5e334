/*
 * Filters public chat. Messages from players in the actoggle set are sent on to /ac, and, when
 * configured, other messages starting with ac are blocked.
 */
package com.gmail.cbodels27.AdminChannel;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class acListener implements Listener { //Chat listener

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) { 
		// The toggle set is keyed by the player's toString() text.
		if (actoggleCommandExecuter.acToggle.contains(event.getPlayer().toString()))
		{
			String command = "ac " + event.getMessage(); // Run as /ac on the main thread, not this async one
			Bukkit.getScheduler().runTask(AdminChannel.util.plugin, () -> event.getPlayer().performCommand(command));
			// Cancelling keeps the toggled message out of public chat.
			event.setCancelled(true);
		}
		// Toggled players are left out so their rerouted messages are not filtered again.
		if (AdminChannel.util.plugin.getConfig().getBoolean("Security.IfPublicMessageStartWithAcCancel") == true && actoggleCommandExecuter.acToggle.contains(event.getPlayer().toString()) == false)
		{
			// This checks only the start of the message, so for example "Accept" matches through
			// "Ac" and is blocked too.
			if (event.getMessage().startsWith("ac") || event.getMessage().startsWith("Ac") || event.getMessage().startsWith("aC") || event.getMessage().startsWith("AC"))
			{
				if (AdminChannel.util.plugin.getConfig().getBoolean("Security.AlertPlayerMessageWasStopped") == true)
				{
					event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', AdminChannel.util.plugin.getConfig().getString("Security.AlertMessages.MessageWasStoppedAsStartedWithAc") + ""));

				}
				event.setCancelled(true);
			}

		}

	}
}
