/*
 * Rebuilds CoAppInfo objects from a Parcel for CoAppInfo.CREATOR, and allocates typed CoAppInfo[]
 * arrays for Parcel's array reads.
 */
package com.alvinix.pimsecure_lib.virus.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CoAppInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new CoAppInfo(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CoAppInfo[size];
    }
}
