/*
 * Each run wipes the plugins folder and swaps System.in and System.out around one
 * StandInServer.main call; file reads an account file back afterwards.
 */
package com.bp389.cbxn.economy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import standin.StandInServer;

/** Runs the stand-in server with the plug-in on typed lines, from no account files, and returns what it printed. */
final class Console {
	static final Path PLAYERS = Path.of("plugins/CBXN/economy/players");

	static String run(String... lines) throws Exception {
		if (Files.exists(Path.of("plugins"))) {
			try (Stream<Path> paths = Files.walk(Path.of("plugins"))) {
				// Reverse path order deletes each file before its folder, since a folder must be
				// empty to be removed.
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(printed, true));
		try {
			StandInServer.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		out.print(printed);
		return printed.toString();
	}

	static String file(String name) throws Exception {
		return Files.readString(PLAYERS.resolve(name));
	}
}
