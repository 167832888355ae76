/*
 * Posts an occupancy count for one room at a given time and reports the server's reply as a room
 * list. The constructor builds the JSON body and sends postRoomOccupancyRecord with the given
 * credentials. parseResult feeds the response to EgApiLocationManagerRoomListParser, which calls
 * the room list callbacks the listener inherits, and then onFinished is called.
 */
package de.torvolin.event.model.server.apiconnection;

import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.server.EgApiLocationManagerRoomListParser;
import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;

import java.io.IOException;
import java.io.InputStream;

public class ApiConnectionPostRoomOccupancyRecord extends AbstractBasicApiConnectionRequest {


    private final ApiConnectionPostRoomOccupancyRecord_Listener _listener;

    public ApiConnectionPostRoomOccupancyRecord(ApiConnectionPostRoomOccupancyRecord_Listener listener, String user, String password, EgRoom room, EgDate timestamp, int occupancyCount) {
        super(listener);
        _listener = listener;

        // roomId and the timestamp are wrapped as JSON strings, but occupancyCount is inserted
        // bare, so a count of 12 is sent as the number 12.
        String data = buildJsonObject(
                buildJsonKeyObject("roomId", jsonString(room.getRoomId())),
                buildJsonKeyObject("occupancyTimestamp", jsonString(timestamp.toApiString())),
                buildJsonKeyObject("occupancyCount", "" + occupancyCount)
        );

        startRequest("postRoomOccupancyRecord", user, password, data);

    }


    @Override
    protected void parseResult(InputStream inputStream) {
        try {
            // The response is parsed as a room list and passed to the listener before onFinished,
            // so onFinished follows the room callbacks; an error code ends without it.
            if (EgApiLocationManagerRoomListParser.parseGetLocationMangerRoomListFile(inputStream, _listener, true)) {
                _listener.onFinished();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException reports failure with a null error and skips onFinished.
            this._listener.failuredRequest(null);
        }
    }

    /**
     * The same object serves the room list parser and this request, so it must handle both the
     * parser callbacks and failures.
     */
    public interface ApiConnectionPostRoomOccupancyRecord_Listener extends AbstractBasicApiConnectionRequest.FailureListener, EgApiLocationManagerRoomListParser.EgApiLocationManagerRoomListParser_Listener {
        void onFinished();
    }
}
