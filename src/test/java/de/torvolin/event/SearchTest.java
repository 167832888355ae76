/*
 * Tests of the session search: SearchActivity searches by a word or by a start time chosen in a
 * time dialog, and the result list opens in EventSessionListActivity. SessionSearchService is also
 * queried directly with filters that set no condition, a location with a radius, or a time frame
 * that is switched off.
 */
package de.torvolin.event;

import android.app.Dialog;
import android.location.Location;
import android.widget.EditText;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.search.SessionSearchFilter;
import de.torvolin.event.model.search.SessionSearchService;
import de.torvolin.event.view.activities.EventSessionListActivity;
import de.torvolin.event.view.activities.SearchActivity;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.view.viewmodel.listadapter.SessionListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends EventTestCase {

	@Test
	public void wordSearchListsTheMatchingSessions() {
		loadEventData();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.searchWordField)).setText("Vesper");
		// The search button starts the result list, which startedActivity picks up.
		search.findViewById(R.id.searchButton).performClick();

		SessionListAdapter result = (SessionListAdapter) startedActivity(search, EventSessionListActivity.class).getListAdapter();
		// Exactly one session matches the word.
		assertEquals(1, result.getCount());
		assertEquals("Ökumenische Vesper", result.getItem(0).getSessionTitle());
	}

	@Test
	public void aStartTimeAloneNarrowsTheSearch() {
		loadEventData();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search.findViewById(R.id.searchStartTimeButton).performClick();
		Dialog chooser = ShadowDialog.getLatestDialog();
		TimePicker picker = (TimePicker) chooser.findViewById(R.id.timeChooserTimePicker);
		// The time dialog's picker is set directly, and the confirm button hands the time to the
		// search screen.
		picker.setCurrentHour(16);
		picker.setCurrentMinute(15);
		chooser.findViewById(R.id.timeChooserConfirmButton).performClick();
		search.findViewById(R.id.searchButton).performClick();

		// sessions beginning from 16:15 on their day; the one of 25 May is over and hidden
		SessionListAdapter result = (SessionListAdapter) startedActivity(search, EventSessionListActivity.class).getListAdapter();
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < result.getCount(); i++) {
			ids.add(result.getItem(i).getSessionStringId());
		}
		// The result ids are compared in list order.
		assertEquals(Arrays.asList("1002", "1003", "1004"), ids);
	}

	@Test
	public void filtersThatWriteNoConditionFindAllSessions() {
		loadEventData();
		SessionSearchService service = SessionSearchService.getInstance();
		// An empty filter counts every session in the loaded data, nine in all.
		int all = service.getSessionsWith(new SessionSearchFilter()).count();
		assertEquals(9, all);
		// a new filter, with no keyword chosen, can match
		assertTrue(new SessionSearchFilter().hasPossibleMatches());

		// the radius is no part of the query
		Location centre = new Location("");
		centre.setLatitude(51.3397);
		centre.setLongitude(12.3731);
		assertEquals(all, service.getSessionsWith(new SessionSearchFilter().setLocation(centre).setRadius(500)).count());

		// time frames count only with the switch for active time frames
		SessionSearchFilter day = new SessionSearchFilter().addTimeFrame(DatabaseConnection.getConnection().getAllEgTimeFrame().get(0));
		day.setFilterJustForActiveTimeFrames(false);
		assertEquals(all, service.getSessionsWith(day).count());
	}
}
