/*
 * Shows the gallery items for one event date in a grid. onCreate reads the "date" extra and, when
 * online, starts GetMediaGalleryData. Its background step downloads the gallery JSON, keeps only
 * the array whose key matches that date, and appends one MediaGalleryModel per entry to
 * mediagallerylistAdepter. onPostExecute then runs on the UI thread and either binds the adapter
 * or shows the empty view, using the status and list fields the background step filled in.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilelor.e161702.adapter.MediaGalleryActivity_Details_Adapter;
import com.prilelor.e161702.model.MediaGalleryModel;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaGalleryActivity_Details extends Activity {

	GridView gridview;
	ArrayList<MediaGalleryModel> mediagallerylistAdepter;
	JSONArray jsonArray;
	MediaGalleryActivity_Details_Adapter adapter;
	MediaGalleryModel mediagallerymodel;
	private ProgressDialog pDialog;

	/**
	 * Also doInBackground's output slot: each matched item overwrites it, so after loading it
	 * holds the last matched item's id.
	 */
	public static String eg_id = "eg_id";
	/**
	 * Key names read from every gallery item; getString throws if an item lacks one.
	 */
	public static final String eg_name = "eg_name";
	public static final String eg_url = "eg_url";
	String eg_type = null;

	String eg_thumb_url = null;

	String status,message;
	String key_intent;

	TextView txtnodata;
	private ImageView imgback;

	public static final String TAG_DATE_20 = "2015-11-20";
	public static final String TAG_DATE_21 = "2015-11-21";
	public static final String TAG_DATE_22 = "2015-11-22";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mediagallery_activity);

		Intent getdate = getIntent();
		// Null when the extra is absent; equalsIgnoreCase(null) is false, so no array matches and
		// the grid stays empty.
		key_intent = getdate.getStringExtra("date");

		System.out.println("-->" + getdate.getStringExtra("date"));
		
		gridview = (GridView) findViewById(R.id.gridview);
		mediagallerylistAdepter = new ArrayList<MediaGalleryModel>();
		
		imgback = (ImageView) findViewById(R.id.imgBack);
		imgback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaGalleryActivity_Details.this,
						DashBoardActivity.class);
				startActivity(intent);
			}
		});
		
		// When offline no task runs, so the progress dialog never appears and the grid gets no
		// adapter.
		if (!Utils.isOnline(getApplicationContext())) {
			Utils.showNoInternetMessage(getApplicationContext());
			

		} else {
			new GetMediaGalleryData().execute();
		}
	}

	/**
	 * The dialog and the grid are touched only in the UI-thread callbacks; parsing runs off the UI
	 * thread.
	 */
	class GetMediaGalleryData extends AsyncTask<Void, Void, Void> {

	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 pDialog = ProgressDialog.show(MediaGalleryActivity_Details.this, "Loading", "Please wait");
			 // A touch outside closes the dialog but does not cancel the task; onPostExecute still
			 // runs and calls dismiss.
			 pDialog.setCanceledOnTouchOutside(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			String mediaUrl = "http://events.example/Event1602/index.php/restapi/eventgallery?event_id=1";
			ServiceHandler serviceHandler = new ServiceHandler();
			// A null result skips parsing, leaving status null so onPostExecute takes the
			// empty-view branch.
			String jsonStr = serviceHandler.getJsonFromUrl(mediaUrl, null);

			Log.d("MediaGalleryUrl Response:", "> " + jsonStr);
			
			try {
				if (jsonStr != null) {
					JSONObject Object = new JSONObject(jsonStr);			
					HashMap<String, ArrayList<MediaGalleryModel>> MyResponse = new HashMap<String, ArrayList<MediaGalleryModel>>();

					status = Object.getString("status");
					System.out.println("status>>>>" + status);
					message = Object.getString("message");					

					// "gallerydata" maps date strings to arrays, e.g.
					// {"2015-11-20":[...],"2015-11-21":[...]}; each key is visited once.
					JSONObject jObject = new JSONObject(jsonStr).getJSONObject("gallerydata");
					jObject.keys();

					Iterator<String> iter = jObject.keys();

					while (iter.hasNext()) {

						String key = iter.next();
						System.out.println("key" + key);

						jsonArray = jObject.getJSONArray(key);

						// With the extra "2015-11-20", only that key's array is read; the others
						// are fetched but ignored.
						if ((key.equalsIgnoreCase(key_intent))) {

							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject galleryItem = jsonArray.getJSONObject(i);

								mediagallerymodel = new MediaGalleryModel();
								// A missing key throws, which ends the whole loop through the
								// catch; items already added remain and status is already set.
								mediagallerymodel.setEDNAME(galleryItem.getString(eg_name));
								mediagallerymodel.set_eg_url(galleryItem.getString(eg_url));
								mediagallerymodel.set_eg_type(galleryItem.getString("eg_type"));
								mediagallerymodel.set_thumb_url(galleryItem.getString("eg_thumb_url"));
								eg_id = galleryItem.getString("eg_id");

								mediagallerylistAdepter.add(mediagallerymodel);
							}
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
			
			// Runs on the UI thread only after doInBackground has returned, so status and the list
			// are complete here.
			pDialog.dismiss();
			if (null != status) {
			// Only "0" and "1" are handled; any other status leaves the grid without an adapter or
			// an empty view.
			if (status.equals("0")) {
				txtnodata = (TextView) findViewById(R.id.txtnodata);
				gridview.setEmptyView(txtnodata);
				pDialog.dismiss();

	        } else if (status.equals("1")) {

				adapter = new MediaGalleryActivity_Details_Adapter(
	        			MediaGalleryActivity_Details.this,mediagallerylistAdepter);
				gridview.setAdapter(adapter);

	        
        }

			} else {
				txtnodata = (TextView) findViewById(R.id.txtnodata);
				gridview.setEmptyView(txtnodata);
			}

		}

	}

}
