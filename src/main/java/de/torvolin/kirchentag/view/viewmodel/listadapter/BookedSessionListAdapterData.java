/*
 * List data for booked sessions, which can remove an element by its string id as well as by
 * position.
 */
package de.torvolin.kirchentag.view.viewmodel.listadapter;

public interface BookedSessionListAdapterData extends SessionListAdapter.SessionListAdapterData {
	void removeDataElement(String id);
	void removeDataElement(int index);
}
