/*
 * Stand-in for the QuickBlox SDK's QBPrivateChatManager, which no registry serves: the signed-in
 * user's dialogs and open chats with other users, and who hears of chats being opened.
 */
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.listeners.QBPrivateChatManagerListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBPrivateChatManager {

    private final QBChatService service;
    private final Map<Integer, QBPrivateChat> chats = new ConcurrentHashMap<>();
    private final List<QBPrivateChatManagerListener> listeners = new CopyOnWriteArrayList<>();

    QBPrivateChatManager(QBChatService service) {
        this.service = service;
    }

    /** The private dialog of the signed-in user and the opponent. */
    public void createDialog(Integer opponentId, QBEntityCallback<QBDialog> callback) {
        Integer userId = service.getUserId();
        if (userId == null) {
            QBChatService.answerError(callback, "Not signed in to chat");
            return;
        }
        // Unlike the QuickBlox SDK, which has the server create the dialog and give it its id,
        // this stub sends no request and builds the dialog here, with an id made from the two user
        // ids.
        QBDialog dialog = new QBDialog(QBChatService.dialogId(userId, opponentId));
        dialog.setType(QBDialogType.PRIVATE);
        QBChatService.answer(callback, dialog);
    }

    public QBPrivateChat getChat(Integer opponentId) {
        return chats.get(opponentId);
    }

    public QBPrivateChat createChat(Integer opponentId, QBMessageListener<QBPrivateChat> listener) {
        QBPrivateChat chat = open(opponentId, true);
        if (listener != null) {
            chat.addMessageListener(listener);
        }
        return chat;
    }

    public void addPrivateChatManagerListener(QBPrivateChatManagerListener listener) {
        listeners.add(listener);
    }

    public void removePrivateChatManagerListener(QBPrivateChatManagerListener listener) {
        listeners.remove(listener);
    }

    private QBPrivateChat open(Integer opponentId, boolean createdLocally) {
        QBPrivateChat chat = chats.get(opponentId);
        if (chat == null) {
            chat = new QBPrivateChat(service, opponentId);
            chats.put(opponentId, chat);
            for (QBPrivateChatManagerListener listener : listeners) {
                listener.chatCreated(chat, createdLocally);
            }
        }
        return chat;
    }

    /** A message reaches the signed-in user: the chat with its sender hears it. */
    void receive(QBChatMessage message) {
        open(message.getSenderId(), false).hear(message);
    }

    void closeChats() {
        chats.clear();
    }
}
