/*
 * Generic request for a list of entities of type T. Each subclass supplies, through data(), a map
 * from entity class to the API method, the response field that holds the list, and the Gson Type
 * for that list. The constructor looks up the entry for its class and sends the update date as the
 * parameter. The response field is then parsed with Gson, using the shared date deserializer, and
 * delivered through receivedList.
 */
package de.torvolin.kirchentag.model.server.api.apirequests;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;
import de.torvolin.kirchentag.model.server.api.AbstractGsonApiConnection;
import de.torvolin.kirchentag.model.server.api.EgJsonParser;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Basic ApiConnection to get a list of <T>
 * @param <T>
 */
public abstract class AbstractApiConnectionEntityListRequest<T> extends AbstractGsonApiConnection {

	public interface ApiConnectionEntityListRequestListener<T> extends AbstractBasicApiConnectionRequest.FailureListener {
		public void receivedList(List<T> list);
	}

	/**
	 * One entry per entity class; type must describe the whole list (for example a parameterized
	 * List type), because fromJson result is assigned to List<E>.
	 */
	public static class MethodFieldType {
		public final String method, jsonField;
		public final Type type;

		public MethodFieldType(String method, String jsonField, Type type) {
			this.method = method;
			this.jsonField = jsonField;
			this.type = type;
		}
	}

	/**
	 * Static, so it is shared by every subclass and instance; each constructor overwrites it with
	 * its own data() map.
	 */
	private static HashMap<Class<?>, MethodFieldType> _data = null;
	private static void setData(HashMap<Class<?>, MethodFieldType> data) {
		_data = data;
	}

	protected HashMap<Class<?>, MethodFieldType> getData() {
		if (_data != null) {
			return _data;
		} else {
			_data = getData();
			return _data;
		}
	};

	/**
	 * Gson Parser
	 * @param <E>
	 */
	private class EgGenericJsonParser<E> extends EgJsonParser {

		/**
		 * Hides EgJsonParser's _gson; the base constructor still builds its own instance, which
		 * this class does not use.
		 */
		private Gson _gson;

		public EgGenericJsonParser() {
			GsonBuilder builder = new GsonBuilder();
			builder.registerTypeAdapter(Date.class, EgJsonParser.dateDeserializer());
			_gson = builder.create();
		}

		public List<E> parseEntityList(String jsonString, Class<E> classObject) {
			// The Type comes from the enclosing request's data(); classObject only selects which
			// entry to use.
			List<E> entityList = _gson.fromJson(jsonString, data().get(classObject).type);
			return entityList;
		}
	}

	private final Class<T> _classObject;
	private final ApiConnectionEntityListRequestListener<T> _listener;

	public AbstractApiConnectionEntityListRequest(ApiConnectionEntityListRequestListener<T> listener,
			Class<T> clas, String email, String password, EgDate updateDate) {
		super(listener);

		// setup settings
		setData(data());

		_classObject = clas;
		_listener = listener;

		MethodFieldType mft = getData().get(clas);
		// A class with no entry fails immediately with a RuntimeException, before any network
		// call.
		if (mft == null) {
			throw new RuntimeException("There is no Information specified for " + clas.getName() + ". " +
					"Please add information in the concrete EntityListRequest getData function");
		}

		String method = mft.method;
		if (method == null || method == "") {
			// The failure is reported synchronously with code 999 and the class's simple name as
			// the error type, and no request is sent.
			_listener.failuredRequest(new EgError("999", "ApiConnectionEntityListRequest: Non assisted generic Type"
					, _classObject.getSimpleName()));
		} else {

			// Generate Json-String as Status
			String parameter = updateDateToJsonString(updateDate);

			// Start Request
			startRequest(method, email, password, parameter);
		}
	}

	protected abstract HashMap<Class<?>, MethodFieldType> data();

	@Override
	protected void parseResultJsonString(JSONObject jsonObject) {
		try {
			// Parse Json-String
			final EgGenericJsonParser<T> jsonParser = new EgGenericJsonParser<T>();
			// Reads the value under the configured field as text so that Gson can parse it again;
			// a missing field throws JSONException.
			final String entityListString = jsonObject.getString(data().get(_classObject).jsonField);

			// Parse List<ClassObject> from Json-EntityList-String
			final List<T> entityList = jsonParser.parseEntityList(entityListString, _classObject);

			Log.d("Received: ", "List<" + _classObject.getSimpleName() + ">");

			_listener.receivedList(entityList);
		} catch (final JSONException e) {
			// Failures while extracting the field are reported with code -1 and type
			// "JsonParseException".
			_listener.failuredRequest(new EgError("-1", e.getLocalizedMessage(), "JsonParseException"));
		}
	}
}
