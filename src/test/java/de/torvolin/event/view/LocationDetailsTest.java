/*
 * Drives the location details screen through Robolectric. Each test loads the event data, opens a
 * location list by room or object ids from a bare host activity, and clicks the first row. It then
 * checks the details screen that follows. The tests cover three cases: the address texts and the
 * sessions from now on for a room; a location without a room, whose room name stays empty after a
 * second details screen has shown one; and the error dialog when the route button finds no maps
 * app. Every test calls loadEventData first, because the lists and texts are read from that data.
 */
package de.torvolin.event.view;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import de.torvolin.event.EventTestCase;
import de.torvolin.event.view.activities.EventSessionListActivity;
import de.torvolin.event.view.activities.LocationDetailsActivity;
import de.torvolin.event.view.activities.LocationListActivity;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LocationDetailsTest extends EventTestCase {

	@Test
	public void roomDetailsListTheSessionsFromNow() {
		loadEventData();
		// A plain Activity, built and set up by Robolectric, serves only as the caller that starts
		// the list screen.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		LocationListActivity.startActivityWithRoomIds(from, Arrays.asList("203"));
		LocationListActivity rooms = startedActivity(from, LocationListActivity.class);
		ListView list = rooms.getListView();
		// Only room 203 was asked for, so the list must hold exactly one row.
		assertEquals(1, list.getCount());
		// The row's view is built through the adapter, so the click passes a real row view as a
		// tap on the list would.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		LocationDetailsActivity details = startedActivity(rooms, LocationDetailsActivity.class);
		assertEquals("Thomaskirche", text(details, R.id.locationDetailsObjectName));
		assertEquals("Hauptschiff", text(details, R.id.locationDetailsRoomName));
		assertEquals("Thomaskirchhof 18\n04109 Leipzig", text(details, R.id.locationDetailsLocation));

		details.findViewById(R.id.locationDetailsSessionsFromNow).performClick();
		EventSessionListActivity sessions = startedActivity(details, EventSessionListActivity.class);
		List<String> ids = new ArrayList<>();
		// Reads the session ids in the order the list shows them, so the assertion checks that
		// order too: 1009 comes before 1003.
		for (int i = 0; i < sessions.getListView().getCount(); i++) {
			ids.add(((SessionVisualisationData) sessions.getListView().getItemAtPosition(i)).getSessionStringId());
		}
		// 1005 was over the day before
		assertEquals(Arrays.asList("1009", "1003"), ids);
	}

	@Test
	public void aLocationWithoutRoomShowsNoRoomOfALaterDetailsScreen() {
		loadEventData();
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		LocationListActivity.startActivityWithObjectIds(from, Arrays.asList("102"));
		LocationListActivity locations = startedActivity(from, LocationListActivity.class);
		// A null view is passed here, and the click on position 0 still opens the details of the
		// first location of object 102.
		locations.getListView().performItemClick(null, 0, 0);
		// This screen is kept as a controller rather than as an activity, so the test can pause it
		// now and resume the same screen later.
		ActivityController<LocationDetailsActivity> location = startedScreen(locations, LocationDetailsActivity.class);
		// Object 102 is a location without a room, so the room name field stays empty.
		assertEquals("", text(location.get(), R.id.locationDetailsRoomName));
		location.pause();

		// the church's nave is shown in a second details screen, then the first one comes back
		LocationListActivity.startActivityWithRoomIds(from, Arrays.asList("203"));
		LocationListActivity rooms = startedActivity(from, LocationListActivity.class);
		ListView list = rooms.getListView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("Hauptschiff", text(startedActivity(rooms, LocationDetailsActivity.class), R.id.locationDetailsRoomName));
		// Once resumed, the first screen must still show its own empty room name, not the one the
		// second screen showed.
		location.resume();
		assertEquals("", text(location.get(), R.id.locationDetailsRoomName));
	}

	@Test
	public void routeWithoutMapsAppShowsTheErrorDialog() {
		loadEventData();
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		LocationListActivity.startActivityWithObjectIds(from, Arrays.asList("102"));
		LocationListActivity locations = startedActivity(from, LocationListActivity.class);
		locations.getListView().performItemClick(null, 0, 0);
		LocationDetailsActivity details = startedActivity(locations, LocationDetailsActivity.class);
		// Makes Robolectric throw on startActivity when no activity resolves the intent, as on a
		// device without a maps app; without this, starting the route would not fail.
		shadowOf(details.getApplication()).checkActivities(true);
		details.findViewById(R.id.locationDetailsCalcRouteButton).performClick();
		// The dialog must carry exactly the app's route calculation error text.
		assertEquals(details.getString(R.string.location_details_view_dialog_description_error_calc_route),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
