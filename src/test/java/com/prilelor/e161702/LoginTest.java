/*
 * Exercises sign-in through Robolectric against a fresh ReplacementServer. The login screen sends
 * an e-mail and a phone number; an unconfirmed attendee then gets a code in the server's mailbox,
 * while a confirmed one goes straight to the dashboard. logIn fills in and submits the form and
 * returns that same screen, so callers take the screen it started from Driver.follow. Refusals are
 * checked through field errors, toasts and the absence of any started activity.
 */
package com.prilelor.e161702;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.Driver;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
    }

    private LoginActivity logIn(String email, String phone) throws Exception {
        LoginActivity login = Driver.launch(LoginActivity.class);
        Driver.type(login, "editEmail_id", email);
        Driver.type(login, "editMobileNumber", phone);
        Driver.click(login, "btnNext");
        return login;
    }

    private String mailedCode(String email) {
        JSONObject mailbox = server.data.optJSONObject("mailbox");
        // The code exists only once the login request has been handled, so the read waits for the
        // mailbox key.
        Driver.until(() -> mailbox.has(email));
        return mailbox.optString(email);
    }

    @Test
    public void newAttendeeEntersTheMailedCodeAndReachesTheDashboard() throws Exception {
        logIn("asha.rao@example.com", "9876543210");
        VerificationCodeActivity code = Driver.follow();
        Driver.type(code, "editOTPCode", mailedCode("asha.rao@example.com"));
        Driver.click(code, "btnAuthenticate");
        DashBoardActivity dashboard = Driver.follow();
        assertEquals("1", dashboard.getIntent().getStringExtra("u_id"));
        // Neither request name may appear among what the server received unencrypted.
        assertFalse(server.unencrypted.contains("loginuser") || server.unencrypted.contains("authenticateuser"));
    }

    @Test
    public void confirmedAttendeeGoesStraightToTheDashboard() throws Exception {
        logIn("ben.okafor@example.com", "9123456780");
        DashBoardActivity dashboard = Driver.follow();
        assertEquals("2", dashboard.getSharedPreferences("session", 0).getString("u_id", null));
        // A confirmed attendee skips the code step, so there is no mailbox entry for that address;
        // optString with a null default gives null for a missing key.
        assertNull(server.data.optJSONObject("mailbox").optString("ben.okafor@example.com", null));
    }

    @Test
    public void theUsernameThatTheServerGivesIsKept() throws Exception {
        logIn("ben.okafor@example.com", "9123456780");
        DashBoardActivity dashboard = Driver.follow();
        assertEquals("ben", dashboard.getSharedPreferences("session", 0).getString("username", null));
    }

    @Test
    public void loginWaitingForItsCodeReturnsToTheCodeScreen() throws Exception {
        logIn("asha.rao@example.com", "9876543210");
        Driver.follow();
        Driver.launch(LoginActivity.class);
        // The relaunched login screen is expected to start another screen at once while a code is
        // still pending; launching that intent must lead on to the code screen.
        Driver.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        VerificationCodeActivity code = Driver.follow();
        assertTrue(code.findViewById(R.id.editOTPCode).isShown());
    }

    @Test
    public void badEmailsAndPhonesAreRefusedOnTheScreen() throws Exception {
        assertEquals("Enter E-mail Address..!", error(logIn("", "9876543210"), R.id.editEmail_id));
        assertEquals("Enter Valid Email address", error(logIn("asha.rao@", "9876543210"), R.id.editEmail_id));
        assertEquals("Enter Valid Mobile number", error(logIn("asha.rao@example.com", "98765"), R.id.editMobileNumber));
        // None of the three refused inputs may start any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static String error(LoginActivity login, int field) {
        // String.valueOf turns a missing error into the text "null", so the assertion fails with a
        // message instead of a NullPointerException.
        return String.valueOf(((EditText) login.findViewById(field)).getError());
    }

    @Test
    public void unknownAttendeeIsRefusedWithTheServersMessage() throws Exception {
        logIn("nobody@example.com", "9876543210");
        Driver.until(() -> Driver.toast() != null);
        assertEquals("No attendee is registered with this e-mail and phone", Driver.toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        logIn("asha.rao@example.com", "9876543210");
        VerificationCodeActivity code = Driver.follow();
        String right = mailedCode("asha.rao@example.com");
        // Chooses a code that surely differs from the mailed one: 000000, unless that was the code
        // mailed, and then 111111.
        Driver.type(code, "editOTPCode", right.equals("000000") ? "111111" : "000000");
        Driver.click(code, "btnAuthenticate");
        Driver.until(() -> "OTP code not match".equals(Driver.toast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
