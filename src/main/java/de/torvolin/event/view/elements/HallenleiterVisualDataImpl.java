/*
 * Combines a session entity with its HallenleiterData into display values. The constructor
 * resolves the room name, location and activity title once, turning a missing room or activity, or
 * a null name, into empty strings. Address getters return an empty string whenever the location or
 * a field is missing. Session getters fall back to null, the current time or false when no session
 * is set. Processing, writability and fill levels are read from the HallenleiterData at each call.
 */
package de.torvolin.event.view.elements;

import android.graphics.Color;

import de.torvolin.event.model.HallenleiterData;
import de.torvolin.event.model.database.entities.EgActivity;
import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.kirchentag.model.EgDate;

public class HallenleiterVisualDataImpl implements HallenleiterVisualData
{
    private EgSession _session;

    private String _activityTitle;

    private HallenleiterData _hallenleiterData;

    /**
     * Stays null when the session has no room or the room has no location; every address getter
     * checks for this.
     */
    private EgLocation _location;

    private String _roomName;

    public HallenleiterVisualDataImpl(HallenleiterData data, EgSession session)
    {
        _hallenleiterData = data;
        _session = session;
        // The session must not be null, since it is dereferenced here.
        EgRoom room = session.getEgRoom();

        if (room != null)
        {
            _roomName = room.getRoomName();
            if (_roomName == null)
            	_roomName = "";
            
            _location = room.getEgLocation();
        } else
        {
            _roomName = "";
        }

        EgActivity activity = session.getEgActivity();

        if (activity != null)
        {
            _activityTitle = activity.getActivityTitle();
            if (_activityTitle == null)
            	_activityTitle = "";
        } else
        {
            _activityTitle = "";
        }
    }

    @Override
    public String getRoomName()
    {
        return _roomName;
    }

    /**
     * Maps null to the empty string so the address getters never return null.
     */
    private String toNotNullString(String s)
    {
        if (s == null)
        {
            return "";
        } else
        {
            return s;
        }
    }

    @Override
    public String getLocationName()
    {
        if (_location == null)
        {
            return "";
        } else
        {
            return toNotNullString(_location.getLocationName());
        }
    }

    @Override
    public String getObjectStreet()
    {
        if (_location == null)
        {
            return "";
        } else
        {
            return toNotNullString(_location.getStreet());
        }
    }

    @Override
    public String getObjectZIPCode()
    {
        if (_location == null)
        {
            return "";
        } else
        {
            return toNotNullString(_location.getZipCode());
        }
    }

    @Override
    public String getObjectCity()
    {
        if (_location == null)
        {
            return "";
        } else
        {
            return toNotNullString(_location.getCity());
        }
    }

    @Override
    public String getSessionId()
    {
        if (_session != null)
        {
            return _session.getSessionId();
        } else
        {
            // Returns null here rather than an empty string, unlike the name getters.
            return null;
        }
    }

    @Override
    public String getActivityTitle()
    {
        return _activityTitle;
    }

    @Override
    public EgDate getSessionStart()
    {
        if (_session != null)
        {
            return _session.getSessionStartEgDate();
        } else
        {
            // Falls back to the current time, so start and end both come out at about now when no
            // session is set.
            return EgDate.getCurrentTime();
        }
    }

    @Override
    public EgDate getSessionEnd()
    {
        if (_session != null)
        {
            return _session.getSessionEndEgDate();
        } else
        {
            return EgDate.getCurrentTime();
        }
    }

    @Override
    public boolean isCanceled()
    {
        if (_session != null)
        {
            return _session.isCanceled();
        } else
        {
            return false;
        }

    }

    @Override
    public int getTimeFrameColor()
    {
        // Always black, regardless of the session's time frame.
        return Color.BLACK;
    }

    @Override
    public boolean isProcessed()
    {
        // Delegates to the HallenleiterData at each call, so the result reflects its state at that
        // moment.
        return _hallenleiterData.isProcessed();
    }

    @Override
    public boolean isChangeable()
    {
        // "Changeable" maps to the data's writable flag.
        return _hallenleiterData.isWritable();
    }

    @Override
    public double getRelativeFilled()
    {
        return _hallenleiterData.getRelFilledAmount();
    }

    @Override
    public int getAbsoluteFilled()
    {
        return _hallenleiterData.getAbsFilledAmount();
    }

}
