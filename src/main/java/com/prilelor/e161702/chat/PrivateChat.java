/*
 * Binds one opponent's QuickBlox private chat to the chat screen. It reuses the manager's chat for
 * that opponent or creates one, and attaches itself as the message listener. It sends through that
 * chat and passes every message received to Chatone.showMessage.
 */
package com.prilelor.e161702.chat;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBPrivateChat;
import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

/**
 * The chat with one opponent: sends through the private chat, and shows on the screen what the
 * opponent sends.
 */
public class PrivateChat implements Chat, QBMessageListener<QBPrivateChat> {

	private final Chatone chatActivity;
	private final QBPrivateChat privateChat;

	public PrivateChat(Chatone chatActivity, Integer opponentId) {
		this.chatActivity = chatActivity;
		QBPrivateChatManager privateChatManager = QBChatService.getInstance().getPrivateChatManager();
		QBPrivateChat chat = privateChatManager.getChat(opponentId);
		// Either way this object listens afterwards: createChat takes it as the listener, and an
		// existing chat gets it added.
		if (chat == null) {
			chat = privateChatManager.createChat(opponentId, this);
		} else {
			chat.addMessageListener(this);
		}
		privateChat = chat;
	}

	@Override
	public void sendMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
		privateChat.sendMessage(message);
	}

	@Override
	public void release() throws XMPPException {
		// After release, messages from this opponent no longer reach the screen.
		privateChat.removeMessageListener(this);
	}

	@Override
	public void processMessage(QBPrivateChat chat, QBChatMessage message) {
		chatActivity.showMessage(message);
	}

	/**
	 * Errors are dropped, and nothing is shown for them.
	 */
	@Override
	public void processError(QBPrivateChat chat, QBChatException error, QBChatMessage message) {
	}
}
