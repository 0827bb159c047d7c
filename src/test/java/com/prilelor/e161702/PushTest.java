/*
 * Robolectric tests that deliver a GCM receive broadcast to the app, run the service it starts,
 * and check the notifications that get posted: their text, the activity their content intent opens
 * and the extras that intent carries. The push helper is the single path every test takes: it
 * builds the broadcast from key/value pairs, lets it be delivered, runs any started
 * GCMNotificationIntentService on the test thread, then reads every notification posted so far.
 * One test also listens for the local "new-push-event" broadcast that the service sends with the
 * message.
 */
package com.prilelor.e161702;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.Driver;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers the push as GCM does, to the manifest's receiver, and runs the service it starts. */
    private List<Notification> push(String... extras) {
        // The action and the app's package as category are what a GCM receiver's filter matches,
        // so the manifest's receiver takes this intent as a real push.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        // Extras come as key, value pairs: push("screen", "chat") puts screen=chat; an odd count
        // throws on extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(message);
        // The broadcast is delivered asynchronously, so pending work is run before asking which
        // service the receiver started.
        Driver.step();
        Intent started = shadowOf(app).getNextStartedService();
        // Null means the receiver started no service, so nothing is handled and the returned list
        // holds only earlier notifications.
        if (started != null) {
            assertEquals(GCMNotificationIntentService.class.getName(), started.getComponent().getClassName());
            // Robolectric does not run started services itself; create then handleIntent runs the
            // service's work here, with the very intent the receiver built.
            Robolectric.buildIntentService(GCMNotificationIntentService.class, started).create().handleIntent();
        }
        // The list holds every notification posted during this test, not only those from this
        // push.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void agendaPushPostsItsTextAndOpensMyAgenda() {
        // Collects the "message" extra of each local "new-push-event" broadcast, so the last
        // assertion proves the service sent it exactly once, with the pushed text.
        List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("new-push-event"));
        List<Notification> posted = push("screen", "myagenda", "message", "Your session starts at 10:00");
        assertEquals(1, posted.size());
        assertEquals("Your session starts at 10:00", shadowOf(posted.get(0)).getContentText());
        // The saved intent is what the notification's PendingIntent would start when tapped.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MyAgendaActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(List.of("Your session starts at 10:00"), heard);
    }

    @Test
    public void chatPushOpensWhoIsHereWithTheSender() {
        List<Notification> posted = push("screen", "chat", "message", "asha:Hello", "qb_id", "1001",
                "user_id", "1", "name", "Asha");
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(WhoishereActivity.class.getName(), opens.getComponent().getClassName());
        // The pushed qb_id reaches the opened screen as a String extra named opponentId.
        assertEquals("1001", opens.getStringExtra("opponentId"));
    }

    @Test
    public void aSecondChatPushOpensTheChatWithItsOwnSender() {
        push("screen", "chat", "message", "asha:Hello", "qb_id", "1001", "user_id", "1", "name", "Asha");
        List<Notification> posted = push("screen", "chat", "message", "ben:Hi", "qb_id", "1002", "user_id", "2",
                "name", "Ben");
        // After two pushes, index 0 must already carry the second sender, so an older content
        // intent left at the front of the list fails this check.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals("1002", opens.getStringExtra("opponentId"));
    }

    @Test
    public void pushWithoutExtrasPostsNothing() {
        // With no arguments the loop adds nothing, so the broadcast carries no extras at all.
        assertTrue(push().isEmpty());
    }
}
