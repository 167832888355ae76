/*
 * Keeps app-wide settings and tracking values in one SharedPreferences file and exposes them
 * through a process-wide instance. A concrete subclass must be created and passed to initInstance
 * before getInstance is used. The constructor loads every value once into fields, with defaults
 * for absent keys. Setters change a field under the instance lock and call saveStore, and
 * performStoreChanges writes all fields back through the given editor in one go. Subclasses supply
 * the event and API configuration through the abstract getters.
 */
package de.torvolin.kirchentag.model.store;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgMessage;
import de.torvolin.kirchentag.model.helper.ObjectSerializer;

import java.util.HashSet;

public abstract class EgAppSettingStore extends Store {

    private static final String PREFS_NAME = "EgAppSettingsStore";
    /**
     * Set only by initInstance; a second call replaces the instance.
     */
    private static EgAppSettingStore INSTANCE = null;

    public static EgAppSettingStore getInstance() {
        if (INSTANCE == null) {
            // Fails at first use, so a missing initialisation shows up here rather than as a null
            // later.
            throw new RuntimeException("The INSTANCE of de.torvolin.sessionsapp.model.EgAppSettingStore has not been " +
                    "initialized! You must do this in the App's-Application-Object using the initInstance()" +
                    "method");
        }
        return INSTANCE;
    }

    public static void initInstance(EgAppSettingStore settingStore) {
        INSTANCE = settingStore;
    }

    private final String READ_MESSAGES_KEY = "readMessagesKey";
    private final String FIRST_APP_START_KEY = "firstAppStart";
    private final String LAST_UPDATE_KEY = "lastUpdate";
    private final String DATA_UPDATE_COUNT_KEY = "dataUpdateCount";
    private final String UUID_KEY = "uuid";
    private final String ACTIVATED_ACCESSIBILITY_KEY = "activatedaccessibilitykey";
    private final String SHOW_INACTIVE_SESSIONS = "SHOWINACTIVESESSIONS";
    private final String LAST_OPENED = "LASTOPENED";
    private final String DEVICE_ID = "DEVICEID";
    private final String SHOW_CANCLED_SESSIONS = "SHOWCANCLEDSESSIONS";
    private final String SHOWED_APP_FEEDBACK_MESSAGE_KEY = "showedAppFeedbackMessage";
    /**
     * Ids of messages the user has marked read, stored as one serialized object under
     * READ_MESSAGES_KEY.
     */
    private HashSet<String> _readMessages;
	protected final Application _application;
    // Kommt das Event von der kath. Kirche ?
    public static boolean isKatholikentag(Context c) {
	    // Compares the event-name string resource with fixed name resources, so the answer depends
	    // only on the app's string resources.
	    return c.getString(R.string.global_text_event_name).equals(c.getString(R.string.global_text_katholikentag));
    }
    
    // Kommt das Event von der ev. Kirche ?
    public static boolean isKirchentag(Context c) {
	    return c.getString(R.string.global_text_event_name).equals(c.getString(R.string.global_text_kirchentag));
    }
    
    /**
     * Same comparison as the static variant, using the stored Application as context.
     */
    public boolean isKatholikentag() {
	    return _application.getString(R.string.global_text_event_name).equals(_application.getString(R.string.global_text_katholikentag));
    }
    
    public boolean isKirchentag() {
	    return _application.getString(R.string.global_text_event_name).equals(_application.getString(R.string.global_text_kirchentag));
    }
    

    private Boolean _firstAppStart;
    private String _deviceId;
    private EgDate _lastUpdate;
    private int _dataUpdateCount;
    private Boolean _showedAppFeedbackMessage;
    private boolean _activatedAccessibility;
    private boolean _showInactiveSessions;
    private String _uuid;
    private boolean _showCancledSessions;
    private EgDate _lastOpened;

    protected EgAppSettingStore(Application application) {
        super(PREFS_NAME, application);
		_application = application;
        SharedPreferences sharedPref = getSharedPreferences();
        // This is true only while the key has never been written. performStoreChanges always
        // stores false, so after the first save any later launch reads false, whatever
        // setFirstAppStart was given.
        _firstAppStart = sharedPref.getBoolean(FIRST_APP_START_KEY, true);
        _deviceId = sharedPref.getString(DEVICE_ID, null);
        _lastUpdate = getDate(sharedPref, LAST_UPDATE_KEY);
        _dataUpdateCount = sharedPref.getInt(DATA_UPDATE_COUNT_KEY, 0);
        // Has three states: null when the key was never stored, else the stored boolean.
        // performStoreChanges removes the key again while the field is null, so null survives a
        // restart.
        _showedAppFeedbackMessage = sharedPref.contains(SHOWED_APP_FEEDBACK_MESSAGE_KEY)
                ? sharedPref.getBoolean(SHOWED_APP_FEEDBACK_MESSAGE_KEY, false) : null;
        // Accessibility defaults to on; inactive and cancelled sessions default to hidden.
        _activatedAccessibility = sharedPref.getBoolean(ACTIVATED_ACCESSIBILITY_KEY, true);
        _showInactiveSessions = sharedPref.getBoolean(SHOW_INACTIVE_SESSIONS, false);
        _uuid = sharedPref.getString(UUID_KEY, null);
        _showCancledSessions = sharedPref.getBoolean(SHOW_CANCLED_SESSIONS, false);

        // Without a stored value, the last-opened time starts as the current time.
        _lastOpened = new EgDate(sharedPref.getLong(LAST_OPENED, EgDate.getCurrentTime(true).getUtcTimestamp()));
        
		try {
			String readMessagesString = sharedPref.getString(READ_MESSAGES_KEY, "");
			Object o = ObjectSerializer.deserialize(readMessagesString);
			// If deserializing throws, the cast fails or the result is null, the set starts empty,
			// so _readMessages is not null after construction.
			_readMessages = (HashSet<String>) o;

            if (_readMessages == null) {_readMessages = new HashSet<String>();}
		} catch (Exception e) {
			_readMessages = new HashSet<String>();
		}
    }

    /**
     * Changes only the field; the new time reaches the preferences with the next saveStore from
     * any setter.
     */
    public void updateLastOpened() {_lastOpened = EgDate.getCurrentTime(true);}

    public EgDate getLastOpened() {return _lastOpened;}

    public int getDataUpdateCount() {
        synchronized (this) {
            return _dataUpdateCount;
        }
    }

    @Override
    protected void performStoreChanges(SharedPreferences.Editor editor) {
        synchronized (this) {
        	editor.putBoolean(FIRST_APP_START_KEY, false);
        	// A null date removes the key, so no stale timestamp stays stored.
        	if (_lastUpdate != null) {
        		editor.putLong(LAST_UPDATE_KEY, _lastUpdate.getUtcTimestamp());
	        } else {
        		editor.remove(LAST_UPDATE_KEY);
        	}
            editor.putBoolean(SHOW_CANCLED_SESSIONS, _showCancledSessions);
            editor.putBoolean(SHOW_INACTIVE_SESSIONS, _showInactiveSessions);
            editor.putInt(DATA_UPDATE_COUNT_KEY, _dataUpdateCount);
            if (_showedAppFeedbackMessage != null) {
                editor.putBoolean(SHOWED_APP_FEEDBACK_MESSAGE_KEY, _showedAppFeedbackMessage);
            } else {
                editor.remove(SHOWED_APP_FEEDBACK_MESSAGE_KEY);
            }
            editor.putString(UUID_KEY, _uuid);
            editor.putString(DEVICE_ID, _deviceId);
            editor.putBoolean(ACTIVATED_ACCESSIBILITY_KEY, _activatedAccessibility);
            // _lastOpened is set in the constructor and only replaced by updateLastOpened, so it
            // is never null here.
            editor.putLong(LAST_OPENED, _lastOpened.getUtcTimestamp());
            saveSerializable(editor, _readMessages, READ_MESSAGES_KEY);
        }
    }

    public Boolean getFirstAppStart() {
        synchronized (this) {
            return _firstAppStart;
        }
    }
    
    public EgDate getLastUpdate() {
        synchronized (this) {
            // Falls back to EgDate(0) when no update has been recorded, so callers get a date
            // instead of null.
            return _lastUpdate == null ? new EgDate(0) : _lastUpdate;
        }
    }

    public Boolean getShowedAppFeedbackMessage() {
        synchronized (this) {
            return _showedAppFeedbackMessage;
        }
    }

	// Version name of the installed package, "unknown" if it can't be looked up
	public String getTrackingAppVersion() {
		String versionName = "unknown";
		try {
			PackageInfo pInfo = _application.getPackageManager().getPackageInfo(_application.getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	public abstract String getTrackingAppName();

	public String getTrackingDeviceId() {
		synchronized (this) {
			// Created on first request and saved at once, so the same id is returned after
			// restarts. Example: timestamp 1700 and Math.random() 0.25 give "1700|250000000". The
			// random part ranges from 0 to 1000000000.
			if (_deviceId == null) {
				_deviceId = EgDate.getCurrentTime(true).getUtcTimestamp() + "|"
						+ Math.round(Math.random() * 1000000000);
				saveStore();
			}
			return _deviceId;
		}

	}

	public String getTrackingDeviceType() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public String getTrackingOsType() {
		return "Android";
	}

	public String getTrackingOsVersion() {
		return Build.VERSION.RELEASE + "(" + String.valueOf(Build.VERSION.SDK_INT) + ")";
	}

	public String getTrackingUpdateCounter() {
		// Reads the counter through the singleton, not this object; both are the same when this
		// instance was passed to initInstance.
		return String.valueOf(getInstance().getDataUpdateCount());
	}

	public String getTrackingUpdateInitiator() {
		return "user";
	}

    public String getUuid() {
        synchronized (this) {
            return _uuid;
        }
    }

	public void incrementDataUpdateCount() {
        synchronized (this) {
            // Increment and save happen under the same lock, so concurrent calls each count.
            _dataUpdateCount += 1;
            saveStore();
        }
    }

    public void setFirstAppStart(Boolean firstAppStart) {
        synchronized (this) {
            _firstAppStart = firstAppStart;
            saveStore();
        }
    }

    public void setShowCancledSessions(boolean showCancledSessions) {
        synchronized (this) {
            _showCancledSessions = showCancledSessions;
            saveStore();
        }
    }

    public void setShowInactiveSessions(boolean showInactiveSessions) {
        synchronized (this) {
            _showInactiveSessions = showInactiveSessions;
            saveStore();
        }
    }

    public boolean isShowCancledSessions() {
        return _showCancledSessions;
    }

    public boolean isShowInactiveSessions() {
        return _showInactiveSessions;
    }
    
    public void setLastUpdate(EgDate lastUpdate) {
        synchronized (this) {
	        // A null argument is stored as EgDate(0), so afterwards getLastUpdate reports the same
	        // value as when nothing was stored.
	        if (lastUpdate==null){
	        	lastUpdate=new EgDate(0);
            }
            _lastUpdate = lastUpdate;
            saveStore();
        }
    }
    
    public boolean isRead(EgMessage m){    	
    	// Membership is by message id, so two EgMessage objects with the same id share read state.
    	if (_readMessages.contains(m.getMessageId())) {
    		return true;
    	}else{
    		return false;
    	}
    }
    
    public void setReadMessage(EgMessage m, boolean read) {
        synchronized (this) {
        	if (read) {
        		// Adding an id twice or removing an absent one leaves the set unchanged, but each
        		// call still saves.
        		_readMessages.add(m.getMessageId());
        	} else {
        		_readMessages.remove(m.getMessageId());
        	}
        	
        	saveStore();
        }
    }
    
    public void setShowedAppFeedbackMessage(Boolean showedAppFeedbackMessage) {
        synchronized (this) {
            _showedAppFeedbackMessage = showedAppFeedbackMessage;
            saveStore();
        }
    }
    
    public void setActivatedAccessibility(boolean accessibility ) {
        synchronized (this) {
        	_activatedAccessibility = accessibility;
            saveStore();
        }
    }


    public boolean activatedAccessibility() {
        return _activatedAccessibility;
    }
    
    public abstract String getAppApiKey();
    public abstract String getAppApiSalt();
    public abstract boolean isTestVersion();
    public abstract String getEventId();
    public abstract String getEventBaseUrl();
    public abstract String getEventApiUrl();
    public abstract EgDate getEventStartDate();
    public abstract EgDate getEventEndDate();
    public abstract EgDate getInitDatabaseDate();
}
