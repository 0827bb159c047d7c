/*
 * Shows the details of one organization team member using only values passed in the launching
 * Intent, without any network request. onCreate reads the name, designation, mail, phone,
 * description and logo URL extras and writes them straight into the layout's views. Picasso loads
 * the logo in the background and rounds it, or a bundled drawable is used when there is no URL.
 * The back image opens OrganizationTeam_Activity, and the mail and phone buttons get an icon font
 * and a tint.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilelor.e161702.adapter.SponserAdapter;
import com.prilelor.e161702.adapter.SponserAdapterGrid;
import com.prilelor.e161702.model.SponserModel;
import com.prilelor.e161702.utils.RoundedTransformation;
import com.prilelor.e161702.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OrganizationTeam_Details extends Activity {


    ImageView imgback;

    TextView tvmail, tvphone, tvdesc, textView, textAboutSponserss, textAboutSponsersddd, txt_designationdddd;

    Button btnmail, btnphone, btnplayvideo;

    String espcompanyname, espemail, espphone,  espprofiledescrption;
    String strlogo, strlogoheart, strvideoview, id, c_designation;


    /**
     * Starts out holding its own key name, but onCreate replaces it with the "u_id" extra whenever
     * extras exist. Because it is static, the last value set stays shared by every instance until
     * another launch overwrites it.
     */
    public static String esp_id = "esp_id";
    public static String esp_companyname = "esp_companyname";
    public static String esp_website = "esp_website";
    public static String esp_email = "esp_email";
    public static String esp_phone = "esp_phone";
    public static String esp_logo = "esp_logo";
    public static String esp_profiledescrption = "esp_profiledescrption";
    public static String sponservideourl = "sponservideourl";

    public static String espf_id = "espf_id";
    public static String espf_filename = "espf_filename";
    public static String espf_fileurl = "espf_fileurl";
    public static String espf_filepath = "espf_filepath";



    ImageView imglogo, imgthumbnail, imgheart1, imgheart2, imgheart3, imgheart4, imgsponserimage;

    ImageView imgSponserImage;

    private Button btnMap;
    private Button btnMail;
    private Button btnPhone;
    private Button btnHeart;
    private Button btnStethoscope;


    RelativeLayout youtube_relativelayout;
    private ProgressDialog pDialog;
    JSONObject jsonObject;
    String status;
    String message;

    Typeface font;

    private Button btnYoutubePlay;

    ArrayList<HashMap<String, String>> datalist;

    ArrayList<SponserModel> sponserListAdepter;
    SponserModel sponserModel;

    SponserAdapter adapter;
    SponserAdapterGrid adaptergrid;
    ListView listview;
    GridView gridView;

    HashMap<String, String> map;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.org_details);


        // Extras are absent only when the Intent carries none; in that case esp_id keeps whatever
        // value it already had.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            esp_id = extras.getString("u_id");
        }

        System.out.println("userid sponsersDetailsActivity>>>" + esp_id);

        // This check only warns the user and does not stop onCreate, because every value shown
        // below comes from the Intent and not from the network.
        if (!Utils.isOnline(getApplicationContext())) {
            Utils.showNoInternetMessage(getApplicationContext());
        }

        textView = (TextView) findViewById(R.id.textView);
        txt_designationdddd = (TextView) findViewById(R.id.txt_designationdddd);
        textAboutSponserss = (TextView) findViewById(R.id.textAboutSponserss);
        textAboutSponsersddd = (TextView) findViewById(R.id.textAboutSponsersddd);

        Intent intent = getIntent();



        // getStringExtra returns null for any missing key, and setText(null) leaves the matching
        // TextView blank rather than failing.
        c_designation = intent.getStringExtra("c_designation");
        System.out.println("-->");
        espcompanyname = intent.getStringExtra("companyname");
        textView.setText(espcompanyname);



        // The company name is shown twice, in the title view and in the about-section heading.
        textAboutSponserss.setText(espcompanyname);



        System.out.println(">>>>>>sesp_companyname" + esp_companyname);
        espemail = intent.getStringExtra("mail");
        System.out.println(">>>>>>esp_email" + esp_email);

        espphone = intent.getStringExtra("phone");
        System.out.println(">>>>>>sesp_phone" + esp_phone);

        espprofiledescrption = intent.getStringExtra("desc");
        System.out.println(">>>>>>sesp_profiledescrption" + esp_profiledescrption);


        strlogo = intent.getStringExtra("imglogo");
        System.out.println(">>>>>>sesp_logo" + strlogo);

        strlogoheart = intent.getStringExtra("imglogoheart");
        System.out.println(">>>>>>sespf_fileurl" + strlogoheart);

        strvideoview = intent.getStringExtra("videoview");
        System.out.println(">>>>>>sespf_video_url" + strvideoview);

        id = intent.getStringExtra("id");
        System.out.println(">>>>>>id" + id);


        tvmail = (TextView) findViewById(R.id.textMail);
        tvphone = (TextView) findViewById(R.id.textPhone);
        tvdesc = (TextView) findViewById(R.id.textDesc);
        imglogo = (ImageView) findViewById(R.id.imgSponserImage);
        imgthumbnail = (ImageView) findViewById(R.id.imgthumbnail);

        youtube_relativelayout=(RelativeLayout)findViewById(R.id.youtube_relativelay);
        imgback=(ImageView)findViewById(R.id.imageback);
        txt_designationdddd.setText(c_designation);
        System.out.println("--->" + c_designation);



        tvmail.setText(espemail);
        tvphone.setText(espphone);
        tvdesc.setText(espprofiledescrption);

        // A URL needs at least two characters to be loaded, so null, an empty string or a single
        // character all fall back to the usertest drawable. fit() makes Picasso wait until imglogo
        // has been measured, and no_avatar is shown while the download is in progress.
        if (strlogo != null && strlogo.length() > 1) {
            Picasso.with(getApplicationContext()).load(strlogo.toString().trim()).fit().placeholder(R.drawable.no_avatar).transform(new RoundedTransformation(100, 0)).into(imglogo);
        } else {
            imglogo.setImageResource(R.drawable.usertest);
        }

        // These lists and views are only created here; nothing in onCreate fills them or attaches
        // an adapter to them.
        listview = (ListView) findViewById(R.id.listview);
        datalist = new ArrayList<HashMap<String, String>>();
        sponserListAdepter = new ArrayList<SponserModel>();


        gridView = (GridView) findViewById(R.id.gridview);


            // The click starts a new OrganizationTeam_Activity and does not call finish, so this
            // screen stays underneath it on the back stack.
            imgback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), OrganizationTeam_Activity.class);
                    startActivity(intent);
                }
            });






        btnmail = (Button) findViewById(R.id.btnMail);
        // The button text is drawn with glyphs from the bundled font-awesome asset, so the label
        // set in the layout shows as an icon. The same font is loaded from assets again for the
        // phone button.
        btnmail.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/fontawesome-webfont.ttf"));
        btnmail.setTextColor(Color.parseColor("#00B099"));

        btnphone = (Button) findViewById(R.id.btnPhone);
        btnphone.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/fontawesome-webfont.ttf"));
        btnphone.setTextColor(Color.parseColor("#00B099"));

    }
}
