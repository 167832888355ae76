/*
 * Holds the event's app settings on top of EgAppSettingStore's shared preferences. The constructor
 * loads every value into fields once, each setter changes a field under the object's lock and then
 * calls saveStore, and performStoreChanges writes all fields back into the editor. Booleans, ints
 * and EgDate values are stored directly. Maps, sets, lists and the map style are stored as strings
 * through ObjectSerializer, and a missing or unreadable one falls back to an empty or standard
 * value. resetStore puts back the same defaults as a fresh install, and fixed event data such as
 * dates, keys and server links comes from getters.
 */
package de.torvolin.event.model;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;

import de.torvolin.event.EventApplication;
import de.torvolin.event.model.database.entities.EgActivityKeyword;
import de.torvolin.event.model.database.entities.EgLocationType;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.EgDuration;
import de.torvolin.kirchentag.model.helper.MapVisualization;
import de.torvolin.kirchentag.model.helper.ObjectSerializer;
import de.torvolin.kirchentag.model.store.EgAppSettingStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

/**
 * The app settings of the event: its dates, place and server, and the settings of the map, the
 * news and the cached images. Kept in the same preferences as EgAppSettingStore.
 */
public class EventAppSettingStore extends EgAppSettingStore {

    public static final EgDuration CROWDFUNDING_DIALOG_INTERVAL = new EgDuration(0L, 1L, 0L, 0L, 0L, 0L);

    /**
     * A fixed point returned by getEventLocation; every call returns this same object.
     */
    private static final LatLng EVENT_LOCATION = new LatLng(51.3397, 12.3731);

    /**
     * Set on the first getInstance call and kept from then on; the constructor does not set it, so
     * a store built with new is a separate object.
     */
    private static EventAppSettingStore INSTANCE = null;

    /**
     * Keys in the shared preferences; renaming one loses the value saved under the old key,
     * because the constructor then finds nothing and takes the default.
     */
    private static String MESSAGES_LAST_UPDATE = "MESSAGESLASTUPDATE";
    private static String LAST_CROWDFUNDING_DIALOG = "LASTCROWDFUNDINGDIALOG";
    private static String IMAGE_URL_INDEXES = "IMAGEURLINDEXES";
    private static String KEYWORD_FILTERS = "KEYWORDFILTERS";
    private static String VISIBLE_LOCATION_TYPES = "VISIBLELOCATIONTYPES";
    private static String MAP_VISUALIZATION = "MAPVISUALIZATION";
    private static String SESSIONS_AROUND_ME_RADIUS = "SESSIONSAROUNDMERADIUS";

    // developer settings; resetStore keeps them and every save writes them back
    private static String SET_CURRENT_TIME = "setCurrentTime";
    private static String SET_EVENT_LOCATION = "setEventLocation";
    private static String SET_RANDOM_CANCLED_SESSIONS = "setRandomCancledSessions";

    // input of the login form that is not saved yet
    public String _email;
    public String _password;

    /**
     * Null until the first download and again after resetStore.
     */
    private EgDate _messagesLastUpdate;
    /**
     * Never null: the constructor and resetStore put a date of 0 when none is stored.
     */
    private EgDate _lastCrowdfundingDialog;
    // image url mapped to the number of its cached file
    private HashMap<String, Integer> _imageUrlIndexes;
    // ids of the keywords registered as filters
    private HashSet<String> _keywordFilters;
    // null shows all location types
    private ArrayList<String> _visibleLocationTypes;
    private MapVisualization _mapVisualization;
    private int _sessionsAroundMeRadius;

    /**
     * Final and read only in the constructor, so their getters need no lock.
     */
    private final boolean _setCurrentTime;
    private final boolean _setEventLocation;
    private final boolean _setRandomCancledSessions;

    /**
     * Creates the store from the application object on the first call; every later call returns
     * that same object.
     */
    public static EventAppSettingStore getInstance() {

        if (INSTANCE != null) return INSTANCE;

        INSTANCE = new EventAppSettingStore(EventApplication.getInstance());

        return INSTANCE;
    }

    /**
     * Data counts as out of date when the last update is longer ago than this.
     */
    public static EgDuration getUpdateDuration() {
        // Six hours, built as a new EgDuration on each call.
        return EgDuration.getHours(6);
    }

    /**
     * The centre of the event.
     */
    public static LatLng getEventLocation() {
        return EVENT_LOCATION;
    }

    /**
     * Must not reach getInstance(): neither EgDate.getCurrentTime() without true nor
     * ApiSetting.eventId() may be called here.
     */
    public EventAppSettingStore(Application application) {

        // Java requires this call first, and everything below reads through the base store's
        // getSharedPreferences.
        super(application);

        SharedPreferences settings = getSharedPreferences();

        // Default false, so a flag is on only when its key holds true; performStoreChanges writes
        // the flags back unchanged, so they survive every save.
        _setCurrentTime = settings.getBoolean(SET_CURRENT_TIME, false);
        _setEventLocation = settings.getBoolean(SET_EVENT_LOCATION, false);
        _setRandomCancledSessions = settings.getBoolean(SET_RANDOM_CANCLED_SESSIONS, false);

        // getDate may give null for a missing key; for messages null is kept and means everything
        // is loaded.
        _messagesLastUpdate = getDate(settings, MESSAGES_LAST_UPDATE);
        _lastCrowdfundingDialog = getDate(settings, LAST_CROWDFUNDING_DIALOG);
        // A missing date becomes a date of 0, so callers can compare it without a null check.
        if (_lastCrowdfundingDialog == null) {
            _lastCrowdfundingDialog = new EgDate(0L);
        }
        // With no stored value the radius starts at InTheNearRadius.MIDDLE, the same value
        // resetStore puts back.
        _sessionsAroundMeRadius = settings.getInt(SESSIONS_AROUND_ME_RADIUS, InTheNearRadius.MIDDLE);

        // A missing key passes the empty string to deserialize. A null result or any exception,
        // including a ClassCastException from a stored value of another type, leaves an empty map,
        // so later get and put calls never meet null.
        try {
            _imageUrlIndexes = (HashMap<String, Integer>)
                    ObjectSerializer.deserialize(settings.getString(IMAGE_URL_INDEXES, ""));
            if (_imageUrlIndexes == null) {
                _imageUrlIndexes = new HashMap<>();
            }
        } catch (Exception e) {
            _imageUrlIndexes = new HashMap<>();
        }

        try {
            _keywordFilters = (HashSet<String>)
                    ObjectSerializer.deserialize(settings.getString(KEYWORD_FILTERS, ""));
            if (_keywordFilters == null) {
                _keywordFilters = new HashSet<>();
            }
        } catch (Exception e) {
            _keywordFilters = new HashSet<>();
        }

        // Unlike the other three values, a null result is kept here: null means no choice has been
        // made yet, and getVisibleLocationTypeIds then lists every type in the database.
        try {
            _visibleLocationTypes = (ArrayList<String>)
                    ObjectSerializer.deserialize(settings.getString(VISIBLE_LOCATION_TYPES, ""));
        } catch (Exception e) {
            _visibleLocationTypes = null;
        }

        // A missing or unreadable map style falls back to STANDARD.
        try {
            _mapVisualization = (MapVisualization)
                    ObjectSerializer.deserialize(settings.getString(MAP_VISUALIZATION, ""));
            if (_mapVisualization == null) {
                _mapVisualization = MapVisualization.STANDARD;
            }
        } catch (Exception e) {
            _mapVisualization = MapVisualization.STANDARD;
        }
    }

    /**
     * A date of the event, in Berlin time, to the full minute.
     */
    private static EgDate eventDate(int year, int month, int day, int hour, int minute) {
        // The calendar is fixed to the Berlin zone, so the result is the same instant whatever
        // zone the device uses.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"));
        // clear() drops the current time that getInstance filled in, so seconds and milliseconds
        // are 0 instead of being taken from now.
        cal.clear();
        // Calendar months count from 0, so month 5 goes in as 4.
        cal.set(year, month - 1, day, hour, minute);
        return new EgDate(cal.getTimeInMillis());
    }

    @Override
    protected void performStoreChanges(SharedPreferences.Editor editor) {

        // Uses the same lock as the getters and setters, so a save never writes a half-changed set
        // of fields.
        synchronized (this) {

            super.performStoreChanges(editor);

            // Writes the developer flags back exactly as they were read, so a save never clears
            // them.
            editor.putBoolean(SET_CURRENT_TIME, _setCurrentTime);
            editor.putBoolean(SET_EVENT_LOCATION, _setEventLocation);
            editor.putBoolean(SET_RANDOM_CANCLED_SESSIONS, _setRandomCancledSessions);

            // no key means: no messages loaded yet
            if (_messagesLastUpdate != null) {
                saveEgDate(editor, _messagesLastUpdate, MESSAGES_LAST_UPDATE);
            }
            saveEgDate(editor, _lastCrowdfundingDialog, LAST_CROWDFUNDING_DIALOG);
            editor.putInt(SESSIONS_AROUND_ME_RADIUS, _sessionsAroundMeRadius);

            saveSerializable(editor, _imageUrlIndexes, IMAGE_URL_INDEXES);
            saveSerializable(editor, _keywordFilters, KEYWORD_FILTERS);
            // May be null here, after resetStore or before the user has chosen.
            saveSerializable(editor, _visibleLocationTypes, VISIBLE_LOCATION_TYPES);
            saveSerializable(editor, _mapVisualization, MAP_VISUALIZATION);
        }
    }

    /**
     * Runs on a fresh database. The developer settings and the login input stay; the base
     * settings, e.g. the time of the last update, are untouched.
     */
    @Override
    protected void resetStore() {

        // The lock keeps a save from writing a mix of old and new values. The defaults match the
        // constructor's fallbacks, and the final developer flags cannot change here.
        synchronized (this) {
            _messagesLastUpdate = null;
            _lastCrowdfundingDialog = new EgDate(0L);
            _imageUrlIndexes = new HashMap<>();
            _keywordFilters = new HashSet<>();
            _visibleLocationTypes = null;
            _mapVisualization = MapVisualization.STANDARD;
            _sessionsAroundMeRadius = InTheNearRadius.MIDDLE;
        }
    }

    @Override
    public String getTrackingAppName() {
        // Read from the app's string resources through the application object held by the base
        // store.
        return _application.getString(R.string.global_text_app_name);
    }

    @Override
    public String getAppApiKey() {
        // The key depends on isTestVersion, which always returns true here.
        return ApiSetting.apiKey(isTestVersion());
    }

    @Override
    public String getAppApiSalt() {
        return "YOUR_API_SALT";
    }

    /**
     * The app talks to the test server of the event.
     */
    @Override
    public boolean isTestVersion() {
        return true;
    }

    @Override
    public String getEventId() {
        return ApiSetting.eventId();
    }

    /**
     * The web site of the event.
     */
    @Override
    public String getEventBaseUrl() {
        return Links.passwordForgottenUrl;
    }

    @Override
    public String getEventApiUrl() {
        // Takes the same isTestVersion flag as getAppApiKey.
        return ApiSetting.apiLink(isTestVersion());
    }

    @Override
    public EgDate getEventStartDate() {
        // Built anew through eventDate on each call, so every caller gets its own EgDate.
        return eventDate(2016, 5, 25, 0, 0);
    }

    @Override
    public EgDate getEventEndDate() {
        // Hour 23 and minute 59 with seconds cleared, so the end is the start of that day's last
        // minute.
        return eventDate(2016, 5, 29, 23, 59);
    }

    /**
     * The data version of the database that ships with the app.
     */
    @Override
    public EgDate getInitDatabaseDate() {
        return eventDate(2016, 1, 1, 0, 0);
    }

    public EgDate getLastCrowdfundingDialog() {
        // The getters lock too, so they see the value a setter on another thread has just written.
        synchronized (this) {
            return _lastCrowdfundingDialog;
        }
    }

    /**
     * @return the server time of the last message download, null if all messages are to be loaded
     */
    public EgDate getMessagesLastUpdate() {
        synchronized (this) {
            return _messagesLastUpdate;
        }
    }

    public void setMessagesLastUpdate(EgDate messagesLastUpdate) {
        synchronized (this) {
            _messagesLastUpdate = messagesLastUpdate;
            // Every change is saved at once, still inside the lock.
            saveStore();
        }
    }

    /**
     * @return the number of the cached file of the image, -1 if the image has none
     */
    public int getIndexForImageURL(String imageUrl) {
        synchronized (this) {
            Integer index = _imageUrlIndexes.get(imageUrl);
            // A url that is not in the map gives -1 instead of a NullPointerException from
            // unboxing.
            return index != null ? index : -1;
        }
    }

    /**
     * Gives the image the next free number; an image keeps the number it has.
     */
    public void addIndexForImageURL(String imageUrl) {
        synchronized (this) {
            // The next number is the map's size: with three urls holding 0, 1 and 2, a fourth gets
            // 3. Numbers stay distinct because the shown code removes entries only by replacing
            // the whole map in resetStore. Only a new url causes a save.
            if (!_imageUrlIndexes.containsKey(imageUrl)) {
                _imageUrlIndexes.put(imageUrl, _imageUrlIndexes.size());
                saveStore();
            }
        }
    }

    public boolean hasIndexForImageURL(String imageUrl) {
        synchronized (this) {
            return _imageUrlIndexes.containsKey(imageUrl);
        }
    }

    public void addKeywordFilter(EgActivityKeyword keyword) {
        synchronized (this) {
            // add returns false for an id already in the set, so a duplicate does not save; the
            // keyword must not be null.
            if (_keywordFilters.add(keyword.getActivityKeywordId())) {
                saveStore();
            }
        }
    }

    /**
     * Test-time setting: EgDate.getCurrentTime() gives the middle of the event at 16:30.
     */
    public boolean isSetCurrentTime() {
        // No lock is needed, because the flag is final and set before the constructor returns.
        return _setCurrentTime;
    }

    /**
     * The map takes the centre of the event as the user's location.
     */
    public boolean isSetEventLocation() {
        return _setEventLocation;
    }

    /**
     * Session lists show some sessions as cancelled at random.
     */
    public boolean isSetRandomCancledSessions() {
        return _setRandomCancledSessions;
    }

    /**
     * Until the user chose, all location types of the database are visible.
     */
    public List<String> getVisibleLocationTypeIds() {
        synchronized (this) {
            // Returns a copy, so a caller can change it without touching the stored choice.
            if (_visibleLocationTypes != null) {
                return new ArrayList<>(_visibleLocationTypes);
            }
        }
        // The database is read outside the lock, so other threads are not blocked while it runs.
        // The result holds every location type id in the order getAllEgLocationType returns them.
        List<String> result = new ArrayList<>();
        for (EgLocationType locationType : DatabaseConnection.getConnection().getAllEgLocationType()) {
            result.add(locationType.getLocationTypeId());
        }
        return result;
    }

    public void setVisibleLocationTypes(List<String> visibleLocationTypeIds) {
        synchronized (this) {
            // The list is copied, so later changes to the caller's list do not reach the store. A
            // null argument throws a NullPointerException from the ArrayList constructor, and an
            // empty list hides every type, unlike null.
            _visibleLocationTypes = new ArrayList<>(visibleLocationTypeIds);
            saveStore();
        }
    }

    public MapVisualization getMapVisualization() {
        synchronized (this) {
            return _mapVisualization;
        }
    }

    public void setMapVisualization(MapVisualization mapVisualization) {
        synchronized (this) {
            _mapVisualization = mapVisualization;
            saveStore();
        }
    }

    /**
     * @return the radius in metres, one of InTheNearRadius
     */
    public int getSessionsAroundMeRadius() {
        synchronized (this) {
            return _sessionsAroundMeRadius;
        }
    }

    public void setSessionsAroundMeRadius(int sessionsAroundMeRadius) {
        synchronized (this) {
            // Stored without a check and saved at once.
            _sessionsAroundMeRadius = sessionsAroundMeRadius;
            saveStore();
        }
    }
}
