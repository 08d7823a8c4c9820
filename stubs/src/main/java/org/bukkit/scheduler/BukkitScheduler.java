// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real Bukkit API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs repeating tasks as the server ticks. */
public class BukkitScheduler {
	private final List<Object[]> tasks = new ArrayList<Object[]>();
	private long currentTick;
	private int ids;

	/**
	 * Accepts a disabled plug-in, which Bukkit refuses with an exception.
	 */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Object[] { plugin, task, currentTick + delay, period, ++ids });
		return ids;
	}

	public void cancelTask(int taskId) {
		for (Object[] task : new ArrayList<Object[]>(tasks)) {
			if ((Integer) task[4] == taskId) {
				tasks.remove(task);
			}
		}
	}

	public void cancelTasks(Plugin plugin) {
		for (Object[] task : new ArrayList<Object[]>(tasks)) {
			if (task[0] == plugin) {
				tasks.remove(task);
			}
		}
	}

	public void tick() {
		currentTick++;
		runDueTasks();
	}

	/** Runs every task whose time has come; a task scheduled with delay 0 runs at once. */
	public void runDueTasks() {
		for (Object[] task : new ArrayList<Object[]>(tasks)) {
			if ((Long) task[2] <= currentTick && tasks.contains(task)) {
				task[2] = currentTick + (Long) task[3];
				((Runnable) task[1]).run();
			}
		}
	}
}
