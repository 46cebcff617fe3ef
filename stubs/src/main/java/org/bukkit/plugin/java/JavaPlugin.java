// Stand-in for the Bukkit API (no registry here serves it): the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private File dataFolder;
	private ClassLoader loader;
	private Logger logger;
	private FileConfiguration config;

	/** Called by the server before onEnable: the plug-in's name, its data folder and the loader of its jar. */
	public final void init(String name, File dataFolder, ClassLoader loader) {
		this.dataFolder = dataFolder;
		this.loader = loader;
		this.logger = Logger.getLogger(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Logger getLogger() {
		return logger;
	}

	/** The data folder's config.yml, with the jar's config.yml as defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(new File(dataFolder, "config.yml"), loader.getResource("config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}
}
