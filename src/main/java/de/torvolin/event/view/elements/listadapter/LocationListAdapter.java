package de.torvolin.event.view.elements.listadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgRoom;

import java.util.List;

public class LocationListAdapter extends BaseAdapter {

	public LocationListAdapter(Context context) {
	}

	public LocationListAdapter setObjectData(List<EgLocation> locations) {
		return this;
	}

	public LocationListAdapter setRoomData(List<EgRoom> rooms) {
		return this;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
