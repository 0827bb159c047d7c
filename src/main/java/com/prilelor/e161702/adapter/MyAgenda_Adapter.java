/*
 * Binds a list of agenda session models to list rows, filling title, description, start and end
 * time, and date from each model, and also holds dialog and background-task code for posting a
 * comment. getView inflates the row layout only when no recycled view is offered and caches its
 * text views in a ViewHolder, so later binds only set text. The comment path starts in
 * CommentopenDialog: its send button checks connectivity and starts GetCommentData. That task
 * reads the editcomment field the dialog assigned, posts it with es_id and userid, and stores
 * status and message in adapter fields for onPostExecute to show in a toast. CommentopenDialog
 * must therefore run before the task, because editcomment is assigned only there.
 */
package com.prilelor.e161702.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelor.e161702.R;
import com.prilelor.e161702.model.MyAgendaModel;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyAgenda_Adapter extends BaseAdapter {

    /**
     * Used to get the layout inflater and to build dialogs, the progress dialog and toasts, so it
     * must be a context that can show windows.
     */
    Context context;
    /**
     * The caller's own list is kept by reference, not copied, so getCount, getItem and getView
     * always read its current contents.
     */
    ArrayList<MyAgendaModel> sessionsListAdepter;
    public static final String TAG_ES_FULLNAME = "es_fullname";
    public static final String TAG_ES_EMAIL = "es_email";
    public static final String TAG_ES_PHONE = "es_phone";
    public static final String TAG_ES_PHOTO_URL = "es_photo_url";
    /**
     * A separate copy of the entries taken at construction; later additions to or removals from
     * the caller's list do not reach it.
     */
    ArrayList<MyAgendaModel> Searchlist;
    MyAgendaModel sessionData;
    Typeface font;
    /**
     * Assigned when the comment dialog is built and read later by GetCommentData, so it always
     * refers to the most recently opened comment dialog.
     */
    EditText editcomment;
    /**
     * These are public, static and non-final, so they are shared by every adapter instance; the
     * task sends whatever value they hold when it runs.
     */
    public static String es_id ="es_id";
    public static String userid ="u_id";
    /**
     * Written by doInBackground and read by onPostExecute. They are not reset between sends, so
     * values from an earlier task remain if a later response is null or fails to parse.
     */
    String strComment,status,message;

    /**
     * Besides keeping the list reference, fills Searchlist with the same entries as they stand
     * now.
     */
    public MyAgenda_Adapter(Context context, ArrayList<MyAgendaModel> sessionsListAdepter) {
        this.context = context;
        this.sessionsListAdepter = sessionsListAdepter;
        this.Searchlist = new ArrayList<>();

        this.Searchlist.addAll(sessionsListAdepter);

    }

    @Override
    public int getCount() {
        System.out.println("Keword count>>>"
                + sessionsListAdepter.size());
        return sessionsListAdepter.size();
    }

    @Override
    public Object getItem(int position) {
        return sessionsListAdepter.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow positions rather than the entries
        // themselves when the list changes.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = vi.inflate(R.layout.row_myagenda_activity, null);

            holder = new ViewHolder();
            holder.session_name = (TextView) convertView
                    .findViewById(R.id.textTitleName);


            holder.session_description = (TextView) convertView
                    .findViewById(R.id.textDescription);

            holder.session_starttime = (TextView) convertView.findViewById(R.id.textStartDate);
            holder.textTo = (TextView) convertView.findViewById(R.id.textTo);
            holder.session_endtime = (TextView) convertView.findViewById(R.id.textEndDate);
            holder.session_date = (TextView) convertView.findViewById(R.id.textDate);


            convertView.setTag(holder);

        } else {
            // A recycled row already carries its ViewHolder from the inflate branch, so its views
            // are not looked up again.
            holder = (ViewHolder) convertView.getTag();
        }
        // sessionData is a field that is overwritten on every bind, so it only ever holds the
        // last row drawn.
        sessionData = sessionsListAdepter.get(position);

        // A null entry skips binding, so a recycled row would keep the text it showed for its
        // previous position.
        if (sessionData != null) {

            holder.session_name.setText(sessionData.getsessionname());
            holder.session_description.setText(sessionData.getsessiondescription());
            holder.session_starttime.setText(sessionData.getsessionstarttime());
            holder.session_endtime.setText(sessionData.getsession_endtime());
            holder.session_date.setText(sessionData.getsession_date());
          }
        return convertView;
    }

    private class ViewHolder {
        TextView session_name,session_date,session_description,session_starttime,session_endtime,textTo;
    }


    /**
     * Builds a dialog from dialoglayout whose only wired control is a button that dismisses it; a
     * new Dialog is created on every call.
     */
    private void openDialog(){

            final Dialog dialog = new Dialog(context);
            dialog.setTitle("ansell");


            dialog.setContentView(R.layout.dialoglayout);

            // The animation style is set on the window attributes before show() so that the
            // dialog's appearance uses it.
            dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation;
            Button btnDismiss = (Button)dialog.getWindow().findViewById(R.id.dismiss);
            // if button is clicked, close the custom dialog

            btnDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });

            dialog.show();
    }

    /**
     * Builds the comment dialog. Send can run any number of times while the dialog stays open, and
     * each press starts a new GetCommentData task; only the dismiss button closes it.
     */
    private void CommentopenDialog(){

        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Comment");
        dialog.setContentView(R.layout.commentdialoglayout);

        dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation;
        Button btnsend = (Button)dialog.getWindow().findViewById(R.id.btnCommentSend);
        Button btnDismiss = (Button)dialog.getWindow().findViewById(R.id.btnDismiss);
        // Kept in a field rather than a local because GetCommentData reads the typed text from it.
        editcomment=(EditText)dialog.getWindow().findViewById(R.id.editComment);

        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, only a message is shown and no task starts, so status and message
                // keep their earlier values.
                if (!Utils.isOnline(context)) {
                    Utils.showNoInternetMessage(context);
                } else {
                    new GetCommentData().execute();
                }
                System.out.println("<><><><><><>");

            }
        });
        // if button is clicked, close the custom dialog
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });



        dialog.show();
    }
    /**
     * Runs the comment post off the UI thread: a progress dialog in onPreExecute, the request and
     * JSON parse in doInBackground, and the result toast in onPostExecute.
     */
    class GetCommentData extends AsyncTask<Void, Void, Void> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = ProgressDialog.show(context, "Loading",
                    "Please wait");
            // Touching outside hides the progress dialog but does not cancel the task, so
            // onPostExecute still runs and dismisses it again.
            pDialog.setCanceledOnTouchOutside(true);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
               strComment=editcomment.getText().toString();
               System.out.println(">comment"+ strComment);
                // The request carries three form pairs, u_id, es_id and comment, built from the
                // shared static ids and the typed text.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("u_id", userid));
                System.out.println("userid>>>>" + userid);
                nameValuePairs.add(new BasicNameValuePair("es_id", es_id));
                System.out.println("es_id>>>>" + es_id);
                nameValuePairs.add(new BasicNameValuePair("comment", strComment));
                System.out.println("strComment>>>>" + strComment);

                ServiceHandler sh = new ServiceHandler();

                String jsonStr = sh.getJsonFromUrl("http://events-api.example/Event1602/index.php/restapi/addcomment?", nameValuePairs);

                Log.d("speakersComment_Url Response:", "> " + jsonStr);

                // On a null response status and message are left untouched, so onPostExecute
                // reports from whatever they held before.
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        HashMap<String, String> map = new HashMap<String, String>();

                        // getString throws when a key is missing. For example, with {"status":"1"}
                        // and no message key, status becomes "1" and message keeps its previous
                        // value, because the exception is caught below.
                        status = jsonObj.getString("status");
                        System.out.println("status>>>>" + status);
                        message = jsonObj.getString("message");
                        JSONObject jObj = new JSONObject(jsonStr);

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
            // Status "1" shows message; any other non-null status shows nothing. A null status
            // shows message, and if message was never set, "" + null yields the text "null".
            if (status != null) {
                if (status.equals("1")) {
                    Toast.makeText(context,""+ message, Toast.LENGTH_LONG).show();
                }
            }else{
                Toast.makeText(context, ""+message, Toast.LENGTH_LONG).show();
            }
        }
    }


}
