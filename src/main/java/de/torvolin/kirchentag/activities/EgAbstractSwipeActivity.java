/*
 * Base for the non-map screens. It places each subclass's content inside a shared layout that has
 * a swipe-in navigation drawer, and the action bar's home button opens and closes that drawer. It
 * installs one process-wide crash handler and keeps this activity as the current one with the
 * application from onResume until onPause. It adds helpers that store and read lists of entity ids
 * in this activity's private preferences, and it shows a dialog for a session found by its server
 * id. All content set through setContentView lands in the content frame built in onCreate.
 */
package de.torvolin.kirchentag.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import de.torvolin.event.EventApplication;
import de.torvolin.event.model.GlobalExceptionHandler;
import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.view.activities.LocationManagerSessionDetailsActivity;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.EgApplication;
import de.torvolin.kirchentag.model.database.EgEntity;
import de.torvolin.kirchentag.model.helper.EgAccessibilityService;
import de.torvolin.kirchentag.model.helper.ObjectSerializer;
import de.torvolin.kirchentag.model.server.Updater;
import de.torvolin.kirchentag.view.helper.DialogHelper;
import de.torvolin.kirchentag.view.viewmodel.listadapter.HomeListAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class EgAbstractSwipeActivity extends SherlockActivity implements HallenleiterDialogShower {

    /**
     * Anonymous listeners and runnables below use this field because inside them "this" would mean
     * the inner object, not the activity.
     */
    private final Activity _activity = this;

    /**
     * Static, so it is shared by every instance of this class and of the map base class. It is
     * weak so the handler does not keep a finished activity in memory.
     */
    private static WeakReference<Activity> _crashReportActivity;
    /**
     * Set before installing, so later calls only swap the activity reference and never stack a
     * second handler.
     */
    private static boolean _exceptionHandlerInstalled;

    private ActionBarDrawerToggle _drawerToggle;
    private DrawerLayout _drawerLayout;
    private ListView _drawerView;

    protected FrameLayout _contentLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is built, so a crash during the rest of the setup is already
        // reported with this activity.
        reportCrashesWith(this);
        ((EgApplication) this.getApplication()).onActivityStart(this);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // inflate a new ContentView that contains the swipe-in drawer nav and content
        super.setContentView(R.layout.swipe_layout);

        // set up drawer view
        _drawerLayout = (DrawerLayout) findViewById(R.id.swipeLayoutDrawerLayout);
        // The toggle must exist before onPostCreate calls syncState, and it needs the drawer
        // layout found on the line above.
        _drawerToggle = createDrawerToggle(_drawerLayout);
        _drawerLayout.setDrawerListener(_drawerToggle);
        _drawerView = (ListView) findViewById(R.id.swipeLayoutMenuBar);
        _contentLayout = (FrameLayout) findViewById(R.id.swipeLayoutContentFrame);

        // The adapter is a shared singleton, so it is rebound to this activity, its list and its
        // drawer every time.
        _drawerView.setAdapter(HomeListAdapter.getInstance().setContext(this, _drawerView, _drawerLayout));

    }

    /**
     * Makes the activity the one crashes are reported with. The process-wide handler is installed
     * once, for this class and the map base class alike, and wraps whatever was installed before;
     * the activity is held weakly.
     */
    static void reportCrashesWith(final Activity activity) {
        // Replaced on every call, so crashes are reported with the most recently created activity,
        // even while an older one is still on screen.
        _crashReportActivity = new WeakReference<Activity>(activity);
        if (!_exceptionHandlerInstalled) {
            _exceptionHandlerInstalled = true;
            installExceptionHandler();
        }
    }

    private static void installExceptionHandler() {
        // Captured before it is replaced, so the new handler can pass each crash on to it.
        final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(final Thread paramThread, final Throwable paramThrowable) {
                // The referent may already be cleared, and then the crash only goes on to the
                // previous handler or ends the process.
                final Activity activity = _crashReportActivity.get();
                if (activity != null) {
                    GlobalExceptionHandler.uncaughtException(activity, paramThread, paramThrowable);
                }
                // With a previous handler, the stack trace is printed and that handler decides
                // what happens. With none, the process exits with status 2.
                if (oldHandler != null) {
                    paramThrowable.printStackTrace();
                    oldHandler.uncaughtException(paramThread, paramThrowable);
                } else {
                    System.exit(2);
                }
            }
        });
    }

    /**
     * True puts an empty adapter in the drawer. False rebinds the shared adapter exactly as
     * onCreate does.
     */
    protected void setEmptyNavigationAdapter(final boolean setEmpty) {
        if (setEmpty) {
            _drawerView.setAdapter(HomeListAdapter.getEmptyInstance(this));
        } else {
            _drawerView.setAdapter(HomeListAdapter.getInstance().setContext(this, _drawerView, _drawerLayout));
        }
    }

    @Override
    public final void showHallenleiterDialog(final String sessionId) {

        // A session id with no row shows no dialog.
        final EgSession session = DatabaseConnection.getConnection().getEgSessionWithServerId(sessionId);
        if (session == null) {
            return;
        }
        // The room and the location are found through the server ids stored on the session and on
        // the room.
        final EgRoom room = DatabaseConnection.getConnection().getEgRoomWithServerId(session.getRoomId());
        final EgLocation location = DatabaseConnection.getConnection().getEgLocationWithServerId(room.getLocationId());

        final String title = this.getString(R.string.location_manager_home_notification_header);
        // Every "XXX" in the header text is replaced. For example, location "Messe" and room
        // "Halle 1" give "Messe, Halle 1" in place of "XXX".
        final String fixTitle = title.replace("XXX", location.getLocationName() + ", " + room.getRoomName());

        // The database lookups run on the caller's thread, and only the dialog is posted to the UI
        // thread, so this method can be called from any thread.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Create dialog
                DialogHelper.showOneButtonDialog(_activity, fixTitle, _activity.getString(R.string.global_text_ok), new DialogInterface.OnClickListener() {

                    // Opens the details screen for the session captured above; which and dialog
                    // are not used.
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Start location manager details view
                        LocationManagerSessionDetailsActivity.start(session, _activity);
                    }
                });

            }

        });

    }

    /**
     * Called from onResume, so the drawer is rebuilt each time the screen comes back.
     */
    public void refreshHomeListAdapter() {
        _drawerView.setAdapter(HomeListAdapter.getInstance().setContext(this, _drawerView, _drawerLayout));
    }

    private ActionBarDrawerToggle createDrawerToggle(final DrawerLayout drawerLayout) {

        // The open and close callbacks only call super. The icon and the two strings set how the
        // toggle looks and what accessibility services announce.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_navigation_drawer_kat, R.string.navigation_drawer_accessiblility_open_drawer, R.string.navigation_drawer_accessiblility_close_drawer) {

            @Override
            public void onDrawerClosed(final View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(final View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        return toggle;
    }

    /**
     * Stores entity ids in iteration order as one readable string under the key, in the
     * preferences that belong to this activity class. An empty collection stores an empty list.
     */
    protected void saveEntityList(final Collection<? extends EgEntity> entities, final String key) {

        final ArrayList<Long> ids = new ArrayList<Long>(entities.size());

        // write to preferences
        SharedPreferences.Editor e = getPreferences(MODE_PRIVATE).edit();

        // get ids
        for (EgEntity ent : entities) {
            ids.add(ent.getId());
        }

        // serialize ids as string
        e.putString(key, ObjectSerializer.readableSerializeLongList(ids));
        // commit writes to storage before it returns, so a later read sees the list.
        e.commit();

    }

    /**
     * Reverses saveEntityList. A key that was never saved passes null to the deserializer.
     */
    protected List<Long> getEntityIdList(final String key) {

        SharedPreferences prefs = getPreferences(MODE_PRIVATE);

        String entityIdsString = prefs.getString(key, null);

        List<Long> entityIds = ObjectSerializer.readableDeserializeLongList(entityIdsString);

        return entityIds;
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        // syncState runs after state restore, so the home icon matches whether the drawer is open
        // or closed.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        _drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The drawer is refreshed first, then the update and the accessibility check run, and only
        // then does this become the application's current activity.
        refreshHomeListAdapter();
        Updater.getInstance().performUpdate();
        EgAccessibilityService.checkAccessibilityServices(this);
        EventApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the registration from onResume, so no paused activity stays current.
        EventApplication.getInstance().setCurrentActivity(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setContentView(final int layoutResID) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then handed to the view overload, so subclass layouts go
        // into the content frame.
        setContentView(inflater.inflate(layoutResID, null));
    }

    @Override
    public void setContentView(final View view) {

        // The drawer stays in place and only the frame's children are replaced. The frame comes
        // from onCreate, so this must not be called before super.onCreate.
        _contentLayout.removeAllViews();
        _contentLayout.addView(view);
    }

    /**
     * Toggle the drawer view
     */
    private void toggleDrawerView() {

        // isDrawerVisible is also true while the drawer is only partly open, so a tap during a
        // slide closes it.
        if (_drawerLayout.isDrawerVisible(_drawerView)) {
            _drawerLayout.closeDrawers();
        } else {
            _drawerLayout.openDrawer(_drawerView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        boolean result;

        switch (item.getItemId()) {

            // The home/up button toggles the drawer instead of navigating up.
            case android.R.id.home:
            // toggle the drawer view
                toggleDrawerView();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Going back uses the slide-right animation, the mirror of the slide-left used in
        // startActivity.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public int dpToPx(final int dp) {

        Resources r = getResources();
        // Multiplies by the screen density and cuts off the fraction. For example, 3 dp at density
        // 1.5 gives 4.5, which becomes 4 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

        return px;
    }

    @Override
    public void startActivity(final Intent intent) {
        super.startActivity(intent);
        // Every activity started from here, including those started by subclasses through this
        // method, gets the slide-left animation.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
