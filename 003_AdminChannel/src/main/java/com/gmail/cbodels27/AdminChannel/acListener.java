/*
 * Watches chat and joins. A toggled player's chat is turned into an /ac command and cancelled. A
 * public message from a permitted sender that starts with ac is cancelled when the security
 * setting is on. Toggle membership is keyed on the player's toString(), the same key
 * actoggleCommandExecuter stores. Operators who join after an update was found get a notice.
 */
package com.gmail.cbodels27.AdminChannel;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class acListener implements Listener {
	@EventHandler()
	public void onChat(AsyncPlayerChatEvent event) {
		if (actoggleCommandExecuter.acToggle.contains(event.getPlayer().toString())) {
			// Sent through /ac on the main thread, so the permission check, broadcast and logging
			// apply there and not on this async chat thread.
			String command = "ac " + event.getMessage();
			Bukkit.getScheduler().runTask(AdminChannel.util.plugin, () -> event.getPlayer().performCommand(command));
			event.setCancelled(true);
		}
		// Matches any message beginning with ac in any letter case, so acting is also stopped.
		// Toggled players are excluded because their message already went to /ac.
		if ((AdminChannel.util.perms.has(event.getPlayer(), "AdminChannel.Send") == true)
				&& (AdminChannel.util.plugin.getConfig().getBoolean("Security.IfPublicMessageStartWithAcCancel") == true)
				&& (!actoggleCommandExecuter.acToggle.contains(event.getPlayer().toString()))
				&& ((event.getMessage().startsWith("ac") || (event.getMessage()
						.startsWith("Ac"))
						|| (event.getMessage().startsWith("aC")) || (event
						.getMessage().startsWith("AC"))))) {
			if (AdminChannel.util.plugin.getConfig().getBoolean(
					"Security.AlertPlayerMessageWasStopped") == true) {
				event.getPlayer()
						.sendMessage(
								ChatColor
										.translateAlternateColorCodes(
												'&',
												""
														+ AdminChannel.util.plugin
																.getConfig()
																.getString(
																		"Security.AlertMessages.MessageWasStoppedAsStartedWithAc")));
			}
			event.setCancelled(true);
		}
	}

	@EventHandler()
	public void onJoin(PlayerJoinEvent event) {
		// sendAdminsMessage is set only when the startup update check found an update.
		if (AdminChannel.util.sendAdminsMessage && event.getPlayer().isOp()) {
			event.getPlayer()
					.sendMessage(
							ChatColor
									.translateAlternateColorCodes(
											'&',
											"&b[AdminChannel] A update is available. For information see: http://plugin-page.example/adminchannel/"));
		}
	}
}
