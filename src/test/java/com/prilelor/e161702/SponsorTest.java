/*
 * Robolectric tests of the sponsor list and sponsor details, opened from the dashboard against a
 * ReplacementServer; a test can change the seeded sponsors in server.data before the screen loads
 * them. The sponsors helper waits until the list's adapter is set, or until the no-data text is
 * filled, and the details helper opens a sponsor by its name and waits for the product grid. The
 * checks read the shown text, a recycled row's logo, the grid adapter's item maps, the Facebook
 * link's span and the player activities the video buttons start.
 */
package com.prilelor.e161702;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.Driver;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SponsorTest {

    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
        // A session for user 2 with the OTP flag set, written before any screen is launched.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
                .putString("u_id", "2").putString("isOtp", "true").commit();
    }

    /** The sponsors, opened from the dashboard, once they are loaded. */
    private SponserActivity sponsors() throws Exception {
        Driver.click(Driver.launch(DashBoardActivity.class), "Sponsors");
        SponserActivity list = Driver.follow();
        ListView rows = (ListView) Driver.view(list, "listview");
        TextView none = (TextView) Driver.view(list, "txtnodata");
        // Waiting for either condition covers the empty case: with no sponsors the adapter may
        // never be set, but the no-data text is filled.
        Driver.until(() -> rows.getAdapter() != null || none.length() > 0);
        return list;
    }

    private SponsorsDetailsActivity details(String company) throws Exception {
        // The row is clicked by the company name it shows.
        Driver.click(sponsors(), company);
        SponsorsDetailsActivity details = Driver.follow();
        GridView grid = (GridView) Driver.view(details, "gd_sbdata");
        // The grid gets its adapter only when the sponsor's products have loaded.
        Driver.until(() -> grid.getAdapter() != null);
        return details;
    }

    @Test
    public void theListShowsTheSeededSponsors() throws Exception {
        String shown = Driver.show(sponsors());
        // The newline after each name limits the match to a text that ends right there.
        assertTrue(shown, shown.contains("Lotus Derma Labs\n") && shown.contains("Harbor Surgical Gloves\n"));
    }

    @Test
    public void aRowReusedForASponsorWithoutLogoDropsTheEarlierLogo() throws Exception {
        // Blanking the logo before the list loads gives the second row no picture.
        server.data.getJSONArray("sponsors").getJSONObject(1).put("esp_logo", "");
        ListView rows = (ListView) Driver.view(sponsors(), "listview");
        ImageView logo = (ImageView) rows.getChildAt(0).findViewById(R.id.sfa_imgspeaker);
        // Waits until Picasso has put its own drawable into row 0, so the row holds a loaded logo
        // before it is reused.
        Driver.until(() -> logo.getDrawable() != null
                && logo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        // Passing row 0's view as convertView binds position 1 into it, as scrolling would; the
        // earlier logo must give way to the noimage placeholder.
        rows.getAdapter().getView(1, rows.getChildAt(0), rows);
        assertEquals(R.drawable.noimage, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutSponsorsTheListSaysSo() throws Exception {
        // An empty sponsors array on the server leads to the no-data message.
        server.data.put("sponsors", new JSONArray());
        assertTrue(Driver.show(sponsors()).contains("No Sponsors available"));
    }

    @Test
    public void detailsShowMailPhoneAndExactlyTheSponsorsProducts() throws Exception {
        SponsorsDetailsActivity details = details("Lotus Derma Labs");
        String shown = Driver.show(details);
        assertTrue(shown, shown.contains("contact@lotusderma.example\n") && shown.contains("02041234567\n"));
        Adapter grid = ((GridView) Driver.view(details, "gd_sbdata")).getAdapter();
        List<Object> files = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            // Each grid item is a Map; comparing the whole list, in order, fails on a product of
            // another sponsor as well as on a duplicate.
            files.add(((Map<?, ?>) grid.getItem(i)).get("espf_fileurl"));
        }
        assertEquals(Arrays.asList("http://events.example/files/product1.png",
                "http://events.example/files/product2.png"), files);
    }

    @Test
    public void theFacebookLinkLeadsToTheSponsorsPage() throws Exception {
        TextView link = (TextView) Driver.view(details("Lotus Derma Labs"), "facebook_tv");
        // The link text must be Spanned with a URLSpan; the first span's URL is the sponsor's
        // page.
        URLSpan[] urls = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals("https://www.facebook.com/lotusdermalabs", urls[0].getURL());
    }

    @Test
    public void aSponsorWithoutAVideoStillOpens() throws Exception {
        // With an empty video URL for the second sponsor, its details must still load and show its
        // mail.
        server.data.getJSONArray("sponsors").getJSONObject(1).put("esp_video_url", "");
        assertTrue(Driver.show(details("Harbor Surgical Gloves")).contains("sales@harborgloves.example\n"));
    }

    @Test
    public void playButtonOpensTheSponsorsYouTubeVideo() throws Exception {
        Driver.click(details("Harbor Surgical Gloves"), "imgplay");
        YouTube_Play_Activity player = Driver.follow();
        // The intent carries only the video id; the player itself builds the embed URL, read from
        // its webView field.
        assertEquals("harborDemo2", player.getIntent().getStringExtra("link"));
        assertEquals("https://www.youtube.com/embed/harborDemo2", shadowOf(player.webView).getLastLoadedUrl());
    }

    @Test
    public void eachVideoButtonPlaysTheSponsorsVideo() throws Exception {
        SponsorsDetailsActivity details = details("Harbor Surgical Gloves");
        // All three views must start VideoPlayActivity with the same watch URL; the button name is
        // the assertion message, so a failure names the view.
        for (String button : new String[] {"youtube_relativelay", "imgthumbnail", "btnYoutubePlay"}) {
            Driver.click(details, button);
            VideoPlayActivity player = Driver.follow();
            VideoView video = (VideoView) Driver.view(player, "videoview");
            assertEquals(button, "https://www.youtube.com/watch?v=harborDemo2", shadowOf(video).getVideoURIString());
        }
    }
}
