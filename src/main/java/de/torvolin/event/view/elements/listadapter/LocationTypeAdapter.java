/*
 * Loads every location type from the database once, at construction, and sorts them by
 * EgLocationType's natural order. Each row shows the type's map icon, its name and a checkmark.
 * Visibility is tracked by type id in a set that callers change through setLocationTypeVisibility
 * or hideAll, and both refresh the list at once. The type list is never reloaded, so types added
 * to the database later do not appear.
 */
package de.torvolin.event.view.elements.listadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.torvolin.event.model.database.entities.EgLocationType;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.katholikentag.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of all location types of the database, sorted by name, each with its map icon and a
 * checkmark that shows whether the type is visible on the map.
 */
public class LocationTypeAdapter extends BaseAdapter {

	private final List<EgLocationType> _locationTypes;
	/**
	 * Holds the ids of types whose checkmark is shown. It starts empty, so every type is unchecked
	 * until set.
	 */
	private final Set<String> _visibleLocationTypeIds = new HashSet<String>();

	public LocationTypeAdapter() {
		_locationTypes = DatabaseConnection.getConnection().getAllEgLocationType();
		// Sorts the returned list in place, so that list must be modifiable.
		Collections.sort(_locationTypes);
	}

	public void setLocationTypeVisibility(String locationTypeId, boolean visible) {
		if (visible) {
			_visibleLocationTypeIds.add(locationTypeId);
		} else {
			// Removing an id that is not in the set does nothing, but the list is still refreshed.
			_visibleLocationTypeIds.remove(locationTypeId);
		}
		notifyDataSetChanged();
	}

	public void hideAll() {
		_visibleLocationTypeIds.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return _locationTypes.size();
	}

	@Override
	public EgLocationType getItem(int position) {
		return _locationTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any non-null convertView is reused, since there is only one row type. New rows are
		// inflated against parent without being attached to it.
		View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.location_type_item_layout, parent, false);
		EgLocationType locationType = getItem(position);
		((ImageView) view.findViewById(R.id.location_type_icon_view)).setImageResource(locationType.getMapIconResource());
		((TextView) view.findViewById(R.id.location_type_name_view)).setText(locationType.getLocationTypeName());
		// INVISIBLE rather than GONE keeps the checkmark's space, so the row does not shift when
		// it is toggled.
		view.findViewById(R.id.location_type_checkmark_view).setVisibility(_visibleLocationTypeIds.contains(locationType.getLocationTypeId()) ? View.VISIBLE : View.INVISIBLE);
		return view;
	}
}
