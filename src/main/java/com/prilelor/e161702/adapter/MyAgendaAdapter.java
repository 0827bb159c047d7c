/*
 * Supplies list rows for EventAgendaModel entries, binding date, address and title into the three
 * text views of row_eventagenda. getCount, getItem and getView all read the list given to the
 * constructor. Rows are inflated only when no recycled view is offered and reuse their ViewHolder
 * tag after that.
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

public class MyAgendaAdapter extends BaseAdapter {

	public static final String esv_date = "esv_date";
	public static final String esv_address = "esv_address";
	public static final String esv_title = "esv_title";
	public static String esv_id = "esv_id";

	
	Context context;
	private ArrayList<HashMap<String, String>> datalist;

	HashMap<String, String> resultp = new HashMap<String, String>();
	EventAgendaModel eventAgendaData;
	/**
	 * A copy taken once at construction. Rows follow eventAgendaAdepter, which is the caller's own
	 * list, so later changes there reach the rows but not this copy.
	 */
	ArrayList<EventAgendaModel> eventAgendalist;
	ArrayList<EventAgendaModel> eventAgendaAdepter;
	 

	public MyAgendaAdapter(Context context,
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
		// Row ids equal positions and shift when entries are inserted or removed ahead of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Recycled rows skip inflation and the findViewById lookups by reading the ViewHolder back
		// from their tag.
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
		 // eventAgendaData is a shared field reassigned each bind. A null entry leaves the
		 // recycled row's previous text untouched.
		 eventAgendaData = eventAgendaAdepter.get(position);
		if (eventAgendaData != null) {
			holder.tvtabdate.setText(eventAgendaData.getESVDATE());
			holder.tvtabdate2.setText(eventAgendaData.getESVADDRESS());
			holder.tvtabdate3.setText(eventAgendaData.getESVTITLE());
		    // These print the TextView objects rather than the text set on them.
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
