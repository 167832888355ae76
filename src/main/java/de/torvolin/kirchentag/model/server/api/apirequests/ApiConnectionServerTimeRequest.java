/*
 * Asks the server for its current time. The constructor starts "getServerTime" with empty strings
 * for credentials and body. The response's "serverTime" text is converted by
 * EgDate.getDateFromNewApiString and passed to receivedServerTime. If the key is missing, the
 * JSONException becomes an EgError with code "-1" and goes to failuredRequest.
 */
package de.torvolin.kirchentag.model.server.api.apirequests;

import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;
import de.torvolin.kirchentag.model.server.api.AbstractGsonApiConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiConnectionServerTimeRequest extends AbstractGsonApiConnection {
	
	public interface ApiConnectionServerTimeRequestListener extends AbstractBasicApiConnectionRequest.FailureListener {
		public void receivedServerTime(EgDate serverTime);
	}
	
	private ApiConnectionServerTimeRequestListener _listener;
	
	public ApiConnectionServerTimeRequest(ApiConnectionServerTimeRequestListener listener) {
		super(listener);
		_listener = listener;
		startRequest("getServerTime", "", "", "");
	}

	@Override
	protected void parseResultJsonString(JSONObject jsonObject) {
		try {
			String serverTimeString = jsonObject.getString("serverTime");
			EgDate serverTime = EgDate.getDateFromNewApiString(serverTimeString);
			_listener.receivedServerTime(serverTime);
		} catch (JSONException e) {
			_listener.failuredRequest(new EgError("-1",e.getLocalizedMessage(),"JsonException"));
		}
	}

}
