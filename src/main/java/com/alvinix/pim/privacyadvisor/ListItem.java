/*
 * Plain mutable row data for lists. Rows start visible, and every other field starts at its
 * default.
 */
package com.alvinix.pim.privacyadvisor;

public final class ListItem {
	public String name;
	public String description;
	
	public int order;
	public int level;
	public int code;
	
	public boolean selected;
	public boolean isSystemApp;

	public boolean visible = true;
}
