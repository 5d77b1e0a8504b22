/*
 * Plain counters and flags for one statistics row, with no behavior and no defaults beyond Java's.
 */
package com.alvinix.pimsecure_lib.item;

public final class StatItem extends ListItem {
	public boolean active;
	public boolean enabled;
	public int count;
	public long totalBytes;
	public int alertCount;
	public int blockCount;
	public int serviceCount;
	public int processCount;
}
