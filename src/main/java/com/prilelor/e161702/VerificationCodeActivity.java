/*
 * Verifies a one-time code for the user stored in the "session" preferences. initializeWidgets
 * must run first, as it loads the u_id and token_id that the request sends. Each button press,
 * when online, starts getverifationcode, which posts code, device_token and user_id and parses
 * status and message. On status "1" the code, user_id and an isOtp flag are committed and
 * DashBoardActivity replaces this screen; otherwise a mismatch toast appears.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class VerificationCodeActivity extends Activity implements View.OnClickListener {
	private Button btnAuthenticate;
	SharedPreferences spref;
	SharedPreferences.Editor edt;
	/**
	 * Being static, this field refers to the EditText of the most recently created instance.
	 */
	static EditText edtOtpCode;
	String message;
	String strOtpCode;
	Boolean isInternetPresent = false;
	private ProgressDialog pDialog;
	String status;
	String device_token;
	String userid;
	String sid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.varify_layout);
		// userid is still null here because the preferences are only read inside initializeWidgets
		// below.
		System.out.println("userid verification>>>"+userid);
		initializeWidgets();
	}

	private void initializeWidgets() {
		
		spref = getSharedPreferences("session", MODE_PRIVATE);
		edt = spref.edit();

		userid = spref.getString("u_id", null);
		
		device_token = spref.getString("token_id", null);
		edtOtpCode = (EditText) findViewById(R.id.editOTPCode);

		btnAuthenticate = (Button) findViewById(R.id.btnAuthenticate);
		btnAuthenticate.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		/**
		 * Calling an AsyncTask to check whether the entered OTP code is
		 * verified or not
		 * */
		if (!Utils.isOnline(getApplicationContext())) {
			Utils.showNoInternetMessage(getApplicationContext());
		} else {
			new getverifationcode().execute();
		}

	}

	public void recivedSms(String message) {
		try {
			// The first 17 characters are dropped and all spaces removed, so a message with 17
			// leading characters followed by "12 34" fills the box with "1234". A message shorter
			// than 17 characters makes substring throw, and the catch leaves the box unchanged.
			String txt = message.substring(17);
			String txt2 = txt.replaceAll(" ", "");
			edtOtpCode.setText(txt2);
		} catch (Exception e) {
			// messages too short to hold a code are ignored
		}
	}

	private class getverifationcode extends
			AsyncTask<Void, Void, Void> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = ProgressDialog.show(VerificationCodeActivity.this, "Loading",
			        "Please wait");
			pDialog.setCanceledOnTouchOutside(true);
		}

		/**
		 * Send the OTP code, device token and user id to the server
		 * */
		@Override
		protected Void doInBackground(Void... params) {
			// Getting user entered OTP Code from EditText
			strOtpCode = edtOtpCode.getText().toString();

			/**
			 * Building Parameters
			 */
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("code", strOtpCode));
			nameValuePairs.add(new BasicNameValuePair("device_token", device_token));
			nameValuePairs.add(new BasicNameValuePair("user_id", userid));
			System.out.println("userid" + ">>>" + userid);
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			// Making a request to url and getting response
			String url = "https://api.example/Event1602/index.php/restapi/authenticateuser?";
			String jsonStr = sh.getJsonFromUrl(url, nameValuePairs);
			Log.d("VerificationCode Response: ", "> " + jsonStr);

			if (jsonStr != null) {
				try {
					// Extract from JSONObject

					JSONObject jsonObj = new JSONObject(jsonStr);

					// success tag
					status = jsonObj.getString("status");
					System.out.println("status>>>>"+status);
                   message = jsonObj.getString("message");
                   System.out.println("message>>>>" +message);
					jsonObj = new JSONObject(jsonStr);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "couldn't get any data from url");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// status is never reset between presses, so a response that fails to parse leaves the
			// status from the previous attempt in place.
			if (status != null && status.equals("1")) {
					// Otp code verified successfully by server: dismiss
					// progressbar and start the dashboard
					pDialog.dismiss();

					// commit writes synchronously, so these values are stored before
					// DashBoardActivity starts; finish then removes this screen from the back
					// stack.
					edt.putString("code", strOtpCode);
					edt.putString("user_id", userid);
					edt.putString("isOtp", "true");
					edt.commit();

					Intent i = new Intent(VerificationCodeActivity.this,
							DashBoardActivity.class);
					i.putExtra("u_id", userid);
					startActivity(i);
					finish();
			} else {

				Toast.makeText(getApplicationContext(),
						"OTP code not match", Toast.LENGTH_LONG)
						.show();
			}
			// Reached in both branches, so the dialog also closes after a failed match.
			pDialog.dismiss();
		}

	}

}
