/*
 * Lists gallery entries by name and picture in row_mediagallery_activity rows. Tapping a row opens
 * MediaGalleryActivity_Details and passes the row's displayed name under the "date" extra. getView
 * reuses rows through a ViewHolder tag and loads each entry's get_eg_url with Picasso, using the
 * noimage drawable as placeholder.
 */
package com.prilelor.e161702.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.prilelor.e161702.MediaGalleryActivity_Details;
import com.prilelor.e161702.R;
import com.prilelor.e161702.model.MediaGalleryModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MediaGalleryAdapter extends BaseAdapter {

	MediaGalleryModel mediamodel;
	public static final String TAG_ED_NAME = "eg_name";
	public static final String TAG_ED_URL = "eg_url";

	Context context;
	AQuery aQuery;
	ArrayList<MediaGalleryModel> mediagalleryAdepter;
	/**
	 * Filled once in the constructor; counts, items and rows come only from mediagalleryAdepter.
	 */
	ArrayList<MediaGalleryModel> Searchlist;

	public MediaGalleryAdapter(Context context,
			ArrayList<MediaGalleryModel> mediagalleryAdepter) {
		this.context = context;
		this.mediagalleryAdepter = mediagalleryAdepter;
		Searchlist = new ArrayList<MediaGalleryModel>();
		Searchlist.addAll(mediagalleryAdepter);
		aQuery = new AQuery(context);
	}

	@Override
	public int getCount() {
		return mediagalleryAdepter.size();
	}

	@Override
	public Object getItem(int position) {
		return mediagalleryAdepter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(
					R.layout.row_mediagallery_activity, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.mga_imageview);
			holder.imgplay = (ImageView) convertView.findViewById(R.id.imgplay);
			holder.tveg_name = (TextView) convertView
					.findViewById(R.id.text_eg_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		mediamodel = mediagalleryAdepter.get(position);
		if (mediamodel != null) {
			holder.tveg_name.setText(mediamodel.getEDNAME());
			
			if (mediamodel.get_eg_url() != null) {

				Picasso.with(context)
						.load(mediamodel.get_eg_url())
						.placeholder(R.drawable.noimage)
						.into(holder.imageView);
				System.out.println("--->" + mediamodel.getEDNAME());

			} else {
				// A recycled ImageView may still have a pending Picasso load from its previous
				// item. Cancelling it stops that image from arriving later and replacing the
				// placeholder.
				Picasso.with(context).cancelRequest(holder.imageView);
				holder.imageView.setImageResource(R.drawable.noimage);
			}
		} else {
			// A null entry resets only the picture; the name keeps whatever text the recycled row
			// had.
			holder.imageView.setImageResource(R.drawable.noimage);
		}
		// The anonymous listener can capture only a final or effectively final local, and holder
		// is reassigned above, so it is copied here.
		final ViewHolder holder1 = holder;
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, MediaGalleryActivity_Details.class);
				// The extra is read from the TextView when the tap happens. The listener is reset
				// on every bind, so that text is the current entry's getEDNAME, or the recycled
				// text for a null entry.
				i.putExtra("date", holder1.tveg_name.getText().toString());
				
				System.out.println("-->date" + mediagalleryAdepter.get(position).getEDNAME());

				context.startActivity(i);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		ImageView imgplay;
		TextView tveg_name;
	}

}
