/*
 * Preference key plus a query for whether logout may run in onStop.
 */
package com.prilelor.e161702.chat;

public interface QBLogeable {

    public static final String CAN_PERFORM_LOGOUT = "can_perform_logout";

    public boolean isCanPerformLogoutInOnStop();
}
