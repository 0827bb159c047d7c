/*
 * Shows event detail rows from a list of string maps, one map per row, keyed by the TAG_ constants
 * and "e_desc". Rows are inflated once and cached in a ViewHolder, which also remembers the row's
 * current position. The maps, calendar and call buttons get their listeners only at inflation and
 * find the row's map through that position. The maps button opens MapActivity with no extras, the
 * calendar button starts a calendar insert, and the call button opens the dialer. Each bind fills
 * the text views and shows or hides the phone views by the length of the phone value.
 */
package com.prilelor.e161702.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.prilelor.e161702.R;
import com.prilelor.e161702.map.MapActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailEventAdapter extends BaseAdapter {

	Context context;
	/**
	 * The caller's list, not a copy; every lookup indexes it by the bound or stored position.
	 */
	private ArrayList<HashMap<String, String>> datalist;
	Typeface font;
	HashMap<String, String> resultp = new HashMap<String, String>();
	
	 /**
	  * Keys into each row map. The two _calendar keys hold numbers as text for Long.parseLong, and
	  * the plain date keys hold the text shown in the row.
	  */
	 public static final String TAG_TITLENAME = "e_name";
	 public static final String TAG_ENDDATE_CALENDER = "e_enddate_calendar";
	 public static final String TAG_STARTDATE_CALENDER= "e_startdate_calendar";
	 public static final String TAG_ENDDATE = "e_enddate";
	 public static final String TAG_STARTDATE= "e_startdate";
	 public static final String TAG_ADDRESS= "e_address";
	 public static final String TAG_PHONE= "e_phone";
	 public static final String TAG_COUNTRY= "e_country";
	 public static final String TAG_STATE= "e_state";

	public DetailEventAdapter(Context context,
			ArrayList<HashMap<String, String>> datalist) {
		this.context = context;
		this.datalist = datalist;
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class ViewHolder {
		TextView tvname, tvstartdate,txtadd_cal;
		TextView tvcountry;
		TextView tvstate;
		TextView tvenddate;
		TextView tvaddress;
		TextView tvphone;
		Button btnmaps,btncall,btncla;
		/**
		 * The row index bound most recently. Listeners attached at inflation index datalist with
		 * this, because the position they captured would stay at the first row this view was
		 * inflated for.
		 */
		int position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.row_detailsevent_activity, null);

			holder = new ViewHolder();
			
			holder.tvname = (TextView) convertView
					.findViewById(R.id.textTitleName);
			
			holder.tvstartdate = (TextView) convertView
					.findViewById(R.id.textStartDate);
			holder.tvenddate = (TextView) convertView
					.findViewById(R.id.textEndDate);
			holder.tvaddress = (TextView) convertView
					.findViewById(R.id.textAddress);
			holder.tvstate = (TextView) convertView
			.findViewById(R.id.textStateName);
			holder.tvphone = (TextView) convertView
			.findViewById(R.id.textPhone);
			holder.txtadd_cal = (TextView)convertView
					.findViewById(R.id.txtadd_cal);
			
			holder.btncla = (Button) convertView
					.findViewById(R.id.btncla);

			holder.tvcountry = (TextView) convertView
					.findViewById(R.id.textCountryName);
			holder.btnmaps = (Button) convertView
					.findViewById(R.id.btnMaps);
			
			// The font is loaded from the app's assets and renders the button text. A new Typeface
			// is created for each button of each inflated row.
			holder.btnmaps.setTypeface(Typeface.createFromAsset(context.getAssets(),
					"fonts/fontawesome-webfont.ttf"));
			holder.btnmaps.setTextColor(Color.BLUE);
			holder.btnmaps.setTextSize(25);
			
			holder.btnmaps.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // No row data is passed, so MapActivity opens the same way for every row.
				    Intent intent = new Intent(context, MapActivity.class);
				context.startActivity(intent);
				}
			});   

			holder.btncall = (Button) convertView
					.findViewById(R.id.btnPhone);
			
			holder.btncall.setTypeface(Typeface.createFromAsset(context.getAssets(),
					"fonts/fontawesome-webfont.ttf"));
			holder.btncall.setTextColor(Color.BLUE);
			holder.btncall.setTextSize(25);
			
			holder.btncla.setTypeface(Typeface.createFromAsset(context.getAssets(),
					"fonts/fontawesome-webfont.ttf"));
			holder.btncla.setTextColor(Color.BLUE);
			holder.btncla.setTextSize(25);
			
			
			
			// A missing or non-numeric value under either _calendar key makes Long.parseLong throw
			// before the calendar screen opens. The event's address is sent as the description.
			holder.btncla.setOnClickListener(new View.OnClickListener() {
				
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
				
	        // Opens the calendar app's insert screen with the event's title, start, end and
	        // address filled in, for the event the row shows now. The start and end go as the
	        // milliseconds that the insert screen reads. The user still confirms the save.
	        Intent intent = new Intent(Intent.ACTION_INSERT)
	        .setData(CalendarContract.Events.CONTENT_URI)
	        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, Long.parseLong(datalist.get(holder.position).get(TAG_STARTDATE_CALENDER)))
	        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, Long.parseLong(datalist.get(holder.position).get(TAG_ENDDATE_CALENDER)))
	        .putExtra(CalendarContract.Events.TITLE, datalist.get(holder.position).get(TAG_TITLENAME))
	        .putExtra(CalendarContract.Events.CALENDAR_COLOR , Color.parseColor("#009933"))
	        .putExtra(CalendarContract.Events.DESCRIPTION, datalist.get(holder.position).get(TAG_ADDRESS));
	        		   
	   
	        System.out.println("calin adapter-->"+datalist.get(holder.position).get(TAG_STARTDATE_CALENDER));
	        System.out.println("description-->"+datalist.get(holder.position).get(TAG_ADDRESS));
	        context.startActivity(intent);

				}
			});   
			
			holder.btncall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The phone is read from the map, not from tvphone, and written back into tvphone
				// before dialing. An absent key throws on toString.
				String ph = datalist.get(holder.position).get(TAG_PHONE).toString();
				holder.tvphone.setText(ph);
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
		         callIntent.setData(Uri.parse("tel:"+ph));
		         // FLAG_ACTIVITY_NEW_TASK lets the dial screen start from a context that is not an
		         // Activity.
		         callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		         context.startActivity(callIntent);
			}
		});
			
			// Listeners above are attached only when the row is first inflated. Recycled rows keep
			// them, and they read the position that the row is bound to now.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		holder.position = position;
		holder.txtadd_cal.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
			}
			
		});

		// Text is set again on every bind, so a recycled row does not keep the previous event's
		// values; a missing key yields empty text.
		holder.tvname.setText(datalist.get(position).get(TAG_TITLENAME));
		
		holder.tvstartdate.setText(datalist.get(position).get(TAG_STARTDATE));
		holder.tvenddate.setText(datalist.get(position).get(TAG_ENDDATE));
		// The view named tvaddress shows "e_desc", and tvcountry shows the TAG_ADDRESS value.
		holder.tvaddress.setText(datalist.get(position).get("e_desc"));
		holder.tvcountry.setText(datalist.get(position).get(TAG_ADDRESS));
		// A phone value of one character or less hides both the call button and the number; a longer
		// one shows them again on a recycled row. A null value throws.
		if (datalist.get(position).get(TAG_PHONE).toString().length() > 1) {
			holder.tvphone.setText(datalist.get(position).get(TAG_PHONE));
			holder.btncall.setVisibility(View.VISIBLE);
			holder.tvphone.setVisibility(View.VISIBLE);
		} else {
			
			holder.btncall.setVisibility(View.GONE);
			holder.tvphone.setVisibility(View.GONE);
			
		}
		

		
		System.out.println("tvname--->>>" + holder.tvname);
		System.out.println("tvstartdate--->>>" + holder.tvstartdate);
		System.out.println("tvenddate--->>>" + holder.tvenddate);
		System.out.println("tvaddress--->>>" + holder.tvaddress);
		System.out.println("tvstate--->>>" + holder.tvstate);
		System.out.println("tvcountry--->>>" + holder.tvcountry);
		System.out.println("tvphone--->>>" + holder.tvphone);

		
		return convertView;

		
	}
	
}
