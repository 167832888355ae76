/*
 * Shows a list of sessions handed over by a caller, hides cancelled or inactive ones according to
 * the app settings, and offers details, favourite, calendar and map actions on tap or long tap.
 * Callers go through start, which parks the data and a button flag in static maps under a key
 * passed in the intent. onCreate builds the adapter first, then loadActivityData takes the data
 * from those maps or, failing that, rebuilds it from session ids saved in the activity's
 * preferences. persistIntentData saves those ids, onPause saves the scroll position, and
 * refreshVisibleDataElements re-applies both filter flags each time data is loaded or a flag
 * changes.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.helper.CalendarIntentHelper;
import de.torvolin.event.view.elements.EgSessionVisualisationData;
import de.torvolin.event.view.elements.listadapter.viewinitializer.EventSessionListAdapterViewInitializer;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeListActivity;
import de.torvolin.kirchentag.model.helper.EgAccessibilityService;
import de.torvolin.kirchentag.model.helper.ObjectSerializer;
import de.torvolin.kirchentag.model.helper.SessionListFilterService;
import de.torvolin.kirchentag.model.store.EgAppSettingStore;
import de.torvolin.kirchentag.view.helper.ListDialog;
import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;
import de.torvolin.kirchentag.view.viewmodel.listadapter.SessionListAdapter;
import de.torvolin.kirchentag.view.viewmodel.listadapter.SessionVisualisationDataListArrayAdapterData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class EventSessionListActivity extends EgAbstractSwipeListActivity {

	private final static String INTENT_DATA_KEY = "KatholikentagSessionListActivity_DATA_KEY";
	/**
	 * Process-wide hand-over maps filled by start and emptied by loadDataFromIntent; after the
	 * process is recreated they are empty, so the lookup fails and the activity falls back to the
	 * persisted session ids.
	 */
	private final static HashMap<String, Boolean> _showButtonData = new HashMap<String, Boolean>();
	private final static HashMap<String, SessionListAdapter.SessionListAdapterData> _data = new HashMap<String, SessionListAdapter.SessionListAdapterData>();
	/**
	 * Local copies of the two filter settings, compared in showCancledData and showInactiveData so
	 * a refresh runs only when a flag really changes.
	 */
	private boolean showInactiveSessions, showCancledSessions;

	// Use this key to persist current list data
	private String SESSION_ID_LIST_KEY = "SESSIONIDLISTKEY";
	// Use this key to persist current selected index
	private String SELECTED_INDEX_KEY = "SELECTEDINDEXKEY";
	// Use this key to persist show button decision
	private String SHOW_BUTTON_KEY = "SHOWBUTTONKEY";

	/**
	 * Used as the Context inside the anonymous listeners below.
	 */
	private final Activity _activity = this;

	/**
	 * Full, unfiltered list; the adapter only ever receives this or a filtered copy of it, so the
	 * hidden-session count is taken against this.
	 */
	protected SessionListAdapter.SessionListAdapterData _sessionListAdapterData;
	protected SessionListAdapter _adapter;
	protected TextView _notShownSessionsAmount;

	/**
	 * Forwarded to SessionDetailsActivity.start on item click and persisted under SHOW_BUTTON_KEY
	 * together with the id list.
	 */
	protected boolean _showButtonLocationdetails;

	public static void start(final SessionListAdapter.SessionListAdapterData data, final boolean showButtonLocationdetails,
			final Context intendingContext) {
		// The key is the current time in milliseconds as a decimal string; it travels in the
		// intent while the data itself stays in the static maps.
		final String key = "" + System.currentTimeMillis();
		EventSessionListActivity._showButtonData.put(key, showButtonLocationdetails);
		EventSessionListActivity._data.put(key, data);
		final Intent intent = new Intent(intendingContext, EventSessionListActivity.class);
		intent.putExtra(EventSessionListActivity.INTENT_DATA_KEY, key);
		intendingContext.startActivity(intent);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.session_list_layout);

		// Read before loading so that the first refreshVisibleDataElements call already filters
		// with the stored settings.
		showCancledSessions = EgAppSettingStore.getInstance().isShowCancledSessions();
		showInactiveSessions = EgAppSettingStore.getInstance().isShowInactiveSessions();

		// Must be found before loading, because refreshVisibleDataElements sets its visibility and
		// text unconditionally.
		_notShownSessionsAmount = (TextView) findViewById(R.id.sessionListNotShownSessions);
		_notShownSessionsAmount.setVisibility(View.GONE);

		// The adapter has to exist before loadActivityData, since refreshVisibleDataElements does
		// nothing while _adapter is null.
		initializeListView();

		loadActivityData();

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {

		final MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(getMenuId(), menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		boolean wasProcessed = false;

		// The id comes from the overridable getSettingsMenuItemId; any other item goes to the
		// superclass.
		if (item.getItemId() == getSettingsMenuItemId()) {

			openFilterOptions();

			wasProcessed = true;
		} else {
			wasProcessed = super.onOptionsItemSelected(item);
		}

		return wasProcessed;
	}

	/**
	 * Writes the string ids of all sessions in the unfiltered list, plus the button flag, to the
	 * activity's private preferences on a background task; does nothing when no data is loaded,
	 * leaving older saved values in place.
	 */
	private void persistIntentData() {
		final AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(final Void... params) {
				if (EventSessionListActivity.this._sessionListAdapterData != null) {
					final SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
					final ArrayList<String> sessionIdList = new ArrayList<String>(
							EventSessionListActivity.this._sessionListAdapterData.count());
					final SharedPreferences.Editor editor = prefs.edit();
					for (int i = 0; i < EventSessionListActivity.this._sessionListAdapterData.count(); i++) {
						sessionIdList.add(EventSessionListActivity.this._sessionListAdapterData.getData(i)
								.getSessionStringId());
					}
					try {
						editor.putString(EventSessionListActivity.this.SESSION_ID_LIST_KEY,
								ObjectSerializer.serialize(sessionIdList));
					} catch (final IOException e) {
						// An empty string is stored on failure; loadPersistedIntentData treats any
						// deserialization exception as an empty id list.
						editor.putString(EventSessionListActivity.this.SESSION_ID_LIST_KEY, "");
					}
					editor.putBoolean(EventSessionListActivity.this.SHOW_BUTTON_KEY,
							EventSessionListActivity.this._showButtonLocationdetails);
					editor.commit();
				}

				return null;
			}
		};
		task.execute();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean result;
		// The hardware menu key opens the filter dialog instead of the default menu handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Log.d(EventSessionListActivity.class.getSimpleName(), "MENU pressed");
			openFilterOptions();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Both toggles start from the stored settings; Apply writes both back and passes them to the
	 * local flags, the negative button just closes the dialog.
	 */
	protected void openFilterOptions() {
		// App Filter settings (2 filter options)
		final AlertDialog.Builder filterBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this,
				R.style.FilterSessionsItem));
		final View dialogView = getLayoutInflater().inflate(R.layout.filter_sessions_layout, null);
		// cancled
		final ToggleButton cancledSessionsButton = (ToggleButton) dialogView
				.findViewById(R.id.filterSessionsToggleCancledSessions);
		cancledSessionsButton.setChecked(EgAppSettingStore.getInstance().isShowCancledSessions());

		// Inactive
		final ToggleButton inactiveSessionsButton = (ToggleButton) dialogView
				.findViewById(R.id.filterSessionsToggleInactiveSessions);
		inactiveSessionsButton.setChecked(EgAppSettingStore.getInstance().isShowInactiveSessions());
		filterBuilder
				.setView(dialogView)
				.setPositiveButton(getString(R.string.global_text_apply), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id) {
						final boolean showCancled = cancledSessionsButton.isChecked();
						final boolean showInactive = inactiveSessionsButton.isChecked();

						final EgAppSettingStore settingStore = EgAppSettingStore.getInstance();

						settingStore.setShowCancledSessions(showCancled);
						settingStore.setShowInactiveSessions(showInactive);

						// Each call refreshes only if its own flag changed, so changing both
						// toggles refreshes the list twice.
						showCancledData(showCancled);
						showInactiveData(showInactive);
					}
				})
				.setNegativeButton(getString(R.string.global_text_escape), null);

		// Show
		final AlertDialog dialog = filterBuilder.create();
		dialog.show();
	}

	/**
	 * Needs both the id list and the button flag to be present, otherwise returns false; each
	 * saved id is looked up in the database again, and the list is scrolled to the position
	 * onPause stored, defaulting to 0.
	 */
	private boolean loadPersistedIntentData() {
		boolean loadedSuccessful;
		final SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
		if (prefs.contains(this.SESSION_ID_LIST_KEY) && prefs.contains(this.SHOW_BUTTON_KEY)) {
			ArrayList<String> sessionIds;
			final ArrayList<SessionVisualisationData> viualizationDataList = new ArrayList<SessionVisualisationData>();
			try {
				sessionIds = (ArrayList<String>) ObjectSerializer.deserialize(getPreferences(Context.MODE_PRIVATE)
						.getString(this.SESSION_ID_LIST_KEY, ""));
			} catch (final Exception e) {
				sessionIds = new ArrayList<String>();
			}
			for (final String id : sessionIds) {
				viualizationDataList.add(getSessionVisualizationDataWithId(id));
			}
			this._showButtonLocationdetails = getPreferences(Context.MODE_PRIVATE).getBoolean(this.SHOW_BUTTON_KEY,
					true);
			this._sessionListAdapterData = new SessionVisualisationDataListArrayAdapterData(viualizationDataList);
			refreshVisibleDataElements();
			this._listView.setSelection(getPreferences(Context.MODE_PRIVATE).getInt(this.SELECTED_INDEX_KEY, 0));
			loadedSuccessful = true;
		} else {
			loadedSuccessful = false;
		}
		return loadedSuccessful;
	}

	private void loadActivityData() {
		// Intent data wins; persisted data is only tried when the intent yields nothing, and if
		// both fail the activity cannot show anything and throws.
		if (!loadDataFromIntent() && !loadPersistedIntentData()) {
			throw new RuntimeException("No Intent Data. Please use static method start to avoid this Problem.");
		}
	}

	protected boolean loadDataFromIntent() {
		boolean loadedSuccesful = false;
		// Entries are taken and removed from both maps and the extra is dropped from the intent,
		// so a later call on the same intent finds nothing and falls through to the preferences.
		if (getIntent().hasExtra(EventSessionListActivity.INTENT_DATA_KEY)) {
			final String key = getIntent().getStringExtra(EventSessionListActivity.INTENT_DATA_KEY);
			if ((key != null) && (EventSessionListActivity._data.get(key) != null)
					&& (EventSessionListActivity._showButtonData.get(key) != null)) {
				this._showButtonLocationdetails = EventSessionListActivity._showButtonData.get(getIntent()
						.getStringExtra(EventSessionListActivity.INTENT_DATA_KEY));
				EventSessionListActivity._showButtonData.remove(getIntent().getStringExtra(
						EventSessionListActivity.INTENT_DATA_KEY));
				this._sessionListAdapterData = EventSessionListActivity._data.get(key);
				EventSessionListActivity._data.remove(key);
				getIntent().removeExtra(EventSessionListActivity.INTENT_DATA_KEY);

				loadedSuccesful = true;

			}
		}
		// Runs whether or not the intent held data; with nothing loaded persistIntentData skips
		// writing, so the previously saved list survives for loadPersistedIntentData.
		persistIntentData();
		refreshVisibleDataElements();
		return loadedSuccesful;
	}

	@Override
	protected void onPause() {
		// Saves the first visible row, which loadPersistedIntentData restores as the list
		// selection.
		getPreferences(Context.MODE_PRIVATE).edit()
				.putInt(this.SELECTED_INDEX_KEY, this._listView.getFirstVisiblePosition()).commit();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Reloads from preferences when no list is held, then redraws the rows on every resume.
		if (this._sessionListAdapterData == null) {
			loadPersistedIntentData();
		}
		this._adapter.notifyDataSetChanged();
		super.onResume();
	}

	protected void showCancledData(final boolean show) {
		if (show != this.showCancledSessions) {
			this.showCancledSessions = show;
			refreshVisibleDataElements();
		}
	}

	protected void showInactiveData(final boolean show) {
		if (show != this.showInactiveSessions) {
			this.showInactiveSessions = show;
			refreshVisibleDataElements();
		}
	}

	/**
	 * Example: with 10 sessions and 7 left after filtering, difference is 3 and the text becomes
	 * "3 " plus the plural string; exactly 1 uses the singular string, and 0 leaves the counter
	 * hidden.
	 */
	private void refreshVisibleDataElements() {

		this._notShownSessionsAmount.setVisibility(View.GONE);

		if ((this._sessionListAdapterData != null) && (this._adapter != null)) {

			// With both kinds shown, the unfiltered data is handed over unchanged and no counter
			// appears.
			if (this.showCancledSessions && this.showInactiveSessions) {
				this._adapter.setData(this._sessionListAdapterData);
			} else {

				// The service takes "hide" flags, hence the negated show flags.
				final SessionListAdapter.SessionListAdapterData filteredAdapterData = SessionListFilterService
						.getVisualizationList(this._sessionListAdapterData, !this.showInactiveSessions,
								!this.showCancledSessions);
				this._adapter.setData(filteredAdapterData);

				final int difference = this._sessionListAdapterData.count() - this._adapter.getCount();

				if (difference > 1) {
					this._notShownSessionsAmount.setText(difference + " "
							+ getString(R.string.session_list_view_x_hidden_sessions));
					this._notShownSessionsAmount.setVisibility(View.VISIBLE);
				} else if (difference == 1) {
					this._notShownSessionsAmount.setText(getString(R.string.session_list_view_one_hidden_session));
					this._notShownSessionsAmount.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	protected void initializeListView() {
		// Starts without data; refreshVisibleDataElements supplies it once a list is loaded.
		this._adapter = new SessionListAdapter(this, null, new EventSessionListAdapterViewInitializer());
		setListAdapter(this._adapter);

		this._listView.setOnItemClickListener(getOnItemClickListener());
		this._listView.setOnItemLongClickListener(onLongClickListener());
	}

	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				// The position refers to the adapter's filtered list, and the session is fetched
				// from the database by its long id before the details screen opens.
				SessionDetailsActivity.start(
						DatabaseConnection.getConnection().getEgSessionWithLongId(
								EventSessionListActivity.this._adapter.getItem(position).getLongSessionId()),
						EventSessionListActivity.this._showButtonLocationdetails, EventSessionListActivity.this._activity);
			}
		};
	}

	private void showOnLongClickDialog(final SessionVisualisationData session) {
		// The booked state is read once when the dialog opens; the favourite item's label, the new
		// state and the toast all follow from that snapshot.
		final boolean isBooked = EventUserSettingStore.getInstance().sessionIsBooked(session.getSessionStringId());
		final String favouriteText = isBooked ? getString(R.string.session_list_view_long_click_dialog_item_unfavor)
				: getString(R.string.session_list_view_long_click_dialog_item_do_favor);
		final ListDialog dialog = new ListDialog(this._activity);
		dialog.setTitle(session.getSessionTitle());

		dialog.addItem(favouriteText, new ListDialog.OnClickListener() {
			@Override
			public void onClick() {
				// Flips the stored booking and redraws the rows so the change shows in the list at
				// once.
				EventUserSettingStore.getInstance().bookSession(session.getSessionStringId(), !isBooked);
				EventSessionListActivity.this._adapter.notifyDataSetChanged();

				EgAccessibilityService.makeToast(
						getString(isBooked ? R.string.session_list_view_dialog_text_removed_session_from_favourites
								: R.string.session_list_view_dialog_text_added_to_favourites),
						getApplicationContext());
			}
		});

		// Calendar Management from Android 4.0 on
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Offered only on API level 14 and above.
			dialog.addItem(getString(R.string.session_list_long_click_dialog_item_add_to_calendar),
					new ListDialog.OnClickListener() {

						@Override
						public void onClick() {
							CalendarIntentHelper.startCalendarSessionIntent(EventSessionListActivity.this._activity,
									DatabaseConnection.getConnection()
											.getEgSessionWithServerId(session.getSessionStringId()));
						}
					});
		}

		dialog.addItem(getString(R.string.session_list_long_click_dialog_item_show_location),
				new ListDialog.OnClickListener() {

					@Override
					public void onClick() {
						// Follows the chain session, room, location through server ids to find
						// what the map should show.
						final DatabaseConnection connection = DatabaseConnection.getConnection();
						final EgSession egSession = connection.getEgSessionWithServerId(session.getSessionStringId());
						final EgRoom egRoom = connection.getEgRoomWithServerId(egSession.getRoomId());
						final EgLocation egLocation = connection.getEgLocationWithServerId(egRoom.getLocationId());

						EventMapActivity.showLocation(EventSessionListActivity.this._activity, egLocation);
					}
				});

		dialog.show();
	}

	private AdapterView.OnItemLongClickListener onLongClickListener() {
		final AdapterView.OnItemLongClickListener result = new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
				final SessionVisualisationData session = EventSessionListActivity.this._adapter.getItem(pos);

				showOnLongClickDialog(session);
				// Returning true consumes the long tap, so no item click is delivered after it.
				return true;
			}
		};
		return result;
	}

	/**
	 * Overridable hooks for the menu resource and the filter item id.
	 */
	protected int getMenuId() {
		return R.menu.session_list_activity;
	}

	protected int getSettingsMenuItemId() {
		return R.id.action_filter_settings;
	}

	/**
	 * Wraps the database session with this string server id; used when rebuilding the list from
	 * persisted ids.
	 */
	protected SessionVisualisationData getSessionVisualizationDataWithId(final String id) {
		return new EgSessionVisualisationData(DatabaseConnection.getConnection().getEgSessionWithServerId(id));
	}
}
