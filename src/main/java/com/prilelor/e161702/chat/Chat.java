/*
 * Contract for a chat that sends QuickBlox messages over XMPP and can be released afterwards.
 */
package com.prilelor.e161702.chat;

import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public interface Chat {

    void release() throws XMPPException;
    void sendMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException;
}
