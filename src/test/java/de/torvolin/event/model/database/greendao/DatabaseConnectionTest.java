/*
 * Checks DatabaseConnection's insert on entities that are linked only by their server ids, and a
 * search through SessionSearchService on the loaded event data. The first test builds the chain of
 * location type, location, two rooms and an activity before the session. It then inserts the same
 * session twice, each time with a different room.
 */
package de.torvolin.event.model.database.greendao;

import org.junit.Test;

import java.util.Date;

import de.torvolin.event.EventTestCase;
import de.torvolin.event.model.database.entities.EgActivity;
import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgLocationType;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.search.AccessibilityFilter;
import de.torvolin.event.model.search.SessionList;
import de.torvolin.event.model.search.SessionSearchFilter;
import de.torvolin.event.model.search.SessionSearchService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The local database on a first start without a shipped database file: the schema comes from
 * the DAOs, the rows from the server's data.
 */
public class DatabaseConnectionTest extends EventTestCase {

	@Test
	public void insertUpdatesByServerIdAndResolvesParents() {
		DatabaseConnection db = DatabaseConnection.getConnection();
		EgLocationType type = new EgLocationType();
		type.setLocationTypeId("4");
		// Parents go in first, because the stored session's room, location and activity are
		// resolved through these server ids when it is read.
		db.insert(type);
		EgLocation location = new EgLocation();
		location.setLocationId("101");
		location.setLocationTypeId("4");
		db.insert(location);
		db.insert(room("201"));
		db.insert(room("202"));
		EgActivity activity = new EgActivity();
		activity.setActivityId("401");
		activity.setActivityTitle("Vesper");
		db.insert(activity);

		db.insert(session("201"));
		// This is the local id from the first insert, kept to show that the second insert updates
		// that row.
		Long id = db.getEgSessionWithServerId("1001").getId();
		// Same session id 1001 with a new room, so insert has to update the row rather than add
		// one.
		db.insert(session("202"));

		assertEquals(1, db.getAllEgSession().size());
		EgSession stored = db.getEgSessionWithServerId("1001");
		assertEquals(id, stored.getId());
		// The room is resolved from the stored server id and is now 202.
		assertEquals("202", stored.getEgRoom().getRoomId());
		assertEquals("Vesper", stored.getEgActivity().getActivityTitle());
		assertTrue(stored.getEgRoom().getEgLocation().isSessionLocation());
	}

	/**
	 * Both rooms belong to location 101, so the two versions of the session differ only in their
	 * room id.
	 */
	private static EgRoom room(String roomId) {
		EgRoom room = new EgRoom();
		room.setRoomId(roomId);
		room.setLocationId("101");
		return room;
	}

	private static EgSession session(String roomId) {
		EgSession session = new EgSession();
		session.setSessionId("1001");
		session.setActivityId("401");
		session.setRoomId(roomId);
		session.setSessionStart(new Date(1464357600000L));
		session.setSessionEnd(new Date(1464363000000L));
		return session;
	}

	@Test
	public void searchFindsSessionsByWordAndLocationType() {
		loadEventData();
		DatabaseConnection db = DatabaseConnection.getConnection();

		SessionSearchFilter filter = new SessionSearchFilter().addMatchingWord("Vesper")
				.addLocationType(db.getEgLocationTypeWithServerId("4"));
		// Adding the accessibility filter still leaves the Vesper as the one match.
		filter.addAccessibilityFilter(AccessibilityFilter.AUDIO_INDUCTION_LOOP);
		SessionList found = SessionSearchService.getInstance().getSessionsWith(filter);
		assertEquals(1, found.count());
		assertEquals("1001", found.getData(0).getSessionStringId());

		// the information point hosts no sessions
		filter = new SessionSearchFilter().addMatchingWord("Vesper")
				.addLocationType(db.getEgLocationTypeWithServerId("3"));
		assertEquals(0, SessionSearchService.getInstance().getSessionsWith(filter).count());
	}
}
