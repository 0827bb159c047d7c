/*
 * Robolectric tests of the organising committee and document screens, served by ReplacementServer
 * with user 2 stored in the session preferences. The open helper goes from the dashboard to a list
 * screen and waits until its list has rows or an empty view. Tests then check the texts shown, the
 * details opened from a row, a download with its progress dialog and saved file, a failed
 * download, and the share intent.
 */
package com.prilelor.e161702;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import replacement.Driver;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class CommitteeTest {

    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit().putString("u_id", "2").commit();
    }

    /** Opens the dashboard's entry and waits for its list to be filled. */
    private <T extends Activity> T open(String entry) throws Exception {
        DashBoardActivity dashboard = Driver.launch(DashBoardActivity.class);
        Driver.click(dashboard, entry);
        T screen = Driver.follow();
        ListView list = (ListView) Driver.view(screen, "listview");
        // Either condition ends the wait, so a filled list and an empty one both pass through this
        // helper.
        Driver.until(() -> list.getEmptyView() != null || list.getChildCount() > 0);
        return screen;
    }

    @Test
    public void committeeMembersOpenTheirDetailsFromTheRowOrTheArrow() throws Exception {
        OrganizationTeam_Activity list = open("Organising committee");
        String shown = Driver.show(list);
        // The "\n" joins check that a name and its role are shown as consecutive lines of one row.
        assertTrue(shown, shown.contains("Meera Iyer\nChairperson\n") && shown.contains("Tom Mensah\nScientific secretary\n"));
        Driver.click(list, "Tom Mensah");
        String details = Driver.show(Driver.follow());
        assertTrue(details, details.contains("Scientific secretary\n") && details.contains("tom.mensah@example.com\n")
                && details.contains("Plans the sessions and speakers.\n"));
        // The arrow that is clicked opens the chairperson's details, those of the first row.
        Driver.click(list, "btnarraow");
        details = Driver.show(Driver.follow());
        assertTrue(details, details.contains("Chairperson\n") && details.contains("meera.iyer@example.com\n"));
    }

    @Test
    public void anEmptyCommitteeSaysSo() throws Exception {
        // An empty committee array makes the screen show its empty message.
        server.data.put("committee", new JSONArray());
        OrganizationTeam_Activity list = open("Organising committee");
        assertTrue(Driver.show(list).contains("No organizing committee available"));
    }

    @Test
    public void aDocumentDownloadsTheServedFileWithItsProgress() throws Exception {
        Document_Sharing_Activity list = open("Documents");
        String shown = Driver.show(list);
        assertTrue(shown, shown.contains("Event programme\n") && shown.contains("Venue map\n"));
        Driver.click(list, "Venue map");
        Document_Sharing_details details = Driver.follow();
        assertTrue(Driver.show(details).contains("Venue map\nHalls, stalls and exits.\n"));
        Driver.click(details, "Download");
        // The dialog shown after Download is taken as the progress dialog; the test waits for it
        // to close and expects it to have reached 100.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        Driver.until(() -> !progress.isShowing());
        assertEquals(100, progress.getProgress());
        // The file is saved as my_downloads/WhitePaper.pdf, not under the document's title or url.
        // It must match the served venue-map.pdf byte for byte.
        File saved = new File(Environment.getExternalStorageDirectory(), "my_downloads/WhitePaper.pdf");
        assertArrayEquals(Files.readAllBytes(new File(ReplacementServer.DIR, "files/venue-map.pdf").toPath()),
                Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aDocumentThatCannotBeFetchedSaysTheDownloadFailed() throws Exception {
        // Points the second document, Venue map, at a url that is expected to fail.
        server.data.getJSONArray("documents").getJSONObject(1).put("d_url", "http://events.example/files/gone.pdf");
        Driver.click(open("Documents"), "Venue map");
        Document_Sharing_details details = Driver.follow();
        Driver.click(details, "Download");
        // Waits for the dialog to close before reading the toast.
        Driver.until(() -> Driver.dialog(details) == null);
        assertEquals("Download failed", Driver.toast());
    }

    @Test
    public void aDocumentIsSharedWithItsTitleAndLink() throws Exception {
        Document_Sharing_Activity list = open("Documents");
        Driver.click(list, "Event programme");
        Document_Sharing_details details = Driver.follow();
        Driver.click(details, "imgshare");
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The share text puts the title and the file's url after fixed labels, on two lines.
        assertEquals("Title Name:Event programme\nFile Url:http://events.example/files/programme.pdf",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
