/*
 * Orders name strings case-insensitively, e.g. "apple" before "Banana"; a non-String element
 * throws ClassCastException and a null one throws NullPointerException.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import java.util.Comparator;

final class FileNameComparator implements Comparator {
	final SecurityFileEncodeActivity activity;
	FileNameComparator(SecurityFileEncodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final int compare(Object object1, Object object2) {
		String file1Name = (String)object1;
    	String file2Name = (String)object2;
		return file1Name.compareToIgnoreCase(file2Name);
	}
}
