/*
 * Shows one event's details fetched from a fixed REST endpoint and lets the user share them, open
 * a map, go back to the dashboard, or tap the banner to send a request for the current user.
 * onCreate reads the user id from the launching intent, wires the click handlers and, when online,
 * starts GetDetailsEventData. Its background step parses the single event object into one map in
 * datalist and copies four fields that the share handler reads. GetImgbanners calls a second
 * endpoint keyed by the user id and reports the outcome by toast. Both tasks write the shared
 * status, message and pDialog fields, so whichever task ran last decides their values.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelor.e161702.adapter.DetailEventAdapter;
import com.prilelor.e161702.map.MapActivity;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class DetailsEventActivity extends Activity {
	private ProgressDialog pDialog;
	com.prilelor.e161702.adapter.DetailEventAdapter adapter;
	ArrayList<HashMap<String, String>> datalist;
	JSONObject jobj;
	String userid;
	private Button btnMapdashbord;
	TextView txtnodata;
	ImageView imgshare;
	/**
	 * Status and message of the most recently parsed response, whichever task produced it.
	 */
	String status, message;
	/**
	 * Filled by GetDetailsEventData from the event object and read by the share handler; they stay
	 * null until a response has been parsed.
	 */
	String e_name, e_address, e_startdate, e_enddate;
	private ImageView imgback;
	private ImageView imgbanners;
	String strName, strStartDate, strEndDate, strAddress;
	Typeface font;
	/**
	 * Each key names both a field of the response's event object and the key it is stored under in
	 * the row map.
	 */
	public static final String TAG_TITLENAME = "e_name";
	public static final String TAG_STARTDATE = "e_startdate";
	public static final String TAG_STARTDATE_CALENDER = "e_startdate_calendar";
	public static final String TAG_ENDDATE_CALENDER = "e_enddate_calendar";
	public static final String TAG_ENDDATE = "e_enddate";
	/**
	 * Despite its name, this constant holds the address key; the description goes under the
	 * literal "e_desc" key instead.
	 */
	public static final String TAG_E_DESC = "e_address";
	public static final String TAG_STATE = "e_state";
	public static final String TAG_COUNTRY = "e_country";
	public static final String TAG_PHONE = "e_phone";
	ListView listview;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailsevent_activity);

		font = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// userid stays null when the intent carries no extras or no "u_id".
			userid = bundle.getString("u_id");

		}
		System.out.println("userid detailsEventActivity>>>" + userid);
		// This check only warns; setup continues, so the back, share and map buttons are still
		// wired while offline.
		if (!Utils.isOnline(getApplicationContext()))
		{
			Utils.showNoInternetMessage(getApplicationContext());
		}

		btnMapdashbord = (Button) findViewById(R.id.btnMapdashboard);
		
			// The button uses the icon font loaded above, so its text renders as glyphs from that
			// font.
			btnMapdashbord.setTypeface(font);
			btnMapdashbord.setTextColor(Color.WHITE);
		imgbanners = (ImageView) findViewById(R.id.imgbanners);
		imgbanners.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Connectivity is checked again at tap time, so the request can be sent once the
				// device is back online.
				if (!Utils.isOnline(getApplicationContext())) {
					Utils.showNoInternetMessage(getApplicationContext());}
				
				else{
					new GetImgbanners().execute();
				}

			}
		});
		imgback = (ImageView) findViewById(R.id.imgback);
		imgshare = (ImageView) findViewById(R.id.imgshare);
		imgshare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before the details task has filled the fields, string concatenation turns each
				// null into the text "null".
				String msginfo = "Event Name:" + e_name + "\n" + "Address:" + e_address + "\n" + "Start Date:"
						+ e_startdate + "\n" + "End Date" + e_enddate;
				System.out.println("-->" + msginfo);
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, msginfo);
				sendIntent.setType("text/plain");
				startActivity(sendIntent);

			}
		});

		imgback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// finish() removes this screen, so pressing back from the dashboard does not
				// return here.
				Intent i = new Intent(DetailsEventActivity.this, DashBoardActivity.class);
				startActivity(i);
				finish();

			}
		});

		btnMapdashbord.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(DetailsEventActivity.this, MapActivity.class);
				startActivity(i);

			}
		});

		listview = (ListView) findViewById(R.id.listview);
		datalist = new ArrayList<HashMap<String, String>>();
		// This second check decides whether the details fetch starts at all.
		if (!Utils.isOnline(getApplicationContext())) {
			Utils.showNoInternetMessage(getApplicationContext());
		}

		else {
			new GetDetailsEventData().execute();

		}
	}

	/**
	 * Fetches the event details off the UI thread, builds one row map from the "event" object and
	 * binds it to the list in onPostExecute.
	 */
	class GetDetailsEventData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is stored in the shared field so onPostExecute can dismiss it.
			pDialog = ProgressDialog.show(DetailsEventActivity.this, "Loading", "Please wait");
			pDialog.setCanceledOnTouchOutside(true);

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			String jsonStr = sh.getJsonFromUrl("http://events.example/Event1602/index.php/restapi/EventDetails", null);

			Log.d("EventDetailsUrl Response:", "> " + jsonStr);

			// With no response, status keeps whatever value it already had, which is null on the
			// first run.
			if (jsonStr != null) {
				try {

					JSONObject jsonObj = new JSONObject(jsonStr);
					HashMap<String, String> map = new HashMap<String, String>();

					// getString throws JSONException when a key is absent; the catch below then
					// skips the rest, so no row is added.
					status = jsonObj.getString("status");
					System.out.println("status>>>>" + status);
					message = jsonObj.getString("message");
					JSONObject jsonObj1 = new JSONObject(jsonStr);
					jobj = jsonObj1.getJSONObject("event");
					System.out.println("----->" + e_name);
					System.out.println("----->" + e_address);
					System.out.println("----->" + e_startdate);
					System.out.println("----->" + e_enddate);
					// Each successful run adds exactly one map, the single event, to datalist.
					map.put(TAG_TITLENAME, jobj.getString(TAG_TITLENAME));

					map.put("e_desc", jobj.getString("e_desc"));

					map.put(TAG_STARTDATE, jobj.getString(TAG_STARTDATE));

					map.put(TAG_ENDDATE, jobj.getString(TAG_ENDDATE));

					map.put(TAG_E_DESC, jobj.getString(TAG_E_DESC));

					map.put(TAG_STATE, jobj.getString(TAG_STATE));

					map.put(TAG_COUNTRY, jobj.getString(TAG_COUNTRY));

					map.put(TAG_PHONE, jobj.getString(TAG_PHONE));
					map.put(TAG_STARTDATE_CALENDER, jobj.getString(TAG_STARTDATE_CALENDER));
					System.out.println("cal-->" + jobj.getString(TAG_STARTDATE_CALENDER));
					map.put(TAG_ENDDATE_CALENDER, jobj.getString(TAG_ENDDATE_CALENDER));
					e_name = map.put(TAG_TITLENAME, jobj.getString(TAG_TITLENAME));
					e_address = map.put(TAG_E_DESC, jobj.getString(TAG_E_DESC));
					e_startdate = map.put(TAG_STARTDATE, jobj.getString(TAG_STARTDATE));
					e_enddate = map.put(TAG_ENDDATE, jobj.getString(TAG_ENDDATE));

					// Reached only if every getString above succeeded, so datalist never holds a
					// partial row.
					datalist.add(map);

					System.out.println("datalist--->>>" + datalist);

				}

				catch (Exception e) {
					e.printStackTrace();
				}
			}

			else {
				listview.setEmptyView(txtnodata);

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// "0" shows the no-data text and "1" binds the adapter. Any other non-null status
			// leaves the list as it was, and a null status shows the no-data text.
			if (status != null) {

				if (status.equals("0")) {
					txtnodata = (TextView) findViewById(R.id.txtnodata);
					txtnodata.setText("Data not found");
					txtnodata.setVisibility(View.VISIBLE);
					listview.setEmptyView(txtnodata);
					pDialog.dismiss();

				} else if (status.equals("1")) {
					adapter = new DetailEventAdapter(DetailsEventActivity.this, datalist);
					listview.setAdapter(adapter);
				}
			} else {
				txtnodata = (TextView) findViewById(R.id.txtnodata);
				txtnodata.setText("Data not found");
				txtnodata.setVisibility(View.VISIBLE);
				listview.setEmptyView(txtnodata);

			}

			// Runs on every path, so the dialog closes whatever the status was.
			pDialog.dismiss();
		}
	}

	/**
	 * Sends the banner request for the current user and shows a toast that depends on the returned
	 * status.
	 */
	class GetImgbanners extends AsyncTask<Void, Void, Void> {
		/**
		 * The URL is built when the task object is created, so it uses userid as it is at tap
		 * time; string concatenation turns a null id into "null".
		 */
		String url = "http://events.example/Event1602/index.php/restapi/sendrequest?user_id=" + userid;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = ProgressDialog.show(DetailsEventActivity.this, "Loading", "Please wait");
			pDialog.setCanceledOnTouchOutside(true);
		}

		@Override
		protected Void doInBackground(Void... params) {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("user_id", userid));

			System.out.println("userid detailsEventActivity>>>>" + userid);

			ServiceHandler sh = new ServiceHandler();

			// the details' status must not stand for this request's
			status = null;
			String jsonStr = sh.getJsonFromUrl(url, null);

			Log.d("sendrequest_Url Response:", "> " + jsonStr);

			if (jsonStr != null) {
				try {

					JSONObject jsonObj = new JSONObject(jsonStr);
					HashMap<String, String> map = new HashMap<String, String>();

					// If parsing fails before this line, status stays null from the reset above
					// and no toast appears.
					status = jsonObj.getString("status");
					System.out.println("status>>>>" + status);
					message = jsonObj.getString("message");

					JSONObject jsonObj1 = new JSONObject(jsonStr);

				}

				catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (status != null) {
				// "1" shows the thank-you toast, and any other status the already-submitted toast.
				// A null status shows nothing.
				if (status.equals("1")) {

					Toast.makeText(getApplicationContext(),
							"Thanks for requesting Contoso's 2016 Hand Mudra Calendar. We will contact you for soon.",
							Toast.LENGTH_SHORT).show();
				} else {
				Toast.makeText(getApplicationContext(), "You have already submitted request.", Toast.LENGTH_SHORT)
						.show();
				}
			}

			// The dialog is dismissed whether or not a toast was shown.
			pDialog.dismiss();
		}
	}

}
