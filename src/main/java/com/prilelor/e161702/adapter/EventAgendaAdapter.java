/*
 * Supplies list rows for agenda entries, each showing an EventAgendaModel's date, address and
 * title in three text views. getCount, getItem and getView all read the list handed to the
 * constructor. getView inflates row_eventagenda only when no recycled row is offered, and keeps
 * the text views in a ViewHolder stored as the row's tag.
 */
package com.prilelor.e161702.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilelor.e161702.R;
import com.prilelor.e161702.model.EventAgendaModel;

import java.util.ArrayList;
import java.util.HashMap;

public class EventAgendaAdapter extends BaseAdapter {

	public static final String esv_date = "esv_date";
	public static final String esv_address = "esv_address";
	public static final String esv_title = "esv_title";
	public static String esv_id = "esv_id";

	
	Context context;
	private ArrayList<HashMap<String, String>> datalist;

	HashMap<String, String> resultp = new HashMap<String, String>();
	EventAgendaModel eventAgendaData;
	/**
	 * Filled once in the constructor with the entries present then. eventAgendaAdepter holds the
	 * caller's own list reference, so later changes to that list reach the rows but not this copy.
	 */
	ArrayList<EventAgendaModel> eventAgendalist;
	ArrayList<EventAgendaModel> eventAgendaAdepter;
	 

	public EventAgendaAdapter(Context context,
			ArrayList<EventAgendaModel> eventAgendaAdepter) {
		this.context = context;
		this.eventAgendaAdepter = eventAgendaAdepter;
		eventAgendalist = new ArrayList<EventAgendaModel>();
		eventAgendalist.addAll(eventAgendaAdepter);
	}

	@Override
	public int getCount() {
		return eventAgendaAdepter.size();
	}

	@Override
	public Object getItem(int position) {
		return eventAgendaAdepter.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so a row's id changes when entries are inserted or
		// removed before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A recycled row already carries its ViewHolder tag from an earlier call, so the
		// findViewById lookups run once per inflated row, not once per bind.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.row_eventagenda, null);
			holder = new ViewHolder();
			holder.tvtabdate = (TextView) convertView.findViewById(R.id.textTabDate);
			holder.tvtabdate2 = (TextView) convertView.findViewById(R.id.textTabDate2);
			holder.tvtabdate3 = (TextView) convertView.findViewById(R.id.textTabDate3);
		
		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		 // eventAgendaData is a field overwritten on every call, so it holds only the most
		 // recently bound entry. A null entry skips the setText calls and leaves the recycled
		 // row's old text in place.
		 eventAgendaData = eventAgendaAdepter.get(position);
		if (eventAgendaData != null) {
			holder.tvtabdate.setText(eventAgendaData.getESVDATE());
			holder.tvtabdate2.setText(eventAgendaData.getESVADDRESS());
			holder.tvtabdate3.setText(eventAgendaData.getESVTITLE());
		    // These print the TextView objects themselves, not the text just set.
		    System.out.println("esv_date--->>>" + holder.tvtabdate);
			System.out.println("esv_address--->>>" + holder.tvtabdate2);
			System.out.println("esv_title--->>>" + holder.tvtabdate3);
		} 
		return convertView;
	}
	class ViewHolder {
		TextView tvtabdate;
		TextView tvtabdate2;
		TextView tvtabdate3;
		
	}
}
