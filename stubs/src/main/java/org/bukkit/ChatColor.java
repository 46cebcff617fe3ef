// Stand-in for the Bukkit API (no registry here serves it): the colours the plug-ins use.
package org.bukkit;

public enum ChatColor {
	WHITE('f'), AQUA('b'), DARK_AQUA('3'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
