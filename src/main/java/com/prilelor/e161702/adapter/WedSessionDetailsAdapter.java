/*
 * Binds a list of MyAgendaModel items to simple three-text rows, with no click handling. getView
 * inflates a row only when no recycled view is given and caches its three TextViews in a
 * ViewHolder stored in the view's tag. It then fills them from the item at that position.
 */
package com.prilelor.e161702.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.prilelor.e161702.R;
import com.prilelor.e161702.model.MyAgendaModel;

import java.util.ArrayList;

public class WedSessionDetailsAdapter extends BaseAdapter {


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

    EditText editcomment;
    String strComment, status, message;
    public static String userid = "u_id";


    /**
     * Searchlist receives a copy of the list's contents at construction. The rows shown come from
     * sessionsListAdepter, which is held by reference.
     */
    public WedSessionDetailsAdapter(Context context, ArrayList<MyAgendaModel> sessionsListAdepter) {
        this.context = context;
        this.sessionsListAdepter = sessionsListAdepter;
        Searchlist = new ArrayList<MyAgendaModel>();
        Searchlist.addAll(sessionsListAdepter);
    }


    @Override
    public int getCount() {
        // getCount reads the live list size, so the caller must call notifyDataSetChanged after
        // changing that list.
        System.out.println("Keword count>>>" + sessionsListAdepter.size());
        return sessionsListAdepter.size();
    }

    @Override
    public Object getItem(int position) {
        return sessionsListAdepter.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_wedfragmentdetail_sessionone_activity, null);

            holder = new ViewHolder();

            holder.txttime = (TextView) convertView.findViewById(R.id.txttime);
            holder.wfsa_textSpeakersName = (TextView) convertView
                    .findViewById(R.id.textViewtttttt);
            holder.wfsa_textTitle = (TextView) convertView.findViewById(R.id.textViewffffff);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // The text follows the view ids, not the holder names. textViewtttttt gets the end time,
        // textViewffffff gets the start time and txttime gets the description. A null item leaves
        // a recycled row's earlier text in place.
        sessionData = sessionsListAdepter.get(position);

        if (sessionData != null) {
            holder.wfsa_textSpeakersName.setText(sessionData.getsession_endtime());
            holder.wfsa_textTitle.setText(sessionData.getsessionstarttime());
            holder.txttime.setText(sessionData.getsessiondescription());
        }
        return convertView;
    }

    /**
     * Only txttime, wfsa_textTitle and wfsa_textSpeakersName are looked up in getView.
     */
    private class ViewHolder {
        TextView txttime, textTo, session_date, session_starttime, session_endtime, wfsa_textTitle, wfsa_textSpeakersName;
    }

}
