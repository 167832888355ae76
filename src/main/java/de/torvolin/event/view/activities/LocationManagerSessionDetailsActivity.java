/*
 * A screen for the location manager. It reloads the session from the server id in its intent and
 * shows the title, location and room. It then shows the last occupancy that LocationManagerStore
 * recorded, and cancels the notifications the store lists for the session. postOccupancyCount
 * sends the typed count together with the stored account email and password. The parser's
 * callbacks then clear the field and reread the store, or show an error dialog, and they do all
 * view work through runOnUiThread.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.event.model.LocationManagerSessionData;
import de.torvolin.event.model.LocationManagerStore;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.server.LocationManagerRoomListParser;
import de.torvolin.event.model.server.apiconnection.ApiConnectionPostRoomOccupancyRecord;
import de.torvolin.event.view.elements.LocationManagerEgSessionVisualisationData;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.view.helper.DialogHelper;

/**
 * Occupancy of one session's room for the location manager, who posts the current number of
 * visitors from here. Opening the screen removes the session's notifications.
 */
public class LocationManagerSessionDetailsActivity extends EgAbstractSwipeActivity {

	/**
	 * This intent extra carries the session's server id, not its database id.
	 */
	private static final String SESSION_ID_KEY = "LocationManagerSessionDetailsActivity_SESSION_ID";

	/**
	 * The anonymous callbacks keep this reference so they can pass the screen to the dialog
	 * helper.
	 */
	private final Activity _activity = this;

	private EgSession _session;

	private TextView _occupancy;

	private EditText _count;

	public static void start(EgSession session, Activity intendingActivity) {
		intendingActivity.startActivity(getActivityStartIntentFromNotification(intendingActivity, session, -1));
	}

	/**
	 * A null session, one that is missing from the local database, gives an intent whose screen
	 * closes at once.
	 */
	public static Intent getActivityStartIntentFromNotification(Context c, EgSession session, int notificationId) {
		Intent intent = new Intent(c, LocationManagerSessionDetailsActivity.class);
		if (session != null) {
			intent.putExtra(SESSION_ID_KEY, session.getSessionId());
		}
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_session = DatabaseConnection.getConnection().getEgSessionWithServerId(getIntent().getStringExtra(SESSION_ID_KEY));
		// finish() followed by return skips setContentView and every findViewById. On this path no
		// view field is assigned, and none is read.
		if (_session == null) {
			finish();
			return;
		}
		setContentView(R.layout.location_manager_session_details);

		LocationManagerEgSessionVisualisationData data = new LocationManagerEgSessionVisualisationData(_session);
		((TextView) findViewById(R.id.locationManagerSessionDetailsTitle)).setText(data.getSessionTitle());
		// The room is optional. Without one, only the location name is shown, for example "Hall A"
		// instead of "Hall A, Room 3".
		EgRoom room = _session.getEgRoom();
		((TextView) findViewById(R.id.locationManagerSessionDetailsRoom)).setText(data.getLocationName()
				+ (room != null ? ", " + room.getRoomName() : ""));
		_occupancy = (TextView) findViewById(R.id.locationManagerSessionDetailsOccupancy);
		_count = (EditText) findViewById(R.id.locationManagerSessionDetailsCount);
		// This call must come after both findViewById calls, because showOccupancy writes into
		// _occupancy.
		showOccupancy();

		// Each id the store recorded for this session's server id is cancelled one by one. An
		// empty list cancels nothing.
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		for (Integer notificationId : LocationManagerStore.getInstance().getNotificationsForSession(_session.getSessionId())) {
			notificationManager.cancel(notificationId);
		}
	}

	/**
	 * Shows the last count reported for the room during the session, or that none came yet.
	 */
	private void showOccupancy() {
		LocationManagerSessionData data = LocationManagerStore.getInstance().getSessionOccupancyInfo(_session);
		// A missing record and a room record that was not parsed from the API both count as "no
		// record", so placeholder room data never appears as a count.
		if (data == null || !data.roomData.parsedFromApi) {
			_occupancy.setText(R.string.location_manager_session_details_no_record);
		} else {
			// The format string receives the occupancy and the maximum, for example 40 and 120.
			// The last-change label and the record's readable time follow on a second line.
			_occupancy.setText(getString(R.string.location_manager_session_details_occupancy, data.roomData.occupancyRate, data.roomData.maxRate)
					+ "\n" + getString(R.string.location_manager_session_list_element_last_change) + " "
					+ data.roomData.occupancyDate.toReadableLocationManagerString());
		}
	}

	/**
	 * Sends the entered count for the session's room; the server answers with the room list,
	 * whose records go into the store.
	 */
	public void postOccupancyCount(View v) {
		String count = _count.getText().toString();
		// An empty field, or a session without a room, returns before any request is built, so
		// nothing is sent.
		if (count.length() == 0 || _session.getEgRoom() == null) {
			return;
		}
		// onFinished does not display the typed number. It clears the field and rereads the store,
		// so the shown count is always the one taken from the server's room list.
		new ApiConnectionPostRoomOccupancyRecord(new LocationManagerRoomListParser(this) {

			@Override
			public void onFinished() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_count.setText("");
						showOccupancy();
					}
				});
			}

			@Override
			public void errorResultCode(String errorCode, String message) {
				// A server-side error shows the server's own message. A failed request instead
				// shows the fixed local text below.
				showError(message);
			}

			@Override
			public void failuredRequest(EgError error) {
				showError(getString(R.string.location_manager_session_details_post_error));
			}
		}, EventUserSettingStore.getInstance().getEmail(), EventUserSettingStore.getInstance().getPassword(),
				_session.getEgRoom(), EgDate.getCurrentTime(), Integer.parseInt(count));
	}

	/**
	 * The dialog is posted to the UI thread, whichever thread the request callback arrived on.
	 */
	private void showError(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogHelper.showOneButtonDialog(_activity, message, getString(R.string.global_text_pity), null);
			}
		});
	}
}
