package de.torvolin.event;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.view.activities.EventSessionListActivity;
import de.torvolin.event.view.activities.SessionDetailsActivity;
import de.torvolin.event.view.activities.TopicTrackActivity;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.helper.SessionBooking;
import de.torvolin.kirchentag.model.helper.SessionBookingProcess;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionPostSessionBooking;
import de.torvolin.kirchentag.view.viewmodel.listadapter.SessionListAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class ProgramTest extends EventTestCase {

	@Test
	public void topicListsItsSessionsAndOpensTheirDetails() {
		loadEventData();
		TopicTrackActivity topics = Robolectric.buildActivity(TopicTrackActivity.class).setup().get();
		ListView topicList = (ListView) topics.findViewById(android.R.id.list);
		ListAdapter topicAdapter = topicList.getAdapter();
		int position = 0;
		while (!topicAdapter.getItem(position).toString().equals("Gottesdienste")) {
			position++;
		}
		topicList.performItemClick(null, position, 0);

		// the topic's opening service of 25 May is over at the test time and hidden by default
		EventSessionListActivity sessions = startedActivity(topics, EventSessionListActivity.class);
		SessionListAdapter adapter = (SessionListAdapter) sessions.getListAdapter();
		assertEquals(2, adapter.getCount());
		assertEquals("Ökumenische Vesper", adapter.getItem(0).getSessionTitle());
		assertEquals("Abschlussgottesdienst", adapter.getItem(1).getSessionTitle());
		assertEquals(sessions.getString(R.string.session_list_view_one_hidden_session),
				((TextView) sessions.findViewById(R.id.sessionListNotShownSessions)).getText().toString());

		sessions.getListView().performItemClick(null, 0, 0);
		SessionDetailsActivity details = startedActivity(sessions, SessionDetailsActivity.class);
		assertEquals("Ökumenische Vesper", text(details, R.id.sessionDetailsTitle));
		assertEquals("Fr 27.05.2016, 16.00 - 17.30 Uhr", text(details, R.id.sessionDetailsTime));
		assertEquals("Nikolaikirche | Kirchenschiff\nNikolaikirchhof 3\n04109 Leipzig", text(details, R.id.sessionDetailsLocation));
	}

	@Test
	public void detailsShowTheServersFillingIndication() {
		loadEventData();
		// one of the two places in the vestry is booked on the server: half full is yellow
		final boolean[] booked = { false };
		new ApiConnectionPostSessionBooking(new ApiConnectionPostSessionBooking.ApiConnectionSessionBookingListener() {
			@Override
			public void receivedSessionBookingSuccess() {
				booked[0] = true;
			}

			@Override
			public void failuredRequest(EgError error) {
				fail(error.toString());
			}
		}, new SessionBookingProcess(new SessionBooking("1002", EgDate.getCurrentTime(true), true), "teilnehmer@example.org", "Leipzig2016"));
		waitFor(() -> booked[0]);

		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		SessionDetailsActivity.start(DatabaseConnection.getConnection().getEgSessionWithServerId("1002"), true, from);
		final SessionDetailsActivity details = startedActivity(from, SessionDetailsActivity.class);
		waitFor(() -> details.findViewById(R.id.ampelYellow).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, details.findViewById(R.id.ampelGreen).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.ampelGrey).getVisibility());
	}
}
