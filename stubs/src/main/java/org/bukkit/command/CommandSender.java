package org.bukkit.command;

import java.io.PrintStream;
import java.util.Set;

/**
 * Stand-in for Bukkit's CommandSender: the console, or a player. It holds permission nodes; an
 * operator, and so the console, holds every node. What it receives is printed.
 */
public class CommandSender {
	private final String name;
	private final boolean op;
	private final Set<String> nodes;
	private final PrintStream out;

	public CommandSender(String name, boolean op, Set<String> nodes, PrintStream out) {
		this.name = name;
		this.op = op;
		this.nodes = nodes;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String node) {
		return op || nodes.contains(node);
	}

	public void sendMessage(String message) {
		out.println(message);
	}
}
