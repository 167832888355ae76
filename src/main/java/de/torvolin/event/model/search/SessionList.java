/*
 * Abstract base for session lists passed to SessionListAdapter as its data. It holds the search
 * filter given at construction, while subclasses supply the iterator over SessionSearch items and
 * the data for each group position.
 */
package de.torvolin.event.model.search;

import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;
import de.torvolin.kirchentag.view.viewmodel.listadapter.SessionListAdapter;

import java.util.Iterator;

public abstract class SessionList implements SessionListAdapter.SessionListAdapterData {

	SessionSearchFilter _sessionFilter;
	
	protected SessionList(SessionSearchFilter sessionFilter) {
		_sessionFilter = sessionFilter;
	}
	
	public SessionSearchFilter getSessionSearchFilter() {
		return _sessionFilter;
	}
	
	public abstract Iterator<SessionSearch> getIterator();
	
	@Override
	public abstract SessionVisualisationData getData(int groupPosition);
}
