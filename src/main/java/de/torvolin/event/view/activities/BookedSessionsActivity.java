/*
 * Lists the sessions whose server ids the user settings store holds as booked, looked up in the
 * local database, sorted, and filtered by the app's past- and cancelled-session settings. The list
 * is read again on every resume, after a filter change, and when a running user data update
 * finishes or fails. On resume the screen also registers for that update and, when registration
 * succeeds, shows a progress dialog until the update's end is reported.
 */
package de.torvolin.event.view.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import de.torvolin.event.model.EgSessionComperator;
import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.server.ServerProcessUserDataUpdate;
import de.torvolin.event.view.StringResources;
import de.torvolin.event.view.elements.BookedSessionListArrayAdapterData;
import de.torvolin.event.view.elements.BookedSessionsDialogView;
import de.torvolin.event.view.elements.FilterSessionsDialog;
import de.torvolin.event.view.elements.listadapter.viewinitializer.EventBookedSessionSynchronizationViewInitializer;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeListActivity;
import de.torvolin.kirchentag.model.helper.SessionListFilterService;
import de.torvolin.kirchentag.model.server.ServerProcess;
import de.torvolin.kirchentag.model.server.ServerProcessListener;
import de.torvolin.kirchentag.model.store.EgAppSettingStore;
import de.torvolin.kirchentag.view.helper.DialogHelper;
import de.torvolin.kirchentag.view.viewmodel.listadapter.BookedSessionListArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The booked sessions with an account, the favoured ones without; without an account the last row
 * offers to log in and synchronise them.
 */
public class BookedSessionsActivity extends EgAbstractSwipeListActivity {

	/**
	 * True only between onResume and onPause of an instance; start() checks it so a visible screen
	 * is not opened a second time.
	 */
	private static boolean _isVisible = false;

	private BookedSessionListArrayAdapter _adapter;
	/**
	 * Set only when onResume registered for a running update; dismissed when that update ends or
	 * when the screen pauses.
	 */
	private Dialog _updateDialog;

	public static boolean isVisible() {
		return _isVisible;
	}

	public static void start(Context intentingContext) {
		if (!isVisible()) {
			intentingContext.startActivity(new Intent(intentingContext, BookedSessionsActivity.class));
		}
	}

	/**
	 * One listener for all resumes, so registering it again while the same update runs adds nothing.
	 */
	private final ServerProcessListener _userDataUpdateListener = new ServerProcessListener() {
		@Override
		public void recognizeFinishedServerProcess() {
			userDataUpdateEnded();
		}

		@Override
		public void recognizeFailedServerProcess() {
			userDataUpdateEnded();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(StringResources.getString(this, R.array.navigation_element_booked_sessions_view_title));
		setContentView(R.layout.listview_layout);

		// Whether an account is saved is read once, when the screen is created. The data starts as
		// null and is filled by refreshData in onResume.
		_adapter = new BookedSessionListArrayAdapter(this, null, EventUserSettingStore.getInstance().hasSavedAccount(), _listView,
				new BookedSessionListArrayAdapter.OnSynchronizeFavouritesClickedListener() {
					@Override
					public void onSynchronizeFavouritesClicked() {
						startActivity(new Intent(BookedSessionsActivity.this, EventLoginActivity.class));
					}

					@Override
					public void onSessionClicked(long sessionId) {
						// The list reports the session's local row id, so the session is looked up
						// by long id here, unlike refreshData, which looks up server ids.
						SessionDetailsActivity.start(DatabaseConnection.getConnection().getEgSessionWithLongId(sessionId), true,
								BookedSessionsActivity.this);
					}
				}, new EventBookedSessionSynchronizationViewInitializer());
		setListAdapter(_adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.session_list_activity, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the filter action is handled here; every other item goes to the base class.
		if (item.getItemId() != R.id.action_filter_settings) {
			return super.onOptionsItemSelected(item);
		}
		FilterSessionsDialog.getDialog(this, new FilterSessionsDialog.FilterSessionsListener() {
			@Override
			public void onCancledSessions(boolean showCancledSessions) {
				// The flag is not used, because refreshData reads both filter settings back from
				// EgAppSettingStore.
				refreshData();
			}

			@Override
			public void onPastSessions(boolean showPastSessions) {
				refreshData();
			}
		}).show();
		return true;
	}

	/**
	 * Reads the booked sessions again and hides past and cancelled ones as the filter settings say.
	 */
	private void refreshData() {
		// Booked ids with no matching session row are skipped instead of shown empty.
		List<EgSession> sessions = new ArrayList<EgSession>();
		for (String sessionId : EventUserSettingStore.getInstance().getAllBookedSessionIds()) {
			EgSession session = DatabaseConnection.getConnection().getEgSessionWithServerId(sessionId);
			if (session != null) {
				sessions.add(session);
			}
		}
		Collections.sort(sessions, new EgSessionComperator());
		EgAppSettingStore settings = EgAppSettingStore.getInstance();
		// The settings say what to show and the filter takes what to hide, hence the negations:
		// with past sessions switched off, isShowInactiveSessions() is false and true is passed to
		// hide them.
		_adapter.setData(SessionListFilterService.getVisualizationList(new BookedSessionListArrayAdapterData(sessions),
				!settings.isShowInactiveSessions(), !settings.isShowCancledSessions()));
	}

	private void userDataUpdateEnded() {
		// The listener may report from another thread; runOnUiThread moves the dialog and list
		// changes onto the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_updateDialog.dismiss();
				refreshData();
			}
		});
	}

	@Override
	protected void onResume() {
		_isVisible = true;
		super.onResume();
		refreshData();
		// While the user's data is synchronised, e.g. right after a login, a progress dialog stays
		// until the update ends and the list is read again.
		if (ServerProcess.registerAsListener(_userDataUpdateListener, ServerProcessUserDataUpdate.class)) {
			_updateDialog = DialogHelper.showDialogWithView(this, new BookedSessionsDialogView(this));
		}
	}

	@Override
	protected void onPause() {
		_isVisible = false;
		// Null if no update was running at any resume so far; if the update still runs, the next
		// onResume shows a new dialog.
		if (_updateDialog != null) {
			_updateDialog.dismiss();
		}
		super.onPause();
	}
}
