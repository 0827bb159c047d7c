/*
 * Shows approved entries in a list, one row per entry with its date, start and end time, subject
 * and description. The arrow button on a row opens the calendar's insert screen for that entry.
 * getView inflates a row only when no recycled one is given, caches its views in a ViewHolder kept
 * as the row's tag, and then binds the item at the position. The click handler reads the row's
 * TextViews when tapped, so the event gets the texts that row shows at that moment.
 */
package com.prilelor.e161702.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilelor.e161702.R;
import com.prilelor.e161702.model.ApprovedFragmentModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ApprovedFragmentAdapter extends BaseAdapter {
    Context context;
    Typeface font;
    ArrayList<ApprovedFragmentModel> approvedlist;
    ApprovedFragmentModel approvedData;
    /**
     * The list that getCount, getItem and getView read; it is the caller's own list object, held
     * by reference, so the caller's edits change what the adapter reports.
     */
    ArrayList<ApprovedFragmentModel> approvedfragmentListAdepter;

    public ApprovedFragmentAdapter(Context context, ArrayList<ApprovedFragmentModel> approvedfragmentListAdepter) {
        this.context = context;
        this.approvedfragmentListAdepter = approvedfragmentListAdepter;
        // A second list filled once with the entries present at construction; later changes to the
        // caller's list do not reach it.
        approvedlist = new ArrayList<ApprovedFragmentModel>();
        approvedlist.addAll(approvedfragmentListAdepter);
    }

    @Override
    public int getCount() {
        return approvedfragmentListAdepter.size();
    }

    @Override
    public Object getItem(int position) {
        return approvedfragmentListAdepter.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the entry's place in the list, not the entry
        // itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_approvedfragment_activity, null);
            holder = new ViewHolder();
            holder.em_date = (TextView) convertView
                    .findViewById(R.id.textDate);
            holder.em_starttime = (TextView) convertView
                    .findViewById(R.id.textStartTime);
            holder.em_endtime = (TextView) convertView
                    .findViewById(R.id.textEndTime);
            holder.textTo = (TextView) convertView
                    .findViewById(R.id.textTo);
            holder.em_subject = (TextView) convertView
                    .findViewById(R.id.af_textSubject);
            holder.em_descrption = (TextView) convertView
                    .findViewById(R.id.af_textDesciption);
            holder.btnRightArrow = (Button) convertView
                    .findViewById(R.id.btnRightArrow);
            // The font file is read from assets each time a new row is inflated; recycled rows
            // keep the typeface and blue colour set here.
            holder.btnRightArrow.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf"));
            holder.btnRightArrow.setTextColor(Color.BLUE);
            convertView.setTag(holder);
        } else {
            // A recycled row brings its holder from the tag set above, so the findViewById lookups
            // run only once per row.
            holder = (ViewHolder) convertView.getTag();
        }
        approvedData = approvedfragmentListAdepter.get(position);
        // For a null entry the texts are left as they were, so a recycled row keeps showing the
        // entry it last held.
        if (approvedData != null) {
            holder.em_date.setText(approvedData.getem_date());
            holder.em_starttime.setText(approvedData.getem_starttime());
            holder.em_endtime.setText(approvedData.getem_endtime());
            holder.em_subject.setText(approvedData.getem_subject());
            holder.em_descrption.setText(approvedData.getem_descrption());

            System.out.println("em_date--->>>"+holder.em_date);
            System.out.println("em_starttime--->>>"+holder.em_starttime);
            System.out.println("em_endtime--->>>"+holder.em_endtime);
            System.out.println("em_subject--->>>"+holder.em_subject);
            System.out.println("em_descrption--->>>"+holder.em_descrption);
        }

        // A new listener is set on every bind, replacing the one from the row's previous entry; it
        // keeps the holder so it reads the row's views at tap time.
        final ViewHolder finalHolder = holder;
        holder.btnRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("InlinedApi")
            public void onClick(View v) {
                // The shown date (21-11-2015) and times (10:00 AM) go as the milliseconds that the
                // insert screen reads; text it can't read leaves them to the calendar.
                long begin = -1, end = -1;
                try {
                    // Parsing uses the device's default time zone, so the milliseconds stand for
                    // the shown times in local time; the hour is read on a 12-hour clock with an
                    // AM or PM marker.
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US);
                    begin = format.parse(finalHolder.em_date.getText() + " " + finalHolder.em_starttime.getText()).getTime();
                    // Start and end are parsed separately: if only the end fails, begin keeps its
                    // value and end stays -1.
                    end = format.parse(finalHolder.em_date.getText() + " " + finalHolder.em_endtime.getText()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
                        .putExtra(CalendarContract.Events.TITLE, finalHolder.em_subject.getText().toString())
                        .putExtra(CalendarContract.Events.DESCRIPTION, finalHolder.em_descrption.getText().toString());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        Button btnRightArrow;
        TextView em_date, em_starttime, em_endtime, em_subject, em_descrption,textTo;
        ImageView btnadd_cal;
    }
}
