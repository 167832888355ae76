/*
 * Holds a session id with its booked time and booked flag. Equality and hash use only the session
 * id, so two bookings of one session are equal whatever their time or flag. Changing those mutable
 * fields never moves an entry within a hash set.
 */
package de.torvolin.kirchentag.model.helper;

import de.torvolin.kirchentag.model.EgDate;

import java.io.Serializable;

public class SessionBooking implements Serializable {

	private static final long	serialVersionUID	= 9133740083114119458L;
	
	private final String _sessionId;
	private EgDate _bookedTime;
	private Boolean _booked;
	
	public SessionBooking(String sessionId,EgDate bookedTime,Boolean booked){
		_sessionId = sessionId;
		_bookedTime = bookedTime;
		_booked = booked;
	}

	public String getSessionId() {
		return _sessionId;
	}

	public EgDate getBookedTime() {
		return _bookedTime;
	}

	public void setBookedTime(EgDate _bookedTime) {
		this._bookedTime = _bookedTime;
	}

	public Boolean getBooked() {
		return _booked;
	}

	public void setBooked(Boolean booked) {
		this._booked = booked;
	}
	
	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;
		if(o != null && o instanceof SessionBooking){
			SessionBooking sb = (SessionBooking) o;
			isEqual = _sessionId.equals(sb._sessionId);
		}
		return isEqual;
	}
	
	@Override
	public int hashCode() {
		return _sessionId.hashCode();
	}
}
