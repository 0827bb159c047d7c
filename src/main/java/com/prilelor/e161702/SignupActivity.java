/*
 * Collects a registration form, checks the email and phone, and posts every field to the signup
 * service. onClick checks email, then phone, then connection, and only after all three pass does
 * it run Signup. The task reads the fields on the main thread in onPreExecute and sends them as
 * name-value pairs in doInBackground. In onPostExecute it shows the server message and, on status
 * "1", opens the login screen and closes itself. The two spinners send the chosen label text, not
 * its index.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Event_Url;
import com.prilelor.e161702.utils.Utils;
import com.prilelor.e161702.utils.Validation;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * A new attendee registers with the details that the profile keeps; they then log in.
 */
public class SignupActivity extends Activity implements View.OnClickListener {

	/**
	 * Only email and phone are checked before sending. The other fields go as typed, empty ones
	 * included.
	 */
	private EditText edtfirstname, edtlastname, edtemail, edtusername, edtqualification, edtphone,
			edtaddress, edtdob, edtSpecialty, edtOther, edtGlovepalmsize;
	private Spinner spinner, sp_sensitive;
	private Button btnSignup;
	private TextView txtterms;
	private ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup_activity);

		edtfirstname = (EditText) findViewById(R.id.editFirstname);
		edtlastname = (EditText) findViewById(R.id.editlastname);
		edtemail = (EditText) findViewById(R.id.editemail);
		edtusername = (EditText) findViewById(R.id.editusername);
		edtqualification = (EditText) findViewById(R.id.editqualification);
		edtphone = (EditText) findViewById(R.id.editphone);
		edtaddress = (EditText) findViewById(R.id.editaddress);
		edtdob = (EditText) findViewById(R.id.editDOB);
		edtSpecialty = (EditText) findViewById(R.id.edtSpecialty);
		edtOther = (EditText) findViewById(R.id.edtOther);
		edtGlovepalmsize = (EditText) findViewById(R.id.edtGlovepalmsize);

		spinner = (Spinner) findViewById(R.id.editgender);
		// The gender sent is exactly "Male" or "Female".
		spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				new String[] { "Male", "Female" }));
		sp_sensitive = (Spinner) findViewById(R.id.sp_sensitive);
		// These labels are sent as they are, including the trailing space of the third.
		sp_sensitive.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				new String[] { "Corn starch powder contaminator", "Natural Rubber Latex allergens",
						"Chemical Accelerator " }));

		btnSignup = (Button) findViewById(R.id.btnSignup);
		btnSignup.setOnClickListener(this);

		txtterms = (TextView) findViewById(R.id.txtterms);
		txtterms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SignupActivity.this, Privacy_PolicyActivity.class));
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each failed check sets an error on its own field and stops there. With a bad email and a
		// bad phone, only the email error appears.
		if (!new Validation().isValidEmail(edtemail.getText().toString())) {
			edtemail.setError("Enter Valid Email address");
		} else if (!new Validation().ismobile(edtphone.getText().toString())) {
			edtphone.setError("Enter Valid Mobile number");
		} else if (!Utils.isOnline(getApplicationContext())) {
			Utils.showNoInternetMessage(getApplicationContext());
		} else {
			// A new task is built for each click, since an AsyncTask runs only once.
			new Signup().execute();
		}
	}

	public class Signup extends AsyncTask<Void, Void, Void> {

		/**
		 * The list belongs to each task, so every attempt starts empty.
		 */
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		/**
		 * status stays null when there is no response or it cannot be parsed.
		 */
		String status, message;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The fields are read here because onPreExecute runs on the main thread, where views
			// may be touched.
			pDialog = ProgressDialog.show(SignupActivity.this, "Loading", "Please wait");
			nameValuePairs.add(new BasicNameValuePair("u_firstname", edtfirstname.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("u_lastname", edtlastname.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("u_email", edtemail.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("u_username", edtusername.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("u_qualifcation", edtqualification.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("u_gender", String.valueOf(spinner.getSelectedItem())));
			nameValuePairs.add(new BasicNameValuePair("u_phone", edtphone.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("u_address", edtaddress.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("u_dob", edtdob.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("u_speciality", edtSpecialty.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("u_others", edtOther.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("u_glove_palm_size", edtGlovepalmsize.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("u_sensitive", String.valueOf(sp_sensitive.getSelectedItem())));
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// The pairs go with the request to the signup address, and the raw reply is logged.
			String jsonStr = new ServiceHandler().getJsonFromUrl(Event_Url.signup, nameValuePairs);
			Log.d("Signup_Url Response: ", "> " + jsonStr);
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					status = jsonObj.getString("status");
					// If "message" is missing, status is already set while message stays null, so
					// the toast reads "null".
					message = jsonObj.getString("message");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed before any toast or navigation, so it never outlives the
			// activity that finish closes.
			pDialog.dismiss();
			if (status == null) {
				Toast.makeText(getApplicationContext(), "Server not responding!", Toast.LENGTH_LONG).show();
				return;
			}
			Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_LONG).show();
			// Any status other than "1" keeps the form open, with the server's message shown.
			if (status.equals("1")) {
				startActivity(new Intent(SignupActivity.this, LoginActivity.class));
				finish();
			}
		}
	}
}
