/*
 * Shows the signed-in user's approved meetings in a list. onCreateView reads the user id from the
 * "session" preferences and, when the device is online, starts GetApprovedFragmentData. That task
 * fetches JSON on a background thread, fills the shared model list and sets the status and message
 * fields. Its onPostExecute then either binds the list to an ApprovedFragmentAdapter or shows a
 * "Data not found" text. The view, list and user id are all set in onCreateView before the task is
 * created, and the task reads them later.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelor.e161702.R;
import com.prilelor.e161702.adapter.ApprovedFragmentAdapter;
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

public class ApprovedFragment extends Fragment {
    TextView txtnodata;


    public static final String date = "21-11-2015";
    public static final String TAG_EM_DATE = "em_date";
    public static final String TAG_EM_STARTTIME = "em_starttime";
    public static final String TAG_EM_ENDTIME = "em_endtime";
    public static final String TAG_EM_SUBJECT = "em_subject";
    public static final String TAG_EM_DESCPTION = "em_descrption";

    public static String em_id = "em_id" ;
    public static String em_createdby = "em_createdby";
    Typeface font;
    /**
     * Reused for each parsed row; every new model is added to approvedfragmentListAdepter, the
     * list later handed to the adapter.
     */
    ApprovedFragmentModel approvedModel;
    ArrayList<ApprovedFragmentModel> approvedfragmentListAdepter;
    ArrayList<HashMap<String, String>> datalist;
    ListView listview;

    ApprovedFragmentAdapter adapter;
    /**
     * Set by the background parse and read in onPostExecute; status stays null when the request
     * returns nothing or the reply has no status.
     */
    String status, message;
    String userid;
    SharedPreferences spref;
    SharedPreferences.Editor edt;


    /**
     * Root of the inflated layout; onPostExecute looks up the no-data text in it.
     */
    private static View mView;
    private Button btnleft, btnright;


    public static final ApprovedFragment newInstance(String sampleText) {
        ApprovedFragment f = new ApprovedFragment();
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.approvedfragment_activity, container, false);
        spref = getActivity().getSharedPreferences("session", Context.MODE_PRIVATE);
        edt = spref.edit();
        // Must be read before the task is created below, because the task builds its URL from
        // userid when it is constructed.
        userid = spref.getString("u_id", null);
        System.out.println("userid dashboardActivity>>>" + userid);
        listview = (ListView) mView.findViewById(R.id.listview);
        approvedfragmentListAdepter = new ArrayList<ApprovedFragmentModel>();

        // When offline, only a message is shown; no request is made and the list stays empty.
        if (!(Utils.isOnline(getActivity()))) {
            Utils.showNoInternetMessage(getActivity());
        } else {
            new GetApprovedFragmentData().execute();
        }

        font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fontawesome-webfont.ttf");

        return mView;
    }

    class GetApprovedFragmentData extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pDialog;
        /**
         * Set in the instance initializer, which runs at construction and captures userid at that
         * moment; a null id is concatenated as the text "null".
         */
        String url;
        {
            url= "http://events-api.example/Event1602/index.php/restapi/Eventmeeting_Approvednew?event_id=1&user_id="+ userid ;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait");
            pDialog.setCanceledOnTouchOutside(true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("u_id", userid));
            System.out.println("//////u_id");
            // Creating service handler class instance
            ServiceHandler serviceHandler = new ServiceHandler();
            String jsonString = serviceHandler.getJsonFromUrl(url, null);
            Log.d("Eventmeeting_Approved_Url Response:", "> " + jsonString);

            try {
                // A null response skips parsing, so status stays null and onPostExecute shows the
                // no-data text.
                if (jsonString != null) {

                    // Getting JSON Array with try catch
                    {
                        JSONObject rootObject = new JSONObject(jsonString);
                        status = rootObject.getString("status");
                        System.out.println("status>>>>" + status);
                        message = rootObject.getString("message");

                        if (message.equalsIgnoreCase("No data found")) {
                            Toast.makeText(getActivity(), "Success",
                                    Toast.LENGTH_LONG).show();
                            System.out.println("message>>>>inside condition");
                        }
                        System.out.println("message>>>>" + message);
                        // Maps keys to arrays of meetings, and every entry of every array becomes
                        // one row: two keys holding 2 and 3 meetings give 5 rows. If the key is
                        // missing the parse throws, after status and message were already set.
                        JSONObject jsonObject1 = new JSONObject(jsonString).getJSONObject("availablemeetingdata");

                        Iterator<String> iter = jsonObject1.keys();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            System.out.println("key" + key);

                            JSONArray jsonArray = jsonObject1.getJSONArray(key);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                approvedModel = new ApprovedFragmentModel();
                                // ms_date, ms_starttime, ms_endtime, ms_name and ms_description
                                // fill date, start, end, subject and description; a missing key
                                // throws, and only the rows added before it are kept.
                                approvedModel.setem_date(jsonObject.getString("ms_date"));
                                approvedModel.setem_starttime(jsonObject.getString("ms_starttime"));
                                approvedModel.setem_endtime(jsonObject.getString("ms_endtime"));
                                approvedModel.setem_subject(jsonObject.getString("ms_name"));
                                approvedModel.setem_descrption(jsonObject.getString("ms_description"));

                                approvedfragmentListAdepter.add(approvedModel);
                                System.out.println("approvedfragmentListAdepter>>>" + approvedfragmentListAdepter);
                            }
                        }

                    }
                }

            } catch (Exception e) {
                // Any parse error ends here; the task still completes and onPostExecute acts on
                // whatever status was set.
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
            // Status "0" and a null status both show "Data not found", and "1" binds the parsed
            // rows; any other value changes no view.
            if(status != null)
            {
                if(status.equals("0"))
                {
                    txtnodata = (TextView) mView.findViewById(R.id.txtnodata);
                    txtnodata.setText("Data not found");
                    txtnodata.setVisibility(View.VISIBLE);
                    // The list shows this text whenever it has no rows.
                    listview.setEmptyView(txtnodata);
                    pDialog.dismiss();
                }
                else if (status.equals("1"))
                {
                    // Built from the whole list filled in doInBackground, so rows parsed before an
                    // error still appear.
                    adapter = new ApprovedFragmentAdapter(getActivity(), approvedfragmentListAdepter);
                    listview.setAdapter(adapter);

                }

            }
            else
            {
                txtnodata = (TextView) mView.findViewById(R.id.txtnodata);
                txtnodata.setText("Data not found");
                txtnodata.setVisibility(View.VISIBLE);
                listview.setEmptyView(txtnodata);
                pDialog.dismiss();

            }

            // Closes the dialog on every path past the isAdded check, including status "1", whose
            // branch does not close it itself.
            pDialog.dismiss();
        }
    }



}
