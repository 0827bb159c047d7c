/*
 * Displays a shared document's title and description from the launching intent. The user can share
 * the title and URL through any app that accepts plain text, or download the file from that URL
 * into a my_downloads folder under external storage. onCreate wires up the buttons and makes sure
 * the folder exists before any download can start. DownloadFileAsync shows a horizontal progress
 * dialog and streams the response into one fixed file name in 1024-byte chunks, publishing
 * percentages as it goes. When it finishes, it dismisses the dialog and shows a toast if an
 * exception string came back.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelor.e161702.adapter.SponserAdapter;
import com.prilelor.e161702.adapter.SponserAdapterGrid;
import com.prilelor.e161702.model.SponserModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shows one shared document. The title comes from the "companyname" extra and the description from
 * "d_desc". The "d_url" extra is kept in fileUrl. The share button sends the title and URL as
 * plain text. The download button saves the file into my_downloads on external storage.
 */
public class Document_Sharing_details extends Activity {
	SponserAdapter adapter;
	SponserAdapterGrid adaptergrid;

	ListView listview;
	GridView gridView;
	private Button btnMail , btnMap , btnPhone , btnHeart, btnStethoscope , btnYoutubePlay;
	RelativeLayout youtube_relativelayout;

	Button btndownload,btnmail,btnphone;
	ImageView imgshare,imgback;
	
	JSONObject jsonObject;
	Typeface font;
	String status,message;
	TextView txttilte;


	
	String strlogo,strlogoheart;

	String strvideoview;
	
	String fileUrl,espprofiledescrption,description,id;
	ArrayList<HashMap<String, String>> datalist;
	

	HashMap<String, String> map;
	ArrayList<SponserModel> sponserListAdepter;
	SponserModel sponserModel;
	
	
	
	private ProgressDialog pDialog;

	TextView textDesc,textView;
	/**
	 * Every download writes to this same name, and FileOutputStream truncates an existing file, so
	 * a later download replaces the earlier one in my_downloads.
	 */
	public String  fileName="WhitePaper.pdf";
	/** Progress dialog type (0 - for Horizontal progress bar) */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	 /**
	  * Read when the activity instance is created. Both checkAndCreateDirectory and the download
	  * path build on it by string concatenation, so a directory name passed in must start with a
	  * slash, as "/my_downloads" does.
	  */
	 File rootDir = Environment.getExternalStorageDirectory();
	/**
	 * Shared by onCreateDialog and DownloadFileAsync; whichever assigned it last owns it, and the
	 * task's setProgress and dismiss calls go to that instance.
	 */
	private ProgressDialog mProgressDialog;
	String espcompanyname;
	TextView txttiltes;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	
		setContentView(R.layout.document_sharing_details);
		Intent in=getIntent();
		espcompanyname=in.getStringExtra("companyname");
		// fileUrl holds the document URL. Both the share text and the download use it.
		fileUrl=in.getStringExtra("d_url");
		txttiltes=(TextView)findViewById(R.id.txttiltes);
		System.out.println("file>"+fileUrl);
		description=in.getStringExtra("d_desc");
		txttiltes.setText(in.getStringExtra("d_desc"));
		imgshare=(ImageView)findViewById(R.id.imgshare);
		imgshare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String message="Title Name:"+espcompanyname+"\n"+"File Url:"+fileUrl;
				System.out.println("-->"+message);
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, message);
				sendIntent.setType("text/plain");
				// No chooser is wrapped around the intent, so the system picks or asks for the
				// receiving app; if no app handles text/plain, startActivity throws
				// ActivityNotFoundException.
				startActivity(sendIntent);
				
			}
		});
		txttilte=(TextView)findViewById(R.id.txttilte);
		textView=(TextView)findViewById(R.id.textView);
		
		btndownload=(Button)findViewById(R.id.btndownload);
		btndownload.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Each tap starts a new task and, through onPreExecute, a new progress dialog.
                new DownloadFileAsync().execute(fileUrl);
            }
        });
		imgback=(ImageView)findViewById(R.id.imageback);
		
		txttilte.setText(espcompanyname);
		textView.setText(espcompanyname);
		imgback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts a new Document_Sharing_Activity without finishing this one, so this
				// screen stays on the back stack below it.
				Intent intent = new Intent(getApplicationContext(), Document_Sharing_Activity.class);
				
				startActivity(intent);
			}
		});
		
        // Runs on every onCreate, and mkdirs also creates any missing parents. If creation fails,
        // opening the output file in the download throws, and the task reports Download failed.
        checkAndCreateDirectory("/my_downloads");
		
	}

    public void checkAndCreateDirectory(String dirName){
        File new_dir = new File( rootDir + dirName );
        if( !new_dir.exists() ){
            new_dir.mkdirs();
        }
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        // Used only if showDialog is called with id 0; the download task builds its own dialog in
        // onPreExecute.
        case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Downloading file…");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
            return mProgressDialog;
        default:
            return null;
        }
    }

    /**
     * Params are URL strings and progress values are percentage strings. The result is null on
     * success or the exception's text on failure.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(Document_Sharing_details.this);
            mProgressDialog.setMessage("Downloading file…");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {

                URL url = new URL(fileUrl);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                // no body is sent: output on turns Android's GET into a POST
                c.setDoOutput(false);
                c.connect();
                // The server's Content-Length header value, which is -1 when the header is absent.
                int lenghtOfFile = c.getContentLength();

                // download the file
                FileOutputStream f = new FileOutputStream(new File(rootDir+"/my_downloads/",fileName));
                InputStream in = c.getInputStream();

                byte[] buffer = new byte[1024];
                long total = 0;

                // read returns -1 at end of stream, which ends the loop. Example: with
                // lenghtOfFile 2048, after one full chunk total is 1024, so 1024*100/2048 gives
                // 50. Multiplying the long total before dividing keeps small fractions from
                // truncating to 0.
                while ((count = in.read(buffer)) > 0) {
                    total += count;
                    publishProgress(""+(int)((total*100)/lenghtOfFile));
                    f.write(buffer, 0, count);
                }

                // The file is complete only once this close succeeds. Any exception before it
                // jumps to the catch and becomes the error result.
                f.close();
            } catch (Exception e) {
                return e.toString();
            }
            return null;

        }
        @Override
        protected void onProgressUpdate(String... progress) {
             //setting progress percentage
             
             super.onProgressUpdate(progress); 
             // Runs on the UI thread, so the dialog can be updated here; the string parsed is the
             // integer text built in doInBackground.
             mProgressDialog.setProgress(Integer.parseInt(progress[0]));
       }

        @Override
        protected void onPostExecute(String error) {
            super.onPostExecute(error);
            // dismiss the dialog after the file was downloaded, or say that it was not
            mProgressDialog.dismiss();
            // A successful download shows nothing besides the dialog closing, and the exception
            // text itself is never displayed.
            if (error != null) {
                Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_LONG).show();
            }
        }
    }
	
	
	}
