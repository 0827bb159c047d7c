/*
 * Fills the slot screen's text views from the extras of the intent that opened it, joining the
 * start and end times into one line.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * One meeting slot, as the free-slots row that opened it passes it on: subject, date, times,
 * place and description.
 */
public class Available_Details extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.available_details);
		// The screen has to be started with a bundle, since the extras are read straight away. A
		// missing key shows as null, so a slot with no end time reads "10:00 to null".
		Bundle extras = getIntent().getExtras();
		((TextView) findViewById(R.id.txtname)).setText(extras.getString("name"));
		((TextView) findViewById(R.id.txtdate)).setText(extras.getString("date"));
		((TextView) findViewById(R.id.txttime)).setText(extras.getString("starttime") + " to " + extras.getString("endtime"));
		((TextView) findViewById(R.id.txtlocation)).setText(extras.getString("location"));
		((TextView) findViewById(R.id.txtdisc)).setText(extras.getString("disc"));
	}
}
