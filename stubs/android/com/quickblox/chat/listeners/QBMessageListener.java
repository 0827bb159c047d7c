/*
 * Stand-in for the QuickBlox SDK's QBMessageListener, which no registry serves: hears the messages
 * that arrive in a chat.
 */
package com.quickblox.chat.listeners;

import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.model.QBChatMessage;

public interface QBMessageListener<T> {

    void processMessage(T chat, QBChatMessage message);

    void processError(T chat, QBChatException error, QBChatMessage message);
}
