/*
 * One static helper that shows a message as a long toast.
 */
package com.prilelor.e161702.chat.pushnotifation;

import android.content.Context;
import android.widget.Toast;

public class DialogUtils {

	/**
	 * Shows the message in a long toast.
	 */
	public static void showLong(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
