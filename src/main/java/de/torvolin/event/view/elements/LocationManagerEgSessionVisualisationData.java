/*
 * Adapts a database session entity to the SessionVisualisationData view model, so views read
 * titles, places, times and state through one interface. Each getter either reads the wrapped
 * session directly or follows its room, location, activity or time-frame links. The string getters
 * that walk such a chain return the empty string when any step throws, for example when a room or
 * activity is missing. getLocationAreaName instead checks each link and returns null.
 */
package de.torvolin.event.view.elements;

import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgLocationArea;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.EgDuration;
import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;

public class LocationManagerEgSessionVisualisationData implements
		SessionVisualisationData {

	/**
	 * Wrapped entity, set once in the constructor; every getter calls into it on each request
	 * rather than copying values out.
	 */
	private EgSession _session;

	public LocationManagerEgSessionVisualisationData(EgSession session) {
		_session = session;
	}

	@Override
	public EgDate getSessionEndEgDate() {
		return _session.getSessionEndEgDate();
	}

	@Override
	public long getLongSessionId() {
		return _session.getId();
	}

	@Override
	public String getLocationName() {
		String result = "";
		try {
			result = _session.getEgRoom().getEgLocation().getLocationName();
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public EgDate getSessionStartEgDate() {
		return _session.getSessionStartEgDate();
	}

	@Override
	public boolean hasFillingIndication() {
		return _session.getHasFillingIndication();
	}

	@Override
	public String getSessionStringId() {
		return _session.getSessionId();
	}

	@Override
	public String getSessionSubtitle() {
		String result = "";
		try {
			result = _session.getEgActivity().getActivitySubtitle();
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public String getSessionTitle() {
		String result = "";
		try {
			result = _session.getEgActivity().getActivityTitle();
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public String getSessionType() {
		String result = "";
		try {
			result = _session.getEgActivity().getEgActivityType()
					.getActivityTypeName();
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public String getCity() {
		String result = "";
		try {
			result = _session.getEgRoom().getEgLocation().getCity();
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public String getSessionTopic() {
		String result = "";
		try {
			result = _session.getEgActivity().getEgActivityTopic()
					.getActivityTopicName();
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public String getDescription() {
		String result = "";
		try {
			result = _session.getEgActivity().getActivityDescription();
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public int getTimeFrameColor() {
		// Stays 0 when the session has no time frame or the lookup throws, so callers get 0 rather
		// than an exception.
		int color = 0;
		try {
			color = _session.getEgTimeFrame().getTimeFrameColorInt();
		} catch (Exception e) {
		}
		return color;
	}

	@Override
	public boolean isActive() {
		return !EgDate.getDateInDuration(getSessionEndEgDate(),
				new EgDuration(0, 0, 0, 30, 0, 0)).isPast();
	}

	@Override
	public boolean isCanceled() {
		return _session.isCanceled();
	}

	@Override
	public String getLocationAreaName() {
		final EgRoom room = _session.getEgRoom();
		if (room != null) {
			final EgLocation location = room.getEgLocation();
			if (location != null) {
				final EgLocationArea locationArea = location
						.getEgLocationArea();
				if (locationArea != null) {
					return locationArea.getLocationAreaName();
				}
			}
		}
		return null;
	}

}
