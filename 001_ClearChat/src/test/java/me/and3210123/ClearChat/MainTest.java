/*
 * Each test starts the console server in a fresh temporary folder, types lines through type() and
 * checks what each player got with got() and blankLines(); only the config test restarts the
 * server, so the edited file is read again.
 */
package me.and3210123.ClearChat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.PluginTest;
import org.junit.jupiter.api.Test;

/** ClearChat 1.2.1 on the console server, driven by the lines a person types. */
class MainTest extends PluginTest {
	@Test
	void configIsWrittenAndEditsAreUsedAtTheNextStart() throws Exception {
		start();
		Path config = folder.toPath().resolve("plugins/ClearChat/config.yml");
		// After the first start the file already holds the bundled defaults: the banned list
		// ending with hell, clearing on and kicking off.
		assertTrue(Files.readString(config).contains("- hell\nclearchatifswearing: true\nkickplayerifswearing: false\n"));
		server.stop();
		Files.writeString(config, "bannedwords:\n- damn\nclearchatifswearing: false\nkickplayerifswearing: true\n");
		start();
		// With clearing off and kicking on, Ann's damn reaches no one, Bob gets no blank lines,
		// and Ann is gone before her next line.
		String printed = type("join Ann", "join Bob", "Ann damn", "Ann hello");
		assertEquals(List.of("[ClearChat] This server is running BestClearChat by ExampleDev"), got(printed, "Bob"));
		// Index 1, since Ann's first line is her own join notice.
		assertEquals("You have been kicked for swearing!", got(printed, "Ann").get(1));
		assertTrue(printed.endsWith("[console] Ann is not online\n"));
		// The restart keeps the edited flag rather than restoring the default.
		assertTrue(Files.readString(config).contains("kickplayerifswearing: true"));
	}

	@Test
	void joinNoticeUnlessBypassed() throws Exception {
		start();
		// Bob, who bypasses the notice, still gets one line of a single space once colour codes
		// are stripped.
		assertEquals("[Ann] [ClearChat] This server is running BestClearChat by ExampleDev\n[Bob]  \n",
				type("join Ann", "join Bob clearchat.joinmessage.bypass"));
	}

	@Test
	void bannedWordIsCancelledClearedAndWarnedUnlessBypassed() throws Exception {
		start();
		type("join Ann", "join Bob clearchat.antiswear.bypass");
		// A word that only begins with a banned word passes and is broadcast to both players.
		assertEquals("[Ann] <Ann> damnation\n[Bob] <Ann> damnation\n", type("Ann damnation"));
		String printed = type("Ann oh DAMN it");
		// The banned word in capitals is caught; Bob bypasses the filter yet still gets 100
		// single-space lines, then the notice at index 100.
		assertEquals(100, blankLines(printed, "Bob"));
		assertEquals(List.of("[ClearChat] The chat was cleared due to a player swearing!"), got(printed, "Bob").subList(100, 101));
		assertEquals("[ClearChat] Please do not swear!", got(printed, "Ann").get(101));
		// Ann gets 100 blanks, the notice and the warning, which makes 102 lines with the warning
		// last at index 101.
		assertEquals(102, got(printed, "Ann").size());
		// Bob's own banned word is broadcast because he holds the bypass permission.
		assertEquals("[Ann] <Bob> damn\n[Bob] <Bob> damn\n", type("Bob damn"));
	}

	@Test
	void ccinfoNeedsItsPermissionAndAPlayer() throws Exception {
		start();
		type("join Ann clearchat.info", "join Bob");
		assertEquals("ClearChat Plugin by ExampleDev. v1.2.1", got(type("Ann /ccinfo"), "Ann").get(1));
		// The usage line follows the error because the plug-in answered false, and the server then
		// prints the plugin.yml usage.
		assertEquals("[Bob] [ClearChat] Error! You do not have that permission!\n[Bob] /ccinfo\n", type("Bob /ccinfo"));
		assertEquals("[console] /ccinfo\n", type("/ccinfo"));
	}

	@Test
	void clearchatClearsEveryonesChat() throws Exception {
		start();
		type("join Ann clearchat.clearchat", "join Bob");
		String printed = type("Ann /clearchat");
		assertEquals(100, blankLines(printed, "Bob"));
		assertEquals("[ClearChat]  The chat has been cleared by a staff member.", got(printed, "Bob").get(100));
		assertEquals("[ClearChat] Error! You do not have that permission!", got(type("Bob /clearchat"), "Bob").get(0));
	}

	@Test
	void ccplayerClearsOnlyTheOneChat() throws Exception {
		start();
		type("join Ann clearchat.player clearchat.player.others", "join Bob clearchat.player", "join Cat");
		String printed = type("Ann /ccplayer");
		assertEquals(List.of(100, 0), List.of(blankLines(printed, "Ann"), blankLines(printed, "Bob")));
		assertEquals("[ClearChat] You cleared your own chat!", got(printed, "Ann").get(100));
		// Lower-case bob still finds Bob, and only his chat is cleared.
		printed = type("Ann /ccplayer bob");
		assertEquals(List.of(0, 100, 0), List.of(blankLines(printed, "Ann"), blankLines(printed, "Bob"), blankLines(printed, "Cat")));
		assertEquals("[ClearChat] Your chat was cleared by Ann", got(printed, "Bob").get(100));
		assertEquals(List.of("[ClearChat] Cleared Chat for Bob"), got(printed, "Ann"));
		assertEquals("[Ann] [ClearChat] Error! Player is not online!\n[Ann] /ccplayer [Name]\n", type("Ann /ccplayer Zed"));
		assertEquals("[ClearChat] Error! You do not have permission to clear another player's chat!", got(type("Bob /ccplayer Cat"), "Bob").get(0));
		assertEquals("[ClearChat] Error! You do not have that permission!", got(type("Cat /ccplayer"), "Cat").get(0));
	}
}
