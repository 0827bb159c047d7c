/*
 * Collects an email and phone number, sends them with the stored device token to a login service,
 * and routes the user by the status it returns. initializeWidgets fills the form from the
 * "session" preferences and jumps to the dashboard when isLoggedin is "true". onClick validates
 * the fields and starts Login. Login's doInBackground copies the response into this activity's
 * fields, and onPostExecute reads those same fields on the UI thread, so it relies on the
 * background step having finished. Status "1" saves the profile, starts sendudp to request the
 * returned url and opens the verification screen; status "2" saves the profile and opens the
 * dashboard.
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

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.prilelor.e161702.chat.ChatService;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.Utils;
import com.prilelor.e161702.utils.Validation;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener
{
	private EditText edtName, edtEmail_id, edtMobileNumber;
	private Button btnNext;
	private ProgressDialog pDialog;
	/**
	 * These start out holding the preference key names, but initializeWidgets overwrites the first
	 * three with the stored values. userid keeps "u_id" until a response carries a u_id. Being
	 * static, they are shared by every instance of this activity.
	 */
	public static String strName = "username", strEmail_id = "email",strMobileNumber="phone",userid="u_id";
	/**
	 * Assigned in initializeWidgets; being static, it stays reachable through the class after this
	 * activity finishes.
	 */
	public static SharedPreferences spref;
	SharedPreferences.Editor edt;
	/**
	 * Profile fields filled by Login.doInBackground and written to preferences in onPostExecute; a
	 * field missing from the response keeps its previous value, which is null on a fresh instance.
	 */
	String status,message,straddress,strdob,strfirstname,stremail,strgender,u_qbchatid,profile,strlastname,strphone,strqualification,strusername,u_speciality,u_qbloginid,u_qbpassword,u_others,u_glove_palm_size,u_sensitive;
	GoogleCloudMessaging gcm;
	/**
	 * url is taken from the login response and is the target of sendudp; device_id is read from
	 * preferences and only logged.
	 */
	String url,device_id;
	/**
	 * Read from preferences and sent as the device_token parameter; null when nothing was stored
	 * under token_id.
	 */
	String device_token;
	
	Boolean isInternetPresent = false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		
		initializeWidgets();
	}
	
	private void initializeWidgets()
	{
		// The editor is created once here and reused by both success branches of Login, each of
		// which ends in commit.
		spref = getSharedPreferences("session", MODE_PRIVATE);
		edt = spref.edit();
		strName = spref.getString("username", "");
		strEmail_id = spref.getString("email", "");
		strMobileNumber = spref.getString("phone", "");
		device_id = spref.getString("device_id",null);
		device_token = spref.getString("token_id", null);
		System.out.println("---device_token"+device_token);
		System.out.println("---device_id"+device_id);
		edtName = (EditText) findViewById(R.id.editName);
		edtName.setText(strName);
		edtEmail_id = (EditText) findViewById(R.id.editEmail_id);
		edtEmail_id.setText(strEmail_id);
		edtMobileNumber = (EditText) findViewById(R.id.editMobileNumber);
		edtMobileNumber.setText(strMobileNumber);
		btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);

		// A returning user is forwarded to the dashboard; the method still goes on to the
		// connectivity check, because finish does not return from this method.
		if(spref.getString("isLoggedin", "false").toString().equalsIgnoreCase("true"))
		{

			Intent i = new Intent(LoginActivity.this,DashBoardActivity.class);
			startActivity(i);
			finish();

		}

		if (!Utils.isOnline(getApplicationContext()))
		{
			Utils.showNoInternetMessage(getApplicationContext());
		}

	}

	@Override
	public void onClick(View v)
	{
		// Checks run in order and only the first failing field gets an error, so an empty email
		// hides a bad phone number until the email is fixed; the name field is never checked.
		if (v == btnNext)
		{
			if (edtEmail_id.length() == 0)
			{
				edtEmail_id.setError("Enter E-mail Address..!");
			}
			else if (!new Validation().isValidEmail(edtEmail_id.getText()
					.toString()))
			{
				edtEmail_id.setError("Enter Valid Email address");
			}
			else if (edtMobileNumber.length() == 0)
			{
				edtMobileNumber.setError("Enter  i am here ..!");
			}
			else if (!new Validation().ismobile(edtMobileNumber.getText()
					.toString()))
			{
				edtMobileNumber.setError("Enter Valid Mobile number");
			}
			else {
				if (!Utils.isOnline(getApplicationContext()))
				{
					Utils.showNoInternetMessage(getApplicationContext());
				}
				else
				{
					// Reached only once email and phone pass validation and the device is online.
					new Login().execute();
				}
			}
			
		}
	}

	public class Login extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// Closed in onPostExecute on every path.
			pDialog = ProgressDialog.show(LoginActivity.this, "Loading",
					"Please wait");
			pDialog.setCanceledOnTouchOutside(true);

		}

		@Override
		protected Void doInBackground(Void... arg0)
		{
			
			
			// Spaces become %20, so "Ann Lee" becomes "Ann%20Lee"; the name is not sent in the
			// request, and a username in the response replaces it.
			strName = edtName.getText().toString().replace(" ", "%20");;
			strEmail_id = edtEmail_id.getText().toString();
			strMobileNumber = edtMobileNumber.getText().toString();

			// Request parameters are email, phone, device_token (null when none was stored) and a
			// fixed device_type of "1".
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("email", strEmail_id));
			nameValuePairs.add(new BasicNameValuePair("phone", strMobileNumber));
			nameValuePairs.add(new BasicNameValuePair("device_token", device_token));
			System.out.println("device_token>>>"+device_token);
			nameValuePairs.add(new BasicNameValuePair("device_type", "1"));
			
			ServiceHandler serviceHandeler = new ServiceHandler();
			String jsonStr = serviceHandeler.getJsonFromUrl("https://events.example/Event1602/index.php/restapi/loginuser?", nameValuePairs);
			Log.d("LoginUser_Url Response: ", "> " + jsonStr);
			// A null response leaves status untouched, so on a fresh task onPostExecute reports
			// the server as not responding.
			if (jsonStr != null)
			{
				try
				{
					JSONObject jsonObj = new JSONObject(jsonStr);
					// status, message and url are read before data, so if data is absent the
					// exception skips only the profile fields and onPostExecute still branches on
					// status.
					status = jsonObj.getString("status");
					System.out.println("status>>>>" +status);
					message = jsonObj.getString("message");
					// address requested afterwards by sendudp
					url = jsonObj.getString("url");
					
					System.out.println("----message>>>>" +message);
					System.out.println("---url>>>>" +url);
					
					JSONObject data =jsonObj.getJSONObject("data");
					
					// Each key is copied only when present, so a partial response leaves the other
					// fields as they were.
					if(data.has("username"))
					{
						strName=data.getString("username");
					}
					if(data.has("email"))
					{
						strEmail_id=data.getString("email");
					}
					if(data.has("phone"))
					{
						strMobileNumber=data.getString("phone");
					}
					if(data.has("u_id"))
					{
						userid=data.getString("u_id");
						
					}
					if(data.has("u_firstname"))
					{
						strfirstname=data.getString("u_firstname");
					}
					
					if(data.has("u_lastname"))
					{
						strlastname=data.getString("u_lastname");
					}
					if(data.has("u_email"))
					{
						stremail=data.getString("u_email");
					}
					if(data.has("u_username"))
					{
						strusername=data.getString("u_username");
					}
					// The same key string is used when saving to preferences, so both places must
					// change together.
					if(data.has("u_qualifcation"))
					{
						strqualification=data.getString("u_qualifcation");
					}
					if(data.has("u_gender"))
					{
						strgender=data.getString("u_gender");
					}
					if(data.has("u_phone"))
					{
						strphone=data.getString("u_phone");
					}
					if(data.has("u_address"))
					{
						straddress=data.getString("u_address");
					}
					if(data.has("u_dob"))
					{
						strdob=data.getString("u_dob");
					}
					// Read from u_profilepicture but saved under the profile_image preference key.
					if(data.has("u_profilepicture"))
					{
						profile=data.getString("u_profilepicture");
					}
					
					if(data.has("u_qbchatid"))
					{
						u_qbchatid=data.getString("u_qbchatid");
					}
					if(data.has("u_qbloginid"))
					{
						u_qbloginid=data.getString("u_qbloginid");
					}
					if(data.has("u_qbpassword"))
					{
						u_qbpassword=data.getString("u_qbpassword");
					}
					
					if(data.has("u_others"))
					{
						u_others=data.getString("u_others");
					}
					
					if(data.has("u_glove_palm_size"))
					{
						u_glove_palm_size=data.getString("u_glove_palm_size");
					}
					
					if (data.has("u_speciality"))
					{
						u_speciality=data.getString("u_speciality");
					}
					if (data.has("u_sensitive"))
					{
						u_sensitive=data.getString("u_sensitive");
					}
					
					System.out.println(">" + strName);
					System.out.println(">" + strEmail_id);
					System.out.println(">" + strMobileNumber);
					System.out.println(">" + userid);
					
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			// status stays null only when no response was parsed.
			if (status != null)
			{
				if (status.equals("1"))
				{

					// A null value passed to SharedPreferences.Editor.putString removes that key,
					// so fields never received here delete any value stored earlier.
					edt.putString("u_id", userid);
					edt.putString("email", strEmail_id);
					edt.putString("phone", strMobileNumber);
					edt.putString("username", strName);
					edt.putString("u_firstname",strfirstname);
					edt.putString("u_lastname",strlastname);
					edt.putString("isLoggedin", "true");
					// Status "1" stores isOtp "false" and continues to VerificationCodeActivity,
					// while status "2" stores "true" and opens the dashboard directly.
					edt.putString("isOtp","false");
					edt.putString("u_email", stremail);
					edt.putString("u_username", strusername);
					edt.putString("u_qualifcation", strqualification);
					edt.putString("u_gender", strgender);
					edt.putString("u_phone", strphone);
					edt.putString("u_address", straddress);
					edt.putString("u_dob", strdob);
					edt.putString("profile_image",profile);
					edt.putString("u_qbchatid",u_qbchatid);
					edt.putString("u_qbloginid",u_qbloginid);
					edt.putString("u_qbpassword",u_qbpassword);
					edt.putString("u_speciality",u_speciality);
					edt.putString("u_others", u_others);
					edt.putString("u_glove_palm_size",u_glove_palm_size);
					edt.putString("u_sensitive",u_sensitive);
					// commit writes synchronously, so the values are saved before the next
					// activity starts.
					edt.commit();
					
					if (!Utils.isOnline(getApplicationContext()))
					{
						Utils.showNoInternetMessage(getApplicationContext());
					}
					else
					{
						// Runs as its own task and keeps going after this activity finishes a few
						// lines below.
						new sendudp().execute();
					}

					Toast.makeText(getApplicationContext(), ""+ message, Toast.LENGTH_LONG).show();
					ApplicationSingleton.initiate(LoginActivity.this);
					QBUser qbUser = new QBUser();
					qbUser.setLogin(ApplicationSingleton.USER_LOGIN);
					qbUser.setPassword(ApplicationSingleton.USER_PASSWORD);
					ChatService.initIfNeed(LoginActivity.this);
					Intent i = new Intent(LoginActivity.this,
							VerificationCodeActivity.class);
					startActivity(i);
					finish();
					pDialog.dismiss();

				}

				else if (status.equals("2"))
				{

					edt.putString("u_id", userid);
					edt.putString("email", strEmail_id);
					edt.putString("phone", strMobileNumber);
					edt.putString("username", strName);
					edt.putString("u_firstname",strfirstname);
					edt.putString("u_lastname",strlastname);
					edt.putString("isLoggedin", "true");
					edt.putString("isOtp","true");
					edt.putString("u_email", stremail);
					edt.putString("u_username", strusername);
					edt.putString("u_qualifcation", strqualification);
					edt.putString("u_gender", strgender);
					edt.putString("u_phone", strphone);
					edt.putString("u_address", straddress);
					edt.putString("u_dob", strdob);
					edt.putString("profile_image",profile);
					edt.putString("u_qbchatid",u_qbchatid);
					edt.putString("u_qbloginid",u_qbloginid);
					edt.putString("u_qbpassword",u_qbpassword);
					edt.putString("u_speciality",u_speciality);
					edt.putString("u_others", u_others);
					edt.putString("u_glove_palm_size",u_glove_palm_size);
					edt.putString("u_sensitive",u_sensitive);
					edt.commit();

					ApplicationSingleton.initiate(LoginActivity.this);
					QBUser qbUser = new QBUser();
					qbUser.setLogin(ApplicationSingleton.USER_LOGIN);
					qbUser.setPassword(ApplicationSingleton.USER_PASSWORD);
					ChatService.initIfNeed(LoginActivity.this);
					Intent i = new Intent(LoginActivity.this,
							DashBoardActivity.class);
					startActivity(i);
					finish();
					pDialog.dismiss();

				}

				
				else if (status.equals("0"))
				{
					// Status "0" only shows the server message and leaves the user on the form;
					// any other status value shows nothing.
					Toast.makeText(getApplicationContext(), "" + message,
							Toast.LENGTH_LONG).show();
				}
				
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Server not responding!", Toast.LENGTH_LONG).show();
			}
			
			// Runs on every path, so the dialog closes for status "0" and for a missing response
			// too.
			pDialog.dismiss();

		}
	}
	
/**
 * Sends a request with no parameters to the url captured by Login and ignores the reply.
 */
public class sendudp extends AsyncTask<Void, Void, Void>
{
	
		@Override
		protected Void doInBackground(Void... arg0)
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			ServiceHandler serviceHandeler = new ServiceHandler();
			serviceHandeler.getJsonFromUrl(url,
					nameValuePairs);
			
			return null;
		}
	
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			// Shown once the request returns, whatever its outcome; it uses the application
			// context because the activity has usually finished by then.
			Toast.makeText(getApplicationContext(), "Please Check your Email For OTP", Toast.LENGTH_LONG).show();

			
		}
	}


}
