/*
 * Adapts a list of EgSession entities to the SessionListAdapterData interface that the session
 * list adapter reads. count reports the list size, getData wraps one session in an anonymous
 * SessionVisualisationData, and removeDataElement drops an entry. Each wrapper keeps a reference
 * to its session and reads through it on every call, so values reflect the entity at read time.
 * Lookups through related entities fall back to an empty string, zero or null when a link is
 * missing, so rows can still be drawn for partly filled sessions.
 */
package de.torvolin.event.view.elements.viewmodel;

import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgLocationArea;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;
import de.torvolin.kirchentag.view.viewmodel.listadapter.SessionListAdapter;

import java.util.List;

public class SessionListArrayAdapterData implements SessionListAdapter.SessionListAdapterData
{

    /**
     * Held exactly as passed in, not copied, and may be null. removeDataElement changes this same
     * list, so the caller's list shrinks too.
     */
    protected final List<EgSession> _data;

    public SessionListArrayAdapterData(List<EgSession> sessionList)
    {
        _data = sessionList;
    }

    @Override
    public int count()
    {
        // A null list counts as empty, so getData then returns null for any non-negative position.
        return _data == null ? 0 : _data.size();
    }

    @Override
    public SessionVisualisationData getData(int position)
    {
        SessionVisualisationData result = null;
        // Positions at or beyond count give null instead of throwing. For example, with three
        // sessions position 3 returns null.
        if (position < count())
        {
            final EgSession session = _data.get(position);
            // The wrapper captures the session, not its field values, so every getter reads the
            // entity again when called.
            result = new SessionVisualisationData()
            {

                @Override
                public String getCity()
                {
                    String result = "";
                    // Any exception along the room and location chain, such as a missing room,
                    // leaves the empty string.
                    try
                    {
                        result = session.getEgRoom().getEgLocation().getCity();
                    }
                    catch (Exception e)
                    {
                    }
                    return result;
                }

                @Override
                public String getSessionTopic()
                {
                    String result = "";
                    // Only NullPointerException is caught here, so a missing activity or topic
                    // yields the empty string while other exceptions still propagate.
                    try
                    {
                        result = session.getEgActivity().getEgActivityTopic().getActivityTopicName();
                    }
                    catch (NullPointerException e)
                    {
                    }
                    return result;
                }

                @Override
                public boolean isActive()
                {
                    // Needs a non-null end date, because unlike the text getters nothing is caught
                    // here.
                    return session.getSessionEndEgDate().isActive();
                }

                @Override
                public String getSessionStringId()
                {
                    return session.getSessionId();
                }

                @Override
                public EgDate getSessionEndEgDate()
                {
                    return session.getSessionEndEgDate();
                }

                @Override
                public String getLocationName()
                {
                    String result = "";
                    try
                    {
                        result = session.getEgRoom().getEgLocation().getLocationName();
                    }
                    catch (Exception e)
                    {
                    }
                    return result;
                }

                @Override
                public int getTimeFrameColor()
                {
                    int result = 0;
                    // 0 is returned when the session has no time frame.
                    try
                    {
                        result = session.getEgTimeFrame().getTimeFrameColorInt();
                    }
                    catch (NullPointerException e)
                    {
                    }
                    return result;
                }

                @Override
                public String getSessionTitle()
                {
                    String result = "";
                    try
                    {
                        result = session.getEgActivity().getActivityTitle();
                    }
                    catch (NullPointerException e)
                    {
                    }
                    return result;
                }

                @Override
                public String getSessionSubtitle()
                {
                    String result = "";

                    try
                    {
                        result = session.getEgActivity().getActivitySubtitle();
                    }
                    catch (NullPointerException e)
                    {
                    }

                    return result;
                }

                @Override
                public String getDescription()
                {
                    // Always empty, because the description is not read from the session.
                    return "";
                }

                @Override
                public boolean isCanceled()
                {
                    return session.isCanceled();
                }

                @Override
                public EgDate getSessionStartEgDate()
                {
                    return session.getSessionStartEgDate();
                }

                @Override
                public boolean hasFillingIndication()
                {
                    return session.getHasFillingIndication();
                }

                @Override
                public String getLocationAreaName()
                {
                    // Walks room, location and area with explicit checks and returns null, not an
                    // empty string, when any link is missing.
                    EgRoom room = session.getEgRoom();
                    if (room != null)
                    {
                        EgLocation location = room.getEgLocation();

                        if (location != null)
                        {
                            EgLocationArea area = location.getEgLocationArea();
                            if (area != null)
                            {
                                return area.getLocationAreaName();
                            }
                        }
                    }
                    return null;
                }

                @Override
                public String getSessionType()
                {
                    String result = "";
                    try
                    {
                        result = session.getEgActivity().getEgActivityType().getActivityTypeName();
                    }
                    catch (NullPointerException e)
                    {
                    }
                    return result;
                }

                @Override
                public long getLongSessionId()
                {
                    return session.getId();
                }
            };
        }

        return result;
    }

    @Override
    public void removeDataElement(int position)
    {
        // Removes from the shared list, so later positions shift down by one and count drops by
        // one. Wrappers already returned keep their own session reference.
        _data.remove(position);
    }
}
