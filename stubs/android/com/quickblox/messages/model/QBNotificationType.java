/*
 * Stand-in for the QuickBlox SDK's QBNotificationType, which no registry serves: how an event
 * reaches its users (the app sends pushes).
 */
package com.quickblox.messages.model;

public enum QBNotificationType {
    PUSH
}
