/*
 * Shows sponsor entries as list rows with description, email, phone and a logo loaded through
 * Picasso; each entry is a map of string fields keyed by the public constants. getView inflates a
 * row once, styles the mail and phone buttons with the fontawesome asset font and attaches the
 * play-video handler. On every later bind it rewrites the text, the image and the holder's
 * position. Tapping play starts VideoPlayActivity with the entry's video URL as the link extra.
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
import android.widget.TextView;

import com.prilelor.e161702.R;
import com.prilelor.e161702.VideoPlayActivity;
import com.prilelor.e161702.model.SponserModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class SponserAdapter extends BaseAdapter {

	HashMap<String, String> resultp = new HashMap<String, String>();
	private ArrayList<HashMap<String, String>> datalist;
	Context context;
	/**
	 * Map keys for one sponsor entry; getView and the play handler look values up by these names.
	 */
	public static String esp_id = "esp_id"; 
	public static final String esp_logo = "esp_logo";
	public static final String esp_companyname = "esp_companyname";
	public static final String esp_profiledescrption = "esp_profiledescrption";
	public static final String esp_website = "esp_website";
	public static final String esp_email = "esp_email";
	public static final String esp_phone = "esp_phone";
	public static final String sponservideourl = "sponservideourl";
	public static final String espf_id = "espf_id";
	public static final String espf_filename = "espf_filename";
	public static final String espf_filepath = "espf_filepath";
	public static final String espf_fileurl = "espf_fileurl";
	ArrayList<SponserModel> sponserListAdepter;
	ArrayList<SponserModel> Searchlist;
	Typeface font;
	SponserModel sponserData;

	public SponserAdapter(Context context,
			ArrayList<HashMap<String, String>> datalist) {
		this.context = context;

		// Kept by reference without copying; count and rows always come from this list.
		this.datalist = datalist;
		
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_sponserfragment_activity,
					null);

			holder = new ViewHolder();

			holder.tvmail = (TextView) convertView.findViewById(R.id.textMail);
			holder.tvphone = (TextView) convertView.findViewById(R.id.textPhone);
			holder.imglogo = (ImageView) convertView.findViewById(R.id.imgSponserImage);
holder.btnmail = (Button) convertView.findViewById(R.id.btnMail);
			
			
									// The asset font is loaded each time a row view is inflated,
									// not on each bind.
									holder.btnmail.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf"));
			holder.btnmail.setTextColor(Color.parseColor("#00B099"));
				holder.btnphone = (Button) convertView.findViewById(R.id.btnPhone);
				
				holder.btnphone.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf"));
				
				
				holder.btnphone.setTextColor(Color.parseColor("#00B099"));
				holder.tvdesc = (TextView) convertView.findViewById(R.id.textDesc);
				holder.btnplayvideo = (Button)  convertView.findViewById(R.id.btnYoutubePlay);
				
				holder.btnplayvideo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// The link extra is null when the entry has no sponservideourl key.
						Intent intent = new Intent(context, VideoPlayActivity.class);
						intent.putExtra("link", datalist.get(holder.position).get(SponserAdapter.sponservideourl));
					 	
						
						context.startActivity(intent);
					}
				});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The play button, set up once per row, plays the video of the entry bound now.
		holder.position = position;

		
		// Rebound on every call, so a recycled view never shows the previous entry's text.
		holder.tvdesc.setText(datalist.get(position).get(
				SponserAdapter.esp_profiledescrption));
		holder.tvmail.setText(datalist.get(position).get(
				SponserAdapter.esp_email));
		holder.tvphone.setText(datalist.get(position).get(
				SponserAdapter.esp_phone));
		// toString is called on the logo value, so an entry without esp_logo throws a
		// NullPointerException here.
		Picasso.with(context)
		.load(datalist.get(position).get(
				SponserAdapter.esp_logo).toString().trim())
				.into(holder.imglogo);
		System.out.println(">>>tvdesc" + datalist.get(position).get(
				SponserAdapter.esp_profiledescrption));
		System.out.println(">>>tvmail" + datalist.get(position).get(
				SponserAdapter.esp_email));
		System.out.println(">>>tvphone" + datalist.get(position).get(
				SponserAdapter.esp_phone));
		System.out.println(">>>imgheart1" + datalist.get(position) );
						
						

		return convertView;
	}

	/**
	 * Only the fields assigned in getView are set; position holds the index of the entry this view
	 * currently shows.
	 */
	private class ViewHolder {

		TextView tvmail, tvphone, tvdesc;
		ImageView imgsponserimage,imglogo, imgheart4, imgheart1, imgheart2, imgheart3;
Button btnmap,btnplayvideo,btnphone,btnmail;
		int position;
	}

}
