/*
 * Stand-in for the QuickBlox SDK's QBChatException, which no registry serves: an error the chat
 * reports about a message.
 */
package com.quickblox.chat.exception;

public class QBChatException extends Exception {
}
