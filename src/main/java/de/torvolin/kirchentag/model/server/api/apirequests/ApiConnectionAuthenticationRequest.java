/*
 * Checks a username and password by sending them in the request header to the authenticate method;
 * a response with an accepted code counts as successful authentication.
 */
package de.torvolin.kirchentag.model.server.api.apirequests;

import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;
import de.torvolin.kirchentag.model.server.api.AbstractGsonApiConnection;

import org.json.JSONObject;

/**
 * ApiConnection to Authenticate User
 */
public class ApiConnectionAuthenticationRequest extends AbstractGsonApiConnection {

	public interface ApiConnectionServerAuthenticationRequestListener extends AbstractBasicApiConnectionRequest.FailureListener {
		public void receivedAuthenticationSuccess();
	}

	private ApiConnectionServerAuthenticationRequestListener _listener;

	public ApiConnectionAuthenticationRequest(ApiConnectionServerAuthenticationRequestListener listener, String username, String pwd) {
		super(listener);
		this._listener = listener;

		// The empty string is sent as the "{ }" data object; the credentials go only in the
		// header.
		startRequest("authenticate", username, pwd, "");
	}

	@Override
	protected void parseResultJsonString(JSONObject jsonObject) {

		// No payload is read: the base class's check of the response code is the whole
		// authentication result.
		_listener.receivedAuthenticationSuccess();
	}
}
