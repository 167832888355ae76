/*
 * Shows every activity track from the database as a section header, followed by that track's
 * topics; tracks and topics are each sorted by their natural ordering. onCreate sets the layout,
 * looks up the list view and then fills it, so setContent relies on _listView being set first.
 * Tapping a topic collects the sessions of all activities under that topic, sorts them and opens
 * the session list screen with them; tapping a header does nothing. A static visibility flag, set
 * in onResume and cleared in onPause, lets start() skip launching the screen while it is already
 * showing.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import de.torvolin.event.model.database.entities.EgActivity;
import de.torvolin.event.model.database.entities.EgActivityTopic;
import de.torvolin.event.model.database.entities.EgActivityTrack;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.view.elements.viewmodel.SessionListArrayAdapterData;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeListActivity;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.Item;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.SectionItem;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.SectionListAdapter;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.SimpleTextItem_Object;
import de.torvolin.kirchentag.view.viewmodel.listadapter.SessionListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopicTrackActivity extends EgAbstractSwipeListActivity {
	private final static int resourceLayout = R.layout.listview_layout;
	private final Activity activity = this;
	ListView _listView; 

	/**
	 * Static, so it is shared by all instances; it is true only between onResume and onPause.
	 */
	private static boolean _isVisible = false;
	public static boolean isVisible(){
		return _isVisible;
	}

	@Override
	protected void onPause() {
		_isVisible = false;
		super.onPause();
	}
	@Override
	protected void onResume() {
		_isVisible = true;
		super.onResume();
	}

	/**
	 * Launches the screen from any context unless an instance is currently resumed, so repeated
	 * calls while it is in front do not stack copies.
	 */
	public static void start(Context intentingContext){
		if(!TopicTrackActivity.isVisible()){
			Intent intent = new Intent(intentingContext, TopicTrackActivity.class);
			intentingContext.startActivity(intent);
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(resourceLayout);

		// Must run before setContent, which sets the adapter on _listView.
		initViewElements();

		setContent();
	}

	private void initViewElements(){
		_listView = (ListView) findViewById(android.R.id.list);
	}

	private void setContent() {
		List<EgActivityTrack> tracks = DatabaseConnection.getConnection().getAllEgActivityTrack();

		// Collections.sort reorders the lists returned by the database layer in place, using the
		// entities' Comparable ordering.
		Collections.sort(tracks);
		ArrayList<Item> items = new ArrayList<Item>();
		// Flattens the tree into one list; for example, track A with topics x and y and track B
		// with topic z becomes [A, x, y, B, z], so adapter positions map one-to-one onto these
		// items.
		for(EgActivityTrack track: tracks) {
			items.add(new SectionItem(track.getActivityTrackName()));
			List<EgActivityTopic> topics = track.getEgActivityTopicList();
			Collections.sort(topics);
			for(EgActivityTopic topic: topics) {
				items.add(new SimpleTextItem_Object(topic.getActivityTopicName(), topic));
			}
		}
				
		_listView.setAdapter(new TopicTrackListAdapter(this, items));

		this.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The position is looked up through the adapter, which holds the flattened items,
				// so a header position yields a SectionItem.
				Item i = (Item) _listView.getAdapter().getItem(position);
				if(!i.isSection()) {
					@SuppressWarnings("unchecked")
					SimpleTextItem_Object<EgActivityTopic> item = (SimpleTextItem_Object<EgActivityTopic>) i;
					List<EgActivity> activities = item.getInfo().getEgActivityList();
					List<EgSession> sessions = new ArrayList<EgSession>();
					// Sessions from every activity of the topic are merged before sorting, so the
					// result is ordered across activities rather than grouped by activity.
					for(EgActivity activity: activities) {
						sessions.addAll(activity.getEgSessionList());
					}
					Collections.sort(sessions);
					SessionListAdapter.SessionListAdapterData data = new SessionListArrayAdapterData(sessions);
					// The loop variable of the same name is out of scope here, so this is the
					// field holding the screen, used as the launching context.
					EventSessionListActivity.start(data, true, activity);
				}
			}

		});
	}
	
	/**
	 * Reuses the section list rendering and recolours only the header rows.
	 */
	private static class TopicTrackListAdapter extends SectionListAdapter {

		private final Context context;
		
		public TopicTrackListAdapter(Context context, ArrayList<Item> items) {
			super(context, items);
			this.context = context;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View result = super.getView(position, convertView, parent);
			if(getItem(position).isSection()) {	// section headers: event colour with white text
				result.setBackgroundColor(context.getResources().getColor(R.color.eventcolor));
				((TextView)result.findViewById(R.id.list_item_section_text)).setTextColor(context.getResources().getColor(R.color.white));
			}
			return result;
		}
		
	}
	
}
