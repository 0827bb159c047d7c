/*
 * Supplies agenda rows for MyAgendaModel sessions. Each row_myagenda_activity row shows a
 * session's name, description, start time, end time and date. A row is inflated only when the
 * ListView offers no recycled view, and its six text views are kept in a ViewHolder tag. Each bind
 * rewrites five of them from the entry at that position.
 */
package com.prilelor.e161702.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilelor.e161702.R;
import com.prilelor.e161702.model.MyAgendaModel;

import java.util.ArrayList;

public class MyAgendaActivityAdapter extends BaseAdapter {
	
	public static final String session_name = "session_name";
	public static final String session_id = "session_id";
	public static final String session_description = "session_description";
	public static final String session_starttime="session_starttime";
	public static final String session_endtime="session_endtime";
	public static final String session_date="session_date";
	
	Context context;
	MyAgendaModel sessionData;
	ArrayList<MyAgendaModel> sessionsListAdepter;
	ArrayList<MyAgendaModel> Searchlist;
	
	Typeface font;

	public MyAgendaActivityAdapter(Context context,
			ArrayList<MyAgendaModel> sessionsListAdepter) {
		this.context = context;
		this.sessionsListAdepter = sessionsListAdepter;
		// Searchlist is a copy made at construction. Rows, counts and items come only from
		// sessionsListAdepter.
		Searchlist = new ArrayList<MyAgendaModel>();
		Searchlist.addAll(sessionsListAdepter);
		
	}

	/**
	 * Counts the caller's list itself, so entries added to it later show up once the list view
	 * refreshes.
	 */
	@Override
	public int getCount() {
		return sessionsListAdepter.size();
	}

	@Override
	public Object getItem(int position) {
		return sessionsListAdepter.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when entries move.
		return position;
	}

	/**
	 * Silences lint's warning about inflating with a null parent. With no parent, the row layout's
	 * root layout attributes are not turned into layout params during inflation.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Lookups happen only for newly inflated rows; recycled ones reuse the holder from their
		// tag.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.row_myagenda_activity, null);
			
			holder = new ViewHolder();
			holder.session_name = (TextView) convertView.findViewById(R.id.textTitleName);
			holder.session_description = (TextView) convertView.findViewById(R.id.textDescription);
			holder.session_starttime = (TextView) convertView.findViewById(R.id.textStartDate);
			// textTo is looked up but never written in this adapter, so its text comes from the
			// layout.
			holder.textTo = (TextView) convertView.findViewById(R.id.textTo);
			holder.session_endtime = (TextView) convertView.findViewById(R.id.textEndDate);
			holder.session_date = (TextView) convertView.findViewById(R.id.textDate);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// sessionData is a field overwritten on every bind and holds only the latest entry. A null
		// entry skips all setText calls, so a recycled row keeps the previous session's text.
		sessionData = sessionsListAdepter.get(position);
		if (sessionData != null) {
			
			holder.session_name.setText(sessionData.getsessionname());
			holder.session_description.setText(sessionData.getsessiondescription());
			holder.session_starttime.setText(sessionData.getsessionstarttime());
			holder.session_endtime.setText(sessionData.getsession_endtime());
			holder.session_date.setText(sessionData.getsession_date());
			
			
			// These print the TextView objects, not the strings just set on them.
			System.out.println("session_name--->>>" + holder.session_name);
			System.out.println("session_description--->>>" + holder.session_description);
			System.out.println("session_starttime--->>>" + holder.session_starttime);

			System.out.println("session_name--->>>" + holder.session_name);
			System.out.println("tvstartdate--->>>" + holder.session_description);
			System.out.println("session_starttime--->>>" + holder.session_starttime);
			System.out.println("session_endtime--->>>" + holder.session_endtime);
			System.out.println("session_date--->>>" + holder.session_date);
		} 
		return convertView;
	}
	
	class ViewHolder {
		TextView session_name;
		TextView session_description;
		TextView session_starttime;
		TextView textTo;
		TextView session_endtime;
		TextView session_date;
		
		
		
	}
	
}
