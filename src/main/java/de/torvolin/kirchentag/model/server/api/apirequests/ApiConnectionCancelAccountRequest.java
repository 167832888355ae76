/*
 * Sends cancelAccount with a user id and code as data and no credentials; any accepted response
 * calls receivedResponse and the payload is ignored.
 */
package de.torvolin.kirchentag.model.server.api.apirequests;

import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;
import de.torvolin.kirchentag.model.server.api.AbstractGsonApiConnection;

import org.json.JSONObject;

public class ApiConnectionCancelAccountRequest extends AbstractGsonApiConnection {

	public interface ApiConnectionCancelAccountRequestListener extends AbstractBasicApiConnectionRequest.FailureListener {
		public void receivedResponse();
	}

	private final ApiConnectionCancelAccountRequestListener _listener;

	public ApiConnectionCancelAccountRequest(ApiConnectionCancelAccountRequestListener listener, String userId, String code) {
		super(listener);
		_listener = listener;

		// Data object is {"userId": <userId>, "code": <code>}.
		String data = buildJsonObject(
				jsonKeyValue("userId", userId),
				jsonKeyValue("code", code));

		String method = "cancelAccount";

		startRequest(method, null, null, data);
	}

	@Override
	protected void parseResultJsonString(JSONObject json) {
		// Only the response code was checked, by the base class, before this callback.
		_listener.receivedResponse();
	}
}
