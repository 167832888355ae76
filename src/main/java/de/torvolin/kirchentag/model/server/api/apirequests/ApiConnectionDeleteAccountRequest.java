/*
 * Deletes the account named by the header credentials through deleteAccount; an accepted response
 * is reported as success and its body is not read.
 */
package de.torvolin.kirchentag.model.server.api.apirequests;

import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;
import de.torvolin.kirchentag.model.server.api.AbstractGsonApiConnection;

import org.json.JSONObject;

/**
 * ApiConnection to Delete User account
 */
public class ApiConnectionDeleteAccountRequest extends AbstractGsonApiConnection {

	public interface ApiConnectionDeleteAccountRequestListener extends AbstractBasicApiConnectionRequest.FailureListener {
		public void receivedDeteleAccountSuccess();
	}

	private ApiConnectionDeleteAccountRequestListener _listener;

	public ApiConnectionDeleteAccountRequest(ApiConnectionDeleteAccountRequestListener listener, String username, String pwd) {
		super(listener);
		this._listener = listener;

		// Null data is sent as "{ }"; the account to delete is given only by the header
		// credentials.
		startRequest("deleteAccount", username, pwd, null);
	}

	@Override
	protected void parseResultJsonString(JSONObject jsonObject) {

		// Reached only after the base class has accepted the response code.
		_listener.receivedDeteleAccountSuccess();
	}

}
