package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult: the reason a stand-in GoogleApiClient could
 * not connect (here only: no location provider is enabled).
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_DISABLED = 3;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }
}
