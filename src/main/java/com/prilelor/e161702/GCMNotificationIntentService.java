/*
 * Handles an incoming cloud message on a worker thread. For send-error, deleted and ordinary
 * message types, it reads the payload extras and posts a notification whose text is the message
 * extra. Tapping the notification opens a screen chosen by the screen extra. It then broadcasts
 * the text locally as new-push-event so that open screens can react. Empty extras or other message
 * types post nothing. After handling, completeWakefulIntent releases the wake lock held for this
 * intent.
 */
package com.prilelor.e161702;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GCMNotificationIntentService extends IntentService {

	/**
	 * Fixed id, so each new push replaces the previous notification instead of adding another one.
	 */
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager notificationManager;
	private static final String TAG = GCMNotificationIntentService.class
			.getSimpleName();
	private String message, user_name, name, url_cancel, url_confirm,
			utype;
	String messageValue = null;
	String qb_id = null;
	private String userimage = null;
	private String extra_flag = "";
	private String image = "";
	SharedPreferences spref;
	SharedPreferences.Editor edt;
	String user_id;

	

	public GCMNotificationIntentService() {
		// The string names the worker thread; intents are handled one at a time, in arrival order.
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i(TAG, "new push");

		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/**
			 * Filter messages based on message type. Since it is likely that
			 * GCM will be extended in the future with new message types, just
			 * ignore any message types you're not interested in, or that you
			 * don't recognize.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				processNotification("Send error: ", extras);
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				processNotification("Deleted messages on server: ", extras);

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				processNotification("Received: ", extras);
				Log.i(TAG, "Received: " + extras.toString());
			}
		}
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	/*	
	 * Put the message into a notification and post it.
	 */
	private void processNotification(String message, Bundle extras) {

		int notifyID = 0;
		spref = getSharedPreferences("session", MODE_PRIVATE);
		edt = spref.edit();
		PendingIntent contentIntent = null;
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		user_id = extras.getString("user_id");
		System.out.println("extra-->" + extras);
		user_name = extras.getString("user_name");
		utype = extras.getString("utype");

		userimage = extras.getString("uimg");

		System.out.println("Message-->" + extras);

		System.out.println("user_id-->" + user_id);
		qb_id = extras.getString("qb_id");
		name = extras.getString("name");
		userimage = extras.getString("userimagee");
		user_id = extras.getString("user_id");
		image = extras.getString("image");
		extra_flag = extras.getString("screen");
		System.out.println("extras---->" + extras);
		messageValue = extras.getString("message");
		extra_flag = extras.getString("screen");
		qb_id = extras.getString("qb_id");
		// The sender's user_id goes to the chat screen as user_id, while qb_id goes as opponentId.
		String opponentId = extras.getString("user_id");

		// With no screen extra, the push is treated as a chat when qb_id is present. An unknown
		// screen value, or a chat push without qb_id, leaves contentIntent null, and the
		// notification then opens no screen.
		if (extra_flag != null) {
			// Matching ignores case, so "Dashboard" and "DASHBOARD" select the same screen.
			if (extra_flag.equalsIgnoreCase("dashboard")) {
				Intent i = new Intent(this, DashBoardActivity.class);
				// Every target uses request code 0; a chat's intent takes the latest push's sender.
				contentIntent = PendingIntent.getActivity(this, 0, i, 0);
			}
			if (extra_flag.equalsIgnoreCase("chat"))

			{
				if (qb_id != null) {
					System.out.println("IN login success");
					Intent chat = new Intent(this, WhoishereActivity.class);
					chat.putExtra("opponentId", qb_id);
					chat.putExtra("user_id", opponentId);
					chat.putExtra("name", name);

					contentIntent = PendingIntent.getActivity(this, 0, chat, PendingIntent.FLAG_UPDATE_CURRENT);
				}
			}

			if (extra_flag.equalsIgnoreCase("myagenda")) {
				Intent i = new Intent(this, MyAgendaActivity.class);
				contentIntent = PendingIntent.getActivity(this, 0, i, 0);
			}
		}

		else {

			if (qb_id != null) {
				System.out.println("IN login success");
				Intent chat = new Intent(this, WhoishereActivity.class);
				chat.putExtra("opponentId", qb_id);
				chat.putExtra("user_id", opponentId);
				chat.putExtra("name", name);

				contentIntent = PendingIntent.getActivity(this, 0, chat, PendingIntent.FLAG_UPDATE_CURRENT);
			}
		}

		// The title is fixed. Both the collapsed text and the expanded big text come from the
		// message extra, which may be null.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("BOSC-2016")
				.setStyle(
								new NotificationCompat.BigTextStyle()
										.bigText(messageValue))
				.setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setNumber(notifyID).setContentText(messageValue);

		 
		// Set pending intent
		mBuilder.setContentIntent(contentIntent);

		
		notificationManager.notify(NOTIFICATION_ID, mBuilder.build());

		notifyID = notifyID + 1;
		// Delivered only inside this app's process via LocalBroadcastManager; receivers registered
		// for new-push-event get the same message text as the notification.
		Intent intent = new Intent("new-push-event");
		// You can also include some extra data.
		intent.putExtra("message", messageValue);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		Log.i(TAG, "Broadcasting event new-push-event with data: "
				+ messageValue);

	}

}
