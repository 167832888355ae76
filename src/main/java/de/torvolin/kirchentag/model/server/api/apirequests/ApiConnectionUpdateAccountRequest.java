/*
 * Sends changed account data to the server. The constructor writes the username and password into
 * the given UserAccount, so the caller's object is changed. It then passes null credentials and
 * the account's JSON text as the body to "updateAccount"; any parsed response means success.
 */
package de.torvolin.kirchentag.model.server.api.apirequests;

import de.torvolin.kirchentag.model.helper.UserAccount;
import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;
import de.torvolin.kirchentag.model.server.api.AbstractGsonApiConnection;

import org.json.JSONObject;

public class ApiConnectionUpdateAccountRequest extends AbstractGsonApiConnection {

	public interface ApiConnectionUpdateAccountRequestListener extends
			AbstractBasicApiConnectionRequest.FailureListener {
		void receivedUpdateAccountSuccess();
	}

	private final ApiConnectionUpdateAccountRequestListener _listener;

	public ApiConnectionUpdateAccountRequest(
			ApiConnectionUpdateAccountRequestListener listener, String username,
			String password, UserAccount account) {
		super(listener);
		_listener = listener;
		// Must run before toJsonString so the login details are part of the serialized body.
		account.setEmail(username);
		account.setPassword(password);
		startRequest("updateAccount",null, null, account.toJsonString());
	}

	@Override
	protected void parseResultJsonString(JSONObject json) {
		_listener.receivedUpdateAccountSuccess();
	}

}
