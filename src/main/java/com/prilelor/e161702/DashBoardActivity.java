/*
 * Builds the home screen's buttons at runtime, and each one passes the stored user id to its
 * section. onCreate first checks the "isOtp" flag in the session preferences and sends the user to
 * verification when it is "false". Otherwise it reads u_id and calls entry once per section, in
 * the order the buttons appear, each call adding one button to the dashboard_entries layout.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The hub: one entry per section of the event, each starting that section's screen with the
 * user's u_id.
 */
public class DashBoardActivity extends Activity {

	SharedPreferences spref;
	String userid;
	LinearLayout entries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		spref = getSharedPreferences("session", MODE_PRIVATE);
		// A login that still waits for its mailed code goes back to the code screen.
		if (spref.getString("isOtp", "true").equals("false")) {
			startActivity(new Intent(DashBoardActivity.this, VerificationCodeActivity.class));
			finish();
			// Returning after finish means this instance never sets its layout or builds the
			// entries. A missing flag defaults to "true", so it does not redirect.
			return;
		}
		setContentView(R.layout.dashboard_activity);
		// u_id can be null when it was never saved, and null is then passed on as the extra.
		userid = spref.getString("u_id", null);
		entries = (LinearLayout) findViewById(R.id.dashboard_entries);
		entry("Event details", DetailsEventActivity.class);
		entry("Agenda", EventAgendaActivity.class);
		entry("My agenda", MyAgendaActivity.class);
		entry("Who is here", WhoishereActivity.class);
		entry("Meeting tool", MeetingToolActivity.class);
		entry("Polls", PollAndEventActivity.class);
		entry("Sponsors", SponserActivity.class);
		entry("Organising committee", OrganizationTeam_Activity.class);
		entry("Documents", Document_Sharing_Activity.class);
		entry("Media gallery", MediaGalleryActivity.class);
		entry("My profile", MyProfileNewActivity.class);
		entry("Terms", Privacy_PolicyActivity.class);
	}

	/**
	 * The listener captures the target screen but reads userid from the field at click time.
	 */
	private void entry(String label, final Class<?> screen) {
		Button button = new Button(this);
		button.setText(label);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(DashBoardActivity.this, screen);
				i.putExtra("u_id", userid);
				startActivity(i);
			}
		});
		entries.addView(button);
	}
}
