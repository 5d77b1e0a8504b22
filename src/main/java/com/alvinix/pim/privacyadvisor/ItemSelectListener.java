/*
 * A single callback, fired when a list row is selected.
 */
package com.alvinix.pim.privacyadvisor;

public interface ItemSelectListener {
	public void onItemSelected(ListItem item);
}
