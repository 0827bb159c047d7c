/*
 * Shows a portrait screen that lists event sponsors fetched from a web service. onCreate wires the
 * back button and the list, then starts GetDetailsEventData only when the device is online. The
 * task shows a progress dialog and parses the JSON response in the background. It collects
 * SponserModel objects in sponserListAdepter and stores the response's status and message in
 * activity fields. onPostExecute reads those fields on the UI thread and either binds
 * SponserAdapterNew to the list or shows a "No Sponsors available" empty view.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilelor.e161702.adapter.SponserAdapterNew;
import com.prilelor.e161702.model.SponserModel;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SponserActivity extends Activity {
	SponserAdapterNew adapternew;
	ListView listview;
	ArrayList<HashMap<String, String>> datalist;
	ArrayList<SponserModel> sponserListAdepter;
	SponserModel sponserModel;
	Button btntest;
	private ProgressDialog pDialog;
	/**
	 * Set by doInBackground from the response's "status" and "message" keys. status stays null
	 * when the response is null or parsing fails before that key, and onPostExecute treats null as
	 * having no sponsors.
	 */
	String status, message;
	TextView txtnodata;

	// JSON keys

	public static String esp_id = "esp_id", esp_companyname = "esp_companyname",
			esp_website = "esp_website", esp_email = "esp_email",
			esp_phone = "esp_phone", esp_logo = "esp_logo",
			esp_video_url = "esp_video_url",
			esp_profiledescrption = "esp_profiledescrption",
			sponservideourl = "sponservideourl", espf_id = "espf_id",
			espf_filename = "espf_filename", espf_fileurl = "espf_fileurl",
			espf_filepath = "espf_filepath";

	// Back click

	private ImageView imgBack;
	Typeface font;
	LayoutInflater inflater;
	Button btnsave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.sponsers_activity);

		font = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");
		

		btntest = (Button) findViewById(R.id.btntest);
		btntest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

			}

		});
		
		imgBack = (ImageView) findViewById(R.id.imgback);

		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Goes back by starting DashBoardActivity as a new activity, without finishing
				// this one.
				Intent intent = new Intent(SponserActivity.this,DashBoardActivity.class);
				startActivity(intent);

			}

		});

		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
		datalist = new ArrayList<HashMap<String, String>>();
		sponserListAdepter = new ArrayList<SponserModel>();
		// When offline, no request is made, so the list stays unbound and no empty-view text is
		// set.
		if (!Utils.isOnline(getApplicationContext()))
			Utils.showNoInternetMessage(getApplicationContext());
		else {
			new GetDetailsEventData().execute();
		}

		
	}
	
	
	
	

	class GetDetailsEventData extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
			super.onPreExecute();

			// Showing progress dialog
			pDialog = ProgressDialog.show(SponserActivity.this, "Loading",
					"Please wait");
			// Touching outside only dismisses the dialog; the task keeps running because nothing
			// cancels it.
			pDialog.setCanceledOnTouchOutside(true);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			String jsonStr = sh.getJsonFromUrl(
					"http://sponsors.example/Event1602/index.php/restapi/Eventsponsers?event_id=1", null);

			Log.d("Eventsponsers_Url Response:", "> " + jsonStr);

			try {

				// A null response skips parsing and leaves status null. Malformed JSON or any
				// missing key throws into the catch below. Sponsors parsed before the failure stay
				// in the list, and status keeps whatever was read.
				if (jsonStr != null) {
					JSONObject jsonObject = new JSONObject(jsonStr);

					HashMap<String, String> datalist = new HashMap<String, String>();

					status = jsonObject.getString("status");

					System.out.println("status>>>>" + status);

					message = jsonObject.getString("message");

					System.out.println("message>>>>" + message);

					JSONArray sponsors = new JSONObject(jsonStr)
							.getJSONArray("sponsersdata");

					// For example, a response with two sponsors adds two SponserModel entries in
					// response order. Each getString requires its key, so a sponsor without
					// esp_facebook_page throws and ends the loop at that sponsor.
					for (int i = 0; i < sponsors.length(); i++) {
						JSONObject c = sponsors.getJSONObject(i);

						sponserModel = new SponserModel();

						sponserModel.setesp_logo(c.getString("esp_logo"));
						System.out.println(">esp_logo" + esp_logo);

						sponserModel.setesp_companyname(c
								.getString("esp_companyname"));
						System.out.println(">esp_companyname" + esp_companyname);

						esp_id = c.getString("esp_id");
						System.out.println(">esp_id" + esp_id);
						sponserModel.setespf_id(c
								.getString("esp_id"));
						sponserModel.setesp_email(c
								.getString("esp_email"));
						System.out.println(">esp_email" + esp_email);
						sponserModel.setesp_phone(c
								.getString("esp_phone"));
						System.out.println(">esp_phone" + esp_phone);
						sponserModel.setesp_profiledescrption(c
								.getString("esp_profiledescrption"));
						System.out.println(">esp_profiledescrption" + esp_profiledescrption);

						sponserModel.setesp_video_url(c
								.getString("esp_video_url"));
						System.out.println(">esp_video_url" + esp_video_url);
						
						sponserModel.setFacebook(c.getString("esp_facebook_page"));

						sponserListAdepter.add(sponserModel);

						System.out.println(">>sponserListAdepter"
						 + sponserListAdepter);

						// Each product in the nested "sponsersproduct" array is read into its own
						// SponserModel. These product models are not added to sponserListAdepter,
						// so only sponsor entries reach the adapter.
						JSONArray products = c.getJSONArray("sponsersproduct");

						for (int j = 0; j < products.length(); j++) {
							JSONObject product = products.getJSONObject(j);

							sponserModel = new SponserModel();

							sponserModel.setespf_filename(product
									.getString("espf_filename"));

							System.out.println(">" + espf_filename
									+ product.getString(espf_filename));

							sponserModel.setespf_filepath((product
									.getString("espf_filepath")));

							System.out.println(">" + espf_filepath
									+ product.getString(espf_filepath));

							sponserModel.setespf_s_id((product
									.getString("espf_s_id")));
							sponserModel.setespf_fileurl((product
									.getString("espf_fileurl")));

							System.out.println(">" + espf_fileurl
									+ product.getString(espf_fileurl));

						}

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

			// This runs on the UI thread after doInBackground has finished, so the list and status
			// it reads are complete.
			pDialog.dismiss();

			if (status != null) {

				// Status "0" shows the empty-view text and status "1" binds the parsed list. Any
				// other value leaves the list unbound and sets no text.
				if (status.equals("0")) {

					txtnodata = (TextView) findViewById(R.id.txtnodata);

					txtnodata.setText("No Sponsors available ");

					listview.setEmptyView(txtnodata);

					pDialog.dismiss();
				}

				if (status.equals("1")) {

					adapternew = new SponserAdapterNew(SponserActivity.this,
							sponserListAdepter);
					listview.setAdapter(adapternew);

				}

			} else {
				// A null status covers both a null response and a parse failure before "status"
				// was read.
				txtnodata = (TextView) findViewById(R.id.txtnodata);

				txtnodata.setText("No Sponsors available ");

				listview.setEmptyView(txtnodata);

				pDialog.dismiss();
			}
		}

	}
}
