/*
 * Static helpers used by the screens: a connectivity check, a long toast for when there is no
 * connection, and the path of the app's folder on shared storage.
 */
package com.prilelor.e161702.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class Utils {

	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network, for example in flight mode, and
		// counts as offline.
		return info != null && info.isConnected();
	}

	public static void showNoInternetMessage(Context context) {
		Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();
	}

	/** The app's folder on the shared storage (Constant.ROOT_FOLDER_NAME), made when missing: the image cache goes there. */
	public static String getBasePath() {
		File folder = new File(Environment.getExternalStorageDirectory(), Constant.ROOT_FOLDER_NAME);
		// mkdirs returns false both when the folder already exists and when it cannot be made. The
		// result is ignored, so the path is returned either way.
		folder.mkdirs();
		return folder.getPath();
	}
}
