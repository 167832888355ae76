/*
 * Exposes a List of sessions as adapter data, reading and removing by index on that list.
 */
package de.torvolin.kirchentag.view.viewmodel.listadapter;

import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;

import java.util.List;

public class SessionVisualisationDataListArrayAdapterData implements
		SessionListAdapter.SessionListAdapterData {
	
	private final List<SessionVisualisationData> _data;

	public SessionVisualisationDataListArrayAdapterData(
			List<SessionVisualisationData> data
	) {
		// The list is kept as it was passed in, so removals by removeDataElement and changes made
		// by the caller act on the same list.
		_data = data;
	}

	@Override
	public int count() {
		return _data.size();
	}

	@Override
	public SessionVisualisationData getData(int i) {
		return _data.get(i);
	}

	@Override
	public void removeDataElement(int index) {
		// remove(int) removes by position, and an index out of range throws
		// IndexOutOfBoundsException.
		_data.remove(index);
	}

}
