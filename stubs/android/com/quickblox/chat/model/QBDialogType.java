/*
 * Stand-in for the QuickBlox SDK's QBDialogType, which no registry serves: a dialog between two
 * users, or a group's.
 */
package com.quickblox.chat.model;

public enum QBDialogType {
    PRIVATE, GROUP
}
