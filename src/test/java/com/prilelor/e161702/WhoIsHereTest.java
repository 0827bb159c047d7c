/*
 * Robolectric tests of WhoishereActivity, whose two fragment tabs list attendees (0) and speakers
 * (1) from a ReplacementServer, with Ben's login and chat details in the session preferences. The
 * open helper launches the screen with a given intent, either empty or shaped like a chat push,
 * and waits until both lists have rows; list, page, rows and like reach into the fragments' views.
 * The tests cover paging through a Load More footer, searching, liking a speaker, opening comments
 * and chats, the dialogs left showing, a recycled row's picture load and the marker that a chat
 * push puts on the sender's row.
 */
package com.prilelor.e161702;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.prilelor.e161702.chat.Chatone;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import replacement.Driver;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class WhoIsHereTest {

    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
        // what the login saved for Ben
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
                .putString("u_id", "2").putString("u_username", "ben").putString("u_qbchatid", "1002")
                .putString("u_qbloginid", "ben").putString("u_qbpassword", "ben-chat").commit();
    }

    /** The screen, as the dashboard or the chat push opens it, once both lists have come. */
    private static WhoishereActivity open(Intent intent) throws Exception {
        // setClass replaces whatever component the intent had, so callers pass only extras or a
        // started intent.
        intent.setClass(RuntimeEnvironment.getApplication(), WhoishereActivity.class);
        WhoishereActivity screen = Driver.launch(intent);
        // Both tabs load separately, so both lists must have rows before the screen is returned.
        Driver.until(() -> rows(list(screen, 0)) > 0 && rows(list(screen, 1)) > 0);
        return screen;
    }

    /** The list of a tab: 0 the attendees, 1 the speakers. */
    private static ListView list(WhoishereActivity screen, int tab) {
        return (ListView) page(screen, tab).findViewById(R.id.listview);
    }

    private static View page(WhoishereActivity screen, int tab) {
        // Relies on the fragment manager listing the fragments in tab order; getView is null until
        // a fragment's view exists.
        return screen.getSupportFragmentManager().getFragments().get(tab).getView();
    }

    private static int rows(ListView list) {
        // getCount includes the Load More footer: five attendees and a footer give 6 - 1 = 5 rows.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getFooterViewsCount();
    }

    /** The drawable the like icon of that speaker row shows. */
    private static int like(WhoishereActivity screen, int row) {
        View icon = list(screen, 1).getChildAt(row).findViewById(R.id.btnLike);
        // A speaker's like state is read from the resource its like icon's background was created
        // from.
        return shadowOf(icon.getBackground()).getCreatedFromResId();
    }

    @Test
    public void attendeesComePageByPageFromTheDashboardUntilTheLast() throws Exception {
        LoginActivity login = Driver.launch(LoginActivity.class);
        Driver.type(login, "editEmail_id", "ben.okafor@example.com");
        Driver.type(login, "editMobileNumber", "9123456780");
        Driver.click(login, "btnNext");
        DashBoardActivity dashboard = Driver.follow();
        Driver.click(dashboard, "Who is here");
        // The dashboard's started intent is launched again through open, so the screen gets
        // exactly the extras the dashboard gave it.
        WhoishereActivity screen = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListView attendees = list(screen, 0);
        assertEquals(5, rows(attendees));
        // Scrolling to the last position lays out the footer, so it becomes the last child below.
        attendees.setSelection(attendees.getCount() - 1);
        Driver.step();
        // The footer view is taken before the click, so its visibility can be checked once the
        // last page has come.
        View more = attendees.getChildAt(attendees.getChildCount() - 1);
        Driver.click(screen, "Load More");
        Driver.until(() -> rows(attendees) != 5);
        assertEquals(6, rows(attendees));
        // Six attendees in all: the second page brings one, and the footer must then be hidden.
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void theNextPageReachesTheShownListOnlyWithItsAnswer() throws Exception {
        ListView attendees = list(open(new Intent()), 0);
        attendees.setSelection(attendees.getCount() - 1);
        Driver.step();
        // The request runs here, so its answer is read before the main thread takes it.
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTask work is queued instead of run, so only the request's background part runs, on
        // the next line.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        attendees.getChildAt(attendees.getChildCount() - 1).performClick();
        tasks.get(0).run();
        // The ListView's item count must still match its adapter's, which holds only if the
        // background part did not change the shown data.
        assertEquals(attendees.getCount(), attendees.getAdapter().getCount());
    }

    @Test
    public void typingWhenNoOtherAttendeeCameLeavesTheScreenSayingSo() throws Exception {
        // With no users on the server, the attendee tab shows its no-data text.
        server.data.put("users", new JSONArray());
        WhoishereActivity screen = Driver.launch(new Intent(RuntimeEnvironment.getApplication(), WhoishereActivity.class));
        Driver.until(() -> page(screen, 0).findViewById(R.id.txtnodata).isShown());
        ((EditText) page(screen, 0).findViewById(R.id.txtsearch)).setText("ra");
        // Typing a search while the list is empty must leave the no-data text showing.
        assertTrue(page(screen, 0).findViewById(R.id.txtnodata).isShown());
    }

    @Test
    public void searchShowsOnlyTheMatchingAttendees() throws Exception {
        WhoishereActivity screen = open(new Intent());
        ((EditText) page(screen, 0).findViewById(R.id.txtsearch)).setText("ra");
        // The adapter is kept so the wait below can see the search set a new one.
        ListAdapter filtered = list(screen, 0).getAdapter();
        page(screen, 0).findViewById(R.id.imgserach).performClick();
        Driver.until(() -> list(screen, 0).getAdapter() != filtered);
        Driver.step();
        // Two rows: "ra" is in "Grace Mensah", and in "Asha Rao" only if case is ignored; "Chen
        // Wei" has no match.
        assertEquals(2, rows(list(screen, 0)));
        String shown = Driver.show(screen);
        assertTrue(shown.contains("Asha Rao") && shown.contains("Grace Mensah") && !shown.contains("Chen Wei"));
    }

    @Test
    public void likedSpeakerShowsLikedAlsoWhenTheListComesAgain() throws Exception {
        WhoishereActivity screen = open(new Intent());
        list(screen, 1).getChildAt(0).findViewById(R.id.btnLike).performClick();
        Driver.until(() -> "Liked Successfully".equals(Driver.toast()));
        Driver.step();
        // Only the liked first speaker changes to the liked icon; the third row keeps like_up.
        assertEquals(R.drawable.likes, like(screen, 0));
        assertEquals(R.drawable.like_up, like(screen, 2));
        // The server stores the liking user's id, Ben's "2", under speaker es_id 1.
        assertEquals("[\"2\"]", server.find("speakers", "es_id", "1").getJSONArray("likes").toString());
        // A freshly opened screen must show the like from the server's data.
        assertEquals(R.drawable.likes, like(open(new Intent()), 0));
    }

    @Test
    public void speakersCommentsOpen() throws Exception {
        WhoishereActivity screen = open(new Intent());
        list(screen, 1).getChildAt(0).findViewById(R.id.btnchat).performClick();
        Comment_List_layout comments = Driver.follow();
        assertEquals("1", comments.getIntent().getStringExtra("sid"));
        Driver.until(() -> Driver.show(comments).contains("Loved the case studies."));
        String shown = Driver.show(comments);
        assertTrue(shown.contains("Asha Rao") && shown.contains("Clear and practical talk."));
        // This comment text must not be listed for this speaker.
        assertFalse(shown.contains("Please share the slides."));
    }

    @Test
    public void tappingAnAttendeeOrASpeakersChatIconOpensTheChatWithThem() throws Exception {
        WhoishereActivity screen = open(new Intent());
        Driver.click(screen, "Chen Wei");
        Chatone chat = Driver.follow();
        // Here opponentId is an int extra, whereas the push path passes it as a String.
        assertEquals(1003, chat.getIntent().getIntExtra("opponentId", 0));
        assertTrue(Driver.show(chat).contains("Chen Wei"));

        // A speaker's chat icon passes the speaker's chat id and picture URL to the chat screen.
        list(screen, 1).getChildAt(0).findViewById(R.id.imgchat).performClick();
        Chatone speaker = Driver.follow();
        assertEquals(2001, speaker.getIntent().getIntExtra("opponentId", 0));
        assertEquals("http://events.example/files/speaker1.png", speaker.getIntent().getStringExtra("userimage"));
    }

    @Test
    public void aSpeakersChatLeavesNoSpinnerOpen() throws Exception {
        WhoishereActivity screen = open(new Intent());
        list(screen, 1).getChildAt(0).findViewById(R.id.imgchat).performClick();
        Driver.follow();
        list(screen, 1).getChildAt(1).performClick();
        Driver.follow();
        // Neither way of opening a speaker's chat may leave a progress dialog showing.
        assertEquals(0, Driver.dialogs(screen).size());
    }

    @Test
    public void aFailedChatLoginLeavesOnlyItsError() throws Exception {
        // Without the chat password, the chat login fails.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit().remove("u_qbpassword").commit();
        WhoishereActivity screen = open(new Intent());
        Driver.click(screen, "Chen Wei");
        Driver.until(() -> Driver.show(screen).contains("chat login errors"));
        // Exactly one dialog must remain: the error, with no progress dialog left behind it.
        assertEquals(1, Driver.dialogs(screen).size());
    }

    @Test
    public void aRowReusedForAnAttendeeWithoutPictureDropsTheEarlierPicturesLoad() throws Exception {
        WhoishereActivity screen = open(new Intent());
        ListView attendees = list(screen, 0);
        View row = attendees.getChildAt(0);
        // Asha's picture loads anew into her row, which goes to Chen, who has none, meanwhile
        Picasso.with(screen).invalidate("http://events.example/files/avatar1.png");
        attendees.getAdapter().getView(0, row, attendees);
        // The same row view is now bound to Chen, who has no picture.
        attendees.getAdapter().getView(1, row, attendees);
        // Pending loads get time to finish; any that still lands in the row would replace the
        // placeholder.
        for (int i = 0; i < 20; i++) {
            Driver.step();
        }
        ImageView picture = (ImageView) row.findViewById(R.id.sfa_imgspeaker);
        // The usertest placeholder must remain, so Asha's late load must have been dropped.
        assertEquals(R.drawable.usertest, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void chatPushMarksTheSendersRow() throws Exception {
        Intent push = new Intent();
        // opponentId is passed as a String, with name and user_id, as the chat push's content
        // intent carries them.
        push.putExtra("opponentId", "1004");
        push.putExtra("user_id", "4");
        push.putExtra("name", "Divya Nair");
        String shown = Driver.show(open(push));
        assertTrue(shown.contains("Divya Nair\n9000000004\nNew message\n"));
        // The marker must appear only once, on the sender's row.
        assertEquals(shown.indexOf("New message"), shown.lastIndexOf("New message"));
    }
}
