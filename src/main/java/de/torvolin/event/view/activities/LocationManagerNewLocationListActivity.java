/*
 * Lists each room that holds one of the location manager's sessions, and opens that room's
 * sessions on a tap. onCreate collects the room ids of the store's sessions into a set, sorts
 * them, looks each room up and hands the list to LocationListAdapter. The click handler maps the
 * tapped position back into the same list and gathers the store's sessions in that room.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import de.torvolin.event.model.LocationManagerStore;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.view.elements.listadapter.LocationListAdapter;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class LocationManagerNewLocationListActivity extends EgAbstractSwipeListActivity {
	private final Activity a = this;
	
	private List<EgRoom> _roomList;
	
	public static void startActivity(Context c){
		// A null Context starts nothing.
		if(c != null){
			Intent i = new Intent(c, LocationManagerNewLocationListActivity.class);
			c.startActivity(i);
		}
	}
	
    @Override
    public void setOnItemClickListener(
            AdapterView.OnItemClickListener l) {
        // Click handling is routed to the list view that the superclass provides.
        _listView.setOnItemClickListener(l);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_layout);
		
		// The set keeps each room once even when several sessions share it.
		HashSet<String> _roomIds = new HashSet<>();
        
        List<String> sessionIds = LocationManagerStore.getInstance().getSessionIds();
        for(String sessionId : sessionIds){
        	EgSession session = DatabaseConnection.getConnection().getEgSessionWithServerId(sessionId);
        	_roomIds.add(session.getRoomId());
        }
        
        List<String> _roomIdsList = new ArrayList<>(_roomIds);
        // Ids sort as strings, so "10" comes before "9".
        Collections.sort(_roomIdsList);

        _roomList = new ArrayList<>();
        for (String s : _roomIdsList){
        	_roomList.add(DatabaseConnection.getConnection().getEgRoomWithServerId(s));
        }
        
		_listView.setAdapter(new LocationListAdapter(this).setRoomData(_roomList));
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				List<EgSession> sessions = new ArrayList<EgSession>();
				// The position is read from _roomList directly, which relies on the adapter
				// showing rows in that list's order.
				EgRoom selectedRoom = _roomList.get(position);
				for (String sessionID : LocationManagerStore.getInstance().getSessionIds()) {
					EgSession session = DatabaseConnection.getConnection().getEgSessionWithServerId(sessionID);
					// Each session is looked up again from the store at tap time, so sessions
					// added or removed since onCreate are reflected.
					if(session.getRoomId().equals(selectedRoom.getRoomId())){
						sessions.add(session);
					}
				}
		        // Sessions sort by EgSession's natural ordering before the list screen opens.
		        Collections.sort(sessions);
				LocationManagerNewSessionListActivity.start(sessions, a);
			}
		});


	}
}
