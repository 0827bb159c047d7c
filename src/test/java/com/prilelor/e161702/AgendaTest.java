/*
 * Robolectric tests of the agenda, session details and my-agenda screens, run against
 * ReplacementServer. Each test starts the server, stores a logged-in attendee with u_id 2 in the
 * "session" preferences, and drives the screens through Driver from the dashboard. Tests edit
 * server.data (the days, sessions and agenda_requests arrays) before or during a run to shape the
 * answers. They then compare what the screens show, using texts to flatten the visible TextViews
 * in layout order. Every check of loaded content waits with Driver.until, because lists and
 * details appear only after the server answers.
 */
package com.prilelor.e161702;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TabHost;
import android.widget.TextView;

import com.prilelor.e161702.fragment.*;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import replacement.Driver;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // room for a day's sessions and a session's items
public class AgendaTest {

    /**
     * Set by startServer before each test; tests edit its data to change what the app is served.
     */
    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
        // What the login leaves for a confirmed attendee (ben)
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
                .putString("u_id", "2").putString("isLoggedin", "true").putString("isOtp", "true").commit();
    }

    private static <T extends Activity> T fromDashboard(String entry) throws Exception {
        // Launches the dashboard, taps the entry with that text and returns the activity the tap
        // started, typed as the caller expects.
        Driver.click(Driver.launch(DashBoardActivity.class), entry);
        return Driver.follow();
    }

    private static EventAgendaActivity openAgenda() throws Exception {
        EventAgendaActivity agenda = fromDashboard("Agenda");
        // The pager adapter is set only once the days have loaded, so nothing may touch pages
        // before this wait ends.
        Driver.until(() -> agenda.pageAdapter != null);
        return agenda;
    }

    /** Opens the first day's keynote from the agenda, once its details are shown. */
    private static WedSessionDetailsActivity openKeynote() throws Exception {
        EventAgendaActivity agenda = openAgenda();
        page(agenda, 0);
        Driver.click(agenda, "Opening keynote");
        WedSessionDetailsActivity details = Driver.follow();
        // Waiting on a name the server sends shows that the session's details have been answered.
        Driver.until(() -> Driver.show(details).contains("Dr. Tom Hale"));
        return details;
    }

    /** Picks the day's tab, and gives its page once it lists sessions. */
    private static View page(EventAgendaActivity agenda, int day) {
        ((TabHost) agenda.findViewById(android.R.id.tabhost)).setCurrentTab(day);
        // The wait looks for "Request" rather than a session name, so the helper works for any
        // day.
        Fragment fragment = agenda.pageAdapter.getItem(day);
        Driver.until(() -> fragment.getView() != null && texts(fragment.getView()).contains("Request"));
        // Confirms that choosing the tab also moved the pager. The first test checks the link in
        // the other direction.
        assertEquals(day, ((ViewPager) agenda.findViewById(R.id.viewpager)).getCurrentItem());
        return fragment.getView();
    }

    /** The texts that the view shows, a line each. */
    private static String texts(View view) {
        // Walks depth-first, a parent's text before its children's, so texts come out in layout
        // order. A hidden child drops its whole subtree, while the root's own visibility is not
        // checked.
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The request box in the row of that session. */
    private static CheckBox box(View page, String session) {
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, session, View.FIND_VIEWS_WITH_TEXT);
        // The row is taken as the grandparent of the first view showing the name. With no match,
        // get(0) throws and the test fails.
        return ((View) found.get(0).getParent().getParent()).findViewById(R.id.checkrequest);
    }

    private void assertAsked(String session) throws Exception {
        // Looks up the agenda_requests entry stored for that session id and checks that it belongs
        // to user 2, the attendee set in startServer.
        assertEquals("2", server.find("agenda_requests", "sess_id", session).getString("user_id"));
    }

    @Test
    public void eachDayHasItsTabAndPageWithThatDaysSessions() throws Exception {
        EventAgendaActivity agenda = openAgenda();
        TabHost host = agenda.findViewById(android.R.id.tabhost);
        ShadowTabHost tabs = shadowOf(host);
        // Expected values come from the server's own data, so the test follows any change to the
        // seeded days and sessions.
        JSONArray days = server.data.getJSONArray("agenda_days");
        JSONArray sessions = server.data.getJSONArray("agenda_sessions");
        assertEquals(days.length(), agenda.pageAdapter.getCount());
        for (int day = 0; day < days.length(); day++) {
            String date = days.getJSONObject(day).getString("esv_date");
            // Each tab is tagged "Tab" plus its index and is labelled with that day's esv_date.
            assertEquals(date, shadowOf(tabs.getSpecByTag("Tab" + day)).getIndicatorLabel());
            String shown = texts(page(agenda, day));
            for (int i = 0; i < sessions.length(); i++) {
                JSONObject session = sessions.getJSONObject(i);
                // Each session must appear on the page whose date equals its session_date, and on
                // no other page.
                assertEquals(session.getString("session_date").equals(date), shown.contains(session.getString("session_name")));
            }
        }
        // the slots in order of time, under the first day's tab
        assertTrue(texts(page(agenda, 0)).matches("(?s).*09:30 AM.*Opening keynote.*Skin care workshop.*02:00 PM.*"));
        // a page swiped to moves the tabs
        ((ViewPager) agenda.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // setCurrentItem without smooth scrolling changes the page at once, so the tab index can
        // be checked straight after.
        assertEquals(2, host.getCurrentTab());
    }

    @Test
    public void pagesAreMadeForTheDaysThatExistOneClassADay() throws Exception {
        JSONArray days = server.data.getJSONArray("agenda_days");
        // Removes the last two of the four seeded days, highest index first so that the first
        // removal does not shift the second.
        days.remove(3);
        days.remove(2);
        EventAgendaActivity agenda = openAgenda();
        assertEquals(2, agenda.pageAdapter.getCount());
        assertTrue(texts(page(agenda, 1)).contains("Suturing techniques"));

        // Adds nine days, esv_id 3 to 11 dated 2016-12-13 to 2016-12-21, for eleven days in all.
        for (int day = 3; day <= 11; day++) {
            days.put(new JSONObject().put("esv_id", day).put("esv_date", "2016-12-" + (10 + day))
                    .put("esv_address", "Hall A").put("esv_title", "Day " + day));
        }
        // Copies session 6 through its JSON text so that editing the copy leaves the original
        // untouched. The copy is dated 2016-12-20, the day with esv_id 10, which is the tenth day
        // and page index 9.
        server.data.getJSONArray("agenda_sessions").put(new JSONObject(server.find("agenda_sessions", "session_id", "6")
                .toString()).put("session_id", "7").put("session_date", "2016-12-20").put("session_name", "Tenth day talk"));
        agenda = openAgenda();
        // One fragment class per day index. Only ten are listed, so eleven days give ten pages.
        Class<?>[] classes = { WedFragment.class, ThrFragment.class, FriFragment.class, ForthEvent_Fragement.class,
                FiveEvent_Fragemnt.class, Six_Fragment.class, Seven_Fragment.class, Eigth_Fragment.class,
                Nine_Fragment.class, Ten_Fragment.class };
        assertEquals(classes.length, agenda.pageAdapter.getCount());
        for (int day = 0; day < classes.length; day++) {
            assertEquals(classes[day], agenda.pageAdapter.getItem(day).getClass());
        }
        assertTrue(texts(page(agenda, 9)).contains("Tenth day talk"));
        // the eleventh day still has its tab
        assertNotNull(shadowOf((TabHost) agenda.findViewById(android.R.id.tabhost)).getSpecByTag("Tab10"));
    }

    @Test
    public void tickingASessionAsksForItAndPutsItInMyAgenda() throws Exception {
        // The first day's row for the workshop. Its box starts unticked because no request is
        // stored yet.
        CheckBox box = box(page(openAgenda(), 0), "Skin care workshop");
        assertFalse(box.isChecked());
        box.performClick();
        Driver.until(() -> "Your request for Skin care workshop is sent".equals(Driver.toast()));
        // "3" is the workshop's session id in the seeded data.
        assertAsked("3");

        MyAgendaActivity mine = fromDashboard("My agenda");
        Driver.until(() -> Driver.show(mine).contains("Skin care workshop"));
        assertFalse(Driver.show(mine).contains("Opening keynote"));
        // A new agenda built after the request shows that session's box ticked.
        assertTrue(box(page(openAgenda(), 0), "Skin care workshop").isChecked());
    }

    @Test
    public void aSlotSentWithoutItsLeadingZeroIsShownInItsPlace() throws Exception {
        // A copy of session 2 starting at "9:00 AM", without a leading zero. The pattern expects
        // it before the 09:30 slot, the order of time rather than of text, where "9" would follow
        // "0".
        server.data.getJSONArray("agenda_sessions").put(new JSONObject(server.find("agenda_sessions", "session_id", "2")
                .toString()).put("session_id", "7").put("session_starttime", "9:00 AM").put("session_name", "Early talk"));
        assertTrue(texts(page(openAgenda(), 0)).matches("(?s).*9:00 AM.*Early talk.*09:30 AM.*Opening keynote.*02:00 PM.*"));
    }

    @Test
    public void aRequestThatFailsAfterOneThatWorkedSaysItFailed() throws Exception {
        View page = page(openAgenda(), 0);
        box(page, "Skin care workshop").performClick();
        Driver.until(() -> "Your request for Skin care workshop is sent".equals(Driver.toast()));
        // Removing the array makes the server fail the next request.
        server.data.remove("agenda_requests"); // the server fails
        box(page, "Opening keynote").performClick();
        // Counting toasts marks a new toast even when its text repeats, as the third one's does.
        Driver.until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Meeting  not added.", Driver.toast());
        server.data.getJSONArray("agenda_sessions").remove(0); // the server answers 0: no such session
        box(page, "Patient safety panel").performClick();
        Driver.until(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("Meeting  not added.", Driver.toast());
    }

    @Test
    public void aDaysPageKeepsItsDateWhenAnotherAgendaIsMade() throws Exception {
        EventAgendaActivity agenda = openAgenda();
        // The first agenda stays open while a second one is built after the first day is removed
        // from the data.
        server.data.getJSONArray("agenda_days").remove(0);
        openAgenda(); // its third page is for 2016-11-26
        // page(agenda, 2) reads the first agenda, whose third day is still the one with the
        // posters. Each page must keep the date it was made with.
        assertTrue(texts(page(agenda, 2)).contains("Research posters"));
    }

    @Test
    public void myAgendaSaysSoWhenNothingIsAskedFor() throws Exception {
        MyAgendaActivity mine = fromDashboard("My agenda");
        // With no request stored for user 2, the list shows its empty message.
        Driver.until(() -> Driver.show(mine).contains("No sessions in your agenda"));
    }

    @Test
    public void sessionDetailsShowTheSessionAndItsItemsAndSendTheRequest() throws Exception {
        WedSessionDetailsActivity details = openKeynote();
        String shown = Driver.show(details);
        for (String text : new String[] { "Opening keynote", "Welcome and the year in review", "Hall A", "2016-11-23",
                "09:30 AM", "10:30 AM", "Welcome address", "Dr. Meera Iyer", "The year in review" }) {
            // Each text is passed as the assertion message, so a failure names the text that is
            // missing.
            assertTrue(text, shown.contains(text));
        }
        Button send = (Button) Driver.view(details, "btnsendmetting");
        assertTrue(send.isEnabled());
        Driver.click(details, "btnsendmetting");
        // The button turning disabled marks the end of the request; its label then says the
        // request is pending.
        Driver.until(() -> !send.isEnabled());
        assertEquals("Meetting Request is Pending", send.getText().toString().trim());
        assertAsked("2");

        // Asked for already: the button says so when the screen opens again
        WedSessionDetailsActivity again = Driver.launch(details.getIntent());
        // A new screen from the same intent must disable the button on its own load, not because
        // of the earlier click.
        Driver.until(() -> !Driver.view(again, "btnsendmetting").isEnabled());
        assertTrue(Driver.show(again).contains("Meetting Request is Pending"));
    }

    @Test
    public void aSessionRequestThatFailsIsNotTakenAsSent() throws Exception {
        WedSessionDetailsActivity details = openKeynote();
        // Without agenda_requests the server fails the request, and the button must stay enabled.
        server.data.remove("agenda_requests");
        Driver.click(details, "btnsendmetting");
        Driver.until(() -> "Agenda request not sent Successfully.".equals(Driver.toast()));
        assertTrue(Driver.view(details, "btnsendmetting").isEnabled());
    }
}
