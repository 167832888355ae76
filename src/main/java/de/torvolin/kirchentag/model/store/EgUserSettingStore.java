/*
 * Keeps one process-wide store of the user's favorite session IDs, booked session IDs, queued
 * booking requests, account credentials, regular-update flag and user data state, all kept in
 * private shared preferences. The constructor restores each field and falls back to an empty
 * collection or a fresh state when a value is missing or fails to deserialize. Without a saved
 * account, booking only changes the favorites set. With an account, it changes the booked set and
 * queues a SessionBookingProcess, which callers read with getNextServerBookingProcess and drop
 * with deleteSessionBookingProcess. Each mutator holds the instance lock and calls saveStore,
 * which clears the preference file and rewrites it through performStoreChanges.
 */
package de.torvolin.kirchentag.model.store;

import android.app.Application;
import android.content.SharedPreferences;

import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.helper.ObjectSerializer;
import de.torvolin.kirchentag.model.helper.RefreshHashSet;
import de.torvolin.kirchentag.model.helper.SessionBooking;
import de.torvolin.kirchentag.model.helper.SessionBookingProcess;
import de.torvolin.kirchentag.model.server.api.DataState;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionGetBookedSessionList;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the user settings, favorites and bookings as a singleton.
 * 
 * The object is saved to the shared preferences whenever it changes. If the system kills the app or the user reboots the phone the object lifecycle
 * is gone. In this case the object will be reloaded from the shared preferences.
 */
public class EgUserSettingStore extends Store {

	/**
	 * The Singleton instance the object
	 */
	private static EgUserSettingStore INSTANCE = null;
	
	/**
	 * Preference file name handed to the Store constructor; every key below lives in this one
	 * file.
	 */
	protected static final String PREFS_NAME = "EgUserSettingsStore";

	private final String FAVORITES_KEY = "favorites";
	private final String BOOKED_SESSIONS_KEY = "bookedSessions";
	private final String SESSION_BOOKING_PROCESSES_KEY = "sessionBookingProcesses";
	
	// List with the favorite sessionIDs
	private HashSet<String> _favorites;
	// List with the sessionBookings of the logged in user
	private HashSet<String> _bookedSessions;
	// List with the bookings which still need update, only for logged in users
	private RefreshHashSet<SessionBookingProcess> _sessionBookingProcesses; 
	
	private final String USER_DATA_STATUS_KEY = "USER_UPDATE_STATUS";
	private DataState.UserDataState _userDataSate;
	
	// Whether the bookings should be updated regularly
	protected final String REGULAR_UPDATE = "regularUpdate";
	protected boolean _regularUpdate;
	
	// account data
	protected final String HAS_SAVED_ACCOUT_KEY = "hasSavedAccount";
	protected final String EMAIL_KEY = "username";
	protected final String PASSWORD_KEY = "password";
	protected boolean _hasSavedAccount;
	protected String _email;
	protected String _password;
	protected final Application _application;
		
	/**
	 * Throws until initInstance has supplied an instance, and throws again after resetStore has
	 * cleared it.
	 */
	public static EgUserSettingStore getInstance() {
		if (INSTANCE == null) {
			throw new RuntimeException("UserSettingStore is not initialized yet. It must be initialized in Applicationobject");
		}
		return INSTANCE;
	}
	
	/**
	 * A second call throws while an instance is set, so only one store exists at a time.
	 */
	public static void initInstance(EgUserSettingStore userSettingStore) {
		if (INSTANCE != null) {
			throw new RuntimeException("UserSettingStore is already initialized");
		}
		INSTANCE = userSettingStore;
	}
	
	/**
	 * Missing preferences give these defaults: no account, null credentials and regular updates
	 * on.
	 */
	protected EgUserSettingStore(Application application) {
		super(PREFS_NAME, application);
		_application = application;
		// Restore preferences
		SharedPreferences settings = getSharedPreferences();
		
		_hasSavedAccount = settings.getBoolean(HAS_SAVED_ACCOUT_KEY, false);
		_email = settings.getString(EMAIL_KEY, null);
		_regularUpdate = settings.getBoolean(REGULAR_UPDATE, true);
		_password = settings.getString(PASSWORD_KEY, null);
		
		try {	
			// The empty default and a null result both fall through to a new empty set, and any
			// deserialization or cast exception does the same.
			String serializedSessionBookingProcesses = settings.getString(SESSION_BOOKING_PROCESSES_KEY, "");
			_sessionBookingProcesses = (RefreshHashSet<SessionBookingProcess>) ObjectSerializer.deserialize(serializedSessionBookingProcesses);
			if (_sessionBookingProcesses == null) {
				_sessionBookingProcesses = new RefreshHashSet<SessionBookingProcess>();
			}
		} catch (Exception e) {
			_sessionBookingProcesses = new RefreshHashSet<SessionBookingProcess>(); 
		}

		try {	
			String serializedFavorites = settings.getString(FAVORITES_KEY, "");
			_favorites = (HashSet<String>) ObjectSerializer.deserialize(serializedFavorites);
			if (_favorites == null) {
				_favorites = new HashSet<String>(); 
			}
		} catch (Exception e) {
			_favorites = new HashSet<String>(); 
		}

		try {	
			String serializedBookedSessions = settings.getString(BOOKED_SESSIONS_KEY, "");
			_bookedSessions = (HashSet<String>) ObjectSerializer.deserialize(serializedBookedSessions);
			if (_bookedSessions == null) {
				_bookedSessions = new HashSet<String>(); 
			}
		} catch (Exception e) {
			_bookedSessions = new HashSet<String>(); 
		}
		
		try {	
			String serializedUserDataState = settings.getString(USER_DATA_STATUS_KEY, "");
			_userDataSate = (DataState.UserDataState) ObjectSerializer.deserialize(serializedUserDataState);
			if (_userDataSate == null) {
				_userDataSate = new DataState.UserDataState(); 
			}
		} catch (Exception e) {
			_userDataSate = new DataState.UserDataState(); 
		}
	}
	
	/**
	 * Called by Store.clearStore before the preference file is wiped; it saves the emptied fields
	 * and then drops the singleton so initInstance can be called again.
	 */
	protected void resetStore() {
		// Clear Variables
		_sessionBookingProcesses = new RefreshHashSet<SessionBookingProcess>();
		_favorites = new RefreshHashSet<String>();
		_bookedSessions = new RefreshHashSet<String>();
		_userDataSate = null;
		_hasSavedAccount= false;
		_email = null;
		_password = null;
		_regularUpdate = true;
		saveStore();
		INSTANCE = null; // for new initialization!
	}
	
	/**
	 * With an account, booking "S1" with book=true adds it to the booked set and queues a request
	 * stamped with the current time and the stored credentials; book=false removes it and queues a
	 * cancellation. Without an account, only the favorites set changes and nothing is queued.
	 */
	public void bookSession(String sessionId, boolean book) {
		synchronized (this) {
			if (_hasSavedAccount) {
				// Update the booked Sessions list
				if (book) {
					_bookedSessions.add(sessionId);
				} else {
					_bookedSessions.remove(sessionId);
				}
				// Add the sessionBookingProcess to send it later to the server
				_sessionBookingProcesses.add(new SessionBookingProcess(new SessionBooking(sessionId, EgDate.getCurrentTime(true), book), _email, _password));
				
			} else {
				// Update the favorites list
				if (book) {
					_favorites.add(sessionId);
				} else {
					_favorites.remove(sessionId);
				}
			}
			
			// changed data has to be saved
			saveStore();
		}
	}
	
	public void clearUserDataState() {
		synchronized (this) {
			_userDataSate = new DataState.UserDataState();
			saveStore();
		}
	}
	
	/**
	 * Removal relies on SessionBookingProcess equality, so the caller should pass the object it
	 * got from getNextServerBookingProcess.
	 */
	public void deleteSessionBookingProcess(SessionBookingProcess sbp) {
		synchronized (this) {
			_sessionBookingProcesses.remove(sbp);
			saveStore();	
		}
	}
	
	/**
	 * Returns a copy so callers can iterate outside the lock; the set chosen depends on whether an
	 * account is saved.
	 */
	public Set<String> getAllBookedSessionIds() {
		synchronized (this) {
			if (_hasSavedAccount)
				return (Set<String>) _bookedSessions.clone();
			else
				return (Set<String>) _favorites.clone();
		}
	}
	
	/**
	 * Returns one queued request without removing it, so the same request stays pending until
	 * deleteSessionBookingProcess is called; an empty queue makes next() throw, which yields null.
	 */
	public SessionBookingProcess getNextServerBookingProcess() {
		synchronized (this) {
			try {
				return _sessionBookingProcesses.iterator().next();
			} catch (Exception e) {
				// iterator is empty
				return null;
			}
		}
	}
	
	public String getPassword() {
		synchronized (this) {
			return _password;
		}
	}
	
	public boolean getRegularUpdate() {
		synchronized (this) {
			return _regularUpdate;
		}
	}

	/**
	 * Hands out a clone so callers cannot change the stored state without going through the
	 * setters.
	 */
	public DataState.UserDataState getUserDataState() {
		synchronized (this) {
			return _userDataSate.clone();
		}
	}
	
	public String getEmail() {
		synchronized (this) {
			return _email;
		}
	}
	
	public boolean hasFavourites() {
		synchronized (this) {
			return _favorites.size() > 0;
		}
	}
	
	public boolean hasSavedAccount() {
		synchronized (this) {
			return _hasSavedAccount;
		}
	}

	/**
	 * Store.getEditor clears the editor before calling this, so any key not written here is lost
	 * on the next save. A collection that fails to serialize is written as an empty string, which
	 * the constructor reads back as empty.
	 */
	@Override
	protected void performStoreChanges(SharedPreferences.Editor editor) {
		synchronized (this) {
			editor.putBoolean(HAS_SAVED_ACCOUT_KEY, _hasSavedAccount);
			editor.putString(EMAIL_KEY, _email);
			editor.putString(PASSWORD_KEY, _password);
			editor.putBoolean(REGULAR_UPDATE, _regularUpdate);

			saveSerializable(editor, _favorites, FAVORITES_KEY);
			saveSerializable(editor, _bookedSessions, BOOKED_SESSIONS_KEY);
			saveSerializable(editor, _sessionBookingProcesses, SESSION_BOOKING_PROCESSES_KEY);
			saveSerializable(editor, _userDataSate, USER_DATA_STATUS_KEY);
		}
	}
	
	/**
	 * Replaces the local booking states with the booking states from the server, keeping local bookings not yet sent
	 * @param sessionsFromServer All bookings from server
	 * @param username The user the bookings belong to
	 */
	public void refreshBookedSessionsWithServerInformation(List<ApiConnectionGetBookedSessionList.BookedSessions> sessionsFromServer, 
				String username) {
		synchronized (this) {
			// The update time is recorded even when the username does not match and the server
			// list is ignored.
			setUserDataState_UpdateTime(EgDate.getCurrentTime(true));
			if (_hasSavedAccount && _email.equals(username)) {
				// The server list replaces the booked set first, then queued requests for this
				// email are replayed on top. For example, server {A,B} with queued "book C" and
				// "cancel B" gives {A,C}.
				_bookedSessions.clear();
				for (ApiConnectionGetBookedSessionList.BookedSessions bookedSession :  sessionsFromServer) {
					_bookedSessions.add(bookedSession.getSessionId());
				}
				// bookings which have not arrived on server, yet
				for (SessionBookingProcess sbp: _sessionBookingProcesses) {
					if (sbp.username.equals(_email)) {
						if (sbp.sessionBooking.getBooked()) {
							_bookedSessions.add(sbp.sessionBooking.getSessionId());
						} else {
							_bookedSessions.remove(sbp.sessionBooking.getSessionId());
						}
					}
				}
			}	
			saveStore();
		}
	}
	
	/**
	 * Favorites and queued booking requests are kept; only the account, its booked set and its
	 * data state are reset.
	 */
	public void removeAccount() {
		synchronized (this) {
			_hasSavedAccount = false;
			_password = null;
			_email = null;
			_userDataSate = new DataState.UserDataState();
			_bookedSessions.clear();
			saveStore();
		}
	}
	
	/**
	 * The answer uses the booked set when an account is saved, and the favorites set otherwise.
	 */
	public boolean sessionIsBooked(String sessionId) {
		synchronized (this) {
			return (_hasSavedAccount && _bookedSessions.contains(sessionId)) || 
			(!_hasSavedAccount && _favorites.contains(sessionId));
		}
	}
	
	public void setAccountData(String email, String password) {
		synchronized (this) {
			_hasSavedAccount = true;
			_password = password;
			_email = email;
			// The lock is reentrant, so this nested call saves once and the following saveStore
			// saves again with the same data.
			clearUserDataState();
			saveStore();
		}
	}
	
	public void setRegularUpdate(boolean regularUpdate) {
		synchronized (this) {
			_regularUpdate = regularUpdate;
			saveStore();
		}
	}
	
	public void setUserDataState_UpdateTime(EgDate time) {
		synchronized (this) {
			// Changes the stored state object in place, unlike getUserDataState, which returns a
			// copy.
			_userDataSate.setLastSuccessfulUpdate(time);
			saveStore();
		}
	}
	
	/**
	 * Transfer favourites to booked sessions
	 */
	public void transferFavourites() {
		synchronized (this) {
			// Each favorite is also queued as a "book" request carrying whatever email and
			// password are stored at this moment. The favorites set is then emptied so the same
			// IDs are not queued twice.
			_bookedSessions.addAll(_favorites);
			for(String sessionId : _favorites) {
				_sessionBookingProcesses.add(new SessionBookingProcess(new SessionBooking(sessionId, EgDate.getCurrentTime(true), true), 
						_email, _password));
			}
			_favorites.clear();
			// changed data has to be saved
			saveStore();
		}
	}

}
