/*
 * Lists either locations or rooms and opens the detail screen for the tapped entry. Each static
 * starter puts its list into a static map under a UTC timestamp key and sends that key plus a
 * DataType in the intent. onCreate reads them back through loadIntentData: id lists are resolved
 * through the database into entities, while entity lists are used as given. The item listener then
 * indexes the same list the adapter received, so positions line up.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.view.elements.listadapter.LocationListAdapter;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeListActivity;
import de.torvolin.kirchentag.model.EgDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unchecked")
public class LocationListActivity extends EgAbstractSwipeListActivity {

	private static final String DATA_KEY = "DATAKEY";

	private List<EgRoom> _roomList;

	private List<EgLocation> _objectList;

	/**
	 * Shared by all starters and instances. Entries are read by key and stay in the map afterward.
	 */
	private static HashMap<Long, List<?>> _data;
	private static final String DATA_TYPE_KEY = "ISOBJECTLISTKEY";

	private final Activity activity = this;

	/**
	 * Created lazily on first use, so every starter and loadIntentData see the same map.
	 */
	private static HashMap<Long, List<?>> getData() {
		return _data == null ? (_data = new HashMap<Long, List<?>>()) : _data;
	}

	/**
	 * Sent as a Serializable extra. No starter uses INVALID, and it would land in the default
	 * branch, which sets no adapter.
	 */
	private static enum DataType {
		INVALID, RoomList, RoomIdList, ObjectList, ObjectIdList
	}

	public static void startActivityWithRooms(Context context, List<EgRoom> roomList) {
		if (context == null || roomList == null)
			return;
		Intent i = new Intent(context, LocationListActivity.class);
		// Two starts with the same timestamp share a key, and the later list replaces the earlier
		// one.
		long dataKey = EgDate.getCurrentTime(true).getUtcTimestamp();
		i.putExtra(DATA_TYPE_KEY, DataType.RoomList);
		i.putExtra(DATA_KEY, dataKey);
		getData().put(dataKey, roomList);
		context.startActivity(i);
	}

	public static void startActivityWithObjects(Context context, List<EgLocation> objectList) {
		if (context == null || objectList == null)
			return;
		Intent i = new Intent(context, LocationListActivity.class);
		long dataKey = EgDate.getCurrentTime(true).getUtcTimestamp();
		i.putExtra(DATA_TYPE_KEY, DataType.ObjectList);
		i.putExtra(DATA_KEY, dataKey);

		getData().put(dataKey, objectList);

		context.startActivity(i);
	}

	public static void startActivityWithObjectIds(Context context, List<String> objectIdList) {
		if (context == null || objectIdList == null)
			return;
		Intent i = new Intent(context, LocationListActivity.class);
		long dataKey = EgDate.getCurrentTime(true).getUtcTimestamp();
		i.putExtra(DATA_TYPE_KEY, DataType.ObjectIdList);
		i.putExtra(DATA_KEY, dataKey);
		getData().put(dataKey, objectIdList);
		context.startActivity(i);
	}

	public static void startActivityWithRoomIds(Context context, List<String> roomIdList) {
		if (context == null || roomIdList == null)
			return;
		Intent i = new Intent(context, LocationListActivity.class);
		long dataKey = EgDate.getCurrentTime(true).getUtcTimestamp();
		i.putExtra(DATA_TYPE_KEY, DataType.RoomIdList);
		i.putExtra(DATA_KEY, dataKey);
		getData().put(dataKey, roomIdList);
		context.startActivity(i);
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
		// Routes the listener to the list view held by the base class.
		_listView.setOnItemClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_layout);
		loadIntentData();
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each load branch sets only one of the two lists, so at most one of these checks
				// matches. The detail screen is always told to allow its sessions-from-now button.
				if (_objectList != null)
					LocationDetailsActivity.start(_objectList.get(position), true, activity);
				else if (_roomList != null)
					LocationDetailsActivity.start(_roomList.get(position), true, activity);
			}
		});
	}

	protected void loadIntentData() {

		// A missing type extra yields null, and switching on null throws NullPointerException.
		DataType dataType = (DataType) this.getIntent().getSerializableExtra(DATA_TYPE_KEY);

		String objectId;
		List<String> objectIdList;
		EgLocation egLocation;

		String roomId;
		List<String> roomIdList;
		EgRoom egRoom;

		switch (dataType) {

		case ObjectIdList:
			// A missing key, read with the default 0, returns null, which is treated as an empty
			// list.
			objectIdList = (List<String>) getData().get(getIntent().getLongExtra(DATA_KEY, 0));
			if (objectIdList == null)
				objectIdList = new ArrayList<String>();
			_objectList = new ArrayList<EgLocation>();
			for (Iterator<String> iterator = objectIdList.iterator(); iterator.hasNext();) {
				objectId = iterator.next();
				egLocation = DatabaseConnection.getConnection().getEgLocationWithServerId(objectId);
				// Ids with no database match are skipped, so the rows can be fewer than the ids.
				// For example, three ids with one unknown give two rows.
				if (egLocation != null)
					_objectList.add(egLocation);
			}
			_listView.setAdapter(new LocationListAdapter(this).setObjectData(_objectList));
			break;

		case ObjectList:
			// The list is passed on unchanged, including null when the key is not in the map.
			_objectList = (List<EgLocation>) getData().get(getIntent().getLongExtra(DATA_KEY, 0));
			_listView.setAdapter(new LocationListAdapter(this).setObjectData(_objectList));

			break;

		case RoomList:
			_roomList = (List<EgRoom>) getData().get(getIntent().getLongExtra(DATA_KEY, 0));
			_listView.setAdapter(new LocationListAdapter(this).setRoomData(_roomList));
			break;

		case RoomIdList:
			roomIdList = (List<String>) getData().get(getIntent().getLongExtra(DATA_KEY, 0));
			if (roomIdList == null)
				roomIdList = new ArrayList<String>();
			_roomList = new ArrayList<EgRoom>();
			for (Iterator<String> iterator = roomIdList.iterator(); iterator.hasNext();) {
				roomId = iterator.next();
				egRoom = DatabaseConnection.getConnection().getEgRoomWithServerId(roomId);
				if (egRoom != null)
					_roomList.add(egRoom);
			}
			_listView.setAdapter(new LocationListAdapter(this).setRoomData(_roomList));
			break;
		default:
			break;
		}

	}
}
