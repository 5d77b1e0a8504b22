package com.alvinix.pimsecure_lib.item;

public final class LabeledItem extends ListItem {
	public int kind;
	public int rank;
	public String title;
	public String subtitle;
	public int flags;
	public String label;
	public boolean editable;
	public boolean checked;
	public boolean enabled;
	/** 1 marks a row not yet seen (rank is the isread flag of a blocked call). */
	public int status;
	/** Edit mode: the row shows its check box. */
	public boolean checkVisible;

	public LabeledItem() {
	}

	public LabeledItem(int kind, int rank, String title, String subtitle, int flags) {
		this.kind = kind;
		this.rank = rank;
		this.title = title;
		this.subtitle = subtitle;
		this.flags = flags;
		this.status = rank == 0 ? 1 : 0;
	}

	/**
	 * Falls back to title when label is null or empty, so it returns null only if both are
	 * missing.
	 */
	public final String getDisplayName() {
		return (label != null) && (label.length() != 0) ? label
				: title;
	}

	public final String getTitle() {
		return title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	/** The number (title) of a blocked call. */
	public final String getNumber() {
		return title;
	}

	/** The block time (subtitle) of a blocked call. */
	public final String getSummary() {
		return subtitle;
	}

	/** The number under a known name, else nothing (the name line already shows the number). */
	public final String getDetail() {
		return (label != null) && (label.length() != 0) ? title : "";
	}
}
