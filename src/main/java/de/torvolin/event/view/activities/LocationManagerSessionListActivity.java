/*
 * Lists sessions like EventSessionListActivity but receives its adapter data through the same
 * static-map handoff, keyed by a millisecond string, and opens the location manager details for
 * every tapped item. loadDataFromIntent takes the map entry once, turns the location-details
 * button off, stores the data in the inherited field and then lets the superclass continue
 * loading; without an entry it returns false and never calls the superclass.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.kirchentag.view.viewmodel.listadapter.SessionListAdapter;

import java.util.HashMap;

public class LocationManagerSessionListActivity extends EventSessionListActivity {
	
	private static final String INTENT_DATA_KEY = "KatholikentagSessionListActivity_DATA_KEY";
	/**
	 * A separate map from the other list activity's, even though the extra key string is the same.
	 */
	private static final HashMap<String, SessionListAdapter.SessionListAdapterData> _data = new HashMap<String, SessionListAdapter.SessionListAdapterData>();
	
	public static void start(SessionListAdapter.SessionListAdapterData data, Context intendingContext) {
		String key = System.currentTimeMillis()+"";
		_data.put(key, data);
		Intent intent = new Intent(intendingContext, LocationManagerSessionListActivity.class);
		intent.putExtra(INTENT_DATA_KEY, key);
		intendingContext.startActivity(intent);
	}
	
	private String SESSION_ID_LIST_KEY = "SESSIONIDLISTKEY";
	private String SELECTED_INDEX_KEY = "SELECTEDINDEXKEY";
	private String SHOW_BUTTON_KEY = "SHOWBUTTONKEY";
	
	private final Activity _activity = this;
	
	@Override
	protected boolean loadDataFromIntent() {
		
		boolean loadedSuccesful = false;
		
		if(getIntent().hasExtra(INTENT_DATA_KEY)) {
			String key = getIntent().getStringExtra(INTENT_DATA_KEY);
			if (key != null && _data.get(key) != null) {
				// Set before the call to super.loadDataFromIntent so that the superclass load
				// already sees these values.
				_showButtonLocationdetails = false;
				_sessionListAdapterData = _data.get(key);
				_data.remove(key);
				getIntent().removeExtra(INTENT_DATA_KEY);
				loadedSuccesful = true;
				super.loadDataFromIntent();
			}
		}
		return loadedSuccesful;
	}
	
	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		
		return new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	
	        	// Reloads the session from the database by its long id instead of using the
	        	// adapter item directly.
	        	LocationManagerSessionDetailsActivity.start(
	        			DatabaseConnection.getConnection().getEgSessionWithLongId(_adapter.getItem(position).getLongSessionId()),
	        			_activity);
	        }
		};
	}
}
