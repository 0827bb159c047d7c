/*
 * Binds SpeakerModel items into comment_list rows that show a name, email, phone, hidden id and
 * photo. A photo value longer than four characters is loaded through Picasso with a rounded
 * transformation, and a shorter one shows a fixed no-image drawable. The current ViewHolder and
 * item are kept in adapter fields, and each getView call replaces them.
 */
package com.prilelor.e161702.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilelor.e161702.R;
import com.prilelor.e161702.model.SpeakerModel;
import com.prilelor.e161702.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Comment_list_Adapter extends BaseAdapter {

	Context context;
	ArrayList<SpeakerModel> speakersListAdepter;
	SpeakerModel speakersData;
	ArrayList<SpeakerModel> Searchlist;
	Typeface font;
	String strComment,strPostId,status,message,unlike,islike;
	 public static final String TAG_ES_FULLNAME = "es_fullname";
	 public static final String TAG_ES_EMAIL = "es_email";
	 public static final String is_like = "is_like";
	 public static final String unlike_id = "unlike_id";
	 public static final String TAG_ES_PHONE = "es_phone";
	 public static final String TAG_ES_PHOTO_URL = "es_photo_url";
	 public static String speaker_id = "speaker_id";

	 SharedPreferences spref;
	 SharedPreferences.Editor edt;
	 String userid,spid;
	 /**
	  * Shared across calls: each getView overwrites it with the holder of the row being bound, so
	  * it is only meaningful within that call.
	  */
	 ViewHolder holder;
	 EditText editcomment;

	public Comment_list_Adapter(Context context,
			ArrayList<SpeakerModel> speakersListAdepter) {
		this.context = context;
		this.speakersListAdepter = speakersListAdepter;
		Searchlist = new ArrayList<SpeakerModel>();
		this.Searchlist.addAll(speakersListAdepter);
		// This empty model is replaced by the first getView call.
		speakersData = new SpeakerModel();

	}

	@Override
	public int getCount() {
		System.out.println("Keword count>>>" + speakersListAdepter.size());
		return speakersListAdepter.size();
	}

	@Override
	public Object getItem(int position) {
		return speakersListAdepter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * getView looks up only the name, email, phone, photo, id, like image and textView1 views; the
	 * three buttons and ImageView01 keep their default null.
	 */
	private class ViewHolder {

		TextView es_fullname, es_email, es_phone,textView1,txtid;
		ImageView imglike,imgSpeaker,ImageView01;
		Button btnlike,btnmulticomment,btnsinglecomment;
	}

	@SuppressWarnings({ "deprecation", "unused" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.comment_list, null);
			
			// Read only on inflation; in this adapter the user id is just printed.
			spref = context.getSharedPreferences("session",
					Context.MODE_PRIVATE);
			edt = spref.edit();
			userid = spref.getString("u_id", null);
			System.out.println("userid speakerAdapter>>>" + userid);
			 holder = new ViewHolder();

			 holder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
			 
			 holder.es_fullname = (TextView) convertView
					.findViewById(R.id.sfa_text_es_fullname);
			holder.es_email = (TextView) convertView
					.findViewById(R.id.sfa_text_es_email);
			holder.es_phone = (TextView) convertView
					.findViewById(R.id.sfa_text_es_phone);
			
			holder.imgSpeaker = (ImageView) convertView
					.findViewById(R.id.sfa_imgspeaker);
			holder.txtid = (TextView)convertView.findViewById(R.id.txtid);
			holder.imglike = (ImageView) convertView.findViewById(R.id.btnLike);

			convertView.setTag(holder);
			 
			
			

		} else {
			 holder = (ViewHolder) convertView.getTag(); }
			 

		// A null item leaves a recycled row's previous text and image in place.
		speakersData = speakersListAdepter.get(position);
		if (speakersData != null) {

			holder.es_fullname.setText(speakersData.getESFULLNAME());
			holder.es_email.setText(speakersData.getESEMAIL());
			holder.es_phone.setText(speakersData.getESPHONE());
			holder.txtid.setText(speakersData.getESID());

			// The length is taken before trimming. "" or "none" (4 characters) shows noimage,
			// while "x.png" (5) goes to Picasso with the trimmed URL. A null photo value throws on
			// toString.
			if (speakersData.getES_PHOTO_URL().toString()
					.length() > 4)

				Picasso.with(context)
						.load(speakersData.getES_PHOTO_URL()
								.toString().trim())
						.fit()
						.placeholder(R.drawable.usertest)
						.transform(new RoundedTransformation(100, 0))
						.into(holder.imgSpeaker);

			else {

				holder.imgSpeaker
						.setImageResource(R.drawable.noimage);
			}
		}
		 return convertView;
	
		

	}
}
