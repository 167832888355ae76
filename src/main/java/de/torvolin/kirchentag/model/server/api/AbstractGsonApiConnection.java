/*
 * Turns a raw response stream into a JSONObject and checks the server's code and message before
 * any subclass sees the data. A response is passed on to parseResultJsonString when code is "100"
 * with message "OK", or when code is "304". A missing stream, malformed JSON or any other code
 * goes to the FailureListener instead.
 */
package de.torvolin.kirchentag.model.server.api;

import android.util.Log;

import de.torvolin.kirchentag.model.helper.EgError;

import java.io.InputStream;
import java.io.StringWriter;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractGsonApiConnection extends AbstractBasicApiConnectionRequest {

	/**
	 * Separate copy of the listener, because the field in the base class is private.
	 */
	private FailureListener _listener;

	/**
	 * Parent-Class: Abstract Base Class to Implement an Api Connection Call but with specific Json-Parsing
	 * @param listener
	 */
	public AbstractGsonApiConnection(FailureListener listener) {
		super(listener);
		_listener = listener;
	}

	@Override
	protected void parseResult(InputStream inputStream) {
		readInputStreamToJsonString(inputStream);
	}

	protected void readInputStreamToJsonString(InputStream inputStream) {

		StringWriter writer = new StringWriter();
		String jsonString = null;

		try {
			// With a null stream from a failed load this copy throws; the exception is caught and
			// jsonString stays null, so the IOException branch below runs.
			IOUtils.copy(inputStream, writer, "UTF-8");
			jsonString = writer.toString();
		} catch (Exception e) {
		}

		// Parse Json-String
		if (jsonString != null) {

			// Parse JsonObject
			try {
				Log.i("AbstrGsonApiConnection", jsonString);
				JSONObject root = new JSONObject(jsonString);

				// If either key is missing, getString throws and the JSONException branch reports
				// the failure.
				String message = root.getString("message");
				String code = root.getString("code");

				// Example: code "304" is accepted whatever its message, while code "100" with
				// message "Error" is rejected.
				if ((code.equals("100") && message.equals("OK")) || code.equals("304")) {
					parseResultJsonString(root);
				} else {
					// The error carries the server's own code and message, with type "EgAPIError".
					_listener.failuredRequest(new EgError(code, message, "EgAPIError"));
					Log.e("Received: ", jsonString);
				}
			} catch (final JSONException e) {
				_listener.failuredRequest(new EgError("-1", e.getLocalizedMessage(), "JSONException"));
				Log.e("Received: ", jsonString);
			}

		} else {
			// Reached when the stream was null or unreadable; code -1 with an empty message.
			_listener.failuredRequest(new EgError("-1", "", "IOException"));
		}
	}

	/**
	 * Called only with a root object whose code and message have passed the check above.
	 */
	protected abstract void parseResultJsonString(JSONObject json);

}
