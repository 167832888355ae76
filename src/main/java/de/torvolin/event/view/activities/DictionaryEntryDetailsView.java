/*
 * Shows one dictionary entry: its HTML content in a web view, its name as the screen title, and a
 * tappable row for each linked location. Callers use the static startActivity, which parks the
 * entry id in a static map under a timestamp key and sends only that key in the intent. The
 * instance reads the id back, validates it against the database and writes it to the activity's
 * private preferences. If the map lookup fails, the id is read from those preferences instead.
 * onCreate resolves the id before the views are set up, and onResume resolves it again before
 * filling the content.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import de.torvolin.event.model.database.entities.EgDictionaryEntry;
import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.view.elements.listview.DictionaryDetailsLocationListView;
import de.torvolin.event.view.helper.ListSeperator;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;
import de.torvolin.kirchentag.model.EgDate;

import java.util.HashMap;

public class DictionaryEntryDetailsView extends EgAbstractSwipeActivity {
	private static final String DATA_KEY = "DictionaryEntryId"; 
	
	/**
	 * Maps the timestamp key sent in the intent to the entry server id; it is created lazily and
	 * lives as long as the process, and entries are never removed here.
	 */
	private static HashMap<Long, String> dictionaryEntries = null;
	private static HashMap<Long, String> getDictionaryEntries(){
		if (dictionaryEntries == null){
			dictionaryEntries = new HashMap<Long, String>();
		}
		return dictionaryEntries;
	}
	
	/**
	 * The current UTC timestamp becomes the lookup key, so the intent carries a long rather than
	 * the id string; two calls with the same timestamp share one key, and the later id replaces
	 * the earlier.
	 */
	public static void startActivity(Context intendingContext, String dictionaryEntryId){
		long systemTime = EgDate.getCurrentTime(true).getUtcTimestamp();
		getDictionaryEntries().put(systemTime, dictionaryEntryId);
		
		Intent intent = new Intent(intendingContext, DictionaryEntryDetailsView.class);
  		intent.putExtra(DATA_KEY, systemTime);
  		intendingContext.startActivity(intent);
	}
	
	private LinearLayout _locationListLayout;
	private WebView _webView;
	/**
	 * Kept so the anonymous click listeners in setContent can pass this activity to
	 * LocationDetailsActivity.
	 */
	private final Activity _activity = this;
	private String _dictionaryEntryId;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dictionary_entry_details_layout);

		// Must run before initViewReferences, which reads _dictionaryEntryId to set the action bar
		// title.
		loadActivityData();
		initViewReferences();
	}
	
	/**
	 * Tries the intent key first and then the persisted id; only when neither resolves to an entry
	 * in the database does it throw, ending the activity start.
	 */
	private void loadActivityData(){
		boolean success = loadIntentData();
		if (!success){
			success = loadPersistedIntentData();
			if (!success){
				throw new RuntimeException("cannot start activity: no data");
			}
		}
	}
	
	private boolean loadIntentData(){
		// A missing extra makes getLong return 0, which maps to null unless key 0 was stored, so
		// the method returns false and the preference fallback is used.
		_dictionaryEntryId = getDictionaryEntries().get(getIntent().getExtras().getLong(DATA_KEY));
		if (_dictionaryEntryId == null || DatabaseConnection.getConnection().getEgDictionaryEntryWithServerId(_dictionaryEntryId) == null){
			return false;
		}
		// Only an id confirmed in the database is saved, so the fallback can restore the last
		// shown entry once the static map is empty.
		persistIntentData();
		return true;
	}
	
	private void persistIntentData(){
		SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
		editor.putString(DATA_KEY, _dictionaryEntryId);
		editor.commit();
	}
	private boolean loadPersistedIntentData(){
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		if (preferences.contains(DATA_KEY)){
			_dictionaryEntryId = preferences.getString(DATA_KEY, null);
			if (_dictionaryEntryId == null){
				return false;
			}
		} else {
			return false;
		}
		
		if (DatabaseConnection.getConnection().getEgDictionaryEntryWithServerId(_dictionaryEntryId) == null){
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	protected void onResume(){		
		super.onResume();
		
		// Resolves the id again on every resume, so the content always follows the current intent
		// or the persisted fallback.
		loadActivityData();
		
		setContent();
	}
	
	private void setContent(){
		EgDictionaryEntry dictionaryEntry = DatabaseConnection.getConnection().getEgDictionaryEntryWithServerId(_dictionaryEntryId);
		
		StringBuilder builder = new StringBuilder();
		builder.append(dictionaryEntry.getContentHtml());
		
		Log.i("CONTENT", builder.toString());
		_webView.loadDataWithBaseURL(null, builder.toString(), "text/html", "UTF-8", null);
	
		// Rows are rebuilt on each resume, so clearing first avoids duplicates. Each found
		// location adds a separator and then its row, and one closing separator follows the loop:
		// two locations give separator, row, separator, row, separator.
		_locationListLayout.removeAllViews();
		if (dictionaryEntry.getLocationIds().size() > 0){
			for (final String locationId : dictionaryEntry.getLocationIds()){
				final EgLocation location = DatabaseConnection.getConnection().getEgLocationWithServerId(locationId);
				// Ids with no matching location are skipped; the closing separator is still added.
				if (location != null){
					DictionaryDetailsLocationListView listView = new DictionaryDetailsLocationListView(this);
					listView.setValues(location);
					listView.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View view) {
							LocationDetailsActivity.start(location, true, _activity);
						}
					});
				
					_locationListLayout.addView(ListSeperator.listSeperatorView(this));
					_locationListLayout.addView(listView);
				}
			}		
			_locationListLayout.addView(ListSeperator.listSeperatorView(this));
		}
	}
	
	private void initViewReferences(){
		// The action bar API exists only from Honeycomb on, so older devices keep the default
		// title.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			getActionBar().setTitle(DatabaseConnection.getConnection().getEgDictionaryEntryWithServerId(_dictionaryEntryId).getName());
		}
		
		_locationListLayout = (LinearLayout)findViewById(R.id.dictionaryDetailsLinearLayout);
		_webView = (WebView)findViewById(R.id.webLayoutWebView);
		_webView.getSettings().setDefaultTextEncodingName("utf-8"); 
	}
}
