/*
 * Shows a grid of sponsor images. Each cell is one HashMap from the list given to the constructor,
 * and getView loads the URL stored under the "espf_fileurl" key into the cell's ImageView with
 * Picasso. The list is held by reference, so getCount, getItem and getView all index straight into
 * the caller's list by position.
 */
package com.prilelor.e161702.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilelor.e161702.R;
import com.prilelor.e161702.model.SponserModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class SponserAdapterGrid extends BaseAdapter {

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
     * Keeps the caller's list itself, not a copy. It must not be null, because getCount calls
     * size() on it.
     */
    public SponserAdapterGrid(Context context, ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        this.datalist = arraylist;
    }



    @Override
    public int getCount() {
        System.out.println("Keword count>>>" + datalist.size());
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A cell is inflated only when no recycled view is passed in. The ViewHolder saved in the
        // tag lets a recycled cell skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_sponserfragment_activity_grid, null);

            holder = new ViewHolder();

            holder.imglogo=(ImageView)convertView.findViewById(R.id.imagegridview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // The key constant comes from SponserAdapterNew but has the same value as this class's
        // espf_fileurl. The map must hold a non-null value under that key, because toString() is
        // called on it. No placeholder is set, so a recycled cell keeps its earlier image until
        // the new one loads.
        Picasso.with(context)
                .load(datalist.get(position).get(SponserAdapterNew.espf_fileurl).toString().trim())
                .into(holder.imglogo);
        System.out.println(">>>>>>"+SponserAdapterNew.espf_fileurl+datalist.get(position).get(SponserAdapterNew.espf_fileurl).toString());


        return convertView;
    }

    private class ViewHolder {
        ImageView imgsponserimage,imgheart1,imgheart2,imgheart3,imgheart4,imglogo;
        TextView tvdesc,tvphone, tvmail;
        Button btnmap,btnphone,btnmail,btnplayvideo;
    }
}
