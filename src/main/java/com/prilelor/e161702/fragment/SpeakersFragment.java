/*
 * Shows a list of speakers fetched from a web service for the user whose id is stored in the
 * "session" preferences, with a search box that filters the list. onCreateView inflates the layout
 * and reads the user id. When Utils reports the device online it starts GetSpeakersData; otherwise
 * it shows a no-internet message and nothing loads. The task parses the JSON response in the
 * background into SpeakerModel objects appended to speakersListAdepter, then on the UI thread
 * either binds a SpeakerAdapter or shows the empty view, depending on the response's status field.
 * The search box filters only once that adapter exists, and tapping the banner opens a web page in
 * a browser.
 */
package com.prilelor.e161702.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilelor.e161702.R;
import com.prilelor.e161702.adapter.SpeakerAdapter;
import com.prilelor.e161702.model.SpeakerModel;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SpeakersFragment extends Fragment {

    /**
     * mView is static, so it is shared by every instance; onPostExecute finds txtnodata through
     * it, so it relies on this being the most recently inflated view.
     */
    private static View mView;
    public static final String TAG_ES_FULLNAME = "es_fullname";
    public static final String TAG_ES_EMAIL = "es_email";
    public static final String TAG_ES_PHONE = "es_phone";
    public static final String TAG_ES_PHOTO_URL = "es_photo_url";
    /**
     * es_id is a static field that is overwritten for each parsed speaker, so after a load it
     * holds the id of the last speaker in the response.
     */
    public static String es_id = "es_id";
    SpeakerModel speakerModel;
    ListView listView;
    EditText txtsearch;
    ArrayList<SpeakerModel> speakersListAdepter;
    TextView txtnodata;
    SpeakerAdapter adapter;
    private ProgressDialog pDialog;
    // Banner Image
    private ImageView imgbanner;
    /**
     * status and message are written in doInBackground and read in onPostExecute; AsyncTask makes
     * the background writes visible on the UI thread.
     */
    String status, message, out;

    SharedPreferences spref;
    SharedPreferences.Editor edt;

    String userid;

    /**
     * sampleText is ignored, and the fragment is created with no arguments.
     */
    public static final SpeakersFragment newInstance(String sampleText) {
        SpeakersFragment f = new SpeakersFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.speakersfragment_activity, container, false);

        listView = (ListView) mView.findViewById(R.id.listview);
        txtsearch = (EditText) mView.findViewById(R.id.txtsearch);
        spref = getActivity().getSharedPreferences("session", Context.MODE_PRIVATE);
        edt = spref.edit();

        speakersListAdepter = new ArrayList<SpeakerModel>();

        // userid is null if no "u_id" was stored; it is then appended to the request query as the
        // text "null".
        userid = spref.getString("u_id", null);

        System.out.println("userid dashboardActivity>>>" + userid);
        if (!Utils.isOnline(getActivity()))
        {
            Utils.showNoInternetMessage(getActivity());
        }
        else
        {
            // The task builds its URL from userid when it is constructed, so userid must already
            // be read by this point.
            new GetSpeakersData().execute();
        }

        imgbanner = (ImageView) mView.findViewById(R.id.imgbanner);

        imgbanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse("http://www.eventhost.example/contactus.asp"));
                startActivity(i);
            }
        });

        // search data
        txtsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The query is lowercased with the default locale before filtering; for example,
                // typing "Ann" filters with "ann".
                String text = txtsearch.getText().toString().toLowerCase(Locale.getDefault());
                // The adapter only exists once the speaker list has loaded
                if (adapter != null) {
                    adapter.filter(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        return mView;
    }


    class GetSpeakersData extends AsyncTask<Void, Void, Void> {
        /**
         * This initializer runs when the task is constructed, so it captures userid at that
         * moment; for example, userid "42" makes the query end with user_id=42.
         */
        String url = "http://api.eventhost.example/Event1602/index.php/restapi/spekerslist?&user_id=" + userid;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in the fragment field pDialog so onPostExecute can dismiss it;
            // tapping outside it closes the dialog while the load carries on.
            pDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait");
            pDialog.setCanceledOnTouchOutside(true);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("user_id", userid));
            System.out.println("like userid>>>>");
            ServiceHandler serviceHandler = new ServiceHandler();
            // The parameter list is not passed here, so the user id reaches the service only
            // through the URL query.
            String jsonStr = serviceHandler.getJsonFromUrl(url, null);

            Log.d("SpeakersListUrl Response:", "> " + jsonStr);

            try {
                // A null response leaves status null, which makes onPostExecute show the empty
                // view.
                if (jsonStr != null) {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    // getString throws JSONException when a key is missing, and the catch below
                    // then stops all parsing; status may already be set at that point.
                    status = jsonObject.getString("status");
                    System.out.println("status>>>>" + status);
                    message = jsonObject.getString("message");


                    jsonObject = new JSONObject(jsonStr);

                    // The speakers array is read whatever the status is, so a response without it
                    // ends parsing here through the catch.
                    JSONArray jsonArray = jsonObject.getJSONArray("speakers");

                    // Each element becomes one SpeakerModel; a failure on one element ends the
                    // loop, so earlier speakers stay in the list and later ones are dropped.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);

                        speakerModel = new SpeakerModel();

                        speakerModel.setESFULLNAME(jsonObject.getString(TAG_ES_FULLNAME));
                        speakerModel.setESEMAIL(jsonObject.getString(TAG_ES_EMAIL));
                        speakerModel.setESPHONE(jsonObject.getString(TAG_ES_PHONE));
                        speakerModel.setES_PHOTO_URL(jsonObject.getString(TAG_ES_PHOTO_URL));
                        es_id = jsonObject.getString("es_id");
                        speakerModel.setchatq_id(jsonObject.getString("u_qbchatid"));
                        speakerModel.setis_like(jsonObject.getString("is_like"));
                        speakerModel.setESID(jsonObject.getString("es_id"));


                        System.out.println("speakersfragment es_id--->>>" +jsonObject.getString(TAG_ES_PHOTO_URL));

                        // The list is created empty in onCreateView, so each new view starts
                        // collecting from scratch.
                        speakersListAdepter.add(speakerModel);
                        System.out.println("speakersListAdepter--->>>" + speakersListAdepter);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The screen went (rotated or left) while the request ran: its views and dialog are gone.
            if (!isAdded()) {
                return;
            }
            // Status "1" binds the adapter, while "0" or a null status shows txtnodata as the
            // list's empty view; any other value leaves the list without an adapter, so search
            // does nothing.
            if (status != null) {
                if (status.equals("0")) {
                    txtnodata = (TextView) mView.findViewById(R.id.txtnodata);
                    listView.setEmptyView(txtnodata);
                    pDialog.dismiss();
                }
                else if (status.equals("1")) {
                    // Assigning adapter here is what turns on filtering in the search listener.
                    adapter = new SpeakerAdapter(getActivity(), speakersListAdepter);
                    listView.setAdapter(adapter);
                }
            } else {
                txtnodata = (TextView) mView.findViewById(R.id.txtnodata);
                listView.setEmptyView(txtnodata);
            }
            // The dialog is dismissed on every path that gets past the isAdded check.
            pDialog.dismiss();
        }
    }
}
