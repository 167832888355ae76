/*
 * Clears static state by reflection before the application starts, then switches on the time
 * setting in the shared preferences and hands over to EventApplication.onCreate. The classes are
 * found by name with Class.forName, so a renamed or removed class makes every test fail with an
 * IllegalStateException instead of carrying stale state into it.
 */
package de.torvolin.event;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * The app as the tests run it: Robolectric builds a new application for every test but keeps the
 * classes, so the app's singletons and screen flags are put back to their first state before it
 * starts. The store's test-time switch is on, so the event's sessions run "now".
 */
public class TestEventApplication extends EventApplication {

	private static final String[] STATIC_STATE = {
			"de.torvolin.event.EventApplication",
			"de.torvolin.event.model.EventAppSettingStore",
			"de.torvolin.event.model.EventUserSettingStore",
			"de.torvolin.kirchentag.model.store.EgUserSettingStore",
			"de.torvolin.event.model.LocationManagerStore",
			"de.torvolin.event.model.database.greendao.DatabaseConnection",
			"de.torvolin.event.model.search.SessionSearchService",
			"de.torvolin.event.model.server.ServerProcessUserDataUpdate",
			"de.torvolin.kirchentag.model.server.ServerProcess",
			"de.torvolin.kirchentag.model.server.Updater",
			"de.torvolin.kirchentag.view.viewmodel.listadapter.HomeListAdapter",
			"de.torvolin.event.view.activities.DictionaryEntryDetailsView",
	};

	@Override
	public void onCreate() {
		try {
			for (String name : STATIC_STATE) {
				// Class.forName also initialises the class, so its static initialisers have
				// already run before its fields are read and reset.
				resetStatics(Class.forName(name));
			}
			for (String name : ACTIVITIES) {
				resetStatics(Class.forName("de.torvolin.event.view.activities." + name));
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// commit writes synchronously, so the key is stored before super.onCreate runs.
		getSharedPreferences("EgAppSettingsStore", MODE_PRIVATE).edit().putBoolean("setCurrentTime", true).commit();
		super.onCreate();
	}

	/**
	 * Simple names only; onCreate puts the activities package in front of each.
	 */
	private static final String[] ACTIVITIES = {
			"HomeScreenActivity", "TopicTrackActivity", "TopicsStructuresActivity", "EventMapActivity",
			"EventSettingsActivity", "LocationDetailsActivity", "LocationManagerHomeActivity",
			"BookedSessionsActivity", "SearchActivity", "MessageListActivity", "DictionaryActivity",
	};

	/**
	 * Singletons become null, flags false; static collections are emptied. Constants (final
	 * values, strings and numbers) stay.
	 */
	private static void resetStatics(Class<?> c) throws IllegalAccessException {
		for (Field f : c.getDeclaredFields()) {
			int m = f.getModifiers();
			if (!Modifier.isStatic(m) || f.isSynthetic()) {
				continue;
			}
			f.setAccessible(true);
			Object value = f.get(null);
			// Collections and maps are cleared in place rather than replaced, and this test comes
			// before the final check, so even final static collections end up empty.
			if (value instanceof Collection) {
				((Collection<?>) value).clear();
			} else if (value instanceof Map) {
				((Map<?, ?>) value).clear();
			} else if (Modifier.isFinal(m) || value instanceof String || value instanceof Number) {
				continue;
			} else if (f.getType() == boolean.class || f.getType() == Boolean.class) {
				// Both primitive and boxed booleans become false; a boxed one is never set to
				// null.
				f.set(null, false);
			} else if (!f.getType().isPrimitive() && f.getType() != Object.class) {
				// Other primitives such as int keep their value, and fields declared as Object are
				// left untouched.
				f.set(null, null);
			}
		}
	}
}
