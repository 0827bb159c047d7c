/*
 * Exercises the meeting tool through Robolectric, with a fresh ReplacementServer and a session
 * holding u_id 2 written before each test. The screen's ViewPager shows free slots first and
 * approved meetings once tab Tab1 is selected. Each page's ListView is read through list and
 * subjects after it has loaded. Sending a request brings up a new screen, so tests take it from
 * Driver.follow. Other tests change the server's meetingrequests so that a request is refused or
 * fails, or so that nothing is left free.
 */
package com.prilelor.e161702;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.prilelor.e161702.adapter.EventAgendaPageAdapter;
import com.prilelor.e161702.model.ApprovedFragmentModel;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import replacement.Driver;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MeetingToolTest {

    private ReplacementServer server;

    @Before
    public void logInAsBen() throws Exception {
        server = ReplacementServer.start();
        // commit writes synchronously, so the session is in place before any screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit().putString("u_id", "2").commit();
    }

    private static MeetingToolActivity open() throws Exception {
        DashBoardActivity dashboard = Driver.launch(DashBoardActivity.class);
        Driver.click(dashboard, "Meeting tool");
        return Driver.follow();
    }

    /** Robolectric's TabHost keeps its tabs out of the view tree: this picks one as its tap would. */
    private static void tab(MeetingToolActivity tool, String tag) {
        ((TabHost) tool.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
    }

    /** The list of the page that the pager shows, once loaded. */
    private static ListView list(MeetingToolActivity tool) {
        ViewPager pager = (ViewPager) tool.findViewById(R.id.viewpager);
        // The list belongs to the current page's fragment view, so it follows whichever tab was
        // last selected.
        View page = ((EventAgendaPageAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        ListView list = (ListView) page.findViewById(R.id.listview);
        // Returns once the list has items and laid-out rows, or once the page shows its no-data
        // text; an empty page therefore returns a list whose count is 0.
        Driver.until(() -> list.getCount() > 0 && list.getChildCount() > 0 || page.findViewById(R.id.txtnodata).isShown());
        return list;
    }

    private static List<String> subjects(MeetingToolActivity tool) {
        ListView list = list(tool);
        List<String> subjects = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Reads the adapter's model objects, not the row views, so every item counts even when
            // its row is not laid out.
            subjects.add(((ApprovedFragmentModel) list.getItemAtPosition(i)).getem_subject());
        }
        return subjects;
    }

    /** Taps the first approved meeting's arrow, and gives the intent that it starts. */
    private static Intent approvedArrowsIntent() throws Exception {
        MeetingToolActivity tool = open();
        tab(tool, "Tab1");
        // Called only for its wait, so the arrow is clicked after the approved rows exist.
        list(tool);
        Driver.click(tool, "btnRightArrow");
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void sendRequest(MeetingToolActivity tool, int row) {
        // row indexes laid-out child rows, not adapter positions.
        list(tool).getChildAt(row).findViewById(R.id.btnsendrequested).performClick();
    }

    @Test
    public void askingForAFreeSlotMovesItToTheApprovedMeetings() throws Exception {
        MeetingToolActivity tool = open();
        assertEquals(asList("Skin care products", "Surgical gloves", "Patient education"), subjects(tool));
        sendRequest(tool, 0);
        MeetingToolActivity again = Driver.follow();
        assertEquals("Request submitted Successfully", Driver.toast());
        // The requested slot leaves the free list while the others keep their order, and it then
        // appears in the approved list after the meeting already approved.
        assertEquals(asList("Surgical gloves", "Patient education"), subjects(again));
        tab(again, "Tab1");
        assertEquals(asList("Clinic software", "Skin care products"), subjects(again));
    }

    @Test
    public void theFreeSlotsReachTheShownListOnlyWithTheirAnswer() throws Exception {
        // The requests run here, so their answers are read before the main thread takes them.
        List<Runnable> tasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        MeetingToolActivity tool = Driver.launch(MeetingToolActivity.class);
        ViewPager pager = (ViewPager) tool.findViewById(R.id.viewpager);
        ListView shown = (ListView) ((EventAgendaPageAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.listview);
        for (Runnable task : tasks) {
            task.run();
        }
        // ListView keeps its own item count, refreshed from its adapter when notified or laid out;
        // equal counts show that the loaded slots were handed to the shown list and not only put
        // into the adapter.
        assertEquals(shown.getCount(), shown.getAdapter().getCount());
        assertEquals(3, subjects(tool).size());
    }

    @Test
    public void aSlotRowOpensItsDetails() throws Exception {
        MeetingToolActivity tool = open();
        list(tool);
        Driver.click(tool, "Surgical gloves");
        String details = Driver.show(Driver.follow());
        // The details text must show subject, date, time range, place and description on
        // consecutive lines, in that order.
        assertTrue(details, details.contains("Surgical gloves\n21-11-2015\n11:00 AM to 11:30 AM\nStall 7\nFitting and sizes\n"));
    }

    @Test
    public void theApprovedMeetingsArrowStartsTheCalendarsInsert() throws Exception {
        Intent insert = approvedArrowsIntent();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals("Clinic software", insert.getStringExtra(CalendarContract.Events.TITLE));
    }

    @Test
    public void theApprovedMeetingsArrowPassesItsStartAndEndAsMillis() throws Exception {
        Intent insert = approvedArrowsIntent();
        // Clinic software: 22-11-2015, 04:00 PM to 04:30 PM
        assertEquals(new GregorianCalendar(2015, 10, 22, 16, 0).getTimeInMillis(),
                insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // GregorianCalendar months are zero-based, so month 10 is the eleventh month. Both
        // expected values use the default time zone and differ by 30 minutes, which is 1800000 ms.
        assertEquals(new GregorianCalendar(2015, 10, 22, 16, 30).getTimeInMillis(),
                insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void aRequestThatGetsNoAnswerAfterOneThatWentThroughIsNotSubmitted() throws Exception {
        MeetingToolActivity tool = open();
        sendRequest(tool, 0);
        Driver.follow();
        // the server fails on the next request, so the app gets no answer
        server.data.put("meetingrequests", JSONObject.NULL);
        sendRequest(tool, 1);
        // The progress dialog closing marks that the failed request has been handled.
        Driver.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Request not submitted  Successfully", Driver.toast());
        // No new screen may follow: the earlier success must not carry over to this request.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aSlotTakenMeanwhileIsRefused() throws Exception {
        MeetingToolActivity tool = open();
        list(tool);
        JSONArray requests = server.data.getJSONArray("meetingrequests");
        // Another attendee takes slot 1 on the server after the free list has loaded, so the
        // screen still offers it.
        requests.put(new JSONObject().put("user_id", "1").put("slot_id", "1"));
        sendRequest(tool, 0);
        Driver.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The two seeded requests plus the one added above make 3, so no request was added for the
        // taken slot.
        assertEquals(3, requests.length());
    }

    @Test
    public void withNothingFreeOrApprovedBothTabsSaySo() throws Exception {
        // With slots 1 to 5 all held by attendee 1, attendee 2 is expected to see nothing free and
        // nothing approved, so each list returns empty once its no-data text shows.
        server.data.put("meetingrequests", new JSONArray("[{user_id:1,slot_id:1},{user_id:1,slot_id:2},"
                + "{user_id:1,slot_id:3},{user_id:1,slot_id:4},{user_id:1,slot_id:5}]"));
        MeetingToolActivity tool = open();
        assertEquals(asList(), subjects(tool));
        tab(tool, "Tab1");
        assertEquals(asList(), subjects(tool));
    }
}
