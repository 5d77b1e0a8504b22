/*
 * Maps a string value to an integer index.
 */
package com.alvinix.pimsecure_lib.ui.view;

public interface IndexResolver {
	public int indexOf(String value);

}
