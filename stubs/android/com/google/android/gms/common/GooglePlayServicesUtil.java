/*
 * Plain stand-in of Play Services for running the app's code: the services always count as
 * available.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(final Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * No dialog for SUCCESS, else a plain one naming the error code.
     */
    public static Dialog getErrorDialog(final int errorCode, final Activity activity, final int requestCode) {
        return errorCode == ConnectionResult.SUCCESS ? null : new AlertDialog.Builder(activity).setMessage("Error " + errorCode).create();
    }
}
