package com.gmail.cbodels27.AdminChannel;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Sends chat from toggled players through /ac and, if configured, blocks public messages that
 * start with "ac" in any letter case.
 */
public class actoggleChatListner implements Listener {
    static AdminChannel plugin = null;

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        //Send chat of actoggled players to the admin channel
        if (actoggleCommandExecuter.acToggle.contains(event.getPlayer().toString())) {
            // Toggled players are looked up by Player.toString(), the same key /actoggle stores.
            // The command runs on the main thread, and cancelling keeps the text out of public chat.
            String command = "ac " + event.getMessage();
            Bukkit.getScheduler().runTask(plugin, () -> event.getPlayer().performCommand(command));
            //Just make sure!
            event.setCancelled(true);
        }
        //--------------------------------------------------------------//
        //Stop players who are not actoggled from sending public messages that start with "ac"
        if (plugin.getConfig().getBoolean("Security.IfPublicMessageStartWithAcCancel") == true && !actoggleCommandExecuter.acToggle.contains(event.getPlayer().toString()) && (event.getMessage().startsWith("ac") || event.getMessage().startsWith("Ac") || event.getMessage().startsWith("aC") || event.getMessage().startsWith("AC"))) {
            if (plugin.getConfig().getBoolean("Security.AlertPlayerMessageWasStopped") == true) {
                // The three config strings are joined and their '&' codes translated.
                event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Security.Alerts.String") + plugin.getConfig().getString("Security.Alerts.MessageColour") + plugin.getConfig().getString("Security.AlertMessages.MessageWasStoppedAsStartedWithAc")));
            }
            event.setCancelled(true);
        }
    }

    public static void setPlugin(AdminChannel adminChannel) {
        plugin = adminChannel;
    }
}
