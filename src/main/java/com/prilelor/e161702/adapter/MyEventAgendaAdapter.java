/*
 * Binds MyEventAgendaModel entries to list rows of three text views, showing each model's date,
 * address and title. getView inflates the row layout only when no recycled view is offered, caches
 * the three views in a ViewHolder, and reads entries from the caller's list by position.
 */
package com.prilelor.e161702.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilelor.e161702.R;
import com.prilelor.e161702.model.MyEventAgendaModel;

import java.util.ArrayList;
import java.util.HashMap;

public class MyEventAgendaAdapter extends BaseAdapter {

    public static String session_name = "session_name";
    public static String session_description = "session_description";
    public static String session_date = "session_date";
    public static String session_id = "session_id";

    private ArrayList<HashMap<String, String>> datalist;
    HashMap<String, String> resultp = new HashMap<String, String>();

    Context context;
    ArrayList<MyEventAgendaModel> eventAgendaAdepter;
    /**
     * A copy of the entries taken in the constructor; changes to the caller's list after
     * construction are not reflected in it.
     */
    ArrayList<MyEventAgendaModel> eventAgendalist;
    MyEventAgendaModel eventAgendaData;

    public MyEventAgendaAdapter(Context context, ArrayList<MyEventAgendaModel> eventAgendaAdepter) {
        this.context = context;
        this.eventAgendaAdepter = eventAgendaAdepter;
        this.eventAgendalist = new ArrayList<>();
        this.eventAgendalist.addAll(eventAgendaAdepter);
    }

    @Override
    public int getCount() {
        // The count comes from the caller's list, not from the constructor's copy, so it tracks
        // later changes to that list.
        return eventAgendaAdepter.size();
    }

    @Override
    public Object getItem(int position) {
        return eventAgendaAdepter.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift when entries are inserted or removed.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = vi.inflate(R.layout.row_myeventagenda, null);

            holder = new ViewHolder();
            holder.tvtabdate = (TextView) convertView.findViewById(R.id.textTabDate);
            holder.tvtabdate2 = (TextView) convertView.findViewById(R.id.textTabDate2);
            holder.tvtabdate3 = (TextView) convertView.findViewById(R.id.textTabDate3);
            convertView.setTag(holder);

        } else {
            // A recycled row reuses the holder stored by setTag when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
    // Overwritten on every bind, so this field only holds the entry of the last row drawn.
    eventAgendaData = eventAgendaAdepter.get(position);

    // A null entry skips binding, leaving a recycled row showing its previous entry's text.
    if (eventAgendaData != null) {

        holder.tvtabdate.setText(eventAgendaData.getESVDATE());
        holder.tvtabdate2.setText(eventAgendaData.getESVADDRESS());
        holder.tvtabdate3.setText(eventAgendaData.getESVTITLE());

        System.out.println("esv_date--->>>" + holder.tvtabdate);

        System.out.println("esv_address--->>>" + holder.tvtabdate2);

        System.out.println("esv_title--->>>" + holder.tvtabdate3);

    }
    return convertView;
}

    class ViewHolder {
        TextView tvtabdate, tvtabdate2, tvtabdate3;
    }


}
