package com.sydarix.a.utils;

import java.util.UUID;

public class GuidUtils {

	/**
	 * Return a random UUID wrapped in curly braces.
	 */
	public static final String generateGuid() {
		// Result is 38 characters: the 36 of the UUID plus two braces.
		return "{" + UUID.randomUUID().toString() + "}";
	}
	
}
