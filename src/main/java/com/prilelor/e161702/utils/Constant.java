/*
 * Holds fixed values: a REST base URL, a root folder name and a profile-picture folder name.
 */
package com.prilelor.e161702.utils;

public class Constant {

	public static final String mainurl="http://events.example/thirdevent/restapi/";
	public static final String ROOT_FOLDER_NAME = "spa";
	public static final String PROFILE_PICTURE= "profiles";
}
