/*
 * Works the map screen against the loaded event data. It checks the markers for the server's
 * locations, hiding a location type through the settings dialog that the menu key opens, and a
 * marker's info window leading to the location details. It also checks the list of sessions near a
 * simulated position, which a smaller radius cuts down. Each choice made in the dialog is checked
 * both on screen and in EventAppSettingStore.
 */
package de.torvolin.event.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import de.torvolin.event.EventTestCase;
import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.event.model.database.entities.EgLocationType;
import de.torvolin.event.view.activities.EventMapActivity;
import de.torvolin.event.view.activities.HomeScreenActivity;
import de.torvolin.event.view.activities.LocationDetailsActivity;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.helper.MapVisualization;
import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventMapTest extends EventTestCase {

	@Test
	public void markersOfTheServersLocationsOpenTheirDetails() {
		loadEventData();
		EventMapActivity map = Robolectric.buildActivity(EventMapActivity.class).setup().get();
		GoogleMap googleMap = map.getMap();
		assertEquals(Arrays.asList("Nikolaikirche - St. Nikolai", "Thomaskirche", "Kongresshalle - am Zoo", "Information am Markt",
				"Toiletten am Markt", "Sanitätsstation"), visibleMarkerTitles(googleMap));

		// the map settings hide the toilets
		map.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
		ListView types = (ListView) settings.findViewById(R.id.mapSettingsListView);
		// The toilet type's row is found by its name and clicked the way a real row would be,
		// which switches that type off.
		for (int i = 0; i < types.getCount(); i++) {
			if (((EgLocationType) types.getItemAtPosition(i)).getLocationTypeName().equals("Toilette")) {
				types.performItemClick(types.getAdapter().getView(i, null, types), i, i);
			}
		}
		// The change applies only through the positive button; idling the main looper lets any
		// work the dialog posted run before the markers are checked again.
		settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(visibleMarkerTitles(googleMap).contains("Toiletten am Markt"));
		// 8 is the toilets' type id in the loaded data, and it is now gone from the stored visible
		// types.
		assertFalse(EventAppSettingStore.getInstance().getVisibleLocationTypeIds().contains("8"));

		// get(0) is the Nikolaikirche, because the markers keep the order shown in the first
		// assertion.
		Marker nikolaikirche = googleMap.getMarkers().get(0);
		googleMap.performMarkerClick(nikolaikirche);
		assertTrue(nikolaikirche.isInfoWindowShown());
		// A marker click shows the info window, and a click on the window starts the details
		// screen.
		googleMap.performInfoWindowClick(nikolaikirche);
		LocationDetailsActivity details = startedActivity(map, LocationDetailsActivity.class);
		assertEquals("Nikolaikirche", ((TextView) details.findViewById(R.id.locationDetailsObjectName)).getText().toString());
	}

	/**
	 * Markers can be hidden rather than removed, so only the visible ones are collected.
	 */
	private static List<String> visibleMarkerTitles(GoogleMap googleMap) {
		List<String> titles = new ArrayList<>();
		for (Marker marker : googleMap.getMarkers()) {
			if (marker.isVisible()) {
				titles.add(marker.getTitle());
			}
		}
		return titles;
	}

	@Test
	public void sessionsInTheNearOfThePosition() {
		loadEventData();
		Location position = new Location(LocationManager.GPS_PROVIDER);
		// at the Thomaskirche, 240 m from the Nikolaikirche
		position.setLatitude(51.3390);
		position.setLongitude(12.3720);
		position.setTime(System.currentTimeMillis());
		// The simulated fix is in place before the home screen is built, so the map screen has a
		// position when it opens.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(position);
		HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
		ListView drawer = (ListView) home.findViewById(R.id.swipeLayoutMenuBar);
		// The drawer entry is found by its title, because its position depends on which optional
		// entries the server's properties turn on.
		for (int i = 0; i < drawer.getCount(); i++) {
			TextView title = (TextView) drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.home_screen_list_text_view);
			if (title.getText().toString().equals(home.getString(R.string.navigation_element_sessions_in_the_near))) {
				drawer.performItemClick(title, i, i);
			}
		}
		EventMapActivity map = startedActivity(home, EventMapActivity.class);
		ListView list = (ListView) map.findViewById(R.id.sessionsAroundMeList);
		// The near-sessions list fills asynchronously, so the test waits until it has rows.
		waitFor(() -> list.getCount() > 0);
		// These three sessions lie within the default radius and are listed in this order.
		assertEquals(Arrays.asList("1009", "1001", "1002"), sessionIds(list));
		// The headline puts the count in front of the string resource.
		assertEquals("3 " + map.getString(R.string.map_view_text_found_x_in_the_near), ((TextView) map.findViewById(R.id.sessionsAroundMeText)).getText().toString());

		// a radius of 200 m leaves the Nikolaikirche out
		map.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
		// The small radius and the hybrid map type are chosen in the same dialog and applied
		// together by the positive button.
		settings.findViewById(R.id.mapSettingsRadioSmall).performClick();
		settings.findViewById(R.id.mapSettingsRadioHybrid).performClick();
		settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The same ListView is refreshed in place, and only 1009 remains within 200 m.
		assertEquals(Arrays.asList("1009"), sessionIds(list));
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMap().getMapType());
		// The small choice is stored in the settings store as 200.
		assertEquals(200, EventAppSettingStore.getInstance().getSessionsAroundMeRadius());
		assertEquals(MapVisualization.HYBRID, EventAppSettingStore.getInstance().getMapVisualization());
	}

	/**
	 * Reads the session ids from the list's items, which are SessionVisualisationData.
	 */
	private static List<String> sessionIds(ListView list) {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			ids.add(((SessionVisualisationData) list.getItemAtPosition(i)).getSessionStringId());
		}
		return ids;
	}
}
