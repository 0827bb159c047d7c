/*
 * Robolectric tests of the event details screen and the screens it opens, using the event data
 * ReplacementServer serves. They cover the dates, address and phone shown, the map's marker and
 * camera, the calendar intent and the banner request. details() stores attendee ben as logged in,
 * goes through the dashboard and waits until the event's name is shown. Tests may edit server.data
 * afterwards to change what the next screen is served.
 */
package com.prilelor.e161702;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.prilelor.e161702.map.MapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.Driver;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest {

    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
    }

    /** Opens the details from the dashboard of the logged-in attendee ben (u_id 2). */
    private DetailsEventActivity details() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
                .putString("u_id", "2").putString("isLoggedin", "true").putString("isOtp", "true").commit();
        DashBoardActivity dashboard = Driver.launch(DashBoardActivity.class);
        Driver.click(dashboard, "Event details");
        DetailsEventActivity details = Driver.follow();
        Driver.until(() -> Driver.show(details).contains("Hand Care Summit 2015"));
        return details;
    }

    @Test
    public void detailsShowTheSeededEvent() throws Exception {
        String shown = Driver.show(details());
        // Dates are shown as day-month-year.
        assertTrue(shown, shown.contains("20-11-2015") && shown.contains("22-11-2015"));
        assertTrue(shown, shown.contains("Convention Centre, 1 Senapati Bapat Road, Pune"));
        assertTrue(shown, shown.contains("02025501234"));
    }

    @Test
    public void mapPutsOneMarkerAtTheEventWithTheCameraOnIt() throws Exception {
        Driver.click(details(), "btnMapdashboard");
        MapActivity screen = Driver.follow();
        GoogleMap map = ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMap();
        // Waits for the first marker, then expects exactly one.
        Driver.until(() -> !map.getMarkers().isEmpty());
        assertEquals(1, map.getMarkers().size());
        LatLng marker = map.getMarkers().get(0).getPosition();
        // Compared within 1e-9, so the coordinates must come through unrounded.
        assertEquals(18.5314, marker.latitude, 1e-9);
        assertEquals(73.8296, marker.longitude, 1e-9);
        // The camera must target the marker's own position.
        assertEquals(marker, map.getCameraTarget());
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
    }

    @Test
    public void mapOfAnEventWithoutCoordinatesMarksNothing() throws Exception {
        DetailsEventActivity details = details();
        // The latitude is removed only after the details are shown; the map screen must then warn
        // and mark nothing.
        server.data.getJSONObject("event").remove("e_lat");
        Driver.click(details, "btnMapdashboard");
        MapActivity screen = Driver.follow();
        Driver.until(() -> "Please Update Your Map Or Google Play Service".equals(Driver.toast()));
        GoogleMap map = ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMap();
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void calendarButtonPassesTheEventsStartAndEndAsMillis() throws Exception {
        Driver.click(details(), "btncla");
        Intent insert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Both extras are read as longs with 0 as the default, so an extra that is missing or
        // stored with another type fails the check.
        assertEquals(1447993800000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(1448191800000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void bannerRequestIsThankedOnceThenToldItWasAlreadySent() throws Exception {
        DetailsEventActivity details = details();
        Driver.click(details, "imgbanners");
        // String.valueOf turns a missing toast into "null", so the wait does not throw before any
        // toast is shown.
        Driver.until(() -> String.valueOf(Driver.toast()).startsWith("Thanks for requesting"));
        Driver.click(details, "imgbanners");
        // The second click must be told the request already exists instead of being thanked again.
        Driver.until(() -> "You have already submitted request.".equals(Driver.toast()));
    }

    @Test
    public void aFailedBannerRequestIsNotThanked() throws Exception {
        DetailsEventActivity details = details();
        // Without requests the server fails the banner request; once the dialog closes, no toast
        // may have been shown.
        server.data.remove("requests");
        Driver.click(details, "imgbanners");
        Driver.until(() -> Driver.dialog(details) == null);
        assertNull(Driver.toast());
    }
}
