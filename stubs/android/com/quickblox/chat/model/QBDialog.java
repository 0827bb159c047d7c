/*
 * Stand-in for the QuickBlox SDK's QBDialog, which no registry serves: a conversation, known by its
 * id, whose messages the chat keeps.
 */
package com.quickblox.chat.model;

import java.io.Serializable;

public class QBDialog implements Serializable {

    private String dialogId;
    private QBDialogType type;

    public QBDialog() {
    }

    public QBDialog(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getDialogId() {
        return dialogId;
    }

    public QBDialogType getType() {
        return type;
    }

    public void setType(QBDialogType type) {
        this.type = type;
    }
}
