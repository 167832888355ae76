/*
 * Pairs a session booking with the username and password used to submit it. Two processes are
 * equal only when booking session id, username and password all match, and the hash sums the three
 * hashes to agree with that. toString shows the username and session id but not the password.
 */
package de.torvolin.kirchentag.model.helper;

import java.io.Serializable;

public class SessionBookingProcess implements Serializable{
	
	private static final long	serialVersionUID	= -5168408316695760174L;
	
	public final SessionBooking sessionBooking;
	public final String password, username;
	
	public SessionBookingProcess(SessionBooking sessionBooking,String username, String password) {
		this.password = password;
		this.sessionBooking = sessionBooking;
		this.username = username;
	}
	
	
	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;
		if(o != null && o instanceof SessionBookingProcess){
			SessionBookingProcess sbp = (SessionBookingProcess) o;
			isEqual = sessionBooking.equals(sbp.sessionBooking) &&
						username.equals(sbp.username) &&
						password.equals(sbp.password);
		}
		return isEqual;
	}

	@Override
	public String toString() {
		return username+": "+sessionBooking.getSessionId();
	}
	
	@Override
	public int hashCode() {
		return sessionBooking.hashCode()+username.hashCode()+password.hashCode();
	}
}
