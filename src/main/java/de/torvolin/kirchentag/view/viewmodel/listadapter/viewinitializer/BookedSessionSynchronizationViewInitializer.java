package de.torvolin.kirchentag.view.viewmodel.listadapter.viewinitializer;

import android.content.Context;
import android.view.View;

/**
 * Interface for classes that provide a "synchronization view" to be used with the list of booked sessions.
 * This view is provided in addition to the views of the {@link SessionListAdapterViewInitializer} interface
 */
public interface BookedSessionSynchronizationViewInitializer extends SessionListAdapterViewInitializer {

    /**
     * Returns the extra view shown with the booked session list for synchronization, built from
     * the given context; it is separate from the per-session views of getView.
     */
    View getSynchronizationView(Context context);
}
