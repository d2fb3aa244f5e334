package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for a Bukkit player: one object for each player for the whole run. What the player
 * receives is printed as "[NAME] TEXT".
 */
public class Player extends CommandSender {
	public Player(String name, boolean op, Set<String> nodes, PrintStream out) {
		super(name, op, nodes, out);
	}

	public World getWorld() {
		return Bukkit.getServer().world;
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}

	@Override
	public void sendMessage(String message) {
		super.sendMessage("[" + getName() + "] " + message);
	}
}
