/*
 * Drives the plugin end to end: each test types console lines through run into a fresh temporary
 * folder, then checks the captured output, the written config.yml or the dated log file. run
 * returns everything printed during the run as one UTF-8 string, where a player's messages start
 * with their name in brackets. data resolves paths under the plugin's data folder,
 * plugins/AdminChannel, and log finds the log file there by its name.
 */
package com.gmail.cbodels27.AdminChannel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Console;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Each run starts the stand-in server in a new server folder, where it loads the plugin from
 * plugin.yml and enables it, and types the lines given on its console.
 */
class AdminChannelTest {
	/**
	 * The section sign that opens each colour code, so S + "c" is red, as ChatColor.RED prints.
	 */
	private static final String S = "\u00A7";
	private static final String NO_PERMISSION = S + "cYou do not have permission to do that.";

	/**
	 * JUnit makes a new empty folder for each test, so no config or log file carries over.
	 */
	@TempDir
	Path folder;

	private String run(boolean vault, String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Returns only after the input ends and the plugin is disabled, so all output is in out by
		// the next line.
		Console.run(folder.toFile(), vault, new BufferedReader(new StringReader(String.join("\n", lines))),
				new PrintStream(out, true, StandardCharsets.UTF_8));
		return out.toString(StandardCharsets.UTF_8);
	}

	private Path data(String name) {
		return folder.resolve("plugins/AdminChannel/" + name);
	}

	private String log() throws Exception {
		try (var files = Files.list(data(""))) {
			// Matches a four-digit year, a two-digit month and a two-digit day followed by
			// -Log.txt; with no such file, orElseThrow fails the test.
			return Files.readString(files.filter(f -> f.getFileName().toString().matches("\\d{4}-\\d\\d-\\d\\d-Log\\.txt"))
					.findFirst().orElseThrow());
		}
	}

	@Test
	void enablingWritesTheDefaultConfigAndOpensTheLogFile() throws Exception {
		assertFalse(run(true).contains("update is available"));
		assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8),
				Files.readString(data("config.yml")));
		assertTrue(log().endsWith("\n"));
	}

	@Test
	void withoutVaultThePluginDisablesItselfAndAcDoesNothing() throws Exception {
		// With the plugin disabled, each /ac only gets a line saying its plugin is disabled, which
		// holds no word of the message.
		String out = run(false, "join Ann op", "/ac zebra", "Ann: /ac zebra");
		assertTrue(out.contains("[AdminChannel] Disabling; as it depends upon Vault."), out);
		assertFalse(out.contains("zebra"), out);
	}

	@Test
	void anOlderConfigGetsTheMissingKeysAndKeepsItsValues() throws Exception {
		Files.createDirectories(data(""));
		// A version 5 file: enabling must raise it to 6, add default keys such as FileLog and keep
		// the '&a' colour.
		Files.writeString(data("config.yml"), "ConfigVersion: 5\nMessage:\n  Colour: '&a'\n");
		assertTrue(run(true).contains("[AdminChannel] Updated config.yml"));
		Map<String, Object> config = new Yaml().load(Files.readString(data("config.yml")));
		assertEquals(6, config.get("ConfigVersion"));
		assertEquals(Map.of("Colour", "&a"), config.get("Message"));
		assertEquals(true, config.get("FileLog"));
	}

	@Test
	void acReachesOnlyTheReceiversWithTheGroupHeaderAndIsLogged() throws Exception {
		String out = run(true, "group admins &c[A] &7*", "join Bob group=admins AdminChannel.Send",
				"join Ann AdminChannel.Recieve", "join Eve", "Bob: /ac hello there", "Eve: /ac zebra", "Bob: /ac");
		// Ann gets the coloured copy and the server prints an uncoloured one; Bob, holding only
		// the send node, gets none.
		assertEquals(List.of("[Ann] " + S + "f<" + S + "c[A]Bob" + S + "7* " + S + "6[AC]" + S + "f> " + S + "b hello there",
				"<[A]Bob* [AC]>  hello there"), out.lines().filter(line -> line.contains("hello")).toList());
		assertTrue(log().contains("] <[A]Bob* [AC]>  hello there\n"));
		assertTrue(out.contains("[Eve] " + NO_PERMISSION), out);
		assertFalse(out.contains("zebra"), out);
		// An empty /ac prints the usage line from plugin.yml, which appears when the executor
		// answers false.
		assertTrue(out.contains("[Bob] /ac <message>"), out);
	}

	@Test
	void acFromTheConsoleUsesTheConsoleName() throws Exception {
		assertTrue(run(true, "join Ann AdminChannel.Recieve", "/ac hi")
				.contains("[Ann] " + S + "f<" + S + "4Console " + S + "6[AC]" + S + "f> " + S + "b hi"));
	}

	/** Chat comes in off the main thread, where commands are refused, so /ac must be scheduled. */
	@Test
	void actoggleSendsChatToTheChannelUntilToggledBack() throws Exception {
		// Ann lacks the send node, so her toggle is refused and her next chat stays public.
		String out = run(true, "join Bob AdminChannel.Send", "join Ann AdminChannel.Recieve", "Bob: /actoggle",
				"Bob: secret", "Bob: /actoggle", "Bob: open", "Ann: /actoggle", "Ann: plain");
		assertTrue(out.contains("[Ann] " + S + "f<Bob " + S + "6[AC]" + S + "f> " + S + "b secret"), out);
		// A public copy would print as <Bob> secret, so its absence shows the chat event was
		// cancelled.
		assertFalse(out.contains("<Bob> secret"), out);
		assertTrue(out.contains("[Ann] <Bob> open"), out);
		assertTrue(out.contains("[Ann] " + NO_PERMISSION), out);
		assertTrue(out.contains("[Ann] <Ann> plain"), out);
	}

	@Test
	void publicMessagesStartingWithAcAreStopped() throws Exception {
		String out = run(true, "join Bob AdminChannel.Send", "join Ann", "Bob: ac one", "Bob: Ac two",
				"Bob: aC three", "Bob: AC four", "Bob: hello");
		assertEquals(4, out.lines().filter(line -> line.startsWith("[Bob] " + S + "cYour message was stopped")).count());
		assertEquals(List.of("[Ann] <Bob> hello"), out.lines().filter(line -> line.startsWith("[Ann]")).toList());
	}

	@Test
	void aNewerReleaseIsAnnouncedToTheConsoleAndToOperatorsWhoJoin() throws Exception {
		Path newest = folder.resolve("newest.txt");
		Files.writeString(newest, "9.9");
		// The update check reads the newest version from this file; 9.9 differs from the plugin's,
		// so an update is announced.
		System.setProperty("adminchannel.updateUrl", newest.toUri().toString());
		try {
			String out = run(true, "join Op op", "join Joe");
			assertTrue(out.contains(S + "c[AdminChannel] A update is available."), out);
			assertTrue(out.contains("[Op] " + S + "b[AdminChannel] A update is available."), out);
			assertFalse(out.contains("[Joe]"), out);
			Map<String, Object> plugin = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
			// The plugin's own version makes the two equal, so this run announces nothing.
			Files.writeString(newest, plugin.get("version").toString());
			assertFalse(run(true, "join Op op").contains("update is available"));
		} finally {
			// Cleared even when an assertion fails, so later runs see no update URL.
			System.clearProperty("adminchannel.updateUrl");
		}
	}
}
