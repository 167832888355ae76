package de.torvolin.kirchentag.view.viewmodel.listadapter.viewinitializer;

import android.content.Context;
import android.view.View;

/**
 * A class implementing this interface is able to return a view, whose sole purpose is to display
 * information, that there are no next sessions.
 */
public interface HomescreenNextSessionsViewInitializer extends SessionListAdapterViewInitializer {

    /**
     * Returns the placeholder view shown on the home screen when there are no next sessions to
     * list.
     */
    View getNoNextSessionsView(Context context);
}
