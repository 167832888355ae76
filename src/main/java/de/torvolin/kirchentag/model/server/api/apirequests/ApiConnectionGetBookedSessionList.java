/*
 * Fetches the list of sessions a user has booked and delivers it to a listener. The constructor
 * starts the "getBookedSessionList" request with the user's credentials and no body. When the
 * response object is handed over, parseResultJsonString reads the "bookedSessionList" text and has
 * a Gson parser turn it into BookedSessions entries, then calls getBookedSessionIds. A missing
 * field ends in failuredRequest instead.
 */
package de.torvolin.kirchentag.model.server.api.apirequests;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;
import de.torvolin.kirchentag.model.server.api.AbstractGsonApiConnection;
import de.torvolin.kirchentag.model.server.api.EgJsonParser;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiConnectionGetBookedSessionList extends AbstractGsonApiConnection {

	private final ApiConnectionGetBookedSessionListListener _listener;

	public interface ApiConnectionGetBookedSessionListListener extends
			AbstractBasicApiConnectionRequest.FailureListener {
		public void getBookedSessionIds(List<BookedSessions> ids);
	}

	public static class BookedSessions {

		private String sessionId;
		private Date bookedTime;

		public String getSessionId() {
			return sessionId;
		}

		public void setSessionId(String sessionId) {
			this.sessionId = sessionId;
		}

		/**
		 * Wraps the stored Date in a new EgDate on every call, so no two callers share one
		 * wrapper.
		 */
		public EgDate getBookedTime() {
			return new EgDate(bookedTime);
		}

		public void setBookedTime(Date bookedTime) {
			this.bookedTime = bookedTime;
		}

		public BookedSessions(String sessionId, Date bookedTime) {
			this.sessionId = sessionId;
			this.bookedTime = bookedTime;
		}

	}

	public ApiConnectionGetBookedSessionList(
			ApiConnectionGetBookedSessionListListener listener,
			String username, String password) {
		super(listener);
		_listener = listener;
		startRequest("getBookedSessionList", username, password, null);
	}

	@Override
	protected void parseResultJsonString(JSONObject jsonObject) {
		try {
			// getString throws JSONException when the key is absent, which lands in the catch
			// below.
			String bookedSessionListString = jsonObject
					.getString("bookedSessionList");

			List<BookedSessions> entityList = new BookedSessionParser()
					.parseBookedSessionList(bookedSessionListString);

			Log.i("Received: ", "BookedSessionsList");

			_listener.getBookedSessionIds(entityList);
		} catch (JSONException e) {
			_listener.failuredRequest(new EgError("-1",
					e.getLocalizedMessage(), "JsonParseException"));
		}
	}

	private static class BookedSessionParser extends EgJsonParser {

		/**
		 * The TypeToken makes Gson build a List of BookedSessions rather than raw maps; each Date
		 * field goes through the deserializer registered in the constructor.
		 */
		public List<BookedSessions> parseBookedSessionList(String jsonString) {
			List<BookedSessions> bookedSessionList = _gson.fromJson(
					jsonString, new TypeToken<List<BookedSessions>>() {
					}.getType());
			return bookedSessionList;
		}

		public BookedSessionParser() {
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.registerTypeAdapter(Date.class, dateDeserializer());
			_gson = gsonBuilder.create();
		}

	}
}
