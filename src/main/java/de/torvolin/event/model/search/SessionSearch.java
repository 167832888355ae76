/*
 * Base for searchable sessions that decides whether a session passes a SessionSearchFilter.
 * Subclasses supply the coordinates, location area id and word matching.
 */
package de.torvolin.event.model.search;

import android.location.Location;

import de.torvolin.event.model.database.entities.EgSearchWord;
import de.torvolin.event.model.database.entities.EgTimeFrame;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.EgDuration;
import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;

public abstract class SessionSearch implements SessionVisualisationData {
	public abstract int matches(EgSearchWord word, int sourceType);
	public abstract double getLatitude();
	public abstract double getLongitude();
	public abstract String getLocationAreaId();
	
	/**
	 * A null filter, or one that selects nothing, matches everything; otherwise each selected
	 * criterion must pass in turn: location, then time, then location area.
	 */
	public boolean matches(final SessionSearchFilter sessionFilter) {
    if(sessionFilter == null || !sessionFilter.selects()) {
			return true; 
		} else if(sessionFilter.hasLocationSelection() && !matchesLocationFilter(sessionFilter)) {
			return false;
		} else if((sessionFilter.hasTimeFrameSelection() || sessionFilter.hasTimeOfDaySelection()) && !matchesTimeFilter(sessionFilter)) {
			return false;
		} 
		else if(sessionFilter.hasLocationAreaSelection() && !sessionFilter.getLocationAreaIds().contains(getLocationAreaId())) {
			return false;
		}
		else { 
			return true; 
		}
	}
	
	private boolean matchesLocationFilter(final SessionSearchFilter sessionFilter) {
		float result[] = new float[1];
		// distanceBetween writes the distance in metres into result[0], and the check requires it
		// to be strictly below the radius.
		Location.distanceBetween(sessionFilter.getLocation().getLatitude(), sessionFilter.getLocation().getLongitude(), getLatitude(), getLongitude(), result);
		return result[0] < sessionFilter.getRadius();
	}
	
	private boolean matchesTimeFilter(final SessionSearchFilter sessionFilter) {
		boolean timeMatch = false;

    // default values for day selection:
    EgDuration start = new EgDuration(0l); // 00:00
    // Without a time-of-day selection, the window covers the whole day from 00:00 to 23:59:59.999.
    EgDuration end = new EgDuration(0l, 0l, 23l, 59l, 59l, 999l); // 23:59

    if(sessionFilter.hasTimeOfDaySelection()) {
      start = sessionFilter.getFilterStartTime();
      end = sessionFilter.getFilterEndTime();
    }

    boolean hasDay = false;
		// One matching frame is enough. An empty frame list never matches, even when only a time
		// of day is selected. For example, with a frame starting on day D and a window of
		// 10:00–12:00, a session starting at 11:00 on D matches.
		for (EgTimeFrame frame : sessionFilter.getTimeFrames()) {

      if (getSessionStartEgDate().between(
          EgDate.getDateInDuration(frame.getTimeFrameStartEgDate(), start),
          EgDate.getDateInDuration(frame.getTimeFrameStartEgDate(), end))) {

        hasDay = true;
        break;
      }
		}
    if(hasDay) {
      // and time
      timeMatch = true;
    }

		return timeMatch;
	}
}
