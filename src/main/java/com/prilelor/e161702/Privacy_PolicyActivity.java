/*
 * Downloads the terms text from a REST endpoint in a background task and shows it as HTML in a
 * TextView. onCreate starts get_Privacy only when the device is online. The task sets the status
 * and data fields, which onPostExecute reads on the UI thread to show the text on status "1" or a
 * toast otherwise. The back image opens SignupActivity.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class Privacy_PolicyActivity extends Activity {

	private ProgressDialog pDialog;
	String status;
	String data;

	ImageView imgback;

	TextView detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_policy);

		detail = (TextView) findViewById(R.id.detail);
		imgback = (ImageView) findViewById(R.id.imgback);

		if (!Utils.isOnline(getApplicationContext())) {
			Utils.showNoInternetMessage(getApplicationContext());
		} else {
			new get_Privacy().execute();
		}

		imgback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Privacy_PolicyActivity.this,SignupActivity.class);
				startActivity(intent);
			}
		});

	}

	public class get_Privacy extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = ProgressDialog.show(Privacy_PolicyActivity.this, "Loading", "Please wait");
			pDialog.setCanceledOnTouchOutside(true);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			String url_privacy = "http://events.example/Event1602/index.php/restapi/getterms";

			ServiceHandler serviceClient_privacy = new ServiceHandler();

			// The parameter list is empty, so the request carries no parameters.
			String json_privacy = serviceClient_privacy.getJsonFromUrl(url_privacy, nameValuePairs);

			Log.d("privacy_Url Response: ", "> " + json_privacy);

			if (json_privacy != null) {
				try {
					JSONObject jsonObj_privacy = new JSONObject(json_privacy);

					// status and data are stored before any later parse step, so an exception
					// caught after this point leaves both values set.
					status = jsonObj_privacy.getString("status");
					System.out.println("status>>>>" + status);

					data = jsonObj_privacy.getString("data");
					System.out.println("data>>>>" + data);

					JSONObject data = jsonObj_privacy.getJSONObject("data");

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

			// Only status "1" renders data; Html.fromHtml turns the markup into styled text for
			// the TextView.
			if (status != null && status.equals("1")) {
					pDialog.dismiss();
					detail.setText(Html.fromHtml(data));

			} else {

				// When the request or the parse failed before data was set, the concatenation
				// shows the text "null" in the toast.
				Toast.makeText(getApplicationContext(), "" + data, Toast.LENGTH_LONG).show();
				pDialog.dismiss();
			}

		}

	}

}
