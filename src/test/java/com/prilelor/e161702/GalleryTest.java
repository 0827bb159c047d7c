/*
 * Drives the media gallery screens through Robolectric against a ReplacementServer that is started
 * anew before each test, and uses its data object both as the expected seed and as something a
 * test may overwrite. openGallery reaches the gallery from the dashboard, and openGroup waits for
 * a group's tile and opens it. names and tile read the grid's laid-out children, and colour waits
 * for the loaded picture before sampling one pixel. Pictures are told apart only by the colour of
 * their top-left pixel.
 */
package com.prilelor.e161702;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import replacement.Driver;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Opaque ARGB ints, in the form Bitmap.getPixel returns, so a match needs full alpha as well
     * as the right colour.
     */
    private static final int RED = 0xffd32f2f, BLUE = 0xff1976d2, YELLOW = 0xfffbc02d;

    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
    }

    private MediaGalleryActivity openGallery() throws Exception {
        DashBoardActivity dashboard = Driver.launch(DashBoardActivity.class);
        Driver.click(dashboard, "Media gallery");
        return Driver.follow();
    }

    private MediaGalleryActivity_Details openGroup(String date) throws Exception {
        MediaGalleryActivity gallery = openGallery();
        // The tile can only be clicked by its text once the grid has loaded and shows that group's
        // key.
        Driver.until(() -> names(gallery).contains(date));
        Driver.click(gallery, date);
        return Driver.follow();
    }

    /** The names that the screen's tiles show. */
    private static List<String> names(Activity screen) {
        GridView grid = (GridView) Driver.view(screen, "gridview");
        List<String> names = new ArrayList<>();
        // Only the grid's child views are read, so this gives the tiles that are laid out, not
        // every adapter item.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.text_eg_name)).getText().toString());
        }
        return names;
    }

    private static View tile(Activity screen, String name, int id) {
        GridView grid = (GridView) Driver.view(screen, "gridview");
        Driver.until(() -> names(screen).contains(name));
        // names is called again after the wait because the children may have changed; its index
        // equals the child index because both come from the same getChildAt walk.
        return grid.getChildAt(names(screen).indexOf(name)).findViewById(id);
    }

    /** The colour of the picture that Picasso has put in the view, once it is there. */
    private static int colour(View view) {
        ImageView image = (ImageView) view;
        // The wait skips any placeholder: the check passes only once Picasso's own drawable is
        // set, and the cast below relies on that drawable being a BitmapDrawable.
        Driver.until(() -> image.getDrawable() != null
                && image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private List<String> seeded(String date, String field) throws Exception {
        // Reads the group in the server's array order, so assertions compare against exactly what
        // was served.
        JSONArray group = server.data.getJSONObject("gallery").getJSONArray(date);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < group.length(); i++) {
            values.add(group.getJSONObject(i).getString(field));
        }
        return values;
    }

    @Test
    public void galleryShowsATilePerGroupWithItsFirstPicture() throws Exception {
        MediaGalleryActivity gallery = openGallery();
        List<String> groups = new ArrayList<>();
        // Each key of the gallery object is one group; equal counts plus containsAll mean every
        // group has exactly one tile, with none missing or extra.
        for (Iterator<String> keys = server.data.getJSONObject("gallery").keys(); keys.hasNext();) {
            groups.add(keys.next());
        }
        Driver.until(() -> names(gallery).size() == groups.size());
        assertTrue(names(gallery).containsAll(groups));
        assertEquals(RED, colour(tile(gallery, "2015-11-20", R.id.mga_imageview)));
        assertEquals(YELLOW, colour(tile(gallery, "2015-11-21", R.id.mga_imageview)));
    }

    @Test
    public void aTileOpensExactlyItsGroup() throws Exception {
        MediaGalleryActivity_Details group = openGroup("2015-11-20");
        Driver.until(() -> !names(group).isEmpty());
        // The whole list must match in order, so an item from another group or a reordering fails.
        assertEquals(seeded("2015-11-20", "eg_name"), names(group));
    }

    @Test
    public void eachTileChosenThroughTheGridOpensItsOwnGroup() throws Exception {
        for (String date : new String[] {"2015-11-20", "2015-11-21"}) {
            MediaGalleryActivity gallery = openGallery();
            Driver.until(() -> names(gallery).contains(date));
            GridView grid = (GridView) Driver.view(gallery, "gridview");
            int at = names(gallery).indexOf(date);
            // Goes through the AdapterView item listener rather than the tile's text, passing the
            // tile index as both position and id.
            grid.performItemClick(grid.getChildAt(at), at, at);
            assertEquals(date, Driver.follow().getIntent().getStringExtra("date"));
        }
    }

    @Test
    public void aPictureOpensFullScreenAndNextShowsTheNextPicture() throws Exception {
        MediaGalleryActivity_Details group = openGroup("2015-11-20");
        tile(group, "Opening keynote", R.id.mga_imageview).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertEquals(RED, colour(full.findViewById(R.id.full_image_iv)));
        full.findViewById(R.id.imgnext).performClick();
        assertEquals(BLUE, colour(full.findViewById(R.id.full_image_iv)));
        full.findViewById(R.id.imgprev).performClick();
        assertEquals(RED, colour(full.findViewById(R.id.full_image_iv)));
    }

    @Test
    public void aVideosPlayButtonStartsThePlayerWithItsLink() throws Exception {
        MediaGalleryActivity_Details group = openGroup("2015-11-20");
        assertEquals(View.INVISIBLE, tile(group, "Opening keynote", R.id.imgplay).getVisibility());
        tile(group, "Welcome address", R.id.imgplay).performClick();
        VideoPlayActivity player = Driver.follow();
        // The link must be the eg_url of the group's third item, index 2 in the seeded order.
        assertEquals(seeded("2015-11-20", "eg_url").get(2), player.getIntent().getStringExtra("link"));
    }

    @Test
    public void anEmptyGallerySaysSo() throws Exception {
        server.data.put("gallery", new JSONObject());
        MediaGalleryActivity gallery = openGallery();
        // An empty gallery object must bring up the no-data text and leave the grid without
        // children.
        Driver.until(() -> Driver.view(gallery, "txtnodata").isShown());
        assertEquals(0, names(gallery).size());
    }
}
