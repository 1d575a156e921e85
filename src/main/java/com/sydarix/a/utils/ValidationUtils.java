package com.sydarix.a.utils;

import java.util.regex.Pattern;

public class ValidationUtils {

	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * True for an e-mail address such as "ann@acme.test": a local part, "@" and a dotted domain
	 * ending in at least two letters. Null, empty or surrounding blanks fail.
	 */
	public static boolean isValidInput(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
