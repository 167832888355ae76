/*
 * Robolectric tests drive the location-manager screens against the local ApiServer, checking the
 * LocationManagerStore, the alarms on the shadow AlarmManager, the posted notifications and the
 * activities each action starts. Each test signs in, calls EventTestCase's loadEventData and then
 * acts on a screen. The tests read the singleton stores between loads. The order of sign-in,
 * loading and stopping or starting the server therefore decides what each assertion sees. The
 * shadows are fetched afresh on every helper call, so they always reflect the current scheduled
 * alarms and notifications.
 */
package de.torvolin.event;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.event.model.LocationManagerStore;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.view.activities.HomeScreenActivity;
import de.torvolin.event.view.activities.LocationManagerHomeActivity;
import de.torvolin.event.view.activities.LocationManagerNewLocationListActivity;
import de.torvolin.event.view.activities.LocationManagerNewSessionListActivity;
import de.torvolin.event.view.activities.LocationManagerSessionDetailsActivity;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.store.EgAppSettingStore;

import apiserver.ApiServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The location manager's part: hallenleiter@example.org manages rooms 201 (sessions 1001 and 1006)
 * and 202 (session 1002); the server asks for a count 15 minutes before and 30 minutes after each
 * session's start, and "now" is 2016-05-27 16:30, just past the enquiry for 1001 at 16:30.
 */
public class LocationManagerTest extends EventTestCase {

	/**
	 * Puts the account into the EventUserSettingStore singleton. It must come before
	 * loadEventData, because without an account the server refuses the room list, as the first
	 * test shows.
	 */
	private static void signIn() {
		EventUserSettingStore.getInstance().setAccountData("hallenleiter@example.org", "Raum2016");
	}

	/**
	 * Shadow of the application's AlarmManager. Its scheduled alarms are the enquiry alarms the
	 * app set, and tests fire them by sending each alarm's PendingIntent.
	 */
	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Shadow of the application's NotificationManager, used to count, read and later open the
	 * posted notifications.
	 */
	private static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * Collects the adapter's items' session ids in adapter order, so callers can check order as
	 * well as content. Every item is cast to EgSession, so this only suits adapters of sessions.
	 * An empty adapter gives an empty list.
	 */
	private static List<String> sessionIds(ListAdapter adapter) {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			ids.add(((EgSession) adapter.getItem(i)).getSessionId());
		}
		return ids;
	}

	@Test
	public void roomListFillsTheStoreAndTheList() throws Exception {
		signIn();
		loadEventData();
		// one alarm for each enquiry still to come: 1002 at 17:00, 1006 twice
		assertEquals(3, alarms().getScheduledAlarms().size());
		// offline, the update and the home screen keep the stored sessions and their alarms
		ApiServer.stop();
		loadEventData();
		ActivityController<LocationManagerHomeActivity> offline = Robolectric.buildActivity(LocationManagerHomeActivity.class).setup();
		// The home screen starts its own update on setup. Waiting for it to end means the counts
		// below describe the store after that update rather than during it.
		waitFor(() -> !LocationManagerStore.getInstance().isUpdateIsPerforming());
		offline.pause();
		assertEquals(3, LocationManagerStore.getInstance().getSessionIds().size());
		assertEquals(3, alarms().getScheduledAlarms().size());
		// Brings the server back so the next load reaches it again.
		ApiServer.start();
		// signed off, the server refuses the room list: the update ends, and the alarms are gone
		EventUserSettingStore.getInstance().removeAccount();
		loadEventData();
		// The refused room list leaves the store with no sessions, and their alarms are cancelled
		// with them.
		assertTrue(LocationManagerStore.getInstance().getSessionIds().isEmpty());
		assertEquals(0, alarms().getScheduledAlarms().size());

		// Signs in again so the screens below get the room list.
		signIn();
		HomeScreenActivity start = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
		ListView drawer = (ListView) start.findViewById(R.id.swipeLayoutMenuBar);
		// Finds the drawer entry by its rendered text instead of a fixed position. Each row is
		// built with getView and its text compared with the location manager's navigation label.
		int item = 0;
		while (!start.getString(R.string.navigation_element_hallenleiter_navi).equals(((TextView) drawer.getAdapter()
				.getView(item, null, drawer).findViewById(R.id.home_screen_list_text_view)).getText().toString())) {
			item++;
		}
		drawer.performItemClick(null, item, item);
		// Picks up the activity that the drawer click started.
		LocationManagerHomeActivity home = startedActivity(start, LocationManagerHomeActivity.class);
		ListView list = (ListView) home.findViewById(R.id.locationManagerHomeListView);
		// The list fills only after the store's update, so the test waits for the first row.
		waitFor(() -> list.getAdapter().getCount() > 0);
		List<String> rooms = LocationManagerStore.getInstance().getRoomIds();
		// The store's room order is not part of the check, so the ids are sorted. The session
		// list, by contrast, is compared in its shown order.
		Collections.sort(rooms);
		assertEquals(Arrays.asList("201", "202"), rooms);
		assertEquals(Arrays.asList("1001", "1002", "1006"), sessionIds(list.getAdapter()));
		// Opening the screen reloads the sessions but leaves the same three enquiry alarms.
		assertEquals(3, alarms().getScheduledAlarms().size());

		// Calls the button handler directly; the handler does not need the clicked view, so null
		// stands in for it.
		home.displayMyRooms(null);
		LocationManagerNewLocationListActivity roomList = startedActivity(home, LocationManagerNewLocationListActivity.class);
		assertEquals(2, ((ListView) roomList.findViewById(android.R.id.list)).getAdapter().getCount());
		// a room's sessions, past ones too, stay when their screen is recreated, as after a rotation
		EgAppSettingStore.getInstance().setShowInactiveSessions(true);
		((ListView) roomList.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
		// Kept as a controller rather than an activity so that the screen can be recreated below.
		ActivityController<LocationManagerNewSessionListActivity> roomSessions = startedScreen(roomList, LocationManagerNewSessionListActivity.class);
		roomSessions.recreate();
		// With inactive sessions shown, the first room's two sessions survive the recreation.
		assertEquals(2, ((ListView) roomSessions.get().findViewById(android.R.id.list)).getAdapter().getCount());
		// Recreating must not start another screen, such as a jump back or onward.
		assertNull(shadowOf(roomSessions.get()).getNextStartedActivity());
	}

	@Test
	public void postedCountIsRecordedByTheServerAndShownAfterARefresh() {
		signIn();
		loadEventData();
		LocationManagerHomeActivity home = Robolectric.buildActivity(LocationManagerHomeActivity.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.locationManagerHomeListView);
		// The list is read straight after setup, so no update may still be running that could
		// change it.
		assertFalse(LocationManagerStore.getInstance().isUpdateIsPerforming());
		assertEquals("1001", sessionIds(list.getAdapter()).get(0));
		list.performItemClick(null, 0, 0);
		LocationManagerSessionDetailsActivity details = startedActivity(home, LocationManagerSessionDetailsActivity.class);
		TextView occupancy = (TextView) details.findViewById(R.id.locationManagerSessionDetailsOccupancy);
		// Nothing has been posted for 1001 yet, so the details show the no-record text.
		assertEquals(details.getString(R.string.location_manager_session_details_no_record), occupancy.getText().toString());

		((EditText) details.findViewById(R.id.locationManagerSessionDetailsCount)).setText("150");
		// Calls the post button's handler directly; the server's answer updates the occupancy text
		// later, hence the wait.
		details.postOccupancyCount(null);
		waitFor(() -> occupancy.getText().toString().startsWith("150 von 300"));

		// a new load starts from an empty store, so the count comes from the server
		loadEventData();
		// The emptied store refills from the server, and the list shows its three sessions again.
		waitFor(() -> list.getAdapter().getCount() == 3);
		TextView rate = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.locationManagerSessionListOccupancyRate);
		// 150 counted of the 300 places gives 50% in the first row's rate column.
		assertEquals("50%", rate.getText().toString());
	}

	@Test
	public void enquiryAlarmRaisesTheNotification() throws Exception {
		signIn();
		loadEventData();
		LocationManagerHomeActivity home = Robolectric.buildActivity(LocationManagerHomeActivity.class).setup().get();
		// Fires the earliest pending alarm at once instead of waiting for its time; after the
		// load, this is the enquiry for 1002.
		alarms().getNextScheduledAlarm().operation.send();
		waitFor(() -> notifications().size() == 1);
		assertEquals("Nikolaikirche, Sakristei", shadowOf(notifications().getAllNotifications().get(0)).getContentText().toString());

		// With the home screen open, the alarm also raises a dialog whose header text has XXX
		// replaced by the location.
		assertEquals(home.getString(R.string.location_manager_home_notification_header).replace("XXX", "Nikolaikirche, Sakristei"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Runs the main-looper work that the button click posted, so that the details screen is
		// actually started.
		shadowOf(Looper.getMainLooper()).idle();
		LocationManagerSessionDetailsActivity details = startedActivity(home, LocationManagerSessionDetailsActivity.class);
		assertEquals("Gespräch mit dem Bischof", ((TextView) details.findViewById(R.id.locationManagerSessionDetailsTitle)).getText().toString());
		// Opening the session from the dialog removes its notification.
		assertEquals(0, notifications().size());

		// both enquiries for 1006: the earlier notification still opens its session
		alarms().getNextScheduledAlarm().operation.send();
		waitFor(() -> notifications().size() == 1);
		// Keeps the first of the two notifications for 1006 so that it can be opened after the
		// second one arrives.
		Notification first = notifications().getAllNotifications().get(0);
		alarms().getNextScheduledAlarm().operation.send();
		// Two notifications are shown at once, so the second enquiry did not replace the first.
		waitFor(() -> notifications().size() == 2);
		// Sending the older notification's intent must still lead to 1006, not to nothing or to
		// another session.
		first.contentIntent.send();
		details = startedActivity(home, LocationManagerSessionDetailsActivity.class);
		assertEquals("Bibelarbeit zu Psalm 23", ((TextView) details.findViewById(R.id.locationManagerSessionDetailsTitle)).getText().toString());
	}
}
