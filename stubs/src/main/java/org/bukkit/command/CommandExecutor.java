package org.bukkit.command;

/**
 * Stand-in for Bukkit's CommandExecutor: false has the server show the command's usage.
 */
public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
