/*
 * Binds MediaGalleryModel entries into row_mediagallery_activity rows and opens media on tap.
 * getView sets the name and chooses the picture source from get_eg_type. It then attaches two
 * fresh listeners to every row: one on the play icon and one on the picture, which builds a
 * full-screen dialog. The dialog's next and prev buttons move through the same list by the shared
 * index field and load each entry's get_eg_url with Picasso into one dialog image view.
 */
package com.prilelor.e161702.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.androidquery.AQuery;
import com.prilelor.e161702.R;
import com.prilelor.e161702.VideoPlayActivity;
import com.prilelor.e161702.model.MediaGalleryModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Gallery adapter. Image items load get_eg_url and hide the play icon. Video items load
 * get_eg_thumb_url and show the play icon. Tapping a picture opens a full-screen dialog with
 * previous and next buttons.
 */
public class MediaGalleryActivity_Details_Adapter extends BaseAdapter {

	MediaGalleryModel mediamodel;
	public static final String TAG_ED_NAME = "eg_name";
	public static final String TAG_ED_URL = "eg_url";

	Context context;
	AQuery aQuery;
	ArrayList<MediaGalleryModel> mediagalleryAdepter;
	/**
	 * A copy made once in the constructor. Rows, counts and items come only from
	 * mediagalleryAdepter.
	 */
	ArrayList<MediaGalleryModel> Searchlist;
	private Dialog fullImageDialog;

	/**
	 * Assigned only when a picture tap builds the dialog. AnimateandSlideShow reads it, so it
	 * needs a dialog to have been opened first.
	 */
	ViewFlipper viewFlipper;

	/**
	 * One index serves the whole adapter, not each row. Every picture tap resets it to that row's
	 * position before the dialog's buttons use it.
	 */
	private int index = 0;

	public MediaGalleryActivity_Details_Adapter(Context context,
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
			// The type is compared ignoring case, so "IMAGE" or "Video" also match. A type that is
			// neither skips both branches and leaves the picture and the play icon as the recycled
			// row left them.
			if (mediamodel.get_eg_type().equalsIgnoreCase("image")) {

				// get_eg_url must be non-null here, because length() is called on it. An empty or
				// one-character URL skips the load and keeps whatever picture the view showed
				// before.
				if(mediamodel.get_eg_url().length()>1)
				{
					Picasso.with(context)
					.load(mediamodel.get_eg_url())
					.placeholder(R.drawable.noimage).into(holder.imageView);
					System.out.println("--->" + mediamodel.getEDNAME());
				}
				
			
				holder.imgplay.setVisibility(ImageView.INVISIBLE);

			}else if (mediamodel.get_eg_type().equalsIgnoreCase("video")) {

				holder.imgplay.setVisibility(ImageView.VISIBLE);
				// Only null is checked for the thumbnail; any non-null string is passed to
				// Picasso.
				if (mediamodel.get_eg_thumb_url() != null) {

					Picasso.with(context)
							.load(mediamodel.get_eg_thumb_url())
							.placeholder(R.drawable.noimage)
							.into(holder.imageView);
					System.out.println("--->" + mediamodel.getEDNAME());
				}
			}
		} else {
			// For a null entry only the picture is reset. The name text and play-icon visibility
			// keep their recycled values.
			holder.imageView.setImageResource(R.drawable.noimage);
		}

		// The listener is replaced on each bind, so a recycled row's tap uses the position it was
		// last bound to, captured through the final parameter.
		holder.imgplay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(context, VideoPlayActivity.class);
				// The "link" extra is this position's get_eg_url, not get_eg_thumb_url.
				i.putExtra("link", mediagalleryAdepter.get(position).get_eg_url().toString());
				context.startActivity(i);
			}
		});
		holder.imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				index = position;
				fullImageDialog = new Dialog(context);

				// Must be called before setContentView; Android rejects window features requested
				// after content is set.
				fullImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				// Alpha 40 of 255 gives a mostly see-through black behind the full-size picture.
				fullImageDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.argb(40, 0, 0, 0)));
				fullImageDialog.setContentView(R.layout.dialog_full_image);

				// Called after setContentView so the dialog window fills the screen in both
				// directions.
				fullImageDialog.getWindow().setLayout(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);

				RelativeLayout fullImageMainLayout = (RelativeLayout) fullImageDialog
						.findViewById(R.id.full_image_main_layout);

				viewFlipper = (ViewFlipper) fullImageDialog
						.findViewById(R.id.flipper);

				final ImageView fullImageIV = (ImageView) fullImageDialog
						.findViewById(R.id.full_image_iv);
				ImageView imgprev = (ImageView) fullImageDialog
						.findViewById(R.id.imgprev);
				ImageView imgnext = (ImageView) fullImageDialog
						.findViewById(R.id.imgnext);
				
				
				imgnext.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// index changes before the bounds check. Past the last item (or below zero,
						// for prev) it is put back on the last (or first) item, so one tap the
						// other way shows the item next to it.
						index++;

						// Example with 5 items: when index is 4, next makes it 5, which fails this
						// check and is set back to 4 without reloading the image.
						if (index < mediagalleryAdepter.size()) {
							Picasso.with(context)
									.load(mediagalleryAdepter.get(index)
											.get_eg_url())
									.placeholder(R.drawable.noimage)
									.into(fullImageIV);
						} else {
							index = mediagalleryAdepter.size() - 1;
						}
					}
				});
				imgprev.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						index--;

						// From index 0, prev makes it -1 and it is reset to 0, so the first image
						// stays shown.
						if (index >= 0) {
							Picasso.with(context)
									.load(mediagalleryAdepter.get(index)
											.get_eg_url())
									.placeholder(R.drawable.noimage)
									.into(fullImageIV);
						} else {
							index = 0;
						}
					}
				});

				

				// The first picture comes from position, which equals index at this point because
				// index was just set from it.
				Picasso.with(context)
						.load(mediagalleryAdepter.get(position).get_eg_url())
						.placeholder(R.drawable.noimage).into(fullImageIV);

				// A tap anywhere on the dialog's main layout closes it. The next and prev buttons
				// handle their own taps.
				fullImageMainLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fullImageDialog.dismiss();
					}
				});
				fullImageDialog.show();
			}
		});

		return convertView;
	}

	private void AnimateandSlideShow() {

		// Advances the flipper stored by the last dialog built; it runs only after a picture tap
		// has set viewFlipper.
		viewFlipper.showNext();
	}

	private class ViewHolder {
		ImageView imageView;
		ImageView imgplay;
		TextView tveg_name;
	}
}
