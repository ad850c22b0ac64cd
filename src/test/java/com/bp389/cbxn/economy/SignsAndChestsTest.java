/*
 * Checks the sign and chest features by scripting place, click and break lines through
 * Console.run. The server echoes each action as done or cancelled, showing whether the plug-in
 * cancelled the event, and runs click and break handlers on their own threads, so a password
 * prompt can be answered by an openchest line that follows.
 */
package com.bp389.cbxn.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SignsAndChestsTest {

	@Test
	void moneyCountSignTellsTheBalance() throws Exception {
		String out = Console.run("join alice", "alice place 0 64 0 sign money count", "alice click 0 64 0");
		assertTrue(out.contains("[alice] Your money count is 0.0 $"));
	}

	@Test
	void giveMoneySignGivesOnlyWithPermission() throws Exception {
		Console.run("join alice", "op alice", "alice place 0 64 0 sign give money|100", "join bob", "bob click 0 64 0",
				"perm bob cbxn.economy.sign.give", "bob click 0 64 0");
		// Only the click after the permission pays out, hence 100 rather than 200.
		assertEquals("100.0", Console.file("bob.epf"));
	}

	@Test
	void tradeSignSellsTheItemForItsPrice() throws Exception {
		String out = Console.run("join alice", "op alice", "alice place 0 64 0 sign trade|30|264|2", "join bob",
				"bob click 0 64 0", "alice /cbxn.economy give bob 40", "bob click 0 64 0");
		assertTrue(out.contains("[bob] You don't have enough money to buy it(cost:30 $)."));
		assertEquals(1, out.split("bob's inventory receives 2 x item 264").length - 1);
		// The first click fails with 0; after 40 is given the purchase costs 30 and leaves 10,
		// with the item delivered once.
		assertEquals("10.0", Console.file("bob.epf"));
	}

	@Test
	void placingSignsNeedsPermissionOrOpAndPrintMoneyWritesTheBalance() throws Exception {
		String out = Console.run("join bob", "bob place 0 64 0 sign give money|5", "perm bob cbxn.economy.sign.create.give",
				"bob place 1 64 0 sign trade|1|1|1", "bob place 2 64 0 sign give money|5", "op bob",
				"bob place 3 64 0 sign trade|1|1|1", "bob place 4 64 0 sign print money");
		// Refused twice: the give sign before any permission, and the trade sign, which the
		// give-sign creation permission does not cover.
		assertEquals(2, out.split("\\[bob\\] You don't have permission to place a sign of this type").length - 1);
		assertTrue(out.contains("bob place 0 64 0 -> cancelled\n"));
		assertTrue(out.contains("bob place 1 64 0 -> cancelled\n"));
		assertTrue(out.contains("sign at 2 64 0: give money|5||\n"));
		assertTrue(out.contains("sign at 3 64 0: trade|1|1|1\n"));
		// print money is rewritten on placement to bob's balance, 0.0, with the other three lines
		// empty.
		assertTrue(out.contains("sign at 4 64 0: 0.0|||\n"));
	}

	/**
	 * alice owns password s3cret; bob puts a pass-protect sign naming alice between chests at 10
	 * and 12, and both chests turn out protected.
	 */
	private static final String[] PROTECTED_CHEST = {"join alice", "alice /cbxn.economy setpass s3cret", "join bob",
			"bob place 10 64 0 chest", "bob place 11 64 0 sign pass-protect|alice", "bob place 12 64 0 chest"};

	private static String[] protectedChestAnd(String... lines) {
		String[] all = new String[PROTECTED_CHEST.length + lines.length];
		System.arraycopy(PROTECTED_CHEST, 0, all, 0, PROTECTED_CHEST.length);
		System.arraycopy(lines, 0, all, PROTECTED_CHEST.length, lines.length);
		return all;
	}

	@Test
	void clickingAProtectedChestAsksThePasswordEachTime() throws Exception {
		String out = Console.run(protectedChestAnd("bob click 10 64 0", "bob /cbxn.economy openchest s3cret",
				"bob click 10 64 0", "alice /cbxn.economy openchest s3cret", "bob /cbxn.economy openchest wrong",
				"bob click 12 64 0", "bob /cbxn.economy openchest s3cret", "join carol", "perm carol cbxn.economy.chest.passthrough",
				"carol click 10 64 0"));
		// Three prompts, two on chest 10 and one on chest 12: a right answer is not remembered,
		// alice's answer does not count for bob, and carol's passthrough permission skips it.
		assertEquals(3, out.split("\\[bob\\] This chest is protected by a password.").length - 1);
		assertTrue(out.contains("[bob] Password is correct.\nbob click 10 64 0 -> done\n"));
		assertTrue(out.contains("[bob] Incorrect password.\nbob click 10 64 0 -> cancelled\n"));
		assertTrue(out.contains("bob click 12 64 0 -> done\n"));
		assertFalse(out.contains("[carol] This chest"));
		assertTrue(out.contains("carol click 10 64 0 -> done\n"));
	}

	@Test
	void breakingAProtectedChestNeedsThePassword() throws Exception {
		String out = Console.run(protectedChestAnd("bob break 10 64 0", "bob /cbxn.economy openchest wrong",
				"bob click 10 64 0", "bob /cbxn.economy openchest s3cret", "bob break 12 64 0",
				"bob /cbxn.economy openchest s3cret", "bob click 12 64 0"));
		assertTrue(out.contains("[bob] Incorrect password.\nbob break 10 64 0 -> cancelled\n"));
		assertTrue(out.contains("[bob] Password is correct.\nbob click 10 64 0 -> done\n"));
		assertTrue(out.contains("[bob] Password is correct.\nbob break 12 64 0 -> done\n"));
		// Prompts: break and click on chest 10, break on chest 12; the final click meets air and
		// draws none.
		assertEquals(3, out.split("\\[bob\\] This chest is protected by a password.").length - 1);
	}

	@Test
	void breakingAProtectedSignNeedsThePassword() throws Exception {
		String out = Console.run(protectedChestAnd("bob break 11 64 0", "bob /cbxn.economy openchest wrong",
				"bob break 11 64 0", "bob /cbxn.economy openchest s3cret", "bob click 10 64 0"));
		assertTrue(out.contains("[bob] Enter the password by typing /cbxn.economy openchest <the password>"));
		assertTrue(out.contains("[bob] Incorrect password.\nbob break 11 64 0 -> cancelled\n"));
		assertTrue(out.contains("[bob] Password is correct.\nbob break 11 64 0 -> done\n"));
		// Breaking the sign asks with a different message, and once the sign is gone chest 10 no
		// longer prompts.
		assertFalse(out.contains("[bob] This chest"));
	}

	@Test
	void noAnswerWithinTheTimeCancelsTheClick() throws Exception {
		String out = Console.run(protectedChestAnd("bob click 10 64 0"));
		// With no further line to answer, the handler ends by itself and cancels the click as an
		// incorrect password.
		assertTrue(out.contains("[bob] Incorrect password.\nbob click 10 64 0 -> cancelled\n"));
	}
}
