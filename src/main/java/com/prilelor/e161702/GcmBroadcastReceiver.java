/*
 * Forwards each push intent that has extras to GCMNotificationIntentService through
 * startWakefulService, which starts the service while holding a wake lock.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM's push messages and hands each to GCMNotificationIntentService, holding a wake lock
 * until the service completes the intent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A push with no extras has nothing to show. Handed on, it would reach the service holding
		// the wake lock's id among its extras, which the service takes for a message.
		if (intent.getExtras() == null || intent.getExtras().isEmpty()) {
			return;
		}
		// The component is set on the incoming intent itself, so the service receives the push's
		// extras unchanged.
		ComponentName service = new ComponentName(context.getPackageName(),
				GCMNotificationIntentService.class.getName());
		startWakefulService(context, intent.setComponent(service));
		// Marks the broadcast as handled with RESULT_OK once the service has been started.
		setResultCode(Activity.RESULT_OK);
	}
}
