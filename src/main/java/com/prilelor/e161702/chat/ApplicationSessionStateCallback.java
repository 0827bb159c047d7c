/*
 * Callbacks for the start and end of session recreation, with the outcome.
 */
package com.prilelor.e161702.chat;

public interface ApplicationSessionStateCallback {
    public void onStartSessionRecreation();
    public void onFinishSessionRecreation(final boolean success);
}
