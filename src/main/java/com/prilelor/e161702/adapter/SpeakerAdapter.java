/*
 * Binds a list of SpeakerModel rows to list-row views and wires each row to three actions: opening
 * a comment screen, logging into the QuickBlox chat and opening a one-to-one chat, and sending a
 * like to a REST endpoint. getView fills a recycled row through a ViewHolder. It reads the session
 * preferences and the hosting Activity's intent extras to mark the row whose chat id matches the
 * incoming chat. Click handlers copy the row's data into adapter fields such as spid, likedSpeaker
 * and strPostId, which the AsyncTask inner classes then read, so those fields must be set before a
 * task is created. filter rebuilds the shown list from a snapshot taken in the constructor.
 */
package com.prilelor.e161702.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelor.e161702.ApplicationSingleton;
import com.prilelor.e161702.Comment_List_layout;
import com.prilelor.e161702.R;
import com.prilelor.e161702.chat.ChatService;
import com.prilelor.e161702.chat.Chatone;
import com.prilelor.e161702.model.SpeakerModel;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.RoundedTransformation;
import com.prilelor.e161702.utils.Utils;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.model.QBUser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SpeakerAdapter extends BaseAdapter {

	/**
	 * Reassigned on every getView call, so it only ever refers to the row being bound at that
	 * moment; the click handlers work from the captured position instead.
	 */
	ViewHolder holder;

	Context context;
	Typeface font;

	String strPostId, status, message, userid, strComment;

	/**
	 * The list the adapter shows; it is the caller's own list object, so filter clears and refills
	 * the list the caller passed in.
	 */
	ArrayList<SpeakerModel> speakersListAdepter;
	/**
	 * Snapshot of every speaker taken at construction; filter always searches this copy and never
	 * the shown list, so narrowing a query and then widening it both work.
	 */
	ArrayList<SpeakerModel> Searchlist;

	public static String speaker_id = "speaker_id";
	public static final String TAG_ES_FULLNAME = "es_fullname";
	public static final String TAG_ES_PHOTO_URL = "es_photo_url";
	public static final String TAG_ES_PHONE = "es_phone";
	public static final String TAG_ES_EMAIL = "es_email";

	SpeakerModel speakersData;

	EditText editcomment;
	public static final String is_like = "is_like";
	public static final String unlike_id = "unlike_id";
	/**
	 * Set by the like button just before GetLikeUnlike is built; the task reads spid when its url
	 * field is initialised and likedSpeaker when it finishes.
	 */
	String spid, islike, unlike;
	SpeakerModel likedSpeaker;

	SharedPreferences spref;
	SharedPreferences.Editor edt;

	public SpeakerAdapter(Context context,
		ArrayList<SpeakerModel> speakersListAdepter) {
		this.context = context;
		
		this.speakersListAdepter = speakersListAdepter;
		this.Searchlist = new ArrayList<SpeakerModel>();
		this.Searchlist.addAll(speakersListAdepter);

		speakersData = new SpeakerModel();

	}

	@Override
	public int getCount() {
		System.out.println("Keword count>>>" + speakersListAdepter.size());
		return speakersListAdepter.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions index the currently filtered list, not the full snapshot.
		return speakersListAdepter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_speakersfragment_activity,
					null);
			
			// Preferences, editor and user id are read only when a new row view is inflated; later
			// binds reuse them, so the edt use below relies on this adapter having inflated a row
			// first.
			spref = context.getSharedPreferences("session",
					Context.MODE_PRIVATE);
			edt = spref.edit();
			
			// Null when no user id is stored; string concatenation then puts the text "null" into
			// the like url.
			userid = spref.getString("u_id", null);
			System.out.println("userid speakerAdapter>>>" + userid);
			

			holder = new ViewHolder();

			holder.es_fullname = (TextView) convertView
					.findViewById(R.id.sfa_text_es_fullname);

			holder.btnchat =(ImageView)convertView
					.findViewById(R.id.btnchat);
			holder.imgSpeaker  = (ImageView)convertView.findViewById(R.id.sfa_imgspeaker);
			
			holder.txtnewmessage =(TextView)convertView.findViewById(R.id.txtnewmessage);
				holder.imgchat =(ImageView)convertView.findViewById(R.id.imgchat);
				
				 holder.imglike = (ImageView) convertView.findViewById(R.id.btnLike);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		speakersData = speakersListAdepter.get(position);
	
		((Activity) context).getIntent();
		// Casts the context to Activity, so this adapter must be built with an Activity; the extra
		// is null when the screen was opened without one.
		String chatid = ((Activity) context).getIntent().getStringExtra("chatid");
		String mesg = ((Activity) context).getIntent().getStringExtra("message");
		
		// Written on every bind, so the session always holds the chatid of the current intent.
		edt.putString("chatid", chatid);
		edt.commit();
		
		System.out.println("es_fullname--->>>" + chatid);
		System.out.println("es_fullnamem--->>>" + mesg);

		String chatids = spref.getString("chatid", null);
		System.out.println("commnet-->" + chatids);

		// Set again on every bind, so the captured position always matches the row this view now
		// shows.
		holder.btnchat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The speaker id becomes the sid extra the comment screen opens with.
				strPostId = String.valueOf(speakersListAdepter.get(position)
						.getESID()).toString();
				
				Intent i = new Intent(context, Comment_List_layout.class);
				i.putExtra("sid", strPostId);
				context.startActivity(i);
			}
		});
		
		// is_like "1" shows the liked drawable; null or any other value shows like_up. Both
		// branches set a background, so a recycled row never keeps the previous speaker's state.
		if (speakersData.getis_like() != null && speakersData.getis_like().equals("1")) {

			holder.imglike.setBackgroundResource(R.drawable.likes);

		}

		else

		{
			holder.imglike.setBackgroundResource(R.drawable.like_up);
		
		}

		if (speakersData != null) {

			holder.es_fullname.setText(speakersData.getESFULLNAME());

			// URLs of four or fewer characters count as no photo, for example an empty string or
			// "null"; longer ones are trimmed and loaded fitted into a rounded shape.
			if (speakersData.getES_PHOTO_URL().toString().length() > 4) {

				Picasso.with(context)
				.load(speakersData.getES_PHOTO_URL().toString()
						.trim())
						.fit()
						.transform(new RoundedTransformation(100, 0))
						.into(holder.imgSpeaker);

			} else {

				// Cancels a load still pending for this recycled view, so it cannot overwrite the
				// placeholder after it is set.
				Picasso.with(context).cancelRequest(holder.imgSpeaker);
				holder.imgSpeaker .setImageResource(R.drawable.usertest);
			}
			
			
			// Compared without case against the chatid extra; when that extra is null,
			// equalsIgnoreCase returns false and the label is hidden. For example, chatq_id "4521"
			// with chatid "4521" shows the green "New message" label.
			if(speakersListAdepter.get(position).getchatq_id().toString().equalsIgnoreCase(chatid))
			{
				holder.txtnewmessage.setVisibility(View.VISIBLE);
				holder.txtnewmessage.setText("New message");
				holder.txtnewmessage.setTextColor(Color.parseColor("#5fb701"));
			}
			else
			{
				// GONE rather than leaving it alone, because a recycled view may still show the
				// label from another speaker.
				holder.txtnewmessage.setVisibility(View.GONE);
			}

			holder.imgchat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 String Name = "Start chat with " + speakersListAdepter.get(position).getESFULLNAME() + "!";
				
                     // Cancelable spinner; both login callbacks dismiss it before doing anything
                     // else.
                     final ProgressDialog progress = new ProgressDialog(context);
              			
              		progress.setMessage(Name);
              		progress.setCancelable(true);
              		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                    
                    
					// initiate runs before USER_LOGIN and USER_PASSWORD are read into the QBUser;
					// keep that order.
					ApplicationSingleton.initiate(context);
					// Defining user object
					final QBUser user = new QBUser();
					user.setLogin(ApplicationSingleton.USER_LOGIN);
					user.setPassword(ApplicationSingleton.USER_PASSWORD);

					ChatService.initIfNeed(context);
					// login to application chat server
					ChatService.getInstance().login(user, new QBEntityCallback() {

						@Override
						public void onSuccess(Object result, Bundle params) {

						}

						@Override
						public void onSuccess() {
							// on successful login, open the chat with this speaker
                        	System.out.println("IN login success");
							progress.dismiss();

							// parseInt throws NumberFormatException when chatq_id is not a whole
							// number, ending the callback with no toast. Ids above 1 open Chatone
							// with the id, name and photo URL; an id such as "1" or "0" shows the
							// "select other user" toast.
							int opponentId =  Integer.parseInt(speakersListAdepter.get(position).getchatq_id());

							if (opponentId > 1) {
								Intent intent = new Intent(context,
										Chatone.class);
								intent.putExtra("opponentId", opponentId);
								intent.putExtra("name",
										speakersListAdepter.get(position)
												.getESFULLNAME());
								intent.putExtra(
										"userimage",
										speakersListAdepter.get(position)
												.getES_PHOTO_URL());
                                System.out.println("----------------->"+opponentId);
								context.startActivity(intent);
							} else if (opponentId == opponentId) {
								Toast.makeText(context,"Please select other user for chat!",Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(context,"Something went wrong, please try again!",Toast.LENGTH_LONG).show();
							}

						}

						@Override
						public void onError(List errors) {
							// The error list is shown through its string form in an alert built on
							// the same context.
							progress.dismiss();
							AlertDialog.Builder dialog = new AlertDialog.Builder(context);
							System.out.println("IN login error"+errors);
							dialog.setMessage("chat login errors: " + errors).create().show();

						}

						
					});
				 
				}
			});
		
			holder.imglike.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// spid must be set before the task is constructed, because GetLikeUnlike
					// builds its url from spid and userid in a field initialiser.
					spid = String.valueOf(speakersListAdepter.get(position).getESID());
						spid = "" + spid;
					likedSpeaker = speakersListAdepter.get(position);
					
					// When offline, no task and no progress dialog are started; only the message
					// is shown.
					if (!Utils.isOnline(context)) {
						Utils.showNoInternetMessage(context);
					} else {
						new GetLikeUnlike().execute();
					}

				}
			});

	} 

		// The whole row also starts a chat with the same steps as the imgchat icon, so a tap
		// outside the buttons behaves like that icon.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 String Name = "Start chat with " + speakersListAdepter.get(position).getESFULLNAME() + "!";
			
                 final ProgressDialog progress = new ProgressDialog(context);
          			
          		progress.setMessage(Name);
          		progress.setCancelable(true);
          		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.show();
                
                
				ApplicationSingleton.initiate(context);
				// Defining user object
				final QBUser user = new QBUser();
				user.setLogin(ApplicationSingleton.USER_LOGIN);
				user.setPassword(ApplicationSingleton.USER_PASSWORD);

				ChatService.initIfNeed(context);
				// login to application chat server
				ChatService.getInstance().login(user, new QBEntityCallback() {

					@Override
					public void onSuccess(Object result, Bundle params) {

					}

					@Override
					public void onSuccess() {
						// on successful login, open the chat with this speaker
                    	System.out.println("IN login success");
						progress.dismiss();

						// Same id rule as the chat icon: above 1 opens Chatone, otherwise a toast.
						int opponentId =  Integer.parseInt(speakersListAdepter.get(position).getchatq_id());

						if (opponentId > 1) {
							Intent intent = new Intent(context,
									Chatone.class);
							intent.putExtra("opponentId", opponentId);
							intent.putExtra("name",
									speakersListAdepter.get(position)
											.getESFULLNAME());
							intent.putExtra(
									"userimage",
									speakersListAdepter.get(position)
											.getES_PHOTO_URL());
                            System.out.println("----------------->"+opponentId);
							context.startActivity(intent);
						} else if (opponentId == opponentId) {
							Toast.makeText(context,"Please select other user for chat!",Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context,"Something went wrong, please try again!",Toast.LENGTH_LONG).show();
						}

					}

					@Override
					public void onError(List errors) {
						progress.dismiss();
						AlertDialog.Builder dialog = new AlertDialog.Builder(context);
						System.out.println("IN login error"+errors);
						dialog.setMessage("chat login errors: " + errors).create().show();

					}

					
				});
				
			}
		});
		

		return convertView;
	}
	
class GetLikeUnlike extends AsyncTask<Void, Void, Void> {

	private ProgressDialog pDialog;
	/**
	 * Built when the task object is created, so it holds the userid and spid current at that
	 * moment, both passed in the query string.
	 */
	String url = "http://api.example/Event1602/index.php/restapi/likespeakers?user_id="
			+ userid + "&speakers_id=" + spid;

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		// An earlier like's status must not answer for this one.
		status = null;
		pDialog = ProgressDialog.show(context, "Loading", "Please wait");
		pDialog.setCanceledOnTouchOutside(true);

	}

	@Override
	protected Void doInBackground(Void... arg0) {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("user_id", userid));
		nameValuePairs.add(new BasicNameValuePair("speakers_id", spid));
		ServiceHandler serviceHandler = new ServiceHandler();
		// Runs off the main thread; a null response leaves status null, which onPostExecute treats
		// as failure.
		String jsonstr = serviceHandler.getJsonFromUrl(url, null);

		Log.d("SpeakersListUrl likeunlike Response:", "> " + jsonstr);

		if (jsonstr != null) {

			try {
				// status and message go into adapter fields so onPostExecute, on the main thread,
				// can read them. A missing key throws, is caught, and leaves those fields as they
				// were.
				JSONObject jsonObj = new JSONObject(jsonstr);
				HashMap<String, String> result = new HashMap<>();
				
				status = jsonObj.getString("status");
				System.out.println("status>>>>" + status);
				message = jsonObj.getString("message");
				
				JSONObject jsonobj = new JSONObject(jsonstr);
			} catch (Exception e) {
				e.printStackTrace(); 
			}
		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		
		// Status "1" marks the speaker liked locally and redraws, so the row switches to the likes
		// drawable without a reload; any other non-null status shows nothing. A null status shows
		// the message field as text, reading "null" if no message was ever set.
		if (status != null) {
			
				if (status.equals("1")) {									
					
					Toast.makeText(context, "Liked Successfully", Toast.LENGTH_LONG).show();	
					likedSpeaker.setis_like("1");
					notifyDataSetChanged();
					
						
				}
			
		}
		else
		{
			Toast.makeText(context, ""+message, Toast.LENGTH_LONG).show();
			

		}
		
		// Dismissed on every path, after the result is shown.
		pDialog.dismiss();
	}

}
/**
 * Same request flow as GetLikeUnlike but for a comment. Its url is built at construction from
 * userid, strPostId and strComment, so all three must already hold the values to send.
 */
class GetCommentData extends AsyncTask<Void, Void, Void> {

	private ProgressDialog pDialog; 
	
	String url = "http://api.example/Event1602/index.php/restapi/addcomment?user_id="
			+ userid + "&speaker_id=" + strPostId + "&comment=" + strComment;

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		pDialog = ProgressDialog.show(context, "Loading", "Please wait");
		pDialog.setCanceledOnTouchOutside(true);

	}

	@Override
	protected Void doInBackground(Void... arg0) {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("user_id", userid));
		nameValuePairs.add(new BasicNameValuePair("speaker_id", strPostId));
		nameValuePairs.add(new BasicNameValuePair("comment", strComment));
		
		ServiceHandler serviceHandler = new ServiceHandler();
		String jsonstr = serviceHandler.getJsonFromUrl(url, null);

		Log.d("speakersComment_Url Response:", "> " + jsonstr);
		System.out.println("--url" + url);

		if (jsonstr != null) {

			try {
				JSONObject jsonObj = new JSONObject(jsonstr);
				HashMap<String, String> result = new HashMap<>();
				
				 status = jsonObj.getString("status");
				System.out.println("status>>>>" + status);
				 message = jsonObj.getString("message");
				
				JSONObject jsonobj = new JSONObject(jsonstr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		
		// Status "1" shows a success toast; a null status shows the message field instead.
		if (status != null) {
			
				if (status.equals("1")) {									
					
					Toast.makeText(context, "Comment submitted Successfully", Toast.LENGTH_LONG).show();												
					
				}
			
		}
		else
		{
			Toast.makeText(context, ""+message, Toast.LENGTH_LONG).show();
			

		}
		
		pDialog.dismiss();
	}

}
	private void openDialog() {
		
		
		final Dialog dialog = new Dialog(context);
		dialog.setTitle("MOACON'15");
		dialog.setContentView(R.layout.dialoglayout);
		
		
		// Set on the window attributes before show, so the opening transition uses
		// DialogAnimation.
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		Button btnDismiss = (Button) dialog.getWindow().findViewById(R.id.dismiss);

		btnDismiss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				
			}
		});
		
		dialog.show();
		
	}
	
	/**
	 * Collects a comment. Send stores the text in strComment, with spaces encoded, for
	 * GetCommentData's url, then closes the dialog.
	 */
	private void CommentopenDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.setTitle("Comment");
		dialog.setContentView(R.layout.commentdialoglayout);
		
		
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		Button btnSend = (Button) dialog.getWindow().findViewById(R.id.btnCommentSend);

		Button btnDismiss = (Button) dialog.getWindow().findViewById(R.id.btnDismiss);
		
		editcomment = (EditText) dialog.getWindow().findViewById(R.id.editComment);
		
		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
	              String comment = editcomment.getText().toString();
						
						// Only spaces are encoded; for example "great talk" becomes
						// "great%20talk", while every other character stays as typed.
						strComment=comment.replace(" ", "%20");
					
				System.out.println(">>>GetCommentData");
				dialog.dismiss();	
				
			}
		});
		
		btnDismiss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				
			}
		});
		
		dialog.show();
		
	}

	/**
	 * Clears the shown list and refills it from the snapshot with every speaker whose name
	 * contains the query; an empty query restores all. For example, "ann" keeps "Joanna" but drops
	 * "Mark".
	 */
	public void filter(String charText) {
		// Both the query and each name are lowercased with the default locale, so matching ignores
		// case.
		charText = charText.toLowerCase(Locale.getDefault());
		speakersListAdepter.clear();
		if (charText.length() == 0) {
			speakersListAdepter.addAll(Searchlist);
		} else {
			for (SpeakerModel wp : Searchlist) {
				if (wp.getESFULLNAME().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					speakersListAdepter.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Holds one row's views so findViewById runs only when a row is inflated.
	 */
	private class ViewHolder {

		TextView es_fullname, es_phone, es_email;
		ImageView imgSpeaker;
		ImageView btnchat;
		Button btnlike, btnmulticomment, btnsinglecomment;
		ImageView imglike,imgchat;
		TextView txtid,textView1,txtnewmessage;
	}
}
