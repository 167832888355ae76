/*
 * Walks the glossary from its sectioned list to an entry's details and on to the location that
 * entry links to, after two data updates in a row.
 */
package de.torvolin.event;

import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import de.torvolin.event.view.activities.DictionaryActivity;
import de.torvolin.event.view.activities.DictionaryEntryDetailsView;
import de.torvolin.event.view.activities.LocationDetailsActivity;
import de.torvolin.event.view.elements.listview.DictionaryDetailsLocationListView;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.SectionItem;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.SimpleTextItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DictionaryTest extends EventTestCase {

	@Test
	public void glossaryEntryLeadsToItsLocationDetails() {
		loadEventData();
		// a later update brings only what changed; the entries stay
		loadEventData();
		DictionaryActivity glossary = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
		ListAdapter entries = glossary.getListAdapter();
		// B Bibelarbeit, I Information, N Nikolaikirche, S Sanitätsdienst
		assertEquals(8, entries.getCount());
		assertEquals("N", ((SectionItem) entries.getItem(4)).getTitle());
		assertEquals("Nikolaikirche", ((SimpleTextItem) entries.getItem(5)).getTitle());

		// The shadow's click goes through the list's item listener like a tap, which starts the
		// entry's details activity.
		shadowOf(glossary.getListView()).performItemClick(5);
		DictionaryEntryDetailsView details = startedActivity(glossary, DictionaryEntryDetailsView.class);
		LinearLayout locations = (LinearLayout) details.findViewById(R.id.dictionaryDetailsLinearLayout);
		// separator, the location's row, separator
		assertEquals(3, locations.getChildCount());
		assertTrue(locations.getChildAt(1) instanceof DictionaryDetailsLocationListView);

		// Clicking the row itself, not the separators around it, starts the location details.
		locations.getChildAt(1).performClick();
		LocationDetailsActivity location = startedActivity(details, LocationDetailsActivity.class);
		assertEquals("Nikolaikirche", ((TextView) location.findViewById(R.id.locationDetailsObjectName)).getText().toString());
	}
}
