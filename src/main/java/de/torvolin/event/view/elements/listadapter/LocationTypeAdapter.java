package de.torvolin.event.view.elements.listadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.torvolin.event.model.database.entities.EgLocationType;

public class LocationTypeAdapter extends BaseAdapter {

	public void setLocationTypeVisibility(String locationTypeId, boolean visible) {
	}

	public void hideAll() {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public EgLocationType getItem(int position) {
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
