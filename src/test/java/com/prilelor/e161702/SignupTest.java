/*
 * Robolectric tests of signing up, each against its own ReplacementServer: opening the terms from
 * the dashboard and from sign-up, registering a new attendee and then logging in with the same
 * details, and refusing a bad e-mail, a short phone number and an address that is already
 * registered. The signUp helper fills every field of the form and submits it, returning the screen
 * so that field errors can be read. The tests then check the server's stored users and its
 * unencrypted list directly, besides the toasts and the activities that get started.
 */
package com.prilelor.e161702;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.Driver;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {

	private ReplacementServer server;

	@Before
	public void startServer() throws Exception {
		server = ReplacementServer.start();
	}

	@Test
	public void termsFromTheDashboardShowTheSeededTextAndLeadToSignUpAndBack() throws Exception {
		// Puts a logged-in, OTP-verified session for user 2 into the "session" preferences; commit
		// writes them synchronously, so they are in place before the dashboard launches.
		RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
				.putString("u_id", "2").putString("isLoggedin", "true").putString("isOtp", "true").commit();
		DashBoardActivity dashboard = Driver.launch(DashBoardActivity.class);
		Driver.click(dashboard, "Terms");
		Privacy_PolicyActivity terms = Driver.follow();
		TextView detail = (TextView) Driver.view(terms, "detail");
		// The terms text arrives asynchronously, so the test waits until the view holds any text
		// before reading it.
		Driver.until(() -> detail.getText().length() > 0);
		String shown = detail.getText().toString();
		assertTrue(shown, shown.startsWith("Terms of use") && shown.contains("Be on time for the sessions you book."));
		// No "<" left in the text shows that the markup was rendered, not displayed raw.
		assertTrue(shown, !shown.contains("<"));

		// Back from terms must lead to the sign-up screen, even though the terms were opened from
		// the dashboard.
		Driver.click(terms, "imgback");
		SignupActivity signup = Driver.follow();
		Driver.click(signup, "Terms");
		assertTrue(Driver.follow() instanceof Privacy_PolicyActivity);
	}

	/**
	 * Fields are found by their view id names and the button by its text; no gender is chosen, so
	 * the stored u_gender checked later is the form's default.
	 */
	private SignupActivity signUp(String email, String phone) throws Exception {
		SignupActivity signup = Driver.launch(SignupActivity.class);
		Driver.type(signup, "editFirstname", "Chen");
		Driver.type(signup, "editlastname", "Li");
		Driver.type(signup, "editemail", email);
		Driver.type(signup, "editusername", "chen");
		Driver.type(signup, "editphone", phone);
		Driver.type(signup, "editDOB", "2-7-1990");
		Driver.click(signup, "Sign up");
		return signup;
	}

	@Test
	public void newAttendeeSignsUpAndCanThenLogIn() throws Exception {
		signUp("chen.li@example.com", "9988776655");
		LoginActivity login = Driver.follow();
		assertEquals("You are registered: log in with your e-mail and phone", Driver.toast());
		JSONObject user = server.find("users", "email", "chen.li@example.com");
		assertEquals("Li", user.getString("u_lastname"));
		assertEquals("2-7-1990", user.getString("u_dob"));
		assertEquals("Male", user.getString("u_gender"));
		// The sign-up request must not be among those the server recorded in unencrypted.
		assertFalse(server.unencrypted.contains("signup"));

		Driver.type(login, "editEmail_id", "chen.li@example.com");
		Driver.type(login, "editMobileNumber", "9988776655");
		Driver.click(login, "btnNext");
		assertTrue(Driver.follow() instanceof VerificationCodeActivity);
		// Logging in must save the new user's server-assigned u_id into the session preferences.
		assertEquals(user.getString("u_id"), login.getSharedPreferences("session", 0).getString("u_id", null));
	}

	@Test
	public void badOrAlreadyRegisteredDetailsAreRefused() throws Exception {
		// "chen.li@" has no domain, so the form must refuse it, with the error set on the e-mail
		// field.
		SignupActivity signup = signUp("chen.li@", "9988776655");
		assertEquals("Enter Valid Email address", String.valueOf(((EditText) Driver.view(signup, "editemail")).getError()));
		// "99887" has only five digits, so the phone field carries the error.
		signup = signUp("chen.li@example.com", "99887");
		assertEquals("Enter Valid Mobile number", String.valueOf(((EditText) Driver.view(signup, "editphone")).getError()));

		// The user count is taken before the duplicate attempt, so the check below proves nothing
		// was added.
		int registered = server.data.getJSONArray("users").length();
		signUp("Ben.Okafor@example.com", "9988776655");
		Driver.until(() -> Driver.toast() != null);
		assertEquals("This e-mail is already registered", Driver.toast());
		assertEquals(registered, server.data.getJSONArray("users").length());
		// After the refusals, no activity is left started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
