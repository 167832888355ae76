/*
 * Collects sessions into an in-memory list that backs LocationManagerSessionListView rows. Callers
 * add sessions, optionally skipping duplicates by session id. They then call filterSessions, which
 * removes inactive sessions and sorts the rest by EgSession's natural order. getView wraps each
 * session in a LocationManagerEgSessionVisualisationData, the same wrapper filterSessions uses to
 * judge activity. None of the changing methods notify the list view.
 */
package de.torvolin.event.view.elements.listadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.view.elements.LocationManagerEgSessionVisualisationData;
import de.torvolin.event.view.elements.listview.LocationManagerSessionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Rows of LocationManagerSessionListView for the sessions of a location manager, in the order they
 * were added until filterSessions sorts them.
 */
public class LocationManagerSessionListAdapter extends BaseAdapter {

	private final Context _context;
	private final List<EgSession> _sessions = new ArrayList<EgSession>();

	public LocationManagerSessionListAdapter(Context context) {
		_context = context;
	}

	public void addSession(EgSession session) {
		// Adds without a duplicate check, so the same session can appear twice.
		addSession(session, false);
	}

	/**
	 * Sessions missing from the local database come in as null and are left out; with onlyNew a
	 * session already in the list is not added a second time.
	 */
	public void addSession(EgSession session, boolean onlyNew) {
		if (session == null) {
			return;
		}
		// The check is a linear scan comparing session ids with equals: O(n) per add, O(n²) for a
		// bulk load with onlyNew.
		if (onlyNew) {
			for (EgSession s : _sessions) {
				if (s.getSessionId().equals(session.getSessionId())) {
					return;
				}
			}
		}
		_sessions.add(session);
	}

	/**
	 * Uses the plain overload, so duplicates inside sessions are all kept; null entries are still
	 * skipped.
	 */
	public void addSessions(List<EgSession> sessions) {
		for (EgSession session : sessions) {
			addSession(session);
		}
	}

	/**
	 * Drops the sessions that are no longer active (ended more than 30 minutes ago) and sorts the
	 * rest.
	 */
	public void filterSessions() {
		// An explicit Iterator allows removing while walking. Removing through the list inside a
		// for-each would throw ConcurrentModificationException.
		Iterator<EgSession> iterator = _sessions.iterator();
		while (iterator.hasNext()) {
			if (!new LocationManagerEgSessionVisualisationData(iterator.next()).isActive()) {
				iterator.remove();
			}
		}
		// The sort relies on EgSession being Comparable; the order is defined there.
		Collections.sort(_sessions);
	}

	public void clearAdapter() {
		_sessions.clear();
	}

	@Override
	public int getCount() {
		return _sessions.size();
	}

	@Override
	public EgSession getItem(int position) {
		return _sessions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new wrapper is built on every bind; nothing is cached between calls.
		LocationManagerEgSessionVisualisationData data = new LocationManagerEgSessionVisualisationData(_sessions.get(position));
		if (convertView instanceof LocationManagerSessionListView) {
			((LocationManagerSessionListView) convertView).setValues(data);
			return convertView;
		}
		// New rows get the data through the constructor, while recycled rows get it through
		// setValues.
		return new LocationManagerSessionListView(_context, data);
	}
}
