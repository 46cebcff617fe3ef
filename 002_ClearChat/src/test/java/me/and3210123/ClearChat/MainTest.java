/*
 * Each test starts the console server in a fresh temporary folder, types lines with type() and
 * reads each player's output back with got() and blankLines(); the config test restarts the server
 * so the edited file is read again.
 */
package me.and3210123.ClearChat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.PluginTest;
import org.junit.jupiter.api.Test;

/** ClearChat 1.0e on the console server, driven by the lines a person types. */
class MainTest extends PluginTest {
	@Test
	void configIsWrittenAndEditsAreUsedAtTheNextStart() throws Exception {
		start();
		Path config = folder.toPath().resolve("plugins/ClearChat/config.yml");
		// The first start has written the bundled defaults, whose banned list ends with hell and
		// which end with clearing on.
		assertTrue(Files.readString(config).endsWith("- hell\nclearchatifswearing: true\n"));
		server.stop();
		Files.writeString(config, "bannedwords:\n- heck\nclearchatifswearing: false\n");
		start();
		// With clearing off and Ann alone online, heck gives her only the warning, with no blanks
		// and no broadcast.
		assertEquals("[Ann] [ClearChat] Please do not swear!\n", type("join Ann", "Ann heck"));
	}

	@Test
	void bannedWordIsCancelledClearedAndWarned() throws Exception {
		start();
		type("join Ann", "join Bob");
		assertEquals("[Ann] <Ann> hello\n[Bob] <Ann> hello\n", type("Ann hello"));
		// Damn in another case is still caught.
		String printed = type("Ann oh Damn");
		assertEquals(100, blankLines(printed, "Bob"));
		assertEquals(List.of("[ClearChat] The chat was cleared due to a player swearing!"), got(printed, "Bob").subList(100, 101));
		// Ann's lines are 100 blanks at indexes 0 to 99, the notice at 100 and the warning at 101.
		assertEquals(List.of("[ClearChat] Please do not swear!"), got(printed, "Ann").subList(101, 102));
	}

	@Test
	void ccinfoNeedsItsPermissionAndAPlayer() throws Exception {
		start();
		type("join Ann clearchat.info", "join Bob");
		assertEquals("ClearChat Plugin by PluginMaker. v1.0e", got(type("Ann /ccinfo"), "Ann").get(1));
		assertEquals("[Bob] [ClearChat] Error! You do not have that permission!\n[Bob] /ccinfo\n", type("Bob /ccinfo"));
		assertEquals("[console] /ccinfo\n", type("/ccinfo"));
	}

	@Test
	void clearchatClearsEveryonesChat() throws Exception {
		start();
		type("join Ann clearchat.clearchat", "join Bob");
		String printed = type("Ann /clearchat");
		assertEquals(100, blankLines(printed, "Bob"));
		// The staff notice sits at index 101, so one more line comes between Bob's 100 blanks and
		// it.
		assertEquals(" The chat has been cleared by a staff member.", got(printed, "Bob").get(101));
		assertEquals("[ClearChat] Error! You do not have that permission!", got(type("Bob /clearchat"), "Bob").get(0));
	}

	@Test
	void ccplayerClearsOnlyTheOneChatAndAnswersOnce() throws Exception {
		start();
		type("join Ann clearchat.player clearchat.player.others", "join Bob clearchat.player", "join Cat");
		String printed = type("Ann /ccplayer");
		assertEquals(List.of(100, 0), List.of(blankLines(printed, "Ann"), blankLines(printed, "Bob")));
		assertEquals("[ClearChat] You cleared your own chat!", got(printed, "Ann").get(100));
		// Lower-case cat finds Cat; only her chat is cleared, and Ann gets one line back.
		printed = type("Ann /ccplayer cat");
		assertEquals(List.of(0, 0, 100), List.of(blankLines(printed, "Ann"), blankLines(printed, "Bob"), blankLines(printed, "Cat")));
		assertEquals("[ClearChat] Your chat was cleared by Ann", got(printed, "Cat").get(100));
		assertEquals(List.of("[ClearChat] Cleared Chat for Cat"), got(printed, "Ann"));
		assertEquals("[Ann] [ClearChat] Error! Player is not online!\n[Ann] /ccplayer [Name]\n", type("Ann /ccplayer Zed"));
		// Exactly two lines arrive, the error and then the usage, because the plug-in answered
		// false.
		assertEquals(List.of("[ClearChat] Error! You do not have permission to clear another player's chat!", "/ccplayer [Name]"),
				got(type("Bob /ccplayer Cat"), "Bob"));
		assertEquals("[ClearChat] Error! You do not have that permission!", got(type("Cat /ccplayer"), "Cat").get(0));
	}
}
