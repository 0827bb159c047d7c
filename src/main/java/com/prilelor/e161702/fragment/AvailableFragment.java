/*
 * Shows the signed-in user's available meetings in a list. onCreateView reads the user id from the
 * "session" preferences and, when the device is online, starts GetApprovedFragmentData. That task
 * fetches JSON in the background and turns each meeting entry into an ApprovedFragmentModel. Back
 * on the main thread it swaps the collected rows into approvedfragmentListAdepter, then either
 * binds them to the list or shows the no-data text. onResume rebinds whatever list is current, so
 * a resume that comes before the task finishes binds the empty list made in onCreateView.
 */
package com.prilelor.e161702.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prilelor.e161702.R;
import com.prilelor.e161702.adapter.AvailableFragmentAdapter;
import com.prilelor.e161702.model.ApprovedFragmentModel;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AvailableFragment extends Fragment {
    ListView listview;
    SharedPreferences spref;
    SharedPreferences.Editor edt;
    String userid = null;
    public static String em_id = "em_id";
    public static String em_createdby = "em_createdby";
    public static final String TAG_EM_DATE = "em_date";
    public static final String TAG_EM_STARTTIME = "em_starttime";
    public static final String TAG_EM_ENDTIME = "em_endtime";
    public static final String TAG_EM_SUBJECT = "em_subject";
    public static final String TAG_EM_DESCPTION = "em_descrption";
    public static final String date = "21-11-2015";
    ArrayList<HashMap<String, String>> datalist;
    /**
     * Written by the task in doInBackground and read in onPostExecute. Both stay null when the
     * response is null or parsing fails before the status key is read.
     */
    String status, message;
    TextView txtnodata;
    AvailableFragmentAdapter adapter;
    ApprovedFragmentModel approvedModel;
    ArrayList<ApprovedFragmentModel> approvedfragmentListAdepter;
    private static View mView;

    Typeface font;
    private Button btnleft;
    private Button btnright;


    public static final AvailableFragment newInstance(String sampleText) {

        AvailableFragment f = new AvailableFragment();

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.approvedfragment_activity, container, false);
        spref = getActivity().getSharedPreferences("session", Context.MODE_PRIVATE);
        edt = spref.edit();
        // Null when no "u_id" has been stored in the session preferences.
        userid = spref.getString("u_id", null);

        System.out.println("userid dashboardActivity>>>" + userid);
        listview = (ListView) mView.findViewById(R.id.listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        approvedfragmentListAdepter = new ArrayList<ApprovedFragmentModel>();

        // When offline no request is made, and the list keeps the empty ArrayList created just
        // above.
        if (!Utils.isOnline(getActivity())) {
            Utils.showNoInternetMessage(getActivity());
        } else {
            new GetApprovedFragmentData().execute();
        }
        font = Typeface.createFromAsset(
                getActivity().getAssets(), "fonts/fontawesome-webfont.ttf");
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!Utils.isOnline(getActivity())) {
            Utils.showNoInternetMessage(getActivity());
        } else {
            // A fresh adapter is built on every resume from whichever list object the field holds
            // at that moment. onPostExecute assigns a new list rather than filling this one, so an
            // adapter made earlier keeps showing the old list until it is rebound.
            adapter = new AvailableFragmentAdapter(getActivity(), approvedfragmentListAdepter);
            listview.setAdapter(adapter);
        }
    }

    class GetApprovedFragmentData extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pDialog;
        // Filled off the main thread, and handed to the list only in onPostExecute, as the
        // adapter that onResume binds reads approvedfragmentListAdepter.
        ArrayList<ApprovedFragmentModel> rows = new ArrayList<ApprovedFragmentModel>();

        /**
         * Built when the task object is constructed in onCreateView, after userid has been read.
         * If no id was stored, string concatenation puts the text "null" into the query.
         */
        String url = "http://events-api.example/Event1602/index.php/restapi/Eventmeeting_availablenew?&user_id=" + userid;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait");
            // Touching outside closes the dialog, but the request keeps running and onPostExecute
            // still dismisses it.
            pDialog.setCanceledOnTouchOutside(true);

            System.out.println("url--->" + url);
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("u_id", userid));
            System.out.println("//////" + "u_id");
            ServiceHandler serviceHandler = new ServiceHandler();
            String jsonString = serviceHandler.getJsonFromUrl(url, null);
            Log.d("Eventmeeting_Approved_Url Response:", "> " + jsonString);

            try {
                // A null response skips all parsing, so rows stays empty and status keeps whatever
                // value it already held, which is null on the first run.
                if (jsonString != null) {
                    JSONObject rootObject = new JSONObject(jsonString);

                    // getString throws when the key is absent, which jumps to the catch below
                    // before any meeting is read.
                    status = rootObject.getString("status");
                    System.out.println("status>>>>" + status);

                    message = rootObject.getString("message");

                    System.out.println("message>>>>" + message);

                    JSONObject obj = new JSONObject(jsonString);

                    JSONObject jsonObject1 = obj.getJSONObject("availablemeetingdata");


                    // Each key of the meeting data holds an array of meetings
                    Iterator<String> iter = jsonObject1.keys();

                    while (iter.hasNext()) {
                        String key = iter.next();
                        System.out.println("key" + key);
                        // For example, {"a":[m1,m2],"b":[m3]} under availablemeetingdata yields
                        // three rows, one per array element across all keys.
                        JSONArray jsonArray = jsonObject1.getJSONArray(key);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            approvedModel = new ApprovedFragmentModel();

                            // The response's ms_ keys map onto the model's em_ style setters. For
                            // example, ms_name becomes the subject.
                            approvedModel.setid(jsonObject.getString("ms_id"));
                            approvedModel.setlocation(jsonObject.getString("ms_location"));
                            approvedModel.setem_date(jsonObject.getString("ms_date"));
                            approvedModel.setem_starttime(jsonObject.getString("ms_starttime"));
                            approvedModel.setem_endtime(jsonObject.getString("ms_endtime"));
                            approvedModel.setem_subject(jsonObject.getString("ms_name"));
                            approvedModel.setem_descrption(jsonObject.getString("ms_description"));
                            rows.add(approvedModel);
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse failure stops the loop but keeps rows added so far. If the third
                // meeting lacks ms_location, the first two are still shown.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The screen went (rotated or left) while the request ran: its views and dialog are gone.
            if (!isAdded()) {
                return;
            }
            // Assigned before the status check, so this list replaces the field for every status,
            // including "0".
            approvedfragmentListAdepter = rows;
            pDialog.dismiss();

            // "0" shows "Data not found" as the list's empty view, and "1" binds the rows. Any
            // other non-null value leaves the list as it was, with only the dialog closed.
            if (status != null) {
                if (status.equals("0")) {
                    txtnodata = (TextView) mView.findViewById(R.id.txtnodata);
                    txtnodata.setText("Data not found");
                    txtnodata.setVisibility(View.VISIBLE);
                    listview.setEmptyView(txtnodata);

                    pDialog.dismiss();
                } else if (status.equals("1")) {
                    adapter = new AvailableFragmentAdapter(getActivity(), approvedfragmentListAdepter);
                    listview.setAdapter(adapter);
                }
            } else {
                // With no status, the no-data view is shown with whatever text the layout gives
                // it, because setText is not called here.
                txtnodata = (TextView) mView.findViewById(R.id.txtnodata);
                txtnodata.setVisibility(View.VISIBLE);
                listview.setEmptyView(txtnodata);
            }
        }
    }
}
