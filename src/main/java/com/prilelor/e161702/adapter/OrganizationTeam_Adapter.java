/*
 * Shows sponsor-model entries as list rows with a rounded logo, company name and a second line of
 * text, and opens OrganizationTeam_Details when a row is tapped. getView inflates and caches a
 * row's views only when no recycled view is offered, binds the text, loads the logo through
 * Picasso when the logo string is longer than one character, and otherwise shows a default image.
 * It then sets both the arrow button and the whole row to start the details activity with the same
 * extras, read from the caller's list at that position.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilelor.e161702.OrganizationTeam_Details;
import com.prilelor.e161702.R;
import com.prilelor.e161702.model.SponserModel;
import com.prilelor.e161702.utils.RoundedTransformation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class OrganizationTeam_Adapter extends BaseAdapter {

    public static final String esp_companyname = "esp_companyname";
    public static final String esp_email = "esp_email";
    public static final String esp_logo = "esp_logo";
    public static final String esp_phone = "esp_phone";
    public static final String espf_filename = "espf_filename";
    public static final String espf_fileurl = "espf_fileurl";
    public static final String espf_filepath = "espf_filepath";
    public static final String esp_video_url = "esp_video_url";
    public static final String esp_profiledescrption = "esp_profiledescrption";
    public static final String espf_id = "espf_id";
    public static final String esp_website = "esp_website";
    public static final String sponservideourl = "sponservideourl";
    public static String esp_id = "esp_id";
    HashMap<String, String> resultp = new HashMap<String, String>();

    Context context;
    ArrayList<SponserModel> sponserListAdepter;
    ArrayList<SponserModel> Searchlist;
    SponserModel sponserData;
    Typeface font;

    /**
     * sponserData starts as an empty model and is replaced by the current entry on every bind.
     */
    public OrganizationTeam_Adapter(Context context, ArrayList<SponserModel> sponserListAdepter) {
        this.context = context;
        this.sponserListAdepter = sponserListAdepter;
        this.Searchlist = new ArrayList<>();
        this.Searchlist.addAll(sponserListAdepter);
        sponserData = new SponserModel();
    }

    @Override
    public int getCount() {
        System.out.println("Keword count>>>"
                + sponserListAdepter.size());
        // Counts the caller's list by reference, not the Searchlist copy, so later changes to that
        // list show up here.
        return sponserListAdepter.size();
    }

    @Override
    public Object getItem(int position) {
        return sponserListAdepter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = vi.inflate(R.layout.row_sponsorsfragment_activity_new, null);

            holder = new ViewHolder();
            holder.imglogo = (ImageView) convertView.findViewById(R.id.sfa_imgspeaker);
            holder.tvcompanyname = (TextView) convertView.findViewById(R.id.sfa_text_es_email);
            holder.txtdistination = (TextView) convertView.findViewById(R.id.txtdistination);
            holder.btnarraow = (Button) convertView.findViewById(R.id.btnarraow);
            // The icon font is loaded from assets each time a new row is inflated, not once per
            // adapter; recycled rows keep the typeface already set.
            holder.btnarraow.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf"));
            holder.btnarraow.setTextColor(Color.GRAY);
            holder.btnarraow.setTextSize(30);
            // This empty listener is replaced on every bind further down, so a tap on the arrow
            // never reaches it.
            holder.btnarraow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            holder.imglogoheart = (ImageView) convertView.findViewById(R.id.img_logoheart);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        sponserData = sponserListAdepter.get(position);

        // With a null entry the text is not rebound, so a recycled row keeps its previous text.
        if (sponserData != null) {

            holder.tvcompanyname.setText(sponserData.getesp_companyname());
            holder.txtdistination.setText(sponserData.getmessae());

            System.out.println("@@>>>tvcompanyname" + sponserData.getesp_companyname());
        }

        // Only a logo string longer than one character is loaded. An empty or one-character value,
        // such as "" or "x", falls to the default image.
        if (sponserData != null && sponserData.getesp_logo().length() > 1) {
            // fit() scales the image to the ImageView's size, and the default image is shown as a
            // placeholder until loading finishes; both callbacks do nothing.
            Picasso.with(context).load(sponserData.getesp_logo().toString().trim()).fit()
                    .placeholder(R.drawable.usertest).transform(new RoundedTransformation(100, 0)).into(holder.imglogo, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {

                }
            });
        } else {

            // Setting the default image here also clears a logo left on a recycled row by an
            // earlier bind.
            holder.imglogo.setImageResource(R.drawable.usertest);
        }


        // The listener is set again on each bind so that the captured position and holder match
        // the row now shown; a recycled view would otherwise open the details of the entry it
        // showed before.
        holder.btnarraow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrganizationTeam_Details.class);
                // The company name comes from the text view just bound; the remaining extras are
                // read from the caller's list at this position.
                intent.putExtra("companyname", holder.tvcompanyname.getText().toString());
                intent.putExtra("phone", sponserListAdepter.get(position).getesp_phone());
                intent.putExtra("c_designation", sponserListAdepter.get(position).getmessae());
                intent.putExtra("id", sponserListAdepter.get(position).getespf_s_id());
                intent.putExtra("mail", sponserListAdepter.get(position).getesp_email());
                intent.putExtra("desc", sponserListAdepter.get(position).getesp_profiledescrption());
                intent.putExtra("imglogo", sponserListAdepter.get(position).getesp_logo());
                intent.putExtra("videoview", sponserListAdepter.get(position).getesp_video_url());
                intent.putExtra("sid", sponserListAdepter.get(position).getespf_id());
                context.startActivity(intent);
            }
        });


        // Tapping anywhere on the row starts the same activity with the same extras as the arrow
        // button, so the two blocks must be changed together.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrganizationTeam_Details.class);
                intent.putExtra("companyname", holder.tvcompanyname.getText().toString());
                intent.putExtra("phone", sponserListAdepter.get(position).getesp_phone());
                intent.putExtra("c_designation", sponserListAdepter.get(position).getmessae());
                intent.putExtra("id", sponserListAdepter.get(position).getespf_s_id());
                intent.putExtra("mail", sponserListAdepter.get(position).getesp_email());
                intent.putExtra("desc", sponserListAdepter.get(position).getesp_profiledescrption());
                intent.putExtra("imglogo", sponserListAdepter.get(position).getesp_logo());
                intent.putExtra("videoview", sponserListAdepter.get(position).getesp_video_url());
                intent.putExtra("sid", sponserListAdepter.get(position).getespf_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tvcompanyname, txtdistination;
        ProgressBar progressBar;
        ImageView imglogo, imglogoheart;
        Button btnarraow;


    }
}
