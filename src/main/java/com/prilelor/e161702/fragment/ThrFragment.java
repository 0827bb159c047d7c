/*
 * Shows one day's sessions in an expandable list grouped under time-slot headings, and lets the
 * user send a meeting request for a session by ticking its checkbox. onCreateView reads the user
 * id from the "session" preferences and the day from the arguments. The getsession task then
 * queues a Volley GET whose listener fills two maps keyed by the same group index: slot labels in
 * seessionArrayKeysMap and each slot's sessions in sessionMap. The labels are sorted by clock time
 * before the arrays are built, so both maps follow that order, and SessionELVAdapter reads them by
 * position. Ticking a box stores the session's id in the shared sessionId field before
 * sendRequetes is created, and that task's answer comes back through the status and message
 * fields.
 */
package com.prilelor.e161702.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.prilelor.e161702.R;
import com.prilelor.e161702.WedSessionDetailsActivity;
import com.prilelor.e161702.model.Sessions;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ThrFragment extends Fragment {


    private static View mView;
    EditText txtsearch;
    TextView txtnodata;
    Sessions sessions;
    Sessions[] sessionsArray;
    SessionELVAdapter adapter;
    ChildViewHolder childViewHolder;
    String received_date;
    String date;
   private  ExpandableListView sessionELV;
    private ProgressDialog pDialog;
    /**
     * Maps a group index to the time-slot label as sent by the server; after sorting, index 0 is
     * the earliest slot, and the map must stay in step with sessionMap.
     */
    private Map<Integer, String> seessionArrayKeysMap = new HashMap<>();
    /**
     * Maps a group index to that slot's sessions, filled in the same index order as
     * seessionArrayKeysMap so a heading and its children share one key.
     */
    private Map<Integer, Sessions[]> sessionMap = new HashMap<>();
    private final String SESSION_ID = "session_id";
    private final String SESSION_NAME = "session_name";
    private final String SESSION_DATE = "session_date";
    private final String SESSION_START_TIME = "session_starttime";
    private final String SESSION_END_TIME = "session_endtime";
    private final String SESSION_LOCATION = "session_location";
    private final String SESSION_DESCRIPTION = "session_description";
    private final String KEY_STATUS = "status";
    private final String SESSION_DATA = "sessiondata";
    private final String request_send = "request_send";
    /**
     * sessionId is set by a checkbox click and read when sendRequetes is constructed; status and
     * message carry that task's result from doInBackground to onPostExecute.
     */
    String userid, message, status,sessionId;
    SharedPreferences spref;
    SharedPreferences.Editor edt;



    /**
     * Stores the day under "date" in the arguments; onCreateView reads it back as received_date,
     * which becomes the schedule_date of the session query.
     */
    public static final ThrFragment newInstance(String date) {
        ThrFragment f = new ThrFragment();
        Bundle args = new Bundle();
        args.putString("date", date);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.wd_fragment, container, false);

        spref = getActivity().getSharedPreferences("session", Context.MODE_PRIVATE);
        edt = spref.edit();
        userid = spref.getString("u_id", null);
        received_date = getArguments().getString("date");
        date = spref.getString("DATE",null);

        txtsearch = (EditText) mView.findViewById(R.id.txtsearch);
        sessionELV = (ExpandableListView)mView.findViewById(R.id.session_elv);
        txtnodata = (TextView)mView.findViewById(R.id.txtnodata);
        txtnodata.setText(" Session not found ");
        System.out.println("date-->"+date);

        // While the adapter is unset or has no groups, the list shows the " Session not found "
        // text instead.
        sessionELV.setEmptyView(txtnodata);

        // When offline, only a message is shown and no request is made, so the list stays on its
        // empty view.
        if(!Utils.isOnline(getActivity())){
            Utils.showNoInternetMessage(getActivity());
        }else {
            new getsession().execute();
        }


        txtsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

       return mView;
    }




    /**
     * Builds the query for received_date and userid and queues it on a new Volley queue; the
     * method returns at once, and the listener runs later on the main thread, where it may set the
     * adapter.
     */
    private void getSessions() {

        String sessionUrl = "http://events.example/Event1602/index.php/restapi/sessiondata?schedule_date=" + received_date + "&user_id=" + userid;
        System.out.println("Session url ----> "+sessionUrl);
        JsonObjectRequest getSessionRequest = new JsonObjectRequest(Request.Method.GET, sessionUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // A response without a status shows the empty view; a status other than 1 leaves
                // the list unchanged.
                if (response.has(KEY_STATUS)) {
                    int status = response.optInt(KEY_STATUS);
                    System.out.println("------->" + status);
                    if (status == 1) {
                        if (response.has(SESSION_DATA)) {
                            JSONObject sessionDataObject = response.optJSONObject(SESSION_DATA);
                            // Collects the slot keys, numbered from 0, in the order the JSON
                            // object's iterator gives them.
                            Iterator<String> arrayKeys = sessionDataObject.keys();
                            int position = 0;

                            while (arrayKeys.hasNext())
                            {
                                try {
                                    seessionArrayKeysMap.put(position,arrayKeys.next());

                                } catch (Exception e) {
                                }
                                position++;
                            }

                            // Sort the time-slot keys chronologically
                            Map<java.util.Date, Integer> sortedMap = new HashMap<java.util.Date, Integer>();
                            // Each label is parsed as a 12-hour clock time with an English AM/PM
                            // marker; only the time of day takes part in the ordering.
                            SimpleDateFormat in = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                            SimpleDateFormat out = new SimpleDateFormat("HH:mm:ss");

                            // Builds a Date-to-index map; an unparseable label gets a value just
                            // below Long.MAX_VALUE, offset by its index, so it sorts after every
                            // real time and keeps its arrival order among the other unparseable
                            // labels.
                            for (int i = 0; i < seessionArrayKeysMap.size(); i++) {
                                try {
                                    System.out.println("pahse2");
                                    // i ms apart, so that two keys of one time (9:30 AM, 09:30 AM) keep an entry each
                                    sortedMap.put(new java.util.Date(in.parse(seessionArrayKeysMap.get(i)).getTime() + i), i);
                                } catch (ParseException e) {
                                    sortedMap.put(new java.util.Date(Long.MAX_VALUE - seessionArrayKeysMap.size() + i), i); // no time: last

                                    e.printStackTrace();
                                }
                            }
                            // The TreeMap orders the dates ascending, which yields the original
                            // indices in chronological order. For example, keys 0:"11:00 AM",
                            // 1:"09:30 AM", 2:"Lunch" become 11:00 plus 0 ms, 09:30 plus 1 ms and
                            // MAX-3+2, giving the order 1, 0, 2.
                            Map<java.util.Date, Integer> tempMap = new TreeMap<java.util.Date, Integer>(sortedMap);

                            // The copy keeps the unsorted labels under their old indices while the
                            // map is cleared and rebuilt; in the example the result is 0:"09:30
                            // AM", 1:"11:00 AM", 2:"Lunch".
                            Map<Integer, String> keys = new HashMap<>(seessionArrayKeysMap);
                            seessionArrayKeysMap.clear();
                            int position_array_map = 0;
                            for (java.util.Date key : tempMap.keySet()) {

                                seessionArrayKeysMap.put(position_array_map, keys.get(tempMap.get(key))); // as sent
                                position_array_map++;
                                System.out.println("pahse3" +in.format(key));
                            }



                            // The object has one entry per key, so i covers every sorted group;
                            // group i reads the array under the i-th sorted label, which keeps
                            // sessionMap aligned with the headings.
                            for (int i = 0; i < sessionDataObject.length(); i++) {
                                System.out.println("pahse4" + sessionDataObject);
                                JSONArray sessionArray = sessionDataObject.optJSONArray(seessionArrayKeysMap.get(i));
                                System.out.println("pahse5" + sessionArray);
                                // A fresh array is made for each slot so every group keeps its
                                // own; the field ends up holding the last slot's array.
                                sessionsArray = new Sessions[sessionArray.length()];
                                for (int j = 0; j < sessionArray.length(); j++) {
                                    JSONObject sessionObjects = sessionArray.optJSONObject(j);
                                    String session_id = sessionObjects.optString(SESSION_ID);
                                    String session_name = sessionObjects.optString(SESSION_NAME);
                                    String session_date = sessionObjects.optString(SESSION_DATE);
                                    String session_start_time = sessionObjects.optString(SESSION_START_TIME);
                                    String session_end_time = sessionObjects.optString(SESSION_END_TIME);
                                    String session_location = sessionObjects.optString(SESSION_LOCATION);
                                    String session_description = sessionObjects.optString(SESSION_DESCRIPTION);
                                    // optInt yields 0 when the flag is missing or not a number, so
                                    // the stored text is "0" unless the server sends an integer
                                    // such as 1.
                                    String request_sends = sessionObjects.optInt(request_send) + "";


                                    sessions = new Sessions();
                                    sessions.setSessionID(session_id);
                                    sessions.setSessionName(session_name);
                                    sessions.setSessionDate(session_date);
                                    sessions.setSessionStartTime(session_start_time);
                                    sessions.setSessionEndTime(session_end_time);
                                    sessions.setSessionLocation(session_location);
                                    sessions.setSessionDescription(session_description);

                                    sessions.setrequest_send(request_sends);

                                    sessionsArray[j] = sessions;

                                }
                                sessionMap.put(i, sessionsArray);
                            }

                            for (int i = 0; i < sessionMap.size(); i++) {
                                for (int j = 0; j < sessionMap.get(i).length; j++) {
                                }
                            }
                            // The adapter is set only after both maps are complete, because it
                            // reads them directly rather than from copies.
                            sessionELV.setAdapter(new SessionELVAdapter());
                        } else {
                            // A status of 1 without session data shows the empty view.
                            txtnodata.setVisibility(View.VISIBLE);
                            sessionELV.setEmptyView(txtnodata);

                        }
                    }
                } else {
                    txtnodata.setVisibility(View.VISIBLE);
                    sessionELV.setEmptyView(txtnodata);

                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


        Volley.newRequestQueue(getActivity()).add(getSessionRequest);
    }


    /**
     * Serves the two maps by position: groups are the sorted slots and children are each slot's
     * sessions. getGroup and getChild return null and every id is 0, so nothing here relies on
     * item objects or ids.
     */
    private class SessionELVAdapter extends BaseExpandableListAdapter {


        ArrayList<Sessions> Searchlist;

        @Override
        public int getGroupCount() {
            return sessionMap.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return sessionMap.get(groupPosition).length;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            GroupViewHolder groupViewHolder;

            Searchlist = new ArrayList<>();

            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_list_group_item, parent, false);
                groupViewHolder = new GroupViewHolder(convertView);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            // The clock button draws its glyph from an icon font loaded from the assets on every
            // bind.
            groupViewHolder.clockBtn.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/fontawesome-webfont.ttf"));
            groupViewHolder.clockBtn.setTextColor(Color.parseColor("#00B099"));
            groupViewHolder.titleTV.setText(seessionArrayKeysMap.get(groupPosition));
            // Each group is expanded as it is drawn, so every slot stays open and all sessions
            // show without tapping a heading.
            sessionELV.expandGroup(groupPosition);


            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The holder lives in a fragment field and is replaced on every bind; the listeners
            // below capture positions, not the holder.
            childViewHolder = null;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_list_child_item, parent, false);
                childViewHolder = new ChildViewHolder(convertView);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }

            childViewHolder.eventNameTV.setText(sessionMap.get(groupPosition)[childPosition].getSessionName());

            // A request_send of "1" ticks the box and "0" clears it, matching the text stored from
            // optInt.
            if(sessionMap.get(groupPosition)[childPosition].getrequest_send().equalsIgnoreCase("1"))
            {
                childViewHolder.checkrequest.setChecked(true);
            }

            else if(sessionMap.get(groupPosition)[childPosition].getrequest_send().equalsIgnoreCase("0"))
            {
                childViewHolder.checkrequest.setChecked(false);
            }

            // A new listener is set on every bind, so the captured group and child positions
            // always match the session the row currently shows.
            childViewHolder.checkrequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox)v;


                    // Only a tick sends a request; unticking sends nothing to the server.
                    if (cb.isChecked())
                    {


                        if(!Utils.isOnline(getActivity())){
                            Utils.showNoInternetMessage(getActivity());
                        }else {
                        // The id must be set before the task is created, because sendRequetes
                        // builds its URL in a field initialiser.
                        sessionId = sessionMap.get(groupPosition)[childPosition].getSessionID();
                        System.out.println("-----" + sessionId);

                       new sendRequetes().execute();

                    }
                    }

                }
            });


            childViewHolder.descriptionTV.setText(sessionMap.get(groupPosition)[childPosition].getSessionDescription());
            // Tapping the row body opens the details screen with the session's fields as extras;
            // the "date" extra is the session's own date, not this fragment's day.
            childViewHolder.childMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), WedSessionDetailsActivity.class);
                    intent.putExtra("id", sessionMap.get(groupPosition)[childPosition].getSessionID());
                    intent.putExtra("session_name", sessionMap.get(groupPosition)[childPosition].getSessionName());
                    intent.putExtra("desc", sessionMap.get(groupPosition)[childPosition].getSessionDescription());
                    intent.putExtra("location", sessionMap.get(groupPosition)[childPosition].getSessionLocation());
                    intent.putExtra("stdate", sessionMap.get(groupPosition)[childPosition].getSessionStartTime());
                    intent.putExtra("enddate", sessionMap.get(groupPosition)[childPosition].getSessionEndTime());
                    intent.putExtra("date", sessionMap.get(groupPosition)[childPosition].getSessionDate());
                    startActivity(intent);
                }

            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning false leaves row clicks to the listeners on the child layout and the
            // checkbox.
            return false;
        }
    }


    /**
     * Holds the child row's views, found once per inflated row; it is stored as the row's tag and
     * reused when the row is recycled.
     */
    private class ChildViewHolder
    {
        private TextView eventNameTV,descriptionTV;
        private LinearLayout childMainLayout;
        CheckBox checkrequest;
        public ChildViewHolder(View view)
        {
            eventNameTV = (TextView) view.findViewById(R.id.event_name_tv);
            checkrequest = (CheckBox)view.findViewById(R.id.checkrequest);
            descriptionTV = (TextView) view.findViewById(R.id.event_description_tv);
            childMainLayout = (LinearLayout) view.findViewById(R.id.child_main_layout);


        }
    }

    /**
     * Holds the group row's views, found once per inflated row and kept as its tag.
     */
    private class GroupViewHolder {
        private TextView titleTV;
        private Button clockBtn;
        private LinearLayout groupMainLayout;

        public GroupViewHolder(View view) {
            titleTV = (TextView) view.findViewById(R.id.title_tv);
            groupMainLayout = (LinearLayout) view.findViewById(R.id.group_main_layout);
            clockBtn = (Button) view.findViewById(R.id.wfa_btnClock);


        }
    }

    /**
     * Shows a progress dialog around getSessions. Because doInBackground only queues the Volley
     * request, the dialog closes as soon as the request is queued, not when the response arrives.
     */
    class getsession extends AsyncTask<Void, Void, Void> {
        /**
         * This dialog belongs to the task and is separate from the fragment's pDialog, which
         * sendRequetes uses.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait");
            pDialog.setCanceledOnTouchOutside(true);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            getSessions();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            pDialog.dismiss();

        }
    }


    /**
     * Sends a meeting request for the session in sessionId on behalf of userid, then reports the
     * server's answer in a toast.
     */
    class sendRequetes extends AsyncTask<Void, Void, Void> {

        /**
         * The URL is built when the task is created, so it captures sessionId and userid at that
         * moment; a later click creates a new task with the new id.
         */
        String url = "http://events.example/Event1602/index.php/restapi/sendmeetingrequest?event_id=1&sess_id="+sessionId+"&user_id="+userid;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the fragment's pDialog field, which onPostExecute dismisses.
            pDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait");
            pDialog.setCanceledOnTouchOutside(true);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... unused) {
            status = message = null; // no answer of an earlier request stays behind
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("event_id", "1"));
            nameValuePairs.add(new BasicNameValuePair("sess_id", sessionId));
            nameValuePairs.add(new BasicNameValuePair("user_id",userid));
            System.out.println("----like userid>>>>" + sessionId);
            System.out.println("----like userid>>>>" + userid);

            ServiceHandler jsonParser = new ServiceHandler();
            // This blocking call runs on the background thread; a null result leaves status null.
            String json = jsonParser.getJsonFromUrl(url,null);

            if (json != null) {
                try {
                    JSONObject obj = new JSONObject(json);
                    HashMap<String, String> values = new HashMap<>();
                    // status is read before message, so a missing "message" key throws into the
                    // catch with status already set and message still null.
                    status = obj.getString("status");
                     System.out.println("status>>>>" + status);

                    message = obj.getString("message");
                    JSONObject obj2 = new JSONObject(json);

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
            pDialog.dismiss();

            // Comparing with "1".equals handles a null status; any other answer, including no
            // response or unreadable JSON, shows the failure toast.
            if ("1".equals(status)) {
                if (status.equals("1")) {
                    Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();

                }
            } else {
                Toast.makeText(getActivity(), "Meeting  not added.", Toast.LENGTH_LONG).show();
            }



        }
    }

}
