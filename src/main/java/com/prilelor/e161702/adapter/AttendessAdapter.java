/*
 * Lists attendees with name, phone and photo, narrows the list by name, marks one attendee as
 * having a new message, and starts a one-to-one chat with the attendee whose row or chat icon is
 * tapped. getView binds the item at the position and compares its chat id with the "opponentId"
 * string extra of the hosting Activity's intent to set the marker. A tap shows a spinner, logs
 * into ChatService with the login and password from ApplicationSingleton, and on success opens
 * Chatone with the attendee's numeric chat id, name and image. filter() rebuilds the shown list
 * from the snapshot taken at construction. The context must be an Activity, because getView casts
 * it to one.
 */
package com.prilelor.e161702.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelor.e161702.ApplicationSingleton;
import com.prilelor.e161702.R;
import com.prilelor.e161702.chat.ChatService;
import com.prilelor.e161702.chat.Chatone;
import com.prilelor.e161702.model.AttendeesModel;
import com.prilelor.e161702.utils.RoundedTransformation;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.model.QBUser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AttendessAdapter extends BaseAdapter {

    Context context;
    Typeface font;
    AttendeesModel attendeeData;
    ArrayList<AttendeesModel> Searchlist;
    /**
     * The list every count, lookup, bind and click reads from, held by reference.
     */
    ArrayList<AttendeesModel> attendeesListAdepter;
    String userProfile;
    /**
     * Reassigned at each inflation, so it ends up holding the bar of the last inflated row only.
     */
    ProgressBar progressBar;
    HashMap<String, String> resultp = new HashMap<String, String>();
    SharedPreferences spref;
    public static final String TAG_ES_PHONE = "es_phone";
    public static final String TAG_ES_FULLNAME = "es_fullname";
    public static final String TAG_ES_EMAIL = "es_email";
    public static final String EXTRA_DIALOG = "dialog";
    SharedPreferences.Editor edt;

    public AttendessAdapter(Context context, ArrayList<AttendeesModel> attendeesListAdepter) {
        this.context = context;
        this.attendeesListAdepter = attendeesListAdepter;
        // Searchlist holds every attendee as given at construction. filter() clears and refills
        // attendeesListAdepter from it, so the list passed in by the caller is changed as well.
        Searchlist = new ArrayList<AttendeesModel>();
        Searchlist.addAll(attendeesListAdepter);
    }

    @Override
    public int getCount() {
        System.out.println("Keword count>>>" + attendeesListAdepter.size());
        return attendeesListAdepter.size();
    }

    @Override
    public Object getItem(int position) {
        return attendeesListAdepter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            // spref is assigned only here, yet read on every getView call below, so it relies on a
            // row having been inflated by this adapter before any recycled row is bound.
            spref = context.getSharedPreferences("session", context.MODE_PRIVATE);
            edt = spref.edit();
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_attendessfragment_activity, null);
            holder = new ViewHolder();
            progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.es_fullname = (TextView) convertView
                    .findViewById(R.id.sfa_text_es_fullname);
            holder.txtnewmessage = (TextView) convertView
                    .findViewById(R.id.txtnewmessage);
            holder.es_email = (TextView) convertView
                    .findViewById(R.id.sfa_text_es_email);
            holder.es_phone = (TextView) convertView
                    .findViewById(R.id.sfa_text_es_phone);
            holder.sfa_imgspeaker = (ImageView) convertView
                    .findViewById(R.id.sfa_imgspeaker);

            holder.btnchat = (ImageView) convertView
                    .findViewById(R.id.btnchat);

            holder.btnmulticomment = (Button) convertView.findViewById(R.id.btnMultiComment);
            // A float size is in scaled pixels, so this is 30sp and grows with the user's font
            // setting.
            holder.btnmulticomment.setTextSize(30.0f);
            holder.btnmulticomment.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf"));
            holder.btnmulticomment.setTextColor(Color.parseColor("#00B099"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // attendeeData is a field shared across calls; it holds whichever item was bound last.
        attendeeData = attendeesListAdepter.get(position);
        // If the intent has no such string extra, chatidss is null and no row gets the marker,
        // because equalsIgnoreCase(null) returns false.
        final String chatidss = ((Activity)context).getIntent().getStringExtra("opponentId");
        final String mesg = ((Activity)context).getIntent().getStringExtra("message");
        final String extra = ((Activity)context).getIntent().getStringExtra("opponentId");
        System.out.println("es_fullnamem--->>>" + mesg);
        System.out.println("es_fullnamem--->>>" + chatidss);
        // Null when the session preferences hold no "u_qbchatid".
        final String qb_id = spref.getString("u_qbchatid", null);
        System.out.println("commnet-->" + extra);
        if (attendeeData != null) {
            final String qid = attendeesListAdepter.get(position).getu_qbchatid();
            // A name longer than one character is shown. If the name is empty, the email is shown
            // instead, when it is longer than one character. Otherwise, as for a one-character name
            // such as "A", the name is shown as it is. The email view is hidden in every branch.
            if (attendeesListAdepter.get(position).getESFULLNAME().toString().length() > 1) {
                holder.es_fullname.setText(attendeeData.getESFULLNAME());
             holder.es_email.setVisibility(View.GONE);
            } else if (attendeesListAdepter.get(position).getESEMAIL().toString().length() > 1 && attendeesListAdepter.get(position).getESFULLNAME().toString().length() < 1) {
                holder.es_fullname.setText(attendeeData.getESEMAIL());
                holder.es_email.setVisibility(View.GONE);
            } else {
                holder.es_fullname.setText(attendeeData.getESFULLNAME());
                holder.es_email.setVisibility(View.GONE);
            }
            holder.es_phone.setText(attendeeData.getESPHONE());
            System.out.println("es_fullname--->>>" + holder.es_fullname);
            System.out.println("es_email--->>>" + holder.es_email.getText().toString());
            System.out.println("es_phone--->>>" + attendeeData.getimage().toString());
            userProfile = attendeeData.getimage().toString();
            // Image strings of four characters or fewer, such as an empty string or "null", get
            // the placeholder. Longer ones are loaded as a URL after trimming, so surrounding
            // spaces count toward the length but are not sent.
            if(attendeeData.getimage().toString().length() > 4) {
                // fit() resizes the image to the view's bounds, and the placeholder shows while
                // the download runs.
                Picasso.with(context)
                        .load(attendeeData.getimage().toString().trim())
                        .fit()
                        .placeholder(R.drawable.usertest)
                        .transform(new RoundedTransformation(100, 0))
                        .into(holder.sfa_imgspeaker);
            }else
            {
                // A load that the recycled row started for an earlier attendee must not land here.
                Picasso.with(context).cancelRequest(holder.sfa_imgspeaker);
                holder.sfa_imgspeaker.setImageResource(R.drawable.usertest) ;
            }
		}

        System.out.println("-------------qb_id--->>>" + chatidss);
        System.out.println("----------adapterid--->>>" + attendeeData.getu_qbchatid().toString());
        // Only the row whose chat id equals the intent's opponentId, ignoring case, gets the green
        // "New message" text. Every other row gets empty text but stays visible, so a recycled row
        // drops a marker it showed before.
        if (attendeesListAdepter.get(position).getu_qbchatid().toString().equalsIgnoreCase(chatidss)) {
            holder.txtnewmessage.setText("New message");
            holder.txtnewmessage.setTextColor(Color.parseColor("#5fb701"));
        }
        else
        {
            holder.txtnewmessage.setVisibility(View.VISIBLE);
            holder.txtnewmessage.setText("");
        }
        // position is final and captured here; the attendee is looked up again from the list when
        // the tap happens, not when the row is bound.
        holder.btnchat.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                String Name = "Start chat with " + attendeesListAdepter.get(position).getESFULLNAME() + "!";
                final ProgressDialog progress = new ProgressDialog(context);
                progress.setMessage(Name);
                progress.setCancelable(true);
                progress.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
                progress.show();
                // The login and password are read from ApplicationSingleton only after
                // initiate(context) has run, and ChatService.initIfNeed(context) is called before
                // getInstance(), which is then used for login.
                ApplicationSingleton.initiate(context);
                final QBUser user = new QBUser();
                user.setLogin(ApplicationSingleton.USER_LOGIN);
                user.setPassword(ApplicationSingleton.USER_PASSWORD);
                ChatService.initIfNeed(context);
                ChatService.getInstance().login(user, new QBEntityCallback() {
                    @Override
                    public void onError(List errors) {
                        // On failure the spinner closes and the error list is shown as text in an
                        // alert.
                        progress.dismiss();
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        System.out.println("IN login error" + errors);
                        dialog.setMessage("chat login errors: " + errors).create().show();
                    }

                    @Override
                    public void onSuccess() {
                        System.out.println("IN login success");
                        // The chat id must be a decimal integer string: "25" gives 25 and opens
                        // the chat, while an empty or non-numeric id makes parseInt throw
                        // NumberFormatException.
                        int opponentId = Integer.parseInt(attendeesListAdepter.get(position).getu_qbchatid());
                        if (opponentId > 1) {
                            Intent i = new Intent(context, Chatone.class);
                            i.putExtra("opponentId", opponentId);
                            // Here the name comes from the row's shown text, which is the email
                            // when the full name is empty; the other success paths send
                            // getESFULLNAME() instead.
                            i.putExtra("name", holder.es_fullname.getText().toString());
                            i.putExtra("userimage", attendeesListAdepter.get(position).getimage());
                            System.out.println("----------------->" + opponentId);
                            context.startActivity(i);
                            // The spinner is closed here and on a failed login. On the other paths it
                            // stays open until the user cancels it, which setCancelable(true) allows.
                            progress.dismiss();
                        } else if (opponentId == opponentId) {
                            // Reached for every id of 1 or less, such as "0" or "1".
                            Toast.makeText(context, "Please select other user for chat!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "Something went wrong, please try again!", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onSuccess(Object o, Bundle bundle) {
                        int opponentId = Integer.parseInt(attendeesListAdepter.get(position).getu_qbchatid());
                        if (opponentId > 1) {
                            Intent i = new Intent(context, Chatone.class);
                            i.putExtra("opponentId", opponentId);
                            i.putExtra("name", attendeesListAdepter.get(position).getESFULLNAME());
                            i.putExtra("userimage", attendeesListAdepter.get(position).getimage());
                            System.out.println("----------------->" + opponentId);
                            context.startActivity(i);

                        } else if (opponentId == opponentId) {
                            Toast.makeText(context, "Please select other user for chat!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "Something went wrong, please try again!", Toast.LENGTH_LONG).show();
                        }
                    }

                });
            }
        });
        // Tapping anywhere on the row runs the same spinner, login and chat launch as the chat
        // icon, always sending the model's full name.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                String Name = "Start chat with " + attendeesListAdepter.get(position).getESFULLNAME() + "!";
                final ProgressDialog progress = new ProgressDialog(context);
                progress.setMessage(Name);
                progress.setCancelable(true);
                progress.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
                progress.show();
                ApplicationSingleton.initiate(context);
                final QBUser user = new QBUser();
                user.setLogin(ApplicationSingleton.USER_LOGIN);
                user.setPassword(ApplicationSingleton.USER_PASSWORD);
                ChatService.initIfNeed(context);
                ChatService.getInstance().login(user, new QBEntityCallback() {
                    @Override
                    public void onError(List errors) {
                        progress.dismiss();
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        System.out.println("IN login error" + errors);
                        dialog.setMessage("chat login errors: " + errors).create().show();
                    }

                    @Override
                    public void onSuccess() {
                        System.out.println("IN login success");
                        int opponentId = Integer.parseInt(attendeesListAdepter.get(position).getu_qbchatid());
                        if (opponentId > 1) {
                            Intent i = new Intent(context, Chatone.class);
                            i.putExtra("opponentId", opponentId);
                            i.putExtra("name", attendeesListAdepter.get(position).getESFULLNAME());
                            i.putExtra("userimage", attendeesListAdepter.get(position).getimage());
                            System.out.println("----------------->" + opponentId);
                            context.startActivity(i);
                            progress.dismiss();
                        } else if (opponentId == opponentId) {
                            Toast.makeText(context, "Please select other user for chat!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "Something went wrong, please try again!", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onSuccess(Object o, Bundle bundle) {
                        int opponentId = Integer.parseInt(attendeesListAdepter.get(position).getu_qbchatid());
                        if (opponentId > 1) {
                            Intent i = new Intent(context, Chatone.class);
                            i.putExtra("opponentId", opponentId);
                            i.putExtra("name", attendeesListAdepter.get(position).getESFULLNAME());
                            i.putExtra("userimage", attendeesListAdepter.get(position).getimage());
                            System.out.println("----------------->" + opponentId);
                            context.startActivity(i);

                        } else if (opponentId == opponentId) {
                            Toast.makeText(context, "Please select other user for chat!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "Something went wrong, please try again!", Toast.LENGTH_LONG).show();
                        }
                    }

                });
            }
        });

        return convertView;
    }



    /**
     * Matching is a case-insensitive substring search on the full name with the device locale: the
     * query "an" keeps "Diana" and "ANDY" but drops "Bob". Because Searchlist is never changed,
     * each call filters from all attendees, not from the previous result.
     */
    public  void  filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        attendeesListAdepter.clear();
        if (charText.length() == 0) {
            // An empty query restores every attendee in construction order.
            attendeesListAdepter.addAll(Searchlist);
        }
        else
        {
            for (AttendeesModel wp : Searchlist)
            {
                if (wp.getESFULLNAME().toLowerCase(Locale.getDefault()).contains(charText)) {
                    attendeesListAdepter.add(wp);
                }
            }
        }
        // Tells the list view to ask for the count and rows again, so the new contents show.
        notifyDataSetChanged();
    }

    /**
     * Cached row views, set once on inflation and reused while the row is recycled.
     */
    private class ViewHolder {
        TextView es_fullname, es_email, es_phone,txtnewmessage;
        ImageView sfa_imgspeaker, btnchat;
        Button btnlike, btnsinglecomment, btnmulticomment;
    }
}
