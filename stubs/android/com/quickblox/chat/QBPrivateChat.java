/*
 * Stand-in for the QuickBlox SDK's QBPrivateChat, which no registry serves: the signed-in user's
 * chat with one other user. A message sent is given its dialog, sender and time, kept in the
 * dialog's history when it asks to be, and handed to the other user's listeners when that user is
 * the one signed in here (no other device is here to receive it).
 */
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.model.QBChatMessage;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public class QBPrivateChat {

    private final QBChatService service;
    private final Integer participant;
    private final List<QBMessageListener<QBPrivateChat>> listeners = new CopyOnWriteArrayList<>();

    QBPrivateChat(QBChatService service, Integer participant) {
        this.service = service;
        this.participant = participant;
    }

    public void sendMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
        Integer userId = service.getUserId();
        if (userId == null) {
            throw new SmackException.NotConnectedException();
        }
        message.setId(UUID.randomUUID().toString());
        message.setDialogId(QBChatService.dialogId(userId, participant));
        message.setSenderId(userId);
        message.setDateSent(System.currentTimeMillis() / 1000);
        if ("1".equals(message.getProperty("save_to_history"))) {
            service.keep(message);
        }
        if (participant.equals(userId)) {
            service.getPrivateChatManager().receive(message);
        }
    }

    /** Tells the message's sender that it was read, when the sender is signed in here. */
    public void readMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
        Integer userId = service.getUserId();
        if (userId == null) {
            throw new SmackException.NotConnectedException();
        }
        if (userId.equals(message.getSenderId())) {
            service.getMessageStatusesManager().read(message, userId);
        }
    }

    public void addMessageListener(QBMessageListener<QBPrivateChat> listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(QBMessageListener<QBPrivateChat> listener) {
        listeners.remove(listener);
    }

    void hear(QBChatMessage message) {
        for (QBMessageListener<QBPrivateChat> listener : listeners) {
            listener.processMessage(this, message);
        }
    }
}
