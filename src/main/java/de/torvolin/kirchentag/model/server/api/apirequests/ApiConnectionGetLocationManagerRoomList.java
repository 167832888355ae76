package de.torvolin.kirchentag.model.server.api.apirequests;

import de.torvolin.kirchentag.model.server.EgApiLocationManagerRoomListParser;
import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;

import java.io.IOException;
import java.io.InputStream;

/**
 * Streams the location manager room list into the parser, which reports entries through the
 * listener.
 */
public class ApiConnectionGetLocationManagerRoomList extends AbstractBasicApiConnectionRequest {

	private final ApiConnectionGetLocationManagerRoomList_Listener _listener;
	private boolean justRoomOccupancyRecords;

	public interface ApiConnectionGetLocationManagerRoomList_Listener extends FailureListener ,
            EgApiLocationManagerRoomListParser.EgApiLocationManagerRoomListParser_Listener {
		public void onFinished();
	}

	public ApiConnectionGetLocationManagerRoomList(String email, String password,ApiConnectionGetLocationManagerRoomList_Listener listener, boolean justRoomOccupancyRecords) {
		super(listener);
		_listener = listener;
        this.justRoomOccupancyRecords = justRoomOccupancyRecords;
		startRequest("getLocationManagerRoomList",email,password ,null);
	}

	@Override
	protected void parseResult(InputStream in) {
		try {
			// The flag is passed through to the parser; onFinished only runs once parsing returned
			// without an IOException or an error code.
			if (EgApiLocationManagerRoomListParser.parseGetLocationMangerRoomListFile(in, _listener, justRoomOccupancyRecords)) {
				_listener.onFinished();
			}
		} catch (IOException e) {
			// The failure, also of a load that gave no stream, carries no EgError, so listeners
			// must accept null here.
			_listener.failuredRequest(null);
		}
	}
}
