package de.torvolin.event;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.server.ServerProcessUpdateAllData;
import de.torvolin.event.view.activities.HomeScreenActivity;
import de.torvolin.event.view.activities.SplashActivity;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.server.ServerProcess;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends EventTestCase {

	@Test
	public void launcherLeadsToHome() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		assertEquals(SplashActivity.class.getName(), info.activityInfo.name);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		HomeScreenActivity home = startedActivity(splash, HomeScreenActivity.class);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		waitFor(() -> !ServerProcess.isProcessRunning(ServerProcessUpdateAllData.class)
				&& !DatabaseConnection.getConnection().getAllEgAppProperty().isEmpty());
		ListAdapter drawer = ((ListView) home.findViewById(R.id.swipeLayoutMenuBar)).getAdapter();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < drawer.getCount(); i++) {
			titles.add(((TextView) drawer.getView(i, null, null).findViewById(R.id.home_screen_list_text_view)).getText().toString());
		}
		// news and glossary are switched on by the server's app properties
		assertEquals(home.getString(R.string.navigation_element_start_view_title), titles.get(0));
		assertTrue(titles.contains(home.getString(R.string.navigation_element_news)));
		assertTrue(titles.contains(home.getString(R.string.navigation_element_dictionary_item_view_title)));
		assertEquals(home.getString(R.string.navigation_element_settings_view_title), titles.get(titles.size() - 1));
	}
}
