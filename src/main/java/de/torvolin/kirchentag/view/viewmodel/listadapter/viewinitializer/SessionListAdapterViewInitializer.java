package de.torvolin.kirchentag.view.viewmodel.listadapter.viewinitializer;

import android.content.Context;

import de.torvolin.kirchentag.view.elements.AbstractSessionListView;
import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;

/**
 * Interface for the initialization strategy of session list views
 */
public interface SessionListAdapterViewInitializer {

    /**
     * Builds the list row view for one session from its visualisation data, using the given
     * context.
     */
    AbstractSessionListView getView(Context context, SessionVisualisationData sessionVisualisationData);

}
