/*
 * Counterpart of the non-map base class for screens whose content is a map fragment. It sets up
 * the same drawer shell, home-button toggle, crash reporting through the shared handler,
 * current-activity registration and preference-backed id lists. The content frame holds a layout
 * that is expected to contain a SupportMapFragment. setContentView(int, int) finds that fragment
 * and caches it, and getMap takes the GoogleMap from it and caches it, but only while Google Play
 * services report success. Passing a finished View as content is refused.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import de.torvolin.event.EventApplication;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *
 * MapActivity
 *
 * Abstract class with an action bar and a swipe-in navigation drawer
 * whose content contains a map fragment.
 *
 */
public abstract class EgAbstractSwipeMapActivity extends SherlockFragmentActivity implements HallenleiterDialogShower {

    protected static final int MARKER_SIZE = 60;

    /**
     * Anonymous listeners and runnables below use this field because inside them "this" would mean
     * the inner object, not the activity.
     */
    private final Activity _activity = this;

    private DrawerLayout _drawerLayout;
    private ListView _drawerView;

    /**
     * Content layout
     */
    protected FrameLayout _contentLayout;

    private ActionBarDrawerToggle _drawerToggle;

    /**
     * References
     */
    private GoogleMap _map;
    /**
     * Cached fragment from the last inflated layout. _fragmentId only has meaning while this is
     * non-null.
     */
    private SupportMapFragment _fragment;
    protected int _fragmentId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Crash reporting is set up before anything else, so a failure while building the layout
        // is reported with this activity.
        super.onCreate(savedInstanceState);

        // The same process-wide handler as in the non-map base class, installed only once.
        EgAbstractSwipeActivity.reportCrashesWith(this);
        ((EgApplication) this.getApplication()).onActivityStart(this);

        // inflate a new ContentView that contains the swipe-in drawer nav and content
        super.setContentView(R.layout.swipe_layout);

        // show home button + actionbar + swipe view elements
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // content layout
        _contentLayout = (FrameLayout) findViewById(R.id.swipeLayoutContentFrame);

        // set up drawer view
        _drawerLayout = (DrawerLayout) findViewById(R.id.swipeLayoutDrawerLayout);
        // The toggle must exist before onPostCreate calls syncState.
        _drawerToggle = createDrawerToggle(_drawerLayout);
        _drawerLayout.setDrawerListener(_drawerToggle);
        _drawerView = (ListView) findViewById(R.id.swipeLayoutMenuBar);
        // The shared adapter singleton is rebound to this activity and its drawer.
        _drawerView.setAdapter(HomeListAdapter.getInstance().setContext(this, _drawerView, _drawerLayout));

    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        // Syncs the home icon with the restored open or closed state of the drawer.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        _drawerToggle.syncState();
    }

    private ActionBarDrawerToggle createDrawerToggle(final DrawerLayout drawerLayout) {

        // The open and close callbacks only call super. The resources set the icon and the
        // accessibility announcements.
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

    public void refreshHomeListAdapter() {
        // Called from onResume, so the drawer is rebuilt whenever the screen returns.
        _drawerView.setAdapter(HomeListAdapter.getInstance().setContext(this, _drawerView, _drawerLayout));
    }

    @Override
    public final void showHallenleiterDialog(final String sessionId) {

        // Unlike the non-map variant, the title uses the session title instead of location and
        // room; a session id with no row shows no dialog.
        final EgSession session = DatabaseConnection.getConnection().getEgSessionWithServerId(sessionId);
        if (session == null) {
            return;
        }

        final String title = this.getString(R.string.location_manager_home_notification_header);
        // Every "XXX" in the header becomes the session title. For example, the title
        // "Morgengebet" replaces "XXX" with "Morgengebet".
        final String fixTitle = title.replace("XXX", session.getSessionTitle());

        // The lookup runs on the caller's thread, and only the dialog is posted to the UI thread.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Create dialog
                DialogHelper.showOneButtonDialog(_activity, fixTitle, _activity.getString(R.string.global_text_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Start location manager details view
                        LocationManagerSessionDetailsActivity.start(session, _activity);
                    }
                });

            }

        });

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Same order as the non-map base: refresh the drawer, update, check accessibility
        // services, then register as current.
        refreshHomeListAdapter();
        Updater.getInstance().performUpdate();
        EgAccessibilityService.checkAccessibilityServices(this);
        EventApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Clears the registration from onResume while the activity is paused.
        EventApplication.getInstance().setCurrentActivity(null);
    }

    /**
     * Returns null when Play services are unavailable or no fragment is cached. When the fragment
     * yields null, nothing usable is cached, so the next call asks the fragment again.
     */
    public GoogleMap getMap() {

        GoogleMap result = null;

        // Checked on every call, so even a cached map is withheld once the status stops being
        // SUCCESS.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        // check for google play services
        if (status == ConnectionResult.SUCCESS) {

            if (_map != null) {
                result = _map;
            } else if (_fragment != null) {
                _map = _fragment.getMap();
                result = _map;
            }
        }

        return result;
    }

    /**
     *
     * This method can be used to specify which {@link SupportMapFragment} should be used for the content
     *
     * If the current fragment is equal to the given fragment
     * id the content view will not be created
     *
     * @param layoutResID
     * @param fragmentId
     */
    public void setContentView(final int layoutResID, final int fragmentId) {

        // The layout is inflated only when no fragment is cached or the id differs. For example,
        // setContentView(A, map) followed by setContentView(B, map) leaves A in place if the map
        // fragment was found.
        if (_fragment == null || fragmentId != _fragmentId) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // remove all views
            _contentLayout.removeAllViews();

            // add new layout view
            _contentLayout.addView(inflater.inflate(layoutResID, null));

            if (_fragment == null || _fragmentId != fragmentId) {
                // The fragment is looked up after the new layout is added. If the layout has no
                // fragment with this id, _fragment stays null and the next call inflates again.
                _fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(fragmentId);
                _fragmentId = fragmentId;
            }

            if (_fragment != null) {

                // Called for its side effect of filling _map; the return value is not used.
                getMap();

                if (_map == null) {
                    // These branches only log, and a missing map does not stop setup.
                    Log.e("MapActivity", "_map == null");
                } else {
                    Log.e("MapActivity", "_map != null -- everything allright");
                }

            } else {
                Log.e("MapActivity", "fragment == null");
            }

        }
    }

    @Override
    public void setContentView(final int layoutId) {
        // Layout-only calls use R.id.map as the fragment id, so such layouts must contain a map
        // fragment with that id.
        setContentView(layoutId, R.id.map);
    };

    @Override
    public void setContentView(final View view) {
        // Any finished view is refused, so subclasses must pass layout ids.
        throw new RuntimeException("The map content is fix");
    };

    /**
     * Toggle the drawer view
     */
    private void toggleDrawerView() {

        // isDrawerVisible is true while the drawer is only partly open, so a tap mid-slide closes
        // it.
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

    /**
     * Stores entity ids in iteration order as one readable string. getPreferences is scoped to
     * this activity class, so another activity using the same key does not see the list.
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
        // commit writes before it returns, so getEntityIdList can read the list right away.
        e.commit();

    }

    /**
     * A key that was never saved passes null to the deserializer.
     */
    protected List<Long> getEntityIdList(final String key) {

        SharedPreferences prefs = getPreferences(MODE_PRIVATE);

        String entityIdsString = prefs.getString(key, null);

        List<Long> entityIds = ObjectSerializer.readableDeserializeLongList(entityIdsString);

        return entityIds;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Going back uses slide-right, the mirror of the slide-left in startActivity.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public int dpToPx(final int dp) {

        Resources r = getResources();
        // Scales by screen density and cuts off the fraction. For example, 60 dp at density 2.0
        // gives 120 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

        return px;
    }

    @Override
    public void startActivity(final Intent intent) {
        super.startActivity(intent);
        // Every start made through this method gets the slide-left animation.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
};
