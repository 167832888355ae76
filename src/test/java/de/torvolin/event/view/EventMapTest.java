package de.torvolin.event.view;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;

import de.torvolin.event.EventTestCase;
import de.torvolin.event.view.activities.EventMapActivity;
import de.torvolin.event.view.activities.LocationDetailsActivity;
import de.torvolin.katholikentag.R;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EventMapTest extends EventTestCase {

	@Test
	public void markersOfTheServersLocationsOpenTheirDetails() {
		loadEventData();
		EventMapActivity map = Robolectric.buildActivity(EventMapActivity.class).setup().get();
		GoogleMap googleMap = map.getMap();
		List<String> titles = new ArrayList<>();
		Marker nikolaikirche = null;
		for (Marker marker : googleMap.getMarkers()) {
			if (marker.isVisible()) {
				titles.add(marker.getTitle());
			}
			if (marker.getTitle().startsWith("Nikolaikirche")) {
				nikolaikirche = marker;
			}
		}
		System.out.println(titles);
		assertEquals(6, titles.size());
		googleMap.performMarkerClick(nikolaikirche);
		assertTrue(nikolaikirche.isInfoWindowShown());
		googleMap.performInfoWindowClick(nikolaikirche);
		LocationDetailsActivity details = startedActivity(map, LocationDetailsActivity.class);
		assertEquals("Nikolaikirche", ((TextView) details.findViewById(R.id.locationDetailsObjectName)).getText().toString());
	}
}
