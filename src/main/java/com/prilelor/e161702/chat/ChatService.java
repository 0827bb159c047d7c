package com.prilelor.e161702.chat;

import android.content.Context;

/**
 * The app's one chat session.
 */
public class ChatService {

	private static ChatService instance;

	public static synchronized void initIfNeed(Context context) {
		if (instance == null) {
			instance = new ChatService();
		}
	}

	public static ChatService getInstance() {
		return instance;
	}
}
