/*
 * Shared base for the app's Robolectric tests. Every test gets the API server started before it
 * runs. After it, the test waits until the AsyncTask pool is idle and none of the three server
 * processes is running. The static helpers drive the app from the test thread by idling the main
 * looper, so that work posted back by worker threads is applied. They also turn an activity's
 * recorded start request into a built, resumed activity.
 */
package de.torvolin.event;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.event.model.server.ServerProcessDownloadMessages;
import de.torvolin.event.model.server.ServerProcessUpdateAllData;
import de.torvolin.event.model.server.ServerProcessUserDataUpdate;
import de.torvolin.kirchentag.model.server.ServerProcess;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs under Robolectric and talks to the stand-in API server,
 * which starts from its data file's state for every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestEventApplication.class)
public abstract class EventTestCase {

	@Before
	public void startServer() throws Exception {
		ApiServer.start();
	}

	/**
	 * Lets the requests and server processes a test started end within it, so none answers into
	 * the next test: a process goes on between its requests, and one left running would store
	 * its messages' update time in the next test's app.
	 */
	@After
	public void waitForRequests() {
		// AsyncTask's shared executor is a ThreadPoolExecutor; its active count and queue together
		// show that no task is running or waiting.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
				&& !ServerProcess.isProcessRunning(ServerProcessUpdateAllData.class)
				&& !ServerProcess.isProcessRunning(ServerProcessDownloadMessages.class)
				&& !ServerProcess.isProcessRunning(ServerProcessUserDataUpdate.class));
	}

	/**
	 * Runs the main looper until the condition holds; the app's requests answer on worker
	 * threads and post back to it.
	 */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is 20 seconds from now. The condition is checked right after each idle, so
		// one that already holds returns without sleeping.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws an AssertionError, which ends the loop and the test.
				fail("timed out");
			}
			try {
				// The short sleep gives worker threads time to answer before the looper is idled
				// again.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Runs the app's data update from the server and waits until it has finished.
	 */
	public static void loadEventData() {
		// The update starts from the stored last-update time, so a second call asks the server
		// only for what changed since the first.
		ServerProcess.startServerProcess(new ServerProcessUpdateAllData(null, EventAppSettingStore.getInstance().getLastUpdate()));
		waitFor(() -> !ServerProcess.isProcessRunning(ServerProcessUpdateAllData.class));
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Builds and shows the activity that the given one started last, as the system would.
	 */
	public static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
		return startedScreen(from, type).get();
	}

	/**
	 * As startedActivity, with the controller that later pauses and resumes the activity.
	 */
	public static <T extends Activity> ActivityController<T> startedScreen(Activity from, Class<T> type) {
		// Robolectric removes the returned intent from the shadow's queue, so the next call sees
		// the next start. The assertions fail the test when nothing was started or a different
		// screen was.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume to visible, and the controller
		// is returned so a test can drive later lifecycle steps.
		return Robolectric.buildActivity(type, intent).setup();
	}
}
