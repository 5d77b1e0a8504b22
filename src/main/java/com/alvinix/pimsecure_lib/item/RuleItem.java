package com.alvinix.pimsecure_lib.item;

/**
 * One blocked SMS (a filter_smsblock row) as shown on the filter's SMS page.
 */
public final class RuleItem extends ListItem {
	public int id;
	public int isRead;
	public String sender;
	public String content;
	public String blockTime;
	/** Name of the sender's black list entry, "" when the number is not listed. */
	public String label;
	/** Selection mode: the row shows its check box. */
	public boolean checkable;
	public boolean checked;
	/** The row shows the whole message. */
	public boolean expanded;

	public RuleItem(int id, int isRead, String sender, String content, String blockTime) {
		this.id = id;
		this.isRead = isRead;
		this.sender = sender;
		this.content = content;
		this.blockTime = blockTime;
	}

	/** Title when no name is known: the sender's number. */
	public String defaultTitle() {
		return sender;
	}

	public String summary() {
		return blockTime;
	}

	public String detail() {
		return content;
	}

	/** Blocked SMS rows carry no trailing text. */
	public static String extraText() {
		return "";
	}
}
