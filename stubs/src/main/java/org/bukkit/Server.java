// Stand-in for the Minecraft server (no registry here serves it): the Bukkit Server members the plug-ins call,
// and a console host that loads one plug-in jar and lets a person play it by typing lines:
//   join NAME [PERMISSION ...]   NAME TEXT   NAME /COMMAND ARGS   /COMMAND ARGS
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PrintStream out;
	private final CommandSender console;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final JavaPlugin plugin;
	private final Thread mainThread = Thread.currentThread();

	/** Loads the plug-in whose plugin.yml the loader holds, with its data folder under folder, and enables it. */
	@SuppressWarnings("unchecked")
	public Server(File folder, ClassLoader loader, PrintStream out) throws Exception {
		this.out = out;
		console = message -> out.println("[console] " + message);
		Bukkit.server = this;
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		((Map<String, Map<String, String>>) description.get("commands")).forEach(
				(command, keys) -> commands.put(command, new Command(command, keys.get("usage"))));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(folder, "plugins/" + name), loader);
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return online.values();
	}

	public boolean isPrimaryThread() {
		return Thread.currentThread() == mainThread;
	}

	/**
	 * Only online players get the message here; Bukkit also sends a broadcast to the console.
	 */
	public void broadcastMessage(String message) {
		for (Player player : online.values()) {
			player.sendMessage(message);
		}
	}

	/** Acts on one console line. */
	public void handle(String line) {
		String[] words = line.trim().split(" +", 2);
		if (words[0].startsWith("/")) {
			command(console, line.trim().substring(1));
		} else if (words[0].equals("join")) {
			List<String> joining = Arrays.asList(words[1].split(" +"));
			Player player = new Player(joining.get(0), new HashSet<>(joining.subList(1, joining.size())), out);
			online.put(player.getName(), player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (!online.containsKey(words[0])) {
			console.sendMessage(words[0] + " is not online");
		} else if (words[1].startsWith("/")) {
			command(online.get(words[0]), words[1].substring(1));
		} else {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(online.get(words[0]), words[1]);
			CompletableFuture.runAsync(() -> pluginManager.callEvent(event)).join();
			if (!event.isCancelled()) {
				broadcastMessage("<" + words[0] + "> " + words[1]);
			}
			// Tasks queued by runTask run right after the chat line here, where Bukkit runs them
			// on a later tick.
			Bukkit.getScheduler().runTasks();
		}
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: /" + words[0]);
		} else if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar <stubs jar> <plug-in jar>");
			System.exit(2);
		}
		URL jar = new File(args[0]).toURI().toURL();
		Server server = new Server(new File("."), new URLClassLoader(new URL[] {jar}, Server.class.getClassLoader()), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!line.isBlank()) {
					server.handle(line);
				}
			} catch (RuntimeException e) {
				System.out.println("[console] " + e);
			}
		}
		server.stop();
	}
}
