/*
 * Shows the signed-in user's profile from the "session" preferences, lets the user unlock the
 * fields, pick a gallery photo and save, and sends the changes to the server. Start-up reads the
 * stored values into locked widgets, and the gallery result writes a 100x100 PNG copy into the
 * cache. Save takes one of two paths: with a new photo, UploadFileToServer posts the copy first
 * and starts GetProfileData only if the server returns status "1"; otherwise GetProfileData posts
 * the fields at once. Each task writes the accepted values back into the same preferences, so the
 * next launch shows them.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.util.AQUtility;
import com.prilelor.e161702.serviceHandler.ServiceHandler;
import com.prilelor.e161702.utils.AndroidMultiPartEntity;
import com.prilelor.e161702.utils.Utils;
import com.prilelor.e161702.view.CircularShape;
import com.prilelor.e161702.view.ShapeImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class MyProfileNewActivity extends Activity implements OnClickListener {
	ShapeImageView imgMyAccountIcon = null;
	private Button imgBtnEditProfileCamera = null;

	Button btnEditProfileChangeDetails;
	/**
	 * Request codes that onActivityResult uses to tell the results apart; 9 is for a camera result
	 * and 5 for the gallery picker started by selectImage.
	 */
	public static final int IMAGE_CAPTURE_REQUEST_CODE = 9;
	public static final int GALLERY_IMAGE_PICK_REQUEST_CODE = 5;
	Context context;
	AlertDialog dialog;
	Button btnsave, btntest, btnEditProfileIcon;
	EditText edtfirstname, edtlastname, edtemail, edtusername,
			edtqualification, edtphone, edtaddress, edtdob, edtSpecialty,
			edtOther, edtGlovepalmsize, edtgender;
	Spinner spinner, sp_sensitive;
	String strfirstname, strlastname, stremail, strusername, strqualification,
			strgender, strphone, straddress, strdob, dateinstr;
	String specialty, other, glove, sensitive;

	SharedPreferences spref;
	SharedPreferences.Editor edt;
	public boolean isFlag = false;
	/**
	 * True only between a successful gallery pick and a successful upload; onClick reads it to
	 * choose between uploading the photo first and saving the fields alone.
	 */
	private Boolean isImageCaptured = false;
	/**
	 * Byte length of the multipart body, set in uploadFile before the request runs; the progress
	 * listener divides by it.
	 */
	private long totalSize = 0;
	String userid, status, message;
	public String image;
	/**
	 * captured_image is the resized copy that gets uploaded; for gallery picks it lives in the app
	 * cache, and photoFile keeps the picked original.
	 */
	File sourceFile, captured_image;
	String filepath, u_profilepicture, userImage;
	TextView textProfileName;
	/**
	 * Shared by both tasks; each onPreExecute overwrites it, so the upload must dismiss its dialog
	 * before it starts GetProfileData.
	 */
	private ProgressDialog pDialog;
	/**
	 * Date for the picker: set to today in initializeWidgets and updated by pickerListener.
	 */
	private int year;
	private int month;
	private int day;

	static final int DATE_DIALOG_ID = 0;
	Typeface font;
	private ImageView imgback;
	private File photoFile;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myprofile_activity);
		// Every saved profile value, and the profile image address, lives in this "session" file
		// and is written through edt.
		spref = getSharedPreferences("session", MODE_PRIVATE);
		edt = spref.edit();

		font = Typeface.createFromAsset(getAssets(),
				"fonts/fontawesome-webfont.ttf");

		// userid comes only from the "u_id" extra; without it the upload and save requests send a
		// null id.
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			userid = b.getString("u_id");
		}
		System.out.println("userid myprofileActivity>>>" + userid);

		imgback = (ImageView) findViewById(R.id.imgBack);
		imgback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts a new dashboard activity rather than finishing this one, so this screen
				// stays on the back stack.
				Intent it = new Intent(MyProfileNewActivity.this,
						DashBoardActivity.class);
				startActivity(it);
			}
		});

		// The offline check only shows a message; the screen still loads from the stored
		// preferences.
		if (!Utils.isOnline(getApplicationContext())) {
			Utils.showNoInternetMessage(getApplicationContext());
		}

		// profile picture
		imgMyAccountIcon = (ShapeImageView) findViewById(R.id.imgProfileIcon);
		imgMyAccountIcon.setShape(new CircularShape(imgMyAccountIcon));
		imgMyAccountIcon.setTag(image);

		String img = getSharedPreferences("session", MODE_PRIVATE).getString(
				"profile_image", "");
		System.out.println(">img" + img);
		userImage = img;
		System.out.println("User image ----> " + userImage);
		// An empty stored address means no photo yet, so the layout's default image stays.
		if (userImage != null && !userImage.equalsIgnoreCase("")) {
			Picasso.with(this).load(userImage)
					.placeholder(R.drawable.noimage).skipMemoryCache().fit()
					.error(R.drawable.noimage).fit().into(imgMyAccountIcon);
		}

		imgBtnEditProfileCamera = (Button) findViewById(R.id.imgBtnEditProfileCamera);
		// The icon font makes these buttons show glyphs as their text, which is why size and
		// colour are set like text.
		imgBtnEditProfileCamera.setTypeface(font);
		imgBtnEditProfileCamera.setTextSize(25);
		imgBtnEditProfileCamera.setTextColor(Color.WHITE);
		btnEditProfileChangeDetails = (Button) findViewById(R.id.btnChangeProfileDetails);
		btnEditProfileChangeDetails.setTypeface(font);
		btnEditProfileChangeDetails.setTextSize(25);
		btnEditProfileChangeDetails.setTextColor(Color.WHITE);
		btnEditProfileIcon = (Button) findViewById(R.id.btnEditProfileIcon);
		btnEditProfileIcon.setTypeface(font);
		btnEditProfileIcon.setTextSize(25);
		btnEditProfileIcon.setTextColor(Color.WHITE);

		initializeWidgets();

	}

	private void initializeWidgets() {

		// Points the AQuery cache at the app's base path before any widget loads.
		File cacheDir = new File(Utils.getBasePath());
		AQUtility.setCacheDir(cacheDir);

		// Missing keys come back as "", so a first launch shows empty fields rather than failing.
		other = spref.getString("u_others", "");
		specialty = spref.getString("u_speciality", "");
		glove = spref.getString("u_glove_palm_size", "");
		sensitive = spref.getString("u_sensitive", "");

		String fname = spref.getString("u_firstname", "");
		System.out.println(">fname" + fname);
		String lname = spref.getString("u_lastname", "");
		System.out.println(">lname" + lname);
		String email = spref.getString("u_email", "");
		System.out.println(">email" + email);
		String username = spref.getString("u_username", "");
		System.out.println(">username" + username);
		String qualification = spref.getString("u_qualifcation", "");
		System.out.println(">qualification" + qualification);
		String gender = spref.getString("u_gender", "");
		System.out.println(">gender" + gender);
		String phone = spref.getString("u_phone", "");
		System.out.println(">phone" + phone);
		String address = spref.getString("u_address", "");
		System.out.println(">address" + address);
		String dob = spref.getString("u_dob", "");
		System.out.println(">dob" + dob);
		String img = spref.getString("profile_image", "");
		System.out.println(">img" + img);

		btnsave = (Button) findViewById(R.id.btnSave);
		btnsave.setOnClickListener(this);

		edtSpecialty = (EditText) findViewById(R.id.edtSpecialty);
		edtSpecialty.setText(specialty);

		edtOther = (EditText) findViewById(R.id.edtOther);
		edtOther.setText(other);

		edtGlovepalmsize = (EditText) findViewById(R.id.edtGlovepalmsize);
		edtGlovepalmsize.setText(glove);

		edtfirstname = (EditText) findViewById(R.id.editFirstname);
		edtfirstname.setText(fname);
		// Fields start locked against touch focus; the change-details button unlocks them.
		edtfirstname.setFocusableInTouchMode(false);

		edtlastname = (EditText) findViewById(R.id.editlastname);
		edtlastname.setText(lname);

		textProfileName = (TextView) findViewById(R.id.textProfileName);
		textProfileName.setText(username);
		edtlastname.setFocusableInTouchMode(false);

		edtemail = (EditText) findViewById(R.id.editemail);
		edtemail.setText(email);
		edtemail.setFocusableInTouchMode(false);

		edtusername = (EditText) findViewById(R.id.editusername);
		edtusername.setText(username);
		edtusername.setFocusableInTouchMode(false);

		edtqualification = (EditText) findViewById(R.id.editqualification);
		edtqualification.setText(qualification);
		edtqualification.setFocusableInTouchMode(false);

		edtphone = (EditText) findViewById(R.id.editphone);
		edtphone.setText(phone);
		edtphone.setFocusableInTouchMode(false);

		edtaddress = (EditText) findViewById(R.id.editaddress);
		edtaddress.setText(address);
		edtaddress.setFocusableInTouchMode(false);

		edtOther.setFocusableInTouchMode(false);
		edtSpecialty.setFocusableInTouchMode(false);
		edtGlovepalmsize.setFocusableInTouchMode(false);

		edtdob = (EditText) findViewById(R.id.editDOB);
		edtdob.setText(dob);

		// The spinners must be built before the setSelection calls below, since those index into
		// their adapters.
		addItemsOnSpinner();
		addItemsOnSpinnersensitive();

		// Index 0 is "Male" and 1 is "Female"; any stored value other than "male", in any case and
		// including "", selects Female.
		if (gender.equalsIgnoreCase("male")) {
			spinner.setSelection(0);
		} else {
			spinner.setSelection(1);
		}

		// Matches the first two adapter entries ignoring case; anything else, including an empty
		// value, selects index 2.
		if (sensitive.equalsIgnoreCase("Corn starch powder contaminator")) {
			sp_sensitive.setSelection(0);

		} else if (sensitive.equalsIgnoreCase("Natural Rubber Latex allergens")) {

			sp_sensitive.setSelection(1);

		} else {
			sp_sensitive.setSelection(2);

		}

		edtdob.setFocusableInTouchMode(false);

		// date picker starts at today's date
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		btnEditProfileChangeDetails
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// setOnClickListener makes the button clickable, so this branch runs on
						// every tap and unlocks the fields; it never locks them again.
						if (btnEditProfileChangeDetails.isClickable())
						{

							edtfirstname.setFocusableInTouchMode(true);
							edtlastname.setFocusableInTouchMode(true);
							edtemail.setFocusableInTouchMode(true);
							edtusername.setFocusableInTouchMode(true);
							edtqualification.setFocusableInTouchMode(true);
							edtOther.setFocusableInTouchMode(true);
							edtSpecialty.setFocusableInTouchMode(true);
							edtGlovepalmsize.setFocusableInTouchMode(true);
							sp_sensitive.setFocusableInTouchMode(true);
							edtaddress.setFocusableInTouchMode(true);
							edtdob.setFocusableInTouchMode(true);
						}
					}
				});

		imgBtnEditProfileCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				selectImage();

			}
		});

		edtdob.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// showDialog goes through onCreateDialog only the first time for an id and reuses
				// that dialog afterwards.
				showDialog(DATE_DIALOG_ID);
			}
		});

	}

	@Override
	public void onClick(View v) {

		// The activity listens only to btnsave here, since the camera button was given its own
		// listener in initializeWidgets.
		if (v == btnsave) {

			// A new photo goes up first, and its task starts GetProfileData when the upload is
			// accepted; otherwise only the fields are posted.
			if (photoFile != null && isImageCaptured) {
				if (Uri.fromFile(photoFile).getPath() != null) {

					if (!Utils.isOnline(getApplicationContext())) {
						Utils.showNoInternetMessage(getApplicationContext());
					} else {
						new UploadFileToServer().execute();
					}
				}
			} else {

				if (!Utils.isOnline(getApplicationContext())) {
					Utils.showNoInternetMessage(getApplicationContext());
				} else {
					new GetProfileData().execute();
				}
			}

		} else if (v == imgBtnEditProfileCamera) {
			dialog.show();
		}

	}

	/**
	 * The order of these entries is what the gender setSelection indexes in initializeWidgets rely
	 * on.
	 */
	public void addItemsOnSpinner() {

		spinner = (Spinner) findViewById(R.id.editgender);
		List<String> list = new ArrayList<String>();
		list.add("Male");
		list.add("Female");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spinner.setAdapter(dataAdapter);

	}

	/**
	 * Entries must stay in this order and spelling: initializeWidgets compares stored text against
	 * the first two, and the selected text, trailing space included, is what gets saved and sent.
	 */
	public void addItemsOnSpinnersensitive() {

		sp_sensitive = (Spinner) findViewById(R.id.sp_sensitive);
		sp_sensitive.setFocusableInTouchMode(false);
		List<String> list = new ArrayList<String>();
		list.add("Corn starch powder contaminator");
		list.add("Natural Rubber Latex allergens");
		list.add("Chemical Accelerator ");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		sp_sensitive.setAdapter(dataAdapter);

	}

	// display current date
	protected Dialog onCreateDialog(int id) {
		Dialog d = null;

		switch (id) {

		case DATE_DIALOG_ID:

			// Any id other than DATE_DIALOG_ID returns null, and no dialog is shown.
			d = new DatePickerDialog(this, pickerListener, year, month, day);

		}
		return d;
	}

	// the callback received when the user "sets" the Date in the
	// DatePickerDialog
	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

		// Calendar months start at 0, so the field shows month + 1; picking 5 March 2020 gives
		// selectedMonth 2 and the text "5-3-2020 " with a trailing space, which is saved and sent
		// as typed.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// set selected date into textview
			edtdob.setText(new StringBuilder().append(day).append("-")
					.append(month + 1).append("-").append(year).append(" "));

			// dateinstr keeps the 0-based month between R.string.desh separators, so the same pick
			// gives day 5, month 2, year 2020.
			dateinstr = String.valueOf(day) + getString(R.string.desh)
					+ String.valueOf(month) + getString(R.string.desh)
					+ String.valueOf(year);

		}

	};

	/**
	 * Offers only the gallery; its result comes back through onActivityResult with
	 * GALLERY_IMAGE_PICK_REQUEST_CODE.
	 */
	private void selectImage() {
		final CharSequence[] items = {
				"Choose from Gallery", "Cancel"
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Photo");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// Compares the tapped item's text, so these strings must match the items array
				// exactly.
				if (items[item].equals("Choose from Gallery")) {

					Intent i = new Intent(
							Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

					// open the gallery picker
					startActivityForResult(i,
							GALLERY_IMAGE_PICK_REQUEST_CODE);

				} else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});

		builder.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The camera branch reads photoFile, so it relies on photoFile having been set before that
		// request was made.
		if (resultCode == RESULT_OK
				&& requestCode == IMAGE_CAPTURE_REQUEST_CODE) {
			isImageCaptured = true;

			// get file path
			// get image from directory

			captured_image = new File(Uri.fromFile(photoFile).getPath());

			Bitmap captured_image_bitmap = BitmapFactory.decodeFile(Uri
					.fromFile(photoFile).getPath());
			Bitmap resized_image_bitmap = Bitmap.createScaledBitmap(
					captured_image_bitmap, 100, 100, false);

			try {
				FileOutputStream fileOutputStream = new FileOutputStream(
						captured_image);
				resized_image_bitmap
						.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
				// write the compressed bitmap at the destination specified by
				// filename.
				fileOutputStream.flush();
				fileOutputStream.close();
				captured_image_bitmap.recycle();
				resized_image_bitmap.recycle();
			} catch (Exception e) {
			}

			Picasso.with(this)
					.load(Uri.fromFile(captured_image))
					.placeholder(R.drawable.noimage).skipMemoryCache().fit()
					.error(R.drawable.no_avatar).fit().into(imgMyAccountIcon);

		} else if (resultCode == RESULT_OK
				&& requestCode == GALLERY_IMAGE_PICK_REQUEST_CODE
				&& data != null) {
			isImageCaptured = true;
			// getPath turns the content URI into a file path; null means the picker gave no usable
			// path, so the pick is abandoned and the flag is reset.
			String path = getPath(data.getData());
			if (path == null) {
				isImageCaptured = false;
				return;
			}
			photoFile = new File(path);
			System.out.println("Storage Directory -------------> "
					+ photoFile);
			System.out.println("Storage Directory Path -------------> "
					+ photoFile.getPath());

			// get file path
			// the picked photo stays as it is: its resized copy goes to the cache

			captured_image = new File(getCacheDir(), "profile_image.png");

			// A null bitmap means the file could not be decoded as an image; the flag is cleared
			// so save does not try to upload.
			Bitmap captured_image_bitmap = BitmapFactory.decodeFile(Uri
					.fromFile(photoFile).getPath());
			if (captured_image_bitmap == null) {
				isImageCaptured = false;
				return;
			}
			// Scales to exactly 100x100 without keeping the aspect ratio, so a 400x200 photo comes
			// out squashed to 100x100.
			Bitmap resized_image_bitmap = Bitmap.createScaledBitmap(
					captured_image_bitmap, 100, 100, false);

			// Overwrites the same cache file on each pick; the PNG quality argument has no effect
			// on this lossless format.
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(
						captured_image);
				resized_image_bitmap
						.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
				// write the compressed bitmap at the destination specified by
				// filename.
				fileOutputStream.flush();
				fileOutputStream.close();
				captured_image_bitmap.recycle();
				resized_image_bitmap.recycle();
			} catch (Exception e) {
			}

			// Shows the new copy at once from the file; skipMemoryCache stops an older copy of the
			// same file name from being shown.
			Picasso.with(this)
					.load(Uri.fromFile(captured_image))
					.placeholder(R.drawable.no_avatar).skipMemoryCache().fit()
					.error(R.drawable.no_avatar).fit().into(imgMyAccountIcon);

		} else {
			// A cancelled or failed pick clears the flag, so save posts only the fields.
			isImageCaptured = false;
		}

	}

	/**
	 * Returning image file
	 */
	private File getOutputMediaFile() {

		// Files go under the public Pictures folder in a subfolder named by IMAGE_DIRECTORY_NAME;
		// null is returned if that folder cannot be created.
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				System.out.println("Oops! Failed create " + IMAGE_DIRECTORY_NAME
						+ " directory");
				return null;
			}
		}

		// Create a media file name

		File mediaFile;
			// The name is fixed, so every call returns the same file path.
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"
				+ ".jpg");
		return mediaFile;
	}

	public static final String IMAGE_DIRECTORY_NAME = "Event";

	public String getPath(Uri uri) {
		// Asks the media provider for the DATA column, which holds a file path, and reads the
		// first row.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, projection, null, null,
				null);
		if (cursor == null) {
			return null;
		}
		cursor.moveToFirst();

		int columnIndex = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		// A provider that has no DATA column gives index -1, and that case returns null instead of
		// reading a column that does not exist.
		String filePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
		cursor.close();
		return filePath;
	}

	/**
	 * Uploading the file to server
	 * */
	private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable by the back key, but a touch outside still dismisses it while the
			// upload keeps running.
			pDialog = new ProgressDialog(MyProfileNewActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setMax(10);
			pDialog.setCancelable(false);
			pDialog.setCanceledOnTouchOutside(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			return uploadFile();
		}

		@SuppressWarnings("deprecation")
		private String uploadFile() {
			String responseString = null;

			HttpClient httpclient = new DefaultHttpClient();
			// The user id is sent both in the query string and as a multipart part below.
			HttpPost httppost = new HttpPost(
					"http://app-server.example/Event1602/index.php/restapi/updateprofilepicture?user_id="
							+ userid);

			System.out.println("----------" + httppost);

			try {
				AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
						new AndroidMultiPartEntity.ProgressListener() {

							@Override
							public void transferred(long num) {
								// Percentage of bytes sent: 512 bytes of a 2048-byte body
								// publishes 25.
								publishProgress((int) ((num / (float) totalSize) * 100));
							}
						});

				// Uploads the resized copy written in onActivityResult, not the picked original.
				filepath = Uri.fromFile(captured_image).getPath();

				File sourceFile = new File(filepath);

				System.out.println("newimg-->" + sourceFile);

				// Adding file data to http body
				entity.addPart("profile_image", new FileBody(sourceFile));

				// Extra parameters if you need
				entity.addPart("user_id", new StringBody(userid));

				// Read after both parts are added, so the length covers the whole body.
				totalSize = entity.getContentLength();
				httppost.setEntity(entity);

				// Making server call
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity r_entity = response.getEntity();

				int statusCode = response.getStatusLine().getStatusCode();
				// Only HTTP 200 passes the body on; other codes and thrown exceptions turn into
				// plain text, which then fails JSON parsing in onPostExecute.
				if (statusCode == 200) {
					// Server response
					responseString = EntityUtils.toString(r_entity);
				} else {
					responseString = "Error occurred! Http Status Code: "
							+ statusCode;
				}

			} catch (ClientProtocolException e) {
				responseString = e.toString();
			} catch (IOException e) {
				responseString = e.toString();
			}

			return responseString;

		}

		protected void onPostExecute(String result) {

			System.out.println("Response from server: " + result);

			// The dialog is dismissed on every path, before the response is parsed.
			if (result != null) {

				pDialog.dismiss();

				try {
					JSONObject jsonObject = new JSONObject(result);

					// A missing message, status or u_profilepicture key throws, and the catch
					// below only logs, so no toast appears.
					String message = jsonObject.getString("message");
					System.out.println("Message" + message);
					status = jsonObject.getString("status");
					System.out.println("status" + status);
					u_profilepicture = jsonObject.getString("u_profilepicture");
					// On success the returned picture address replaces the stored one, and
					// onCreate loads that address on the next launch.
					if (status.equals("1")) {

						edt.putString("profile_image", u_profilepicture);
						edt.commit();
						Toast.makeText(getApplicationContext(),
								"Profile photo updated!", Toast.LENGTH_LONG)
								.show();
						// the photo is up: the edited fields follow
						isImageCaptured = false;
						// Clearing the flag first means another save tap posts only the fields;
						// GetProfileData also reads the address stored just above.
						new GetProfileData().execute();
					} else {
						Toast.makeText(getApplicationContext(),
								"Server not responding", Toast.LENGTH_LONG)
								.show();
					}

				} catch (Exception e) {

					System.out.println("Server not Responding");

				} finally {
					System.out.println("Entered finally");

				}
			}

			else {
				pDialog.dismiss();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Async task class to get json by making HTTP call
	 * */
	class GetProfileData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = ProgressDialog.show(MyProfileNewActivity.this, "Loading",
					"Please wait");
			pDialog.setCanceledOnTouchOutside(true);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// an earlier save's answer must not stand for this one's
			status = null;
			// The default message is what the toast shows when the request returns null or its
			// JSON cannot be parsed.
			message = "Server not responding";
			strfirstname = edtfirstname.getText().toString();
			strlastname = edtlastname.getText().toString();
			stremail = edtemail.getText().toString();
			strusername = edtusername.getText().toString();
			strqualification = edtqualification.getText().toString();
			strphone  = edtphone.getText().toString();
			straddress = edtaddress.getText().toString();
			strdob = edtdob.getText().toString();
			// The selected spinner text, "Male" or "Female", is stored in that case;
			// initializeWidgets compares it ignoring case.
			strgender = String.valueOf(spinner.getSelectedItem());

			// Making a request to url and getting response
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("u_firstname",
					strfirstname));
			nameValuePairs.add(new BasicNameValuePair("u_lastname", strlastname));
			nameValuePairs.add(new BasicNameValuePair("u_email", stremail));
			nameValuePairs.add(new BasicNameValuePair("u_username",
					strusername));
			nameValuePairs.add(new BasicNameValuePair("u_qualifcation",
					strqualification));
			nameValuePairs
					.add(new BasicNameValuePair("u_gender", String
							.valueOf(spinner.getSelectedItem())));
			nameValuePairs.add(new BasicNameValuePair("u_phone", strphone));
			nameValuePairs
					.add(new BasicNameValuePair("u_address", straddress));
			nameValuePairs.add(new BasicNameValuePair("u_dob", strdob));
			nameValuePairs.add(new BasicNameValuePair("u_id", userid));
			// Sends the stored picture address, which a successful upload has already replaced.
			nameValuePairs.add(new BasicNameValuePair("profile_image", spref.getString("profile_image", "")));
			nameValuePairs.add(new BasicNameValuePair("u_speciality",edtSpecialty.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("u_others",edtOther.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("u_glove_palm_size",edtGlovepalmsize.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("u_sensitive", String
					.valueOf(sp_sensitive.getSelectedItem())));
			// A null answer skips parsing, so status stays null and the failure toast shows the
			// default message.
			String jsonStr = new ServiceHandler()
					.getJsonFromUrl(
							"https://app-server.example/Event1602/index.php/restapi/signup?",
							nameValuePairs);

			Log.d("MyAccount_Url Response: ", "> " + jsonStr);

			// A reply without "status" or "message" throws inside the try and leaves the values
			// set above.
			if (jsonStr != null) {
				try {

					JSONObject jsonObject = new JSONObject(jsonStr);
					status = jsonObject.getString("status");
					System.out.println("status>>>>" + status);
					message = jsonObject.getString("message");
					System.out.println("message>>>>" + message);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			System.out.println("-->->" + result);
			System.out.println("-->->" + status);

			// Only status "1" writes the edited values back into the session, so a failed save
			// leaves the stored profile unchanged.
			if (status != null && status.equals("1")) {

					edt.putString("u_id", userid);
					edt.putString("u_firstname", strfirstname);

					edt.putString("u_lastname", strlastname);
					edt.putString("u_email", stremail);
					edt.putString("u_username", strusername);
					edt.putString("u_qualifcation", strqualification);
					edt.putString("u_gender", strgender);
					edt.putString("u_phone", strphone);
					edt.putString("u_address", straddress);
					edt.putString("u_dob", strdob);
					edt.putString("u_speciality",edtSpecialty.getText().toString());
					edt.putString("u_others",edtOther.getText().toString());
					edt.putString("u_glove_palm_size",edtGlovepalmsize.getText().toString());
					
					edt.putString("u_sensitive", String.valueOf(sp_sensitive.getSelectedItem()));


					edt.commit();
					pDialog.dismiss();
					Toast.makeText(getApplicationContext(),
							"Profile updated!", Toast.LENGTH_LONG).show();

			} else {

				Toast.makeText(getApplicationContext(), "" + message,
						Toast.LENGTH_LONG).show();
			}

			// Dismisses the dialog in the failure branch; after success it runs a second time on
			// an already dismissed dialog.
			pDialog.dismiss();
		}

	}

}
