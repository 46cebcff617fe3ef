// Stand-in for the Bukkit API (no registry here serves it): a class holding event methods.
package org.bukkit.event;

public interface Listener {
}
