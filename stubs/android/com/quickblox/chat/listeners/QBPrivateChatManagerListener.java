/*
 * Stand-in for the QuickBlox SDK's QBPrivateChatManagerListener, which no registry serves: hears
 * that a private chat was opened, here or by the other side.
 */
package com.quickblox.chat.listeners;

import com.quickblox.chat.QBPrivateChat;

public interface QBPrivateChatManagerListener {

    void chatCreated(QBPrivateChat chat, boolean createdLocally);
}
