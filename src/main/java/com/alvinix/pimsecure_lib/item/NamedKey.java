/*
 * Key compared and hashed by name only, with code ignored. A null name equals only another null
 * name, and a non-NamedKey argument never matches.
 */
package com.alvinix.pimsecure_lib.item;

public final class NamedKey {
	public String name;
	public int code;

	public NamedKey(int code, String name) {
		this.name = name;
		this.code = code;
	}

	public final boolean equals(Object obj) {
		if (obj instanceof NamedKey) {
			String otherName = ((NamedKey) obj).name;
			return name == null ? otherName == null : name.equals(otherName);
		}
		return false;
	}

	public final int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
