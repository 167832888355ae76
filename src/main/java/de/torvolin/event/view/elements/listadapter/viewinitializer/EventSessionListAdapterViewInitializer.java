/*
 * Turns session visualisation data into a list row by building a SessionListView; the
 * booked-session and next-session initializers inherit this method unchanged.
 */
package de.torvolin.event.view.elements.listadapter.viewinitializer;

import android.content.Context;

import de.torvolin.event.view.elements.listview.SessionListView;
import de.torvolin.kirchentag.view.elements.AbstractSessionListView;
import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;
import de.torvolin.kirchentag.view.viewmodel.listadapter.viewinitializer.SessionListAdapterViewInitializer;

public class EventSessionListAdapterViewInitializer implements SessionListAdapterViewInitializer {

	
	/**
	 * The row is filled in its constructor, so the returned view already shows the data.
	 */
	@Override
	public AbstractSessionListView getView(Context c, SessionVisualisationData data) {
		return new SessionListView(c, data);
	}

}
