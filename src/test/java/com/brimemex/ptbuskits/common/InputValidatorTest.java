/*
 * Pins the int codes the form checks return, one test per field. Empty input gives 0 before any
 * other check, and a too-short password gives 3 before the sequence and repeat checks run. The id
 * code check only tells empty from typed.
 */
package com.brimemex.ptbuskits.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InputValidatorTest {

	@Test
	public void passwordCodes() {
		assertEquals(0, InputValidator.checkPassword(""));
		assertEquals(3, InputValidator.checkPassword("ab1"));
		assertEquals(2, InputValidator.checkPassword("123456"));
		// A falling run counts too: 8 to 7 sets the step to -1, and every later pair keeps that
		// step.
		assertEquals(2, InputValidator.checkPassword("876543"));
		assertEquals(4, InputValidator.checkPassword("aaaaaa"));
		assertEquals(1, InputValidator.checkPassword("abc123"));
	}

	@Test
	public void nameCodes() {
		assertEquals(0, InputValidator.checkName(""));
		assertEquals(2, InputValidator.checkName("a b!"));
		assertEquals(1, InputValidator.checkName("player_1"));
	}

	@Test
	public void phoneAndCodeCodes() {
		assertEquals(0, InputValidator.checkPhone(""));
		assertEquals(2, InputValidator.checkPhone("12345"));
		assertEquals(1, InputValidator.checkPhone("13800138000"));
		assertEquals(0, InputValidator.checkIdCode(""));
		// Any typed code gives 1 here, since this check never compares it with the code that was
		// sent.
		assertEquals(1, InputValidator.checkIdCode("1235"));
	}
}
