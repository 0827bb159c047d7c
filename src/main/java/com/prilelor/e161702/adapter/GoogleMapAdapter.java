/*
 * Shows one row per string map, putting the map's "e_lat" value in the state text view and its
 * "e_long" value in the country text view of row_detailsevent_activity_old. Rows are inflated once
 * and reused through a ViewHolder kept as the view's tag.
 */
package com.prilelor.e161702.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilelor.e161702.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GoogleMapAdapter extends BaseAdapter {

	/**
	 * Keys looked up in every row map; a map without one gives null from HashMap.get, which is
	 * then passed to setText.
	 */
	public static final String e_lat = "e_lat";
	public static final String e_long = "e_long";
	Context context;
	private ArrayList<HashMap<String, String>> datalist;

	HashMap<String, String> resultp = new HashMap<String, String>();

	public GoogleMapAdapter(Context context,ArrayList<HashMap<String, String>> datalist) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.row_detailsevent_activity_old, null);
			holder = new ViewHolder();
			holder.tvstate = (TextView) convertView.findViewById(R.id.textStateName);
			holder.tvcountry = (TextView) convertView.findViewById(R.id.textCountryName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both values are written on every call, recycled rows included, so a reused row never
		// keeps the previous item's coordinates.
		holder.tvstate.setText(datalist.get(position).get(e_lat));
		holder.tvcountry.setText(datalist.get(position).get(e_long));
		
		// Prints the TextView objects, not their text.
		System.out.println("tvstate--->>>" + holder.tvstate);
		System.out.println("tvcountry--->>>" + holder.tvcountry);
		
		
		return convertView;
	}
	class ViewHolder {
		TextView tvstate;
		TextView tvcountry;
		
	}
}
