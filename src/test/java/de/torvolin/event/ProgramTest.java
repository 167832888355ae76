/*
 * Robolectric tests of the program part run against the local ApiServer: browsing a topic to its
 * sessions and their details, picking up changed server data on a new load, showing a session's
 * fill indication fetched from the server, and sharing a session as an iCalendar file. Every test
 * first calls loadEventData, and two tests reach the session list through openServices. One test
 * writes a changed copy of the server's data file and restarts the server on it before loading
 * again.
 */
package de.torvolin.event;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import org.apache.commons.io.IOUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.TimeZone;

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

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class ProgramTest extends EventTestCase {

	/**
	 * Opens the program and there the topic "Gottesdienste".
	 */
	private EventSessionListActivity openServices() {
		TopicTrackActivity topics = Robolectric.buildActivity(TopicTrackActivity.class).setup().get();
		ListView topicList = (ListView) topics.findViewById(android.R.id.list);
		ListAdapter topicAdapter = topicList.getAdapter();
		int position = 0;
		// Looks the topic up by the item's text; the loop has no end check, so the topic must
		// exist in the loaded data.
		while (!topicAdapter.getItem(position).toString().equals("Gottesdienste")) {
			position++;
		}
		// The position serves as the click position, while the row id passed is 0.
		topicList.performItemClick(null, position, 0);
		return startedActivity(topics, EventSessionListActivity.class);
	}

	@Test
	public void topicListsItsSessionsAndOpensTheirDetails() {
		loadEventData();
		// the topic's opening service of 25 May is over at the test time and hidden by default
		EventSessionListActivity sessions = openServices();
		SessionListAdapter adapter = (SessionListAdapter) sessions.getListAdapter();
		// Two of the topic's three services are listed, and the hidden one is reported by the
		// label checked below.
		assertEquals(2, adapter.getCount());
		assertEquals("Ökumenische Vesper", adapter.getItem(0).getSessionTitle());
		assertEquals("Abschlussgottesdienst", adapter.getItem(1).getSessionTitle());
		assertEquals(sessions.getString(R.string.session_list_view_one_hidden_session),
				((TextView) sessions.findViewById(R.id.sessionListNotShownSessions)).getText().toString());

		sessions.getListView().performItemClick(null, 0, 0);
		SessionDetailsActivity details = startedActivity(sessions, SessionDetailsActivity.class);
		assertEquals("Ökumenische Vesper", text(details, R.id.sessionDetailsTitle));
		// The time line gives a German weekday, date and the start and end times in one string.
		assertEquals("Fr 27.05.2016, 16.00 - 17.30 Uhr", text(details, R.id.sessionDetailsTime));
		// The location shows the place and room joined by " | ", then the address lines, each on
		// its own line.
		assertEquals("Nikolaikirche | Kirchenschiff\nNikolaikirchhof 3\n04109 Leipzig", text(details, R.id.sessionDetailsLocation));
	}

	@Test
	public void topicShowsTheActivitiesAndSessionsOfALaterUpdate() throws Exception {
		loadEventData();
		// Baseline before the update: the same two sessions as in the first test.
		assertEquals(2, openServices().getListAdapter().getCount());

		// the vesper is renamed and gets a second session; records without lastChanged always count
		// as changed
		JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(ApiServer.DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement activity : data.getAsJsonArray("activity")) {
			if (activity.getAsJsonObject().get("activityId").getAsString().equals("402")) {
				activity.getAsJsonObject().addProperty("activityTitle", "Vesper am Abend");
				activity.getAsJsonObject().remove("lastChanged");
			}
		}
		// Copies the fourth session; the check below makes a reordered data file fail here instead
		// of cloning the wrong record. deepCopy keeps the original entry unchanged.
		JsonObject session = data.getAsJsonArray("session").get(3).getAsJsonObject().deepCopy();
		assertEquals("1001", session.get("sessionId").getAsString());
		// A new id and later times turn the copy into a second session of the same activity.
		session.addProperty("sessionId", "1010");
		session.addProperty("sessionStart", "2016-05-28 18:00:00");
		session.addProperty("sessionEnd", "2016-05-28 19:30:00");
		session.remove("lastChanged");
		data.getAsJsonArray("session").add(session);
		// The changed data goes into a temporary file, which is removed when the JVM exits.
		File changed = File.createTempFile("eventdata", ".json");
		changed.deleteOnExit();
		Files.write(changed.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		// Restarts the server on the changed file, so the next load fetches the edited records.
		ApiServer.start(changed.getPath());
		loadEventData();

		SessionListAdapter adapter = (SessionListAdapter) openServices().getListAdapter();
		// Three sessions now: both vesper sessions and the closing service.
		assertEquals(3, adapter.getCount());
		// Both sessions take the activity's new title, so the rename reaches every session of that
		// activity.
		assertEquals("Vesper am Abend", adapter.getItem(0).getSessionTitle());
		assertEquals("Vesper am Abend", adapter.getItem(1).getSessionTitle());
		// The added session is listed second, before the closing service.
		assertEquals("1010", adapter.getItem(1).getSessionStringId());
	}

	@Test
	public void detailsShowTheServersFillingIndication() {
		loadEventData();
		// one of the two places in the vestry is booked on the server: half full is yellow
		final boolean[] booked = { false };
		// Building the request sends the booking; no separate start call follows. A failure fails
		// the test from the listener.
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
		// Opens the details of 1002 from a plain activity, so the started details screen can be
		// taken from that activity.
		SessionDetailsActivity.start(DatabaseConnection.getConnection().getEgSessionWithServerId("1002"), true, from);
		final SessionDetailsActivity details = startedActivity(from, SessionDetailsActivity.class);
		// The indication arrives from the server after the screen opens, so the test waits for
		// yellow. Green and grey must then be hidden.
		waitFor(() -> details.findViewById(R.id.ampelYellow).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, details.findViewById(R.id.ampelGreen).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.ampelGrey).getVisibility());
	}

	@Test
	public void recommendationAttachesTheSessionAsOneCalendarEvent() throws Exception {
		loadEventData();
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		SessionDetailsActivity.start(DatabaseConnection.getConnection().getEgSessionWithServerId("1005"), true, from);
		SessionDetailsActivity details = startedActivity(from, SessionDetailsActivity.class);
		// on a device outside Berlin, the session still begins at ten, Berlin time
		TimeZone deviceZone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			details.findViewById(R.id.sessionDetailsRecommendButton).performClick();
		} finally {
			TimeZone.setDefault(deviceZone);
		}
		// The started activity is a chooser; the actual send intent sits in its EXTRA_INTENT
		// extra.
		Intent send = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// the receiving app reads the file through the app's provider, with read permission
		assertEquals("content", file.getScheme());
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The file is read through the content resolver as ISO-8859-1 lines.
		List<String> lines = IOUtils.readLines(details.getContentResolver().openInputStream(file), StandardCharsets.ISO_8859_1);
		// description and subtitle stay on the property's line, and the creation time is a value
		assertTrue(lines.contains("DESCRIPTION:Auslegung und Austausch.\\n\\nDer Herr ist mein Hirte"));
		assertTrue(lines.stream().anyMatch(line -> line.startsWith("CREATED;TZID=Europe/Berlin:2")));
		// Ten o'clock with the Berlin zone, although the default zone was New York during the
		// export.
		assertTrue(lines.contains("DTSTART;TZID=Europe/Berlin:20160526T100000"));
	}
}
