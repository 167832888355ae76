/*
 * Runs the app's server requests end to end and checks what comes back: the data update that fills
 * the database, the login and account lookup, the booking sync, the news download with its images,
 * and a room supervisor's room list. The requests answer through listeners, so the answers are
 * gathered in concurrent collections. waitFor holds the test until the expected count, a finished
 * flag or the end of the ServerProcess is seen.
 */
package de.torvolin.event.model.server;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import de.torvolin.event.EventTestCase;
import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.event.model.EventUserAccount;
import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.event.model.database.entities.EgNewsItem;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.ServerProcess;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionAuthenticationRequest;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionGetAccountRequest;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionGetLocationManagerRoomList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's requests against the stand-in server, one family each, as the app starts them.
 */
public class ServerRequestsTest extends EventTestCase {

	private static final String USER = "teilnehmer@example.org";
	private static final String PASSWORD = "Leipzig2016";

	@Test
	public void updateFillsDatabaseAndProperties() {
		loadEventData();
		DatabaseConnection db = DatabaseConnection.getConnection();
		assertEquals(9, db.getAllEgSession().size());
		assertEquals(4, db.getAllEgRoom().size());
		assertEquals(4, db.getAllEgDictionaryEntry().size());
		EgSession vesper = db.getEgSessionWithServerId("1001");
		assertEquals("Ökumenische Vesper", vesper.getEgActivity().getActivityTitle());
		assertEquals("Nikolaikirche", vesper.getEgRoom().getEgLocation().getLocationName());
		assertEquals("Gottesdienste", vesper.getEgActivity().getEgActivityTopic().getActivityTopicName());
		assertEquals("Leipzig", db.getAppPropertyWithKey("event.city").getPropertyValue());
		// The update has left a last-update time in the settings store that is later than the
		// event's end date.
		assertTrue(EventAppSettingStore.getInstance().getLastUpdate().after(EventAppSettingStore.getInstance().getEventEndDate()));
	}

	@Test
	public void loginChecksThePassword() {
		List<Object> answers = new CopyOnWriteArrayList<>();
		// Building the request sends it; the object itself is not kept.
		new ApiConnectionAuthenticationRequest(new AuthenticationListener(answers), USER, PASSWORD);
		new ApiConnectionAuthenticationRequest(new AuthenticationListener(answers), USER, "falsch");
		new ApiConnectionGetAccountRequest<>(new ApiConnectionGetAccountRequest.ApiConnectionGetAccountRequestListener<EventUserAccount>() {
			@Override
			public void receivedAccount(EventUserAccount account) {
				answers.add(account);
			}

			@Override
			public void failuredRequest(EgError error) {
				answers.add(error);
			}
		}, USER, PASSWORD, EventUserAccount.class);
		// Each of the three requests answers once, with either success or failure, so three
		// entries mean that all of them have replied.
		waitFor(() -> answers.size() == 3);

		// Only the correct password produces the marker string; the wrong one comes back as an
		// EgError.
		assertTrue(answers.contains("authenticated"));
		for (Object answer : answers) {
			if (answer instanceof EgError) {
				// Every failure must be a 401, so any other kind of failure, for the valid login
				// or the account lookup, fails the test here.
				assertEquals("401", ((EgError) answer).getErrorCode());
			} else if (answer instanceof EventUserAccount) {
				assertEquals("Tom", ((EventUserAccount) answer).firstName);
			}
		}
	}

	/**
	 * Adds the marker string on success and the EgError itself on failure, both to the one shared
	 * list.
	 */
	private static class AuthenticationListener implements ApiConnectionAuthenticationRequest.ApiConnectionServerAuthenticationRequestListener {
		private final List<Object> _answers;

		AuthenticationListener(List<Object> answers) {
			_answers = answers;
		}

		@Override
		public void receivedAuthenticationSuccess() {
			_answers.add("authenticated");
		}

		@Override
		public void failuredRequest(EgError error) {
			_answers.add(error);
		}
	}

	@Test
	public void bookingIsPushedAndTheServersListComesBack() {
		loadEventData();
		EventUserSettingStore user = EventUserSettingStore.getInstance();
		user.setAccountData(USER, PASSWORD);
		user.bookSession("1001", true);
		ServerProcess.startServerProcess(new ServerProcessUserDataUpdate(null, USER, PASSWORD));
		// The process runs in the background, so the store is read only after it has ended.
		waitFor(() -> !ServerProcess.isProcessRunning(ServerProcessUserDataUpdate.class));

		// 1003 was booked on the server before
		assertEquals(new HashSet<>(Arrays.asList("1001", "1003")), user.getAllBookedSessionIds());
		// No booking push is left waiting once the update has run.
		assertNull(user.getNextServerBookingProcess());
	}

	@Test
	public void newsComeWithTheirImages() {
		// The listener does nothing; the test watches the ServerProcess state instead of the
		// callbacks.
		ServerProcess.startServerProcess(new ServerProcessDownloadMessages(new ServerProcessDownloadMessages.ServerProcessDownloadMessagesListener() {
			@Override
			public void receivedIcon() {
			}

			@Override
			public void recognizeProcessIsAlreadyRunning() {
			}

			@Override
			public void recognizeFinishedServerProcess() {
			}

			@Override
			public void recognizeFailedServerProcess() {
			}
		}, RuntimeEnvironment.getApplication()));
		waitFor(() -> !ServerProcess.isProcessRunning(ServerProcessDownloadMessages.class));

		List<EgNewsItem> news = DatabaseConnection.getConnection().getAllEgNewsItem();
		assertEquals(3, news.size());
		for (EgNewsItem item : news) {
			// The image URL serves as the assertion message, so a missing image names itself.
			assertTrue(item.getImageURL(), ImageResourceLoader.hasImage(RuntimeEnvironment.getApplication(), item.getImageURL()));
		}
		assertNotNull(EventAppSettingStore.getInstance().getMessagesLastUpdate());
	}

	@Test
	public void roomListBringsTheSupervisorsRoomsAndEnquiries() {
		// Map and list are filled by the request's callbacks while the test thread polls the
		// finished flag.
		Map<String, Integer> rooms = new ConcurrentHashMap<>();
		List<String> enquiries = new CopyOnWriteArrayList<>();
		AtomicBoolean finished = new AtomicBoolean();
		new ApiConnectionGetLocationManagerRoomList("hallenleiter@example.org", "Raum2016", new ApiConnectionGetLocationManagerRoomList.ApiConnectionGetLocationManagerRoomList_Listener() {
			@Override
			public void parsedRoom(String roomId, int maximumCapacity) {
				rooms.put(roomId, maximumCapacity);
			}

			@Override
			public void parsedOccupancyRecordEntry(String roomId, int currentOccupancy, int maxOccupancy, String username, EgDate occupancyTimestamp) {
			}

			@Override
			public void parsedOccupancyEnquiryEntry(String sessionId, EgDate enquiryTimestamp) {
				enquiries.add(sessionId);
			}

			@Override
			public void onFinished() {
				finished.set(true);
			}

			@Override
			public void errorResultCode(String code, String message) {
			}

			@Override
			public void failuredRequest(EgError error) {
			}
		}, false);
		// Only onFinished sets the flag; the error callbacks leave it unset.
		waitFor(finished::get);

		// Each room id maps to its maximum capacity as parsed.
		assertEquals(Map.of("201", 300, "202", 2), rooms);
		// Compared as sets, so the order of the enquiries and any repeats do not matter.
		assertEquals(new HashSet<>(Arrays.asList("1001", "1002", "1006")), new HashSet<>(enquiries));
	}
}
