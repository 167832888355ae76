/*
 * Shows event locations as markers on a map and can switch into an in-the-near mode that lists
 * active sessions around the device or a configured event position. onCreate reads the requested
 * mode and prepares a location client; onStart connects it, and onConnected and onLocationChanged
 * feed refreshCurrentSurrounding, which splits all locations into near and not-near lists and runs
 * a session search. onResume loads settings and builds the views, the settings dialog and up to
 * two markers per currently valid location. setNewActivityState then applies the mode to markers,
 * camera, circles and the session list. Pressed marker, camera position, pressed list index and
 * mode are kept in the activity's private preferences so a later resume can restore them, while
 * static fields share a visibility flag and handed-over locations between the caller and the new
 * instance.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.event.model.InTheNearRadius;
import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgLocationType;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.entities.EgTimeFrame;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.helper.RecommendationHelper;
import de.torvolin.event.model.search.SessionSearchFilter;
import de.torvolin.event.model.search.SessionSearchService;
import de.torvolin.event.view.elements.MapSettingsView;
import de.torvolin.event.view.elements.listadapter.viewinitializer.EventSessionListAdapterViewInitializer;
import de.torvolin.event.view.elements.viewmodel.SessionListArrayAdapterData;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeMapActivity;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.EgDuration;
import de.torvolin.kirchentag.model.helper.MapVisualization;
import de.torvolin.kirchentag.model.helper.ObjectSerializer;
import de.torvolin.kirchentag.view.helper.ListDialog;
import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;
import de.torvolin.kirchentag.view.viewmodel.listadapter.SessionListAdapter;
import de.torvolin.kirchentag.view.viewmodel.listadapter.SessionVisualisationDataListArrayAdapterData;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The same instance is passed as connection callbacks, failure listener and location listener when
 * the LocationClient is built, so all three callback groups land here.
 */
public class EventMapActivity extends EgAbstractSwipeMapActivity implements GooglePlayServicesClient.ConnectionCallbacks,
                                                                                GooglePlayServicesClient.OnConnectionFailedListener,
                                                                                LocationListener {
	/**
	 * Pair of circles drawn around the current position; the instance is kept so removeMapDrawing
	 * can take both circles off the map again.
	 */
	private static class LocationDrawingElement {
		private final Circle _outerCircle;
		private final Circle _innerCircle;

		/**
		 * Both circles are added to the map right away; the outer one uses the in-the-near radius
		 * in metres, so it shows the same area that isInTheNear tests. refreshMapDrawing only
		 * builds one when the location is non-null.
		 */
		public LocationDrawingElement(final Resources resources, final GoogleMap map, final Location location, final int radius) {
			final CircleOptions outerCircle = new CircleOptions();
			outerCircle.center(latLngFromLocation(location));
			outerCircle.radius(radius);
			outerCircle.fillColor(resources.getColor(R.color.locationDrawingElementOuterCircleFillColor));
			outerCircle.strokeColor(resources.getColor(R.color.locationDrawingElementOuterCircleStrokeColor));
			this._outerCircle = map.addCircle(outerCircle);
			
			final CircleOptions innerCircle = new CircleOptions();
			innerCircle.center(latLngFromLocation(location));
			// The inner circle keeps a fixed 10 metre radius whatever the in-the-near radius is,
			// so it marks the centre.
			innerCircle.radius(10);
			innerCircle.fillColor(resources.getColor(R.color.locationDrawingElementInnerCircleFillColor));
			innerCircle.strokeColor(resources.getColor(R.color.locationDrawingElementInnerCircleStrokeColor));
			this._innerCircle = map.addCircle(innerCircle);
		}
		
		/**
		 * After this the circles are gone from the map, and the element is not drawn again; a new
		 * one is built instead.
		 */
		public void remove() {
			this._innerCircle.remove();
			this._outerCircle.remove();
		}
	}
	
	/**
	 * A null location passes through as null, so callers must check for it before handing the
	 * result to the camera.
	 */
	private static LatLng latLngFromLocation(final Location l) {
		return l != null ? new LatLng(l.getLatitude(), l.getLongitude()) : null; 
	}
	
	/**
	 * Holds a Play services error dialog for the fragment manager; setDialog must be called before
	 * show, or onCreateDialog returns null.
	 */
	public static class ErrorDialogFragment extends DialogFragment {
		// Global field to contain the error dialog
		private Dialog mDialog = null;
		
		// Set the dialog to display
		public void setDialog(final Dialog dialog) {
		mDialog = dialog;
		}
		
		// Return a Dialog to the DialogFragment.
		@Override
		public Dialog onCreateDialog(final Bundle savedInstanceState) {
		return mDialog;
		}
	}
	
	/**
	 * Stored in preferences only as a boolean under IS_IN_THE_NEAR_KEY, true meaning IN_THE_NEAR.
	 */
	private enum MapActivityState {
		NORMAL_MAP,
		IN_THE_NEAR;
	}
	
	/**
	 * Static, so it covers every instance; onResume sets it and onPause clears it.
	 */
	public static boolean isVisible() {
		return _isVisible;
	}
	
	/**
	 * A null location falls back to the plain start. Otherwise the location object is parked in
	 * the static _data map and only its string key travels in the intent; loadActivityData takes
	 * it out and removes it. Nothing starts while a map instance is visible or when no calling
	 * activity is given.
	 */
	public static void showLocation(final Activity intendingActivity, final EgLocation object) {
		if (object == null) {
			EventMapActivity.start(intendingActivity);
		} else if (!EventMapActivity._isVisible && intendingActivity != null) {
			// The key is the current time in milliseconds written as a string, which the intent
			// can carry.
			final String key = "" + System.currentTimeMillis();
			EventMapActivity._data.put(key, object);
			Intent intent = new Intent(intendingActivity, EventMapActivity.class);
			intent.putExtra(EventMapActivity.SHOW_PLACE, key);
			intendingActivity.startActivity(intent);
		}
	}

	/**
	 * No new instance is launched while one is between onResume and onPause.
	 */
	static public void start(final Activity intendingActivity)  {
		if (!EventMapActivity._isVisible && intendingActivity != null) {
			Intent intent = new Intent(intendingActivity, EventMapActivity.class);
			intendingActivity.startActivity(intent);
		}
	}
	
	/**
	 * With inTheNear the map opens in its in-the-near state, else as start(Activity).
	 */
	static public void start(final Activity intendingActivity, final boolean inTheNear)  {
		if (!EventMapActivity._isVisible && intendingActivity != null) {
			Intent intent = new Intent(intendingActivity, EventMapActivity.class);
			// onCreate reads this extra; the other start method leaves it out, so getBooleanExtra
			// falls back to false and the normal map.
			intent.putExtra(EventMapActivity.IS_IN_THE_NEAR_KEY, inTheNear);
			intendingActivity.startActivity(intent);
		}
	}
	
	// Milliseconds per second
	public static final int MILLISECONDS_PER_SECOND = 1000;
	// Update frequency in seconds
	public static final int UPDATE_INTERVAL_IN_SECONDS = 5;
	// Update frequency in milliseconds
	public static final long UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_SECONDS * MILLISECONDS_PER_SECOND;
	
	// The fastest update frequency, in seconds
	public static final int FAST_CEILING_IN_SECONDS = 1;
	// A fast frequency ceiling in milliseconds
	public static final long FAST_INTERVAL_CEILING_IN_MILLISECONDS = MILLISECONDS_PER_SECOND * FAST_CEILING_IN_SECONDS;
	
	// Define an object that holds accuracy and frequency parameters
	private LocationRequest           _mLocationRequest;
	/**
	 * Created in initLocationRetrieving, connected in onStart and disconnected in onStop.
	 */
	private LocationClient            _mLocationClient;
	/**
	 * Set true in onConnected and false in onConnectionFailed; setNewActivityState refuses the
	 * in-the-near mode while it is false.
	 */
	private boolean                   _hasLocationConnection;
	
	/**
	 * Mirrors the progress bar; while true, marker clicks are consumed and do nothing.
	 */
	private boolean                   _progressBarIsVisible;
	/**
	 * Alias of this, used by the anonymous listeners to pass the activity on.
	 */
	private final Activity            activity = this;
	private MapSettingsView           _settingsDialogView;

	/**
	 * Set true in onResume and by both settings dialog buttons, false while the dialog opens; it
	 * lets setNewActivityState recentre the camera.
	 */
	private boolean                   _changeMapPosition;
	private AlertDialog               _settingsDialog;
	/**
	 * Time of the last surrounding computation; refreshCurrentSurrounding compares it with now to
	 * force a fresh computation after a set duration.
	 */
	private EgDate                    _currentDate;
	/**
	 * Either a position from the location client or the configured event position; null until one
	 * arrives.
	 */
	private Location                  _currentLocation;
	/**
	 * Radius in metres, used for the drawn circle and the distance test, and also as the key for
	 * getInTheNearZoom.
	 */
	private int                       _radius;
	private HashMap<Marker, Long>     _markerObjectMap = new HashMap<Marker, Long>();            // once filled for all objects, doesn't needs to be reloaded (because all displayable objects are loaded)
	/**
	 * Only the half-transparent markers, keyed to their location ids; hasMarkerDatastructure
	 * treats an empty map as not built.
	 */
	private HashMap<Marker, Long>     _transpMarkerObjectMap = new HashMap<Marker, Long>();
	/**
	 * Location id to half-transparent marker, used in the in-the-near mode for locations outside
	 * the radius.
	 */
	private HashMap<Long, Marker>     _transpObjectIdMarkerMap = new HashMap<Long, Marker>();
	/**
	 * Location id to opaque marker, used for near locations and for the requested place.
	 */
	private HashMap<Long, Marker>     _objectIdMarkerMap = new HashMap<Long, Marker>();
	/**
	 * Location type ids that stay visible in normal mode, compared with getLocationTypeId.
	 */
	private List<String>              _visibleLocationTypes;
	/**
	 * Circles currently drawn, or null; removed before new ones are drawn.
	 */
	private LocationDrawingElement    _lastLocationDrawingElement;
	private ListView                  _sessionsInTheNearListView;
	private ViewGroup                 _sessionsInTheNearLayout;
	private View                      _sessionsAroundMeToggleButton;
	private View                      _sessionsAroundMeProgressBar;
	private TextView                  _sessionsInTheNearCountText;
	/**
	 * Place to centre on at resume, from the intent or from the stored marker id.
	 */
	private EgLocation                _requestedPlace;
	/**
	 * Camera restored from preferences; setInitialMapPosition uses it only when no requested place
	 * is set.
	 */
	private CameraPosition            _cameraPosition;
	private SessionListAdapter        _sessionListAdapter;
	private MapVisualization          _mapVisualization;
	/**
	 * Static hand-over map from showLocation to the started instance; loadActivityData removes
	 * each entry it reads.
	 */
	private static final HashMap<String, EgLocation> _data = new HashMap<String, EgLocation>();
	private static boolean            _isVisible = false;
	/**
	 * Marker last tapped; setNewActivityState reopens its info window in normal mode.
	 */
	private Marker                    _pressedMarker;
	/**
	 * Filled by initMarkerDatastructures; refreshCurrentSurrounding iterates it, so it relies on
	 * that having run.
	 */
	private List<EgLocation>          _allObjects;
	/**
	 * Both lists are rebuilt and read under _inTheNearMutex.
	 */
	private List<EgLocation>          _objectsInTheNear;
	private List<EgLocation>          _objectsNotInTheNear;
	/**
	 * Set at the end of onResume when the in-the-near mode was restored; it forces the camera move
	 * and the empty-list toast in the next setNewActivityState, which then clears it.
	 */
	private boolean                   _loadedInTheNearState;
	/**
	 * Sticky flag for a changed location, radius or time; refreshCurrentSurrounding only adds to
	 * it and setNewActivityState clears it at its end.
	 */
	private boolean                   _newSurrounding;
	/**
	 * Null until the first computation; while null the in-the-near mode shows the progress bar.
	 */
	private SessionListAdapter.SessionListAdapterData _currentSessionList;
	/**
	 * Scaled icons keyed by location type id, created on first use in createMarker.
	 */
	private HashMap<String, Bitmap>   _bitmapCache;

	// used for restoring
	private MapActivityState          _currentState;
	/**
	 * Guards the near and not-near lists while they are filled and while refreshMarkerVisibility
	 * walks them.
	 */
	private final Object              _inTheNearMutex = new Object();

	/**
	 * Zoom used for radii other than the small and middle ones.
	 */
	private static final int          IN_THE_NEAR_ZOOM = 14;
	private static final int          SHOW_LOCATION_ZOOM = 16;
	/**
	 * Side length in pixels of the square icon each marker gets.
	 */
	private static final int          MARKER_SIZE = 90;
	private static final String       PRESSED_SESSION_INDEX = "PRESSEDSESSIONINDEX";
	private static final String       CAMERA_POSITION_KEY = "CAMERAPOSITIONKEY";
	private static final String       OBJECT_ID_KEY    = "OBJECTIDKEY";
	/**
	 * Used both as intent extra in start and as preference key in persistState.
	 */
	private static final String       IS_IN_THE_NEAR_KEY    = "ISINTHENEARKEY";
	private static final String       SHOW_PLACE    = "REQUESTED_PLACE";
	/**
	 * Request code given to the resolution intent and the error dialog, and matched in
	 * onActivityResult.
	 */
	public static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
	
	/**
	 * Plain copy of a CameraPosition that ObjectSerializer can turn into a string for preferences;
	 * changing its fields or version id makes older stored strings fail to deserialize, which
	 * loadActivityData catches, leaving the camera unrestored.
	 */
	private static class SerializableCameraPosition implements Serializable {
		private static final long serialVersionUID = 1L;
		public double longitude;
		public double latitute;
		public float zoom;
		public float tilt;
		public float bearing;
	}
	
	/**
	 * Picks the wording by count: 0 gives the none text, 1 the single text, and for example 7
	 * gives "7 " followed by the many text.
	 */
	private String getSessionsInTheNearCountText() {
		final int count = this._currentSessionList == null ? 0 : this._currentSessionList.count();
		final String text;
		if (count == 0) {
			text = getString(R.string.map_view_text_found_none_in_the_near);
		} else if (count == 1) {
			text = getString(R.string.map_view_text_found_one_in_the_near);
		} else {
			text = count + " " + getString(R.string.map_view_text_found_x_in_the_near);
		}
		return text;
	}

	/**
	 * Updates arrive every 5000 ms at most every 1000 ms with high accuracy; the client is only
	 * built here and connects in onStart.
	 */
	private void initLocationRetrieving() {
		this._mLocationRequest = LocationRequest.create();

		// Set the update interval
		this._mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
	
		// Use high accuracy
		this._mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		// Set the fastest update interval to 1 second
		this._mLocationRequest.setFastestInterval(FAST_INTERVAL_CEILING_IN_MILLISECONDS);

		this._mLocationClient = new LocationClient(this, this, this);
	}
	
	/**
	 * True only when all four marker maps hold entries; if no valid location gets a marker, the
	 * maps stay empty and the markers are built again on each resume.
	 */
	private boolean hasMarkerDatastructure() {
    	return this._markerObjectMap != null && this._markerObjectMap.size() > 0 && this._objectIdMarkerMap != null && this._objectIdMarkerMap.size() > 0 && this._transpMarkerObjectMap != null && this._transpMarkerObjectMap.size() > 0 && this._transpObjectIdMarkerMap != null && this._transpObjectIdMarkerMap.size() > 0;
	}
	
	/**
	 * Builds markers only for locations whose date range includes the current time. Each gets an
	 * opaque and a half-transparent marker when createMarker yields one; both kinds go into
	 * _markerObjectMap so any tapped marker resolves to its location id.
	 */
	private void initMarkerDatastructures() {
    	if (!hasMarkerDatastructure()) {
    		this._allObjects = DatabaseConnection.getConnection().getAllEgLocation();
    		for (final EgLocation object : this._allObjects) {
    			if (EgDate.getCurrentTime().between(object.getStartEgDate(), object.getEndEgDate())) { // filter invalid locations
	            	Marker objectMarker = createMarker(object, false);
	            	if (objectMarker != null) {
	            		this._markerObjectMap.put(objectMarker, object.getId());
	            		this._objectIdMarkerMap.put(object.getId(), objectMarker);
	            	}
	            	objectMarker = createMarker(object, true);
	            	if (objectMarker != null) {
	            		this._markerObjectMap.put(objectMarker, object.getId());
	            		this._transpMarkerObjectMap.put(objectMarker, object.getId());
	            		this._transpObjectIdMarkerMap.put(object.getId(), objectMarker);
	            	}
    			}
            }    		
    	}
	}
	
    /**
     * Returns null when the location has no type, its type is not for map use, or title or
     * coordinates are null. Icons are decoded once per type id, scaled to MARKER_SIZE square and
     * cached; transparent markers get alpha 0.5.
     */
    protected Marker createMarker(final EgLocation object, final boolean transparent) {  
    	Marker result = null;
    	if (this._bitmapCache == null) {
    		this._bitmapCache = new HashMap<String, Bitmap>();
    	}
    	Bitmap bitmap  = null;
    	final LatLng coordinates = object.getLocation();
    	final EgLocationType locationType = object.getEgLocationType();
    	String title    = object.getLocationName();
    	final String subTitle = locationType == null ? null : locationType.getLocationTypeName();
    	
    	// Without a bitmap no marker is made, so locations of types not used on the map never
    	// appear.
    	if (locationType != null && locationType.getMapUse()) {
	    	bitmap = this._bitmapCache.get(object.getEgLocationType().getLocationTypeId());
	    	if (bitmap == null) {
	    		final BitmapFactory.Options bo = new BitmapFactory.Options();
	    		bitmap = BitmapFactory.decodeResource(getResources(), object.getEgLocationType().getMapIconResource(), bo);
	    		bitmap = Bitmap.createScaledBitmap(bitmap, EventMapActivity.MARKER_SIZE, EventMapActivity.MARKER_SIZE, false); 
	    		this._bitmapCache.put(object.getEgLocationType().getLocationTypeId(), bitmap);
	    	}
    	}
    	
    	// A sub name is appended to the title, for example "Hall" with sub name "A" becomes "Hall
    	// - A".
    	if (object.getSubName() != null && object.getSubName().length() > 0) {
    		title += " - " + object.getSubName();
    	}
    	
    	if (bitmap != null && title != null && coordinates != null) {
	    	final MarkerOptions markerOptions = new MarkerOptions(); 
	    	markerOptions.title(title);
	    	// An empty snippet is used when the location has no type name.
	    	markerOptions.snippet(subTitle == null ? "" : subTitle);
	    	markerOptions.position(coordinates);
	    	markerOptions.alpha(transparent ? 0.5f : 1f);
	    	markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
	    	result = this.getMap().addMarker(markerOptions); 
    	}
		return result;
    }
    
    /**
     * Apply copies types, map type and radius from the view, recomputes the surrounding with the
     * new radius, reapplies the current mode and saves the values; Escape dismisses and calls
     * restart on the view.
     */
    private void initSettingsDialog() {
    	final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.LocationTypeItem));
    	this._settingsDialogView = new MapSettingsView(this);
		builder.setView(this._settingsDialogView)
			   .setPositiveButton(getString(R.string.global_text_apply), new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(final DialogInterface dialog, final int id) {
                	   EventMapActivity.this._visibleLocationTypes = EventMapActivity.this._settingsDialogView.getVisibleLocationTypes();
                	   EventMapActivity.this._mapVisualization = EventMapActivity.this._settingsDialogView.getMapVisualization();
                	   // True when the chosen radius differs from the current one, so
                	   // refreshCurrentSurrounding recomputes even when the position has not
                	   // moved.
                	   EventMapActivity.this._newSurrounding = EventMapActivity.this._settingsDialogView.getInTheNearRadius() != EventMapActivity.this._radius;
                	   if (_newSurrounding) {
                		   
                	   }
                	   EventMapActivity.this._changeMapPosition = true;
                	   // Runs before refreshAppearance so the new lists and radius are in place
                	   // when the mode is reapplied.
                	   refreshCurrentSurrounding(EventMapActivity.this._settingsDialogView.getInTheNearRadius());
                	   refreshAppearance();
                	   saveSettings();
                   }
               })
               .setNegativeButton(getString(R.string.global_text_escape), new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(final DialogInterface dialog, final int which) {
                	   EventMapActivity.this._settingsDialog.dismiss();
                	   EventMapActivity.this._settingsDialogView.restart();
                	   EventMapActivity.this._changeMapPosition = true;
                   }
               });
    	this._settingsDialog = builder.create();
	}
    
    /**
     * Looks up the views, fills the session list adapter and wires list and map listeners; it runs
     * on every resume, replacing the earlier listeners.
     */
    private void initViewElements() {
    	this._sessionsInTheNearListView = (ListView)findViewById(R.id.sessionsAroundMeList);
    	this._sessionListAdapter = new SessionListAdapter(this, new SessionListArrayAdapterData(null), new EventSessionListAdapterViewInitializer());
    	this._sessionsInTheNearListView.setAdapter(this._sessionListAdapter);
    	this._sessionsInTheNearListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int pressedIndex, final long id) {
    			// The adapter item holds the session's long id, which the database resolves to the
    			// full session before the details activity opens.
    			final EgSession session = DatabaseConnection.getConnection().getEgSessionWithLongId(EventMapActivity.this._sessionListAdapter.getItem(pressedIndex).getLongSessionId());
    			// The index is stored so a later in-the-near display can scroll back to it.
    			EventMapActivity.this.persistPressedSessionInTheNearList(pressedIndex);
    			SessionDetailsActivity.start(session, true, EventMapActivity.this.activity);
            }
        });
    	this._sessionsInTheNearListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
        	public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        		showOnLongClickDialog(EventMapActivity.this._sessionListAdapter.getItem(position));
        		return true;
        	}
        });
        this._sessionsAroundMeToggleButton = findViewById(R.id.mapActivityLayoutInTheNearButton);
        this._sessionsAroundMeProgressBar  = findViewById(R.id.sessionsAroundMeProgressBarLayout);
    	this._sessionsInTheNearCountText = (TextView)this.findViewById(R.id.sessionsAroundMeText);
    	this._sessionsInTheNearLayout    = (ViewGroup)findViewById(R.id.mapActivityLayoutInTheNearLayout);
    	
    	getMap().setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                final boolean result;
                // Returning true consumes the tap, so the map does not run its default centring
                // and info window while the progress bar is shown; returning false keeps that
                // default.
                if (EventMapActivity.this._progressBarIsVisible) {
                	result = true;
                } else {
                	persistMapData(marker, null);
                	result = false;
                }
                return result;
            }
        });

        getMap().setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(final LatLng point) {
            }
        });
        
        getMap().setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(final LatLng point) {
                // A tap on empty map forgets the pressed marker, so the next resume does not
                // restore it.
                EventMapActivity.this.removeMarkerPersistance();
            }
        });
        
        getMap().setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(final CameraPosition cameraPosition) {
            	// Every camera change overwrites the stored camera position.
            	persistMapData(null, cameraPosition);
            }
        });
        
        getMap().setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(final Marker marker) {
                // _markerObjectMap holds opaque and transparent markers alike, so either kind
                // opens the location details.
                final EgLocation object = DatabaseConnection.getConnection().getEgLocationWithLongId(EventMapActivity.this._markerObjectMap.get(marker));
                LocationDetailsActivity.start(object, true, EventMapActivity.this.activity);
            }
        });
    }
    
    /**
     * Offers a single share entry, which resolves the session by its string server id.
     */
    private void showOnLongClickDialog(final SessionVisualisationData session) {
		final ListDialog dialog = new ListDialog(this.activity);
		dialog.setTitle(session.getSessionTitle());
		dialog.addItem(getString(R.string.global_text_share), new ListDialog.OnClickListener() {
			@Override
			public void onClick() {
				RecommendationHelper.startSendRecommenationEmailIntent(EventMapActivity.this.activity, DatabaseConnection.getConnection().getEgSessionWithServerId(session.getSessionStringId()));
			}
		});
		dialog.show();
	}
    
    /**
     * Clears both the field and the stored id, so loadActivityData finds no place to restore.
     */
    private void removeMarkerPersistance() {
    	this._pressedMarker = null;
    	final SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();
		editor.remove(EventMapActivity.OBJECT_ID_KEY);
		editor.commit();
    }
    
    /**
     * A marker takes precedence: when both arguments are given only the marker's location id is
     * stored. A camera position is serialized into a string; if that fails only the stack trace is
     * printed and the editor commits without it.
     */
    private void persistMapData(final Marker marker, final CameraPosition cameraPosition) {
    	final SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();
		if (marker != null) {
			this._pressedMarker = marker;
			final EgLocation object = DatabaseConnection.getConnection().getEgLocationWithLongId(this._markerObjectMap.get(marker));
			// The server id string is stored because loadActivityData reads it back with
			// getEgLocationWithServerId.
			editor.putString(EventMapActivity.OBJECT_ID_KEY, object.getLocationId());
		} else if (cameraPosition != null) {
			final SerializableCameraPosition scp = new SerializableCameraPosition();
			
			scp.bearing = cameraPosition.bearing;
			scp.longitude = cameraPosition.target.longitude;
			scp.latitute = cameraPosition.target.latitude;
			scp.tilt = cameraPosition.tilt;
			scp.zoom = cameraPosition.zoom;
			
			try {
				final String text = ObjectSerializer.serialize(scp);
				editor.putString(EventMapActivity.CAMERA_POSITION_KEY, text);
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		editor.commit();
	}
    
  	/**
	 * reads the requested place from the intent or the last persisted data from the preferences
	 */
    private void loadActivityData() {
		final SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
    	// Intent path: the handed-over place is read once; otherwise place, mode and camera come
    	// from preferences.
    	if (getIntent().hasExtra(EventMapActivity.SHOW_PLACE)) {
    		this._requestedPlace = EventMapActivity._data.get(getIntent().getStringExtra(EventMapActivity.SHOW_PLACE));
    		// Removing the entry and the extra means a later resume of the same instance takes the
    		// preference path instead.
    		EventMapActivity._data.remove(getIntent().getStringExtra(EventMapActivity.SHOW_PLACE));
    		getIntent().removeExtra(EventMapActivity.SHOW_PLACE);
    		if (this._requestedPlace != null) {
    			// Storing the id lets a later resume without the extra restore the same place.
    			preferences.edit().putString(EventMapActivity.OBJECT_ID_KEY, this._requestedPlace.getLocationId()).commit();
    		}
    	} else {
    			if (preferences.contains(EventMapActivity.OBJECT_ID_KEY)) {
    				this._requestedPlace = DatabaseConnection.getConnection().getEgLocationWithServerId(preferences.getString(EventMapActivity.OBJECT_ID_KEY, null));
    			} else {
    				this._requestedPlace = null;
    			}
    			// Only this path changes _currentState; onCreate has just persisted the intent's
    			// mode, so a fresh start reads back what the intent asked for.
    			if (preferences.contains(EventMapActivity.IS_IN_THE_NEAR_KEY)) {
        			final boolean isInTheNear = preferences.getBoolean(EventMapActivity.IS_IN_THE_NEAR_KEY, false);
        			this._currentState = isInTheNear ? MapActivityState.IN_THE_NEAR : MapActivityState.NORMAL_MAP;
        		}
    			if (preferences.contains(EventMapActivity.CAMERA_POSITION_KEY)) {
    				try {
    					// Any failure, including a missing or old stored string, is caught and
    					// printed, leaving _cameraPosition unchanged.
    					final SerializableCameraPosition scp = (SerializableCameraPosition)ObjectSerializer.deserialize(preferences.getString(EventMapActivity.CAMERA_POSITION_KEY, null));
    					this._cameraPosition = new CameraPosition(new LatLng(scp.latitute, scp.longitude), scp.zoom, scp.tilt, scp.bearing);
    				} catch (final Exception e) {
						e.printStackTrace();
					}
    			}
    	}
    }

    /**
     * Radius, visible types and map type come from the shared settings store, the same values
     * saveSettings writes.
     */
    private void loadSettingsFromAppstore() {
    	// loads all settings
    	final EventAppSettingStore appSettingStore = EventAppSettingStore.getInstance();
    	this._visibleLocationTypes  = appSettingStore.getVisibleLocationTypeIds();
    	this._mapVisualization = appSettingStore.getMapVisualization();
    	this._radius = appSettingStore.getSessionsAroundMeRadius();
    }
    
	/**
	 * With no current position any non-null new one counts; otherwise the distance must exceed 25
	 * metres, so a 30 m move counts and a 20 m move does not.
	 */
	private boolean locationDiffersSignificant(final Location newLocation) {
		final boolean result;
		if (this._currentLocation == null) {
			result = newLocation != null;
		} else {
			result = this._currentLocation.distanceTo(newLocation) > 25f;
		}
		return result;
	}

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Decide what to do based on the original request code
        switch (requestCode) {
            case EventMapActivity.CONNECTION_FAILURE_RESOLUTION_REQUEST : {
	            switch (resultCode) {
	                case Activity.RESULT_OK :
	                    break;
	            }
            }
        }
    }

	/*
	 * Called by Location Services if the attempt to Location Services fails.
	 */
 	@Override
	public void onConnectionFailed(final ConnectionResult connectionResult) {
         /*
          * Google Play services can resolve some errors it detects.
          * If the error has a resolution, try sending an Intent to
          * start a Google Play services activity that can resolve
          * error.
          */
		this._hasLocationConnection = false;
         if (connectionResult.hasResolution()) {
             try {
                 // Start an Activity that tries to resolve the error
            	 connectionResult.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
                 /*
                  * Thrown if Google Play services canceled the original
                  * PendingIntent
                  */
             } catch (final IntentSender.SendIntentException e) {
                 // Log the error
                 e.printStackTrace();
             }
         } else {
             /*
              * If no resolution is available, display a dialog to the user with the error.
              */
        	 showErrorDialog(connectionResult.getErrorCode());
         }
         this._hasLocationConnection = false;
	}
 	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
		    setContentView(R.layout.map_activity_layout, R.id.sessionsAroundMeMap);
		    // The extra defaults to false, so a plain start opens the normal map.
		    this._currentState = getIntent().getBooleanExtra(EventMapActivity.IS_IN_THE_NEAR_KEY, false) ? MapActivityState.IN_THE_NEAR : MapActivityState.NORMAL_MAP;
		    // Every fresh creation starts in the state that the intent asks for, the normal map
		    // unless in the near was asked, and stores that for loadActivityData.
		    persistState(this._currentState);
		    this._objectsInTheNear = new ArrayList<EgLocation>();
		    this._objectsNotInTheNear = new ArrayList<EgLocation>();
		    this._currentSessionList = null;
		    // The client is built here so onStart can connect it; loadActivityData runs after
		    // persistState so it reads the state just written.
		    initLocationRetrieving();
		    loadActivityData();
		} else {
			Log.e("GooglePlayServices", "Google Play Services Missing");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getSupportMenuInflater().inflate(R.menu.map_activity, menu);
	    // The inflated settings item is handled in onOptionsItemSelected.
	    return true;
	}

    @Override
    public void onDisconnected() {

    }
    
	/*
	 * Called by Location Services when the request to connect the
	 * client finishes successfully. At this point, you can
	 * request the current location or start periodic updates
	 */
	@Override
	public void onConnected(final Bundle bundle) {
		// The last known position can be null; then nothing is computed until the first periodic
		// update arrives.
		this._hasLocationConnection = true;
		final Location location = this._mLocationClient.getLastLocation();
	    if (location != null) {
	    	// When an event position is configured its coordinates replace the device ones, so the
	    	// surrounding is always around the event position.
	    	if (EventAppSettingStore.getInstance().isSetEventLocation()) {
	    		// use event location as current location
	    		location.setLongitude(EventAppSettingStore.getEventLocation().longitude);
	    		location.setLatitude(EventAppSettingStore.getEventLocation().latitude);
	    	}
	    	refreshCurrentSurrounding(location, this._radius);
	    }
	    // Periodic updates start whether or not a last position existed.
	    startPeriodicUpdates();
	}
    
	/**
	 * Reapplies whatever mode is current, for example after new settings or new results.
	 */
	private void refreshAppearance() {
		setNewActivityState(this._currentState);
	}
	
	/**
	 * Keeps the current position and changes only the radius.
	 */
	private void refreshCurrentSurrounding(final int radius) {
		refreshCurrentSurrounding(this._currentLocation, radius);
	}
	
	/**
	 * Keeps the current radius and changes only the position.
	 */
	private void refreshCurrentSurrounding(final Location l) {
		refreshCurrentSurrounding(l, this._radius);
	}
	
	/**
	 * Recomputes when the sticky flag is set, the position moved more than 25 m, the radius
	 * changed, or enough time passed since _currentDate. It then records time, position and
	 * radius, splits all locations with isInTheNear and searches the active sessions at the near
	 * locations for a window starting at the current time of day.
	 */
	private void refreshCurrentSurrounding(final Location newLocation, final int newRadius) {
		this._newSurrounding = this._newSurrounding || locationDiffersSignificant(newLocation) || newRadius != this._radius || EgDate.difference(this._currentDate, EgDate.getCurrentTime()).isLongerThan(0l, 0l, 0l, 1l, 0l, 0l);
	    if (this._newSurrounding) {
			this._currentDate = EgDate.getCurrentTime();
			// Position and radius are stored before the loop because isInTheNear reads these
			// fields.
			this._currentLocation = newLocation;
			this._radius = newRadius;
		    if (this._currentLocation != null) {
		    	Log.i(EventMapActivity.class.getSimpleName(), "start calculating sessions in the near");
		    	this._objectsInTheNear = new ArrayList<EgLocation>();
			    this._objectsNotInTheNear = new ArrayList<EgLocation>();
			    final EgTimeFrame timeFrame = DatabaseConnection.getConnection().getTimeFrameOfDate(EgDate.getCurrentTime());
			    // Start places the current time of day into the start date of the time frame that
			    // contains now.
			    final EgDate start = EgDate.getDateInDuration(timeFrame.getTimeFrameStartEgDate(), EgDate.getCurrentTime().getDaytime());
			    // End is one unit of the third duration field after start; that field takes hours
			    // in the durations built below, so the window is one hour.
			    final EgDate end = EgDate.getDateInDuration(start, new EgDuration(0l, 0l, 1l, 0l, 0l, 0l));
			    synchronized (this._inTheNearMutex) {
				    for (final EgLocation object : this._allObjects) {
				    	if (isInTheNear(object.getLocation())) {
				    		this._objectsInTheNear.add(object);
				    	} else {
				    		this._objectsNotInTheNear.add(object);
				    	}
				    }
				    // With no near locations an empty list is used instead of a search, so the
				    // count becomes 0 and the progress bar can hide.
				    if (this._objectsInTheNear.size() > 0) {
					    final SessionSearchFilter sessionFilter = new SessionSearchFilter();
					    sessionFilter.setObjectFilters(this._objectsInTheNear);
					    sessionFilter.setFilterStartTime(new EgDuration(0l, 0l, start.getHourOfDay(), start.getMinuteOfHour(), 0l, 0l));
					    sessionFilter.setFilterEndTime(new EgDuration(0l, 0l, end.getHourOfDay(), end.getMinuteOfHour(), 0l, 0l));
					    sessionFilter.addTimeFrame(timeFrame);
					    // Sessions that overlap the window count, not only those starting inside
					    // it, and only active ones.
					    sessionFilter.setJustFiltersSessionStartTime(false);
					    sessionFilter.setJustActiveSessions(true);
					    this._currentSessionList = SessionSearchService.getInstance().getSessionsWith(sessionFilter);
				    } else {
				    	this._currentSessionList = new SessionVisualisationDataListArrayAdapterData(new ArrayList<SessionVisualisationData>());
				    }
			    }
			    Log.i(EventMapActivity.class.getSimpleName(), "finished calculating sessions in the near");
			    // Results show at once only in the in-the-near mode; the normal mode picks them up
			    // on the next switch.
			    if (this._currentState == MapActivityState.IN_THE_NEAR) {
			    	refreshAppearance();
			    }
			    new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(final Void... params) {
						return null;
					}
					
					@Override
					protected void onPostExecute(final Void result) {
					}
				};
		    }
	    }
	}
		
	/**
	 * Replaces the circles with ones for the current position and radius; with no position the old
	 * circles are just removed.
	 */
	private void refreshMapDrawing() {
		removeMapDrawing();
		if (this._currentLocation != null) {
			this._lastLocationDrawingElement = new LocationDrawingElement(getResources(), getMap(), this._currentLocation, this._radius);
		}
	}
	
	/**
	 * show the marker of the probable in the near locations and make all others transparent
	 */
	private void refreshMarkerVisibility(final MapActivityState state) {
    	// The order of the two loops matters: _markerObjectMap also holds transparent markers,
    	// which the type check may show, and the second loop then hides every transparent one.
    	if (state == MapActivityState.NORMAL_MAP) {
    		for (final Marker marker  : this._markerObjectMap.keySet()) {
    			final EgLocation object = DatabaseConnection.getConnection().getEgLocationWithLongId(this._markerObjectMap.get(marker)); 
    			final boolean visible = this._visibleLocationTypes.contains(object.getEgLocationType().getLocationTypeId());
    			marker.setVisible(visible);
    		}
    		for (final Marker marker  : this._transpMarkerObjectMap.keySet()) {
    			marker.setVisible(false);
    		}
    	} else {
    		// In the near mode the type filter is not applied; locations without markers, such as
    		// those outside their date range, are skipped by the null checks.
    		synchronized (this._inTheNearMutex) {
    			for (final EgLocation object : this._objectsInTheNear) {
    				Marker objectMarker = this._objectIdMarkerMap.get(object.getId());
    				if (objectMarker != null) {
	    				objectMarker.setVisible(true);
    				}
    				objectMarker = this._transpObjectIdMarkerMap.get(object.getId());
    				if (objectMarker != null) {
    					objectMarker.setVisible(false);
    				}
	    			}
	    			// show the transparent marker for locations which aren't in the near
	    			for (final EgLocation object : this._objectsNotInTheNear) {
	    				Marker objectMarker = this._transpObjectIdMarkerMap.get(object.getId());
	    				if (objectMarker != null) {
	    					objectMarker.setVisible(true);
	    				}
	    				objectMarker = this._objectIdMarkerMap.get(object.getId());
	    				if (objectMarker != null) {
	    					objectMarker.setVisible(false);
	    				}
	    			}
    			}
    		}
	}
	
    /**
     * Safe to call repeatedly; a second call finds the field null and does nothing.
     */
    private void removeMapDrawing() {
    	if (this._lastLocationDrawingElement != null) {
	    	this._lastLocationDrawingElement.remove();
	    	this._lastLocationDrawingElement = null;
	    }
    }
    
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.action_map_settings:
	        	showMapSettingsAlertDialog();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	protected void onPause() {
		// The flag is cleared before the superclass pause runs.
		EventMapActivity._isVisible = false;
		super.onPause();
	}
	

	@Override
	protected void onResume() {
		EventMapActivity._isVisible = true;
	    super.onResume();
	    // When no map exists or the base class holds another fragment id, a layout with the map
	    // fragment is set again, after removing circles that belong to the earlier map.
	    if (getMap() == null || this._fragmentId != R.id.sessionsAroundMeMap) {
	    	removeMapDrawing();
	    	setContentView(R.layout.sessions_around_me_layout, R.id.sessionsAroundMeMap);
	    }
	    // Reloaded on each resume because the intent extra or preferences may have changed since
	    // onCreate.
	    loadActivityData();
	    // Captured before setNewActivityState runs, so the flag set at the end reflects the mode
	    // restored here.
	    final boolean inTheNearState = this._currentState == MapActivityState.IN_THE_NEAR;
	    this._changeMapPosition = true;
	    if (getMap() == null) {
	    	// Without a map none of the following steps can run.
	    	throw new RuntimeException("Cannot resume to activity: getMap() = null");
	    }
	    // Settings, views and markers must exist before setNewActivityState and
	    // setInitialMapPosition read them.
	    loadSettingsFromAppstore();
	    initViewElements();
	    initSettingsDialog();
	    initMarkerDatastructures();
	    setNewActivityState(this._currentState);
	    setInitialMapPosition();
	    // _loadedInTheNearState is set after setNewActivityState cleared it, so it takes effect in
	    // the next call, for example when results arrive.
	    if (inTheNearState) {
	    	this._currentState = MapActivityState.IN_THE_NEAR;
	    	this._loadedInTheNearState = true;
	    	if (EventAppSettingStore.getInstance().isSetEventLocation()) {
	    		this._currentLocation = createEventLocation();
	    	}
	    }
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The client is null when onCreate found no Play services, and then nothing connects.
		if (this._mLocationClient != null) {
			this._mLocationClient.connect();
		}
	}

	/*
	 * Called when the Activity is no longer visible.
	 */
	@Override
	public void onStop() {
        // If the client is connected
        if (this._mLocationClient.isConnected()) {
            /*
             * Remove location updates for a listener.
             * The current Activity is the listener, so
             * the argument is "this".
             */
        	stopPeriodicUpdates();
        }
        /*
         * After disconnect() is called, the client is
         * considered "dead".
         */
        this._mLocationClient.disconnect();
        super.onStop();
	}

	@Override
	public void onLocationChanged(final Location location) {
		// With an event position configured the device's movement is replaced, so after the first
		// fix only a radius or time change triggers a new computation.
		if (EventAppSettingStore.getInstance().isSetEventLocation()) {
    		// use event location as current location
    		location.setLongitude(EventAppSettingStore.getEventLocation().longitude);
    		location.setLatitude(EventAppSettingStore.getEventLocation().latitude);
    	}
		refreshCurrentSurrounding(location);
	}
	
	/**
	 * Sets the map type and marker visibility, then either the normal UI or the in-the-near
	 * checks, list and circles. The early returns for no connection or no position record the mode
	 * but skip persisting it and leave the flags as they were; otherwise all three flags are reset
	 * at the end so each trigger counts once.
	 */
	private void setNewActivityState(final MapActivityState state) {
		getMap().setMapType(this._mapVisualization.getGoogleMapType());
		// The platform's own position dot is off; LocationDrawingElement marks the position
		// instead.
		getMap().setMyLocationEnabled(false);
		refreshMarkerVisibility(state);
		// hide or show the current location drawing elements
		if (state == MapActivityState.NORMAL_MAP) {
			// Leaving the near mode forgets which list row was pressed.
			deletePersistedSessionInTheNearPressedIndex();
			if (this._pressedMarker != null) {
				// The pressed marker's info window reopens and the camera zooms to it.
				this._pressedMarker.showInfoWindow();
				getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(this._pressedMarker.getPosition(), SHOW_LOCATION_ZOOM));
			}
			removeMapDrawing();
			showInTheNearProgressBar(false);
			this._sessionsAroundMeToggleButton.setBackgroundResource(R.drawable.sessions_in_the_near_corner_right_button);
			this._sessionsInTheNearLayout.setVisibility(View.GONE);
			this._sessionsInTheNearCountText.setVisibility(View.GONE);
		} else {
			if (this._pressedMarker != null) {
				// Entering the near mode hides the pressed marker's info window and forgets it, so
				// the next resume does not jump back to it.
				this._pressedMarker.hideInfoWindow();
				removeMarkerPersistance();
			}
			this._sessionsAroundMeToggleButton.setBackgroundResource(R.drawable.sessions_in_the_near_corner_right_button_checked);
			// The progress bar is shown only before the first computation, while the list is still
			// null.
			if (this._currentSessionList == null) {
				showInTheNearProgressBar(true);
			}
			// sets for every onLocationChanged special location new current location, if one location is set
			if (EventAppSettingStore.getInstance().isSetEventLocation()) {
				this._currentLocation = createEventLocation();
				// With nothing pending, onLocationChanged runs a computation with the event
				// position; if that recomputes while already in the near mode, it calls back here
				// with _newSurrounding set, so the nested call skips this step.
				if (!this._newSurrounding) {
					onLocationChanged(this._currentLocation);
				}
			}
			
			// The mode is recorded so a toggle can switch back, but nothing is drawn.
			if (!this._hasLocationConnection) {
				Toast.makeText(this.activity, getString(R.string.map_view_dialog_text_no_location_service), Toast.LENGTH_LONG).show();
				this._loadedInTheNearState = false;
				this._currentState = state;
				return;
			}
			if (this._currentLocation == null) {
				Toast.makeText(this.activity, getString(R.string.map_view_dialog_text_no_current_location), Toast.LENGTH_LONG).show();
				this._loadedInTheNearState = false;
				this._currentState = state;
				return;
			}
			// Because && binds tighter than ||, a restored in-the-near state alone moves the
			// camera; otherwise it moves only when something changed and the camera is not already
			// at the position with the in-the-near zoom.
			if (this._currentLocation != null && 
				(state != this._currentState || this._changeMapPosition || this._newSurrounding) &&
				!isInTheNear(getMap().getCameraPosition()) || this._loadedInTheNearState) {
				getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLngFromLocation(this._currentLocation), getInTheNearZoom()));
			}
			
			// The empty-result toast appears only on a mode change, a restore or new data, not on
			// every redraw.
			if ((state != this._currentState || this._loadedInTheNearState || this._newSurrounding) && this._currentSessionList != null && this._currentSessionList.count() == 0) {
				Toast.makeText(this.activity, getString(R.string.map_view_dialog_text_no_sessions_in_the_near), Toast.LENGTH_LONG).show();
			}
			if (this._currentSessionList != null) {
				this._sessionsInTheNearLayout.setVisibility(foundSessionsCount() > 0 ? View.VISIBLE : View.GONE);
				this._sessionsInTheNearCountText.setVisibility(foundSessionsCount() > 0 ? View.VISIBLE : View.GONE);
				this._sessionListAdapter.setData(this._currentSessionList);
				this._sessionListAdapter.notifyDataSetChanged();
				final int pressedSession = getPressedSessionInTheNearList();
				// The stored default of -1 and index 0 leave the selection alone.
				if (pressedSession > 0 && pressedSession < this._sessionListAdapter.getCount()) {
					this._sessionsInTheNearListView.setSelection(pressedSession);
				}
				this._sessionsInTheNearCountText.setText(getSessionsInTheNearCountText());
			}
			// Circles are redrawn on every call in the near mode.
			refreshMapDrawing();
			if (this._currentSessionList != null) {
				this._sessionsAroundMeProgressBar.setVisibility(View.GONE);
			}
		}
		// Preferences are written only when the mode actually changes.
		if (!this._currentState.equals(state)) {
			persistState(state);
		}
		this._newSurrounding = false;
		this._currentState = state;
		this._loadedInTheNearState = false;
	}
	
	/**
	 * Builds a position with the configured event coordinates and the current time; the provider
	 * string is only a label.
	 */
	private Location createEventLocation() {
		final Location location = new Location("Test");
		location.setLatitude(EventAppSettingStore.getEventLocation().latitude);
		location.setLongitude(EventAppSettingStore.getEventLocation().longitude);
		location.setTime(new Date().getTime());
		return location;
	}
	
	/**
	 * Besides the bar, all map gestures and controls are switched off, and _progressBarIsVisible
	 * makes marker taps be consumed.
	 */
	private void showInTheNearProgressBar(final boolean show) {
		this._progressBarIsVisible = show;
		this._sessionsAroundMeProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
		getMap().getUiSettings().setScrollGesturesEnabled(!show);
		getMap().getUiSettings().setZoomControlsEnabled(!show);
		getMap().getUiSettings().setCompassEnabled(!show);
		getMap().getUiSettings().setZoomGesturesEnabled(!show);
		getMap().getUiSettings().setAllGesturesEnabled(!show);
	}
	
	/**
	 * Order: requested place with an opaque marker (shown, stored and zoomed to 16); requested
	 * place without one, such as a place outside its date range, goes to the event position; then
	 * the stored camera; otherwise the event position at zoom 13.
	 */
	private void setInitialMapPosition() {
		if (this._requestedPlace != null) {
			final Marker requestedMarker =  this._objectIdMarkerMap.get(this._requestedPlace.getId());
			if (requestedMarker != null) {
				requestedMarker.setVisible(true);
				requestedMarker.showInfoWindow();
				// Storing it makes the place the pressed marker for later restores.
				persistMapData(requestedMarker, null);
				getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(this._requestedPlace.getLocation(), SHOW_LOCATION_ZOOM));
			} else {
				moveToEventLocation();
			}
		} else if (this._cameraPosition != null) {
			getMap().moveCamera(CameraUpdateFactory.newCameraPosition(this._cameraPosition));
		} else {
    		moveToEventLocation();
    	}
	}
	
	private void moveToEventLocation() {
		getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(EventAppSettingStore.getEventLocation(), 13));
	}
	
    private void showErrorDialog(final int errorCode) {
        // Get the error dialog from Google Play services
        final Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(errorCode, this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
        // If Google Play services can provide an error dialog
        if (errorDialog != null) {
            // Create a new DialogFragment in which to show the error dialog
            final ErrorDialogFragment errorFragment = new ErrorDialogFragment();
            // Set the dialog in the DialogFragment
            errorFragment.setDialog(errorDialog);
            // Show the error dialog in the DialogFragment
            errorFragment.show(getSupportFragmentManager(), getString(R.string.global_text_app_name));
        }
    }
	
    private void showMapSettingsAlertDialog() {
    	// Cleared while the dialog is open; both dialog buttons set it back to true.
    	this._changeMapPosition = false;
    	this._settingsDialog.show();
    }
    
    /**
     * Writes the same three values that loadSettingsFromAppstore reads on resume.
     */
    private void saveSettings() {
    	final EventAppSettingStore appSettingStore = EventAppSettingStore.getInstance();
    	appSettingStore.setVisibleLocationTypes(this._settingsDialogView.getVisibleLocationTypes());
    	appSettingStore.setMapVisualization(this._settingsDialogView.getMapVisualization());
    	appSettingStore.setSessionsAroundMeRadius(this._settingsDialogView.getInTheNearRadius());
    }
    
    private int foundSessionsCount() {
    	return this._currentSessionList == null ? 0 : this._currentSessionList.count();
    }
    
    // Start the updates
    private void startPeriodicUpdates() {
    	this._mLocationClient.requestLocationUpdates(this._mLocationRequest, this);
    }
    
    @Override
    public void onBackPressed() {
    	// In the near mode back returns to the normal map instead of leaving the activity.
    	if (this._currentState.equals(MapActivityState.IN_THE_NEAR)) {
    		setNewActivityState(MapActivityState.NORMAL_MAP);
    	} else {
    		super.onBackPressed();
    	}
    }
    
    @Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		final boolean result;
    	// The hardware menu key opens the settings dialog instead of the options menu; other keys
    	// get the default handling.
    	if (keyCode == KeyEvent.KEYCODE_MENU) {
    		Log.d(EventSessionListActivity.class.getSimpleName(), "MENU pressed");
    		showMapSettingsAlertDialog();
    		result = true;
    	} else {
    		result = super.onKeyDown(keyCode, event);
    	}
    	return result;
    }
    
    // Stop the updates
    private void stopPeriodicUpdates() {
        this._mLocationClient.removeLocationUpdates(this);
    }

	/**
	 * The View parameter gives the signature a layout onClick attribute needs.
	 */
	public void moveToEventLocation(final View v) {
		moveToEventLocation();
	}
	
	public void moveToCurrentLocation(final View v) {
		// Without a known position a toast is shown and the camera stays.
		if (this._currentLocation == null) {
			Toast.makeText(this.activity, getString(R.string.map_view_dialog_text_no_current_location), Toast.LENGTH_LONG).show();
		} else {
    		getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLngFromLocation(this._currentLocation), SHOW_LOCATION_ZOOM));
		}
	}
	
	public void toggleInTheNear(final View v) {
		final MapActivityState state = this._currentState == MapActivityState.IN_THE_NEAR ? MapActivityState.NORMAL_MAP : MapActivityState.IN_THE_NEAR;
		// Written before the mode is applied, so it is stored even when setNewActivityState
		// returns early.
		persistState(state);
		setNewActivityState(state);
	}
	    
	/**
	 * Stored so the in-the-near list can scroll back to the row after the details activity
	 * returns.
	 */
	private void persistPressedSessionInTheNearList(final int index) {
		final SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(EventMapActivity.PRESSED_SESSION_INDEX, index);
		editor.commit();
	}
	
	private void deletePersistedSessionInTheNearPressedIndex() {
    	final SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
		preferences.edit().remove(EventMapActivity.PRESSED_SESSION_INDEX).commit();
	}
	
	private int getPressedSessionInTheNearList() {
		final SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
		// Returns -1 when no row was stored.
		return preferences.getInt(EventMapActivity.PRESSED_SESSION_INDEX, -1);
	}
	
	private void persistState(final MapActivityState newState) {
		final SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(EventMapActivity.IS_IN_THE_NEAR_KEY, newState == MapActivityState.IN_THE_NEAR);
		editor.commit();
	}
	
	/**
	 * _radius is matched against the InTheNearRadius constants: small gives 16, middle 15, any
	 * other value 14.
	 */
	private int getInTheNearZoom() {
		final int result;
        switch (this._radius) {
           case InTheNearRadius.SMALL:
        	   result = 16;
        	   break;
           case InTheNearRadius.MIDDLE:
        	   result = 15;
        	   break;
           default:
        	   result = EventMapActivity.IN_THE_NEAR_ZOOM;
        }
		return result;
	}
	
	private boolean isInTheNear(final CameraPosition otherLocation) {
		// True only when the target lies in the radius and the zoom equals the in-the-near zoom
		// exactly, so a camera a fraction of a level off counts as not near.
		return isInTheNear(otherLocation.target) && otherLocation.zoom == getInTheNearZoom();
	}
	
	private boolean isInTheNear(final LatLng otherLocation) {
		final boolean result;
		if (this._currentLocation != null) {
			final float[] distance = new float[1];
			Location.distanceBetween(this._currentLocation.getLatitude(), this._currentLocation.getLongitude(), otherLocation.latitude, otherLocation.longitude, distance);
			// A 1% margin: with a 500 m radius anything under 505 m counts as near. With no
			// current position every location counts as near.
			result = distance[0] < this._radius * 1.01;
		} else {
			result = true;
		}
		return result;
	}
}
