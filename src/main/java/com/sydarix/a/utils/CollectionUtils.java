/*
 * Null-safe emptiness check: a null collection and a zero-size collection both count as empty.
 */
package com.sydarix.a.utils;

import java.util.Collection;

public class CollectionUtils {

	public static boolean isEmpty(Collection collection) {
		if (collection == null || collection.size() == 0) {
			return true;
		}
		
		return false;
	}
	
}
