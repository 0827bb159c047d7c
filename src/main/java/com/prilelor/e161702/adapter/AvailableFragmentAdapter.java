/*
 * Binds a list of ApprovedFragmentModel slots into rows that show the date, times, subject,
 * description, location and id, and lets the user open a details screen or send a meeting request
 * for that slot. A row click copies the row's text views into extras for Available_Details. The
 * send button stores the row's id in the shared id field and starts GetSpeakersData. That task
 * builds its request from the adapter's userid and id, calls the server off the main thread, and
 * reports back through the adapter's status and message fields. userid is read from the "session"
 * preferences when a row is first inflated, so it is set before any button can be tapped.
 */
package com.prilelor.e161702.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelor.e161702.Available_Details;
import com.prilelor.e161702.MeetingToolActivity;
import com.prilelor.e161702.R;
import com.prilelor.e161702.model.ApprovedFragmentModel;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AvailableFragmentAdapter extends BaseAdapter {


	Context context;
	/**
	 * The caller's list itself, not a copy: count, items and rows all come from it.
	 */
	ArrayList<ApprovedFragmentModel> approvedfragmentListAdepter;
	ArrayList<ApprovedFragmentModel> approvedlist;
	/**
	 * Overwritten by every getView call, so it holds the item of the row bound most recently, not
	 * necessarily the row a listener belongs to.
	 */
	ApprovedFragmentModel approvedData;
	Typeface font;
	SharedPreferences spref;
	SharedPreferences.Editor edt;
	/**
	 * Read from the "u_id" key of the "session" preferences; null until the first row is inflated,
	 * or when no such key is stored.
	 */
	String userid;
	private ProgressDialog pDialog;
	/**
	 * Shared with GetSpeakersData: id is the slot id taken from the tapped row's hidden id view,
	 * and status and message are filled from the server reply and read in onPostExecute.
	 */
	String id,message,status;
	
	public AvailableFragmentAdapter(
			Context context,
			ArrayList<ApprovedFragmentModel> approvedfragmentListAdepter) {
		this.context = context;
		this.approvedfragmentListAdepter = approvedfragmentListAdepter;
		approvedlist = new ArrayList<ApprovedFragmentModel>();
		this.approvedlist.addAll(approvedfragmentListAdepter);

	}

	@Override
	public int getCount() {
		return approvedfragmentListAdepter.size();
	}

	@Override
	public Object getItem(int position) {
		return approvedfragmentListAdepter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {

		TextView em_date, em_starttime, em_endtime,textTo, em_descrption,
				em_subject,txtlocation,txtid;
		Button btnRightArrow,btnsendrequested;

	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// Preferences are read only on inflation; recycled rows rely on the userid already held in
		// the field.
		if (convertView == null) {
			spref = context.getSharedPreferences("session", Context.MODE_PRIVATE);
			edt = spref.edit();
			userid = spref.getString("u_id", null);
			
			System.out.println("userid dashboardActivity>>>" + userid);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.row_availablefragment_activity, null);

			holder = new ViewHolder();
	
			holder.txtlocation = (TextView) convertView
					.findViewById(R.id.txtlocation);
			
			holder.em_date = (TextView) convertView
					.findViewById(R.id.textDate);
			holder.em_starttime = (TextView) convertView
					.findViewById(R.id.textStartTime);
			holder.em_endtime = (TextView) convertView
					.findViewById(R.id.textEndTime);
			holder.textTo = (TextView) convertView
					.findViewById(R.id.textTo);
			holder.txtid = (TextView) convertView
					.findViewById(R.id.txtid);
			holder.em_subject = (TextView) convertView
					.findViewById(R.id.af_textSubject);
			holder.em_descrption = (TextView) convertView
					.findViewById(R.id.af_textDesciption);
			holder.btnsendrequested = (Button) convertView
					.findViewById(R.id.btnsendrequested);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Views are filled only for a non-null item; a null item leaves a recycled row's old text,
		// including its id, in place.
		approvedData = approvedfragmentListAdepter.get(position);
		if (approvedData != null) {
			holder.em_date.setText(approvedData.getem_date());
			holder.em_starttime.setText(approvedData.getem_starttime());
			holder.em_endtime.setText(approvedData.getem_endtime());
			holder.em_subject.setText(approvedData.getem_subject());
			holder.em_descrption.setText(approvedData.getem_descrption() );
			holder.txtlocation.setText(approvedData.getlocation() );
			System.out.println("id--->>>" + approvedData.getid());
			holder.txtid.setText(approvedData.getid());
			
			System.out.println("em_date--->>>" + holder.em_date);
			System.out.println("em_starttime--->>>" + holder.em_starttime);
			System.out.println("em_endtime--->>>" + holder.em_endtime);
			System.out.println("em_subject--->>>" + holder.em_subject);
			System.out.println("em_descrption--->>>" + holder.em_descrption);
		}
		// Both listeners are replaced on every bind, so each one works on this call's holder and
		// on the text the row shows when it is tapped.
		holder.btnsendrequested
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Utils.isOnline(context)) {
					Utils.showNoInternetMessage(context);
				} else {
					
					// The id comes from the view text, so it is the slot bound to this row at the
					// moment of the tap.
					id = holder.txtid.getText().toString();
					System.out.println("id-->" +id );
					// Field initializers of GetSpeakersData run at construction, so the request
					// URL is built at this point from the current userid and id. A new task is
					// needed for each tap because an AsyncTask runs only once.
					new GetSpeakersData().execute();
				}

			}
		});
		// The displayed strings are passed, not the model: "name" carries the subject text and
		// "disc" the description.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent send = new Intent(context, Available_Details.class);
				send.putExtra("id", holder.txtid
						.getText().toString());
				send.putExtra("starttime",
						holder.em_starttime.getText()
								.toString());
				send.putExtra("endtime",
						holder.em_endtime.getText()
								.toString());
				send.putExtra("date",
						holder.em_date.getText()
								.toString());
				send.putExtra("location",
						holder.txtlocation.getText()
						.toString());
				send.putExtra("disc",
						holder.em_descrption
								.getText().toString());
				send.putExtra("name",
						holder.em_subject
								.getText().toString());
				System.out.println("----id"+holder.txtid.getText().toString());
				System.out.println("----location"+approvedData.getlocation());
				
				context.startActivity(send);
			}
		});

		return convertView;

	}
	class GetSpeakersData extends AsyncTask<Void, Void, Void> {
		/**
		 * user_id comes first, then slot_id. A null userid or id is appended as the text "null",
		 * because Java string concatenation turns null into that word.
		 */
		String url = "http://events.example/Event1602/index.php/restapi/" + "sendmeetingrequestnew?"
				+ "user_id=" + userid + "&" 
				+ "slot_id=" + id;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// An earlier request's status must not answer for this one.
			status = null;
			// Shown on the main thread before the request and dismissed in every branch of
			// onPostExecute; a tap outside the dialog can close it early.
			pDialog = ProgressDialog.show(context, "Loading", "Please wait");
			pDialog.setCanceledOnTouchOutside(true);
		}
		

		@Override
		protected Void doInBackground(Void... arg0) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("user_id", userid));
			nameValuePairs.add(new BasicNameValuePair("id", id));
					System.out.println("url-->"+url);
			System.out.println("lik>>>>" + userid);
			System.out.println("like userid>>>>" + id);
			ServiceHandler serviceHandler = new ServiceHandler();
			String jsonString = serviceHandler.getJsonFromUrl(url, null);
			Log.d("SpeakersListUrl Response:", "> " + jsonString);
			// A null response leaves status null. A missing "status" or "message" key is
			// caught and only logged.
			if (jsonString != null) {
				try {
					JSONObject json = new JSONObject(jsonString);
					HashMap<String, String> map = new HashMap<String, String>();
					// status is read before message, so a reply that lacks only "message" still
					// sets status before the exception is caught.
					status = json.getString("status");
					System.out.println("status>>>>" + status);
					message = json.getString("message");
					JSONObject likeObj = new JSONObject(jsonString);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result); 
		// There are three outcomes. Status "1" shows the success toast and opens
		// MeetingToolActivity. Any other status, such as "0", only closes the dialog. A null
		// status shows the failure toast.
		if (status !=null ) {
			if (status.equals("1")) {
				Toast.makeText(context, "Request submitted "+
						"Successfully",
						Toast.LENGTH_LONG).show();
				Intent i=new Intent(context, MeetingToolActivity.class);
				context.startActivity(i);

				pDialog.dismiss();
				
			} else {
				pDialog.dismiss();
			}
		}
		else {
			Toast.makeText(context, "Request not submitted "+
					" Successfully",
					Toast.LENGTH_LONG).show();
			pDialog.dismiss();
		}
	}
	}
	
}
