/*
 * Adapts one session entity to SessionVisualisationData for display. Simple fields are read
 * straight from the session. Values reached through related entities such as the activity, room,
 * location or time frame are wrapped so that any exception, for example from a missing relation,
 * yields an empty string or 0 instead. getLocationAreaName instead walks its chain with null
 * checks and returns null when a link is missing.
 */
package de.torvolin.event.view.elements;

import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgLocationArea;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;

public class EgSessionVisualisationData implements SessionVisualisationData
{
    /**
     * Every getter reads from this session at call time rather than from copied values.
     */
    private EgSession _session;

    public EgSessionVisualisationData(EgSession session)
    {
        _session = session;
    }
    
    @Override
    public EgDate getSessionEndEgDate()
    {
        return _session.getSessionEndEgDate();
    }

    @Override
    public long getLongSessionId()
    {
        return _session.getId();
    }

    @Override
    public String getLocationName()
    {
        return _session.getRoomSessionText();
    }

    @Override
    public EgDate getSessionStartEgDate()
    {
        return _session.getSessionStartEgDate();
    }

    @Override
    public boolean hasFillingIndication()
    {
        return _session.getHasFillingIndication();
    }

    @Override
    public String getSessionStringId()
    {
        return _session.getSessionId();
    }
    @Override
    public String getSessionSubtitle()
    {
        String s = "";
        // Any exception, including a missing activity, leaves the empty string; a null subtitle
        // from an existing activity is still returned as null.
        try {
        	s = _session.getEgActivity().getActivitySubtitle();
        }
        catch(Exception e) {}
        return s;
    }
    @Override
    public String getSessionTitle()
    {
        String s = "";
        try {
        	s = _session.getEgActivity().getActivityTitle();
        }
        catch(Exception e) {}
        return s;
    }
    @Override
    public String getCity()
    {
        String s = "";
        try {
        	s = _session.getEgRoom().getEgLocation().getCity();
        }
        catch(Exception e) {}
        return s;
    }
    @Override
    public String getSessionType()
    {
        String s = "";
        try {
        	s = _session.getEgActivity().getEgActivityType().getActivityTypeName();
        }
        catch(Exception e) {}
        return s;
    }
	@Override
	public String getSessionTopic() {
		String s = "";
	    try {
	    	s = _session.getEgActivity().getEgActivityTopic().getActivityTopicName();
	    }
	    catch(Exception e) {}
	    return s;
	}

	@Override
	public String getDescription() {
		String s = "";
		try {
			s = _session.getEgActivity().getActivityDescription();
		}
		catch(Exception e) {}
		return s;
	}
	
	@Override
	public int getTimeFrameColor() {
		int i = 0;
		try {
			
			// Stays 0 when the time frame cannot be read; as a colour int, 0 is fully transparent.
			i = _session.getEgTimeFrame().getTimeFrameColorInt();
		}
		catch(Exception e) {}
		return i;
	}

	@Override
	public boolean isActive() {
		// Decided solely from the end date; unlike the wrapped getters above, a failure here is
		// not caught.
		return getSessionEndEgDate().isActive();
	}
	
	@Override
	public boolean isCanceled() {
		return _session.isCanceled();
	}
	
	/**
	 * Returns null rather than an empty string when the room, location or area is missing.
	 */
	@Override
	public String getLocationAreaName() {
		EgRoom room =  _session.getEgRoom();
		if(room != null)
		{
			EgLocation location = room.getEgLocation();
			if(location != null)
			{
				EgLocationArea locationArea = location.getEgLocationArea();
				if(locationArea != null)
				{
					return locationArea.getLocationAreaName();
				}
			}
		}
		return null;
	}

}
