/*
 * Fetches the app's property list and hands it to a listener as EgAppProperty objects. The
 * constructor sends getPropertyList right away, with or without credentials. parseResultJsonString
 * reads the propertyList value and deserializes it with Gson, using the shared date deserializer.
 * It then delivers the list and refreshes the EventApplication home list adapter.
 */
package de.torvolin.event.model.server.apiconnection;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.torvolin.event.EventApplication;
import de.torvolin.event.model.database.entities.EgAppProperty;
import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;
import de.torvolin.kirchentag.model.server.api.AbstractGsonApiConnection;
import de.torvolin.kirchentag.model.server.api.EgJsonParser;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ApiConnectionGetPropertyList extends AbstractGsonApiConnection {

	private final ApiConnectionGetPropertyListListener _listener;
    /**
     * Rebuilt on every parseResultJsonString call; no other code in this class reads it.
     */
    private Gson _gson;
	
	public ApiConnectionGetPropertyList(ApiConnectionGetPropertyListListener listener) {
        this(listener, null, null);
	}

    public ApiConnectionGetPropertyList(ApiConnectionGetPropertyListListener listener, String email, String passwort) {
        super(listener);
        _listener = listener;
        startRequest("getPropertyList", email, passwort, null);
    }
		
	@Override
	protected void parseResultJsonString(JSONObject jsonObject) {

        // Init Gson
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, EgJsonParser.dateDeserializer());
        _gson  = gsonBuilder.create();

        try {
            String propertyListString = jsonObject.getString("propertyList");
            List<EgAppProperty> entityList = _gson.fromJson(propertyListString, new TypeToken<List<EgAppProperty>>() {
            }.getType());
            // The listener is called before the home list refresh, so anything it stores is
            // already in place when the adapter refreshes.
            _listener.recievedPropertyList(entityList);
            EventApplication.getInstance().refreshHomeListAdapter();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception lands here, including one thrown by the listener or by the refresh.
            // failuredRequest(null) can therefore follow a successful recievedPropertyList, and
            // the listener must accept a null error.
            _listener.failuredRequest(null);
        }
    }
	
	public interface ApiConnectionGetPropertyListListener extends AbstractBasicApiConnectionRequest.FailureListener {
		void recievedPropertyList(List<EgAppProperty> list);
	}
	
}
