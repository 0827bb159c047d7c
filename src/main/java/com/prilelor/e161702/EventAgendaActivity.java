/*
 * Fetches event sessions from a fixed REST endpoint and turns each one into a tab labelled with
 * its date and a swipeable fragment page for that date. It keeps the tab strip and the pager on
 * the same index. onCreate checks connectivity and starts GetTabHostData, which parses the
 * scheduledata array into sessionMap, keyed by position 0, 1, 2 and so on. The task also stores
 * the last session date under DATE in the "session" preferences. Only when the response status is
 * "1" does onPostExecute build the tabs and pages; otherwise the screen stays empty. onTabChanged
 * moves the pager to the selected tab, and onPageScrolled moves the tab to the pager's current
 * page.
 */
package com.prilelor.e161702;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.prilelor.e161702.adapter.EventAgendaAdapter;
import com.prilelor.e161702.adapter.EventAgendaPageAdapter;
import com.prilelor.e161702.fragment.Eigth_Fragment;
import com.prilelor.e161702.fragment.FiveEvent_Fragemnt;
import com.prilelor.e161702.fragment.ForthEvent_Fragement;
import com.prilelor.e161702.fragment.FriFragment;
import com.prilelor.e161702.fragment.Nine_Fragment;
import com.prilelor.e161702.fragment.Seven_Fragment;
import com.prilelor.e161702.fragment.Six_Fragment;
import com.prilelor.e161702.fragment.Ten_Fragment;
import com.prilelor.e161702.fragment.ThrFragment;
import com.prilelor.e161702.fragment.WedFragment;
import com.prilelor.e161702.model.EventAgendaModel;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.tabfactory.MyTabFactory;
import com.prilelor.e161702.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class EventAgendaActivity extends FragmentActivity implements
		TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	JSONObject jsonObject;
	JSONArray jsonArray;
	EventAgendaModel model;
	
	String str23;
	TabHost.TabSpec tab1;
	ArrayList<EventAgendaModel> eventAgendaListAdepter;
	ArrayList<HashMap<String, String>> datalist;
	String status, message;
	SharedPreferences spref;
	SharedPreferences.Editor edt; 
	/**
	 * Key of the JSON array in the response that holds one object per session.
	 */
	public static final String TAG_SCHEDULEDATA = "scheduledata";
	
	private ImageView imgback;
	TextView textView1;

	/**
	 * These static fields start out holding their own names. During parsing, esv_date and esv_id
	 * are overwritten with the latest session's values, and because they are static they keep
	 * those values for later instances of the activity.
	 */
	public static String esv_address = "esv_address";
	public static String esv_title = "esv_title";
	public static String esv_date = "esv_date";
	public static String esv_id = "esv_id";
	


	private TabHost mTabHost;
	private ProgressDialog pDialog;

	EventAgendaAdapter adapter;
	
	EventAgendaPageAdapter pageAdapter;
	EventAgendaModel session;
	/**
	 * Each tab's content view comes from MyTabFactory. The visible pages come from the ViewPager,
	 * which is kept in step with the tabs.
	 */
	private static void AddTab(EventAgendaActivity activity, TabHost tabHost,
			TabHost.TabSpec tabSpec) {
		// Attach a Tab view factory to the spec
		tabSpec.setContent(new MyTabFactory(activity));
		tabHost.addTab(tabSpec);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eventagenda_activity);
		// Private "session" preferences, opened by the same name in GCMNotificationIntentService.
		spref = getSharedPreferences("session", MODE_PRIVATE);
		edt = spref.edit();
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setText("Event Agenda");
		
		datalist = new ArrayList<HashMap<String, String>>();
		eventAgendaListAdepter = new ArrayList<EventAgendaModel>();
		
		 // When offline, only a message is shown and no tabs or pages are built; the back button
		 // is still wired below.
		 if (!Utils.isOnline(getApplicationContext())) {
				Utils.showNoInternetMessage(getApplicationContext());
			} else {
				
				new GetTabHostData().execute();
			}
		
		
	
		
		imgback = (ImageView) findViewById(R.id.imgback);
	imgback.setOnClickListener(new View.OnClickListener() {

		

		@Override
		public void onClick(View v) {
			
			// Goes to the dashboard explicitly and then finishes, so this screen is removed from
			// the back stack.
			Intent intent = new Intent(EventAgendaActivity.this, DashBoardActivity.class);
			startActivity(intent);
			
			finish();
			
		}
	});





	}

	/**
	 * Maps each session to its position in the response array. getFragments and initialiseTabHost
	 * both read keys 0 to size-1. That holds because the parsing loop adds keys in order, starting
	 * at 0, and stops at the first failure.
	 */
	private Map<Integer, EventAgendaModel> sessionMap = new HashMap<Integer, EventAgendaModel>();
	

	



	


	@Override
	public void onTabChanged(String tabId) {
		// The tab index equals the page index, because both are built from sessionMap in the same
		// order.
		int pos = this.mTabHost.getCurrentTab();
		this.mViewPager.setCurrentItem(pos);
	}

	class GetTabHostData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = ProgressDialog.show(EventAgendaActivity.this, "Loading",
					"Please wait");
			pDialog.setCanceledOnTouchOutside(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Call getJsonFromUrl
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("esv_date", esv_date));
			System.out.println("??????"+esv_date);
			
			

			ServiceHandler serviceHandler = new ServiceHandler();

			// Blocking network call made on the background thread; a null result means no tabs or
			// pages are built.
			String jsonString = serviceHandler
					.getJsonFromUrl("http://events-api.example/Event1602/index.php/restapi/eventsessions?event_id=1", null);
			Log.d("EventSessionUrl Response:", "> " + jsonString);

			if (jsonString != null) {
				try {

					// A missing status, message or scheduledata key throws into the catch below;
					// any sessions already put into sessionMap stay there.
					JSONObject rootObject = new JSONObject(jsonString);
					status = rootObject.getString("status");
					System.out.println("status>>>>" + status);
					message = rootObject.getString("message");
					
					JSONObject rootObject1 = new JSONObject(jsonString);
					jsonArray = rootObject1.getJSONArray(TAG_SCHEDULEDATA);

					// Each object needs esv_date, esv_address, esv_title and an integer esv_id.
					// The first object lacking any of these stops the loop, so later sessions are
					// dropped while earlier ones keep their tabs.
					for (int i = 0; i < jsonArray.length(); i++) {

						 jsonObject = jsonArray.getJSONObject(i);
						 model= new EventAgendaModel();
						 session = new EventAgendaModel();
						 session.setESVDATE(jsonObject.getString("esv_date"));
						 System.out.println("@@@esv_date"+esv_date);
						 
						 session.setESVADDRESS(jsonObject.getString("esv_address"));
						 System.out.println("@@@esv_address"+esv_address);
						 
						 session.setESVTITLE(jsonObject.getString("esv_title"));
						 System.out.println("@@@esv_title"+esv_title);
						 
						 session.setESVID(jsonObject.getInt("esv_id"));
						 System.out.println("@@@esv_id"+esv_id);
						 
						 // Overwritten on every pass, so after the loop esv_date and esv_id hold
						 // the last session's values, and the DATE preference likewise ends up as
						 // the last date.
						 esv_date=jsonObject.getString("esv_date");
						 
						esv_id=jsonObject.getString("esv_id");
						
						edt.putString("DATE",esv_date);
						edt.commit();
						

						System.out.println("esv_id--->>>"+esv_id);
						System.out.println("esv_date--->>>"+esv_date);
						System.out.println("esv_address--->>>"+esv_address);
						System.out.println("esv_title--->>>"+esv_title);
						
						// Key i matches the array index, so sessions keep their response order in
						// both the tabs and the pages.
						sessionMap.put(i, session);
						
						Intent is = new Intent();
						is.putExtra("date",jsonObject.getString("esv_date"));
					
						
						
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				pDialog.dismiss();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// status stays null if there was no response or parsing failed before status was read;
			// in that case only the dialog is closed.
			if (status != null) {

				if (status.equals("1")) {
					edt.putString("DATE",esv_date);
					edt.commit();
					pDialog.dismiss();
					// The tab host must be set up before the pager gets its listener, because
					// onPageScrolled calls setCurrentTab on mTabHost, which is assigned only here.
					initialiseTabHost();
	     			List<Fragment> fragments = getFragments();
	     			pageAdapter = new EventAgendaPageAdapter(getSupportFragmentManager(), fragments);
	     			 mViewPager.setAdapter(pageAdapter);
	     			 mViewPager.setOnPageChangeListener(EventAgendaActivity.this);
				} else if (status.equals("0")) {
				}
			}
			// Closes the loading dialog for every outcome, including a status of "0" or no status
			// at all.
			pDialog.dismiss();
			

		}
	}
	/**
	 * One page per session date, in order, each day with its own fragment class, for the days
	 * that exist. There are classes for ten days: sessions past index 9 get a tab but no page.
	 */
	private List<Fragment> getFragments() {
	    List<Fragment> fList = new ArrayList<Fragment>();
	    // Example: three sessions give Wed, Thr and Fri fragments with the dates from keys 0, 1
	    // and 2, matching tabs Tab0 to Tab2.
	    int days = sessionMap.size();
	    if (days > 0) fList.add(WedFragment.newInstance(sessionMap.get(0).getESVDATE()));
	    if (days > 1) fList.add(ThrFragment.newInstance(sessionMap.get(1).getESVDATE()));
	    if (days > 2) fList.add(FriFragment.newInstance(sessionMap.get(2).getESVDATE()));
	    if (days > 3) fList.add(ForthEvent_Fragement.newInstance(sessionMap.get(3).getESVDATE()));
	    if (days > 4) fList.add(FiveEvent_Fragemnt.newInstance(sessionMap.get(4).getESVDATE()));
	    if (days > 5) fList.add(Six_Fragment.newInstance(sessionMap.get(5).getESVDATE()));
	    if (days > 6) fList.add(Seven_Fragment.newInstance(sessionMap.get(6).getESVDATE()));
	    if (days > 7) fList.add(Eigth_Fragment.newInstance(sessionMap.get(7).getESVDATE()));
	    if (days > 8) fList.add(Nine_Fragment.newInstance(sessionMap.get(8).getESVDATE()));
	    if (days > 9) fList.add(Ten_Fragment.newInstance(sessionMap.get(9).getESVDATE()));
	    return fList;
	}
	private void initialiseTabHost() {
		int i;
		// Uses the platform id android.R.id.tabhost, so the layout must declare the TabHost with
		// that id. setup must run before any tab is added.
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		
		for (i = 0; i < sessionMap.size(); i++) {
			// Tab tags are Tab0, Tab1 and so on, and each label is the session date, so two
			// sessions on the same date show identical labels.
			EventAgendaActivity.AddTab(this, this.mTabHost, mTabHost
		            .newTabSpec("Tab" + i)
		            .setIndicator(sessionMap.get(i).getESVDATE()));
			
		}
		
		mTabHost.setOnTabChangedListener(EventAgendaActivity.this);
		
	}

	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Uses getCurrentItem rather than the scroll arguments. mTabHost is non-null here because
		// this listener is registered only after initialiseTabHost.
		int pos = this.mViewPager.getCurrentItem();
		mTabHost.setCurrentTab(pos);
	}

	@Override
	public void onPageSelected(int arg0) {
		
	}
}
