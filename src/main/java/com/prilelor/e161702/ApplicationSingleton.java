/*
 * Loads the chat login and password from the private "session" preferences into static fields,
 * which the chat base screen reads before it signs in again.
 */
package com.prilelor.e161702;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the chat login and password that the login saved.
 */
public class ApplicationSingleton {

	public static String USER_LOGIN;
	public static String USER_PASSWORD;

	public static void initiate(Context context) {
		SharedPreferences spref = context.getSharedPreferences("session", Context.MODE_PRIVATE);
		// Each field becomes null when its key was never saved.
		USER_LOGIN = spref.getString("u_qbloginid", null);
		USER_PASSWORD = spref.getString("u_qbpassword", null);
	}
}
