/*
 * Builds the shared session list rows through its parent class and adds one plain text view,
 * filled from a string array resource, that advises the user about synchronizing booked sessions.
 */
package de.torvolin.event.view.elements.listadapter.viewinitializer;

import android.content.Context;
import android.view.View;

import de.torvolin.event.view.StringResources;
import de.torvolin.event.view.elements.SimpleTextView;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.view.viewmodel.listadapter.viewinitializer.BookedSessionSynchronizationViewInitializer;

public class EventBookedSessionSynchronizationViewInitializer extends EventSessionListAdapterViewInitializer implements BookedSessionSynchronizationViewInitializer {

	
	/**
	 * Each call inflates a new text view; nothing is cached between calls.
	 */
	@Override
	public View getSynchronizationView(Context c) {
		return SimpleTextView.getView(c, StringResources.getString(c, R.array.booked_sessions_view_dialog_text_sync_advice));
	}



}
