/*
 * Shows a location manager's sessions for the signed-in account and keeps them current from the
 * server. onCreate builds the views and calls refreshData, which shows the cached session list or
 * starts a room-list request; the request's listener refills LocationManagerStore, rebuilds the
 * adapter and sets up alarms. The store's update flag, read and written under the store's lock,
 * lets only one such request run at a time, and the static visibility flag and instance follow
 * onResume/onStop. The options menu runs a lighter refresh of room occupancy only, and two view
 * handlers open session or room lists built from the store.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.event.model.LocationManagerStore;
import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.helper.SessionQuery;
import de.torvolin.event.model.notification.AlarmSetup;
import de.torvolin.event.view.elements.listadapter.LocationManagerSessionListAdapter;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionGetLocationManagerRoomList;
import de.torvolin.kirchentag.view.helper.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationManagerHomeActivity extends EgAbstractSwipeActivity {
	private TextView _nameTextView;
	private LocationManagerSessionListAdapter _adapter;
	private ListView _listView;
	
	private View _progressBar;
	private View _textViewNone;
	
	/**
	 * Kept as the Activity handed to AlarmSetup in the request listener, where a bare this would
	 * be the listener itself.
	 */
	private final Activity _a = this;

	/**
	 * Static so other code can ask, through isVisible(), whether this screen is in the foreground;
	 * true only between onResume and onStop.
	 */
	private static boolean isVisible = false;
	private boolean showEnquiry = false;

	/**
	 * Set in onResume and cleared in onStop, so getInstance returns null whenever no instance is
	 * in the foreground.
	 */
	private static LocationManagerHomeActivity _instance = null; 
	
	public static boolean isVisible() {
        return isVisible;
    }
	
    public static LocationManagerHomeActivity getInstance(){   
      return _instance;
    }

    //STATIC LAUNCH HELPER-METHOD
    public static void startActivity(Context a){
        Intent i = new Intent(a, LocationManagerHomeActivity.class);            
        // NEW_TASK lets a non-Activity Context start this screen, and CLEAR_TASK removes any
        // activities already in that task, so this one becomes its root.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        a.startActivity(i);
    }
    
    @Override
    protected void onStop() {
       isVisible = false;
       _instance = null;
       super.onStop();
    }

    @Override
    protected void onResume() {
      isVisible = true;
      _instance = this;
      super.onResume();
      // Redraws rows from the adapter's current data when the screen comes back, since the store
      // may have changed while it was stopped.
      _adapter.notifyDataSetChanged();
    }  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.location_manager_home);

		// Views and the adapter must exist before refreshData, which writes to the name view,
		// progress bar and adapter.
		initViewElements();
		refreshData();
	}
	
//INIT OBJECTS/////////////////////////////
	private void initViewElements(){
		_listView = (ListView)findViewById(R.id.locationManagerHomeListView);
        
        _adapter = new LocationManagerSessionListAdapter(this);

		_listView.setAdapter(_adapter);
		
		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked row's position indexes the adapter's current, possibly filtered,
				// data.
				EgSession session = _adapter.getItem(position);
				LocationManagerSessionDetailsActivity.start(session, _activity);
			}
		});
		
		
		_progressBar = findViewById(R.id.locationManagerHomeProgressBarView);
		_textViewNone = findViewById(R.id.locationManagerHomeTextViewNone);
		// Both start hidden; refreshData shows the progress bar only while a request is pending,
		// and onFinished shows the empty text only when no session is listed.
		_progressBar.setVisibility(View.GONE);
		_textViewNone.setVisibility(View.GONE);
		
		_nameTextView = (TextView)findViewById(R.id.locationManagerHomeNameTextView);
	}

	/**
	 * The Activity used for starting screens and showing dialogs from inner listeners and
	 * runnables.
	 */
	private final Activity _activity = this;
	
	//this function will check if fetching from webservice is neccessary
	public void refreshData(){
		// All work is posted to the UI thread, so refreshData may be called from any thread, for
		// example through getInstance.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				String displayedName = null;
				if (EventUserSettingStore.getInstance().getUserAccount()!= null)
					displayedName = EventUserSettingStore.getInstance().getUserAccount().nickName;
				
				// With no account nickname (null or empty) the stored email is shown instead of a
				// greeting.
				if (displayedName == null || displayedName.equals(""))
					_nameTextView.setText(EventUserSettingStore.getInstance().getEmail());
				else _nameTextView.setText(getString(R.string.global_text_hello)+" "+displayedName);
				
				boolean locationManagerUpdateIsRunning = false;
				// Reading and claiming the flag under one lock means two callers can't both see it
				// free and both start a request; the local variable keeps whether someone else
				// already held it.
				synchronized(LocationManagerStore.getInstance()){
	                locationManagerUpdateIsRunning = LocationManagerStore.getInstance().isUpdateIsPerforming();
					if (!locationManagerUpdateIsRunning)
						LocationManagerStore.getInstance().setUpdateIsPerforming(true);
				}
				EgDate timestamp = LocationManagerStore.getInstance().getLastRoomListUpdate();
				// When the cached list is less than four hours old, the sessions are taken from
				// the store and no request is made; a flag claimed above is given back.
				if (!timestamp.differenceToCurrentTime().isLongerThan(0, 0, 4, 0, 0, 0)
						)
				{
					// The flag is released only if this call claimed it; if another update holds
					// it, that update keeps it, since only its own callbacks clear it.
					if (!locationManagerUpdateIsRunning) {
						synchronized(LocationManagerStore.getInstance()){
							LocationManagerStore.getInstance().setUpdateIsPerforming(false);
						}
					}
					_progressBar.setVisibility(View.GONE);
					
					List<String> sessionIds = LocationManagerStore.getInstance().getSessionIds();
					
					for(String id : sessionIds){
						EgSession s = DatabaseConnection.getConnection().getEgSessionWithServerId(id);
						_adapter.addSession(s, true);
						_adapter.filterSessions();
						_adapter.notifyDataSetChanged();
					}
					return;
				}
				else if(locationManagerUpdateIsRunning) {
					_progressBar.setVisibility(View.VISIBLE);
					return;
				}
				else {
					// Sets again the flag already claimed above; from here this call owns it until
					// a callback clears it.
					synchronized(LocationManagerStore.getInstance()){
						LocationManagerStore.getInstance().setUpdateIsPerforming(true);
					}
				}
				_progressBar.setVisibility(View.VISIBLE);
					
				String email = EventUserSettingStore.getInstance().getEmail();
				String password = EventUserSettingStore.getInstance().getPassword();
				
				//for updating...
					new ApiConnectionGetLocationManagerRoomList(email, password, 
							new ApiConnectionGetLocationManagerRoomList.ApiConnectionGetLocationManagerRoomList_Listener() {
							
							// Guards clearStoreOnAnswer so the store and alarms are cleared once
							// per request, on whichever callback arrives first.
							private boolean _storeCleared = false;

							// All alarms are removed while the store still counts them, and then the
							// store is cleared, once the server answers; onFinished sets them up again
							// from the new session queries, and a failed request keeps the old ones.
							private void clearStoreOnAnswer() {
								if (!_storeCleared) {
									_storeCleared = true;
									AlarmSetup.deleteAllAlarms(_a);
									LocationManagerStore.getInstance().clearStore();
								}
							}

							@Override
							public void parsedRoom(String roomId, int maxOccupancy) {
								clearStoreOnAnswer();
								LocationManagerStore.getInstance().addRoomId(roomId, maxOccupancy);
							}
	
							@Override
		                    public void parsedOccupancyEnquiryEntry(String sessionId, EgDate enquiryTimestamp) {
		                        clearStoreOnAnswer();
		                        LocationManagerStore.getInstance().registerSessionEnquiryTimestamp(sessionId, enquiryTimestamp);
		                    }
							
							@Override
		                    public void parsedOccupancyRecordEntry(String roomId, int occupancyCount,
		                            int maxOccupancy, String username, EgDate enquiryTimestamp) {
		                        clearStoreOnAnswer();
		                        //UNUSED: username
		                        LocationManagerStore.getInstance().registerRoomRecordInformation(roomId, enquiryTimestamp, occupancyCount, maxOccupancy);
		                    }
	
							@SuppressWarnings("deprecation")
							@Override
							public void onFinished() {
								// Covers an answer that parsed no rooms or entries, so an empty
								// reply still leaves an empty store rather than the old data.
								clearStoreOnAnswer();
								runOnUiThread(new Runnable() {
									@SuppressWarnings({ "deprecation", "unused" })
									@Override
									public void run() {
										// Stamping the time makes the next refreshData within four
										// hours take the cached path.
										LocationManagerStore.getInstance().setLastRoomListUpdate(EgDate.getCurrentTime());
										_adapter.clearAdapter();
										
										// The adapter is rebuilt from scratch using the freshly
										// parsed session ids, each looked up in the local database
										// by server id.
										for (String sessionId : LocationManagerStore.getInstance().getSessionIds()){
											_adapter.addSession(DatabaseConnection.getConnection().getEgSessionWithServerId(sessionId));
										}
										
										_progressBar.setVisibility(View.GONE);
										_adapter.filterSessions();
										_adapter.notifyDataSetChanged();
										// The empty-text view is shown only when the filtered
										// adapter has no rows, for example when the server lists
										// no sessions.
										_textViewNone.setVisibility(_adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	
										// One alarm is set for each session query whose session
										// exists locally; queries for sessions missing from the
										// database get none.
										for(SessionQuery sq : LocationManagerStore.getInstance().getAllSessionQueries()){
											EgSession sess = DatabaseConnection.getConnection().getEgSessionWithServerId(sq.sessionId);
											if(sess != null){
												AlarmSetup.setUpHallenleiterAlarm(_a, sq,sess.getRoomId());
											}
										}
										// The flag is released last, after the list and alarms are
										// rebuilt, so a refreshData during this work still sees an
										// update running.
										synchronized(LocationManagerStore.getInstance()){
											LocationManagerStore.getInstance().setUpdateIsPerforming(false);
						
										}
									}
								});
							}
	
							@Override
							public void errorResultCode(String errorCode,
									String errorMessage) {
								// An error reply still clears the store and alarms and frees the
								// flag, but never stamps the update time, so the next refreshData
								// requests again.
								clearStoreOnAnswer();
								synchronized(LocationManagerStore.getInstance()){
									LocationManagerStore.getInstance().setUpdateIsPerforming(false);
						
								}
							}
	
							@Override
							public void failuredRequest(EgError error) {
								Log.i("LM-Home", "finished with failure");
								// A failed request frees the flag without clearing the store, so
								// the earlier data and alarms remain in place.
								synchronized(LocationManagerStore.getInstance()){
									LocationManagerStore.getInstance().setUpdateIsPerforming(false);
								}
								
								runOnUiThread(new Runnable() {
									@Override
									public void run() {	
										DialogHelper.showOneButtonDialog(_activity, 
												getString(R.string.location_manager_home_get_hallenleite_data_error), 
												_activity.getString(R.string.global_text_pity), null);
									}
								});
	
							}
						}, false);
			}
		});	
	}

	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(getMenuId(), menu);
        return true;
    }
    
    private int getMenuId(){
    	return R.menu.location_manager_home;
    }
    
    /**
     * Fetches the same room list but keeps only occupancy records, adding them to the store
     * without clearing it, checking or setting the update flag, or changing the update time.
     */
    public void refreshRoomData(){
        String email = EventUserSettingStore.getInstance().getEmail();
        String password = EventUserSettingStore.getInstance().getPassword();
        
        //for updating...
            new ApiConnectionGetLocationManagerRoomList(email, password, 
                    new ApiConnectionGetLocationManagerRoomList.ApiConnectionGetLocationManagerRoomList_Listener() {

                        @Override
                        public void parsedRoom(String roomId, int maxOccupancy) {}

                        @Override
                        public void parsedOccupancyRecordEntry(String roomId, int occupancyCount,
                                int maxOccupancy, String username, EgDate enquiryTimestamp) {
                            //UNUSED: username
                            LocationManagerStore.getInstance().registerRoomRecordInformation(roomId, enquiryTimestamp, occupancyCount, maxOccupancy);
                        }

                        @Override
                        public void parsedOccupancyEnquiryEntry(String sessionId, EgDate enquiryTimestamp) {}

                        @Override
                        public void onFinished() {
                             runOnUiThread(new Runnable() {
                                 @Override
                                 public void run() {
                                     // Redraws rows so the adapter shows the newly registered
                                     // occupancy values from the store.
                                     _adapter.notifyDataSetChanged();
                                 }
                             });
               
                        }

                        @Override
                        public void errorResultCode(String errorCode,
                                String errorMessage) {
                        }

                        @Override
                        public void failuredRequest(EgError error) {
                            Log.i("LM-Home", "finished with failure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() { 
                                    DialogHelper.showOneButtonDialog(_activity, 
                                            getString(R.string.location_manager_home_get_hallenleite_data_error), 
                                            _activity.getString(R.string.global_text_pity), null);
                                }
                            });

                        }
                    }, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the refresh item is handled here; any other item goes to the superclass.
        if (item.getItemId() == R.id.action_refresh_room_data) {
            refreshRoomData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ids with no local session are skipped, and the sort uses EgSession's natural ordering.
     */
    public void displayMySessions(View v) {
        List<String> sessionIds = LocationManagerStore.getInstance().getSessionIds();
        List<EgSession> sessions = new ArrayList<>(sessionIds.size());
        for(String sessionId : sessionIds) {
            EgSession s = DatabaseConnection.getConnection().getEgSessionWithServerId(sessionId);
            if (s != null)
                sessions.add(s);
        }
        // The sorted list is passed whole to the session list screen, which receives it as built
        // here.
        Collections.sort(sessions);
        LocationManagerNewSessionListActivity.start(sessions, _activity);
    }

    public void displayMyRooms(View v) {
        
        // Every room id from the store is looked up, and lookups that find nothing are still added
        // as null entries.
        List<String> ids_room = LocationManagerStore.getInstance().getRoomIds();
        List<EgRoom> rooms= new ArrayList<>();
        for(String room_id : ids_room){
        	EgRoom room = DatabaseConnection.getConnection().getEgRoomWithServerId(room_id);
            rooms.add(room);
        }
        
        List<EgLocation> locations = new ArrayList<>();
        for(String room_id : ids_room){
	        EgLocation loc = DatabaseConnection.getConnection().getEgLocationWithServerId(room_id);
	        locations.add(loc);
        }
  
        // The started screen builds its own room list from the store's session ids, so the lists
        // built above are not passed to it.
        LocationManagerNewLocationListActivity.startActivity(this);
    }
    
}
