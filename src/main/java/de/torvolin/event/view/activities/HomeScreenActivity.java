/*
 * Builds the home screen, which lists up to three upcoming booked sessions and the newest news
 * items, and keeps messages and app properties fresh from the server. onCreate binds the views. It
 * downloads messages on first start or when no news is stored, shows the login prompt once, and
 * fetches the property list when none is stored or the last update is older than the threshold
 * given to isLongerThan. onResume rebuilds both lists, applies the "app.news.enable" property and
 * starts a silent message download. A static visibility flag, set in onResume and cleared in
 * onPause, lets start() avoid stacking another home screen while one is showing.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import de.torvolin.event.model.EgSessionComperator;
import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.event.model.database.entities.EgAppProperty;
import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.helper.CalendarIntentHelper;
import de.torvolin.event.model.server.ServerProcessDownloadMessages;
import de.torvolin.event.model.server.ServerProcessUserDataUpdate;
import de.torvolin.event.model.server.apiconnection.ApiConnectionGetPropertyList;
import de.torvolin.event.view.StringResources;
import de.torvolin.event.view.elements.SimpleTextView;
import de.torvolin.event.view.elements.listadapter.viewinitializer.EventNextSessionsViewInitializer;
import de.torvolin.event.view.elements.viewmodel.SessionListArrayAdapterData;
import de.torvolin.event.view.helper.ListSeperator;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.ServerProcess;
import de.torvolin.kirchentag.model.server.ServerProcessListener;
import de.torvolin.kirchentag.model.store.EgUserSettingStore;
import de.torvolin.kirchentag.view.elements.AbstractSessionListView;
import de.torvolin.kirchentag.view.helper.DialogHelper;
import de.torvolin.kirchentag.view.helper.ListDialog;
import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;
import de.torvolin.kirchentag.view.viewmodel.listadapter.HomescreenNextSessionsListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This is the central screen of the app. It shows the next n sessions and the newest messages (depending on the app properties)
 */
public class HomeScreenActivity extends EgAbstractSwipeActivity {

    /**
     * How many sessions should be shown?
     */
    public static final int NEXT_SESSION_AMOUNT = 3;

    /**
     * Is the activity currently visible to the user?
     */
    private static boolean _isVisible = false;

    /**
     * Request code used when starting the login activity
     */
    public static int LOGIN_REQUEST_CODE = 4643;

    /**
     * Returns whether this activity is currently visible for the user
     *
     * @return Is the activity currently visible to the user?
     */
    public static boolean isVisible() {
        return _isVisible;
    }

    @Override
    protected void onPause() {
        // The flag is static, so it belongs to the class rather than one instance; clearing it
        // here lets start() open the screen again from elsewhere.
        _isVisible = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Set before the refreshes so that a start() call made during them sees the screen as
        // visible.
        _isVisible = true;
        super.onResume();
        refreshNextSessionData();
        refreshLatestMessagesData();
        refreshNewsVisibility();

        // onCreate clears the first-start flag before onResume runs, so on the very first launch
        // this silent download also runs, right after onCreate's own download with toasts.
        if (!EventAppSettingStore.getInstance().getFirstAppStart()) {
            downloadMessages(false);
        }
    }

    /**
     * Starts the {@link de.torvolin.event.view.activities.HomeScreenActivity}
     *
     * @param intendingContext The Context of the screen which wants to load this screen
     */
    public static void start(Context intendingContext) {
        // Does nothing while the screen is visible or when the context is null, so callers need no
        // checks of their own.
        if (!isVisible()) {
            if (intendingContext != null) {
                Intent i = new Intent(intendingContext, HomeScreenActivity.class);
                intendingContext.startActivity(i);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen_layout);
        initView();

        // This check must come before the first-start flag is cleared below; otherwise the first
        // launch would not download messages with a visible toast.
        if ((EventAppSettingStore.getInstance().getFirstAppStart() ||
                DatabaseConnection.getConnection().getAllEgNewsItem().isEmpty())) {
            downloadMessages(true);
        }

        if (EventAppSettingStore.getInstance().getFirstAppStart()) {
            EventAppSettingStore.getInstance().setFirstAppStart(false);
            showFirstAppStartDialog();
        }

        // Properties are fetched when none are stored or the stored last-update time is older than
        // the threshold. The request object is not kept; its results arrive only through the
        // listener.
        if (DatabaseConnection.getConnection().getAllEgAppProperty().isEmpty() ||
                EventAppSettingStore.getInstance().getLastUpdate()
                                    .differenceToCurrentTime()
                                    .isLongerThan(0, 0, 6, 0, 0, 0)) {
            new ApiConnectionGetPropertyList(new ApiConnectionGetPropertyList
                    .ApiConnectionGetPropertyListListener() {
                @Override
                public void recievedPropertyList(List<EgAppProperty> propertyList) {
                    // Each received property is inserted one by one; the news section's visibility
                    // is then re-applied at once instead of waiting for the next onResume.
                    for (EgAppProperty property : propertyList) {
                        DatabaseConnection.getConnection().insert(property);
                    }

                    HomeScreenActivity.this.refreshNewsVisibility();
                }

                @Override
                public void failuredRequest(EgError error) {
                    //network error
                    Log.i(ApiConnectionGetPropertyList.class.getSimpleName(), "failed");
                }

            }, EgUserSettingStore.getInstance().getEmail(), EgUserSettingStore.getInstance()
                                                                              .getPassword());
        }
    }

    /**
     * showUiRespose only decides whether toasts appear; the message list is refreshed after a
     * successful download either way. Every callback that touches views or toasts switches to the
     * UI thread with runOnUiThread.
     */
    private void downloadMessages(final boolean showUiRespose) {

        ServerProcess.startServerProcess(new ServerProcessDownloadMessages(
                new ServerProcessDownloadMessages.ServerProcessDownloadMessagesListener() {
                    // Starts true and is set false once a refresh reports that every message could
                    // be shown with its visualisation; later icon callbacks then skip the list
                    // rebuild.
                    boolean refreshMessages = true;

                    @Override
                    public void recognizeFinishedServerProcess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (showUiRespose) {
                                    Toast.makeText(HomeScreenActivity.this.activity,
                                                   HomeScreenActivity.this.activity.getString(R
                                                                                                      .string.messages_list_view_dialog_text_refreshed_messages),
                                                   Toast.LENGTH_LONG
                                                  ).show();
                                }

                                refreshLatestMessagesData();
                            }
                        });
                    }

                    @Override
                    public void recognizeFailedServerProcess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (showUiRespose) {
                                    Toast.makeText(HomeScreenActivity.this.activity,
                                                   HomeScreenActivity.this.activity
                                                           .getString(R.string.messages_list_view_dialog_text_error_refresh_messages_failure),
                                                   Toast.LENGTH_LONG
                                                  ).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void receivedIcon() {
                        // The flag is read here on the callback's thread, but only ever changed
                        // inside the UI-thread runnable below.
                        if (refreshMessages) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    // refreshLatestMessagesData returns true only when every news
                                    // item could be shown, so icons that arrive later stop causing
                                    // rebuilds.
                                    if (refreshLatestMessagesData()) {
                                        refreshMessages = false;
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void recognizeProcessIsAlreadyRunning() {
                        //do nothing
                    }
                },
                this
        ));
    }

    /**
     * _nextSessions and _latestMessages are the containers whose children are rebuilt; the two
     * ViewGroups below are the whole sections around them and are used to hide the news section.
     */
    private LinearLayout _nextSessions;
    private LinearLayout _latestMessages;
    private ViewGroup _nextSessionsLayout;
    private ViewGroup _latestMessagesLayout;
    private HomescreenNextSessionsListAdapter _adapter;
    //the data of the displayed sessions
    private SessionListArrayAdapterData _sessionData;

    /**
     * Gives the anonymous listeners and runnables a plain reference to this activity for contexts
     * and dialogs.
     */
    private final Activity activity = this;

    /**
     * initializes all the views
     */
    private void initView() {
        _nextSessions = (LinearLayout) findViewById(R.id.homeScreenNextSessionsListLayout);
        _latestMessages = (LinearLayout) findViewById(R.id.homeScreenLatestMessagesListLayout);
        _nextSessionsLayout =
                (ViewGroup) findViewById(R.id.homeScreenNextSessionsLayout);
        _latestMessagesLayout =
                (ViewGroup) findViewById(R.id.homeScreenLatestMessagesLayout);
    }

    public void refreshNewsVisibility(){
        // This only hides the news section; nothing here makes it visible again, so once hidden it
        // stays gone while this activity exists.
        if (!DatabaseConnection.getConnection().getAppPropertyWithKey("app.news.enable").getBooleanValue()) {
            _latestMessagesLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the first app start dialog
     */
    private void showFirstAppStartDialog() {
        // Only the synchronize button has a listener, and it opens the login screen with
        // LOGIN_REQUEST_CODE so that onActivityResult can react. The "not now" button just
        // closes the dialog.
        DialogHelper.showTwoButtonDialog(this,
                                         StringResources.getString(this, R.array.start_view_dialog_text_first_app_start),
                                         getString(R.string.global_text_not_now),
                                         null,
                                         getString(R.string.start_view_dialog_first_app_start_synchronize),
                                         new DialogInterface.OnClickListener() {
                                             @Override
                                             public void onClick(DialogInterface dialog, int which) {
                                                 Intent i =
                                                         new Intent(HomeScreenActivity.this.activity,
                                                                    EventLoginActivity.class
                                                         );
                                                 HomeScreenActivity.this.activity.startActivityForResult(i,
                                                                                                         LOGIN_REQUEST_CODE
                                                 );
                                             }
                                         }
        );
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Runs on every return from the login screen, whatever the resultCode. The list is rebuilt
        // at once from the bookings stored now, and again when a user-data update process
        // finishes, so bookings loaded after login appear without leaving the screen.
        if (requestCode == LOGIN_REQUEST_CODE) {

            ServerProcess.registerAsListener(new ServerProcessListener() {
                @Override
                public void recognizeFinishedServerProcess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshNextSessionData();
                        }
                    });
                }

                @Override
                public void recognizeFailedServerProcess() {

                }
            }, ServerProcessUserDataUpdate.class);
            refreshNextSessionData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * refreshes the latest messages data
     *
     * @return Could all messages show a visualisation (if not, false. If yes, true)
     */
    private boolean refreshLatestMessagesData() {
        // Shows at most NEXT_SESSION_AMOUNT news items in the messages container.
        return MessageListActivity.showNewsItems(this, _latestMessages, NEXT_SESSION_AMOUNT);
    }


    /**
     * refreshes the next sessions list
     */
    private void refreshNextSessionData() {
        // Rebuilds the session container from scratch. With three sessions the children are view,
        // separator, view, separator, view and then the trailing separator, six in all. With no
        // sessions they are the advice text and the trailing separator.
        List<EgSession> data = fetchBookedSessions();

        //creates the views for the sessions
        EventNextSessionsViewInitializer viewInitializer = new EventNextSessionsViewInitializer();

        //update next sessions
        _nextSessions.removeAllViews();

        _sessionData = new SessionListArrayAdapterData(data);

        if (data.size() == 0) {
            View noNextSessionsView =
                    SimpleTextView.getView(this,
                                           StringResources.getString(this, R.array.start_view_item_nonextsessions_advice)
                    );
            _nextSessions.addView(noNextSessionsView);
        } else {
            //insert the sessions
            for (int i = 0; i < _sessionData.count(); i++) {
                // A final copy of the loop index, because the anonymous listeners cannot capture
                // the changing loop variable.
                final int currentIndex = i;
                AbstractSessionListView view = viewInitializer.getView(this, _sessionData.getData(i));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SessionVisualisationData sessionData = _sessionData.getData(currentIndex);
                        // The full session is loaded again from the database by its long id,
                        // because the view-model only holds display data.
                        EgSession session = DatabaseConnection.getConnection()
                                                        .getEgSessionWithLongId(sessionData.getLongSessionId());
                        SessionDetailsActivity.start(session,true, activity);
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        SessionVisualisationData sessionData = _sessionData.getData(currentIndex);
                        showOnLongClickDialog(sessionData);
                        return true;
                    }
                });
                _nextSessions.addView(view);

                // Separators go only between items; the last item gets the trailing separator
                // added after the loop.
                if (i < _sessionData.count() - 1) {
                    _nextSessions.addView(ListSeperator.listSeperatorView(this));
                }
            }
        }
        _nextSessions.addView(ListSeperator.listSeperatorView(this));
    }

    /**
     * Fetches the next booked Sessions which should be shown in the next sessions list
     *
     * @return The next booked Sessions which should be shown
     */
    private List<EgSession> fetchBookedSessions() {
        // Keeps only booked sessions that are found in the database, end after the current time
        // and are not cancelled. They are sorted with EgSessionComperator and cut to
        // NEXT_SESSION_AMOUNT. Five matching sessions give the first three after sorting; two give
        // both, since Math.min(3, 2) is 2.
        List<EgSession> sessions = new ArrayList<EgSession>();

        for (String sessionStringId : EventUserSettingStore.getInstance()
                                                           .getAllBookedSessionIds()) {
            EgSession session = DatabaseConnection.getConnection().getEgSessionWithServerId(sessionStringId);

            if (session != null) {
                if (session.getSessionEndEgDate().after(EgDate.getCurrentTime())) {
                    if (!session.isCanceled()) {
                        sessions.add(session);
                    }
                }
            }
        }

        // Sorting must come before the cut, or subList would keep an arbitrary three instead of
        // the first three in sort order.
        Collections.sort(sessions, new EgSessionComperator());

        //remove all sessions, which are at the end of the list, because only a maximum of n are allowed
        return sessions.subList(0, Math.min(NEXT_SESSION_AMOUNT, sessions.size()));
    }

    /**
     * @param session The session which was chosen
     */
    private void showOnLongClickDialog(final SessionVisualisationData session) {
        // The calendar item is added only on Android 4.0 (API 14) and newer. The location item is
        // always present.
        ListDialog dialog = new ListDialog(activity);
        dialog.setTitle(session.getSessionTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            dialog.addItem(getString(R.string.session_list_long_click_dialog_item_add_to_calendar),
                           new ListDialog.OnClickListener() {
                               @Override
                               public void onClick() {
                                   CalendarIntentHelper.startCalendarSessionIntent(activity,
                                                                                   DatabaseConnection.getConnection()
                                                                                                   .getEgSessionWithServerId(session
                                                                                                                                     .getSessionStringId()));
                               }
                           }
            );
        }
        dialog.addItem(getString(R.string.session_list_long_click_dialog_item_show_location),
                       new ListDialog.OnClickListener() {
                           @Override
                           public void onClick() {

                               //get the room and the location of the session
                               DatabaseConnection connection = DatabaseConnection.getConnection();
                               // The chain goes from session to room to location, each looked up
                               // by server id from the id held by the step before.
                               EgSession eventSession =
                                       connection.getEgSessionWithServerId(session.getSessionStringId());
                               EgRoom room = connection.getEgRoomWithServerId(eventSession.getRoomId());


                               EgLocation location =
                                       connection.getEgLocationWithServerId(room.getLocationId());

                               EventMapActivity.showLocation(activity, location);
                           }
                       }
        );
        dialog.show();
    }
}
