/*
 * Fetches the poll list for one user from a REST endpoint on a background AsyncTask and shows it
 * in a ListView through PollEventModelAdapter. onCreate takes the user id from the "u_id" extra
 * and starts the task only when the device is online. doInBackground fills polleventListAdepter
 * and sets the status and message fields. onPostExecute reads those fields on the UI thread to
 * attach the adapter or to show a "No available data" empty view. The back image opens
 * DashBoardActivity.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilelor.e161702.adapter.PollEventModelAdapter;
import com.prilelor.e161702.model.PollEventModel;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PollAndEventActivity extends Activity {
	String strAnswer;

	// All static variables
	public static final String TAG_EP_QUESTION = "ep_question";
	public static final String TAG_IS_ANSWERED = "is_answered";
	public static final String TAG_IS_LIKE = "is_like";
	public static final String TAG_ANSWER1 = "answer1";
	public static final String TAG_ANSWER2 = "answer2";
	public static final String TAG_ANSWER3 = "answer3";
	public static final String TAG_ANSWER4 = "answer4";

	ArrayList<String> employeearray = new ArrayList<String>();

	String status, message;
	String userid;

	/**
	 * Overwritten with each parsed item's ep_id, so after a load it holds the id of the last poll
	 * in the response.
	 */
	public static String ep_id = "ep_id";

	ArrayList<PollEventModel> polleventListAdepter;

	PollEventModelAdapter adapter;
	ListView listview;

	ImageView imgback;

	ListView listinner;

	TextView txtnodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pollandevent_activity);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			userid = extras.getString("u_id");
		}

		System.out.println("userid pollevent>>>" + userid);
		listview = (ListView) findViewById(R.id.listview);
		polleventListAdepter = new ArrayList<PollEventModel>();


		if (!Utils.isOnline(getApplicationContext())) {
			Utils.showNoInternetMessage(getApplicationContext());

		} else {
			// The task must be created after userid is read from the extras, because the task
			// builds its URL from userid when the object is constructed.
			new GetPollEventData().execute();
		}

		imgback = (ImageView) findViewById(R.id.imgBack);


		imgback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PollAndEventActivity.this, DashBoardActivity.class);
				startActivity(intent);
			}
		});

	}

	class GetPollEventData extends AsyncTask<Void, Void, Void> {

		/**
		 * The URL is built once, when the task object is created. For example, userid "7" gives
		 * ...event_id=1&user_id=7, and a null userid is written into the query as "user_id=null".
		 * The event id is always 1.
		 */
		String url = "http://events.example/Event1602/index.php/restapi/Eventpollsnew?event_id=1" + "&user_id=" + userid;

		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = ProgressDialog.show(PollAndEventActivity.this, "Loading", "Please wait");
			// Tapping outside the dialog hides it but does not cancel the task, so onPostExecute
			// still runs later.
			pDialog.setCanceledOnTouchOutside(true);

		}

		@Override
		protected Void doInBackground(Void... params) {

			ServiceHandler serviceHandler = new ServiceHandler();

			String jsonString = serviceHandler.getJsonFromUrl(url, null);

			Log.d("Eventpolls Response:", "> " + jsonString);

			try {

				// A null response skips parsing entirely, which leaves status null, and
				// onPostExecute then shows the empty view.
				if (jsonString != null) {

					JSONObject rootObject = new JSONObject(jsonString);

					// status and message are read before the poll array, so a later JSONException
					// still leaves them set.
					status = rootObject.getString("status");
					System.out.println("status>>>>" + status);
					message = rootObject.getString("message");


					JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("availablepollsdata");

					// Every key is read with getString, so a poll missing any key throws and ends
					// the loop. Polls already added stay in the list and are shown if status is
					// "1".
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject jsonObject = jsonArray.getJSONObject(i);

						PollEventModel polleventModel = new PollEventModel();
						ep_id = jsonObject.getString("ep_id");
						System.out.println("pollevent ep_id" + ep_id);
						polleventModel.setpoll_id(jsonObject.getString("ep_id"));
						polleventModel.setep_question(jsonObject.getString("ep_question"));
						System.out.println("ep_questionep_question");
						polleventModel.setis_answered(jsonObject.getString("is_answered"));
						System.out.println("is_answeris_answered");
						polleventModel.setislike(jsonObject.getString("is_like"));
						System.out.println("is_answeris_answered");
						polleventModel.setep_answer1(jsonObject.getString("ep_answer1"));
						polleventModel.setep_answer2(jsonObject.getString("ep_answer2"));
						polleventModel.setep_answer3(jsonObject.getString("ep_answer3"));
						polleventModel.setep_answer4(jsonObject.getString("ep_answer4"));

						// The list is filled only on the background thread, and the adapter is
						// created with it afterwards in onPostExecute, so the two never touch it
						// at the same time.
						polleventListAdepter.add(polleventModel);
						System.out.println("polleventListAdepter>>>" + polleventListAdepter);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed first, so it closes whatever the outcome of the request.
			pDialog.dismiss();
			if (status != null) {

				if (status.equals("0")) {
					pDialog.dismiss();
					txtnodata = (TextView) findViewById(R.id.txtnodata);
					txtnodata.setText("No available data");
					listview.setEmptyView(txtnodata);
				}

				// Any status other than "0" or "1" leaves the list with neither an adapter nor an
				// empty view.
				if (status.equals("1")) {
					adapter = new PollEventModelAdapter(PollAndEventActivity.this, polleventListAdepter);
					listview.setAdapter(adapter);
				}
			} else {
				txtnodata = (TextView) findViewById(R.id.txtnodata);
				txtnodata.setText("No available data");
				listview.setEmptyView(txtnodata);
			}

		}

	}
}
