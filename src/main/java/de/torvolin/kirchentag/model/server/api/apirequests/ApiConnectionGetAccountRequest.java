/*
 * Loads the user's account with getAccount, using the credentials in the header. The whole
 * accepted response is then mapped by Gson onto the caller-given UserAccount subclass X. The
 * caller passes the Class object because the generic type is not known at runtime.
 */
package de.torvolin.kirchentag.model.server.api.apirequests;

import de.torvolin.kirchentag.model.helper.UserAccount;
import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;
import de.torvolin.kirchentag.model.server.api.AbstractGsonApiConnection;
import de.torvolin.kirchentag.model.server.api.EgJsonParser;

import org.json.JSONObject;

/**
 * @param <X> type of the loaded user account
 */
public class ApiConnectionGetAccountRequest<X extends UserAccount> extends AbstractGsonApiConnection {

	public interface ApiConnectionGetAccountRequestListener<T extends UserAccount> extends AbstractBasicApiConnectionRequest.FailureListener {
		public void receivedAccount(T account);
	}

	/**
	 * Uses the inherited Gson, so Date fields in the account class are parsed with EgJsonParser's
	 * date deserializer.
	 */
	private static class AccountJasonParser<E extends UserAccount> extends EgJsonParser {

		private final Class<E> _clazz;

		public AccountJasonParser(Class<E> clazz) {
			this._clazz = clazz;
		}

		public E parseUserAccount(String jsonString) {
			// The target class decides which fields are read; Gson by default ignores JSON keys
			// that have no matching field.
			final E account = _gson.fromJson(jsonString, _clazz);
			return account;
		}
	}

	private final ApiConnectionGetAccountRequestListener<X> _listener;
	private final Class<X> _clazz;

	public ApiConnectionGetAccountRequest(ApiConnectionGetAccountRequestListener<X> listener, String username, String pwd, Class<X> clazz) {
		super(listener);
		_listener = listener;
		_clazz = clazz;

		// Null data is sent as "{ }"; only the header credentials identify the account.
		startRequest("getAccount", username, pwd, null);
	}

	@Override
	protected void parseResultJsonString(JSONObject jsonObject) {

		final AccountJasonParser<X> accountParser = new AccountJasonParser<X>(_clazz);
		// The whole root object is passed, including code and message, so the account fields are
		// expected at the top level of the response.
		final X account = accountParser.parseUserAccount(jsonObject.toString());

		_listener.receivedAccount(account);
	}

}
