package com.gmail.cbodels27.AdminChannel;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /ac. It builds a "<prefix name suffix tag>" header, joins the arguments into one message
 * and sends it to every online player allowed to receive. Working state lives in instance fields
 * shared across calls, not in locals.
 */
public class acCommandExecuter implements CommandExecutor {
    //----------------------------------------------------Variables--------------------------------------------------//
    static AdminChannel plugin = null;
    //--------------------------------------------------Recieved by players------------------------------------------//
    boolean permToRecieve = false;
    /**
     * Scratch state for one command; it is reset at the start of each permitted call before use.
     */
    String prefix = "";
    String message = "";
    int count = 0;
    int count2 = 0;
    //----------------------------------------------------Sent by player---------------------------------------------//
    boolean permToSend = false;
    //---------------------------------------------------------------------------------------------------------------//
    public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
        //--------------------------------------------------------------------------//
        //Get perms //
        if (AdminChannel.useOPAsPerm) {
            if (sender.isOp()) {
                permToSend = true;
            }
        } else if (AdminChannel.perms.has(sender, "AdminChannel.Send")) {
            permToSend = true;
        }
        //------------------------------------------------------------------------//
        //Check for perms to send and then execute command if allowed.
        if (permToSend == true) {
            // Cleared at once so this grant does not carry over to the next sender on the same
            // executor instance.
            permToSend = false;
            //Reset varibles so we don't use old data.
            prefix = "§f<";
            message = "";
            count = 0;
            count2 = 0;
            permToRecieve = false;
            //----------------------------------------------//
            //Get prefix from chat manager or set one up without plugins.
            if (sender instanceof Player) {
                final Player player = (Player) sender;
                //Use chat manager if being used.
                if (AdminChannel.useChatManager == true && plugin.getConfig().getBoolean("Prefix.ChatManager.AddChatManagerPlayerPrefix")) {
                    // Adds the prefix of the player's primary group in the world they are in now.
                    prefix = prefix + AdminChannel.chat.getGroupPrefix(player.getWorld(), AdminChannel.chat.getPrimaryGroup(player));
                }

                //add sender and suffix if allowed.
                prefix = prefix + sender.getName();
                if (AdminChannel.useChatManager == true && plugin.getConfig().getBoolean("Prefix.ChatManager.AddChatManagerPlayerSuffix")) {
                    prefix = prefix + AdminChannel.chat.getGroupSuffix(player.getWorld(), AdminChannel.chat.getPrimaryGroup(player));
                }
                //If the command was sent from console give some data.
            } else prefix = prefix + plugin.getConfig().getString("Prefix.Names.WhenSentFromConsole");
            //----------------------------------------------------------------//
            //Check to see if we should use extra prefix and if so add it.
            if (plugin.getConfig().getBoolean("Prefix.AdminChannel.UseStringAsPrefix")) {
                // Example: name "Steve" and String "[A]" give "§f<Steve[A]§f>".
                prefix = prefix + plugin.getConfig().getString("Prefix.AdminChannel.String");
            }
            prefix = prefix + "§f>";
            //-----------------------------------------------------------------//
            //Get arguments and turn into a long (String) message
            while (count < args.length) {
                // Each argument gets a leading space, so {"hi","all"} gives " hi all" and no
                // arguments give an empty message.
                message = message + " " + args[count];
                count++;
            }
            count = 0;
            //Get online players
            final Player[] onlinePlayers = Bukkit.getServer().getOnlinePlayers();
            //----------------------------------------------------------------//
            //Compile the players who are recieving this messsage into a array
            final Player[] onlinePlayerToRecieve = new Player[onlinePlayers.length];
            //----------------------------------------------------------------//
            //Check online players' perms and compile a list of players who you can send info to.
            while (count < onlinePlayers.length) {
                if (AdminChannel.useOPAsPerm) {
                    if (onlinePlayers[count].isOp()) {
                        permToRecieve = true;
                    }
                } else if (AdminChannel.perms.has(onlinePlayers[count], "AdminChannel.Recieve")) {
                    permToRecieve = true;
                }
                if (permToRecieve) {
                    //Add player to a list to be send info to later
                    onlinePlayerToRecieve[count2] = onlinePlayers[count];
                    //Add 1 on to count2 to make sure we won't override previous data.
                    count2++;
                }
                //Reset data incase the next player isn't op.
                permToRecieve = false;
                //Set count +1 to loop through online players and test perms
                count++;
            }
            //--------------------------------------------------------------------------//
            //Reset count & count2
            count = 0;
            count2 = 0;
            //----------------------------------------------//
            //Add colours to message
            final String messageToBeSent = prefix + plugin.getConfig().getString("Message.Colour") + message;
            //---------------------------------------------------------------//
            //Send everyone who should be getting this message the message
            while (count < onlinePlayerToRecieve.length) {
                // The first null marks the end of the filled slots. If every slot is filled, the
                // loop ends at the array length.
                if (onlinePlayerToRecieve[count] == null) break;
                // Message.Colour sits between the header and the text, so it colours only the
                // message body.
                onlinePlayerToRecieve[count].sendMessage(ChatColor.translateAlternateColorCodes('§', messageToBeSent));
                count++;
            }
            //Reset count
            count = 0;
            //--------------------------------------------------------------------------//
            //Return true to say we have executed something
            return true;
        } else {
            //--------------------------------------------------------------------------//
            //Return true to say we have executed something
            return true;
        }
    }

    /**
     * Must be called before /ac runs, since onCommand reads config through plugin.
     */
    public static void setPlugin(AdminChannel adminChannel) {
        plugin = adminChannel;
    }
}
