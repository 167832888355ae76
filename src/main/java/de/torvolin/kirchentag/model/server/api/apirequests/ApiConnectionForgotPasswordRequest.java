/*
 * Starts a password reset by sending the e-mail address to forgotPassword without credentials; an
 * accepted response calls receivedResponse.
 */
package de.torvolin.kirchentag.model.server.api.apirequests;

import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;
import de.torvolin.kirchentag.model.server.api.AbstractGsonApiConnection;

import org.json.JSONObject;

/**
 * ApiConnection to Reset account password
 */
public class ApiConnectionForgotPasswordRequest extends AbstractGsonApiConnection {

	public interface ApiConnectionForgotPasswordRequestListener extends AbstractBasicApiConnectionRequest.FailureListener {
		public void receivedResponse();
	}

	private final ApiConnectionForgotPasswordRequestListener _listener;

	public ApiConnectionForgotPasswordRequest(ApiConnectionForgotPasswordRequestListener listener, String email) {
		super(listener);
		_listener = listener;

		// The e-mail is sent under the key "username", not "email".
		String data = buildJsonObject(
				jsonKeyValue("username", email));

		String method = "forgotPassword";

		// Null credentials produce an empty header object.
		startRequest(method, null, null, data);
	}

	@Override
	protected void parseResultJsonString(JSONObject json) {
		_listener.receivedResponse();
	}
}
