package net.milkbowl.vault.permission;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for Vault's permission provider: answers from the nodes that the sender holds.
 */
public class Permission {
	public boolean has(CommandSender sender, String permission) {
		return sender.hasPermission(permission);
	}
}
