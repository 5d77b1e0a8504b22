/*
 * Holds one row of an app list: label, package, version, icon, matched permission groups, and
 * flags for system apps and section headers. Only the package name is written to and read from a
 * Parcel. A bean rebuilt through CREATOR keeps its package name and leaves every other field at
 * its default.
 */
package com.alvinix.pim.privacyadvisor;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AppBean implements Parcelable {
	private String label;
	private String versionName;
	private Drawable icon;
	private ArrayList<PermissionInfo> permissions;
	
	private int type;
	private boolean system;
	/**
	 * True only for the section rows that AppListLoader inserts. markHeader has no counterpart
	 * that clears it.
	 */
	private boolean header;

	public String packageName;

	public AppBean() {
		
	}
	
	public final String getLabel() {
		return label;

	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getVersionName() {
		return versionName;
	}

	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public final Drawable getIcon() {
		return icon;
	}

	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public final void setPermissions(ArrayList<PermissionInfo> permissions) {
		this.permissions = permissions;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final boolean isSystem() {
		return system;
	}

	public final void setSystem(boolean bSystem) {
		this.system = bSystem;
	}
	
	public final boolean isHeader() {
		return this.header;
	}

	public final void markHeader() {
		this.header = true;
	}
	
//  the code in the following is related to Parcelable

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.packageName);
	}

	/**
	 * AppBeanCreator rebuilds beans from a Parcel through the constructor below.
	 */
	public static final Parcelable.Creator CREATOR = new AppBeanCreator();
	
	/**
	 * Reads back the single string that writeToParcel writes, so the two must stay in the same
	 * order.
	 */
	public AppBean(Parcel in) {
		super();
		this.packageName = in.readString();
	}
}
