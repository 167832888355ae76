/*
 * Sends activateAccount with the user id and activation code as data and no credentials; an
 * accepted response calls receivedResponse and its body is ignored.
 */
package de.torvolin.kirchentag.model.server.api.apirequests;

import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;
import de.torvolin.kirchentag.model.server.api.AbstractGsonApiConnection;

import org.json.JSONObject;

public class ApiConnectionActivateAccountRequest extends AbstractGsonApiConnection {

	public interface ApiConnectionActivateAccountRequestListener extends AbstractBasicApiConnectionRequest.FailureListener {
		public void receivedResponse();
	}

	private final ApiConnectionActivateAccountRequestListener _listener;

	public ApiConnectionActivateAccountRequest(ApiConnectionActivateAccountRequestListener listener, String userId, String activationCode) {
		super(listener);
		_listener = listener;

		// Data object is {"userId": <userId>, "code": <activationCode>}.
		String data = buildJsonObject(
				jsonKeyValue("userId", userId),
				jsonKeyValue("code", activationCode));

		String method = "activateAccount";

		// Null credentials produce an empty header object.
		startRequest(method, null, null, data);
	}

	@Override
	protected void parseResultJsonString(JSONObject json) {
		// Reached only after the base class has accepted the response code; nothing is read from
		// the payload.
		_listener.receivedResponse();
	}
}
