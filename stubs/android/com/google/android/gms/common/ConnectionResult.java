/*
 * Stand-in for Google Play services' ConnectionResult, which no registry serves as a jar: the
 * result codes of the availability check.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
