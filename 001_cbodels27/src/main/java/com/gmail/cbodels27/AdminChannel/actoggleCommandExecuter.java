/*
 * Tracks which players have admin chat toggled on: /actoggle with no arguments adds the sender to
 * a shared set, or removes them if already present, and the chat listener reads that set.
 * Permission is OP status or Vault's AdminChannel.Send node, chosen at startup.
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
     * Keyed by Player.toString(), the same key the chat listener checks.
     */
    static Set<String> acToggle = Collections.synchronizedSet(new HashSet<String>());
    boolean permToToggle = false;

    public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
        if (sender instanceof Player) {
            if (AdminChannel.useOPAsPerm) {
                permToToggle = false;
                if (sender.isOp()) {
                    permToToggle = true;
                }
            } else if (AdminChannel.perms.has(sender, "AdminChannel.Send")) {
                permToToggle = true;
            }
            if (permToToggle) {
                // Remove player if we have player in list, otherwise add them
                String senderNameString = sender.toString();
                // With any argument nothing is toggled, yet true is still returned.
                if (args.length <= 0) {
                    if (acToggle.contains(senderNameString)) acToggle.remove(senderNameString);
                    else acToggle.add(senderNameString);
                }
                permToToggle = false;
            }
        }
        return true;
    }
}
