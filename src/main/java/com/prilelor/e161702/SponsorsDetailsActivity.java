/*
 * Shows one sponsor's details from the launching intent (contact text, rounded logo, Facebook
 * link, YouTube thumbnail) and then loads that sponsor's product files from the REST API into a
 * grid. onCreate reads every extra first, binds the views, derives the YouTube id and thumbnail
 * from the "videoview" extra, wires the click handlers, and starts GetImageFileUrl only when a
 * connection is available. GetImageFileUrl fills the shared datalist off the UI thread and hands
 * it to SponserAdapterGrid in onPostExecute. GetDetailsEventData parses the event sponsor list
 * into the map, status and message fields, and both tasks share the pDialog field.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.prilelor.e161702.adapter.SponserAdapter;
import com.prilelor.e161702.adapter.SponserAdapterGrid;
import com.prilelor.e161702.model.SponserModel;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.RoundedTransformation;
import com.prilelor.e161702.utils.Utils;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SponsorsDetailsActivity extends Activity{
	
	Button btnplayvideo,btnmail,btnphone,btnFacebook;
	ImageView imgheart1,imgheart2,imgheart3,imgheart4,imgplay,imgsponserimage,imgthumbnail,mga_imageview,imgback,imglogo;
	GridView gd_sbdata;
	TextView tvmail,tvphone,tvdesc;
	Typeface font;
	 private ProgressDialog pDialog;
	 JSONObject jsonObject;
	 SponserModel sponserModel;
	 GridView gridView;
	 SponserAdapterGrid adaptergrid;
	 SponserAdapter adapter;
	 ArrayList<SponserModel> sponserListAdepter;
	 private Button btnHeart,btnMap,btnPhone,btnMail,btnYoutubePlay,btnStethoscope;
	 ArrayList<HashMap<String, String>> datalist ; 
	 HashMap<String, String> map;
	 String status;
	 String message;
	 ListView listview;
	 RelativeLayout youtube_relativelayout;
	 /**
	  * These esp_ and espf_ fields start out holding their own names; being static, any assignment
	  * to them, such as the one to esp_id in onCreate, is seen by every instance in the process.
	  */
	 public static String esp_id = "esp_id";
	 public static String esp_companyname = "esp_companyname";
	 public static String esp_website = "esp_website";
	 public static String esp_email = "esp_email";
	 public static String esp_phone = "esp_phone";
	 public static String esp_logo = "esp_logo";
	 public static String esp_profiledescrption = "esp_profiledescrption";
	 public static String sponservideourl = "sponservideourl";
	 public static String espf_id = "espf_id";
	 public static String espf_filename = "espf_filename";
	 public static String espf_fileurl = "espf_fileurl";
	 public static String espf_filepath ="espf_filepath";
	 String videoId;
	 String espcompanyname;
	 String espemail;
	 String espphone;
	 String espprofiledescrption;
	 String strvideoview;
	 String strlogo;
	 String strlogoheart;
	 VideoView videoView;
	 TextView faceBookTV;
	 /**
	  * facebook holds the page name from the "facebook" extra; id holds the "sid" extra and must
	  * be set before GetImageFileUrl is constructed, because that task's url field reads it at
	  * construction time.
	  */
	 private String facebook = null;
	 String id = null;
	 String facebooklink = null;
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.row_sponserfragment_activity);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// esp_id is static, so the "u_id" extra replaces the shared value for the whole
			// process, not just for this screen.
			esp_id = extras.getString("u_id");
		}
		System.out.println("userid sponsersDetailsActivity>>>"+esp_id);
		
		Intent intent = getIntent() ;
		
		espcompanyname = intent.getStringExtra("companyname");
		System.out.println(">>>>>>sesp_companyname"+esp_companyname);
		
		espemail = intent.getStringExtra("mail");
		System.out.println(">>>>>>esp_email"+esp_email);
		
		espphone = intent.getStringExtra("phone");
		System.out.println(">>>>>>sesp_phone"+esp_phone);
		
		espprofiledescrption = intent.getStringExtra("desc");
		System.out.println(">>>>>>sesp_profiledescrption"+esp_profiledescrption);

		strlogo = intent.getStringExtra("imglogo");
		System.out.println(">>>>>>sesp_logo"+strlogo);
		
		strlogoheart = intent.getStringExtra("imglogoheart");
		System.out.println(">>>>>>sespf_fileurl"+strlogoheart);
		
		strvideoview = intent.getStringExtra("videoview");
		System.out.println(">>>>>>sespf_video_url"+strvideoview);
		
		// The id is appended without encoding; a missing "videoview" extra becomes the text
		// "null", so the URL ends in "?v=null".
		String videoUrl = "https://www.youtube.com/watch?v="+strvideoview;
		
		id = intent.getStringExtra("sid");
		System.out.println(">>>>>>id"+id);
		
		facebook = intent.getStringExtra("facebook");
		System.out.println("---"+facebook);
		
		tvmail = (TextView)findViewById(R.id.textMail); 
    	tvphone = (TextView)findViewById(R.id.textPhone); 
    	tvdesc = (TextView)findViewById(R.id.textDesc); 
    	gd_sbdata = (GridView)findViewById(R.id.gd_sbdata); 
    	mga_imageview = (ImageView)findViewById(R.id.mga_imageview);
    	imgplay = (ImageView)findViewById(R.id.imgplay);
    	imglogo = (ImageView)findViewById(R.id.imgSponserImage);
    	btnplayvideo = (Button)findViewById(R.id.btnYoutubePlay);
    	
    	imgthumbnail = (ImageView)findViewById(R.id.imgthumbnail);
    	youtube_relativelayout = (RelativeLayout)findViewById(R.id.youtube_relativelay);
    	imgback = (ImageView)findViewById(R.id.imageback);
    	
    	tvmail.setText(espemail);
    	tvphone.setText(espphone);
    	tvdesc.setText(espprofiledescrption);
    	// The intent must carry "imglogo": toString() on a null extra throws before the rest of
    	// onCreate runs. Picasso shows the noimage drawable until the download completes, then
    	// applies RoundedTransformation(100, 0) to the logo.
    	Picasso.with(getApplicationContext()).load(strlogo.toString().trim()).placeholder(R.drawable.noimage).transform(new RoundedTransformation(100, 0)).into(imglogo);
    	
    	// String.valueOf turns a missing extra into "null", so the link still renders. Uri.encode
    	// escapes the name for the URL path and htmlEncode escapes it for display, so characters
    	// such as & or < in the name neither break the href nor get read as markup by
    	// Html.fromHtml.
    	String link =  "<a href='https://www.facebook.com/" + Uri.encode(String.valueOf(facebook)) + "'>" + TextUtils.htmlEncode(String.valueOf(facebook)) + "</a>";
    	faceBookTV = (TextView) findViewById(R.id.facebook_tv);
    	// LinkMovementMethod is what makes a tap on the anchor produced by Html.fromHtml open the
    	// link; without it the text shows but does nothing.
    	faceBookTV.setMovementMethod(LinkMovementMethod.getInstance());
    	faceBookTV.setText(Html.fromHtml(link));
    	
    	
    	btnplayvideo.setText(strvideoview);
    	
    	
    	System.out.println("btnplayvideo"+btnplayvideo);
    	System.out.println("stvmail"+tvmail);
    	System.out.println("stvphone"+tvphone);
    	System.out.println("stvdesc"+tvdesc);
    	System.out.println("strlogo"+strlogo.toString().trim());
    	
    	listview = (ListView) findViewById(R.id.listview);
 		datalist = new ArrayList<>();
 		sponserListAdepter = new ArrayList<>();
 		gridView=(GridView) findViewById(R.id.gridview);
 		try{
 			// extractYoutubeId reads the v parameter back out of videoUrl: for strvideoview
 			// "abc123" the URL is ".../watch?v=abc123" and the id is "abc123".
 			videoId = extractYoutubeId(videoUrl);
 			
 		String url = "http://img.youtube.com/vi/"+videoId+"/0.jpg"; 
 		// The length check always passes because the string starts with a fixed prefix, so the
 		// thumbnail load and the play icon happen whenever extractYoutubeId returns without
 		// throwing.
 		if (url.toString().length() > 1) {
	 			Picasso.with(this)
				.load(url).placeholder(R.drawable.ic_launcher)
				.into(mga_imageview);
	 			imgplay.setVisibility(View.VISIBLE);
 			}	
 		}
 		catch(MalformedURLException e){
 			// A MalformedURLException skips the thumbnail and leaves imgplay at its layout
 			// visibility; the rest of onCreate still runs.
 			e.printStackTrace();
 		} 
 		 imgplay.setOnClickListener(new View.OnClickListener() { 
 	             @Override 
 	             public void onClick(View v) { 
 	            	 	 // Unlike the other three play handlers, which send the full watch URL to
 	            	 	 // VideoPlayActivity, the play icon passes only the raw videoview extra to
 	            	 	 // YouTube_Play_Activity.
 	            	 	 Intent i = new Intent(SponsorsDetailsActivity.this, 
 	                              YouTube_Play_Activity.class); 
 	                         i.putExtra("link", strvideoview); 
 	                         startActivity(i); 
 	             } 
 	         }); 

	// Offline, no task runs and gd_sbdata never gets an adapter, so the product grid stays empty.
	if (!Utils.isOnline(getApplicationContext())) {
			Utils.showNoInternetMessage(getApplicationContext());
		} else {
			new GetImageFileUrl().execute();
		}
	System.out.println("??????");
	
	imgback.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			// go back to the sponsor list
			Intent intent = new Intent(getApplicationContext(),
					SponserActivity.class);
			// The back arrow starts SponserActivity as a new activity; this one is not finished,
			// so it stays beneath it on the back stack.
			startActivity(intent);
		}
	});

	btnmail = (Button) findViewById(R.id.btnMail);
	// Each of the three buttons creates its own Typeface from the same font asset; the calls are
	// independent of one another and of the font field.
	btnmail.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
			"fonts/fontawesome-webfont.ttf"));
	btnmail.setTextColor(Color.parseColor("#00B099"));

	btnphone = (Button) findViewById(R.id.btnPhone);
	btnphone.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
			"fonts/fontawesome-webfont.ttf"));
	btnphone.setTextColor(Color.parseColor("#00B099"));

	btnFacebook = (Button) findViewById(R.id.btnFacebook);
	btnFacebook.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),
			"fonts/fontawesome-webfont.ttf"));
	btnFacebook.setTextColor(Color.parseColor("#00B099"));

	// The thumbnail container, the thumbnail image and the play button all open VideoPlayActivity
	// with the same watch URL, captured from the effectively final local videoUrl.
	youtube_relativelayout.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),
					VideoPlayActivity.class);
			intent.putExtra("link", videoUrl);
			startActivity(intent);
		}
	});

	imgthumbnail.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),
					VideoPlayActivity.class);
			intent.putExtra("link", videoUrl);
			startActivity(intent);
		}
	});

	// Looks up the same view already bound earlier in onCreate, so this listener goes on the
	// button whose text was set to the video id.
	btnplayvideo = (Button) findViewById(R.id.btnYoutubePlay);

	btnplayvideo.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),
					VideoPlayActivity.class);
			intent.putExtra("link", videoUrl);
			startActivity(intent);
		}
	});
	}
 
 
		
		// Returns the value of the "v" query parameter of the given URL
		public String extractYoutubeId(String url) throws MalformedURLException {
	          // The query is split on & and each pair on = with limit -1 so empty values are kept;
	          // if v appears more than once the last one wins. For "v=abc&t=10" the rows are
	          // "v=abc" and "t=10" and the result is "abc"; with no v pair the method returns
	          // null.
	          String query = new URL(url).getQuery();
	          String[] param = query.split("&");
	          String id = null;
	          for (String row : param) {
	              String[] param1 = row.split("=", -1);
	              if (param1[0].equals("v")) {
	                  id = param1[1];
	              }
	          }
	          return id;
	      }
		
		 /**
		  * Fetches the sponsor list for event 1 and keeps status and message for onPostExecute.
		  * One map is created per response and reused for every sponsor and product, so each put
		  * overwrites the previous value; after the loops the map holds the last sponsor's fields
		  * and last product's espf_fileurl, and nothing is added to datalist.
		  */
		 class GetDetailsEventData extends AsyncTask<Void, Void, Void> {
			 @Override 
				protected void onPreExecute(){
					super.onPreExecute();
					pDialog = ProgressDialog.show(SponsorsDetailsActivity.this, "Loading",
					        "Please wait");
					pDialog.setCanceledOnTouchOutside(true);
				}
				@Override
				protected Void doInBackground(Void... params) {
					// Creating service handler class instance 
					ServiceHandler sh = new ServiceHandler(); 
					// Making a request to url and getting response 
					String url="http://api.example/Event1602/index.php/restapi/Eventsponsers?event_id=1";
			   		String jsonStr = sh.getJsonFromUrl(url, null);
			   		
			  		Log.d("Eventsponsers_Url Response:", "> " + jsonStr);
			  		// A null response skips parsing and leaves status and message at their earlier
			  		// values, which onPostExecute then uses.
			  		if (jsonStr != null) { 
			  			try{ 
			  				JSONObject jsonObj = new JSONObject(jsonStr); 
			  				map = new HashMap<String, String>();
			  			 // success tag
			  	            status = jsonObj.getString("status");
			  	            System.out.println("status>>>>"+status);
			  	            message = jsonObj.getString("message");
			  	            System.out.println("message>>>>" +message);
			  				
			  				// getting JSON Array node 
			  				jsonObj = new JSONObject(jsonStr);
			                JSONArray jsonarray = jsonObj.getJSONArray("sponsersdata");
			                for (int i = 0; i < jsonarray.length(); i++) 
			                {  
			                    jsonObject = jsonarray.getJSONObject(i);   

			                sponserModel = new SponserModel();
			                // Storing each json item in the map
			               
			                map.put("esp_id", jsonObject.getString("esp_id")); 
							System.out.println(">esp_id" + esp_id);
							
							map.put("esp_email", jsonObject.getString("esp_email")); 
							System.out.println(">esp_email" + esp_email);
							
							map.put("esp_phone", jsonObject.getString("esp_phone")); 
							System.out.println(">esp_phone" + esp_phone);
							
							map.put("esp_profiledescrption", jsonObject.getString("esp_profiledescrption")); 
							System.out.println(">esp_profiledescrption" + esp_profiledescrption);

							map.put("esp_logo", jsonObject.getString("esp_logo")); 
							
							
							map.put("facebook", jsonObject.getString("esp_email")); 
							
							
							System.out.println(">esp_logo" + esp_logo);

							JSONArray jsonArray = jsonObject.getJSONArray("sponsersproduct");
							for (int k = 0; k < jsonArray.length(); k++) 
							{
								JSONObject c = jsonArray.getJSONObject(k);
								
				                sponserModel = new SponserModel();
				                
							map.put("espf_fileurl", c.getString("espf_fileurl")); 
							System.out.println(">espf_fileurl" + espf_fileurl);
							}
		  				}
			  				
			    			return null;
			    			
			    			}
			    			catch (Exception e) {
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
					// Dismiss the progress dialog
					pDialog.dismiss();
					// A status of "1" or a missing status shows the stored message as a toast; any
					// other status shows nothing.
					if(status!=null)
					{
						if (status.equals("1")) {
							Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show();
							} 
					}
					else
					{
						Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show();
					}
						}  	
			    		}
		 /**
		  * Loads the product files of the sponsor held in id for event 1 and shows them in
		  * gd_sbdata.
		  */
		 class GetImageFileUrl extends AsyncTask<Void, Void, Void> {
				
				/**
				 * Built when the task object is created, so id must already hold the "sid" extra;
				 * onCreate reads it before execute is called. A missing extra appends the text
				 * "null".
				 */
				String url = "http://api.example/Event1602/index.php/restapi/sponsersproduct?event_id=1"+"&sponser_id="+id;
				
					@Override
					protected void onPreExecute() {
						super.onPreExecute(); 
						pDialog = new ProgressDialog(SponsorsDetailsActivity.this);
						pDialog.setMessage("Please wait...");
						pDialog.setIndeterminate(true);
						// The dialog cannot be cancelled, so the screen is blocked until
						// onPostExecute dismisses it.
						pDialog.setCancelable(false);
						pDialog.show();
						}
					@Override
					protected Void doInBackground(Void...params) {
						// Creating service handler class instance
						ServiceHandler sh = new ServiceHandler();
						// Making a request to url and getting response
						String jsonstr = sh.getJsonFromUrl(url, null);
						Log.d("sponsersproduct :", "> " + jsonstr);
						System.out.println("------>"+jsonstr);
						if (jsonstr != null) {
							try {
								JSONObject jsonObj = new JSONObject(jsonstr);
								// Getting JSON Array
								jsonObj = new JSONObject(jsonstr);
								JSONArray jsonarray = jsonObj.getJSONArray("sponsersproduct");
				
								for (int i = 0; i < jsonarray.length(); i++) 
		                		{			  
			                    JSONObject c = jsonarray.getJSONObject(i);
			                    sponserModel = new SponserModel();
			                    // A fresh map per product keeps each row in datalist independent;
			                    // reusing one map would make every row hold the last product's
			                    // values.
			                    map = new HashMap<String, String>();
			                    
                                map.put("espf_id", c.getString("espf_id"));
    							System.out.println(">---espf_id"+espf_id);
    							
    							map.put("espf_fileurl", c.getString("espf_fileurl"));
    							System.out.println(">---espf_fileurl"+espf_fileurl);
    							
                                // A JSON error partway through keeps the rows already added, since
                                // the catch only logs the exception.
                                datalist.add(map);
                                System.out.println(">>datalist"+datalist);
                                }
							} catch (Exception e) {
								e.printStackTrace();
							}
					} else {
							// doInBackground runs off the UI thread, so hiding the view is posted
							// to the UI thread; this hides gridView, not the gd_sbdata grid that
							// receives the adapter.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									gridView.setVisibility(View.GONE);
								}
							});
							
					}
					
					return null;
			} 
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Dismiss the progress dialog
				pDialog.dismiss();
				// The adapter is set even when datalist is empty or the request failed, so
				// gd_sbdata always gets an adapter once the task finishes.
				adaptergrid = new SponserAdapterGrid(SponsorsDetailsActivity.this,datalist);
				gd_sbdata.setAdapter(adaptergrid);
				
		}
	}
}
