package org.bukkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.io.TempDir;

/** Base of the plug-ins' tests: the console server in a temporary folder, driven by the lines a person types. */
public abstract class PluginTest {
	@TempDir
	protected File folder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	protected Server server;

	/** Starts the server with the plug-in whose plugin.yml and config.yml the test's class path holds. */
	protected void start() throws Exception {
		server = new Server(folder, getClass().getClassLoader(), new PrintStream(out, true));
	}

	/** Types the lines and gives what they printed, colour codes left out. */
	protected String type(String... lines) {
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString().replaceAll("\u00a7.", "");
	}

	/** The messages the named player got, in order. */
	protected static List<String> got(String printed, String name) {
		return printed.lines().filter(line -> line.startsWith("[" + name + "] ")).map(line -> line.substring(name.length() + 3)).toList();
	}

	protected static int blankLines(String printed, String name) {
		return Collections.frequency(got(printed, name), " ");
	}
}
