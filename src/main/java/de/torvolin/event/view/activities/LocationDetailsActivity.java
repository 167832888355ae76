/*
 * Shows the details of one location, or of a room and the location it belongs to, and opens map,
 * route, public-transport and session-list views from there. Callers use a static start method,
 * which parks the entity in a static map under a millisecond key and passes only that key in the
 * intent. Each onResume runs loadActivityData, which takes the entity from that map on first use
 * and otherwise from ids kept in this activity's preferences. It then fills the icon, texts and
 * buttons. When a room is given, its location becomes the displayed object and the room's URL
 * decides the public-transport link.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.torvolin.event.model.EgSessionComperator;
import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgLocationType;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.view.StringResources;
import de.torvolin.event.view.elements.viewmodel.SessionListArrayAdapterData;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;
import de.torvolin.kirchentag.view.elements.CapsledTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LocationDetailsActivity extends EgAbstractSwipeActivity {

	private static final String SESSIONS_FROM_NOW_KEY = "SESSIONS_FROM_NOW_KEY";

	private static final String OBJECT_KEY = "OBJECT_KEY";

	private static final String ROOM_KEY = "ROOM_KEY";

	/**
	 * Lets the anonymous listeners reach this activity as a plain Activity.
	 */
	private final Activity activity = this;

	private static final String INTENT_DATA_KEY = "LocationDetailsActivity_DATA_KEY";

	/**
	 * These maps carry entities from start to loadIntentData, keyed by the millisecond string. An
	 * entry lives only until the started activity reads it, and it exists only in process memory,
	 * so ids are also written to preferences.
	 */
	private static final HashMap<String, EgLocation> _EgLocation = new HashMap<String, EgLocation>();

	private static final HashMap<String, EgRoom> _egRoom = new HashMap<String, EgRoom>();

	private static final HashMap<String, Boolean> _sessionFromNow = new HashMap<String, Boolean>();

	private CapsledTextView _description;

	private CapsledTextView _location;

	private CapsledTextView _objectName;

	private EgLocation _object;

	private EgRoom _room;

	private CapsledTextView _roomName;

	private View _showOnMapButton;

	private View _calculateRouteButton;

	private View _showSessionsFromNowButton;

	private CapsledTextView _subName;

	private ProgressBar _progressBar;

	private ProgressBar _progressBarVVS;

	private CapsledTextView _eventMapCoordinates;

	private boolean _showSessionsFromNow;

	/**
	 * Static, so all instances share it. It is true between onResume and onPause and is checked
	 * before the error dialog is built.
	 */
	private static boolean isVisible;

	private View _localTrafficButton;

	private View _textShowOnMapButton;

	/**
	 * Both overloads store the entity and the flag under one key, so loadIntentData can require
	 * the flag plus one of the two entities. Null arguments start nothing.
	 */
	public static void start(EgLocation object, boolean showSessionsFromNow, Activity intendingActivity) {
		if (object == null || intendingActivity == null) return;

		// The key is the current time in milliseconds as text. A second start in the same
		// millisecond gets the same key and overwrites the earlier entries.
		String key = "" + System.currentTimeMillis();
		_EgLocation.put(key, object);
		_sessionFromNow.put(key, showSessionsFromNow);

		Intent intent = new Intent(intendingActivity, LocationDetailsActivity.class);
		intent.putExtra(INTENT_DATA_KEY, key);
		intendingActivity.startActivity(intent);
	}

	public static void start(EgRoom room, boolean showSessionsFromNow, Activity intendingActivity) {
		if (room == null || intendingActivity == null) return;

		String key = "" + System.currentTimeMillis();
		_egRoom.put(key, room);
		_sessionFromNow.put(key, showSessionsFromNow);

		Intent intent = new Intent(intendingActivity, LocationDetailsActivity.class);
		intent.putExtra(INTENT_DATA_KEY, key);
		intendingActivity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_details);
		initViewReferences();
	}

	private void setLocationIcon() {
		ImageView imageview = (ImageView) findViewById(R.id.locationDetailsIcon);
		// Reads _object, so loadActivityData must have run first. The bitmap resource comes from
		// the location's type.
		imageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), _object.getEgLocationType().getMapIconResource()));
	}

	private void initViewReferences() {
		_roomName = new CapsledTextView((TextView) findViewById(R.id.locationDetailsRoomName));
		_objectName = new CapsledTextView((TextView) findViewById(R.id.locationDetailsObjectName));
		_subName = new CapsledTextView((TextView) findViewById(R.id.locationDetailsSubName));
		_location = new CapsledTextView((TextView) findViewById(R.id.locationDetailsLocation));
		_eventMapCoordinates = new CapsledTextView((TextView) findViewById(R.id.locationDetailsEventMapCoordinates));
		_progressBar = (ProgressBar) findViewById(R.id.locationDetailsProgressBar);
		_progressBar.setVisibility(View.GONE);
		_progressBarVVS = (ProgressBar) findViewById(R.id.locationDetailsProgressBarVVS);
		_progressBarVVS.setVisibility(View.GONE);
		_description = new CapsledTextView((TextView) findViewById(R.id.locationDetailsDescription));
		_showOnMapButton = findViewById(R.id.locationDetailsMapButton);
		_calculateRouteButton = findViewById(R.id.locationDetailsCalcRouteButton);
		_showSessionsFromNowButton = findViewById(R.id.locationDetailsSessionsFromNow);
		_textShowOnMapButton = findViewById(R.id.locationDetailsShowOnMap);
		_localTrafficButton = findViewById(R.id.locationDetailsLocalTrafficButton);
	}

	/**
	 * A present room decides alone: when the room has no URL, the location's URL is not consulted.
	 * Null, empty or whitespace-only text counts as no URL, because matches with \s* must cover
	 * the whole string.
	 */
	private boolean hasPublicTransportationUrl() {
		boolean hasUrl = false;

		if (_room != null) {
			if (_room.getPublicTransportUrl() != null && !_room.getPublicTransportUrl().matches("\\s*")) {
				hasUrl = true;
			}
		} else if (_object != null) {
			if (_object.getPublicTransportUrl() != null && !_object.getPublicTransportUrl().matches("\\s*")) {
				hasUrl = true;
			}
		}

		return hasUrl;
	}

	private String getPublicTransportationUrl() {
		// Uses the same precedence as hasPublicTransportationUrl. The result can be null when the
		// chosen entity has no URL, and it is the empty string only when neither entity is set.
		return _room != null ? _room.getPublicTransportUrl() : _object != null ? _object.getPublicTransportUrl() : "";
	}

	/**
	 * Runs on every onResume, so all listeners are set again each time. The local-traffic listener
	 * is attached only when the feature flag and a URL are both present; otherwise only its image
	 * is hidden.
	 */
	private void configureButtons() {
		_showOnMapButton.setClickable(true);
		_showOnMapButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showOnMap();
			}
		});
		_calculateRouteButton.setClickable(true);
		_calculateRouteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				calculateRoute();
			}
		});
		_showSessionsFromNowButton.setClickable(true);
		_showSessionsFromNowButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sessionsFromNow();
			}
		});

		_textShowOnMapButton.setClickable(true);
		_textShowOnMapButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Falls back to the room's location and keeps it in _object for later clicks.
				if (_object == null)
					_object = _room.getEgLocation();

				EventMapActivity.showLocation(activity, _object);
			}
		});

		_showOnMapButton.setContentDescription(getString(R.string.location_details_view_accessibility_button_show_location_on_map));
		_calculateRouteButton.setContentDescription(getString(R.string.location_details_view_accessibility_button_calculate_route));

		// Needs both the boolean app property read from the database and a non-blank URL.
		// INVISIBLE keeps the image's layout space, unlike GONE.
		if (DatabaseConnection.getConnection().getAppPropertyWithKey("app.publicTransportation.link.enable").getBooleanValue()
		        && hasPublicTransportationUrl()) {
			findViewById(R.id.locationDetailsLocalTrafficButtonImage).setVisibility(View.VISIBLE);
			_localTrafficButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.i("LocationDetails", "Starting Public Transportation Link");
					startVvsIntent();
				}
			});
		} else {
			findViewById(R.id.locationDetailsLocalTrafficButtonImage).setVisibility(View.INVISIBLE);
		}

		((TextView) _showSessionsFromNowButton.findViewById(R.id.text_view_button_text_view))
		        .setText(this.getString(R.string.location_details_view_button_sessions_from_now));
		((TextView) _textShowOnMapButton.findViewById(R.id.text_view_button_text_view))
		        .setText(this.getString(R.string.location_details_show_on_map_text));

	}

	private void loadActivityData() {

		// The intent path is tried first. When it fails, the preferences written on an earlier
		// pass are used, and when both fail the activity throws.
		if (!loadIntentData() && !loadPersistantIntentData())
			throw new RuntimeException("No Intent Data. Please use static method start to avoid this Problem.");
	}

	private boolean loadIntentData() {
		boolean loadedSuccessful = false;

		String key = this.getIntent().getStringExtra(INTENT_DATA_KEY);
		// Requires the flag plus a room or a location under the key, so a key whose entries were
		// already consumed falls through to the preferences.
		if (key != null && _sessionFromNow.get(key) != null && (_egRoom.get(key) != null || _EgLocation.get(key) != null)) {
			_showSessionsFromNow = _sessionFromNow.get(key);
			_room = _egRoom.get(key);

			// For a room, the displayed object is the room's own location, not any location stored
			// under the key.
			if (_room != null)
				_object = _room.getEgLocation();
			else
				_object = _EgLocation.get(key);

			// Removing the map entries and the intent extra makes every later onResume take the
			// preferences path instead.
			_sessionFromNow.remove(this.getIntent().getStringExtra(INTENT_DATA_KEY));
			_EgLocation.remove(key);
			_egRoom.remove(key);

			this.getIntent().removeExtra(INTENT_DATA_KEY);

			// Saved before returning, so a later pass can reload the same entities by id.
			persistIntentData();

			loadedSuccessful = true;
		}
		return loadedSuccessful;
	}

	/**
	 * A missing entity is stored as id -1; loadPersistantIntentData later hands that value back to
	 * the database lookup.
	 */
	private void persistIntentData() {
		long objectId;

		if (_object != null)
			objectId = _object.getId();
		else
			objectId = -1l;

		long roomId;

		if (_room != null)
			roomId = _room.getId();
		else
			roomId = -1l;

		// getPreferences uses a file private to this activity class, so these keys do not clash
		// with other screens. commit writes synchronously.
		this.getPreferences(Context.MODE_PRIVATE).edit().putLong(OBJECT_KEY, objectId).putLong(ROOM_KEY, roomId)
		        .putBoolean(SESSIONS_FROM_NOW_KEY, _showSessionsFromNow).commit();
	}

	/**
	 * The data must be loaded before the view steps, since each of them reads _object or _room.
	 */
	@Override
	protected void onResume() {
		isVisible = true;
		loadActivityData();
		setSessionsFromNowVisibilty();
		setLocationIcon();
		setLocationDetails();
		configureButtons();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isVisible = false;
	}

	private void setSessionsFromNowVisibilty() {
		// Hides the button when the caller turned it off or isSessionLocation() is false. The type
		// check below runs afterward and shows it again for that type, even when the flag is
		// false.
		if (!_showSessionsFromNow || !_object.isSessionLocation())
			_showSessionsFromNowButton.setVisibility(View.GONE);

		if (_object.getEgLocationType().getLocationTypeId().equals(EgLocationType.AUS_ANLASS_ID))
			_showSessionsFromNowButton.setVisibility(View.VISIBLE);
	}

	private boolean loadPersistantIntentData() {
		boolean loadedSuccessful = false;

		SharedPreferences prefs = this.getPreferences(Context.MODE_PRIVATE);

		// Needs an id key and the flag key. persistIntentData writes all three together.
		if (prefs.contains(OBJECT_KEY) || prefs.contains(ROOM_KEY)) {
			if (prefs.contains(SESSIONS_FROM_NOW_KEY)) {
				// When _object is already set, from the intent or an earlier resume, nothing is
				// reloaded and the method still reports success.
				if (_object == null) {
					_object = DatabaseConnection.getConnection().getEgLocationWithLongId(prefs.getLong(OBJECT_KEY, -1));

					if (_room == null)
						_room = DatabaseConnection.getConnection().getEgRoomWithLongId(prefs.getLong(ROOM_KEY, -1));

					// The default true is not reached here, because the key's presence was checked
					// above.
					_showSessionsFromNow = prefs.getBoolean(SESSIONS_FROM_NOW_KEY, true);
				}
				loadedSuccessful = true;
			}
		}
		return loadedSuccessful;
	}

	private void setLocationDetails() {
		if (_room != null)
			_roomName.setCharSequence(_room.getRoomName());
		else
			_roomName.setCharSequence("");

		_objectName.setCharSequence(_object.getLocationName());
		_subName.setCharSequence(_object.getSubName());

		// The street line and the zip/city line are joined by a newline only when the street part
		// has visible text.
		String locationString = _object.getStreet() + " " + _object.getHouseNumber();
		locationString += CapsledTextView.isVisibleText(locationString) ? "\n" : "";
		locationString += _object.getZipCode() + " " + _object.getCity();
		_location.setCharSequence(locationString);
		if (CapsledTextView.isVisibleText(_object.getEventMapCoordinates()))
			_eventMapCoordinates.setCharSequence(StringResources.getString(this, R.array.location_details_view_text_event_map) + " "
			        + _object.getEventMapCoordinates());
		else
			_eventMapCoordinates.setCharSequence("");
		_description.setCharSequence(_object.getDescription());

		// The address set above is replaced by the entity's two-part location string. For example,
		// ["Hall A", "Main St 1"] gives "Hall A\nMain St 1"; a blank first part gives just "Main
		// St 1"; a blank second part leaves "Hall A".
		String[] location = _object.getLocationString();
		_location.setCharSequence(location[0]);
		if (CapsledTextView.isVisibleText(location[0])) {
			if (CapsledTextView.isVisibleText(location[1]))
				_location.setCharSequence(_location.getText() + "\n" + location[1]);
		} else
			_location.setCharSequence(location[1]);
	}

	public void sessionsFromNow() {
		List<EgSession> sessions = new ArrayList<EgSession>();
		// Sessions from every room are gathered and then sorted together, so they appear in
		// comparator order rather than grouped by room.
		for (EgRoom room : _object.getEgRoomList())
			sessions.addAll(room.getSessionsFromNow());
		Collections.sort(sessions, new EgSessionComperator());
		EventSessionListActivity.start(new SessionListArrayAdapterData(sessions), false, this);
	}

	/**
	 * Shows the transit progress bar until GPS delivers a fix or reports an error. A fix opens the
	 * stored public-transport URL.
	 */
	public void callVvs() {

		showProgressBarVVS(true);

		final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Updates come at most every 100 ms or 10 m. Each exit path removes this listener, so only
		// one outcome is acted on.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 10, new LocationListener() {

			public void onStatusChanged(String provider, int status, Bundle extras) {
				if (status == LocationProvider.OUT_OF_SERVICE) {
					locationManager.removeUpdates(this);
					locationManagerStoppedWithError();
				}
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
				locationManager.removeUpdates(this);
				locationManagerStoppedWithError();
			}

			public void onLocationChanged(Location location) {
				showProgressBarVVS(false);
				locationManager.removeUpdates(this);
				startVvsIntent();
			}

		});
	}

	private void startVvsIntent(double latitude, double longitude) {
		EgLocation egLocation = _object;
		if (egLocation == null && _room != null)
			egLocation = _room.getEgLocation();
		if (egLocation != null) {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://mobil.vvs.de/vvsMobile5/de/?name_origin=coord:" + longitude + ":"
			        + latitude + ":WGS84[DD.ddddd]:&name_destination=coord:" + egLocation.getLongitudeX() + ":" + egLocation.getLatitudeY()
			        + ":WGS84[DD.ddddd]:" + egLocation.getLocationName()));
			activity.startActivity(i);
		}
	}

	private void startVvsIntent() {
		// The button path attaches this only after hasPublicTransportationUrl succeeds.
		String uri = getPublicTransportationUrl();
		Log.i("Local Transportation", uri);
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		activity.startActivity(i);
	}

	public void calculateRoute() {
		EgLocation egLocation = _object;
		if (egLocation == null && _room != null)
			egLocation = _room.getEgLocation();
		if (egLocation != null) {

			// Example: latitude 48.1, longitude 9.2, street "Main", number "1" and name "Hall"
			// give daddr=48.1,9.2(Main 1 - Hall).
			String destParam = "daddr=" + egLocation.getLatitudeY() + "," + egLocation.getLongitudeX();
			destParam += "(" + egLocation.getStreet() + " " + egLocation.getHouseNumber();
			destParam += " - " + egLocation.getLocationName();
			destParam += ")";

			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?dirflg=w&" + destParam));

			// Pins the intent to the Google Maps activity. If that app is absent, the error dialog
			// tells that no route can be calculated.
			intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// Reuses the GPS error routine, which also hides both progress bars.
				locationManagerStoppedWithError();
			}
		}
	}

	private void showProgressBar(boolean visibile) {
		_progressBar.setVisibility(visibile ? View.VISIBLE : View.GONE);
	}

	private void showProgressBarVVS(boolean visibile) {
		_progressBarVVS.setVisibility(visibile ? View.VISIBLE : View.GONE);
	}

	private void locationManagerStoppedWithError() {
		showProgressBar(false);
		showProgressBarVVS(false);

		// The dialog is built only while an instance is in the foreground. Any exception while
		// showing it is swallowed, so the failure is silent.
		if (isVisible)
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.location_details_view_dialog_description_error_calc_route))
				        .setTitle(getString(R.string.location_details_view_dialog_title_error_calc_route))
				        .setNegativeButton(getString(R.string.global_text_pity), null);
				AlertDialog dialog = builder.create();

				dialog.show();
			} catch (Exception e) {
			}

	}

	public void showOnMap() {
		// Passes _object without the room fallback used by the text button.
		EventMapActivity.showLocation(this, _object);
	}
}
