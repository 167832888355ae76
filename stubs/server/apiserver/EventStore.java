// Stand-in for the event's API server, for the tests and the start run: the event data read from
// its data file and the state the server keeps (accounts with activation codes, bookings,
// subscriptions, room occupancy records), with the work of every API method. Each answer is a
// JSON object whose first members are "code" ("100" for success) and "message", then the payload
// in the order the app's streaming parser reads it.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

class EventStore {

	/**
	 * An answer with another code than "100"; the app shows the message.
	 */
	static class ApiError extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String code;

		ApiError(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/**
	 * The blocks of getUpdateData, parents before children, as the app inserts them.
	 */
	private static final List<String> UPDATE_BLOCKS = Arrays.asList("asset", "locationArea", "locationType", "location", "room",
			"activityTrack", "activityTopic", "activityStructure", "activityCategory", "activityType", "activityKeyword", "activity",
			"timeFrame", "session", "dictionaryEntry");

	private static final String LOCATION_MANAGER = "hallenleiter";

	private static class Account {
		String userId, password, activationCode, role;
		boolean active;
		List<String> roomIds = new ArrayList<>();
		/** The fields getAccount answers (email, names, address, gender as a number). */
		JsonObject profile;
		/** Booked session id mapped to the booking time. */
		Map<String, String> bookings = new LinkedHashMap<>();

		String email() {
			return profile.get("email").getAsString();
		}
	}

	private final JsonObject _data;
	/** Accounts by lower-case email. */
	private final Map<String, Account> _accounts = new LinkedHashMap<>();
	/** Keyword subscriptions by lower-case email; an email without an account may subscribe too. */
	private final Map<String, Map<String, Boolean>> _subscriptions = new LinkedHashMap<>();
	/** Occupancy records by room id, in time order. */
	private final Map<String, List<JsonObject>> _records = new LinkedHashMap<>();
	/** The last mail sent to each address (activation codes, new passwords). */
	private final Map<String, String> _mails = new LinkedHashMap<>();
	private final Random _random = new Random();

	EventStore(File dataFile) throws IOException {
		_data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement e : _data.getAsJsonArray("accounts")) {
			JsonObject o = e.getAsJsonObject();
			Account a = new Account();
			a.userId = str(o, "userId");
			a.password = str(o, "password");
			a.role = str(o, "role");
			a.active = o.get("active").getAsBoolean();
			a.profile = o.getAsJsonObject("profile").deepCopy();
			for (JsonElement room : o.getAsJsonArray("roomIds")) {
				a.roomIds.add(room.getAsString());
			}
			for (JsonElement b : o.getAsJsonArray("bookings")) {
				a.bookings.put(str(b.getAsJsonObject(), "sessionId"), str(b.getAsJsonObject(), "bookedTime"));
			}
			_accounts.put(a.email().toLowerCase(Locale.ROOT), a);
		}
	}

	synchronized JsonObject answer(String method, String apiRequest) {
		try {
			JsonObject request;
			try {
				request = JsonParser.parseString(apiRequest).getAsJsonObject();
			} catch (RuntimeException e) {
				throw new ApiError("400", "Die Anfrage ist unvollständig.");
			}
			JsonObject header = request.has("header") ? request.getAsJsonObject("header") : new JsonObject();
			JsonObject data = request.has("data") && request.get("data").isJsonObject() ? request.getAsJsonObject("data") : new JsonObject();
			return call(method, header, data);
		} catch (ApiError e) {
			return status(e.code, e.getMessage());
		} catch (RuntimeException e) {
			return status("400", "Die Anfrage ist ungültig.");
		}
	}

	private JsonObject call(String method, JsonObject header, JsonObject data) {
		JsonObject ok = status("100", "OK");
		Account account;
		switch (method) {
		case "authenticate":
			login(header);
			return ok;
		case "registerAccount":
			ok.addProperty("userId", register(data));
			return ok;
		case "activateAccount":
			account = byUserId(str(data, "userId"));
			if (account == null || account.activationCode == null || !account.activationCode.equals(str(data, "code"))) {
				throw new ApiError("400", "Der Aktivierungscode ist ungültig.");
			}
			account.active = true;
			return ok;
		case "forgotPassword":
			forgotPassword(data);
			return ok;
		case "cancelAccount":
			// Withdraws a registration that was not activated, given its activation code.
			account = byUserId(str(data, "userId"));
			if (account == null || account.active || !account.activationCode.equals(str(data, "code"))) {
				throw new ApiError("400", "Der Aktivierungscode ist ungültig.");
			}
			_accounts.remove(account.email().toLowerCase(Locale.ROOT));
			return ok;
		case "getAccount":
			for (Map.Entry<String, JsonElement> e : login(header).profile.entrySet()) {
				ok.add(e.getKey(), e.getValue());
			}
			return ok;
		case "updateAccount":
			// The app sends the credentials in the account data itself.
			account = login(str(data, "email"), str(data, "password"));
			for (Map.Entry<String, JsonElement> e : data.entrySet()) {
				if (!e.getKey().equals("email") && !e.getKey().equals("password")) {
					account.profile.add(e.getKey(), e.getValue());
				}
			}
			genderAsNumber(account.profile);
			return ok;
		case "updatePassword":
			account = login(header);
			account.password = required(data, "password");
			return ok;
		case "deleteAccount":
			account = login(header);
			_accounts.remove(account.email().toLowerCase(Locale.ROOT));
			_subscriptions.remove(account.email().toLowerCase(Locale.ROOT));
			return ok;
		case "getServerTime":
			ok.addProperty("serverTime", format(new Date()));
			return ok;
		case "getUpdateData":
			ok.addProperty("baseDate", format(new Date()));
			Date since = parse(str(data, "time"));
			for (String name : UPDATE_BLOCKS) {
				JsonObject block = new JsonObject();
				block.add(name, changed(name, since));
				ok.add(name + "Result", block);
			}
			return ok;
		case "getBookedSessionList":
			JsonArray booked = new JsonArray();
			for (Map.Entry<String, String> b : login(header).bookings.entrySet()) {
				JsonObject o = new JsonObject();
				o.addProperty("sessionId", b.getKey());
				o.addProperty("bookedTime", b.getValue());
				booked.add(o);
			}
			ok.add("bookedSessionList", booked);
			return ok;
		case "postSessionBooking":
			account = login(header);
			String sessionId = session(str(data, "sessionId")).get("sessionId").getAsString();
			if ("1".equals(str(data, "booked"))) {
				account.bookings.putIfAbsent(sessionId, format(new Date()));
			} else {
				account.bookings.remove(sessionId);
			}
			return ok;
		case "getSubscriptionList":
			JsonArray subscriptions = new JsonArray();
			String subscriber = subscriber(header, data);
			if (subscriber != null && _subscriptions.containsKey(subscriber)) {
				for (Map.Entry<String, Boolean> s : _subscriptions.get(subscriber).entrySet()) {
					JsonObject o = new JsonObject();
					o.addProperty("keywordId", s.getKey());
					o.addProperty("subscribed", s.getValue());
					subscriptions.add(o);
				}
			}
			ok.add("subscriptionList", subscriptions);
			return ok;
		case "postSubscription":
			subscriber = subscriber(header, data);
			String keywordId = str(data, "keywordId");
			if (subscriber == null) {
				throw new ApiError("400", "Bitte geben Sie eine E-Mail-Adresse an.");
			}
			if (find("activityKeyword", "activityKeywordId", keywordId) == null) {
				throw new ApiError("404", "Unbekanntes Stichwort.");
			}
			_subscriptions.computeIfAbsent(subscriber, s -> new LinkedHashMap<>()).put(keywordId, data.get("subscribed").getAsBoolean());
			return ok;
		case "getLocationList":
			ok.add("locationList", locations(parse(str(data, "time"))));
			return ok;
		case "getLocationManagerRoomList":
			// Without valid credentials the load is refused; an account that manages no room gets an
			// empty list.
			ok.add("locationManagerRoomList", rooms(login(header)));
			return ok;
		case "postRoomOccupancyRecord":
			account = login(header);
			ok.add("locationManagerRoomList", rooms(postRecord(account, data)));
			return ok;
		case "getFillingIndication":
			ok.addProperty("fillingIndication", fillingIndication(session(str(data, "sessionId"))));
			return ok;
		default:
			// get<Name>List answers <name>List with the records of that name changed since "time".
			String name = method.matches("get\\w+List") ? Character.toLowerCase(method.charAt(3)) + method.substring(4, method.length() - 4) : "";
			if (UPDATE_BLOCKS.contains(name) || name.equals("newsItem") || name.equals("property")) {
				ok.add(name + "List", changed(name, parse(str(data, "time"))));
				return ok;
			}
			throw new ApiError("404", "Unbekannte Methode: " + method);
		}
	}

	private static JsonObject status(String code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("message", message);
		return o;
	}

	/**
	 * Creates an inactive account and mails its activation code; returns the new user id.
	 */
	private String register(JsonObject data) {
		String email = required(data, "email");
		if (!email.contains("@")) {
			throw new ApiError("400", "Die E-Mail-Adresse ist ungültig.");
		}
		if (_accounts.containsKey(email.toLowerCase(Locale.ROOT))) {
			throw new ApiError("409", "Für diese E-Mail-Adresse gibt es bereits ein Konto.");
		}
		Account a = new Account();
		a.password = required(data, "password");
		a.role = "standard";
		a.profile = data.deepCopy();
		a.profile.remove("password");
		genderAsNumber(a.profile);
		int id = 9001;
		while (byUserId(String.valueOf(id)) != null) {
			id++;
		}
		a.userId = String.valueOf(id);
		a.activationCode = String.format("%06d", _random.nextInt(1000000));
		_accounts.put(email.toLowerCase(Locale.ROOT), a);
		mail(email, "Aktivierung: userId=" + a.userId + " code=" + a.activationCode);
		return a.userId;
	}

	/**
	 * Mails a new password to the account named by "username".
	 */
	private void forgotPassword(JsonObject data) {
		String email = str(data, "username");
		Account a = email == null ? null : _accounts.get(email.toLowerCase(Locale.ROOT));
		if (a == null) {
			throw new ApiError("404", "Zu dieser E-Mail-Adresse gibt es kein Konto.");
		}
		StringBuilder password = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			password.append("abcdefghkmnpqrstuvwxyz23456789".charAt(_random.nextInt(30)));
		}
		a.password = password.toString();
		mail(a.email(), "Neues Passwort: " + a.password);
	}

	/**
	 * No mail leaves this stub: the text is only kept as the address's last mail, for lastMail to
	 * return, and printed to standard output, unlike the event's API server, which sends
	 * activation codes and new passwords to the address.
	 */
	private void mail(String email, String text) {
		_mails.put(email.toLowerCase(Locale.ROOT), text);
		System.out.println("Mail to " + email + ": " + text);
	}

	synchronized String lastMail(String email) {
		return _mails.get(email.toLowerCase(Locale.ROOT));
	}

	private static void genderAsNumber(JsonObject profile) {
		if (profile.has("gender") && profile.get("gender").isJsonPrimitive()) {
			String g = profile.get("gender").getAsString();
			profile.addProperty("gender", g.equals("1") ? 1 : g.equals("0") ? 0 : -1);
		}
	}

	private Account byUserId(String userId) {
		for (Account a : _accounts.values()) {
			if (a.userId.equals(userId)) {
				return a;
			}
		}
		return null;
	}

	private Account login(JsonObject header) {
		return login(str(header, "user"), str(header, "password"));
	}

	/**
	 * Null when the header names no user, else the checked account.
	 */
	private Account optionalLogin(JsonObject header) {
		String user = str(header, "user");
		return user == null || user.isEmpty() ? null : login(header);
	}

	private Account login(String user, String password) {
		Account a = user == null ? null : _accounts.get(user.toLowerCase(Locale.ROOT));
		if (a == null || !a.password.equals(password)) {
			throw new ApiError("401", "E-Mail-Adresse oder Passwort ist falsch.");
		}
		if (!a.active) {
			throw new ApiError("403", "Das Konto ist noch nicht aktiviert.");
		}
		return a;
	}

	/**
	 * The account's email when credentials are given (they must be right), else the email in the
	 * data; null when there is neither.
	 */
	private String subscriber(JsonObject header, JsonObject data) {
		Account account = optionalLogin(header);
		String email = account != null ? account.email() : str(data, "email");
		return email == null || email.isEmpty() ? null : email.toLowerCase(Locale.ROOT);
	}

	private JsonObject session(String sessionId) {
		JsonObject session = find("session", "sessionId", sessionId);
		if (session == null) {
			throw new ApiError("404", "Unbekannte Veranstaltung.");
		}
		return session;
	}

	/**
	 * 0: no indication for the session, 1: full (bookings reach the room's capacity), 2: at least
	 * half full, 3: places free.
	 */
	private int fillingIndication(JsonObject session) {
		JsonObject room = find("room", "roomId", str(session, "roomId"));
		int capacity = room == null || !room.has("roomMaximumCapacity") ? 0 : room.get("roomMaximumCapacity").getAsInt();
		if (!session.has("hasFillingIndication") || !session.get("hasFillingIndication").getAsBoolean() || capacity <= 0) {
			return 0;
		}
		int bookings = 0;
		for (Account a : _accounts.values()) {
			bookings += a.bookings.containsKey(str(session, "sessionId")) ? 1 : 0;
		}
		return bookings >= capacity ? 1 : 2 * bookings >= capacity ? 2 : 3;
	}

	/**
	 * Adds the record to a room assigned to the location manager; returns that account.
	 */
	private Account postRecord(Account account, JsonObject data) {
		String roomId = str(data, "roomId");
		if (!LOCATION_MANAGER.equals(account.role) || !account.roomIds.contains(roomId)) {
			throw new ApiError("403", "Dieser Raum ist Ihnen nicht zugeordnet.");
		}
		String timestamp = str(data, "occupancyTimestamp");
		int count = data.get("occupancyCount").getAsInt();
		if (parse(timestamp) == null || count < 0) {
			throw new ApiError("400", "Zeit oder Anzahl fehlt.");
		}
		String name = (str(account.profile, "firstName") == null ? "" : str(account.profile, "firstName")) + " "
				+ (str(account.profile, "lastName") == null ? "" : str(account.profile, "lastName"));
		JsonObject record = new JsonObject();
		record.addProperty("occupancyTimestamp", timestamp);
		record.addProperty("occupancyCount", count);
		record.addProperty("username", account.email());
		record.addProperty("userInfo", name.trim().isEmpty() ? account.email() : name.trim());
		List<JsonObject> records = _records.computeIfAbsent(roomId, r -> new ArrayList<>());
		records.add(record);
		records.sort((a, b) -> str(a, "occupancyTimestamp").compareTo(str(b, "occupancyTimestamp")));
		return account;
	}

	/**
	 * The rooms of a location manager with their records and the open enquiries: one per session
	 * in the room at each of the data file's offsets from its start, open while no record of the
	 * room is as late as it.
	 */
	private JsonArray rooms(Account account) {
		JsonArray rooms = new JsonArray();
		if (account == null || !LOCATION_MANAGER.equals(account.role)) {
			return rooms;
		}
		for (String roomId : account.roomIds) {
			JsonObject room = find("room", "roomId", roomId);
			if (room == null) {
				continue;
			}
			List<JsonObject> records = _records.getOrDefault(roomId, new ArrayList<>());
			String lastRecord = records.isEmpty() ? "" : str(records.get(records.size() - 1), "occupancyTimestamp");
			List<JsonObject> enquiries = new ArrayList<>();
			for (JsonElement e : _data.getAsJsonArray("session")) {
				JsonObject session = e.getAsJsonObject();
				if (!roomId.equals(str(session, "roomId"))) {
					continue;
				}
				for (JsonElement offset : _data.getAsJsonArray("enquiryOffsetMinutes")) {
					String time = format(new Date(parse(str(session, "sessionStart")).getTime() + offset.getAsLong() * 60000));
					if (time.compareTo(lastRecord) > 0) {
						JsonObject enquiry = new JsonObject();
						enquiry.add("sessionId", new JsonPrimitive(Long.parseLong(str(session, "sessionId"))));
						enquiry.addProperty("enquiryTimestamp", time);
						enquiries.add(enquiry);
					}
				}
			}
			enquiries.sort((a, b) -> str(a, "enquiryTimestamp").compareTo(str(b, "enquiryTimestamp")));
			JsonObject o = new JsonObject();
			o.addProperty("roomId", roomId);
			o.add("roomMaximumCapacity", room.get("roomMaximumCapacity"));
			JsonArray recordList = new JsonArray();
			records.forEach(recordList::add);
			o.add("roomOccupancyRecordList", recordList);
			JsonArray enquiryList = new JsonArray();
			enquiries.forEach(enquiryList::add);
			o.add("roomOccupancyEnquiryList", enquiryList);
			rooms.add(o);
		}
		return rooms;
	}

	/**
	 * Locations changed since the date, or with a changed room, each with "objectId" and all its
	 * rooms in "roomList".
	 */
	private JsonArray locations(Date since) {
		JsonArray result = new JsonArray();
		for (JsonElement e : _data.getAsJsonArray("location")) {
			JsonObject location = e.getAsJsonObject().deepCopy();
			String id = str(location, "locationId");
			boolean changed = changedSince(location, since);
			JsonArray rooms = new JsonArray();
			for (JsonElement room : _data.getAsJsonArray("room")) {
				if (id.equals(str(room.getAsJsonObject(), "locationId"))) {
					rooms.add(room);
					changed |= changedSince(room.getAsJsonObject(), since);
				}
			}
			if (changed) {
				location.addProperty("objectId", id);
				location.add("roomList", rooms);
				result.add(location);
			}
		}
		return result;
	}

	private JsonArray changed(String name, Date since) {
		JsonArray result = new JsonArray();
		for (JsonElement e : _data.getAsJsonArray(name)) {
			if (changedSince(e.getAsJsonObject(), since)) {
				result.add(e);
			}
		}
		return result;
	}

	private static boolean changedSince(JsonObject record, Date since) {
		Date lastChanged = parse(str(record, "lastChanged"));
		return since == null || lastChanged == null || lastChanged.after(since);
	}

	private JsonObject find(String name, String idKey, String id) {
		for (JsonElement e : _data.getAsJsonArray(name)) {
			if (e.getAsJsonObject().has(idKey) && e.getAsJsonObject().get(idKey).getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * The colour of a named image of the data file, or null.
	 */
	String imageColour(String name) {
		JsonObject images = _data.getAsJsonObject("images");
		return images.has(name) ? images.get(name).getAsString() : null;
	}

	private static String required(JsonObject o, String key) {
		String s = str(o, key);
		if (s == null || s.isEmpty()) {
			throw new ApiError("400", "Angabe fehlt: " + key);
		}
		return s;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static SimpleDateFormat dateFormat() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY);
		f.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
		f.setLenient(false);
		return f;
	}

	static String format(Date date) {
		return dateFormat().format(date);
	}

	static Date parse(String s) {
		try {
			return s == null ? null : dateFormat().parse(s);
		} catch (ParseException e) {
			return null;
		}
	}
}
