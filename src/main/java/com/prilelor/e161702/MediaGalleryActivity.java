/*
 * Shows a grid of gallery thumbnails, one per key of the server's gallerydata object, and opens a
 * detail screen for the tapped key. onCreate wires the grid and back button, then starts
 * GetMediaGallery_Details when the device is online. Its background step fills
 * mediagallerylistAdepter and status, and onPostExecute binds the list to the grid when status is
 * "1" or shows the no-data view.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilelor.e161702.adapter.MediaGalleryAdapter;
import com.prilelor.e161702.model.MediaGalleryModel;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaGalleryActivity extends Activity
{
	GridView gridview;
	private ProgressDialog pDialog;
	private ImageView imgback;
	/**
	 * JSON key names used to read each gallery item; eg_id is static and is overwritten with the
	 * id of the last item parsed.
	 */
	public static final String eg_name = "eg_name";
	public static final String eg_url = "eg_url";
	public static String eg_id ="eg_id";
	public static final String TAG_DATE_20 = "2015-11-20";
	public static final String TAG_DATE_21 = "2015-11-21";
	public static final String TAG_DATE_22 = "2015-11-22";
	
	/**
	 * Backing list for the grid; list positions match grid positions, which the click handler
	 * relies on.
	 */
	ArrayList<MediaGalleryModel> mediagallerylistAdepter;
	MediaGalleryAdapter adapter;
	MediaGalleryModel mediagallerymodel;
	String status, message,key;
	private ProgressBar progressBar;
	JSONArray jsonArray;
	TextView txtnodata;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mediagallery_activity);
			
		gridview = (GridView) findViewById(R.id.gridview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		mediagallerylistAdepter = new ArrayList<MediaGalleryModel>();

		gridview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3)
			{
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
           
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3)
			{
				Intent i = new Intent(MediaGalleryActivity.this,MediaGalleryActivity_Details.class);
				// The gallerydata key stored as EDNAME is passed as the "date" extra, so the
				// detail screen receives the same key the server used.
				i.putExtra("date", mediagallerylistAdepter.get(arg2).getEDNAME());System.out.println("date-->" +mediagallerylistAdepter.get(arg2).getEDNAME());
				startActivity(i);
			}

		});
		
		imgback = (ImageView) findViewById(R.id.imgBack);
		imgback.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Starts a new dashboard instance without finishing this one.
				Intent intent = new Intent(MediaGalleryActivity.this,
						DashBoardActivity.class);
				startActivity(intent);
              }
		});

		
		if(!Utils.isOnline(getApplicationContext()))
		{
			Utils.showNoInternetMessage(getApplicationContext());	
		}
		else
		{
			new GetMediaGallery_Details().execute();
		}
	}
	
	class GetMediaGallery_Details extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pDialog = ProgressDialog.show(MediaGalleryActivity.this,"Loading", "Please wait");
			pDialog.setCanceledOnTouchOutside(true);
		}

		@Override
		protected Void doInBackground(Void... params)
		{

			 ServiceHandler serviceHandeler = new ServiceHandler();
			 // event_id is already in the query string, so null is passed instead of a parameter
			 // list.
			 String url = "http://events.example/Event1602/index.php/restapi/eventgallery?event_id=1";
			 String jsonStr = serviceHandeler.getJsonFromUrl(url,null);
			 Log.d("MediaGalleryUrl Response:", "> " + jsonStr);
			 
			 try
				{
					if (jsonStr != null)
					{
						JSONObject obj = new JSONObject(jsonStr);
						HashMap<String,MediaGalleryModel> map = new HashMap<String, MediaGalleryModel>();
						status = obj.getString("status");
						System.out.println("status>>>>" +status);
						message = obj.getString("message");
						
						// Each key maps to an array of items; if gallerydata is missing, the
						// exception comes after status is set, so onPostExecute can see "1" with
						// an empty list.
						JSONObject jgallery = new JSONObject(jsonStr).getJSONObject("gallerydata");
						
						jgallery.keys();
						for (Iterator iter = jgallery.keys(); iter.hasNext();)
						{
							 key = (String) iter.next();
							System.out.println("key" +key);
							jsonArray = jgallery.getJSONArray(key);
							
							// only the first image of each date is used
							for (int i = 0; i < 1 && i < jsonArray.length(); i++)
							{
								JSONObject galleryItem = jsonArray.getJSONObject(i);
								// An item with only one field adds no tile, so {"eg_url":"a"} is
								// skipped while {"eg_id":"5","eg_url":"a"} adds one.
								if(galleryItem.length()>1)
								{
									 {
										 mediagallerymodel = new MediaGalleryModel();
										 mediagallerymodel.setEDNAME(key);
										 mediagallerymodel.set_eg_url(galleryItem.getString(eg_url));System.out.println("img url" +galleryItem.getString(eg_url));
										 eg_id =galleryItem.getString("eg_id");System.out.println("MediaGallery eg_id--->>>" +eg_id);
										 // Tiles are added in key iteration order, at most one per
										 // key.
										 mediagallerylistAdepter.add(mediagallerymodel);
										 System.out.println("mediagallerylistAdepter--->>>" +mediagallerylistAdepter);
									 }
									
								 }
							 }
							}
					
					 }
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					return null;
		
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Closed before branching, so every path closes the dialog.
			pDialog.dismiss();
			if(status!=null)
			{
				
				// Only "1" binds the adapter; a status other than "1" or "0" leaves the grid empty
				// without the no-data text.
				if(status.equals("1"))
				{
					adapter = new MediaGalleryAdapter(MediaGalleryActivity.this,mediagallerylistAdepter);
					gridview.setAdapter(adapter);
				}
				
				else if (status.equals("0"))
				{
					txtnodata = (TextView) findViewById(R.id.txtnodata);
					txtnodata.setVisibility(View.VISIBLE);
					gridview.setEmptyView(txtnodata);
					pDialog.dismiss();
				}
			}
			else
			{
				// No parsed status, from a null response or a failure before status was read,
				// shows the same no-data view as status "0".
				txtnodata = (TextView) findViewById(R.id.txtnodata);
				txtnodata.setVisibility(View.VISIBLE);
				gridview.setEmptyView(txtnodata);
			}
			
			
		}

		
	}

}
