/*
 * Plugs this app's own setting stores, local database setup, data updater and home navigation list
 * into the base application through an AppInitializer, and installs a process-wide handler for
 * uncaught exceptions. The home list is an anonymous HomeListAdapter whose setHomeListItems adds
 * entries in a fixed order; some entries depend on boolean app properties read from the local
 * database, and one also needs a saved account. Each entry's listener asks a screen to start and
 * returns a boolean, usually that screen's isVisible result. Two static fields, INSTANCE and
 * currentActivity, are shared with the rest of the app through getInstance and the
 * current-activity accessors. refreshHomeListAdapter rebuilds the list on the main thread and
 * pushes it to the screen in front.
 */
package de.torvolin.event;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.event.model.GlobalExceptionHandler;
import de.torvolin.event.model.database.LocalDatabaseUpdateService;
import de.torvolin.event.model.database.entities.EgActivity;
import de.torvolin.event.model.database.entities.EgActivityKeyword;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.server.ServerProcessUpdateAllData;
import de.torvolin.event.view.StringResources;
import de.torvolin.event.view.activities.BookedSessionsActivity;
import de.torvolin.event.view.activities.DictionaryActivity;
import de.torvolin.event.view.activities.EventMapActivity;
import de.torvolin.event.view.activities.EventSettingsActivity;
import de.torvolin.event.view.activities.FestwochenActivity;
import de.torvolin.event.view.activities.HomeScreenActivity;
import de.torvolin.event.view.activities.InformationActivity;
import de.torvolin.event.view.activities.KDWActivity;
import de.torvolin.event.view.activities.LocationManagerHomeActivity;
import de.torvolin.event.view.activities.MessageListActivity;
import de.torvolin.event.view.activities.PartnersActivities;
import de.torvolin.event.view.activities.PathsActivity;
import de.torvolin.event.view.activities.SearchActivity;
import de.torvolin.event.view.activities.SplashActivity;
import de.torvolin.event.view.activities.TopicTrackActivity;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.AppInitializer;
import de.torvolin.kirchentag.EgApplication;
import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;
import de.torvolin.kirchentag.activities.HallenleiterDialogShower;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.server.ServerProcess;
import de.torvolin.kirchentag.model.server.Updater;
import de.torvolin.kirchentag.model.store.EgAppSettingStore;
import de.torvolin.kirchentag.model.store.EgUserSettingStore;
import de.torvolin.kirchentag.view.helper.DialogHelper;
import de.torvolin.kirchentag.view.viewmodel.listadapter.HomeListAdapter;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EventApplication extends EgApplication {

    /**
     * Static, so one value is shared by every caller; it stays null until setCurrentActivity is
     * called. refreshHomeListAdapter reads it on the main thread to decide whether the front
     * screen's drawer must be refreshed.
     */
    private static HallenleiterDialogShower currentActivity = null;
    /**
     * Set in onCreate and returned by getInstance; code that calls getInstance before onCreate
     * runs gets null.
     */
    private static EventApplication INSTANCE = null;

    @Override
    protected AppInitializer getInitializer() {
        // Nothing here is cached: each call to getInitializer builds a new anonymous initializer.
        // Each call to its appwideHomeListAdapter or appwideUpdater then builds a new adapter or
        // updater object.
        AppInitializer result = new AppInitializer() {

            @Override
            public EgAppSettingStore appwideAppSettingStore() {
                // Both setting stores are handed out as their own singletons, so every caller
                // works on the same store objects.
                return EventAppSettingStore.getInstance();
            }

            @Override
            public HomeListAdapter appwideHomeListAdapter() {
                // The adapter gets its context through getInstance, so it can only be built once
                // onCreate has set INSTANCE.
                HomeListAdapter result = new HomeListAdapter(EventApplication.getInstance()) {
                    private void addHallenleiterIcon() {
                        // Each add method follows the same pattern: an icon, a localized title and
                        // a listener. On click the listener asks the target screen to start and
                        // returns that screen's isVisible value, read right after the start
                        // request.
                        addHomeListItem(new HomeListItem(R.drawable.dekt_36_navi_radar, getString(R.string.navigation_element_hallenleiter_navi), new HomeListListener() {
                            @Override
                            public boolean onClick(Activity activity) {
                                LocationManagerHomeActivity.startActivity(activity);
                                return LocationManagerHomeActivity.isVisible();
                            }
                        }));
                    }

                    private void addSettingsIcon() {
                        addHomeListItem(new HomeListItem(R.drawable.dekt_36_navi_einstellungen, getString(R.string.navigation_element_settings_view_title), new HomeListListener() {
                            @Override
                            public boolean onClick(Activity activity) {
                                EventSettingsActivity.start(activity);
                                return EventSettingsActivity.isVisible();
                            }
                        }));
                    }

                    private void addInfoIcon() {
                        addHomeListItem(new HomeListItem(R.drawable.dekt_36_navi_info, getString(R.string.navigation_element_information_view_title), new HomeListListener() {
                            @Override
                            public boolean onClick(Activity activity) {
                                InformationActivity.start(activity);
                                return InformationActivity.isVisible();
                            }
                        }));
                    }

                    private void addArrowsIcon() {
                        addHomeListItem(new HomeListItem(R.drawable.dekt_36_navi_pfade, getString(R.string.navigation_element_paths_view_title), new HomeListListener() {
                            @Override
                            public boolean onClick(Activity activity) {
                                PathsActivity.start(activity);
                                return PathsActivity.isVisible();
                            }
                        }));
                    }

                    private void addDictionaryIcon() {
                        addHomeListItem(new HomeListItem(R.drawable.dekt_36_navi_hinweise, getString(R.string.navigation_element_dictionary_item_view_title), new HomeListListener() {
                            @Override
                            public boolean onClick(Activity activity) {
                                DictionaryActivity.startActivity(activity);
                                return DictionaryActivity.isVisible();
                            }
                        }));
                    }

                    private void addLocationsInTheNearIcon() {
                        addHomeListItem(new HomeListItem(R.drawable.dekt_36_navi_umgebung, getString(R.string.navigation_element_locations_in_the_near), new HomeListListener() {
                            @Override
                            public boolean onClick(Activity activity) {
                                // Both map entries check Google Play Services first. Any result
                                // other than SUCCESS shows a one-button dialog and returns false,
                                // and the map screen is not started.
                                if (GooglePlayServicesUtil
                                        .isGooglePlayServicesAvailable(EventApplication.getInstance()) == ConnectionResult.SUCCESS) {
                                    EventMapActivity.start(activity);
                                    return EventMapActivity.isVisible();
                                } else {
                                    DialogHelper.showOneButtonDialog(activity, activity.getString(R.string.navigation_dialog_text_error_no_play_service), activity.getString(R.string.global_text_ok), null);
                                    return false;
                                }
                            }
                        }));
                    }

                    private void addSessionsInTheNearIcon() {
                        addHomeListItem(new HomeListItem(R.drawable.dekt_36_navi_naehe, getString(R.string.navigation_element_sessions_in_the_near), new HomeListListener() {
                            @Override
                            public boolean onClick(Activity activity) {
                                if (GooglePlayServicesUtil
                                        .isGooglePlayServicesAvailable(EventApplication.getInstance()) == ConnectionResult.SUCCESS) {
                                    // Same map screen as the locations entry, but started through
                                    // the two-argument start with true.
                                    EventMapActivity.start(activity, true);
                                    return EventMapActivity.isVisible();
                                } else {
                                    DialogHelper.showOneButtonDialog(activity, activity.getString(R.string.navigation_dialog_text_error_no_play_service), activity.getString(R.string.global_text_ok), null);
                                    return false;
                                }
                            }
                        }));
                    }

                    private void addProgramOverviewIcon() {
                        addHomeListItem(new HomeListItem(R.drawable.dekt_36_navi_uebersicht, getString(R.string.navigation_element_topics_structures_view_title), new HomeListListener() {
                            @Override
                            public boolean onClick(Activity activity) {
                                TopicTrackActivity.start(activity);
                                return TopicTrackActivity.isVisible();
                            }
                        }));
                    }

                    private void addMessagesIcon() {
                        addHomeListItem(new HomeListItem(R.drawable.dekt_36_navi_aktuelles, getString(R.string.navigation_element_news), new HomeListListener() {
                            @Override
                            public boolean onClick(Activity activity) {
                                MessageListActivity.start(activity);
                                return MessageListActivity.isVisible();
                            }
                        }));
                    }

                    private void addFavourIcon() {
                        // Unlike the other titles, this one comes from a string array through
                        // StringResources, with INSTANCE as the context.
                        addHomeListItem(new HomeListItem(R.drawable.dekt_36_navi_favoriten, StringResources.getString(INSTANCE, R.array.navigation_element_booked_sessions_view_title), new HomeListListener() {
                            @Override
                            public boolean onClick(Activity activity) {
                                BookedSessionsActivity.start(activity);
                                return BookedSessionsActivity.isVisible();
                            }
                        }));
                    }

                    private void addSearchIcon() {
                        addHomeListItem(new HomeListItem(R.drawable.dekt_36_navi_suche, getString(R.string.navigation_element_search_view_title), new HomeListListener() {
                            @Override
                            public boolean onClick(Activity activity) {
                                SearchActivity.start(activity);
                                return SearchActivity.isVisible();
                            }
                        }));
                    }

                    private void addStartIcon() {
                        addHomeListItem(new HomeListItem(R.drawable.dekt_36_navi_start, getString(R.string.navigation_element_start_view_title), new HomeListListener() {
                            @Override
                            public boolean onClick(Activity activity) {
                                HomeScreenActivity.start(activity);
                                return HomeScreenActivity.isVisible();
                            }
                        }));
                    }

                    private void addReformationIcon() {
                        addHomeListItem(new HomeListItem(R.drawable.dekt_36_navi_refo, getString(R.string.navigation_element_reformation), new HomeListListener() {
                            @Override
                            public boolean onClick(Activity activity) {
                                HomeScreenActivity.start(activity);
                                return HomeScreenActivity.isVisible();
                            }
                        }));
                    }

                    private void addFestwochenIcon() {
                        addHomeListItem(new HomeListItem(R.drawable.dekt_36_navi_fewo, getString(R.string.navigation_element_festwochenende), new HomeListListener() {
                            @Override
                            public boolean onClick(Activity activity) {
                                FestwochenActivity.start(activity);
                                return FestwochenActivity.isVisible();
                            }
                        }));
                    }

                    private void addPartnerIcon() {
                        addHomeListItem(new HomeListItem(R.drawable.dekt_36_navi_partner, getString(R.string.navigation_element_partner), new HomeListListener() {
                            @Override
                            public boolean onClick(Activity activity) {
                                // Here the boolean comes straight from
                                // PartnersActivities.startActivity rather than from a separate
                                // isVisible call.
                                return PartnersActivities.startActivity(activity);
                            }
                        }));
                    }

                    private void addVeranstaltungsPartnerIcon() {
                        addHomeListItem(new HomeListItem(R.drawable.dekt_36_navi_vpartner_dekt, getString(R.string.navigation_element_veranstaltungspartner), new HomeListListener() {
                            @Override
                            public boolean onClick(Activity activity) {
                                KDWActivity.start(activity);
                                return KDWActivity.isVisible();
                            }
                        }));
                    }

                    private void addWeltausstellungIcon() {
                        addHomeListItem(new HomeListItem(R.drawable.dekt_36_navi_welt, getString(R.string.navigation_element_weltausstellung), new HomeListListener() {
                            @Override
                            public boolean onClick(Activity activity) {
                                HomeScreenActivity.start(activity);
                                return HomeScreenActivity.isVisible();
                            }
                        }));
                    }

                    @Override
                    public void setHomeListItems() {
                        addStartIcon();

                        // The Hallenleiter entry needs both conditions: the locationManager
                        // property must be true and the user store must hold a saved account. If
                        // either is false, the entry is left out.
                        if ((DatabaseConnection.getConnection().getAppPropertyWithKey("account.locationManager.enable").getBooleanValue()) &&
                                EventUserSettingStore.getInstance().hasSavedAccount())
                        {
                            addHallenleiterIcon();
                        }

                        EventAppSettingStore.getInstance();
                        addSearchIcon();
                        // The news and glossary entries appear only when their app properties read
                        // true in the local database when the list is built. A property change
                        // therefore shows only after the list is rebuilt, for example through
                        // refreshHomeListAdapter.
                        if (DatabaseConnection.getConnection().getAppPropertyWithKey("app.news.enable").getBooleanValue()) {
                            addMessagesIcon();
                        }
                        addFavourIcon();
                        addProgramOverviewIcon();
                        addSessionsInTheNearIcon();
                        addLocationsInTheNearIcon();
                        if (DatabaseConnection.getConnection().getAppPropertyWithKey("app.glossary.enable").getBooleanValue()) {
                            addDictionaryIcon();
                        }
                        if (DatabaseConnection.getConnection().getAppPropertyWithKey("app.targetGroupNavigation.enable").getBooleanValue()) {
                        }

                        addFestwochenIcon();
                        addVeranstaltungsPartnerIcon();
                        addPartnerIcon();
                        addSettingsIcon();
                    }
                };
                return result;
            }

            @Override
            public boolean initDatabase() {
                // Delegates to the update service and passes its boolean result on unchanged.
                return LocalDatabaseUpdateService.createLocalDatabaseIfNecessary();
            }

            @Override
            public EgUserSettingStore appwideUserSettingStore() {
                return EventUserSettingStore.getInstance();
            }

            @Override
            public Updater appwideUpdater() {
                // Each call returns a new Updater; its two methods read the shared
                // EventAppSettingStore, so separate instances still see the same last-update time.
                return new Updater() {
                    @Override
                    public void update() {
                        // Starts a full data update and passes the stored last-update time to the
                        // server process.
                        ServerProcess.startServerProcess(new ServerProcessUpdateAllData(null, EventAppSettingStore.getInstance().getLastUpdate()));
                    }

                    @Override
                    public boolean dataIsUpToDate() {
                        // Returns true while the configured update duration is longer than the
                        // time elapsed since the last update. For example, with a six-hour
                        // duration and a last update two hours ago it returns true; seven hours
                        // after the update it returns false.
                        return EventAppSettingStore.getUpdateDuration()
                                .isLongerThan(EventAppSettingStore.getInstance()
                                        .getLastUpdate()
                                        .differenceToCurrentTime(true));
                    }
                };
            }
        };
        return result;
    }

    @Override
    public void onActivityStart(Activity activity) {
        // Runs on every activity start except the map and splash screens. The check compares exact
        // classes, so subclasses of those two screens are not excluded.
        if (
                !activity.getClass().equals(EventMapActivity.class) &&
                !activity.getClass().equals(SplashActivity.class)
                ) {

            // Continues only when more time than CROWDFUNDING_DIALOG_INTERVAL has passed since the
            // last crowdfunding dialog time held in the app settings.
            if (
                    EventAppSettingStore.getInstance().getLastCrowdfundingDialog()
                            .differenceToCurrentTime(true).isLongerThan(EventAppSettingStore.CROWDFUNDING_DIALOG_INTERVAL)
                    ) {

                Set<EgActivityKeyword> keywords = calcSubscribableKeywordsOfPastBookedSessions();
                if (keywords.size() > 0) {
                }
            }
        }
    }

    /**
     * Walks every booked session id and collects the subscribable keyword of each booked session
     * that has already ended. A keyword is added only if its id is not yet a key in the user's
     * keyword subscriptions. Returns an empty set when nothing matches; repeated keywords merge
     * only as far as EgActivityKeyword's equals and hashCode allow.
     */
    private Set<EgActivityKeyword> calcSubscribableKeywordsOfPastBookedSessions() {
        Set<EgActivityKeyword> subscribableKeywords = new HashSet<>();
        Map<String, EventUserSettingStore.SubscriptionInfo> subscribedKeywords = EventUserSettingStore.getInstance().getKeywordSubscriptions();

        for (String bookedSessionId : EventUserSettingStore.getInstance().getAllBookedSessionIds()) {
            // A booked id with no matching session in the local database gives null and is
            // skipped, so stale bookings do not stop the scan.
            EgSession session = DatabaseConnection.getConnection().getEgSessionWithServerId(bookedSessionId);
            if (session != null) {
                EgActivity activity = session.getEgActivity();
                // Sessions that have not yet ended, and sessions without an activity, contribute
                // nothing.
                if (activity != null &&
                        session.getSessionEndEgDate().before(EgDate.getCurrentTime())
                    ) {
                    EgActivityKeyword keyword = activity.getSubscribableKeyword();
                    // Keywords are matched by id against the subscription map's keys, so a keyword
                    // the user already subscribed to is not offered again.
                    if (keyword != null && !subscribedKeywords.containsKey(keyword.getActivityKeywordId())) {
                        subscribableKeywords.add(keyword);
                    }
                }
            }
        }
        return subscribableKeywords;
    }

    @Override
    public void onCreate() {
        // INSTANCE is set before super.onCreate, so getInstance already returns this object during
        // the base class's start-up.
        this.INSTANCE = this;
        super.onCreate();
        // Setup handler for uncaught exceptions.
        final Application application = this;
        // The previous default handler is captured before it is replaced, so crashes can still be
        // handed on to it afterwards.
        final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler (new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException (Thread thread, Throwable e)
            {
                // GlobalExceptionHandler always sees the crash first. Then the stack trace is
                // printed and the crash goes to the previous handler; if there was none, the
                // process exits with status 2.
                GlobalExceptionHandler.uncaughtException(application, thread, e);
                if (oldHandler != null) {
                    e.printStackTrace();
                    oldHandler.uncaughtException (thread, e);
                }
                else
                    System.exit(2);
            }
        });
    }

    /**
     * Replaces the shared static value, so the last caller wins for every instance.
     */
    public void setCurrentActivity(HallenleiterDialogShower activity) {
        currentActivity = activity;
    }

    public HallenleiterDialogShower getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static EventApplication getInstance() {
        return INSTANCE;
    }

    public File getDatabaseFile() {
        // Context.getDatabasePath only resolves a path inside the app's database directory, and
        // the file need not exist yet. The path is reached through getInstance rather than this.
        return EventApplication.getInstance().getDatabasePath("currentDB.db");
    }
    public File getTestDatabaseFile() {
        return EventApplication.getInstance().getDatabasePath("test.db");
    }

    /**
     * Calls getInitializer() again, which builds a new initializer on every call. The property list
     * calls this on its worker thread, so the new list and the drawer of the screen in front are
     * set on the main thread, where the screens take the list.
     */
    public void refreshHomeListAdapter() {
        // Posting to a handler on the main looper makes the body run later on the main thread,
        // whatever thread calls this method. The call itself returns at once.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getInitializer().setHomeListAdapter();
                // The drawer is refreshed only when the stored current activity is a swipe
                // activity; when it is null or any other kind, instanceof is false and only the
                // list itself is rebuilt.
                if (currentActivity instanceof EgAbstractSwipeActivity) {
                    ((EgAbstractSwipeActivity) currentActivity).refreshHomeListAdapter();
                }
            }
        });
    }
}
