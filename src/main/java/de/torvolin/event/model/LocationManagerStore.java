/*
 * Keeps the per-session occupancy tracking state in SharedPreferences: rooms with their
 * capacities, session data built from database rows, queued session enquiries, a
 * notification-id-to-session map and two counters. The constructor restores each collection from
 * its own serialized string. Most mutators lock on the instance and call saveStore after each
 * change. addRoomId pulls the room's sessions into the session data.
 * registerSessionEnquiryTimestamp widens each session's enquiry window, and
 * registerRoomRecordInformation accepts occupancy records only inside that window.
 */
package de.torvolin.event.model;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.helper.SessionQuery;
import de.torvolin.kirchentag.EgApplication;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.EgDuration;
import de.torvolin.kirchentag.model.helper.ObjectSerializer;
import de.torvolin.kirchentag.model.store.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class LocationManagerStore extends Store {

	/**
	 * Preference keys under which each field is stored; changing a value makes the stored data
	 * under the old key unreadable.
	 */
	private static final String LAST_ROOM_LIST_UPDATE = "LASTROOMLISTUPDATE";

	private static final String ALARM_COUNT = "ALARMCOUNT";

	private static final String LOCATION_MANAGER_STORE_NAME = "LOCATIONMANAGERSTORE";

	private static final String CURRENT_NOTIFICATION_ID = "CURRENTNOTIFICATIONSTAG";

	private static final String NOTIFICATION_IDS = "NOTIFICATIONSTAG";

	private static final String SESSION_IDS = "SESSIONIDTAG";

	private static final String SESSION_DATA_TAG = "SESSIONENDATATAG";

	private static final String SESSION_ENQUIRY_TAG = "SESSIONENQUIRYTAG";

	/**
	 * Created lazily on the first getInstance call, bound to the application object.
	 */
	private static LocationManagerStore INSTANCE;

	/**
	 * room id mapped to the maximum capacity of the room.
	 */
	private HashMap<String, Integer> _roomIds;

	/**
	 * Restored from the stored long, or built from 0 when nothing was saved yet.
	 */
	private EgDate _lastRoomListUpdate;

	/**
	 * Kept in memory only; performStoreChanges never writes it.
	 */
	private boolean _updateIsPerforming;

	/**
	 * Re-sorted after every addition, so it stays in SessionQuery's natural order.
	 */
	private ArrayList<SessionQuery> _sessionEnqueries;

	/**
	 * Keyed by session id; entries are only added when absent, so the first data seen for a
	 * session is kept.
	 */
	private HashMap<String, LocationManagerSessionData> _sessionData;

	/**
	 * Keyed by notification id, so one session may own several notification ids.
	 */
	private HashMap<Integer, String> _notificationIds;

	/**
	 * Session ids in insertion order, kept in step with _sessionData;
	 * registerRoomRecordInformation walks this list.
	 */
	private ArrayList<String> _sessionIds;

	private int _alarmCount;

	public static LocationManagerStore getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new LocationManagerStore(EgApplication.getInstance());
		}
		return INSTANCE;
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	public LocationManagerStore(Application application) {
		super(LOCATION_MANAGER_STORE_NAME, application);
		SharedPreferences pref = getSharedPreferences();

		// restore the date for room list updates
		_lastRoomListUpdate = new EgDate(pref.getLong(LAST_ROOM_LIST_UPDATE, 0));

		// we do not have a performing update when we restart the program
		_updateIsPerforming = false;

		// Each collection is restored in its own try block, so a missing or corrupt value falls
		// back to an empty collection without affecting the others.
		try {
			String sessionEnquiryString = pref.getString(SESSION_ENQUIRY_TAG,
					"");
			_sessionEnqueries = (ArrayList<SessionQuery>) ObjectSerializer
					.deserialize(sessionEnquiryString);
			if (_sessionEnqueries == null) {
				_sessionEnqueries = new ArrayList<SessionQuery>();
			}
		} catch (Exception exc) {
			_sessionEnqueries = new ArrayList<SessionQuery>();
		}

		try {
			String notificationsString = pref
					.getString(NOTIFICATION_IDS, "");
			_notificationIds = (HashMap<Integer, String>) ObjectSerializer
					.deserialize(notificationsString);
			if (_notificationIds == null) {
				_notificationIds = new HashMap<Integer, String>();
			}
		} catch (Exception exc) {
			_notificationIds = new HashMap<Integer, String>();
		}
		try {
			String sessionDataString = pref.getString(SESSION_DATA_TAG, "");
			_sessionData = (HashMap<String, LocationManagerSessionData>) ObjectSerializer
					.deserialize(sessionDataString);
			if (_sessionData == null) {
				_sessionData = new HashMap<String, LocationManagerSessionData>();
			}
		} catch (Exception exc) {
			_sessionData = new HashMap<String, LocationManagerSessionData>();
		}
		try {
			String sessionIdsString = pref.getString(SESSION_IDS, "");
			_sessionIds = (ArrayList<String>) ObjectSerializer
					.deserialize(sessionIdsString);
			if (_sessionIds == null) {
				_sessionIds = new ArrayList<String>();
			}
		} catch (Exception e) {
			_sessionIds = new ArrayList<String>();
		}
		try {
			String roomIdsString = pref.getString(ROOM_IDS, "");
			_roomIds = (HashMap<String, Integer>) ObjectSerializer
					.deserialize(roomIdsString);
			if (_roomIds == null) {
				_roomIds = new HashMap<String, Integer>();
			}
		} catch (Exception e) {
			_roomIds = new HashMap<String, Integer>();
		}
		// Both counters default to 0 when no value was stored.
		_alarmCount = pref.getInt(ALARM_COUNT, 0);
		_currentNotificationId = pref.getInt(CURRENT_NOTIFICATION_ID, 0);
	}

	/**
	 * A static constant, so the constructor can use it even though it is declared below it.
	 */
	private static final String ROOM_IDS = "ROOMIDTAG";

	private int _currentNotificationId;

	/**
	 * Clears only the session-related state and counters; room ids, notification ids and the last
	 * room list update are left as they are, and nothing is saved here.
	 */
	@Override
	protected void resetStore() {
		synchronized (this) {
			_sessionIds = new ArrayList<String>();
			_sessionData = new HashMap<String, LocationManagerSessionData>();
			_sessionEnqueries = new ArrayList<SessionQuery>();
			_currentNotificationId = 0;
			_alarmCount = 0;
		}
	}

	/**
	 * Writes every collection and scalar back under its key and commits synchronously;
	 * _updateIsPerforming is deliberately left out.
	 */
	@Override
	protected void performStoreChanges(SharedPreferences.Editor editor) {
		saveSerializable(editor, _sessionData, SESSION_DATA_TAG);
		saveSerializable(editor, _sessionEnqueries, SESSION_ENQUIRY_TAG);
		saveSerializable(editor, _sessionIds, SESSION_IDS);
		saveSerializable(editor, _notificationIds, NOTIFICATION_IDS);
		saveSerializable(editor, _roomIds, ROOM_IDS);
		editor.putLong(LAST_ROOM_LIST_UPDATE, _lastRoomListUpdate
				.getUtcTimestamp());
		editor.putInt(CURRENT_NOTIFICATION_ID, _currentNotificationId);
		editor.putInt(ALARM_COUNT, _alarmCount);
		editor.commit();
	}

	/**
	 * Returns a copy of the keys, in HashMap order, so callers cannot change the room map.
	 */
	public List<String> getRoomIds() {
		return new ArrayList<String>(_roomIds.keySet());
	}

	/**
	 * Overwrites the capacity of a known room, but sessions already in _sessionData keep their old
	 * capacity, because addSessions skips existing ids. A zero capacity is logged, yet still
	 * stored.
	 */
	public void addRoomId(String roomId, int maxCapacity) {
		synchronized (this) {
			Integer lastEntry = _roomIds.put(roomId, maxCapacity);
			if (maxCapacity == 0) {
				Log.e("LocationManagerStore",
						"INVALID DATA: parsed room with id = " + roomId
								+ " with maxCapacity 0!!!");
			}
			DatabaseConnection connection = DatabaseConnection.getConnection();
			DatabaseConnection.SessionIdCursorFromRoomId cursor = connection
					.getSessionIdsByRoomId(roomId);

			DatabaseConnection.getConnection()
					.getEgRoomWithServerId(roomId);

			addSessions(cursor, roomId, maxCapacity);
			saveStore();
		}
	}

	/**
	 * Adds a session only if it is unknown, taking the capacity from _roomIds for the session's
	 * room.
	 */
	private void addSession(EgSession session) {
		synchronized (this) {
			if (!_sessionData.containsKey(session.getSessionId())) {
				_sessionData.put(session.getSessionId(),
						new LocationManagerSessionData(session.getRoomId(),
								_roomIds.get(session.getRoomId()), session
										.getSessionStartEgDate(), session
										.getSessionEndEgDate()));
				_sessionIds.add(session.getSessionId());
			}
		}
	}

	/**
	 * Returns null for unknown session ids.
	 */
	public LocationManagerSessionData getSessionData(String sessionId) {
		return _sessionData.get(sessionId);
	}

	public List<String> getSessionIds() {
		return new ArrayList<String>(_sessionIds);
	}

	/**
	 * Widens the session's enquiry bounds: with first 10:00 and last 11:00, a timestamp of 09:30
	 * moves first to 09:30 and leaves last alone. The enquiry is queued even for an unregistered
	 * session.
	 */
	public void registerSessionEnquiryTimestamp(String sessionId, EgDate timestamp) {
		synchronized (this) {

			LocationManagerSessionData data = _sessionData.get(sessionId);
			if (data == null) {
				Log.e("LocationManagerStore", "unregistered session with id = "
						+ sessionId);
			}
			if (data != null) {
				// Two separate checks, so a single timestamp can move either bound.
				if (timestamp.before(data.firstEnquiryTimestamp)) {
					data.firstEnquiryTimestamp = timestamp;
				}
				if (timestamp.after(data.lastEnquiryTimestamp)) {
					data.lastEnquiryTimestamp = timestamp;
				}
			}
			_sessionEnqueries.add(new SessionQuery(timestamp, sessionId));
			// The whole list is sorted again after each add.
			Collections.sort(_sessionEnqueries);
			saveStore();

		}
	}

	/**
	 * Reports whether any enquiry was queued for the session.
	 */
	public boolean enquiryForSessionId(String sessionid) {
		synchronized (this) {
			for (SessionQuery sq : _sessionEnqueries) {
				if (sq.sessionId.equals(sessionid)) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Applies an occupancy record to every session held in the room.
	 */
	public void registerRoomRecordInformation(String roomId, EgDate date,
			int occupancyCount, int maxOccupancyCount) {
		synchronized (this) {
			for (String sessionId : _sessionIds) {
				LocationManagerSessionData data = _sessionData.get(sessionId);
				// Missing data is logged and the session is skipped.
				if (data == null) {
					Log.e("LocationManagerStore", "Session Without Data");
					continue;
				}
				if (data.roomId.equals(roomId)) {
					// A record replaces the stored room data only if it is newer than the stored
					// one. It must also fall between the earlier of (start minus a fixed lead) and
					// the first enquiry, and the later of (end plus a fixed trail) and the last
					// enquiry. So enquiries outside the session's own window stretch that window.
					if (date.after(data.roomData.occupancyDate)
							&& date.between(EgDate.minimum(EgDate
								.getDateBeforeDuration(data.sessionStart,
										new EgDuration(0, 0, 0, 60, 0, 0)),
								data.firstEnquiryTimestamp), EgDate.maximum(
								EgDate.getDateInDuration(data.sessionEnd,
										new EgDuration(0, 0, 0, 30, 0, 0)),
								data.lastEnquiryTimestamp))
								  ) {
						data.roomData = new LocationManagerRoomData(
								occupancyCount, maxOccupancyCount, date, true);
					} else {
						// A rejected record still updates the room's maximum rate.
						data.roomData.maxRate = maxOccupancyCount;
					}
				}
			}
			saveStore();
		}
	}

	/**
	 * Walks the cursor by index; a session id that appears twice is stored only once, with the
	 * data from its first row.
	 */
	private void addSessions(DatabaseConnection.SessionIdCursorFromRoomId cursor, String roomId,
			int maxCapacity) {
		synchronized (this) {
			for (int i = 0; i < cursor.getCount(); i++) {
				if (!_sessionData.containsKey(cursor.getSessionId(i))) {
					_sessionData.put(cursor.getSessionId(i),
							new LocationManagerSessionData(roomId, maxCapacity,
									cursor.getSessionStart(i), cursor
											.getSessionEnd(i)

							));
					_sessionIds.add(cursor.getSessionId(i));
				}
			}
		}
	}

	/**
	 * Same lookup as getSessionData, but keyed by the session's own id.
	 */
	public LocationManagerSessionData getSessionOccupancyInfo(EgSession session) {
		return _sessionData.get(session.getSessionId());
	}

	/**
	 * Each increment is persisted right away.
	 */
	public void incrementAlarmCount() {
		synchronized (this) {
			_alarmCount++;
			this.saveStore();
		}
	}

	public List<SessionQuery> getAllSessionQueries() {
		return new ArrayList<SessionQuery>(_sessionEnqueries);
	}

	/**
	 * Returns nothing; callers read the new value through getCurrentNotificationId.
	 */
	public void incrementCurrentNotificationId() {
		synchronized (this) {
			_currentNotificationId++;
			this.saveStore();
		}
	}

	public void addNotificationId(String sessionId, int notificationId) {
		synchronized (this) {
			// Reusing a notification id reassigns it to the new session.
			_notificationIds.put(notificationId, sessionId);
			this.saveStore();
		}
	}

	/**
	 * Scans every entry linearly; sessionId must be non-null, because equals is called on it.
	 */
	public List<Integer> getNotificationsForSession(String sessionId) {
		synchronized (this) {
			List<Integer> result = new ArrayList<Integer>();
			Set<Integer> keys = _notificationIds.keySet();
			for (Integer key : keys) {
				if (sessionId.equals(_notificationIds.get(key))) {
					result.add(key);
				}
			}
			return result;
		}
	}

	/**
	 * Neither this getter nor the setter takes the lock, and the flag is never persisted.
	 */
	public boolean isUpdateIsPerforming() {
		return _updateIsPerforming;
	}

	public void setUpdateIsPerforming(boolean updateIsPerforming) {
		_updateIsPerforming = updateIsPerforming;
	}

	public EgDate getLastRoomListUpdate() {
		return _lastRoomListUpdate;
	}

	public void setLastRoomListUpdate(EgDate lastRoomListUpdate) {
		synchronized (this) {
			// Null is replaced by EgDate(0L), so performStoreChanges can always call
			// getUtcTimestamp.
			if (lastRoomListUpdate == null) {
				lastRoomListUpdate = new EgDate(0L);
			}
			_lastRoomListUpdate = lastRoomListUpdate;
			this.saveStore();
		}
	}

	public int getAlarmCount() {
		synchronized (this) {
			return _alarmCount;
		}
	}

	public int getCurrentNotificationId() {
		synchronized (this) {
			return _currentNotificationId;
		}
	}

	/**
	 * Persists the reset immediately, unlike resetStore.
	 */
	public void resetAlarmCount() {
		synchronized (this) {
			_alarmCount = 0;
			this.saveStore();
		}
	}
}
