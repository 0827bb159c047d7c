/*
 * Exercises the polls screen through Robolectric for the attendee whose u_id is 2, against a fresh
 * ReplacementServer. Answering or liking a poll brings up a new polls activity. A lifecycle
 * callback keeps the most recently created PollAndEventActivity in the polls field, and reloaded
 * waits for that field to change. shown searches a screen's view tree for a text view with an
 * exact text, which a test can then click or check for being enabled.
 */
package com.prilelor.e161702;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.Driver;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PollTest {

    private ReplacementServer server;
    /** The polls screen that Android made last: a reload makes a new one. */
    private Activity polls;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
        // Registered before any screen opens, so the first polls activity is caught too, and the
        // field always holds the newest one.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                if (activity instanceof PollAndEventActivity) {
                    polls = activity;
                }
            }
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    /** Opens the polls from the dashboard of the logged-in attendee ben (u_id 2). */
    private Activity openPolls() throws Exception {
        // The flags are stored as the string true, and commit makes them readable before the
        // dashboard launches.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
                .putString("u_id", "2").putString("isLoggedin", "true").putString("isOtp", "true").commit();
        Driver.click(Driver.launch(DashBoardActivity.class), "Polls");
        Driver.follow();
        // Driver.follow's result is left unused: the screen comes from the field that the callback
        // set when the activity was created.
        return loaded(polls);
    }

    private Activity loaded(Activity screen) {
        // The second poll's question appears only once both polls are in the text.
        Driver.until(() -> Driver.show(screen).contains("How did you hear about the summit?"));
        return screen;
    }

    /** Waits for the screen to be made anew, and for its polls. */
    private Activity reloaded(Activity before) {
        // Compares identity, so the wait ends only when a different activity instance has been
        // created.
        Driver.until(() -> polls != before);
        return loaded(polls);
    }

    private static View shown(View view, String text) {
        // Searches depth-first with children in order and returns the first exact match, so a
        // longer label that merely contains the text is passed over.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View shown(Activity screen, String text) {
        return shown(screen.getWindow().getDecorView(), text);
    }

    @Test
    public void pollsListTheSeededQuestionsWithTheirAnswers() throws Exception {
        String shown = Driver.show(openPolls());
        // In Driver.show's text each question, option and button sits on its own line, in this
        // order.
        assertTrue(shown, shown.contains("Which day's sessions were the most useful to you?\n[ ] Friday\n[ ] Saturday\n"
                + "[ ] Sunday\n[ ] All of them\n[button: Like]\n"));
        assertTrue(shown, shown.contains("How did you hear about the summit?\n[ ] By mail\n[ ] From a colleague\n"
                + "[ ] On the website\n[ ] At another event\n[button: Like]\n"));
    }

    @Test
    public void chosenAnswerIsRecordedAndItsPollIsLockedOnReload() throws Exception {
        Activity before = openPolls();
        shown(before, "From a colleague").performClick();
        Activity after = reloaded(before);
        assertEquals("Successfully Added Answer", Driver.toast());
        // Answers are kept per poll, keyed by the attendee's u_id, 2.
        assertEquals("From a colleague", server.find("polls", "ep_id", "2").getJSONObject("answers").getString("2"));
        for (String answer : new String[] {"By mail", "From a colleague", "On the website", "At another event"}) {
            // All four options of the answered poll are disabled, while an option of the other
            // poll stays enabled.
            assertFalse(answer, shown(after, answer).isEnabled());
        }
        assertTrue(shown(after, "Saturday").isEnabled());
    }

    @Test
    public void aRowOfAnAnsweredAndLikedPollReusedForAnotherPollCanBeAnsweredAndLiked() throws Exception {
        server.find("polls", "ep_id", "1").getJSONObject("answers").put("2", "Friday");
        server.find("polls", "ep_id", "1").getJSONObject("likes").put("2", true);
        ListView list = (ListView) Driver.view(openPolls(), "listview");
        // Asks the adapter for position 1 and hands it the row built for position 0 to reuse. That
        // row showed a poll answered and liked by attendee 2, so the rebound row must have its
        // option enabled and its button reset to an enabled Like.
        View row = list.getAdapter().getView(1, list.getChildAt(0), list);
        assertTrue(row.findViewById(R.id.rdans1).isEnabled());
        assertTrue(row.findViewById(R.id.btnLike).isEnabled());
        assertEquals("Like", ((TextView) row.findViewById(R.id.btnLike)).getText().toString());
    }

    @Test
    public void likedPollShowsItsButtonDisabledOnReload() throws Exception {
        Activity before = openPolls();
        Driver.click(before, "Like");
        String shown = Driver.show(reloaded(before));
        // Only the liked first poll shows its button as Answered and disabled; the second keeps
        // Like.
        assertTrue(shown, shown.contains("All of them\n[button: Answered (disabled)]\n"));
        assertTrue(shown, shown.contains("At another event\n[button: Like]\n"));
    }
}
