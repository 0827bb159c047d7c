/*
 * Stand-in for Google Play services' GooglePlayServicesUtil, which no registry serves as a jar.
 * Play services are a part of the device: here they count as installed, and the stand-ins beside
 * this file take their place.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        // This stub always reports success, whatever the device; Play services check the installed
        // version.
        return ConnectionResult.SUCCESS;
    }

    /** A dialog that tells the user Play services are not usable, with the result's code. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        // requestCode is ignored here, and a dialog is built even for codes Play services cannot
        // resolve.
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (" + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
