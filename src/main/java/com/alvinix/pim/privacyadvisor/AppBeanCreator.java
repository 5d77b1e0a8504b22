/*
 * Rebuilds AppBean objects from a Parcel and allocates typed AppBean arrays for AppBean.CREATOR.
 */
package com.alvinix.pim.privacyadvisor;

import android.os.Parcel;
import android.os.Parcelable;

final class AppBeanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new AppBean(in);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new AppBean[size];
	}
}
