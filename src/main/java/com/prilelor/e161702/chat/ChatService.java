/*
 * Wraps the QuickBlox chat service in a single shared instance, made on demand, and forwards
 * login, logout, login status and connection listeners to it.
 */
package com.prilelor.e161702.chat;

import android.content.Context;

import com.quickblox.chat.QBChatService;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.ConnectionListener;

/**
 * The app's one chat session.
 */
public class ChatService {

	private static ChatService instance;

	/**
	 * The QuickBlox service is fetched once, when the instance is made.
	 */
	private final QBChatService chatService = QBChatService.getInstance();

	/**
	 * synchronized, so two screens starting together still create only one instance.
	 */
	public static synchronized void initIfNeed(Context context) {
		if (instance == null) {
			instance = new ChatService();
		}
	}

	/**
	 * Returns null until initIfNeed has run, which is why BaseActivity calls initIfNeed in
	 * onCreate.
	 */
	public static ChatService getInstance() {
		return instance;
	}

	/**
	 * Signs the user in to chat; the callback's onSuccess() or onError(errors) answers.
	 */
	public void login(QBUser user, QBEntityCallback callback) {
		chatService.login(user, callback);
	}

	public void logout() {
		chatService.logout();
	}

	public boolean isLoggedIn() {
		return chatService.isLoggedIn();
	}

	public void addConnectionListener(ConnectionListener listener) {
		chatService.addConnectionListener(listener);
	}

	public void removeConnectionListener(ConnectionListener listener) {
		chatService.removeConnectionListener(listener);
	}
}
