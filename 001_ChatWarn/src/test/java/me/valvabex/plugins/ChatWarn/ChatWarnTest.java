/*
 * Tests the ChatWarn plugin by running it on a Server and checking what the server prints. Each
 * run builds a new Server on the same temporary folder, loads the compiled classes, feeds it
 * console lines, and captures standard output. Plugin state from one run reaches the next only
 * through plugins/ChatWarn/config.yml, which a run with no lines writes on enable and disable.
 * Tests edit that file between runs to change words, penalties and limits.
 */
package me.valvabex.plugins.ChatWarn;

import static org.junit.Assert.assertEquals;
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

public class ChatWarnTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Runs the console lines on a server with the plugin as built, and returns what it printed. */
	private String run(String... lines) throws Exception {
		// Keep the real System.out so it can be restored. The autoflush stream sends each println
		// from the server, including log lines passed to its print, straight into the buffer.
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			// A new Server points Bukkit at itself and resets the root logger, so each run gets a
			// fresh plugin instance with no counts in memory.
			Server server = new Server(folder.getRoot());
			server.load(new File("target/classes"));
			// Input ends after the last line, so the server stops on its own and calls onDisable
			// without a "stop" line.
			server.run(new StringReader(String.join("\n", lines)));
		} finally {
			// Restoring in finally stops a failed run from leaving later tests writing into a dead
			// buffer.
			System.setOut(console);
		}
		return out.toString();
	}

	private Path config() {
		return folder.getRoot().toPath().resolve("plugins/ChatWarn/config.yml");
	}

	/**
	 * String.replace swaps every match. The file must already exist, so a test calls run() before
	 * its first edit.
	 */
	private void edit(String from, String to) throws Exception {
		Files.writeString(config(), Files.readString(config()).replace(from, to));
	}

	@Test
	public void enableWritesTheDefaultsAndAnEditedWordTakesEffect() throws Exception {
		run();
		String written = Files.readString(config());
		assertTrue(written.startsWith("# Define which words"));
		assertTrue(written.contains("word2: dick") && written.contains("maxWarns_penalty2: 6"));
		edit("word1: fuck", "word1: darn");
		assertTrue(run("join Alex", "chat Alex oh darn").contains("<Alex> oh quack"));
	}

	@Test
	public void aWordIsCensoredAndWarnedWhileCleanChatPasses() throws Exception {
		String out = run("join Alex", "join Bo", "chat Bo hello", "chat Alex you dick");
		assertTrue(out.contains("<Bo> hello\n"));
		// The expected order shows the plugin's warnings and its log line print while the chat
		// event is handled, before the server prints the censored line.
		assertTrue(out.contains("to Alex: Please dont swear!\nto Alex: You said the word dick! This is warning number 1\n"
				+ "[INFO] WARNING: Alex said the word \"dick\" \n<Alex> you duck"));
		// A player who only chatted cleanly is still saved, with a count of 0.
		assertTrue(Files.readString(config()).contains("Bo: 0"));
	}

	@Test
	public void theThirdWarnKillsAndTheSixthKicksAndResets() throws Exception {
		String out = run("join Alex", "chat Alex dick", "chat Alex dick", "chat Alex dick", "chat Alex dick", "chat Alex dick", "chat Alex dick");
		assertTrue(out.contains("Alex health 0\nbroadcast: Alex was killed for swearing too many times!"));
		// "health" must appear exactly once, so the kill happens at the third warning only, not
		// again at the fourth or fifth.
		assertEquals(out.indexOf("health"), out.lastIndexOf("health"));
		assertTrue(out.contains("Alex kicked: You have been warned! (Or at least were supposed to) (warning #6)\n"
				+ "broadcast: Alex was kicked for swearing too many times!"));
		assertTrue(out.contains("This is warning number 0"));
		assertTrue(Files.readString(config()).contains("Alex: 0"));
	}

	@Test
	public void banAndEqualMaxWarnsFollowTheConfig() throws Exception {
		run();
		edit("penalty1: kill", "penalty1: ban");
		edit("maxWarns_penalty1: 3", "maxWarns_penalty1: 1");
		assertTrue(run("join Alex", "chat Alex dick").contains("Alex kicked: You've been banned :(! Talk to the server admin about "
				+ "the plugin \"ChatWarn\". (warning #1)\nAlex banned\nbroadcast: Alex was banned for swearing too many times!"));
		// Setting penalty1's limit equal to penalty2's limit of 6 is expected to give the "same"
		// message and let Bo's swear through uncensored, with nothing sent to Bo.
		edit("maxWarns_penalty1: 1", "maxWarns_penalty1: 6");
		String out = run("join Bo", "chat Bo dick");
		assertTrue(out.contains("Maximum warnings for penalty 1 and 2 are the same!"));
		assertTrue(out.contains("<Bo> dick") && !out.contains("to Bo"));
	}

	@Test
	public void countsAreSavedOnStopAndGoOnAfterARestart() throws Exception {
		run("join Alex", "chat Alex dick", "chat Alex dick");
		assertTrue(Files.readString(config()).contains("Alex: 2"));
		// Two warnings saved on stop plus one more after the restart make warning number 3.
		assertTrue(run("join Alex", "chat Alex dick").contains("This is warning number 3"));
	}

	@Test
	public void getStringGivesTheValueOrTheAbsentKey() {
		// No run comes first, so this test's fresh folder has no config.yml. The warn message must
		// therefore come from ChatWarnConfig itself.
		ChatWarnConfig config = new ChatWarnConfig(config().toFile());
		assertEquals("Please dont swear!", config.getString("options.warnMessage"));
		// An absent key gives back the key itself, not null.
		assertEquals("options.nothing", config.getString("options.nothing"));
	}
}
