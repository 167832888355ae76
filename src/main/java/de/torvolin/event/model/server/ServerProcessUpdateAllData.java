/*
 * Runs a full data update. `run` requests the update data since the given date. `UpdateInserter`
 * writes it into the database; on success it commits and records the start time as the last
 * update, and on failure it marks the run failed. In both cases app properties are fetched next.
 * Once they arrive or fail, the news download and the room-list update start if the app properties
 * enable them. Each part sets its flag, and `finishedPart` ends the process once all four flags
 * are set, with failure if any part failed.
 */
package de.torvolin.event.model.server;

import android.util.Log;

import de.torvolin.event.EventApplication;
import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.event.model.LocationManagerStore;
import de.torvolin.event.model.database.entities.EgAppProperty;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.helper.SessionQuery;
import de.torvolin.event.model.notification.AlarmSetup;
import de.torvolin.event.model.server.apiconnection.ApiConnectionGetPropertyList;
import de.torvolin.event.model.server.apiconnection.ApiConnectionGetUpdateData;
import de.torvolin.event.view.activities.LocationManagerHomeActivity;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.ServerProcess;
import de.torvolin.kirchentag.model.server.ServerProcessRunningListener;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionGetLocationManagerRoomList;
import de.torvolin.kirchentag.model.store.EgUserSettingStore;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ServerProcessUpdateAllData extends ServerProcess {

	/**
	 * Taken at construction, before any request, and stored as the last update only after the data
	 * is committed. Changes made on the server during the run are therefore fetched again next
	 * time.
	 */
	private EgDate _newUpdateDate;
	private boolean news;
	private boolean updatedAppProperties;
	private boolean appData;
	private boolean updatedLocationManager;
	private boolean failure;
	/**
	 * Makes sure the process completes only once. This matters because the parts call
	 * `finishedPart` from different callbacks.
	 */
	private final AtomicBoolean finished = new AtomicBoolean();
	private EgDate _updateDate;
	private ApiConnectionGetUpdateData.ApiConnectionGetUpdateDataListener _listener;
	private final String apiBaseUrl;

	public ServerProcessUpdateAllData(ServerProcessRunningListener serverProcessListener, EgDate date) {
		this(EventAppSettingStore.getInstance().getEventApiUrl(), serverProcessListener, date, DatabaseConnection.getConnection());
	}

	public ServerProcessUpdateAllData(String baseUrl, ServerProcessRunningListener serverProcessListener, EgDate date, DatabaseConnection database) {
		super(serverProcessListener);
		apiBaseUrl = baseUrl;
		_newUpdateDate = EgDate.getCurrentTime(true);
		
		_listener = new UpdateInserter(new UpdateInserter.ResponseListener() {
			
			@Override
			public void onFinished() {
				// The commit happens before the last-update time is stored, so a failed commit
				// does not move the time forward.
				DatabaseConnection.getConnection().commitDataUpdate();
				EventAppSettingStore.getInstance().setLastUpdate(_newUpdateDate);
				appData = true;
				updateAppProperties();
			}

			@Override
			public void finishedParsingWithFailure() {
				// A failed data update still goes on to the properties, so the remaining parts run
				// and `finishedPart` can end the process.
				appData = true;
				failure = true;
				updateAppProperties();
			}
		}, database);
		
		_updateDate = date;
	
	}

	@Override
	public void run() {
		LocationManagerStore.getInstance().setLastRoomListUpdate(null);
		new ApiConnectionGetUpdateData(_listener, _updateDate, apiBaseUrl);
	}

	private void updateAppProperties() {
		new ApiConnectionGetPropertyList(
				new ApiConnectionGetPropertyList.ApiConnectionGetPropertyListListener() {

					@Override
					public void recievedPropertyList(
							List<EgAppProperty> appProperties) {

						// The properties are inserted before `processLocationManagerAndNews` reads
						// the news and location-manager switches, so newly received values take
						// effect in this same run.
						for (EgAppProperty appProperty : appProperties) {
							DatabaseConnection.getConnection().insert(appProperty);
							Log.i("Property", appProperty.toString());
						}
						updatedAppProperties = true;
						
						processLocationManagerAndNews();
						
						// A disabled or up-to-date part only sets its flag and never calls
						// `finishedPart`. This call ends the process when both parts were skipped
						// that way.
						finishedPart();
					}

					@Override
					public void failuredRequest(EgError error) {

						Log.i("ApiConnectionGetPropertyList", "failed");
						updatedAppProperties = true;
						failure = true;
						
						processLocationManagerAndNews();
						
						finishedPart();
					}

				}, EgUserSettingStore.getInstance().getEmail(),
				EgUserSettingStore.getInstance().getPassword());
	}
	
	private void processLocationManagerAndNews() {
		// The news download runs as its own `ServerProcess`, and this listener turns its outcome
		// into the `news` flag.
		if (DatabaseConnection.getConnection().getAppPropertyWithKey("app.news.enable").getBooleanValue()) {
			ServerProcess.startServerProcess(new ServerProcessDownloadMessages(new ServerProcessDownloadMessages.ServerProcessDownloadMessagesListener() {
				
				
				@Override
				public void recognizeFinishedServerProcess() {
					synchronized (this) {
						news = true;
						ServerProcessUpdateAllData.this.finishedPart();
					}
				}

				@Override
				public void receivedIcon() {
				}

				@Override
				public void recognizeProcessIsAlreadyRunning() {
					// If a news download is already running, the news part is marked done and the
					// whole update counts as failed.
					news = true;
					failure = true;
					ServerProcessUpdateAllData.this.finishedPart();
				}
				
				@Override
				public void recognizeFailedServerProcess() {
					synchronized (this) {
						news = true;
						failure = true;
						ServerProcessUpdateAllData.this.finishedPart();		
					}
				}
			}, EventApplication.getInstance()));
		} else {
			// With news disabled, the flag is set here, and the `finishedPart` call after this
			// method returns takes it into account.
			news = true;
		}
		
		if (DatabaseConnection.getConnection().getAppPropertyWithKey("account.locationManager.enable").getBooleanValue()) {
			
			boolean updateTaskIsRunning;
			boolean upToDate;
			
			// The check and the setting of the performing flag happen under the store's lock, so
			// two updates cannot both start a room-list request. The list counts as up to date
			// while its age is not longer than the span passed to `isLongerThan`.
			synchronized (LocationManagerStore.getInstance()) {
				upToDate = !LocationManagerStore
						.getInstance().getLastRoomListUpdate()
						.differenceToCurrentTime()
						.isLongerThan(0, 0, 4, 0, 0, 0);

				updateTaskIsRunning = LocationManagerStore.getInstance()
						.isUpdateIsPerforming();

				if (!(updateTaskIsRunning || upToDate)) {
					LocationManagerStore.getInstance().setUpdateIsPerforming(true);
				}
			}
			
			// The request starts only when no update was running and the room list was not up to
			// date, that is when the performing flag was set above.
			if (!(updateTaskIsRunning || upToDate)) {

				new ApiConnectionGetLocationManagerRoomList(EgUserSettingStore.getInstance().getEmail(), EgUserSettingStore.getInstance().getPassword(), new ApiConnectionGetLocationManagerRoomList.ApiConnectionGetLocationManagerRoomList_Listener() {

					// Makes sure the store is cleared only once per answer, however many entries
					// arrive.
					private boolean storeCleared = false;

					// The alarms are cancelled while the store still counts them, then it is cleared,
					// once the server answers: a failed request keeps the old ones.
					private void clearStoreOnAnswer() {
						if (!storeCleared) {
							storeCleared = true;
							AlarmSetup.deleteAllAlarms(EventApplication.getInstance());
							LocationManagerStore.getInstance().clearStore();
						}
					}

					@Override
					public void parsedRoom(String roomID, int maxNumberOfPersons) {
						clearStoreOnAnswer();
						LocationManagerStore.getInstance().addRoomId(roomID, maxNumberOfPersons);
					}

					@Override
					public void onFinished() {
						clearStoreOnAnswer();
						Log.i("LM-Home", "finished");
						LocationManagerStore.getInstance().setLastRoomListUpdate(EgDate.getCurrentTime());
						
						// Sets an alarm again for each stored session query whose session exists
						// in the database, using that session's room.
						for (SessionQuery sq : LocationManagerStore.getInstance().getAllSessionQueries()) {
							EgSession session = DatabaseConnection.getConnection().getEgSessionWithServerId(sq.sessionId);
							
							if (session != null) {
								AlarmSetup.setUpHallenleiterAlarm(EventApplication.getInstance(), sq, session.getRoomId());
							}
						}

						LocationManagerStore.getInstance().setLastRoomListUpdate(EgDate.getCurrentTime());
						synchronized (LocationManagerStore.getInstance()) {
							LocationManagerStore.getInstance().setUpdateIsPerforming(false);
						}
						
						if (LocationManagerHomeActivity.isVisible()) {
							LocationManagerHomeActivity.getInstance().refreshData();
						}
						
						// This lock is on the anonymous listener, not on the process. The
						// `finished` flag is what guards against completing twice.
						synchronized (this) {
							updatedLocationManager = true;
							ServerProcessUpdateAllData.this.finishedPart();
						}
					}

					@Override
					public void parsedOccupancyEnquiryEntry(String sessionID, EgDate timestamp) {
						clearStoreOnAnswer();
						LocationManagerStore.getInstance().registerSessionEnquiryTimestamp(sessionID, timestamp);
					}

					@Override
					public void parsedOccupancyRecordEntry(String roomId, int numberOfPersons, int numberOfPersonsAtRegistration, String username, EgDate submitDate) {
						clearStoreOnAnswer();
						LocationManagerStore.getInstance().registerRoomRecordInformation(roomId, submitDate, numberOfPersons, numberOfPersonsAtRegistration);
					}

					@Override
					public void failuredRequest(EgError error) {

						Log.i("LM-Home", "finished with failure");

						// A failed request leaves the store and its alarms as they were, but the
						// update is marked failed.
						synchronized (this) {

							LocationManagerStore.getInstance()
									.setUpdateIsPerforming(false);
							updatedLocationManager = true;
							failure = true;

							ServerProcessUpdateAllData.this.finishedPart();
						}
					}

					// A rejected request, as without an account, ends this part without
					// counting as a failure of the update.
					@Override
					public void errorResultCode(String errorCode, String message)
					{
						clearStoreOnAnswer();
						synchronized (this) {
							LocationManagerStore.getInstance()
							.setUpdateIsPerforming(false);
							updatedLocationManager = true;
							ServerProcessUpdateAllData.this.finishedPart();
						}
					}
				}, false);
			} else {
				updatedLocationManager = true;
			}
		} else {
			updatedLocationManager = true;
		}
	}

	/**
	 * Completes once, when the last part has set its flag. Failure of any part turns the whole
	 * result into failure.
	 */
	private void finishedPart() {
		// Example: news disabled and the room list up to date. Both flags are set inside
		// `processLocationManagerAndNews`, so the properties callback's call finds all four set
		// and ends the process. With news enabled, the news listener's call ends it later instead.
		if (news && updatedAppProperties && appData && updatedLocationManager && finished.compareAndSet(false, true)) {
			
			if (failure) {
				finishedWithFailure();
			} else {
				finishSuccessful();
			}
		}
	}
}
