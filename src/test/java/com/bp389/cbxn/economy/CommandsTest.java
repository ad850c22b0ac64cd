/*
 * End-to-end tests of the economy commands: each test feeds scripted player actions through
 * Console.run, then checks the printed chat lines and the account files left in the players
 * folder. A player's balance is kept as text in name.epf and the password in name.eppf.
 * Occurrences of a message are counted by splitting the output on it and subtracting one, since n
 * matches give n + 1 pieces when text follows the last one.
 */
package com.bp389.cbxn.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class CommandsTest {

	@Test
	void enablingCreatesThePlayersFolderAndDisablingLogs() throws Exception {
		String out = Console.run();
		assertTrue(Files.isDirectory(Console.PLAYERS));
		assertTrue(out.contains("Successfully enabled!"));
		// Disabling runs once standard input is exhausted, after every scripted line, so its
		// message is the last output.
		assertTrue(out.endsWith("Successfully disabled!\n"));
	}

	@Test
	void loginCreatesAZeroAccountAndAsksOnceForAPassword() throws Exception {
		String out = Console.run("join alice", "alice /cbxn.economy setpass pw", "join alice");
		assertEquals("0.0", Console.file("alice.epf"));
		assertEquals("pw", Console.file("alice.eppf"));
		// The second join, after the password is set, prints no reminder, so the prompt occurs
		// once.
		assertEquals(1, out.split("\\[alice\\] You should set a password").length - 1);
	}

	@Test
	void setpassSetsOnesOwnAndAnothersWithPermission() throws Exception {
		String out = Console.run("join alice", "join bob", "alice /cbxn.economy setpass s3cret",
				"perm alice cbxn.economy.setpass.others", "alice /cbxn.economy setpass pw bob");
		assertTrue(out.contains("[alice] Your password was set to s3cret"));
		assertEquals("s3cret", Console.file("alice.eppf"));
		// The optional last argument names the target; with the others permission, alice's pw
		// lands in bob's file.
		assertEquals("pw", Console.file("bob.eppf"));
	}

	@Test
	void getpassTellsOnesOwnAndAnothersWithPermission() throws Exception {
		String out = Console.run("join alice", "join bob", "alice /cbxn.economy setpass a1", "bob /cbxn.economy setpass b2",
				"alice /cbxn.economy getpass", "perm alice cbxn.economy.getpass.others", "alice /cbxn.economy getpass bob");
		assertTrue(out.contains("[alice] You password is a1"));
		assertTrue(out.contains("[alice] bob's password is b2"));
	}

	@Test
	void viewTellsOnesOwnAndAnothersWithPermission() throws Exception {
		String out = Console.run("join alice", "join bob", "perm alice cbxn.economy.give", "alice /cbxn.economy give bob 7",
				"alice /cbxn.economy view", "perm alice cbxn.economy.view.others", "alice /cbxn.economy view bob");
		assertTrue(out.contains("[alice] You have 0.0 $ on your account."));
		// Only bob received the 7, so alice still holds 0.0.
		assertTrue(out.contains("[alice] bob has 7.0 $ on his account."));
	}

	@Test
	void giveAndTakeWithPermissionOrAsOp() throws Exception {
		String out = Console.run("join alice", "join bob", "join carol", "perm alice cbxn.economy.give",
				"alice /cbxn.economy give bob 50", "perm alice cbxn.economy.take", "alice /cbxn.economy take bob 20",
				"op carol", "carol /cbxn.economy give bob 1", "carol /cbxn.economy take bob 11", "console /cbxn.economy give bob 3");
		assertTrue(out.contains("[alice] 50 $ has been added to bob's account."));
		assertTrue(out.contains("[carol] 11 $ has been taken from bob's account."));
		assertTrue(out.contains("[console] 3 $ has been added to bob's account."));
		// Worked balance for bob: 50 - 20 + 1 - 11 + 3 = 23; op carol and the console need no
		// granted permission.
		assertEquals("23.0", Console.file("bob.epf"));
	}

	@Test
	void payMovesMoneyToAnOnlinePlayerAndTellsBoth() throws Exception {
		String out = Console.run("join alice", "join bob", "op alice", "alice /cbxn.economy give bob 50",
				"bob /cbxn.economy pay alice 20", "bob /cbxn.economy pay alice 30");
		assertTrue(out.contains("[bob] You pays 20.0 to alice"));
		assertTrue(out.contains("[alice] bob pays you 20.0 $"));
		assertEquals("0.0", Console.file("bob.epf"));
		// bob pays 20 then the remaining 30, leaving 0 and moving all 50 to alice.
		assertEquals("50.0", Console.file("alice.epf"));
	}

	@Test
	void helpUnknownSubCommandAndBareCommandPrintTheHelp() throws Exception {
		String out = Console.run("join alice", "alice /cbxn.economy help", "alice /cbxn.economy frob", "alice /cbxn.economy");
		assertEquals(3, out.split("\\[alice\\] CBXN Economy commands:").length - 1);
		// The bare command and an unknown subcommand fall back to the same full help text as help
		// itself.
		assertEquals(3, out.split("\\[alice\\] /cbxn.economy take <player> <amount>").length - 1);
	}

	@Test
	void missingPermissionIsRefused() throws Exception {
		String out = Console.run("join alice", "join bob", "alice /cbxn.economy setpass x bob", "alice /cbxn.economy getpass bob",
				"alice /cbxn.economy view bob", "alice /cbxn.economy give bob 5", "alice /cbxn.economy take bob 5");
		assertTrue(out.contains("[alice] You don't have permission to set other players password!"));
		assertTrue(out.contains("[alice] You don't have permission to view the password of other players!"));
		assertTrue(out.contains("[alice] You don't have permission to see others players accounts."));
		assertTrue(out.contains("[alice] You don't have permission to give money!"));
		assertTrue(out.contains("[alice] You don't have permission to take money from other players!"));
		// Joining leaves an empty password file and a zero balance, and the refused commands
		// change neither.
		assertEquals("", Console.file("bob.eppf"));
		assertEquals("0.0", Console.file("bob.epf"));
	}

	@Test
	void unknownPlayerIsRefused() throws Exception {
		String out = Console.run("join alice", "op alice", "alice /cbxn.economy setpass x nobody",
				"alice /cbxn.economy getpass nobody", "alice /cbxn.economy view nobody", "alice /cbxn.economy give nobody 5",
				"alice /cbxn.economy take nobody 5");
		assertEquals(5, out.split("\\[alice\\] This player doesn't exists").length - 1);
		// No account file is created for a name that never joined.
		assertTrue(Files.notExists(Console.PLAYERS.resolve("nobody.epf")));
	}

	@Test
	void negativeTooLargeOrAmbiguousPaymentIsRefused() throws Exception {
		String out = Console.run("join alice", "join bob", "join alicia", "op alice", "alice /cbxn.economy give bob 10",
				"bob /cbxn.economy pay alice -5", "bob /cbxn.economy pay alice 11", "bob /cbxn.economy pay ali 5");
		assertTrue(out.contains("[bob] The amount to pay can't be negative."));
		assertTrue(out.contains("[bob] You don't have enough money!"));
		// ali is no exact name but part of both alice and alicia, so matching gives two players
		// and the payment is refused.
		assertTrue(out.contains("[bob] Several players match ali."));
		assertEquals("10.0", Console.file("bob.epf"));
		// Each refusal leaves both balances untouched: bob keeps the 10 he was given.
		assertEquals("0.0", Console.file("alice.epf"));
	}

	@Test
	void amountThatIsNotANumberIsAnError() throws Exception {
		String out = Console.run("join alice", "join bob", "op alice", "alice /cbxn.economy give bob abc",
				"alice /cbxn.economy take bob abc", "bob /cbxn.economy pay alice abc");
		// A non-numeric amount gives the generic internal error rather than a usage message: twice
		// for alice (give, take), once for bob's pay.
		assertEquals(2, out.split("\\[alice\\] An internal error has occured.").length - 1);
		assertTrue(out.contains("[bob] An internal error has occured."));
		assertEquals("0.0", Console.file("bob.epf"));
	}
}
