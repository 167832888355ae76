/*
 * Shows at most three upcoming sessions on the home screen, or a single placeholder row from the
 * view initializer when there are none.
 */
package de.torvolin.kirchentag.view.viewmodel.listadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;
import de.torvolin.kirchentag.view.viewmodel.listadapter.viewinitializer.HomescreenNextSessionsViewInitializer;

public class HomescreenNextSessionsListAdapter extends SessionListAdapter {
	
	private HomescreenNextSessionsViewInitializer _viewInitializer;
	
	public HomescreenNextSessionsListAdapter(Context c, SessionListAdapterData data, HomescreenNextSessionsViewInitializer viewInitializer) {
		super(c, data, viewInitializer);
		_viewInitializer = viewInitializer;
	}

	public boolean hasSessions() {
		// Uses the real data count, because the overridden getCount never returns 0.
		return super.getCount() > 0;
	}

	@Override
	public int getCount() {
		int c = super.getCount();
		// Real counts of 0, 2 and 5 give 1, 2 and 3 rows; the single row for a count of 0 is the
		// placeholder.
		return c == 0 ? 1 : (c > 3 ? 3 : c);
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		// With no data every position gets the placeholder view, built anew instead of recycled.
		return super.getCount() == 0 ? getNoNextSessionsView() : super.getView(position, convertView,
				parent);
	}

	@Override
	public SessionVisualisationData getItem(int position) {
		// The placeholder row has no item, so callers get null for it.
		return super.getCount() > 0 ? super.getItem(position) : null;
	}

	protected View getNoNextSessionsView() {
		View v = _viewInitializer.getNoNextSessionsView(_context);
		return v;
	}

}
