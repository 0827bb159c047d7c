/*
 * Loads a list of shared documents from a fixed endpoint and shows them in a list, reusing the
 * sponsor model. Each document's title, URL and description go into the company-name, file-name
 * and profile-description slots of SponserModel. onCreate locks portrait orientation, sets the
 * header text and back button, and starts GetDetailsOrg_Data only when the device is online. The
 * task's background step fills sponserListAdepter, and onPostExecute either binds it through
 * Document_sharing_Adapter or shows a no-data message.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilelor.e161702.adapter.Document_sharing_Adapter;
import com.prilelor.e161702.model.SponserModel;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Document_Sharing_Activity extends Activity {
	private ProgressDialog pDialog;
	TextView textView;
	ArrayList<HashMap<String, String>> datalist;

	String status, message;
	LayoutInflater inflater;
	ListView listview;
	SponserModel sponserModel;
	private ImageView imgBack;
	Typeface font;
	
	Document_sharing_Adapter adapternew;
	TextView txtnodata;
	ArrayList<SponserModel> sponserListAdepter;
	
	/**
	 * Each key's string value is the same as the field's own name.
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


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.organization_layout);
		font = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");
		imgBack = (ImageView) findViewById(R.id.imgback);
	
		textView = (TextView) findViewById(R.id.textView);
		textView.setText("Document Sharing");
		imgBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// This activity is not finished here, so it stays on the back stack under the
				// dashboard.
				Intent i = new Intent(Document_Sharing_Activity.this, DashBoardActivity.class);
				startActivity(i);

			}
		});

		listview = (ListView) findViewById(R.id.listview);
		// Row taps are caught but have no effect.
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		// Both lists exist before the task starts, so the background step can append to them.
		datalist = new ArrayList<HashMap<String, String>>();
		sponserListAdepter = new ArrayList<SponserModel>();
	
		if (!Utils.isOnline(getApplicationContext())) {
			Utils.showNoInternetMessage(getApplicationContext());
		}

		else {
			new GetDetailsOrg_Data().execute();
		}
	}

	/**
	 * Fetches the document list off the UI thread and binds it to the list view once the fetch
	 * completes.
	 */
	class GetDetailsOrg_Data extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = ProgressDialog.show(Document_Sharing_Activity.this, "Loading", "Please wait");
			pDialog.setCanceledOnTouchOutside(true);

		}

		@Override
		protected Void doInBackground(Void... params) {

			ServiceHandler sh = new ServiceHandler();

			String jsonStr = sh.getJsonFromUrl("http://events.example/Event1602/index.php/restapi/documentlist?", null);

			Log.d("Eventsponsers_Url Response:", "> " + jsonStr);

			try {
				// A null response leaves status null, which onPostExecute treats as no data.
				if (jsonStr != null) {

					JSONObject jsonObj = new JSONObject(jsonStr);
					HashMap<String, String> map = new HashMap<String, String>();

					// A missing key throws and is caught below; any documents already added stay
					// in the list.
					status = jsonObj.getString("status");
					System.out.println("status>>>>" + status);
					message = jsonObj.getString("message");
					System.out.println("message>>>>" + message);
					JSONObject obj = new JSONObject(jsonStr);
					JSONArray myarray = obj.getJSONArray("data");
					// One model per array entry in order: for example, a "data" array of 3 entries
					// yields 3 list rows.
					for (int i = 0; i < myarray.length(); i++) {
						JSONObject obj1 = myarray.getJSONObject(i);
						sponserModel = new SponserModel();

						// Document fields are mapped into sponsor slots: d_title goes to company
						// name, d_url to file name and d_desc to profile description.
						sponserModel.setesp_companyname(obj1.getString("d_title"));
						sponserModel.setespf_filename(obj1.getString("d_url"));
						sponserModel.setesp_profiledescrption(obj1.getString("d_desc"));
						
						sponserListAdepter.add(sponserModel);
						System.out.println(">>sponserListAdepter" + sponserListAdepter);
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

			// The dialog is dismissed first, so it closes on every path, including statuses other
			// than "0" and "1".
			pDialog.dismiss();
			if (status != null) {
				// "0" shows the no-data text as the list's empty view, "1" binds the parsed
				// documents, and any other status leaves the list unbound.
				if (status.equals("0")) {
					txtnodata = (TextView) findViewById(R.id.txtnodata);
					txtnodata.setText("No Document Sharing data  available ");
					listview.setEmptyView(txtnodata);
					pDialog.dismiss();
				}

				else if (status.equals("1")) {
					adapternew = new Document_sharing_Adapter(Document_Sharing_Activity.this, sponserListAdepter);
					listview.setAdapter(adapternew);
				}

			}

			else {
				// Reached when no response arrived or it failed to parse before status was read.
				txtnodata = (TextView) findViewById(R.id.txtnodata);
				txtnodata.setText("No Document Sharing data  available ");
				listview.setEmptyView(txtnodata);
				pDialog.dismiss();
			}

		}
	}

}
