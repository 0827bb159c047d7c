/*
 * Sends each message to one PrivateChat per opponent id. release detaches every chat's listener,
 * and leave also empties the list so that later sends fail.
 */
package com.prilelor.e161702.chat;

import com.quickblox.chat.model.QBChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

/**
 * A chat with several opponents: each message goes to every one of them, until the group is left.
 */
public class GroupChatImpl implements Chat {

	private final List<Chat> chats = new ArrayList<Chat>();

	public GroupChatImpl(Chatone chatActivity, List<Integer> opponentIds) {
		for (Integer opponentId : opponentIds) {
			chats.add(new PrivateChat(chatActivity, opponentId));
		}
	}

	@Override
	public void sendMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
		// An empty group, made from no ids or left through leave, throws NotConnectedException
		// rather than send nothing.
		if (chats.isEmpty()) {
			throw new SmackException.NotConnectedException();
		}
		for (Chat chat : chats) {
			// Stops at the first chat that throws, after the earlier opponents have already
			// received the message.
			chat.sendMessage(message);
		}
	}

	@Override
	public void release() throws XMPPException {
		for (Chat chat : chats) {
			chat.release();
		}
	}

	/**
	 * Stops hearing the opponents; nothing more is sent.
	 */
	public void leave() {
		try {
			// A failed release is only printed, and the list is cleared either way.
			release();
		} catch (XMPPException e) {
			e.printStackTrace();
		}
		chats.clear();
	}
}
