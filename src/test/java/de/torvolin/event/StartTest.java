/*
 * Starts the app the way the launcher does and checks the home screen it reaches: the drawer
 * entries that depend on the server's app properties, the news list, and the next-sessions block
 * with its long press. The launch test waits on ServerProcess state because the data update and
 * the news download run in the background, and the screen shows their results only after they end
 * and it resumes. The booking test loads the event data and books sessions in the user store
 * before it builds the home screen, which reads the bookings while it is set up.
 */
package de.torvolin.event;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.server.ServerProcessDownloadMessages;
import de.torvolin.event.model.server.ServerProcessUpdateAllData;
import de.torvolin.event.view.activities.HomeScreenActivity;
import de.torvolin.event.view.activities.SplashActivity;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.server.ServerProcess;
import de.torvolin.kirchentag.view.elements.AbstractSessionListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends EventTestCase {

	@Test
	public void launcherLeadsToHome() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolving the launcher intent within the app's own package shows which activity the
		// manifest makes the entry point; get(0) throws if nothing matches, which fails the test.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		assertEquals(SplashActivity.class.getName(), info.activityInfo.name);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// startedScreen returns a controller rather than the activity, because pause and resume
		// are driven through it further down.
		ActivityController<HomeScreenActivity> screen = startedScreen(splash, HomeScreenActivity.class);
		HomeScreenActivity home = screen.get();
		// The home screen has already opened an alert dialog at this point; only its presence is
		// checked.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		// The drawer's optional entries depend on the app properties, so the test waits until the
		// update process has stopped and the property table is filled.
		waitFor(() -> !ServerProcess.isProcessRunning(ServerProcessUpdateAllData.class)
				&& !DatabaseConnection.getConnection().getAllEgAppProperty().isEmpty());
		ListAdapter drawer = ((ListView) home.findViewById(R.id.swipeLayoutMenuBar)).getAdapter();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < drawer.getCount(); i++) {
			// getView with no recycled view builds each row afresh, so the titles come from the
			// adapter and not from whatever rows the ListView has laid out.
			titles.add(((TextView) drawer.getView(i, null, null).findViewById(R.id.home_screen_list_text_view)).getText().toString());
		}
		// news and glossary are switched on by the server's app properties
		assertEquals(home.getString(R.string.navigation_element_start_view_title), titles.get(0));
		assertTrue(titles.contains(home.getString(R.string.navigation_element_news)));
		assertTrue(titles.contains(home.getString(R.string.navigation_element_dictionary_item_view_title)));
		// Start must be first and settings last, with the optional entries somewhere between them.
		assertEquals(home.getString(R.string.navigation_element_settings_view_title), titles.get(titles.size() - 1));
		// the newest of the server's news comes first; when the update's news download ran before
		// the screen's own, the screen shows them on its next resume
		waitFor(() -> !ServerProcess.isProcessRunning(ServerProcessDownloadMessages.class));
		// Pausing and resuming the same controller runs the screen's resume path again, so news
		// written by either download are on screen before the list is read.
		screen.pause().resume();
		ViewGroup news = (ViewGroup) home.findViewById(R.id.homeScreenLatestMessagesListLayout);
		assertEquals("Jugendforum im Hauptschiff", ((TextView) news.getChildAt(0).findViewById(R.id.message_list_item_title)).getText().toString());
	}

	/**
	 * Next sessions: the booked sessions that have not ended, three at most, in sort order. A long
	 * press opens the session's dialog and not its details as well.
	 */
	@Test
	public void nextSessionsTakeALongPress() {
		loadEventData();
		// 1007 has ended by now (2016-05-27 16:30); 1009, 1001, 1002, 1003 follow in sort order
		for (String id : new String[] { "1007", "1003", "1002", "1001", "1009" }) {
			EventUserSettingStore.getInstance().bookSession(id, true);
		}
		HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
		ViewGroup rows = (ViewGroup) home.findViewById(R.id.homeScreenNextSessionsListLayout);
		List<View> sessions = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			// The layout can hold children other than session rows, so only
			// AbstractSessionListView children are counted.
			if (rows.getChildAt(i) instanceof AbstractSessionListView) {
				sessions.add(rows.getChildAt(i));
			}
		}
		// Four of the five booked sessions are still open, and only three rows are expected.
		assertEquals(3, sessions.size());
		View first = sessions.get(0);
		// A down event with no up, followed by moving the main looper's clock past the long-press
		// timeout, makes the view fire its long press; the extra 100 ms keeps the time clear of
		// the boundary.
		first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		// The up event ends the gesture; the check below shows that it did not also act as a
		// click.
		first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Jugendforum Zukunft", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// getNextStartedActivity is null when no intent has been started, so no details screen was
		// opened.
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
