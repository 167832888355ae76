/*
 * Books or unbooks one session for a user. The constructor turns the SessionBooking inside the
 * given process into a two-key JSON body and starts the "postSessionBooking" request with the
 * process's username and password. Any parsed response counts as success and only triggers
 * receivedSessionBookingSuccess; its contents are not read.
 */
package de.torvolin.kirchentag.model.server.api.apirequests;

import de.torvolin.kirchentag.model.helper.SessionBooking;
import de.torvolin.kirchentag.model.helper.SessionBookingProcess;
import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;
import de.torvolin.kirchentag.model.server.api.AbstractGsonApiConnection;

import org.json.JSONObject;

public class ApiConnectionPostSessionBooking extends AbstractGsonApiConnection {

	public interface ApiConnectionSessionBookingListener extends AbstractBasicApiConnectionRequest.FailureListener {
		void receivedSessionBookingSuccess();
	}

	private ApiConnectionSessionBookingListener _listener;

	public ApiConnectionPostSessionBooking(ApiConnectionSessionBookingListener listener,SessionBookingProcess sbp) {
		super(listener);
		_listener = listener;
		String sessionBookingString = sessionBookingToString(sbp.sessionBooking);
		startRequest("postSessionBooking", sbp.username, sbp.password, sessionBookingString);
	}

	private String sessionBookingToString(SessionBooking sessionBooking) {
		String sessionIdPart = jsonKeyValue("sessionId", sessionBooking.getSessionId());
		// The boolean travels as the text "1" or "0", e.g. getBooked() true gives booked "1".
		String bookedPart = jsonKeyValue("booked", sessionBooking.getBooked() ? "1" : "0");

		return buildJsonObject(sessionIdPart, bookedPart);
	}

	@Override
	protected void parseResultJsonString(JSONObject json) {
		_listener.receivedSessionBookingSuccess();
	}
}
