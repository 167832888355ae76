/*
 * Ties a room id and a session's time span to the room's latest occupancy data and to the
 * timestamps of the first and last enquiry about it.
 */
package de.torvolin.event.model;

import de.torvolin.kirchentag.model.EgDate;

import java.io.Serializable;

public class LocationManagerSessionData implements Serializable {

    public final EgDate sessionStart, sessionEnd;

    public LocationManagerRoomData roomData;

    public EgDate firstEnquiryTimestamp, lastEnquiryTimestamp;

    public final String roomId;

    public LocationManagerSessionData(String roomId, int maxCapacity, EgDate sessionStart, EgDate sessionEnd) {
        // Starts at zero occupancy with the given capacity, dated at the minimum date and marked
        // as not parsed from the API; the enquiry timestamps stay null until they are set.
        this.roomData = new LocationManagerRoomData(0, maxCapacity, EgDate.minimumDate(), false);
        this.firstEnquiryTimestamp = null;
        this.lastEnquiryTimestamp = null;
        this.sessionStart = sessionStart;
        this.sessionEnd = sessionEnd;
        this.roomId = roomId;
    }
}
