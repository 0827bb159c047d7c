/*
 * Lists the agenda sessions of the signed-in user. onCreate reads the user id from the "session"
 * preferences and, when online, starts GetSpeakersData. Its background step fetches the agenda
 * with that id in the query string and turns each "data" entry into a MyAgendaModel in
 * sessionsListAdepter. onPostExecute binds MyAgenda_Adapter when status is "1" and shows the
 * txtnodata view otherwise.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilelor.e161702.adapter.MyAgenda_Adapter;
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

public class MyAgendaActivity extends Activity {

	ListView lv;
	TextView txtnodata,textView1;
	MyAgenda_Adapter adapter;
	ArrayList<MyAgendaModel> sessionsListAdepter;
	MyAgendaModel sessionModel;
	SharedPreferences spref;
	SharedPreferences.Editor edt;
	private ProgressDialog pDialog;
	ImageView imgback;
	String status,message,userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myagenda_activity);
		
		lv = (ListView)findViewById(R.id.listview);
		textView1 = (TextView)findViewById(R.id.textView1);
		imgback = (ImageView)findViewById(R.id.imgback);
		imgback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MyAgendaActivity.this,DashBoardActivity.class);
				startActivity(i);
			}
		});
		
		textView1.setText("My Agenda");
		spref = getSharedPreferences("session", MODE_PRIVATE);
		edt = spref.edit();
		// Null if no "u_id" was saved; string concatenation then puts the text "null" into the
		// request URL.
		userid  = spref.getString("u_id", null);
		System.out.println("userid >>>"+userid);
		sessionsListAdepter = new ArrayList<MyAgendaModel>();
		
		if(!Utils.isOnline(getApplicationContext())){
			Utils.showNoInternetMessage(getApplicationContext());
		}else{
			// The task must be created after userid is read, because its url field is built at
			// construction time.
			new GetSpeakersData().execute();
		}
		
			
	}
	
	class GetSpeakersData extends AsyncTask<Void, Void, Void>{
		/**
		 * Concatenated once, when the task object is created, so later changes to userid do not
		 * reach this request.
		 */
		String url = "http://events.example/Event1602/index.php/restapi/myagenda?&user_id="+userid;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = ProgressDialog.show(MyAgendaActivity.this, "Loading", "Please wait");
			pDialog.setCanceledOnTouchOutside(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("user_id", userid));
			System.out.println("like userid>>>>");
			ServiceHandler serviceHandler = new ServiceHandler();
			// The user id travels only in the URL's query string; null is passed as the second
			// argument.
			String jsonStr = serviceHandler.getJsonFromUrl(url, null);
			Log.d("SpeakersListUrl Response:", "> " + jsonStr);
			
			try {
				if (jsonStr != null) {
					JSONObject obj = new JSONObject(jsonStr);
					HashMap<String, ArrayList<MyAgendaModel>> MyResponse = new HashMap<String, ArrayList<MyAgendaModel>>();
					// status is set before "data" is parsed, so a missing or malformed array still
					// leaves status "1" with a partial or empty list.
					status = obj.getString("status");
					System.out.println("status>>>>"+status);
					message = obj.getString("message");					
					JSONObject jObject = new JSONObject(jsonStr);
					// "data" must be an array; a missing key throws and the catch ends parsing.
					JSONArray jsonarray = jObject.getJSONArray("data");
				
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonObject = jsonarray.getJSONObject(i);
						
						sessionModel = new MyAgendaModel();
							
						// All five session keys are required; one absent key stops the loop at
						// that entry.
						sessionModel.setsessionname(jsonObject.getString("session_name"));
						sessionModel.setsessiondescription(jsonObject.getString("session_description"));
						sessionModel.setsessionstarttime(jsonObject.getString("session_starttime"));
						sessionModel.setsession_endtime(jsonObject.getString("session_endtime"));
						sessionModel.setsession_date(jsonObject.getString("session_date"));
						sessionsListAdepter.add(sessionModel);
						System.out.println("speakersListAdepter--->>>"+sessionsListAdepter);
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
	        // Runs on the UI thread after the background step, so the list and status are final.
	        pDialog.dismiss();
	        if(null!=status){
	        // A "0" status shows txtnodata through setEmptyView; an unknown status changes
	        // nothing.
	        if (status.equals("0")) {
				pDialog.dismiss();
	        	txtnodata = (TextView) findViewById(R.id.txtnodata);
	    		lv.setEmptyView(txtnodata);
	        } else if(status.equals("1")){
	        	// The adapter receives the same list the background step filled.
	        	adapter = new MyAgenda_Adapter(MyAgendaActivity.this,
	    				sessionsListAdepter);
	    		lv.setAdapter(adapter);
	        }
	        
	        }
	        else{
	        	// A null status means the request or the status parse failed, and the empty view
	        	// is shown.
	        	txtnodata = (TextView) findViewById(R.id.txtnodata);
	    		lv.setEmptyView(txtnodata);
	    		pDialog.dismiss();
	        }
	        
		}

	}

}
