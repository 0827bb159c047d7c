/*
 * Lists SponserModel items as rows that show the company name next to a button drawn with the
 * asset font, and opens Document_Sharing_details when a row is tapped. The tap passes the
 * displayed company name, together with the item's file name and profile description read again
 * from the list by position. Views are cached in a ViewHolder stored in the row's tag.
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

import com.prilelor.e161702.Document_Sharing_details;
import com.prilelor.e161702.R;
import com.prilelor.e161702.model.SponserModel;

import java.util.ArrayList;
import java.util.HashMap;

public class Document_sharing_Adapter extends BaseAdapter {

	Context context;
	/**
	 * The caller's list, not a copy; rows and tap extras are both read from it by position.
	 */
	ArrayList<SponserModel> sponserListAdepter;
	SponserModel sponserData;
	ArrayList<SponserModel> Searchlist;
	Typeface font;
	
	 public static final String esp_companyname = "esp_companyname";
	 public static final String esp_profiledescrption = "esp_profiledescrption";
	 public static final String esp_logo = "esp_logo";
	 public static final String sponservideourl = "sponservideourl";
	 public static final String esp_website = "esp_website";
	 public static final String esp_phone = "esp_phone";
	 public static final String esp_email = "esp_email";
	 public static final String esp_video_url = "esp_video_url";
	 public static final String espf_filename = "espf_filename";
	 public static final String espf_fileurl = "espf_fileurl";
	 public static final String espf_filepath = "espf_filepath";
	 public static final String espf_id = "espf_id";
	 

	HashMap<String, String> resultp = new HashMap<String, String>();
	 public static String esp_id = "esp_id";

	public Document_sharing_Adapter(Context context,
			ArrayList<SponserModel> sponserListAdepter) {
		this.context = context;
		this.sponserListAdepter = sponserListAdepter;
		Searchlist = new ArrayList<SponserModel>();
		this.Searchlist.addAll(sponserListAdepter);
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
		return position;
	}

	private class ViewHolder {
		TextView txt_title,txt_dis;
		ImageView imglogo,imglogoheart;
		Button btnarraow;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.doument_shring_list, null);

			holder = new ViewHolder();

			holder.btnarraow = (Button) convertView
					.findViewById(R.id.btnarraow);
			// The font, color and size are set only when a row is inflated, and recycled rows keep
			// them.
			holder.btnarraow.setTypeface(Typeface.createFromAsset(context.getAssets(),
				"fonts/fontawesome-webfont.ttf"));
			holder.btnarraow.setTextColor(Color.GRAY);
			holder.btnarraow.setTextSize(30);

			// The title view is the one with id sfa_text_es_email in this layout; it shows the
			// company name.
			holder.txt_title = (TextView) convertView
					.findViewById(R.id.sfa_text_es_email);

			convertView.setTag(holder);


		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		sponserData = sponserListAdepter.get(position);
		// A null item leaves a recycled row's old title in place.
		if (sponserData != null) {

	
			holder.txt_title.setText(sponserData.getesp_companyname());
		}
			
		// The listener is set again on every bind and replaces the previous one, so the captured
		// position matches the item the row shows now.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						Document_Sharing_details.class);
		
				intent.putExtra("companyname", holder.txt_title
						.getText().toString());
				
				// d_url is filled from getespf_filename and d_desc from the profile description;
				// both come from the list by position rather than from the views.
				intent.putExtra("d_url", sponserListAdepter.get(position)
								.getespf_filename());
				intent.putExtra("d_desc", sponserListAdepter.get(position)
						.getesp_profiledescrption());
				context.startActivity(intent);

			}
		});

		return convertView;

	}
}
