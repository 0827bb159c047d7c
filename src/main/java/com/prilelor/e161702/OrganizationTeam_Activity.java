/*
 * Shows the organizing committee as a portrait-only list. onCreate loads an icon font, wires the
 * back button and, when online, starts the OrganizationTeam task. Its background step fetches the
 * committee list and maps each entry's c_* fields onto a SponserModel, which it adds to
 * sponserListAdepter. onPostExecute binds OrganizationTeam_Adapter when status is "1"; for "0" or
 * a null status it sets a text on txtnodata and shows it as the empty view.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilelor.e161702.adapter.OrganizationTeam_Adapter;
import com.prilelor.e161702.model.SponserModel;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrganizationTeam_Activity extends Activity {

	 private ImageView imgBack;
	 ListView listview;
	 ArrayList<SponserModel> sponserListAdepter;
	 /**
	  * Static key names; the parsing below reads literal c_* keys instead of these.
	  */
	 public static String esp_id = "esp_id";
	 public static String esp_companyname = "esp_companyname";
	 public static String esp_website = "esp_website";
	 public static String esp_email = "esp_email";
	 public static String esp_phone = "esp_phone";
	 public static String esp_logo = "esp_logo";
	 public static String esp_video_url = "esp_video_url";
	 public static String esp_profiledescrption = "esp_profiledescrption";
	 public static String sponservideourl = "sponservideourl";
	 public static String espf_id = "espf_id";
	 public static String espf_filename = "espf_filename";
	 public static String espf_fileurl = "espf_fileurl";
	 public static String espf_filepath = "espf_filepath";
	 SponserModel sponserModel;
	 private ProgressDialog pDialog;
	 ArrayList<HashMap<String, String>> datalist;
	 TextView txtnodata;
	 OrganizationTeam_Adapter adapternew;
	 String status,message;
	 LayoutInflater inflater;
	 Typeface font;
	 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locking to portrait avoids the activity being recreated on rotation while the task holds
		// references to it.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.organization_layout);
		
		// createFromAsset throws if the font file is not in assets, which stops onCreate here.
		font = Typeface.createFromAsset(getAssets(),
                "fonts/fontawesome-webfont.ttf");
		
		imgBack = (ImageView) findViewById(R.id.imgback);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrganizationTeam_Activity.this,
						DashBoardActivity.class);
				
				startActivity(intent);
			}
		});

		// This check only shows the message; the second check below decides whether data is
		// loaded, so offline the message call happens twice.
		if (!Utils.isOnline(getApplicationContext())) {
			Utils.showNoInternetMessage(getApplicationContext());
		}

		listview = (ListView) findViewById(R.id.listview);
		// Row clicks are received but trigger nothing.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		datalist = new ArrayList<HashMap<String, String>>();
		// Created before the task starts, because the background step appends to it.
		sponserListAdepter = new ArrayList<SponserModel>();

			if (!Utils.isOnline(getApplicationContext())) {
			Utils.showNoInternetMessage(getApplicationContext());
			
		} else {
			new OrganizationTeam().execute();
		}
	}
	
	
	class OrganizationTeam extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before the request; a touch outside closes it without
			// stopping the task.
			pDialog = ProgressDialog.show(OrganizationTeam_Activity.this, "Loading", "Please wait");
			pDialog.setCanceledOnTouchOutside(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			String committeeUrl = "http://events.example/Event1602/index.php/restapi/commiteelist?";
			ServiceHandler serviceHandler = new ServiceHandler();
			// A null response skips parsing, so status stays null and the empty-view branch runs.
			String jsonStr = serviceHandler.getJsonFromUrl(committeeUrl, null);
			Log.d("Eventsponsers_Url Response:", "> " + jsonStr);
			try {
				if (jsonStr != null) {
					JSONObject obj = new JSONObject(jsonStr);
					HashMap<String, ArrayList<SponserModel>> MyResponse = new HashMap<String, ArrayList<SponserModel>>();
					// status and message are stored before "data" is read; a later parse failure
					// keeps status "1" with whatever rows were added.
					status = obj.getString("status");
					System.out.println("status>>>>"+status);
					message = obj.getString("message");
					System.out.println("message>>>>"+message);
					JSONArray jsonarray = new JSONObject(jsonStr).getJSONArray("data");
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonObject = jsonarray.getJSONObject(i);
						sponserModel = new SponserModel();
						// The committee fields reuse the sponsor model: photo to logo, name to
						// company name, details to profile description.
						sponserModel.setesp_logo(jsonObject.getString("c_photo"));
						sponserModel.setesp_companyname(jsonObject.getString("c_name"));
						sponserModel.setesp_email(jsonObject.getString("c_email"));
						sponserModel.setesp_phone(jsonObject.getString("c_phone"));
						sponserModel.setesp_profiledescrption(jsonObject.getString("c_details"));
						// The designation is stored through the model's message setter.
						sponserModel.setmessage(jsonObject.getString("c_designation"));
						sponserListAdepter.add( sponserModel);
						// A missing c_* key on any entry throws and ends the loop through the
						// catch, keeping earlier rows.
						System.out.println(">>sponserListAdepter"+sponserListAdepter);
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
	        // Runs on the UI thread once doInBackground returns.
	        pDialog.dismiss();
	        if (null != status) {
				// "1" binds the filled list; an unrecognized status matches neither branch,
				// leaving the list without an adapter or empty view.
				if (status.equals("1")) {
				adapternew = new OrganizationTeam_Adapter(OrganizationTeam_Activity.this,
						sponserListAdepter);
				listview.setAdapter(adapternew);
			} else if (status.equals("0")) {
				txtnodata = (TextView) findViewById(R.id.txtnodata);
				// The text set in code replaces any text the layout gives txtnodata.
				txtnodata.setText(" No organizing committee available ");
				listview.setEmptyView(txtnodata);
				pDialog.dismiss();
			}
			} else {
				// A null status means the request returned nothing or "status" was missing, and
				// the same empty message is shown.
				txtnodata = (TextView) findViewById(R.id.txtnodata);
				txtnodata.setText(" No organizing committee available ");
				listview.setEmptyView(txtnodata);
				pDialog.dismiss();
			}
		}

	}


	
}
