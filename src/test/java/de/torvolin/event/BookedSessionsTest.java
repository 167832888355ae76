/*
 * Books a session from its details screen, then checks that it appears in the booked list and that
 * the list's trailing row opens the login screen.
 */
package de.torvolin.event;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.view.activities.BookedSessionsActivity;
import de.torvolin.event.view.activities.EventLoginActivity;
import de.torvolin.event.view.activities.SessionDetailsActivity;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.view.viewmodel.listadapter.SessionListAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BookedSessionsTest extends EventTestCase {

	@Test
	public void bookedSessionShowsInTheBookedList() {
		loadEventData();
		// A bare Activity only serves as the starter, so the details screen can be built from the
		// intent it records.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		SessionDetailsActivity.start(DatabaseConnection.getConnection().getEgSessionWithServerId("1001"), true, from);
		SessionDetailsActivity details = startedActivity(from, SessionDetailsActivity.class);
		Button book = (Button) details.findViewById(R.id.sessionDetailsBookButton);
		book.performClick();
		// Once booked, the button offers the opposite action, so its text is the unfavour string.
		assertEquals(details.getString(R.string.session_list_view_long_click_dialog_item_unfavor), book.getText().toString());

		BookedSessionsActivity.start(details);
		BookedSessionsActivity booked = startedActivity(details, BookedSessionsActivity.class);
		SessionListAdapter adapter = (SessionListAdapter) booked.getListAdapter();
		// without an account the last row offers to log in and synchronise
		assertEquals(2, adapter.getCount());
		assertEquals("Ökumenische Vesper", adapter.getItem(0).getSessionTitle());
		// Position 1 is the row after the single booked session; a null view and id 0 are enough
		// for the list's click handling here.
		booked.getListView().performItemClick(null, 1, 0);
		Intent login = shadowOf(booked).getNextStartedActivity();
		assertEquals(EventLoginActivity.class.getName(), login.getComponent().getClassName());
	}
}
