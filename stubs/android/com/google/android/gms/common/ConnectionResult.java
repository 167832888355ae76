/*
 * Plain stand-in of Play Services for running the app's code: the result of a connection
 * attempt. It offers no resolution.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

    public static final int SUCCESS = 0;

    private final int _errorCode;

    public ConnectionResult(final int errorCode) {
        _errorCode = errorCode;
    }

    public int getErrorCode() {
        return _errorCode;
    }

    /**
     * Always false, unlike Play Services, which is true given a resolution intent.
     */
    public boolean hasResolution() {
        return false;
    }

    /**
     * Nothing to start, as there is no resolution.
     */
    public void startResolutionForResult(final Activity activity, final int requestCode) throws IntentSender.SendIntentException {
    }
}
