/*
 * Builds a new filtered session list and only reads the input. filterPastSessions drops entries
 * whose isActive is false, and filterUnscheduledSessions drops those whose isCanceled is true.
 * With both off, every entry is copied in order, and the result is wrapped in a
 * SessionVisualisationDataListArrayAdapterData.
 */
package de.torvolin.kirchentag.model.helper;

import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;
import de.torvolin.kirchentag.view.viewmodel.listadapter.SessionListAdapter;
import de.torvolin.kirchentag.view.viewmodel.listadapter.SessionVisualisationDataListArrayAdapterData;

import java.util.ArrayList;

public class SessionListFilterService{

	public static SessionListAdapter.SessionListAdapterData getVisualizationList(SessionListAdapter.SessionListAdapterData data,boolean filterPastSessions,boolean filterUnscheduledSessions) {
		ArrayList<SessionVisualisationData> nData = new ArrayList<SessionVisualisationData>();
		for (int i=0;i<data.count();i++){
			boolean shouldAdd = true;
			if(filterPastSessions && !data.getData(i).isActive())
				shouldAdd = false;
			if(filterUnscheduledSessions && data.getData(i).isCanceled())
				shouldAdd = false;
			if(shouldAdd)
				nData.add(data.getData(i));
		}
		return new SessionVisualisationDataListArrayAdapterData(nData);
	}
}
