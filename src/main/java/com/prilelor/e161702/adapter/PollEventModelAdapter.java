/*
 * Binds a list of poll entries to rows that show a question, four answer choices as radio buttons
 * and a like button, and sends the user's choice or like to a remote REST endpoint. getView fills
 * each row from the entry at its position and attaches listeners. Picking a radio button
 * URL-encodes its label and starts GetPollEventData, while tapping like starts Likeed. Both tasks
 * build their URL from the userid, pollid and encodedAnswer fields when they are constructed, and
 * both write the shared status and message fields that their onPostExecute reads. A successful
 * reply recreates the hosting activity.
 */
package com.prilelor.e161702.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelor.e161702.R;
import com.prilelor.e161702.model.PollEventModel;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class PollEventModelAdapter extends BaseAdapter implements
		CompoundButton.OnCheckedChangeListener {
	private TextView tvep_answer1, tvep_answer2, tvep_answer3, tvep_answer4, txttype1;
	private RadioGroup radioGroup;
	private RadioButton radioAnswer1, radioAnswer2, radioAnswer3, radioAnswer4;
	/**
	 * Adapter-wide state shared by every row and both tasks: pollid and encodedAnswer hold the
	 * last clicked row's values, and status and message hold the last parsed reply.
	 */
	String stranswer = "", ans = "", status, message,encodedAnswer,pollid,userid;
	int selectedId;
	RadioButton btn;
	 /**
	  * Opened in getView on each new inflation so that userid is loaded before any row can start a
	  * request.
	  */
	 SharedPreferences spref;
	    SharedPreferences.Editor edt;


	/**
	 * Caches the row's child views in the row's tag, so recycled rows skip repeated findViewById
	 * lookups.
	 */
	private class ViewHolder {
		TextView txtid;
		TextView answer1, answer2, answer3, answer4, txttype1, txttype2,
				txttype3, txttype4;
	
		TextView ep_questionType;
		TextView ep_question;
		Button btnAnswer;
		Button btnLike;
		RadioGroup radioGroup;
		RadioButton rdans1, rdans2,rdans3,rdans4;
	}

	Context context;
	ViewHolder holder;
	ArrayList<PollEventModel> polleventListAdepter;
	ArrayList<PollEventModel> polleventlist;
	PollEventModel polleventData;

	/**
	 * Keeps a reference to the caller's list, which getCount, getItem and getView all read, so
	 * later changes to that list show up here.
	 */
	public PollEventModelAdapter(Context context,
			ArrayList<PollEventModel> polleventListAdepter) {

		this.context = context;
		this.polleventListAdepter = polleventListAdepter;
		polleventlist = new ArrayList<PollEventModel>();
		// polleventlist is a separate snapshot of the items at construction time, so later changes
		// to the passed list do not reach it.
		polleventlist.addAll(polleventListAdepter);
	}

	@Override
	public int getCount() {
		return polleventListAdepter.size();
	}

	@Override
	public Object getItem(int position) {
		return polleventListAdepter.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates and caches views only when convertView is null, then rebinds data and listeners on
	 * every call because a recycled row may now stand for a different position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = mInflater.inflate(R.layout.row_pollandevent_activity,
					null);
			  spref = context.getSharedPreferences("session", Context.MODE_PRIVATE);
				edt = spref.edit();
				// Reads the logged-in user id saved under "u_id" in the "session" preferences, or
				// null if none is stored. The request URLs embed it as it stands.
				userid=spref.getString("u_id", null);
				System.out.println("userid myprofileActivity>>>"+userid);
			
			
			holder = new ViewHolder();
			holder.ep_question = (TextView) convertView
					.findViewById(R.id.textQuestion);

			holder.ep_questionType = (TextView) convertView
					.findViewById(R.id.textQuestionType);
			holder.btnAnswer = (Button) convertView.findViewById(R.id.btnAnswer);
			holder.txttype1 = (TextView) convertView
					.findViewById(R.id.txttype1);
			holder.txttype2 = (TextView) convertView
					.findViewById(R.id.txttype2);
			holder.txttype3 = (TextView) convertView
					.findViewById(R.id.txttype3);
			holder.txttype4 = (TextView) convertView
					.findViewById(R.id.txttype4);
			holder.txtid = (TextView)convertView.findViewById(R.id.txtid);
			holder.radioGroup = (RadioGroup) convertView.findViewById(R.id.radioGroup1);
			holder.rdans1 = (RadioButton) convertView.findViewById(R.id.rdans1);
			holder.rdans2 = (RadioButton) convertView.findViewById(R.id.rdans2);
			holder.rdans3 = (RadioButton) convertView.findViewById(R.id.rdans3);
			holder.rdans4 = (RadioButton) convertView.findViewById(R.id.rdans4);
			holder.btnLike = (Button) convertView.findViewById(R.id.btnLike);
			convertView.setTag(holder);
			holder.btnAnswer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// The polleventData field is overwritten on every bind, so it holds the last row drawn and
		// not the clicked one. The listeners below therefore look up the entry by the captured
		// position instead.
		polleventData = polleventListAdepter.get(position);
		
		
		// The listener is set again on every bind, so a recycled row sends the poll id of its
		// current position rather than its earlier one.
		holder.btnLike.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!Utils.isOnline(context)) {

					Utils.showNoInternetMessage(context);
				} else {
					if (!Utils.isOnline(context)) {

						Utils.showNoInternetMessage(context);
					} else {
						
						// pollid must be set before Likeed is constructed, because that task
						// copies it into its URL in its field initializer.
						pollid=polleventListAdepter.get(position).getpoll_id();
						new Likeed().execute();
					}
				}
			}
		});
		// Finds the checked button by scanning the group's children for the id passed in
		// checkedId, then submits that button's label as the answer for this row's poll.
		holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

		public void onCheckedChanged(RadioGroup group, int checkedId) {
		    int childCount = group.getChildCount();
		   for (int x = 0; x < childCount; x++) {

		        btn= (RadioButton) group.getChildAt(x);
		                                              //This is the selected radio button which is clicked
		        if (btn.getId() == checkedId) {
		        	if (!Utils.isOnline(context)) {
						
						Utils.showNoInternetMessage(context);
					} else {

				String btntext=btn.getText().toString();
					
				 try {
					 // Converts form-style '+' spaces to %20 for the query string. For example,
					 // "Yes please" encodes to "Yes+please" and is sent as "Yes%20please", while a
					 // literal '+' becomes "%2B" and is not affected by the replace.
					 encodedAnswer = URLEncoder.encode(btntext, "UTF-8").replace("+", "%20");
				 } catch (UnsupportedEncodingException e) {
					 // Fallback that escapes only spaces, leaving other characters raw.
					 encodedAnswer = btntext.replace(" ", "%20");
				 }
					
				 // Set together with encodedAnswer before the task is created, since
				 // GetPollEventData reads both when it is constructed.
				 pollid=polleventListAdepter.get(position).getpoll_id();  
				  if (!Utils.isOnline(context)) {
						
						Utils.showNoInternetMessage(context);
					} else {
		            new GetPollEventData().execute();
				  }
		        	
		        }
		        System.out.println("--->"+encodedAnswer);
		   }
		}
		}
		});

		// Both branches set the like button and radio states explicitly, so a recycled row does
		// not keep the previous row's state. A value of "1" means already liked or already
		// answered.
		if (polleventData != null) {
			if (polleventData.getislike().equals("1")) {
			
					holder.btnLike.setText("Answered");
					holder.btnLike.setEnabled(false);
				} else {
					holder.btnLike.setText("Like");
					holder.btnLike.setEnabled(true);
				}
			
			
			if (polleventData.getis_answered().equals("1")) {
			
					
				holder.rdans1.setEnabled(false);
				holder.rdans2.setEnabled(false);
				holder.rdans3.setEnabled(false);
				holder.rdans4.setEnabled(false);
			} else {
				holder.rdans1.setEnabled(true);
				holder.rdans2.setEnabled(true);
				holder.rdans3.setEnabled(true);
				holder.rdans4.setEnabled(true);
			}
			
			// The question text goes into ep_questionType, and each answer label is written to
			// both the txttype view and the radio button at the same index.
			holder.ep_questionType.setText(polleventData.getep_question());
			holder.txttype1.setText(polleventData.getep_answer1());
			holder.txttype2.setText(polleventData.getep_answer2());
			holder.txttype3.setText(polleventData.getep_answer3());
			holder.txttype4.setText(polleventData.getep_answer4());
			holder.rdans1.setText(polleventData.getep_answer1());
			holder.rdans2.setText(polleventData.getep_answer2());
			
			holder.txtid.setText(polleventData.getpoll_id());
			holder.rdans3.setText(polleventData.getep_answer3());
			holder.rdans4.setText(polleventData.getep_answer4());
			System.out.println("");
		}
		return convertView;
	}

	/**
	 * Handles CompoundButton check changes for the id radio0 only. It reads the data of whichever
	 * row was bound last.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio0:
				radioAnswer1.setChecked(false);
				stranswer = polleventData.getep_answer1();
				tvep_answer1.setText(stranswer);
				System.out.println("r>>>>>" + tvep_answer1);
				break;

			}
		}

	}

	
	
	
	 class GetPollEventData extends AsyncTask<Void, Void, Void>{
		 private ProgressDialog pDialog;
		
		/**
		 * Built when the task is constructed, so it captures userid, encodedAnswer and pollid as
		 * they are at that moment. The event_id is fixed at 1.
		 */
		String url ="http://api.eventapp.example/Event1602/index.php/restapi/submitanswers?event_id=1&user_id="+userid+"&answer_text="+encodedAnswer+"&poll_id="+pollid;
		
		@Override
		
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = ProgressDialog.show(context, "Loading","Please wait");
		    pDialog.setCanceledOnTouchOutside(true);
			  pDialog.show();
			
			System.out.println("url--->"+url);
		}
		
		@Override		
		protected Void doInBackground(Void... arg0) {
		
			ServiceHandler sh = new ServiceHandler();        
		  
		    // Runs on the worker thread. A null result skips parsing, which leaves status and
		    // message as they were from any earlier request.
		    String jsonStr = sh.getJsonFromUrl(url, null);
		
		    Log.d("Eventpolls Response:", "> " + jsonStr);
		   
		    if (jsonStr != null) {
		        try {
		            JSONObject jsonObj = new JSONObject(jsonStr);
		            status = jsonObj.getString("status");
		             System.out.println("status>>>>"+status);
		            
		            message = jsonObj.getString("message");
		         
		
		        }  catch (Exception e) {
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
			// Three outcomes: status "1" shows a toast and recreates the activity, which requires
			// context to be an Activity. Any other non-null status does nothing. A null status
			// shows the server message.
			if (status != null) {
				 
		        if (status.equals("1")) {
	        	
		        	Toast.makeText(context, "Successfully Added Answer", Toast.LENGTH_LONG).show();	
		        	((Activity)context).recreate();
		        	
					}
		    }
		        else 
				{
					Toast.makeText(context, ""+message, Toast.LENGTH_LONG).show();
				}
			
	        // Dismiss the progress dialog
	        pDialog.dismiss();
		}
		} 
	 
	 
	 /**
	  * Sends a like for the poll in pollid. It uses the same request, parse and shared-field
	  * pattern as GetPollEventData, but shows no toast.
	  */
	 class Likeed extends AsyncTask<Void, Void, Void>{
		 private ProgressDialog pDialog;
			
			/**
			 * Captured at construction like the answer URL, so pollid must already hold the
			 * clicked row's poll id.
			 */
			String url ="http://api.eventapp.example/Event1602/index.php/restapi/likepoll?event_id=1&user_id="+userid+"&poll_id="+pollid;
			@Override
			
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = ProgressDialog.show(context, "Loading","Please wait");
			    pDialog.setCanceledOnTouchOutside(true);
			}
			
			@Override		
			protected Void doInBackground(Void... arg0) {
			
				ServiceHandler sh = new ServiceHandler();        
			  
			    String jsonStr = sh.getJsonFromUrl(url, null);
			
			    Log.d("Eventpolls Response:", "> " + jsonStr);
			   
			    if (jsonStr != null) {
			        try {
			            JSONObject jsonObj = new JSONObject(jsonStr);
			            status = jsonObj.getString("status");
			             System.out.println("status>>>>"+status);
			            
			            message = jsonObj.getString("message");
			         
			
			        }  catch (Exception e) {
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
				// Any non-null status, success or not, recreates the hosting activity. A null
				// status leaves the screen unchanged apart from closing the dialog.
				if (status != null) {
			      	((Activity)context).recreate();
			    }
				
		        // Dismiss the progress dialog
		        pDialog.dismiss();
			}
			} 

}
