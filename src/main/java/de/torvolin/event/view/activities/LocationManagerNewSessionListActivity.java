/*
 * Shows a filterable list of sessions that a caller hands over in memory through a static map,
 * with only the map key travelling in the intent. onCreate reads the two filter flags from the app
 * settings, builds the adapter, then loads the list and fills the adapter through
 * refreshVisibleDataElements. That method hides canceled sessions and sessions whose end date is
 * not location-manager active unless the flags allow them, and shows how many were hidden. The
 * filter dialog writes new flags back to the settings and refilters, and the refresh menu item
 * loads room occupancy records into LocationManagerStore and redraws the rows. Tapping a session
 * opens the location manager details when the store has an enquiry for its id, and the general
 * session details otherwise.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.event.model.LocationManagerStore;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.view.elements.EgSessionVisualisationData;
import de.torvolin.event.view.elements.listadapter.LocationManagerSessionListAdapter;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeListActivity;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionGetLocationManagerRoomList;
import de.torvolin.kirchentag.model.store.EgAppSettingStore;
import de.torvolin.kirchentag.view.helper.DialogHelper;
import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationManagerNewSessionListActivity extends EgAbstractSwipeListActivity {
	
	private static final String INTENT_DATA_KEY = "KatholikentagSessionListActivity_DATA_KEY";
	/**
	 * Shared by start() and loadDataFromIntent; each entry is removed once it is read, so it holds
	 * only lists not yet picked up. Keys are millisecond timestamps, so two starts within the same
	 * millisecond share one entry.
	 */
	private static final HashMap<String, List<EgSession>> _data = new HashMap<String, List<EgSession>>();
	
	/**
	 * Parks the list under the current time in milliseconds and sends only that key as an extra,
	 * so the sessions themselves never pass through the intent.
	 */
	public static void start(List<EgSession> data, Context intendingContext) {
		String key = System.currentTimeMillis()+"";
		_data.put(key, data);
		Intent intent = new Intent(intendingContext, LocationManagerNewSessionListActivity.class);
		intent.putExtra(INTENT_DATA_KEY, key);
		intendingContext.startActivity(intent);
	}
	
	protected LocationManagerSessionListAdapter _adapter;
	/**
	 * The full, unfiltered list; the adapter only ever holds the subset that passes the two filter
	 * flags.
	 */
	protected List<EgSession> _sessions;
	protected TextView _notShownSessionsAmount;
	/**
	 * Mirror the settings store and decide which sessions refreshVisibleDataElements keeps.
	 */
	private boolean showCancledSessions, showInactiveSessions;
	
	private String SESSION_ID_LIST_KEY = "SESSIONIDLISTKEY";
	private String SELECTED_INDEX_KEY = "SELECTEDINDEXKEY";
	
	private final Activity _activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.session_list_layout);
        
        // Read before loadActivityData because the first fill of the adapter already filters by
        // these flags.
        showCancledSessions = EgAppSettingStore.getInstance().isShowCancledSessions();
        showInactiveSessions = EgAppSettingStore.getInstance().isShowInactiveSessions();
        
        // Must be set before loadActivityData, since refreshVisibleDataElements calls
        // setVisibility on it unconditionally.
        _notShownSessionsAmount = (TextView)findViewById(R.id.sessionListNotShownSessions);
        _notShownSessionsAmount.setVisibility(View.GONE);
        // Must run before loading, because refreshVisibleDataElements calls clearAdapter on
        // _adapter before its null check.
        initializeListView();
        loadActivityData();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getSupportMenuInflater().inflate(getMenuId(), menu);
	    return true;
	}
	
	/**
	 * Fetches occupancy data with the stored email and password; of all the callbacks only
	 * occupancy record entries are used, each registered with LocationManagerStore, while rooms,
	 * enquiry entries and error codes are ignored.
	 */
	private void refreshRoomData() {
		
		String email = EventUserSettingStore.getInstance().getEmail();
		String password = EventUserSettingStore.getInstance().getPassword();
		
		new ApiConnectionGetLocationManagerRoomList(email, password, new ApiConnectionGetLocationManagerRoomList.ApiConnectionGetLocationManagerRoomList_Listener() {
			@Override
			public void parsedRoom(String roomId, int maxOccupancy) {}
			@Override
			public void onFinished() {

				// Posted to the UI thread because the adapter may only be changed there; the
				// sessions stay the same and only what the rows show when drawn can change.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_adapter.notifyDataSetChanged();
					}
				});
			}
			@Override
			public void parsedOccupancyEnquiryEntry(String sessionId,
					EgDate enquiryTimestamp) {}
			@Override
			public void parsedOccupancyRecordEntry(String roomId,
					int occupancyCount, int maxOccupancy, String username,
					EgDate enquiryTimestamp) {
				LocationManagerStore.getInstance().registerRoomRecordInformation(roomId, enquiryTimestamp, occupancyCount, maxOccupancy);
			}
			@Override
			public void errorResultCode(String errorCode, String message) {}
			@Override
			public void failuredRequest(EgError error) {
				Log.i("LM-Home","finished with failure");
				// A failed request leaves the list as it was and only shows a one-button error
				// dialog.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogHelper.showOneButtonDialog(_activity,
								getString(R.string.location_manager_home_get_hallenleite_data_error), 
								_activity.getString(R.string.global_text_pity),
								null);
					}
				});
			}
		}, true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		
		// Handled items return true; every other item goes to the superclass and returns its
		// result.
		if (item.getItemId() == this.getSettingsMenuItemId()) {
			openFilterOptions();			
		} else if (item.getItemId() == R.id.action_refresh_room_data) {
			refreshRoomData();
		} else {
	    	returnValue = super.onOptionsItemSelected(item);
	    }
		
	    return returnValue;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = true;
		
		// The hardware menu key opens the filter dialog instead of the options menu; all other
		// keys go to the superclass.
		if(keyCode==KeyEvent.KEYCODE_MENU) 
		{
			Log.d(LocationManagerNewSessionListActivity.class.getSimpleName(), "MENU pressed"); 
			openFilterOptions();  
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		
		return returnValue;
	}
	
	/**
	 * The toggles start from the stored settings, which match the activity flags because the apply
	 * handler writes both. Apply saves the choices and refilters; the escape button closes the
	 * dialog without changes. If both flags change, the list is refiltered twice, once per call.
	 */
	protected void openFilterOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.FilterSessionsItem));
        
        View view = this.getLayoutInflater().inflate(R.layout.filter_sessions_layout, null);
        
        final ToggleButton cancledSessionsButton = ((ToggleButton)view.findViewById(R.id.filterSessionsToggleCancledSessions));
        cancledSessionsButton.setChecked(EgAppSettingStore.getInstance().isShowCancledSessions());
        
        final ToggleButton inactiveSessionsButton = ((ToggleButton)view.findViewById(R.id.filterSessionsToggleInactiveSessions));
        inactiveSessionsButton.setChecked(EgAppSettingStore.getInstance().isShowInactiveSessions());
        
        builder.setView(view)
        .setPositiveButton(getString((R.string.global_text_apply)), new DialogInterface.OnClickListener() {
        	   public void onClick(DialogInterface dialog, int id) {
        	    	boolean showCancled = cancledSessionsButton.isChecked();
        	    	boolean showInactive = inactiveSessionsButton.isChecked();
        	    	
        	    	EgAppSettingStore store = EgAppSettingStore.getInstance();
        	    	store.setShowCancledSessions(showCancled);
        	    	store.setShowInactiveSessions(showInactive);
        	    	
        	    	showCancledData(showCancled);
        	    	showInactiveData(showInactive);
        	   }
        })
        .setNegativeButton(getString(R.string.global_text_escape), null);

        builder.create().show();
	}
	
	private void loadActivityData() {
		
		// Fails when the key is missing or its list was already consumed, since the extra and the
		// map entry are removed on the first load, and no earlier instance of this screen hands on
		// its list, for example after the process was restarted.
		if (!loadDataFromIntent()) {
			// Wir wussten nicht was wir zeigen sollen, also zurueck zur Startseite
			LocationManagerHomeActivity.startActivity(this);
		}
	}
	
	/**
	 * Hands the full list to the instance recreated after a configuration change, because its map
	 * entry was already removed.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		return _sessions;
	}

	/**
	 * Takes the list from the map only once, removing the entry and the extra, so a later call
	 * falls through to the retained instance. refreshVisibleDataElements runs even when nothing
	 * was loaded, which then just leaves the adapter empty.
	 */
	protected boolean loadDataFromIntent() {
		
		boolean loadedSuccesful = false;
		
		if(getIntent().hasExtra(INTENT_DATA_KEY)) {
			String key = getIntent().getStringExtra(INTENT_DATA_KEY);
			if (key != null && _data.get(key) != null) {
				_sessions = _data.get(key);
				_data.remove(key);
				getIntent().removeExtra(INTENT_DATA_KEY);
				loadedSuccesful = true;
			}
		}
		// A screen recreated after a rotation shows the list of the instance it replaces.
		if (!loadedSuccesful && getLastNonConfigurationInstance() != null) {
			_sessions = (List<EgSession>) getLastNonConfigurationInstance();
			loadedSuccesful = true;
		}
		refreshVisibleDataElements();
		return loadedSuccesful;
	}
	
	protected void showCancledData(boolean show) {
		// Refilters only when the value really changes, so applying unchanged settings does
		// nothing.
		if (show != showCancledSessions) {
			showCancledSessions = show;
			refreshVisibleDataElements();
		}
	}
	
	protected void showInactiveData(boolean show) {
		if (show != showInactiveSessions) {
			showInactiveSessions = show;
			refreshVisibleDataElements();
		}
	}
	
	private void refreshVisibleDataElements() {
		
		// Hidden until a filter actually removes sessions, so a list without hidden entries shows
		// no label.
		_notShownSessionsAmount.setVisibility(View.GONE);
		
		// nun noch Adapter neu fuellen, Filter beachten
		_adapter.clearAdapter();
		
		if (_sessions != null && _adapter != null) {
		
			// Zuerst ohne Filter
			if (showCancledSessions && showInactiveSessions) {
				_adapter.addSessions(_sessions);
				_adapter.notifyDataSetChanged();
			// Dann mittels Filter
			} else {
				List<EgSession> filteredSessions = new ArrayList<EgSession>();
				for (EgSession session : _sessions) {
					// A session is dropped when either condition applies; the empty branches mean
					// skip, and only the final branch keeps it.
					if (showCancledSessions == false && session.isCanceled()) {
						
					} else if (showInactiveSessions == false && session.getSessionEndEgDate().isLocationManagerActive() == false) {
						
					} else {
						filteredSessions.add(session);
					}
				}
				_adapter.clearAdapter();
				_adapter.addSessions(filteredSessions);
				_adapter.notifyDataSetChanged();
				
				// Einstellung, wenn Sessions durch Filter ausgeblendet wurden
				int difference = _sessions.size() - filteredSessions.size();
				if (difference > 1) {
					_notShownSessionsAmount.setText(difference + " " + getString(R.string.session_list_view_x_hidden_sessions));
					_notShownSessionsAmount.setVisibility(View.VISIBLE);
				} else if (difference == 1) {
					_notShownSessionsAmount.setText(getString(R.string.session_list_view_one_hidden_session));
					_notShownSessionsAmount.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows when the screen comes back, for example from a details screen, so
		// changed store data shows up.
		_adapter.notifyDataSetChanged();
	}
	
	protected void initializeListView() {
		_adapter = new LocationManagerSessionListAdapter(this);
		setListAdapter(_adapter);
		_listView.setOnItemClickListener(getOnItemClickListener());
	}
	
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		
		return new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	
	        	EgSession currentSession = _adapter.getItem(position);
	        	// Sessions with an enquiry in LocationManagerStore open the location manager
	        	// details; all others open the general session details with the flag set to true.
	        	if (LocationManagerStore.getInstance().enquiryForSessionId(currentSession.getSessionId())) {
	        		LocationManagerSessionDetailsActivity.start(_adapter.getItem(position), _activity);
	        	} else {
	        		SessionDetailsActivity.start(currentSession, true, _activity);
	        	}
	        }
		};
	}
	
	protected int getMenuId() {
		return R.menu.location_manager_list_activity;
	}
	
	protected int getSettingsMenuItemId() {
		return R.id.action_filter_settings;
	}
	
	/**
	 * Looks the session up in the database by its server id and wraps it for display.
	 */
	protected SessionVisualisationData getSessionVisualizationDataWithId(String id) {
		
		return new EgSessionVisualisationData(DatabaseConnection.getConnection().getEgSessionWithServerId(id));
	}

}
