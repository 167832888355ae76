/*
 * Adapts a SessionListAdapterData source to list rows of type AbstractSessionListView, built by a
 * view initializer. Subclasses add rows by overriding getCount and getView and fall back to these
 * implementations for positions inside the data. A null data source counts as empty. setData and
 * removeDataElement change the source and then notify the list.
 */
package de.torvolin.kirchentag.view.viewmodel.listadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.kirchentag.view.elements.AbstractSessionListView;
import de.torvolin.kirchentag.view.viewmodel.CancledSessionVisualizationData;
import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;
import de.torvolin.kirchentag.view.viewmodel.listadapter.viewinitializer.SessionListAdapterViewInitializer;

public class SessionListAdapter extends BaseAdapter {

	public static interface SessionListAdapterData {

		public int count();

		public SessionVisualisationData getData(int i);

		public void removeDataElement(int index);
	}
	public static interface OnSessionClickedListener {
		public void onSessionClicked(long sessionId);
	}
	protected Context _context;
	private SessionListAdapterData _data;
	private SessionListAdapterViewInitializer _viewInitializer;

	public SessionListAdapter(Context c,
			SessionListAdapterData data,
			SessionListAdapterViewInitializer viewInitializer) {
		_context = c;
		_data = data;
		_viewInitializer = viewInitializer;
		
	}
	@Override
	public int getCount() {
		return _data == null ? 0 : _data.count();
	}
	@Override
	public SessionVisualisationData getItem(int position) {
		// Positions at or past getCount return null; any other position is passed on to the data
		// source.
		return (position < getCount()) ? _data.getData(position) : null;
	}
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the ids cannot tell rows apart.
		return 0;
	}
	
	
	public SessionListAdapterData getData() {
		return _data;
	}
	public final void setData(SessionListAdapterData data) {
		_data = data;
		notifyDataSetChanged();
	}
	
	/**
	 * The element is removed from the data source itself before the list is notified.
	 */
	public void removeDataElement(int index) {
		_data.removeDataElement(index);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AbstractSessionListView asv;
		// Only a recycled AbstractSessionListView is refilled; any other view is replaced by a
		// newly built row.
		if (convertView != null && convertView instanceof AbstractSessionListView) {
			asv = (AbstractSessionListView) convertView;
			// With the random-cancel setting on, about one in ten recycled rows is shown as
			// canceled through the wrapper. Newly built rows are never changed this way.
			if (EventAppSettingStore.getInstance().isSetRandomCancledSessions() && Math.random() > 0.9) {
				asv.setValues(new CancledSessionVisualizationData(getItem(position), true));
			} else {
				asv.setValues(getItem(position));
			}
		} else {
			asv = _viewInitializer.getView(_context, getItem(position));
		}
		return asv;
	}
}
