/*
 * Groups shared keys, dialog text, a URL for checking connectivity, and timeout values. Being
 * interface fields, all of them are implicitly public, static and final.
 */
package com.prilelor.e161702.utils;

public interface Values {

    public int DURATION=10000;
    public static final String INTERNET_SHARED_PREFERENCE_KEY = "internet_shared_preference_key";
    public static final String INTERNET_VALUE_SHARED_PREFERENCE_KEY = "internet_value_shared_preference_key";
    public static final String INTERNET_CHECK_PROGRESS_DIALOG_TITLE = "Checking internet connection";
    public static final String INTERNET_CHECK_PROGRESS_DIALOG_MESSAGE = "Please wait while we check your internet connection " + "...";
    /**
     * The key text is spelled "internte_response". It must stay identical wherever the key is
     * written and read.
     */
    public static final String INTERNET_STATUS_RESPONSE_KEY = "internte_response";
    //This urls is used for checking whether the internet is connected in device or not
    public static final String URL_FOR_INTERNET_CHECKING = "https://www.google.com/?gws_rd=ssl";
    public static final String CATEGORY_SHARED_PREFERENCE_KEY = "category_shared_preference_key";
    /**
     * An int, unlike the other result key, which is a String.
     */
    public static final int SUB_CATEGORY_RESULT_KEY = 9;
    public static final String CATEGORY_KEY = "category_key";
    public static final String SUB_CATEGORY_KEY = "sub_category_key";
    public static final String PROBLEM_DESCRIPTION_RESULT_KEY = "problem_description_result_key";
    /**
     * There is no final keyword, but as interface fields these values are still constants and
     * cannot be reassigned.
     */
    public static int HTTP_CONNECTION_TIMEOUT = 7000;
    public static int HTTP_SOCKET_TIMEOUT = 7000;
}
