/*
 * Turns a list of Item objects into row views, choosing a layout for each item type and filling in
 * its text fields. Section rows are matched by exact class, text rows by TextInfoItem's exact
 * class or by any SimpleTextItem, and TorvolinItem rows share one cached view. Each matched row
 * inflates a new view, and convertView is returned only when no branch matches.
 */
package de.torvolin.kirchentag.view.elements.sectionedlistitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.view.elements.TorvolinView;

import java.util.ArrayList;

/*
 * Listeinträge
 */
public class AllClickableSectionListAdapter extends ArrayAdapter<Item> {
	/**
	 * This is the same list handed to ArrayAdapter, so positions here line up with the adapter's
	 * entries.
	 */
	private ArrayList<Item> items;
	private LayoutInflater vi;
	private View _cacheView;
 
	public AllClickableSectionListAdapter(Context context, ArrayList<Item> items) {
		super(context, 0, items);
		this.items = items;
		vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Prefilled, so the null check below is never true and TorvolinItem.getView() is never used
		// for the view.
		_cacheView = new TorvolinView(context).getView();
	}
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		Item i = items.get(position);
		// A null entry leaves the row as convertView, which may itself be null.
		if (i == null) {
			
		} else if (i.isSection()) {
			// These are exact class tests, so any other subclass of SectionItem or BlueSectionItem
			// matches no branch and keeps convertView.
			if(i.getClass() == SectionItem.class) {
				SectionItem si = (SectionItem)i;
				v = vi.inflate(R.layout.list_item_section, null);

				final TextView sectionView = (TextView) v.findViewById(R.id.list_item_section_text);
				sectionView.setText(si.getTitle());
			} else if(i.getClass() == BlueSectionItem.class) {
				BlueSectionItem si = (BlueSectionItem)i;
				v = vi.inflate(R.layout.list_item_section_blue, null);

				final TextView sectionView = (TextView) v.findViewById(R.id.blue_section_text_view);

				sectionView.setText(si.getTitle());
			} else if(i.getClass() == ClickableBlueSectionItem.class) {
				// ClickableBlueSectionItem extends BlueSectionItem, so it is read through that
				// type and gets the same blue layout.
				BlueSectionItem si = (BlueSectionItem)i;
				v = vi.inflate(R.layout.list_item_section_blue, null);

				final TextView sectionView = (TextView) v.findViewById(R.id.blue_section_text_view);

				sectionView.setText(si.getTitle());
			}
		} else if (i.getClass() == TextInfoItem.class){
			TextInfoItem tii = (TextInfoItem)i;
			v = vi.inflate(R.layout.list_item_text_info, null);
			
			TextView title = (TextView)v.findViewById(R.id.list_item_text_info_title);
			TextView subtitle = (TextView)v.findViewById(R.id.list_item_text_info_summary);
			
			if (title != null) {
				title.setText(tii.getTitle());
			}
			if (subtitle != null) {
				subtitle.setText(tii.getSubtitle());
			}
			
		} else if (i instanceof SimpleTextItem) {
			// instanceof lets subclasses such as SimpleTextItem_Object use this layout, while
			// TextInfoItem was already tested by exact class above.
			SimpleTextItem simpleTextItem = (SimpleTextItem)i;
			v = vi.inflate(R.layout.list_item_simple_text, null);
			
			TextView title = (TextView)v.findViewById(R.id.simple_item_text_view);
			if (title != null) {
				title.setText(simpleTextItem.getTitle());
			}
		} else if (i instanceof TorvolinItem) {
			if (_cacheView==null) {
				TorvolinItem ei = (TorvolinItem)i;
				_cacheView = ei.getView();
			}
			// The single cached view is returned for every TorvolinItem row, so the list should
			// hold at most one.
			v = _cacheView;
		}
		return v;
	}
	

}
