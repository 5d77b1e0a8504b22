package com.alvinix.pim.privacyadvisor;

import java.util.ArrayList;

/**
 * One permission group of the privacy advisor, built by PimUtils.getPermissionGroups from the
 * tracking/normal string arrays. permissions holds the Android permission names of the group,
 * given in the arrays as one comma separated string. level is the user's choice for one app
 * (1 allow, 2 ask, 3 deny, 0 none stored), filled from PrivacyDatabase.
 */
public class PermissionInfo {
	private String name;
	private String info;
	private int permissionId;
	private ArrayList<String> permissions = new ArrayList<String>();
	private int permissionType;
	private int type;
	private int orderBy;
	private int level;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setInfo(String info) {
		this.info = info;
	}

	public final int getPermissionId() {
		return permissionId;
	}

	public final void setPermissionId(int permissionId) {
		this.permissionId = permissionId;
	}

	public final ArrayList<String> getPermissions() {
		return permissions;
	}

	/**
	 * Splits "a,b, c" into its trimmed, non-empty names. A null string leaves the list empty.
	 */
	public final void setPermissions(String permissions) {
		this.permissions = new ArrayList<String>();
		if (permissions == null) {
			return;
		}
		for (String permission : permissions.split(",")) {
			permission = permission.trim();
			if (permission.length() > 0) {
				this.permissions.add(permission);
			}
		}
	}

	public final int getPermissionType() {
		return permissionType;
	}

	public final void setPermissionType(int permissionType) {
		this.permissionType = permissionType;
	}

	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * A drawable resource id, the group's icon.
	 */
	public final int getOrderBy() {
		return orderBy;
	}

	public final void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}
}
