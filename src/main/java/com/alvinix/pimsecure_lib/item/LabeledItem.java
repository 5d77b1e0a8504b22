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

	public LabeledItem() {
	}

	public LabeledItem(int kind, int rank, String title, String subtitle, int flags) {
		this.kind = kind;
		this.rank = rank;
		this.title = title;
		this.subtitle = subtitle;
		this.flags = flags;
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
}
