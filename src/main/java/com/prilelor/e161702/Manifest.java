/*
 * Holds custom permission names as string constants under Manifest.permission for code that needs
 * them.
 */
package com.prilelor.e161702;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.prilelor.e161702.map.permission.MAPS_RECEIVE";
        public static final String C2D_MESSAGE="com.prilelor.e161702.messages.permission.C2D_MESSAGE";
    }
}
