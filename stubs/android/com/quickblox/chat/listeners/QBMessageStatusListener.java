/*
 * Stand-in for the QuickBlox SDK's QBMessageStatusListener, which no registry serves: hears that a
 * message sent by this user was delivered or read (message id, dialog id, the reader's id).
 */
package com.quickblox.chat.listeners;

public interface QBMessageStatusListener {

    void processMessageDelivered(String messageId, String dialogId, Integer userId);

    void processMessageRead(String messageId, String dialogId, Integer userId);
}
