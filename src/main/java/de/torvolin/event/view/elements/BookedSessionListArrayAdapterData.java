/*
 * Session list data for booked sessions that can also drop entries, either by session id or by
 * position.
 */
package de.torvolin.event.view.elements;

import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.view.elements.viewmodel.SessionListArrayAdapterData;
import de.torvolin.kirchentag.view.viewmodel.listadapter.BookedSessionListAdapterData;

import java.util.List;

public class BookedSessionListArrayAdapterData extends SessionListArrayAdapterData implements
		BookedSessionListAdapterData {

    public BookedSessionListArrayAdapterData(List<EgSession> sessionList) {
        super(sessionList);
    }
    
    @Override
    public void removeDataElement(String sessionId) {
        // Walks from the end so that removing an element does not shift the indices still to be
        // visited; every entry with a matching id is removed, not just the first.
        for(int i = count()-1; i >= 0; i--)
        {
            if(_data.get(i).getSessionId().equals(sessionId))
            {
                _data.remove(i);
            }
        }
        
    }
    
    @Override
    public void removeDataElement(int index) {
        _data.remove(index);
    }

	
}
