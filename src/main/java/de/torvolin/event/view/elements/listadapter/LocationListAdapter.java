/*
 * Feeds LocationListView rows from one of two lists. A non-null room list always takes precedence;
 * otherwise the locations are shown. setObjectData switches back to locations by clearing the
 * rooms, while setRoomData keeps the stored locations for later.
 */
package de.torvolin.event.view.elements.listadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.view.elements.listview.LocationListView;

import java.util.Collections;
import java.util.List;

/**
 * Rows of LocationListView for either a list of locations or a list of rooms, whichever was set
 * last.
 */
public class LocationListAdapter extends BaseAdapter {

	private final Context _context;
	/**
	 * Starts empty rather than null, so getCount is 0 before any data is set.
	 */
	private List<EgLocation> _locations = Collections.emptyList();
	/**
	 * null means "show locations". Any non-null list wins over _locations, even an empty one.
	 */
	private List<EgRoom> _rooms = null;

	public LocationListAdapter(Context context) {
		_context = context;
	}

	public LocationListAdapter setObjectData(List<EgLocation> locations) {
		_locations = locations;
		_rooms = null;
		return this;
	}

	public LocationListAdapter setRoomData(List<EgRoom> rooms) {
		// Passing null switches back to the locations last set. Neither setter calls
		// notifyDataSetChanged; callers must do that.
		_rooms = rooms;
		return this;
	}

	@Override
	public int getCount() {
		return _rooms != null ? _rooms.size() : _locations.size();
	}

	@Override
	public Object getItem(int position) {
		return _rooms != null ? _rooms.get(position) : _locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids do not stay the same when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only if it is a LocationListView; any other view is replaced by
		// a new one.
		LocationListView view = convertView instanceof LocationListView ? (LocationListView) convertView : new LocationListView(_context);
		if (_rooms != null) {
			view.setValues(_rooms.get(position));
		} else {
			view.setValues(_locations.get(position));
		}
		return view;
	}
}
