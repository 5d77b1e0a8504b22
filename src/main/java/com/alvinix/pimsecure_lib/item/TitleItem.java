/*
 * Plain row data: a title, a summary and a type code.
 */
package com.alvinix.pimsecure_lib.item;

public final class TitleItem extends ListItem {
	public String title;
	public String summary;
	public int typeCode;
}
