package de.torvolin.event.view.elements.listadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.torvolin.event.model.database.entities.EgSession;

import java.util.List;

public class LocationManagerSessionListAdapter extends BaseAdapter {

	public LocationManagerSessionListAdapter(Context context) {
	}

	public void addSession(EgSession session) {
	}

	public void addSession(EgSession session, boolean filter) {
	}

	public void addSessions(List<EgSession> sessions) {
	}

	public void filterSessions() {
	}

	public void clearAdapter() {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public EgSession getItem(int position) {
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
