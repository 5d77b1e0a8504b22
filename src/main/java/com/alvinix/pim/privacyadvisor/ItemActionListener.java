/*
 * Callbacks for a list row being clicked, checked, or switched on or off.
 */
package com.alvinix.pim.privacyadvisor;

public interface ItemActionListener {
	public void onItemClick(ListItem item);
	
	public void onItemChecked(ListItem item, boolean checked);
	
	public void onItemToggled(ListItem item, boolean on);
}
