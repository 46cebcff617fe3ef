// Stand-in for the Bukkit API (no registry here serves it): an online player of the console server.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions;
	private final PrintStream out;

	public Player(String name, Set<String> permissions, PrintStream out) {
		this.name = name;
		this.permissions = permissions;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only permissions named at join count here; Bukkit also applies operator status and declared
	 * defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	public void kickPlayer(String reason) {
		if (!Bukkit.getServer().isPrimaryThread()) {
			throw new IllegalStateException("Asynchronous player kick!");
		}
		sendMessage(reason);
		Bukkit.getServer().getOnlinePlayers().remove(this);
	}
}
