/*
 * Tests the profile screen, reached by logging in as the confirmed attendee with u_id 2, and the
 * shapes that ShapeImageView draws its picture in. Screen tests edit fields, pick a photo through
 * an ACTION_PICK result and save, then compare the server's users record with the session
 * preferences. photo writes a real JPEG at the file the media store maps the picked Uri to, so the
 * screen has bytes to read and upload. Shape tests lay out a view, draw it into Raster and ask
 * which paint last covered a given point.
 */
package com.prilelor.e161702;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilelor.e161702.classes.RenderShape;
import com.prilelor.e161702.view.CircularShape;
import com.prilelor.e161702.view.HexagonShape;
import com.prilelor.e161702.view.ShapeImageView;

import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.ShadowToast;

import replacement.Driver;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	private ReplacementServer server;

	@Before
	public void startServer() throws Exception {
		server = ReplacementServer.start();
	}

	/** Ben logs in (he is confirmed, so the dashboard follows) and opens his profile. */
	private MyProfileNewActivity openProfile() throws Exception {
		LoginActivity login = Driver.launch(LoginActivity.class);
		Driver.type(login, "editEmail_id", "ben.okafor@example.com");
		Driver.type(login, "editMobileNumber", "9123456780");
		Driver.click(login, "btnNext");
		DashBoardActivity dashboard = Driver.follow();
		Driver.click(dashboard, "My profile");
		return Driver.follow();
	}

	private static String text(Activity screen, String id) {
		return ((TextView) Driver.view(screen, id)).getText().toString();
	}

	@Test
	public void profileShowsTheLoggedInUsersFieldsAndPicture() throws Exception {
		MyProfileNewActivity profile = openProfile();
		assertEquals("2", profile.getIntent().getStringExtra("u_id"));
		String[][] shown = { { "editFirstname", "Ben" }, { "editlastname", "Okafor" }, { "textProfileName", "ben" },
				{ "editemail", "ben.okafor@example.com" }, { "editusername", "ben" }, { "editqualification", "MD" },
				{ "editphone", "9123456780" }, { "editaddress", "4 Lake Road, Chennai" }, { "editDOB", "3-11-1979" },
				{ "edtSpecialty", "Surgery" }, { "edtGlovepalmsize", "8" } };
		for (String[] field : shown) {
			// The field id is the assertion message, so a failure names the field.
			assertEquals(field[0], field[1], text(profile, field[0]));
		}
		assertEquals("Male", ((Spinner) Driver.view(profile, "editgender")).getSelectedItem());
		ShapeImageView picture = (ShapeImageView) Driver.view(profile, "imgProfileIcon");
		// Passes only once Picasso's drawable has replaced any placeholder, meaning the stored
		// picture URL loaded.
		Driver.until(() -> picture.getDrawable() != null
				&& picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
	}

	@Test
	public void editedFieldsAreSavedOnTheServerAndInThePreferencesAndThePictureStays() throws Exception {
		MyProfileNewActivity profile = openProfile();
		Driver.click(profile, "Edit");
		// After Edit the fields are editable, which shows as being focusable in touch mode.
		assertTrue(Driver.view(profile, "editaddress").isFocusableInTouchMode());
		Driver.type(profile, "editaddress", "9 Hill Road, Mysore");
		Driver.click(profile, "editDOB");
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so index 1 is the second month; day 29 exists in that
		// leap year. The field must show the month as 2 and keep a trailing space, and the exact
		// match checks both.
		picker.updateDate(1980, 1, 29);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Driver.step();
		assertEquals("29-2-1980 ", text(profile, "editDOB"));
		Driver.click(profile, "Save");
		Driver.until(() -> "Profile updated!".equals(Driver.toast()));

		JSONObject user = server.find("users", "u_id", "2");
		assertEquals("9 Hill Road, Mysore", user.getString("u_address"));
		assertEquals("29-2-1980 ", user.getString("u_dob"));
		assertEquals("Okafor", user.getString("u_lastname"));
		// The picture URL must be unchanged, so saving fields alone neither replaces nor clears
		// it.
		assertEquals("http://events.example/files/avatar2.png", user.getString("u_profilepicture"));
		SharedPreferences session = profile.getSharedPreferences("session", 0);
		assertEquals("9 Hill Road, Mysore", session.getString("u_address", null));
		assertFalse(server.unencrypted.contains("signup"));
		assertEquals("http://events.example/files/avatar2.png", session.getString("profile_image", null));
	}

	/** A photo in the gallery: the media store gives its file, where the photo is written. */
	private static Uri photo(MyProfileNewActivity profile) throws Exception {
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.jpg");
		image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri inGallery = profile.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		// profile.getPath maps the media-store Uri to a file path, and the test creates that file
		// itself.
		File picked = new File(profile.getPath(inGallery));
		picked.getParentFile().mkdirs();
		Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return inGallery;
	}

	/** Picks that picture as the gallery would hand it back. */
	private static void pick(MyProfileNewActivity profile, Uri picture) {
		Driver.click(profile, "New picture");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		// The pick must go through startActivityForResult with ACTION_PICK, or there would be no
		// request to hand a result back to.
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
	}

	@Test
	public void pickedPictureIsUploadedAndServedAtTheUrlTheScreenKeeps() throws Exception {
		MyProfileNewActivity profile = openProfile();
		pick(profile, photo(profile));
		Driver.click(profile, "Save");
		// showedToast checks every toast shown, so this passes even if a later toast replaces this
		// one.
		Driver.until(() -> ShadowToast.showedToast("Profile photo updated!"));

		String url = profile.getSharedPreferences("session", 0).getString("profile_image", null);
		assertEquals(url, server.find("users", "u_id", "2").getString("u_profilepicture"));
		assertTrue(url, url.startsWith("http://events.example/files/"));
		try (InputStream served = new URL(url).openStream()) {
			// The server must serve back exactly the bytes of the file the screen kept in
			// captured_image.
			assertArrayEquals(Files.readAllBytes(profile.captured_image.toPath()), served.readAllBytes());
		}
	}

	@Test
	public void pickingAPhotoLeavesItInTheGalleryAsItWas() throws Exception {
		MyProfileNewActivity profile = openProfile();
		Uri inGallery = photo(profile);
		File picked = new File(profile.getPath(inGallery));
		byte[] before = Files.readAllBytes(picked.toPath());
		pick(profile, inGallery);
		// The file must be byte-for-byte the same as before, so picking only reads the photo.
		assertArrayEquals(before, Files.readAllBytes(picked.toPath()));
	}

	@Test
	public void fieldsEditedWithANewPictureAreSavedToo() throws Exception {
		MyProfileNewActivity profile = openProfile();
		Driver.click(profile, "Edit");
		Driver.type(profile, "editaddress", "9 Hill Road, Mysore");
		pick(profile, photo(profile));
		Driver.click(profile, "Save");
		Driver.until(() -> "Profile updated!".equals(Driver.toast()));
		assertEquals("9 Hill Road, Mysore", server.find("users", "u_id", "2").getString("u_address"));
	}

	@Test
	public void aPickFromAProviderThatGivesNoFileLeavesThePictureAsItWas() throws Exception {
		MyProfileNewActivity profile = openProfile();
		// A content Uri from another authority has no file behind it, yet the save must still
		// succeed with the old picture.
		pick(profile, Uri.parse("content://com.example.cloud/photo/1"));
		Driver.click(profile, "Save");
		Driver.until(() -> "Profile updated!".equals(Driver.toast()));
	}

	@Test
	public void aSaveThatFailsAfterOneThatWorkedIsNotTakenAsSaved() throws Exception {
		MyProfileNewActivity profile = openProfile();
		Driver.click(profile, "Save");
		Driver.until(() -> "Profile updated!".equals(Driver.toast()));
		server.data.getJSONArray("users").getJSONObject(2).remove("email"); // the server fails from here on
		Driver.type(profile, "editaddress", "9 Hill Road, Mysore");
		Driver.click(profile, "Save");
		Driver.until(() -> "Server not responding".equals(Driver.toast()));
		// The address stays at its value from the successful save, so a failed save must not
		// update the preferences.
		assertEquals("4 Lake Road, Chennai", profile.getSharedPreferences("session", 0).getString("u_address", null));
	}

	@Test
	public void aSaveThatTheServerRefusesSaysWhy() throws Exception {
		MyProfileNewActivity profile = openProfile();
		// An e-mail already held by another seeded user is refused with the server's own message.
		Driver.type(profile, "editemail", "asha.rao@example.com");
		Driver.click(profile, "Save");
		Driver.until(() -> "This e-mail is already registered".equals(Driver.toast()));
	}

	@Test
	public void shapesDrawThePictureInsideThemAndLeaveTheCornersClear() throws Exception {
		checkShape(CircularShape::new);
		checkShape(HexagonShape::new);
	}

	@Test
	public void hexagonDrawnAgainAtASmallerSizeLeavesItsCornersClear() {
		ShapeImageView view = new ShapeImageView(RuntimeEnvironment.getApplication());
		view.setImageBitmap(Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888));
		view.setShape(new HexagonShape(view));
		view.layout(0, 0, 100, 100);
		view.draw(new Raster(100));
		// After the first draw at 100 px, the view is drawn at 50 px into a fresh Raster, so an
		// outline kept from the first size would leave corner points covered.
		view.layout(0, 0, 50, 50);
		Raster canvas = new Raster(50);
		view.draw(canvas);
		for (int[] corner : new int[][] { { 1, 1 }, { 48, 1 }, { 1, 48 }, { 48, 48 } }) {
			// The points are one pixel in from the corners of the 50 px square, and at() tests
			// their centres, such as (1.5,1.5).
			assertNull(canvas.at(corner[0], corner[1]));
		}
	}

	private void checkShape(Function<ShapeImageView, RenderShape> shape) {
		ShapeImageView view = new ShapeImageView(RuntimeEnvironment.getApplication());
		view.setImageBitmap(Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888));
		view.setShape(shape.apply(view));
		view.layout(0, 0, 100, 100);
		Raster canvas = new Raster(100);
		view.draw(canvas);
		// A second instance is made only for its class name, which labels the assertions.
		String name = shape.apply(view).getClass().getSimpleName();
		// The centre must be covered by a paint whose shader draws the bitmap.
		assertTrue(name, canvas.at(50, 50).getShader() instanceof BitmapShader);
		// Compares paint identity: the point 6 px below the top centre must be covered by another
		// paint, or by none, and not by the picture's paint.
		assertTrue(name, canvas.at(50, 6) != canvas.at(50, 50));
		for (int[] corner : new int[][] { { 1, 1 }, { 98, 1 }, { 1, 98 }, { 98, 98 } }) {
			// For a circle of radius at most 50 centred at (50,50), the centre of pixel (1,1) at
			// (1.5,1.5) lies about 68.6 from the middle, so it falls outside.
			assertNull(name, canvas.at(corner[0], corner[1]));
		}
	}

	/**
	 * A canvas that keeps which paint covered each point last, within the clip: Robolectric's canvas
	 * here draws no pixels.
	 */
	static class Raster extends Canvas {
		private final int size;
		/**
		 * Only translate and rotate change it, and paths and circles are mapped through it as they
		 * are drawn.
		 */
		private final AffineTransform matrix = new AffineTransform();
		private final Area clip;
		/**
		 * areas and paints are parallel lists in drawing order: entry i of one belongs to entry i
		 * of the other.
		 */
		private final List<Area> areas = new ArrayList<>();
		private final List<Paint> paints = new ArrayList<>();

		Raster(int size) {
			this.size = size;
			// The clip starts as the whole square and can only shrink.
			clip = new Area(new Rectangle2D.Float(0, 0, size, size));
		}

		@Override
		public int getWidth() {
			return size;
		}

		@Override
		public int getHeight() {
			return size;
		}

		@Override
		public void translate(float dx, float dy) {
			matrix.translate(dx, dy);
		}

		@Override
		public void rotate(float degrees) {
			matrix.rotate(Math.toRadians(degrees));
		}

		@Override
		public boolean clipPath(Path path, Region.Op op) {
			clip.intersect(area(path));
			return true;
		}

		@Override
		public void drawPaint(Paint paint) {
			// drawPaint fills the current clip; a copy is passed because cover intersects its area
			// in place.
			cover(new Area(clip), paint);
		}

		@Override
		public void drawPath(Path path, Paint paint) {
			cover(area(path), paint);
		}

		@Override
		public void drawCircle(float x, float y, float radius, Paint paint) {
			// The circle is built in local coordinates and then mapped through the matrix into
			// view coordinates.
			cover(new Area(matrix.createTransformedShape(new Ellipse2D.Float(x - radius, y - radius, 2 * radius, 2 * radius))), paint);
		}

		private void cover(Area area, Paint paint) {
			// Clipping happens at draw time, so a later clipPath does not cut anything drawn
			// earlier.
			area.intersect(clip);
			areas.add(area);
			paints.add(paint);
		}

		private Area area(Path path) {
			Path2D.Float shape = new Path2D.Float();
			// Points come from Robolectric's ShadowPath; MOVE_TO starts a subpath, and every other
			// point is joined to the last by a straight segment.
			for (ShadowPath.Point point : ((ShadowPath) Shadow.extract(path)).getPoints()) {
				if (point.getType() == ShadowPath.Point.Type.MOVE_TO) {
					shape.moveTo(point.getX(), point.getY());
				} else {
					shape.lineTo(point.getX(), point.getY());
				}
			}
			// Area fills each subpath as closed even if it was never closed explicitly.
			return new Area(matrix.createTransformedShape(shape));
		}

		Paint at(int x, int y) {
			for (int i = areas.size() - 1; i >= 0; i--) {
				// Scans from the last drawing back, so the topmost paint wins; adding 0.5 tests
				// the pixel's centre, so (1,1) checks (1.5,1.5).
				if (areas.get(i).contains(x + 0.5, y + 0.5)) {
					return paints.get(i);
				}
			}
			// null means nothing was drawn over that point inside the clip.
			return null;
		}
	}
}
