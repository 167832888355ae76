/*
 * Reuses the parent's session row factory and adds the placeholder shown when no next sessions
 * exist, a plain text view filled from a string array resource.
 */
package de.torvolin.event.view.elements.listadapter.viewinitializer;

import android.content.Context;
import android.view.View;

import de.torvolin.event.view.StringResources;
import de.torvolin.event.view.elements.SimpleTextView;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.view.viewmodel.listadapter.viewinitializer.HomescreenNextSessionsViewInitializer;

public class EventNextSessionsViewInitializer extends EventSessionListAdapterViewInitializer implements HomescreenNextSessionsViewInitializer{

	
	/**
	 * A new view is built on every call, so callers may add it directly to a layout.
	 */
	@Override
	public View getNoNextSessionsView(Context c) {
		return SimpleTextView.getView(c, StringResources.getString(c, R.array.start_view_item_nonextsessions_advice));
	}
	
}
