package de.torvolin.kirchentag.view.elements.sectionedlistitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.torvolin.katholikentag.R;

import java.util.ArrayList;

/*
 * Listeinträge mit Abschnitten; nur die Abschnitte sind nicht anklickbar
 */
public class SectionListAdapter extends ArrayAdapter<Item> {

	private LayoutInflater vi;

	public SectionListAdapter(Context context, ArrayList<Item> items) {
		super(context, 0, items);
		vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !getItem(position).isSection();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item i = getItem(position);
		View v;
		if (i instanceof SectionItem) {
			v = vi.inflate(R.layout.list_item_section, null);
			((TextView) v.findViewById(R.id.list_item_section_text)).setText(((SectionItem) i).getTitle());
		} else if (i instanceof TextInfoItem) {
			TextInfoItem tii = (TextInfoItem) i;
			v = vi.inflate(R.layout.list_item_text_info, null);
			((TextView) v.findViewById(R.id.list_item_text_info_title)).setText(tii.getTitle());
			((TextView) v.findViewById(R.id.list_item_text_info_summary)).setText(tii.getSubtitle());
		} else if (i instanceof SimpleTextItem) {
			v = vi.inflate(R.layout.list_item_simple_text, null);
			((TextView) v.findViewById(R.id.simple_item_text_view)).setText(((SimpleTextItem) i).getTitle());
		} else if (i instanceof JustTextItem) {
			v = ((JustTextItem) i).getView();
		} else {
			v = ((TorvolinItem) i).getView();
		}
		return v;
	}
}
