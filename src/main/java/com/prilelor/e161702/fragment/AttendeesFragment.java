/*
 * Lists attendees and lets the user search them and load them page by page. onCreateView first
 * shows rows from the local PHONE_CONTACTS table and adds a Load More footer. When online, it then
 * runs GetSpeakersData, which fetches the first result page for the current search text and
 * replaces the list and the adapter. The search icon reruns that request, typing filters the
 * current adapter, and Load More runs LoadMore, which asks for the page after current_page and
 * appends its rows. Both tasks write attendeesList, status, currentpage and totalpages in the
 * background, read them in onPostExecute on the main thread, and share one progress dialog field.
 */
package com.prilelor.e161702.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilelor.e161702.Db.SqlHandler;
import com.prilelor.e161702.R;
import com.prilelor.e161702.adapter.AttendessAdapter;
import com.prilelor.e161702.model.AttendeesModel;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendeesFragment extends Fragment {
    /**
     * Rows of the adapter shown after a server load; GetSpeakersData replaces the list, and
     * LoadMore copies it and then extends the copy.
     */
    ArrayList<AttendeesModel> attendeesList;
    AttendessAdapter adapter;
    AttendeesModel attendeeModel;
    EditText txtsearch ;
    TextView txtnodata;
    ListView listView;
    ImageView imgserach;
    SqlHandler sqlHandler;
    private SQLiteDatabase dataBase;
    private ImageView imgbanner;
    /**
     * Shared by both tasks; each onPreExecute replaces it with a new dialog.
     */
    private  ProgressDialog pDialog;
    public static final String TAG_U_FULLNAME ="u_fullname";
    public static final String TAG_U_EMAIL = "u_email";
    public static final String TAG_U_PHONE ="u_phone";

    /**
     * Static, and overwritten with the u_id of each parsed attendee, so after a load it holds the
     * id of the last row.
     */
    public static  String u_id ="u_id";
    private static View mView;
    /**
     * Last page number the server reported; LoadMore requests current_page + 1. It starts at 1.
     */
    int current_page = 1;
    Button btnLoadMore;
    SharedPreferences spref;
    SharedPreferences.Editor edt;
    String userid ,message,status;
    String URL;
    /**
     * Strings taken from the server reply; pages are compared as text, and currentpage is parsed
     * into current_page.
     */
    String totalpages,currentpage,u_qbchatid,u_qbpassword;
    private ArrayList<String> userId = new ArrayList<String>();
    private ArrayList<String> user_fName = new ArrayList<String>();
    private ArrayList<String> user_lName = new ArrayList<String>();

    public  static  final AttendeesFragment newInstance(String SampleText){
        AttendeesFragment f = new AttendeesFragment();
        return  f;
    }

    // Encodes a value for use as a URL query parameter
    private static String encodeParam(String value) {
        // UTF-8 is always available on the Java platform, so the fallback that returns the raw
        // text is not reached; for example "Ann Lee & co" becomes "Ann+Lee+%26+co".
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){

        mView = inflater.inflate(R.layout.attendeesfragment_activity,container,false);
        spref = getActivity().getSharedPreferences("session", Context.MODE_PRIVATE);
        edt = spref.edit();
        sqlHandler=new SqlHandler(getActivity());

        txtsearch = (EditText) mView.findViewById(R.id.txtsearch);
        listView = (ListView) mView.findViewById(R.id.listview);
        //GET THE TEXT FILTERED
        listView.setTextFilterEnabled(true);
        imgserach=(ImageView) mView.findViewById(R.id.imgserach);

        // Shows the stored contacts at once, before any network result; a later server load
        // replaces this adapter.
        showList();
        imgserach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reruns the first-page request with whatever is in the search box; when offline,
                // only a message is shown.
                if (!(Utils.isOnline(getActivity()))) {
                    Utils.showNoInternetMessage(getActivity());
                } else {
                    new GetSpeakersData().execute();
                }
            }
        });
        // GetSpeakersData starts this list afresh and LoadMore appends to a copy of it, so the
        // shown adapter's list is not changed off the main thread. Each rebuilds its adapter from
        // the whole list.
        attendeesList = new ArrayList<AttendeesModel>();
        // Read before either task is created, because both put userid into their URLs.
        userid = spref.getString("u_id",null);
        System.out.println("userid dashboardActivity>>>" + userid);


        // The footer is created in code; each task's onPostExecute shows or hides it depending on
        // whether the last page was reached.
        btnLoadMore = new Button(getActivity());
        btnLoadMore.setText("Load More");
        btnLoadMore.setBackgroundColor(Color.parseColor("#00b099"));
        btnLoadMore.setTextColor(Color.parseColor("#ffffff"));

        btnLoadMore.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
                // Calling a new async task to fetch more data from server
                if (!(Utils.isOnline(getActivity()))) {
                    Utils.showNoInternetMessage(getActivity());
                } else {
                    new LoadMore().execute();
                }

            }

        });

        // The footer stays below the rows across the later setAdapter calls.
        listView.addFooterView(btnLoadMore);
        if (!(Utils.isOnline(getActivity()))) {
            Utils.showNoInternetMessage(getActivity());
        } else {
            new GetSpeakersData().execute();
        }

        txtsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                txtsearch.getText().length();

                // The adapter set by showList is not kept in the adapter field, so the stored
                // contacts are never filtered; lower-casing uses the default locale.
                String  text = txtsearch.getText().toString().toLowerCase(Locale.getDefault());
                // The adapter only exists once the attendee list has loaded
                if (adapter != null) {
                    adapter.filter(text);
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // This call still sees the text before the edit; the onTextChanged call that
                // follows filters with the edited text, so the list ends up matching the box.
                String  text = txtsearch.getText().toString().toLowerCase(Locale.getDefault());
                if (adapter != null) {
                    adapter.filter(text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return mView;
    }

    /**
     * Reads every row of PHONE_CONTACTS and binds the rows through a separate AttendessAdapter;
     * each model gets only the Qid and count columns, stored as qbid and message.
     */
    private void showList() {
        ArrayList<AttendeesModel>contactList = new ArrayList<AttendeesModel>();
        contactList.clear();

        String query = "SELECT * FROM "+ "PHONE_CONTACTS ";
        Cursor c1 = sqlHandler.selectQuery(query);
        if(c1!=null)
        {
            // An empty table leaves contactList empty, and the list is bound with no rows.
            if(c1.getCount()!=0)
            {
                if (c1.moveToFirst()) {

                    do {

                        attendeeModel = new AttendeesModel();
                        attendeeModel.setdb_qbid(c1.getString(c1.getColumnIndex("Qid")));
                        attendeeModel.setdb_message(c1.getString(c1.getColumnIndex("count")));
                        contactList.add(attendeeModel);

                    }
                    while(c1.moveToNext());
                }
            }
        }
        c1.close();
        AttendessAdapter contactListAdapter = new AttendessAdapter(getActivity(),contactList);
        listView.setAdapter(contactListAdapter);
    }

    class GetSpeakersData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait");
            pDialog.setCanceledOnTouchOutside(true);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Creating service handler class instance
            ServiceHandler serviceHandler = new ServiceHandler();
            // Replaced before the request is sent, so a null or failed reply leaves an empty list
            // for onPostExecute.
            attendeesList = new ArrayList<AttendeesModel>();
            // No page parameter is sent here. The search text is read when the request is made and
            // encoded, so spaces or & in it stay inside the search value.
            String jsonString = serviceHandler.getJsonFromUrl("http://events-api.example/Event1602/index.php/restapi/Allattendees_Page?event_id=1&user_id="+userid+"&search="+ encodeParam(txtsearch.getText().toString()), null);
            //call and receive response
            Log.d("Allattendees_Url Response:", "> " + jsonString);
            System.out.println("--->name" +txtsearch.getText().toString() );

            try {
                if (jsonString != null) {

                    // Getting JSON Array with try catch

                    {

                        JSONObject rootObject = new JSONObject(jsonString);
                        new HashMap<String, String>();

                        // status is set first; if a later key such as totalpages is missing, the
                        // parse stops there, and onPostExecute acts on this status with whatever
                        // page fields were set last.
                        status = rootObject.getString("status");
                        System.out.println("status>>>>"+status);
                        message = rootObject.getString("message");
                        totalpages = rootObject.getString("totalpages");
                        currentpage = rootObject.getString("currentpage");

                        JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("data");

                        // Each entry needs u_fullname, u_email, u_phone, u_profilepicture,
                        // u_qbchatid and u_id; a missing key throws and ends the loop, keeping the
                        // rows added before it.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            attendeeModel = new AttendeesModel();
                            attendeeModel.setUFULLNAME(jsonObject.getString(TAG_U_FULLNAME));
                            attendeeModel.setUEMAIL(jsonObject.getString(TAG_U_EMAIL));
                            attendeeModel.setUPHONE(jsonObject.getString(TAG_U_PHONE));
                            attendeeModel.setimage(jsonObject.getString("u_profilepicture"));
                            attendeeModel.setu_qbchatid(jsonObject.getString("u_qbchatid"));
                        u_id = jsonObject.getString("u_id");
                            System.out.println("speakersfragment es_id--->>>"+u_id);

                            attendeesList.add(attendeeModel);
                            System.out.println("speakersListAdepter--->>>"+attendeesList);

                        }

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
            // The screen went (rotated or left) while the request ran: its views and dialog are gone.
            if (!isAdded()) {
                return;
            }
            // Status "0" or null only points the list's empty view at the no-data text; "1" sets
            // up paging and binds the new rows.
            if(status != null)
            {
                if(status.equals("0"))
                {
                    txtnodata = (TextView) mView.findViewById(R.id.txtnodata);
                    listView.setEmptyView(txtnodata);
                    pDialog.dismiss();
                }
                else if (status.equals("1"))
                {
                    // With currentpage "1" and totalpages "3", the button stays visible and
                    // current_page becomes 1, so the next LoadMore asks for page 2; with "3" of
                    // "3" the button is hidden.
                    if (currentpage != null && currentpage.equals(totalpages)) {
                        btnLoadMore.setVisibility(View.GONE);
                    } else {
                        btnLoadMore.setVisibility(View.VISIBLE);
                    }
                    current_page = Integer.parseInt(currentpage);
                    // Rebuilt from the whole new list and stored in the adapter field, so the
                    // search box can filter it.
                    adapter = new AttendessAdapter(getActivity(), attendeesList);
                    // Binds the Adapter to the ListView
                    listView.setAdapter(adapter);

                }

            }
            else
            {
                txtnodata = (TextView) mView.findViewById(R.id.txtnodata);
                listView.setEmptyView(txtnodata);
                pDialog.dismiss();

            }

            // Closes the dialog on every path past the isAdded check, including status "1".
            pDialog.dismiss();

        }
    }



    class LoadMore extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait");
            pDialog.setCanceledOnTouchOutside(true);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Asks for the page after current_page, together with the same encoded search text as
            // the first request.
            URL = "http://events-api.example/Event1602/index.php/restapi/Allattendees_Page?event_id=1&page="+ (current_page + 1) +"&user_id="+userid +"&search=" + encodeParam(txtsearch.getText().toString());
            // Creating service handler class instance
            ServiceHandler serviceHandler = new ServiceHandler();
            attendeesList = new ArrayList<AttendeesModel>(attendeesList);
            // If the reply is null the copy stays as it was, so the earlier rows remain.
            String jsonString = serviceHandler.getJsonFromUrl(URL, null);
            //call and receive response
            Log.d("Allattendees_Url Response:", "> " + jsonString);


            try {
                if (jsonString != null) {

                    // Getting JSON Array with try catch
                    {
                        JSONObject rootObject = new JSONObject(jsonString);
                        new HashMap<String, String>();

                        // Overwrites the status and page fields that GetSpeakersData set; a "0"
                        // reply here binds nothing new and keeps the previous rows on screen.
                        status = rootObject.getString("status");
                        System.out.println("status>>>>" + status);
                        message = rootObject.getString("message");
                        totalpages = rootObject.getString("totalpages");
                        currentpage = rootObject.getString("currentpage");
                        JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("data");

                        // Same keys and rules as the first-page parse; the new rows are appended
                        // after the ones already loaded.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            attendeeModel = new AttendeesModel();
                            attendeeModel.setUFULLNAME(jsonObject.getString(TAG_U_FULLNAME));
                            attendeeModel.setUEMAIL(jsonObject.getString(TAG_U_EMAIL));
                            attendeeModel.setUPHONE(jsonObject.getString(TAG_U_PHONE));
                            attendeeModel.setimage(jsonObject.getString("u_profilepicture"));
                            attendeeModel.setu_qbchatid(jsonObject.getString("u_qbchatid"));
                            u_id = jsonObject.getString("u_id");
                            System.out.println("speakersfragment es_id--->>>" + u_id);

                            attendeesList.add(attendeeModel);
                            System.out.println("speakersListAdepter--->>>" + attendeesList);

                        }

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
            // The screen went (rotated or left) while the request ran: its views and dialog are gone.
            if (!isAdded()) {
                return;
            }
            if (status != null) {
                if (status.equals("0")) {
                    txtnodata = (TextView) mView.findViewById(R.id.txtnodata);
                    listView.setEmptyView(txtnodata);
                    pDialog.dismiss();
                } else if (status.equals("1")) {
                    // current_page moves to the page the server returned, for example from 1 to 2,
                    // so the next click asks for page 3. The button is hidden once currentpage
                    // equals totalpages as text, and this task never shows it again.
                    current_page = Integer.parseInt(currentpage);
                    if (currentpage.equals(totalpages)) {
                        btnLoadMore.setVisibility(View.GONE);
                    }
                    // Get the current index of first visible view of ListView
                    int currentPosition = listView.getFirstVisiblePosition();
                    adapter = new AttendessAdapter(getActivity(), attendeesList);
                    // Binds the Adapter to the ListView
                    listView.setAdapter(adapter);
                    // Scrolls so that the row after the previously first visible one sits at the
                    // top: if row 12 was first, row 13 is at the top edge after the rebuild.
                    listView.setSelectionFromTop(currentPosition+1, 0);

                }

            } else {
                txtnodata = (TextView) mView.findViewById(R.id.txtnodata);
                listView.setEmptyView(txtnodata);
                pDialog.dismiss();

            }

            // Closes the dialog on every path past the isAdded check.
            pDialog.dismiss();
        }
    }

}
