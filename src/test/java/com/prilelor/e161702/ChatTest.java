/*
 * Robolectric tests of the one-to-one chat screen Chatone and of ChatService, run with
 * ReplacementServer started. Before each test, Asha's saved login (user 1, chat id 1001) is put in
 * the "session" preferences. The helpers sign in to chat with that login and open the chat with
 * Ben (chat id 1002) from an intent like the attendee list's. Tests type and send through Driver,
 * then check the messages shown, the push events QBMessages keeps, the sign-in state, and whether
 * a closed screen can be collected.
 */
package com.prilelor.e161702;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.prilelor.e161702.chat.ChatService;
import com.prilelor.e161702.chat.Chatone;
import com.quickblox.core.QBEntityCallbackImpl;
import com.quickblox.messages.QBMessages;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.users.model.QBUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import replacement.Driver;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void startServer() throws Exception {
        ReplacementServer.start();
        // what the login saved for Asha (u_qbchatid 1001)
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
                .putString("u_id", "1").putString("u_username", "asha").putString("u_qbchatid", "1001")
                .putString("u_qbloginid", "asha").putString("u_qbpassword", "asha-chat").commit();
    }

    /** Signs in to chat with the saved login, as the attendee list does; the errors, or none. */
    private static List<String> signIn(String login, String password) {
        List<String> answer = new ArrayList<>();
        // A one-element array lets the anonymous callback set the flag; a plain local would have
        // to be effectively final.
        boolean[] done = {false};
        QBUser user = new QBUser();
        user.setLogin(login);
        user.setPassword(password);
        // Prepares the chat service for the application before getInstance is used.
        ChatService.initIfNeed(RuntimeEnvironment.getApplication());
        ChatService.getInstance().login(user, new QBEntityCallbackImpl() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(List errors) {
                answer.addAll(errors);
                done[0] = true;
            }
        });
        // Holds the test until either callback has run.
        Driver.until(() -> done[0]);
        return answer;
    }

    /** Opens the chat with Ben (u_qbchatid 1002) as the attendee list does, its history loaded. */
    private static Chatone chatWithBen() throws Exception {
        Chatone chat = Driver.launch(chatWithBenIntent());
        Driver.until(() -> messages(chat).getAdapter() != null);
        return chat;
    }

    private static Intent chatWithBenIntent() {
        // Fails at once, listing the errors, if the sign-in did not succeed.
        assertEquals(new ArrayList<String>(), signIn("asha", "asha-chat"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Chatone.class);
        intent.putExtra("opponentId", 1002);
        intent.putExtra("name", "Ben Okafor");
        intent.putExtra("userimage", "http://events.example/files/avatar2.png");
        return intent;
    }

    private static ListView messages(Chatone chat) {
        return (ListView) Driver.view(chat, "messagesContainer");
    }

    @Test
    public void sentMessageShowsIsKeptAndGoesToTheOpponentAsAPush() throws Exception {
        Chatone chat = chatWithBen();
        assertTrue(Driver.show(chat).contains("Ben Okafor"));
        // nanoTime makes the text unique, so finding it later proves this send rather than an
        // older message in the history.
        String text = "See you at the keynote " + System.nanoTime();
        Driver.type(chat, "messageEdit", text);
        Driver.click(chat, "chatSendButton");
        Driver.until(() -> Driver.show(chat).contains(text));

        // The newest recorded event is taken as the push for this send, and it must go to Ben's
        // chat id alone.
        QBEvent push = QBMessages.getEvents().get(QBMessages.getEvents().size() - 1);
        assertEquals("1002", push.getUserIds().toString());
        JSONObject payload = new JSONObject(push.getMessage());
        // The payload carries "asha:" and the text, the screen to open, and the sender's chat id
        // 1001.
        assertEquals("asha:" + text, payload.getString("message"));
        assertEquals("chat", payload.getString("screen"));
        assertEquals("1001", payload.getString("qb_id"));

        // Opening the chat again must show the message from its history.
        Chatone again = chatWithBen();
        Driver.until(() -> Driver.show(again).contains(text));
    }

    @Test
    public void messageSentOnAChatOpenedWithoutItsSessionIsShown() throws Exception {
        Intent intent = chatWithBenIntent();
        // The screen is opened after the chat session has ended, and a sent message must still be
        // shown.
        ChatService.getInstance().logout();
        Chatone chat = Driver.launch(intent);
        Driver.type(chat, "messageEdit", "Hello Ben");
        Driver.click(chat, "chatSendButton");
        Driver.until(() -> Driver.show(chat).contains("Hello Ben"));
    }

    @Test
    public void closedChatScreenIsLetGoAfterItsSends() throws Exception {
        // setup() takes the activity through create, start and resume, and the test keeps the
        // controller so that it can destroy the activity itself.
        ActivityController<Chatone> screen = Robolectric.buildActivity(Chatone.class, chatWithBenIntent()).setup();
        for (String text : new String[] { "One", "Two" }) {
            Driver.type(screen.get(), "messageEdit", text);
            Driver.click(screen.get(), "chatSendButton");
        }
        WeakReference<Chatone> closed = new WeakReference<>(screen.get());
        screen.pause().stop().destroy();
        // Dropping the controller, which holds the activity, leaves the weak reference as the
        // test's only link to the screen.
        screen = null;
        // The wait asks for garbage collection until the screen is gone, so anything still holding
        // it after its two sends keeps the wait going.
        Driver.until(() -> {
            System.gc();
            return closed.get() == null;
        });
    }

    @Test
    public void emptyMessageSendsNothing() throws Exception {
        Chatone chat = chatWithBen();
        int shown = messages(chat).getCount();
        int pushes = QBMessages.getEvents().size();
        Driver.click(chat, "chatSendButton");
        // Lets posted work run before the counts are compared with those taken before the empty
        // send.
        Driver.step();
        assertEquals(shown, messages(chat).getCount());
        assertEquals(pushes, QBMessages.getEvents().size());
    }

    @Test
    public void backLogsOutOfChatAndReturnsToTheAttendeeList() throws Exception {
        // onBackPressed is called directly; it must end the chat session and start the attendee
        // list.
        chatWithBen().onBackPressed();
        assertFalse(ChatService.getInstance().isLoggedIn());
        assertEquals(WhoishereActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatScreenComingBackWithoutItsSessionSignsInAgain() {
        ActivityController<Chatone> chat = Robolectric.buildActivity(Chatone.class, chatWithBenIntent()).setup();
        // Logging out while the screen is shown, then pausing and resuming it, must bring the
        // sign-in back.
        ChatService.getInstance().logout();
        chat.pause().resume();
        Driver.until(() -> ChatService.getInstance().isLoggedIn());
    }

    @Test
    public void chatSignInWithAnEmptyLoginIsRefused() {
        // An empty login must produce exactly one error.
        assertEquals(1, signIn("", "asha-chat").size());
    }
}
