// Stand-in for the Bukkit API (no registry here serves it): the static entry to the running server.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;
	private static final BukkitScheduler scheduler = new BukkitScheduler();

	public static Server getServer() {
		return server;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}
}
