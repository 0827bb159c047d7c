package com.prilelor.e161702.map;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.prilelor.e161702.R;
import com.prilelor.e161702.adapter.GoogleMapAdapter;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shows the location of a single event on a map, using coordinates fetched from the event details
 * endpoint.
 */
public class MapActivity extends FragmentActivity {

	GoogleMap map;

	/**
	 * Static fields that start out holding their own key names. The background task overwrites
	 * them with the server's coordinate strings, so every instance sees the last fetched values.
	 */
	public static String e_lat = "e_lat";
	public static String e_long = "e_long";
	String status, message;

	double latitude;
	double longitude;

	GoogleMapAdapter adapter;
	ArrayList<HashMap<String, String>> datalist;

	private LatLng mLatLng;
	String mLat;
	String mLng;

	ListView listview;
	String lat;
	String lng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity);
		
		// The Play Services error dialog is opened with this code, so any result from it comes
		// back under 10.
		int requestCode = 10;
		// The map needs Google Play Services, so the fetch only starts when this check returns
		// SUCCESS. Otherwise the platform's own error dialog is shown.
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
		if (resultCode == ConnectionResult.SUCCESS) {
			if (!Utils.isOnline(getApplicationContext())) {
				Utils.showNoInternetMessage(getApplicationContext());
			} else {
				new GetGoogleMapData().execute();
			}
		} else {
			Toast.makeText(getApplicationContext(), "Google Play Services are not available", Toast.LENGTH_LONG).show();
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, requestCode);
			dialog.show();
		}
		if (!Utils.isOnline(getApplicationContext())) {
			Utils.showNoInternetMessage(getApplicationContext());
		}
		datalist = new ArrayList<HashMap<String, String>>();
	}

	class GetGoogleMapData extends AsyncTask<Void, Void, Void> {

		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before the request starts. Touching outside dismisses the
			// dialog but does not cancel the task.
			pDialog = ProgressDialog.show(MapActivity.this, "Loading", "Please wait");
			pDialog.setCanceledOnTouchOutside(true);
		}

		/**
		 * Runs off the UI thread. It writes status, message, e_lat and e_long, and onPostExecute
		 * reads them after it returns. A parse error is printed and clears status, so coordinates
		 * that this fetch did not set are never drawn.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			// Making a request to url and getting response
			String jsonStr = sh.getJsonFromUrl("http://events.example/Event1602/index.php/restapi/EventDetails", null);
			Log.d("GoogleMap Response:", "> " + jsonStr);
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Status is read first. If it or anything after it is missing, the exception
					// clears status, and onPostExecute then shows the update toast instead of
					// drawing the map.
					status = jsonObj.getString("status");
					System.out.println("status>>>>" + status);
					message = jsonObj.getString("message");

					JSONObject jobj = jsonObj.getJSONObject("event");

					e_lat = jobj.getString("e_lat");
					System.out.println("e_lat--->>>" + e_lat);
					e_long = jobj.getString("e_long");
					System.out.println("e_long--->>>" + e_long);
				} catch (Exception e) {
					e.printStackTrace();
					status = null;
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A null status means the response was empty or not read in full. Only "1" draws the map.
			// Any other value just dismisses the dialog.
			if (!(status == null)) {
				if (status.equals("1")) {
					map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
					// This loop runs exactly once, for the single event returned.
					for (int i = 0; i < 1; i++) {
						latitude = Double.parseDouble(e_lat);
						longitude = Double.parseDouble(e_long);

						map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
						// Changing map type
						map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

						LatLng latLng = new LatLng(latitude, longitude);
						map.addMarker(new MarkerOptions().position(latLng).title(""));

						// Jumps straight to zoom 15 on the marker, then animates out to zoom 10
						// over 2000 ms.
						map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
						map.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);

					}
				}
			} else {
				Toast.makeText(getApplicationContext(), "Please Update Your Map Or Google Play Service", Toast.LENGTH_LONG).show();
			}
			// Reached on every path, so the progress dialog never stays open after the task
			// finishes.
			pDialog.dismiss();
		}
	}
}
