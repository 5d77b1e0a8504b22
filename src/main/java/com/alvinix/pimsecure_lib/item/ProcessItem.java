/*
 * Row data for a process: package, process name, memory and CPU time. It is extended by
 * RunningAppItem and AppInfo.
 */
package com.alvinix.pimsecure_lib.item;

public class ProcessItem extends ListItem {
	public String packageName;
	public String processName;
	public long memoryBytes;
	public long cpuTime;
}
