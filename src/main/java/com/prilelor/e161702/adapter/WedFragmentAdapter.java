/*
 * Lists agenda sessions from a list of MyAgendaModel items, showing each session's title, start
 * and end times and description. Tapping a row opens WedSessionDetailsActivity with that session's
 * fields as Intent extras. getView reuses row views through a ViewHolder and writes the current
 * item into the shared sessionData and location fields. It attaches a fresh click listener on
 * every bind, so the listener's captured position matches the row shown.
 */
package com.prilelor.e161702.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilelor.e161702.R;
import com.prilelor.e161702.WedSessionDetailsActivity;
import com.prilelor.e161702.model.MyAgendaModel;

import java.util.ArrayList;

public class WedFragmentAdapter extends BaseAdapter {


    public static final String TAG_ES_FULLNAME = "es_fullname";
    public static final String TAG_ES_PHONE = "es_phone";
    public static final String TAG_ES_EMAIL = "es_email";
    public static final String TAG_ES_PHOTO_URL = "es_photo_url";


    Context context;
    Typeface font;
    public static String es_id = "es_id";
    MyAgendaModel sessionData;
    ArrayList<MyAgendaModel> sessionsListAdepter;
    ArrayList<MyAgendaModel> Searchlist;
    String location;


    EditText editcomment;
    String strComment, status, message;
    public static String userid = "u_id";


    /**
     * Searchlist is a one-time copy of the list's contents at construction. getCount, getItem and
     * getView read sessionsListAdepter itself.
     */
    public WedFragmentAdapter(Context context, ArrayList<MyAgendaModel> sessionsListAdepter) {
        this.context = context;
        this.sessionsListAdepter = sessionsListAdepter;
        Searchlist = new ArrayList<MyAgendaModel>();
        Searchlist.addAll(sessionsListAdepter);
    }

    @Override
    public int getCount() {
        System.out.println("Keword count>>>" + sessionsListAdepter.size());
        return sessionsListAdepter.size();
    }

    @Override
    public Object getItem(int position) {
        return sessionsListAdepter.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only new rows look up their views and load the icon font for the clock button. Recycled
        // rows get the same holder back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_wedfragment_activity, null);

            holder = new ViewHolder();

            holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);

            holder.tvsession_name = (TextView) convertView
                    .findViewById(R.id.wfa_textSessionTitle);
            holder.tvsession_date = (TextView) convertView.findViewById(R.id.wfa_textDate);
            holder.tvsession_starttime = (TextView) convertView.findViewById(R.id.wfa_textStartTime);
            holder.tvsession_endtime = (TextView) convertView.findViewById(R.id.wfa_textEndTime);
            holder.tvsession_description = (TextView) convertView.findViewById(R.id.wfa_textSessionSubTitle);
            holder.relativelayout = (RelativeLayout) convertView.findViewById(R.id.wfa_rel_line);
            holder.btnclock = (Button) convertView.findViewById(R.id.wfa_btnClock);
            holder.btnclock.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf"));
            // parseColor takes the "#RRGGBB" form here, which gives an opaque color.
            holder.btnclock.setTextColor(Color.parseColor("#00B099"));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // sessionData and location are fields overwritten on every bind. After scrolling they hold
        // the last row bound, not any particular visible row.
        sessionData = sessionsListAdepter.get(position);
        String.valueOf(sessionsListAdepter.get(position).getsessionstarttime()).toString();
        holder.tvsession_starttime.setText(sessionData.getsessionstarttime());

        if (sessionData != null) {
            holder.tvsession_name.setText(sessionData.getsessionname());
            holder.tvsession_date.setText(sessionData.getsession_date());
            // The date is filled in but hidden with INVISIBLE, which keeps its space in the
            // layout, unlike GONE.
            holder.tvsession_date.setVisibility(View.INVISIBLE);
            System.out.println("id-->" + sessionData.getsessionID());
            holder.tvsession_endtime.setText(sessionData.getsession_endtime());
            holder.tvsession_description.setText(sessionData.getsessiondescription());
            location=sessionData.getlocation();
            System.out.println("location"+location);

        }
        // A View holds a single click listener, so this replaces the one set on the row's previous
        // bind.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Use the clicked row, not the last row bound
                MyAgendaModel item = sessionsListAdepter.get(position);
                Intent i = new Intent(context, WedSessionDetailsActivity.class);

                // The session ID goes through String.valueOf, so the "id" extra is put as a
                // String.
                i.putExtra("id", String.valueOf(sessionsListAdepter.get(position).getsessionID()).toString());
                System.out.println("id-->" + String.valueOf(sessionsListAdepter.get(position).getsessionID()).toString());
                i.putExtra("session_name", item.getsessionname());
                i.putExtra("desc", item.getsessiondescription());
                i.putExtra("location", item.getlocation());
                // Start and end times travel under the keys "stdate" and "enddate", and the date
                // under "date". The details screen must read these exact keys.
                i.putExtra("stdate", item.getsessionstarttime());
                i.putExtra("enddate", item.getsession_endtime());
                i.putExtra("date", item.getsession_date());

                System.out.println("id---" + item.getsessionID());
                System.out.println("location---" + item.getlocation());

                context.startActivity(i);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's views so that rebinding a recycled row needs no findViewById. Its fields
     * are assigned only in the inflation branch of getView.
     */
    private class ViewHolder {
        TextView tvsession_name, tvsession_date, tvsession_starttime, tvsession_endtime, tvsession_description, esv_title, esv_address, esv_date;
        RelativeLayout relativelayout, rl;
        Button btnclock;
    }

}
