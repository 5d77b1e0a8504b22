/*
 * Removes every hyphen and space from a string; null is returned as null.
 */
package com.alvinix.pim.sbackup.util;

public final class StringCleaner
{
	private static String cachedValue = null;

	public static String clean(String s)
	{
		String str = s;
		if (str != null)
		{
			str = str.replaceAll("-", ""); 
			str = str.replaceAll(" ", "");
		}
		return str;
	}
}
