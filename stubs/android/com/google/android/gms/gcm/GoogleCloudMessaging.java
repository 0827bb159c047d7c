/*
 * Stand-in for Google Play services' GoogleCloudMessaging, which no registry serves as a jar and
 * whose push service can't be had here. It reads a received message's type from its intent, as
 * GCM does; an intent that names no type is a plain message. Registering gives this device a
 * token of its own, the same each time; no push reaches it here.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private static GoogleCloudMessaging instance;
    private String token;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }

    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds.length == 0) {
            throw new IOException("No sender id given");
        }
        if (token == null) {
            // A random local token takes the place of the one GCM's servers issue; no request is
            // sent.
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
