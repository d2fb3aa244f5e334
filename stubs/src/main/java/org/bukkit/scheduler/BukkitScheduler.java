package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's scheduler: tasks handed to runTask wait for the server's main thread,
 * which runs them after each console line.
 */
public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<>();

	public synchronized void runTask(JavaPlugin plugin, Runnable task) {
		tasks.add(task);
	}

	/** Host side: the main thread runs the tasks waiting, in the order given. */
	public void runTasks() {
		List<Runnable> waiting;
		synchronized (this) {
			waiting = new ArrayList<>(tasks);
			tasks.clear();
		}
		waiting.forEach(Runnable::run);
	}
}
