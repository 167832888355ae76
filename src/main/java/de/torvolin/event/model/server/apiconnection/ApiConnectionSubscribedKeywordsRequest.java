/*
 * Asks the server for the subscription list of an email address and hands the decoded list to a
 * listener. The constructor starts the request at once, so creating the object is enough to send
 * it. The base class later calls parseResultJsonString with the reply object, which turns one of
 * its values into Subscription objects with Gson.
 */
package de.torvolin.event.model.server.apiconnection;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.torvolin.event.model.Subscription;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;
import de.torvolin.kirchentag.model.server.api.AbstractGsonApiConnection;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiConnectionSubscribedKeywordsRequest extends
		AbstractGsonApiConnection {
	public static interface ApiConnectionSubscribedKeywordsRequestListener
			extends
				AbstractBasicApiConnectionRequest.FailureListener {
		public void getSubscriptionList(List<Subscription> subscriptionList);
	}

	private ApiConnectionSubscribedKeywordsRequestListener _listener;

	public ApiConnectionSubscribedKeywordsRequest(
			final ApiConnectionSubscribedKeywordsRequestListener listener,
			final String email, final String password) {
		super(listener);
		_listener = listener;
		// The password is sent only when an email is given, so a null email sends both credentials
		// as null; the body carries the email under the key email.
		startRequest("getSubscriptionList", email, (email == null)
				? null
				: password, buildJsonObject(jsonKeyValue("email", email)));
	}

	@Override
	protected void parseResultJsonString(JSONObject resultObject) {
		try {
			Gson gson = new GsonBuilder().create();
			// getString yields the value as text, which Gson parses into a typed list; the
			// anonymous TypeToken subclass keeps the element type that erasure would otherwise
			// lose.
			String resultJsonString = resultObject
					.getString("subscriptionList");
			List<Subscription> resultList = gson.fromJson(resultJsonString,
					new TypeToken<List<Subscription>>() {
					}.getType());
			Log.d("Received: ", "List<Subscription> (" + resultList.size()
					+ ")");

			_listener.getSubscriptionList(resultList);
		} catch (JSONException e) {
			// A missing key reaches the listener as an error with code -1 instead of a list.
			_listener.failuredRequest(new EgError("-1", e
					.getLocalizedMessage(), "JsonParseException"));
		}
	}

}
