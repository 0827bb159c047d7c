/*
 * Stand-in for the QuickBlox SDK's QBMessageStatusesManager, which no registry serves: tells its
 * listeners that a message the signed-in user sent was read.
 */
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBMessageStatusListener;
import com.quickblox.chat.model.QBChatMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBMessageStatusesManager {

    private final List<QBMessageStatusListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageStatusListener(QBMessageStatusListener listener) {
        listeners.add(listener);
    }

    public void removeMessageStatusListener(QBMessageStatusListener listener) {
        listeners.remove(listener);
    }

    void read(QBChatMessage message, Integer readerId) {
        for (QBMessageStatusListener listener : listeners) {
            listener.processMessageRead(message.getId(), message.getDialogId(), readerId);
        }
    }
}
