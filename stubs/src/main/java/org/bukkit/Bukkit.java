package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for Bukkit's static access to the running server (see Server).
 */
public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/** Host side: the server that started last. */
	public static void setServer(Server running) {
		server = running;
	}

	public static Logger getLogger() {
		return server.getLogger();
	}

	public static int broadcast(String message, String permission) {
		return server.broadcast(message, permission);
	}

	public static Player[] getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}
}
