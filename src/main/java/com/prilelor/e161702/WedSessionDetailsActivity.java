/*
 * Shows one session's details, its agenda entries and a button that sends a meeting request for
 * that session. The session id, date, times, location, name and description come from the
 * launching Intent, while the user id and event name come from the "session" shared preferences.
 * onCreate fills the header views and, when online, runs GetSpeakersData, which loads the agenda
 * list and the request state. The button runs sendRequetes. Both tasks write the same status,
 * message and pDialog fields in doInBackground or onPreExecute and read them back in
 * onPostExecute.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

import com.prilelor.e161702.adapter.WedSessionDetailsAdapter;
import com.prilelor.e161702.model.MyAgendaModel;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class WedSessionDetailsActivity extends Activity {
	private ProgressDialog pDialog;
	/**
	 * Filled only by GetSpeakersData on its background thread, and handed to the adapter in
	 * onPostExecute after that thread has finished.
	 */
	ArrayList<MyAgendaModel> sessionsListAdepter;
	MyAgendaModel sessionModel;
	WedSessionDetailsAdapter adapter;
	ListView lv;
	Button btnsendmetting;
	JSONObject rootObject;
	 ImageView imgback;
	 /**
	  * sid and userid are read once in onCreate and must be set before either task is created,
	  * since each task builds its url from them when it is constructed.
	  */
	 String	sid,userid,status,location;
	SharedPreferences spref;
	Editor edt;
	 /**
	  * Parsed from server replies; status is overwritten by whichever task ran last, so
	  * onPostExecute must read it before another task starts.
	  */
	 String is_requestsend,meeting_status,message;
	 TextView wfsa_textSpeakersName,wfsa_textTitle,txtdate,textStartDate,textEndDate,txtvanudis,txtnodata;
	 String stdate,enddate,date,eventname;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same preferences file supplies u_id and name; if either key is absent the value is
		// null and is concatenated into the URL or used as the dialog title as-is.
		spref=getSharedPreferences("session", Context.MODE_PRIVATE);
		edt=spref.edit();
		Intent i=getIntent();
		sid =i.getStringExtra("id");
		userid=spref.getString("u_id", null);
		eventname=spref.getString("name", null);
		System.out.println("eventname"+eventname);
		location=i.getStringExtra("location");
		System.out.println("location"+location);
		System.out.println("id");
		setContentView(R.layout.wedfragmentdetail_sessionone_activity);
		lv=(ListView) findViewById(R.id.listview);
		wfsa_textSpeakersName=(TextView) findViewById(R.id.wfsa_textSpeakersName);
		wfsa_textTitle=(TextView) findViewById(R.id.wfsa_textTitle);
		imgback=(ImageView) findViewById(R.id.imgback);
		imgback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts a new EventAgendaActivity without calling finish, so this screen stays on
				// the back stack.
				Intent i=new Intent(WedSessionDetailsActivity.this,EventAgendaActivity.class);
				startActivity(i);
			}
		});
		txtdate=(TextView) findViewById(R.id.txtdate);
		textStartDate=(TextView) findViewById(R.id.textStartDate);
		textEndDate=(TextView) findViewById(R.id.textEndDate);
		txtvanudis=(TextView) findViewById(R.id.txtvanudis);
		txtnodata=(TextView) findViewById(R.id.txtnodata);
		
		txtvanudis.setText(location);
		txtdate.setText(i.getStringExtra("date"));
		textStartDate.setText(i.getStringExtra("stdate"));
		textEndDate.setText(i.getStringExtra("enddate"));
		// With txtnodata as the ListView's empty view, the "no data" text stays visible until an
		// adapter with at least one item is set.
		txtnodata.setVisibility(View.VISIBLE);
		lv.setEmptyView(txtnodata);
		btnsendmetting=(Button) findViewById(R.id.btnsendmetting);
		btnsendmetting.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each click starts a fresh task instance, so its url picks up the current sid and
				// userid.
				new sendRequetes().execute();
			}
		});
		sessionsListAdepter=new ArrayList<MyAgendaModel>();
		wfsa_textSpeakersName.setText(i.getStringExtra("session_name"));
		wfsa_textTitle.setText(i.getStringExtra("desc"));
		// When offline, only a message is shown; status stays null and the list stays empty.
		if(!Utils.isOnline(getApplicationContext())){
			Utils.showNoInternetMessage(getApplicationContext());
		}else{
			new GetSpeakersData().execute();
		}
		
	}
	
	/**
	 * Background Async Task to load the session agenda by making an HTTP request
	 * */
	class GetSpeakersData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(WedSessionDetailsActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(true);
			pDialog.show();

		}

		/**
		 * A field initializer, evaluated when the task is constructed in onCreate, after sid and
		 * userid have been read.
		 */
		String url = "http://events.example/Event1602/index.php/restapi/Eventagenda?sess_id="+sid+"&user_id="+userid;
		@Override
		protected Void doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("sess_id", sid));
			nameValuePairs.add(new BasicNameValuePair("user_id", userid));
			System.out.println("like userid>>>>"+sid);
			ServiceHandler serviceHandler = new ServiceHandler();
			// The GET parameters are carried in the URL itself, so null is passed for the
			// parameter list.
			String jsonString = serviceHandler.getJsonFromUrl(url, null);
			Log.d(" Response>>>>>:", "> " + jsonString);
			if (jsonString != null) {
				try {
					rootObject = new JSONObject(jsonString);
					HashMap<String, String> map = new HashMap<String, String>();
					// getString throws if a key is missing, which jumps to the catch. For example,
					// a reply with status "1" but no is_requestsend leaves status as "1" and the
					// list empty, so the adapter is set with no rows and txtnodata stays shown.
					status=rootObject.getString("status");
					System.out.println("status>>>>"+status);	
					is_requestsend=rootObject.getString("is_requestsend");
					meeting_status=rootObject.getString("meeting_status");
					message=rootObject.getString("message");
					
					rootObject=new JSONObject(jsonString);
					JSONArray jsonArray = rootObject.getJSONArray("agendadata");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						sessionModel=new MyAgendaModel();
						// Each agenda entry's ea_id, ea_time, ea_title and speakersname go into
						// setsessionname, setsessiondescription, setsessionstarttime and
						// setsession_endtime respectively, and the adapter must read them in that
						// pairing.
						sessionModel.setsessionname(jsonObject.getString("ea_id"));
						sessionModel.setsessiondescription(jsonObject.getString("ea_time"));
						sessionModel.setsessionstarttime(jsonObject.getString("ea_title"));
						sessionModel.setsession_endtime(jsonObject.getString("speakersname"));
						sessionsListAdepter.add(sessionModel);
						System.out.println("speakersListAdepter--->>>" + sessionsListAdepter);
					}
					

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				txtnodata.setVisibility(View.VISIBLE);
				lv.setEmptyView(txtnodata);
			}

			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Dismiss the progress dialog
			pDialog.dismiss();
			// A null status, from no reply or a parse failure, fails this test and falls to the
			// dialog branch.
			if ("1".equals(status)) {
				adapter=new WedSessionDetailsAdapter(WedSessionDetailsActivity.this, sessionsListAdepter);
				lv.setAdapter(adapter);
				// Puts the button into the same disabled "pending" state that a successful
				// sendRequetes sets.
				if("1".equals(is_requestsend)){
					btnsendmetting.setText("Meetting Request is Pending ");
					btnsendmetting.setEnabled(false);
				}
			}else{
				// The dialog always says "No data found", but the button is hidden only when the
				// server's message matches that text, ignoring case.
				openDialog();
				if("No data found".equalsIgnoreCase(message)){
					btnsendmetting.setVisibility(View.GONE);
				}
			}
			
		}

	}
	
	class sendRequetes extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(WedSessionDetailsActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(true);
			pDialog.setCanceledOnTouchOutside(true);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		/**
		 * Built from sid and userid at construction, like the url in GetSpeakersData.
		 */
		String url = "http://events.example/Event1602/index.php/restapi/sendmeetingrequest?event_id=1&sess_id="+sid+"&user_id="+userid;
		@Override
		protected Void doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("event_id", "1"));
			nameValuePairs.add(new BasicNameValuePair("sess_id", sid));
			nameValuePairs.add(new BasicNameValuePair("user_id", "3"));
			System.out.println("like userid>>>>"+sid);
			ServiceHandler serviceHandler = new ServiceHandler();
			// the session's status must not stand for this request's
			status = null;
			String jsonString = serviceHandler.getJsonFromUrl(url, null);
			if (jsonString != null) {
				try {
					JSONObject rootObject=new JSONObject(jsonString);
					HashMap<String, String> map = new HashMap<String, String>();
					// A reply without status or message keeps status null, or keeps the parsed
					// status if only message is missing, so the toast depends on status alone.
					status=rootObject.getString("status");
					System.out.println("status>>>>"+status);	
					message=rootObject.getString("message");
					rootObject=new JSONObject(jsonString);

				} catch (Exception e) {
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
			pDialog.dismiss();
			
			// On success the button is disabled, which blocks a second request from this screen
			// until it is recreated.
			if ("1".equals(status)) {
				Toast.makeText(getApplicationContext(),"Agenda request sent Successfully, please wait for approval.",Toast.LENGTH_LONG).show();
				btnsendmetting.setText("Meetting Request is Pending ");
				btnsendmetting.setEnabled(false);
			}else{
				Toast.makeText(getApplicationContext(),"Agenda request not sent Successfully.",Toast.LENGTH_LONG).show();
			}
		}

	}
	/**
	 * Shows a dismissible dialog titled with the stored event name, possibly null, and fixed "No
	 * data found" text; only GetSpeakersData calls it, when the agenda status is not "1".
	 */
	private void openDialog() {
		final Dialog dialog = new Dialog(WedSessionDetailsActivity.this);
		dialog.setTitle(eventname);
		dialog.setContentView(R.layout.dialoglayout);
		// Set on the window attributes before show so the DialogAnimation style applies when the
		// dialog appears.
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation; 
		final Button btnDismiss = (Button)dialog.getWindow().findViewById(R.id.dismiss);
		TextView txteventname = (TextView)dialog.getWindow().findViewById(R.id.txteventname);
		txteventname.setText("No data found");
		btnDismiss.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		 dialog.show();

	}
}
