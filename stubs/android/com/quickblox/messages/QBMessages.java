/*
 * Stand-in for the QuickBlox SDK's QBMessages, which no registry serves: push events. No other
 * device is here to receive one, so an event is kept, as it was given, in the list getEvents()
 * returns.
 */
package com.quickblox.messages;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.messages.model.QBEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QBMessages {

    private static final List<QBEvent> events = new ArrayList<>();

    public static void createEvent(final QBEvent event, final QBEntityCallback<QBEvent> callback) {
        synchronized (events) {
            events.add(event);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(event, new Bundle());
            }
        });
    }

    public static List<QBEvent> getEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }
}
