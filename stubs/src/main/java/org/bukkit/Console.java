package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Stand-in for the server's console: starts the stand-in Server in the working directory, with
 * Vault when the word Vault is given, and reads a line at a time (see the README):
 * "join NAME [op] [group=GROUP] [NODE ...]", "group GROUP PREFIX SUFFIX", "NAME: /COMMAND ARGS",
 * "NAME: TEXT", "/COMMAND ARGS" and "stop".
 */
public final class Console {
	private Console() {
	}

	public static void main(String[] args) throws Exception {
		run(new File(System.getProperty("user.dir")), Arrays.asList(args).contains("Vault"),
				new BufferedReader(new InputStreamReader(System.in)), new PrintStream(System.out, true, StandardCharsets.UTF_8));
	}

	/** Runs a server in folder on the lines of in, until stop or their end, then disables the plugin. */
	public static void run(File folder, boolean vault, BufferedReader in, PrintStream out) throws Exception {
		Server server = new Server(folder, vault, out);
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" +");
			int colon = line.indexOf(": ");
			Player player = colon > 0 ? server.getPlayerExact(line.substring(0, colon)) : null;
			if (words[0].equals("join") && words.length > 1) {
				boolean op = false;
				String group = null;
				Set<String> nodes = new HashSet<>();
				for (String word : Arrays.copyOfRange(words, 2, words.length)) {
					if (word.equals("op")) {
						op = true;
					} else if (word.startsWith("group=")) {
						group = word.substring("group=".length());
					} else {
						nodes.add(word);
					}
				}
				server.join(words[1], op, group, nodes);
			} else if (words[0].equals("group") && words.length == 4) {
				server.chat.setGroup(words[1], words[2], words[3]);
			} else if (line.startsWith("/")) {
				server.dispatchCommand(server.getConsoleSender(), line.substring(1));
			} else if (player != null) {
				String text = line.substring(colon + 2);
				if (text.startsWith("/")) {
					player.performCommand(text.substring(1));
				} else {
					server.chat(player, text);
				}
			} else if (!line.isBlank()) {
				out.println("Not understood: " + line);
			}
			server.getScheduler().runTasks();
		}
		server.stop();
	}
}
