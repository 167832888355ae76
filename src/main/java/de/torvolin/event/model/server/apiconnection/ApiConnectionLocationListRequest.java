/*
 * Fetches the location list and splits it into locations and their rooms. The constructor sends
 * getLocationList with the credentials and the update date. parseResultJsonString walks the
 * locationList array and strips each element's nested roomList before deserializing the element as
 * EgLocation. It then deserializes the rooms separately and tags each with its location's
 * objectId. Both lists reach the listener in a single call.
 */
package de.torvolin.event.model.server.apiconnection;

import com.google.gson.reflect.TypeToken;

import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;
import de.torvolin.kirchentag.model.server.api.AbstractGsonApiConnection;
import de.torvolin.kirchentag.model.server.api.EgJsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiConnectionLocationListRequest extends AbstractGsonApiConnection {

    private ApiConnectionLocationListRequestListener _listener;

    public ApiConnectionLocationListRequest(final ApiConnectionLocationListRequestListener listener, String username, String password, EgDate updateDate) {
        super(listener);
        _listener = listener;
        startRequest("getLocationList", username, password, updateDateToJsonString(updateDate));
    }

    @Override
    protected void parseResultJsonString(JSONObject jsonObject) {
        try {
            LocationListJsonParser jsonParser = new LocationListJsonParser();

            // The value is read as text and turned into a JSONArray. Rooms from all locations are
            // collected into one flat list.
            String locationListString = jsonObject.getString("locationList");
            List<EgRoom> roomList = new ArrayList<>();
            List<EgLocation> objectList = new ArrayList<>();
            for (int i = 0; i < new JSONArray(locationListString).length(); i++) {
                JSONObject jsonObj = (JSONObject) new JSONArray(locationListString).get(i);
                // The room list text must be read before the next line overwrites it.
                String roomListString = jsonObj.getString("roomList");

                // Setting roomList to JSON null keeps the nested rooms out of the EgLocation
                // deserialization; they are parsed on their own on the following line.
                jsonObj.put("roomList", JSONObject.NULL);
                objectList.add(jsonParser.parseObject(jsonObj.toString()));
                // Example: a location with objectId L1 and two rooms adds one EgLocation and two
                // EgRooms whose locationId is L1.
                roomList.addAll(jsonParser.parseRoomList(roomListString, jsonObj.getString("objectId")));
            }

            _listener.receivedLocationList(objectList, roomList);
        } catch (JSONException e) {
            // Only JSONException is caught here; the listener then gets error code -1 and no
            // lists.
            _listener.failuredRequest(new EgError("-1", e.getLocalizedMessage(), "JsonParseException"));
        }
    }

    public interface ApiConnectionLocationListRequestListener extends AbstractBasicApiConnectionRequest.FailureListener {
        void receivedLocationList(List<EgLocation> location, List<EgRoom> rooms);
    }

    private class LocationListJsonParser extends EgJsonParser {

        public EgLocation parseObject(String jsonString) {
            EgLocation object = _gson.fromJson(jsonString, EgLocation.class);
            return object;
        }
        public List<EgRoom> parseRoomList(String jsonString, String roomObjectId) {
            Type collectionType = new TypeToken<List<EgRoom>>() {
            }.getType();
            List<EgRoom> roomList = _gson.fromJson(jsonString, collectionType);
            for (EgRoom room : roomList) {
                room.setLocationId(roomObjectId);
            }
            return roomList;
        }
    }

}
