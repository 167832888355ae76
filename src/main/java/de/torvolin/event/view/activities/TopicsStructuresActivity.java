/*
 * Builds a sectioned list from a database cursor of topic and structure rows. Each time the topic
 * id changes, a topic header is inserted, and every row adds a structure entry tagged with its
 * topic and structure ids. Tapping a structure fetches the activities matching both ids, gathers
 * their sessions, sorts them with EgSessionComperator and opens the session list. Tapping a topic
 * header opens the lead text for that topic. The static visibility flag, set in onResume and
 * cleared in onPause, stops start() from launching a second copy while one is showing.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;

import de.torvolin.event.model.EgSessionComperator;
import de.torvolin.event.model.database.entities.EgActivity;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.view.elements.viewmodel.SessionListArrayAdapterData;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeListActivity;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.AllClickableSectionListAdapter;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.BlueSectionItem;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.Item;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.SimpleTextItem_Object;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopicsStructuresActivity extends EgAbstractSwipeListActivity {

	private static boolean _isVisible = false;
	/**
	 * Kept as a field so the click listener can map a position straight to the item built for it.
	 */
	private ArrayList<Item> _items;

	public static boolean isVisible()
	{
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

	public static void start(Context intentingContext) {
		if (!TopicsStructuresActivity.isVisible()) {
			Intent intent = new Intent(intentingContext, TopicsStructuresActivity.class);
			intentingContext.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_layout);

		_items = new ArrayList<Item>();

		DatabaseConnection.TopicStructureCursor cursor = DatabaseConnection.getConnection().getTopicStructureCursor();

		// Starting from null makes the first row always open a header. Headers are added only when
		// the id differs from the previous row, so each topic's rows must come out of the cursor
		// consecutively. For example, topic ids 1, 1, 2 give header 1, two structures, header 2
		// and one structure; a topic that reappears later would get a second header.
		Long oldTopicId = null;
		for(int i = 0; i < cursor.getRowCount(); i++) {
			if(!cursor.getTopicId(i).equals(oldTopicId)) { // New Topic, insert new SectionItem
				_items.add(new BlueSectionItem(cursor.getTopicName(i), cursor.getTopicId(i)));
			}
			// Updated after the check so the next row is compared against this one.
			oldTopicId = cursor.getTopicId(i);
			_items.add(new SimpleTextItem_Object(cursor.getStructureName(i), new TID_SID(oldTopicId, cursor.getStructureId(i))));
		}

		AllClickableSectionListAdapter adapter = new AllClickableSectionListAdapter(this, _items);
		setListAdapter(adapter);
		((ListView) findViewById(android.R.id.list)).setClickable(true);

		// Captured as final so the anonymous listener can use it as the launching context.
		final Activity activity = this;
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Indexes _items directly, which works because the adapter was built from this
				// same list in the same order.
				Item item = _items.get(position);
				if (!item.isSection()) {
					@SuppressWarnings("unchecked")
					SimpleTextItem_Object<TID_SID> textItem = (SimpleTextItem_Object<TID_SID>) item;

					List<EgActivity> activityList = DatabaseConnection.getConnection()
							.getActivitiesWithTopicAndStructure(textItem.getInfo().topicId, textItem.getInfo().structureId);

					List<EgSession> sessionList = new ArrayList<EgSession>();
					for(EgActivity activity : activityList) {
						sessionList.addAll(activity.getEgSessionList());
					}
					// Sorts with an explicit comparator rather than the entities' natural
					// ordering.
					Collections.sort(sessionList, new EgSessionComperator());

					SessionListArrayAdapterData adapterData = new SessionListArrayAdapterData(sessionList);
					// The loop variable of the same name is out of scope here, so this is the
					// screen captured above.
					EventSessionListActivity.start(adapterData, true, activity);
				} else {
					BlueSectionItem i = (BlueSectionItem)item;
					// The header's info is the topic's long id stored when the header was built;
					// it is resolved to the entity to get the topic id the lead text screen takes.
					TopicLeadTextActivity.startActivity(activity, 
							DatabaseConnection.getConnection().getEgActivityTopicWithLongId(i.getInfo()).getActivityTopicId());
				}
			}
		});
	}

	/**
	 * Inflates the standard menu; returning true makes it display.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.standard, menu);
		return true;
	}

	/**
	 * Pairs the topic and structure ids behind one structure row, so a tap can query by both.
	 */
	private static class TID_SID {
		public final long topicId;
		public final long structureId;

		public TID_SID(long topicId, long structureId) {
			this.topicId = topicId;
			this.structureId = structureId;
		}

	}


}
