package ru.tehkode.permissions.bukkit;

import ru.tehkode.permissions.PermissionManager;

/**
 * Stand-in for PermissionsEx's entry point. The stand-in server never enables a PermissionsEx
 * plugin; this is here so that the older AdminChat classes compile.
 */
public final class PermissionsEx {
	private static final PermissionManager MANAGER = new PermissionManager();

	private PermissionsEx() {
	}

	public static PermissionManager getPermissionManager() {
		return MANAGER;
	}
}
