/*
 * Tests the GMforAll commands /gmall and /gm by running them on a Server and checking its printed
 * output. In a "join" line, extra words set the player's rights: "op" makes the player an
 * operator, and any other word is a permission. A "chat" line starting with "/" runs a command as
 * that player, and any other line runs as CONSOLE, which has every permission. Game mode numbers
 * match GameMode by position: 1 is CREATIVE, 2 is ADVENTURE and 3 is SPECTATOR.
 */
package me.valvabex.plugins.GMforAll;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GMforAllTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Runs the console lines on a server with the plugin as built, and returns what it printed. */
	private String run(String... lines) throws Exception {
		// Same capture as the other tests: swap System.out for an autoflush buffer and restore it
		// in finally.
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			Server server = new Server(folder.getRoot());
			server.load(new File("target/classes"));
			server.run(new StringReader(String.join("\n", lines)));
		} finally {
			System.setOut(console);
		}
		return out.toString();
	}

	@Test
	public void enableWritesTheDefaultConfigAndAnEditedValueSetsTheDefaultGameMode() throws Exception {
		run();
		Path config = folder.getRoot().toPath().resolve("plugins/GMforAll/config.yml");
		String written = Files.readString(config);
		assertTrue(written.contains("GMall_sets_server_properties: false"));
		// Replacing every "false" with "true" turns on the option that makes /gmall also set the
		// server's default game mode.
		Files.writeString(config, written.replace("false", "true"));
		String out = run("join Alex", "gmall 1");
		assertTrue(out.contains("Alex game mode CREATIVE\ndefault game mode CREATIVE\nbroadcast: CONSOLE set default gamemode to 1"));
		// After the second run's disable, the file must still say true.
		assertTrue(Files.readString(config).contains("true"));
	}

	@Test
	public void gmallSetsEveryonesGameModeForConsoleOpOrPermission() throws Exception {
		// Alex has no rights, Bo is an operator and Cy holds gmforall.gmall. Only Bo and Cy are
		// expected to succeed from chat.
		String out = run("join Alex", "join Bo op", "join Cy gmforall.gmall", "gmall 1", "chat Bo /gmall 2", "chat Cy /gmall 3");
		assertTrue(out.contains("Alex game mode CREATIVE\nBo game mode CREATIVE\nCy game mode CREATIVE\nbroadcast: CONSOLE set everyone's gamemode to 1"));
		// Alex's and Bo's lines come earlier in the output, so only Cy's line is checked next to
		// the broadcast.
		assertTrue(out.contains("Cy game mode ADVENTURE\nbroadcast: Bo set everyone's gamemode to 2"));
		assertTrue(out.contains("Cy game mode SPECTATOR\nbroadcast: Cy set everyone's gamemode to 3"));
		// With the default false setting, /gmall never touches the default game mode.
		assertFalse(out.contains("default game mode"));
	}

	@Test
	public void gmSetsTheSendersOwnGameMode() throws Exception {
		String out = run("join Alex gmforall.gm", "join Bo op", "chat Alex /gm 1", "chat Bo /gm 2");
		assertTrue(out.contains("Alex game mode CREATIVE\nto Alex: Set your gamemode to 1"));
		assertTrue(out.contains("Bo game mode ADVENTURE\nto Bo: Set your gamemode to 2"));
		// Bo's /gm 2 must change Bo only.
		assertFalse(out.contains("Alex game mode ADVENTURE"));
	}

	@Test
	public void badArgumentsPermissionsAndSendersAreRefused() throws Exception {
		String out = run("join Alex", "join Bo gmforall.gm", "gmall", "gmall x", "gmall 9", "gm 1",
				"chat Alex /gmall 1", "chat Alex /gm 1", "chat Bo /gm", "chat Bo /gm x", "chat Bo /gm 9");
		// Usage lines come from plugin.yml and are printed whenever onCommand returns false. The
		// expected block therefore checks both the plugin's own refusals and which of them return
		// false.
		assertTrue(out.contains("to CONSOLE: /gmall <0-3>\nto CONSOLE: \"x\" is not a valid number!\nto CONSOLE: /gmall <0-3>\n"
				+ "to CONSOLE: \"9\" is not a valid gamemode value!\nto CONSOLE: You must be a player to do this!\n"
				+ "to Alex: You don't have permissions to do this!\nto Alex: You don't have permissions to do this!\n"
				+ "to Bo: /gm <0-3>\nto Bo: \"x\" is not a valid number!\nto Bo: /gm <0-3>\nto Bo: \"9\" is not a valid gamemode value!"));
		// No refused command changed anyone's game mode.
		assertFalse(out.contains("game mode"));
	}
}
