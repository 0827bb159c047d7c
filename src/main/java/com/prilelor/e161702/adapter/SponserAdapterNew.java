/*
 * Lists sponsors from a list of SponserModel objects, with each row showing the company name and
 * logo. Tapping the row or its arrow button opens SponsorsDetailsActivity with that sponsor's
 * fields as Intent extras. getView binds the row at a position and stores the current item in the
 * shared sponserData field. It also re-attaches both click listeners on every bind, so a recycled
 * row launches with its new position. The constructor copies the list's elements into Searchlist,
 * a separate list that holds the same SponserModel objects as at construction.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.prilelor.e161702.R;
import com.prilelor.e161702.SponsorsDetailsActivity;
import com.prilelor.e161702.model.SponserModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class SponserAdapterNew extends BaseAdapter {

    public static final String espf_id = "espf_id";
    public static final String espf_filepath = "espf_filepath";
    public static final String espf_filename = "espf_filename";
    public static final String espf_fileurl = "espf_fileurl";
    public static final String esp_companyname = "esp_companyname";
    public static final String esp_phone = "esp_phone";
    public static final String esp_email = "esp_email";
    public static final String esp_website = "esp_website";
    public static final String esp_profiledescrption = "esp_profiledescrption";
    public static final String esp_logo = "esp_logo";
    public static final String esp_video_url="esp_video_url";
    public static final String sponservideourl="sponservideourl";
    public static String esp_id = "esp_id";

    private ArrayList<HashMap<String, String>> datalist;

    Typeface font;
    Context context;

    HashMap<String, String> resultp = new HashMap<String, String>();
    ArrayList<SponserModel> sponserListAdepter;
    ArrayList<SponserModel> Searchlist;
    SponserModel sponserData;

    /**
     * Searchlist is filled only here, so later changes to sponserListAdepter do not appear in it.
     * getCount, getItem and getView read sponserListAdepter directly.
     */
    public SponserAdapterNew(Context context,ArrayList<SponserModel> sponserListAdepter) {
        this.context = context;
        this.sponserListAdepter = sponserListAdepter;
        Searchlist = new ArrayList<SponserModel>();
        Searchlist.addAll(sponserListAdepter);
        sponserData = new SponserModel();
    }



    @Override
    public int getCount() {
        System.out.println("Keword count>>>" + sponserListAdepter.size());
        return sponserListAdepter.size();
    }

    @Override
    public Object getItem(int position) {
        return sponserListAdepter.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ViewHolder itemHolder;

        // Views, the icon font and the arrow styling are set up only for newly inflated rows.
        // Recycled rows get them back through the ViewHolder stored in the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_sponsorsfragment_activity_new, null);

            holder = new ViewHolder();
            holder.imglogo=(ImageView)convertView.findViewById(R.id.sfa_imgspeaker);
            holder.tvcompanyname=(TextView)convertView.findViewById(R.id.sfa_text_es_email);
            holder.btnarraow=(Button)convertView.findViewById(R.id.btnarraow);
            // Typeface.createFromAsset reads the font file from the app's assets on each
            // inflation. setTextSize(30) is measured in scaled pixels.
            holder.btnarraow.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf"));
            holder.btnarraow.setTextColor(Color.BLUE);
            holder.btnarraow.setTextSize(30);

            // This empty listener is always replaced by the one set later in getView, because a
            // View keeps only one click listener.
            holder.btnarraow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });

            holder.imglogoheart=(ImageView)convertView.findViewById(R.id.img_logoheart);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Final copy of the holder for the anonymous listeners, which read the company name shown
        // in this row through it.
        itemHolder=holder;

        // sponserData is a field, so it holds whichever item was bound last, which need not be the
        // row a later click comes from. The click handlers therefore fetch their extras from
        // sponserListAdepter by the captured position.
        sponserData = sponserListAdepter.get(position);

        if(sponserData!=null)
        {
            holder.tvcompanyname.setText(sponserData.getesp_companyname());
            System.out.println("@@>>>tvcompanyname"+sponserData.getesp_companyname());
        }



        // A logo string of length 0 or 1 is not loaded: the row drops any earlier sponsor's logo
        // and shows the placeholder. Longer values are trimmed, and the placeholder shows until
        // Picasso finishes. getesp_logo() must not return null here.
        if(sponserData.getesp_logo().toString().length()>1) {
            Picasso.with(context)
                    .load(sponserData.getesp_logo().toString().trim())
                    .placeholder(R.drawable.noimage)
                    .into(holder.imglogo);
        } else {
            Picasso.with(context).cancelRequest(holder.imglogo);
            holder.imglogo.setImageResource(R.drawable.noimage);
        }
        System.out.println(">>>tvcompanyname"+sponserData.getesp_companyname());
        System.out.println(">>>imgheart1"+sponserData.getesp_logo());
        // Set on every bind so that the captured position and holder match the row now shown.
        // Without this, a recycled view would open the sponsor it showed before. The "companyname"
        // extra comes from the row's TextView text and every other extra from the list item. "id"
        // takes getespf_s_id() and "sid" takes getespf_id().
        holder.btnarraow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, SponsorsDetailsActivity.class);
                i.putExtra("companyname", itemHolder.tvcompanyname.getText().toString());
                i.putExtra("phone",sponserListAdepter.get(position).getesp_phone());
                i.putExtra("id",sponserListAdepter.get(position).getespf_s_id());
                System.out.println(">>>>>>id"+sponserData.getespf_s_id());
                i.putExtra("mail",sponserListAdepter.get(position).getesp_email());
                i.putExtra("desc",sponserListAdepter.get(position).getesp_profiledescrption());
                i.putExtra("imglogo", sponserListAdepter.get(position).getesp_logo());
                i.putExtra("videoview", sponserListAdepter.get(position).getesp_video_url());

                i.putExtra("sid",sponserListAdepter.get(position).getespf_id());

                i.putExtra("facebook",sponserListAdepter.get(position).getFacebook());
                System.out.println(">>>>>>facebook"+sponserData.getFacebook().toString());
                context.startActivity(i);
            }
        });
        // Tapping anywhere on the row builds the same Intent as the arrow button. The extras are
        // put in a different order, which does not change the result.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, SponsorsDetailsActivity.class);
                i.putExtra("companyname", itemHolder.tvcompanyname.getText().toString());
                i.putExtra("phone",sponserListAdepter.get(position).getesp_phone());
                i.putExtra("id",sponserListAdepter.get(position).getespf_s_id());
                System.out.println(">>>>>>id"+sponserData.getespf_s_id());
                i.putExtra("mail",sponserListAdepter.get(position).getesp_email());
                i.putExtra("desc",sponserListAdepter.get(position).getesp_profiledescrption());
                i.putExtra("imglogo", sponserListAdepter.get(position).getesp_logo());
                i.putExtra("videoview", sponserListAdepter.get(position).getesp_video_url());

                i.putExtra("facebook",sponserListAdepter.get(position).getFacebook());
                System.out.println(">>>>>>facebook"+sponserData.getFacebook().toString());
                i.putExtra("sid",sponserListAdepter.get(position).getespf_id());
                context.startActivity(i);
            }
        });
        return convertView;
    }



    /**
     * Holds the row's views between binds. Only imglogo, tvcompanyname, btnarraow and imglogoheart
     * are assigned in getView.
     */
    private class ViewHolder {
        ImageView imgsponserimage,imgheart1,imgheart2,imgheart3,imgheart4,imglogo,imglogoheart;
        TextView tvdesc,tvphone, tvmail,tvcompanyname,txtid;
        Button btnmap,btnphone,btnmail,btnplayvideo,btnarraow;
        RelativeLayout youtube_relativelay,relative_sponsorsnew;
        VideoView videoView;
    }
}
