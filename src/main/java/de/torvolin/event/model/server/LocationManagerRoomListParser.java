/*
 * Passes parsed room, occupancy enquiry and occupancy record entries straight into the
 * `LocationManagerStore` singleton. The class is abstract, so subclasses supply the listener's
 * other callbacks. It adds to the store without clearing it first, unlike the room-list listener
 * in `ServerProcessUpdateAllData`.
 */
package de.torvolin.event.model.server;

import android.app.Activity;

import de.torvolin.event.model.LocationManagerStore;
import de.torvolin.event.model.server.apiconnection.ApiConnectionPostRoomOccupancyRecord;
import de.torvolin.kirchentag.model.EgDate;

/**
 * simple implementation of ApiConnectionPostRoomOccupancyRecord_Listener
 *
 */
public abstract class LocationManagerRoomListParser implements ApiConnectionPostRoomOccupancyRecord.ApiConnectionPostRoomOccupancyRecord_Listener {

	private final Activity c;
	
	public LocationManagerRoomListParser(Activity c) {
		this.c = c;
	}
	
	@Override
	public void parsedRoom(String roomID, int maxNumberOfPersons) {
		LocationManagerStore.getInstance().addRoomId(roomID, maxNumberOfPersons);
	}

	@Override
	public void parsedOccupancyEnquiryEntry(String sessionID, EgDate timestamp) {
		LocationManagerStore.getInstance().registerSessionEnquiryTimestamp(sessionID, timestamp);
	}

	@Override
	public void parsedOccupancyRecordEntry(String roomId, int numberOfPersons, int numberOfPersonsAtRegistration, String username, EgDate submitDate) {
		// The record is stored by room id with its submit date and both person counts. The
		// username is not passed on.
		LocationManagerStore.getInstance().registerRoomRecordInformation(roomId, submitDate, numberOfPersons, numberOfPersonsAtRegistration);
	}

	
}
