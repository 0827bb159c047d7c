/*
 * Checks for Google Play services and, when they work and no token is stored, registers for GCM in
 * a background task. When services are unusable, checkPlayServices shows the error dialog and
 * returns false. Otherwise it starts RegisterForPush if "token_id" is absent and returns true at
 * once, without waiting. The task saves the token only on success, so a failed registration is
 * tried again on the next check.
 */
package com.prilelor.e161702.chat.pushnotifation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Checks that Google Play services are there, and registers this device for pushes once. The
 * token is saved as "token_id" in the "session" preferences, where the login reads it.
 */
public class PlayServicesHelper {

	private static final String TAG = PlayServicesHelper.class.getSimpleName();
	/**
	 * Request code passed to the error dialog for the result it returns.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	/**
	 * The Google project that sends the pushes; its number is not known here.
	 */
	private static final String SENDER_ID = "0";

	private final Activity activity;

	public PlayServicesHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Shows Play services' error dialog and answers false when they are not usable.
	 */
	public boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		if (resultCode != ConnectionResult.SUCCESS) {
			GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			return false;
		}
		SharedPreferences spref = activity.getSharedPreferences("session", Context.MODE_PRIVATE);
		// A null default means no token has been saved yet.
		if (spref.getString("token_id", null) == null) {
			new RegisterForPush(spref).execute();
		}
		return true;
	}

	class RegisterForPush extends AsyncTask<Void, Void, String> {

		private final SharedPreferences spref;

		RegisterForPush(SharedPreferences spref) {
			this.spref = spref;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// register blocks on the network, which is why it runs off the main thread.
				return GoogleCloudMessaging.getInstance(activity).register(SENDER_ID);
			} catch (IOException e) {
				Log.e(TAG, "Push registration failed", e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(String token) {
			if (token != null) {
				// commit writes the token right away, in the main thread's onPostExecute.
				spref.edit().putString("token_id", token).commit();
			}
		}
	}
}
