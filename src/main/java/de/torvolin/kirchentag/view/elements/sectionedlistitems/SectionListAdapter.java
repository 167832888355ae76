/*
 * Narrows its base adapter so that section headers cannot be selected, and lets text items supply
 * their own view.
 */
package de.torvolin.kirchentag.view.elements.sectionedlistitems;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/*
 * Listeinträge mit Abschnitten; nur die Abschnitte sind nicht anklickbar
 */
public class SectionListAdapter extends AllClickableSectionListAdapter {

	public SectionListAdapter(Context context, ArrayList<Item> items) {
		super(context, items);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// false makes the list ask isEnabled for each row.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !getItem(position).isSection();
	}

	/**
	 * A JustTextItem brings its own view; the base draws every other kind.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item i = getItem(position);
		// The JustTextItem path ignores convertView, so those rows are never recycled.
		return i instanceof JustTextItem ? ((JustTextItem) i).getView() : super.getView(position, convertView, parent);
	}
}
