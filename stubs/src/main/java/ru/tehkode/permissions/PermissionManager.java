package ru.tehkode.permissions;

import org.bukkit.entity.Player;

/**
 * Stand-in for PermissionsEx's permission manager: answers from the nodes that the player holds.
 */
public class PermissionManager {
	public boolean has(Player player, String permission) {
		return player.hasPermission(permission);
	}
}
