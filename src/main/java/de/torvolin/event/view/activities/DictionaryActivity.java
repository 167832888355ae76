/*
 * Builds the glossary list once, in onCreate. All dictionary entries from the local database are
 * sorted, and a section header goes in front of each run of entries that share a sort character. A
 * tap opens the details screen of that entry by its dictionary entry id.
 */
package de.torvolin.event.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import de.torvolin.event.model.database.entities.EgDictionaryEntry;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeListActivity;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.Item;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.SectionItem;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.SectionListAdapter;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.SimpleTextItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The glossary: all entries by name, under a section for each first letter (umlauts go with
 * their base letter).
 */
public class DictionaryActivity extends EgAbstractSwipeListActivity {

	/**
	 * True between onResume and onPause; startActivity does nothing while it is set.
	 */
	private static boolean _isVisible = false;

	public static boolean isVisible() {
		return _isVisible;
	}

	public static void startActivity(Context intentingContext) {
		if (!isVisible()) {
			intentingContext.startActivity(new Intent(intentingContext, DictionaryActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_layout);

		List<EgDictionaryEntry> entries = DatabaseConnection.getConnection().getAllEgDictionaryEntry();
		Collections.sort(entries);
		final ArrayList<Item> items = new ArrayList<Item>();
		String section = null;
		for (EgDictionaryEntry entry : entries) {
			// Names must not be empty, since charAt(0) throws on an empty name.
			String sortChar = String.valueOf(entry.getSortChar(entry.getName().charAt(0)));
			// A header is added whenever the sort character changes, so entries that share one
			// must be next to each other after sorting, or the letter would head two sections.
			// Example: Abend, Altar and Bibel give A, Abend, Altar, B, Bibel.
			if (!sortChar.equals(section)) {
				section = sortChar;
				items.add(new SectionItem(section));
			}
			items.add(new SimpleTextItem(entry.getName(), entry.getDictionaryEntryId()));
		}
		setListAdapter(new SectionListAdapter(this, items));

		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position counts the headers too, because it indexes the same items list the
				// adapter shows; in the example above, Bibel is at position 4.
				DictionaryEntryDetailsView.startActivity(DictionaryActivity.this, ((SimpleTextItem) items.get(position)).getItemId());
			}
		});
	}

	@Override
	protected void onResume() {
		_isVisible = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		_isVisible = false;
		super.onPause();
	}
}
