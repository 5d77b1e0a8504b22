/*
 * Plain pairing of a key string with a long timestamp.
 */
package com.alvinix.pimsecure_lib.item;

public final class TimedKeyItem extends ListItem {
	public long timestamp;
	public String key;
}
