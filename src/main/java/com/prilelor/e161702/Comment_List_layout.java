/*
 * Fetches one speaker's comments in a background task and lists them. onCreate reads the speaker
 * id and starts GetCommentList only when the device is online. The task shows a progress dialog,
 * then parses the JSON response into SpeakerModel rows in commentList. On the main thread it then
 * sets the adapter when status is "1", or shows the no-data view otherwise. status, message and
 * commentList are activity fields that the background step fills and the main-thread step reads.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.prilelor.e161702.adapter.Comment_list_Adapter;
import com.prilelor.e161702.model.SpeakerModel;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Event_Url;
import com.prilelor.e161702.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The comments on one speaker (extra "sid"): who wrote each, the comment and its date.
 */
public class Comment_List_layout extends Activity {

	ListView listView;
	TextView txtnodata;
	/**
	 * status stays null until a response parses, and onPostExecute treats null as failure.
	 */
	String sid, status, message;
	ArrayList<SpeakerModel> commentList = new ArrayList<SpeakerModel>();
	private ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list_layout);
		sid = getIntent().getStringExtra("sid");
		listView = (ListView) findViewById(R.id.listview);
		txtnodata = (TextView) findViewById(R.id.txtnodata);

		// When offline, only a message is shown: no task runs, no dialog opens, and the list stays
		// empty with no empty view set.
		if (!Utils.isOnline(getApplicationContext())) {
			Utils.showNoInternetMessage(getApplicationContext());
		} else {
			new GetCommentList().execute();
		}
	}

	class GetCommentList extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = ProgressDialog.show(Comment_List_layout.this, "Loading", "Please wait");
			pDialog.setCanceledOnTouchOutside(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			ServiceHandler serviceHandler = new ServiceHandler();
			// The speaker id is appended to the Commentlist address as a query parameter. A null
			// response skips parsing and leaves status null.
			String jsonStr = serviceHandler.getJsonFromUrl(Event_Url.Commentlist + "speaker_id=" + sid, null);
			Log.d("Commentlist Response:", "> " + jsonStr);
			try {
				if (jsonStr != null) {
					JSONObject jsonObject = new JSONObject(jsonStr);
					status = jsonObject.getString("status");
					message = jsonObject.getString("message");
					// A missing or malformed key throws into the catch below, which keeps the rows
					// added so far. status may already be "1" by then, so an empty or partial list
					// can still be shown.
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject comment = jsonArray.getJSONObject(i);
						// The rows show name, email and phone: here the writer, the comment and its date.
						SpeakerModel model = new SpeakerModel();
						model.setESID(comment.getString("c_id"));
						model.setESFULLNAME(comment.getString("u_fullname"));
						model.setESEMAIL(comment.getString("comment"));
						model.setESPHONE(comment.getString("comment_date"));
						model.setES_PHOTO_URL(comment.getString("u_profilepicture"));
						commentList.add(model);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The null check comes first, because no response or unparsable JSON leaves status
			// null, which leads to the empty view.
			if (status != null && status.equals("1")) {
				listView.setAdapter(new Comment_list_Adapter(Comment_List_layout.this, commentList));
			} else {
				listView.setEmptyView(txtnodata);
			}
			// pDialog is an activity field set in onPreExecute, so it is dismissed here only after
			// the list or the empty view is in place.
			pDialog.dismiss();
		}
	}
}
