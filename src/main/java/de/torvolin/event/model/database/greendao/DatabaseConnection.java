/*
 * Wraps a greenDAO-backed SQLite database for the event app and adds raw-SQL queries. Their
 * results come back as small cursor wrappers that resolve each column index once by alias and then
 * read any row by position. The main path is findSessionsByFilter. It turns a SessionSearchFilter
 * into one SELECT over sessions joined to their activity, type, topic, structure, time frame,
 * room, location, area and location type, collects the ? arguments in placeholder order, and
 * returns a SessionListCursor. Two static instances, one for the main database and one for the
 * test database, are created on first request from file paths that EventApplication supplies.
 */
package de.torvolin.event.model.database.greendao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import de.torvolin.event.EventApplication;
import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.event.model.database.entities.EgActivity;
import de.torvolin.event.model.database.entities.EgActivityDao;
import de.torvolin.event.model.database.entities.EgActivityKeyword;
import de.torvolin.event.model.database.entities.EgActivityStructureDao;
import de.torvolin.event.model.database.entities.EgActivityTopicDao;
import de.torvolin.event.model.database.entities.EgActivityTypeDao;
import de.torvolin.event.model.database.entities.EgAppProperty;
import de.torvolin.event.model.database.entities.EgAppPropertyDao;
import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgLocationAreaDao;
import de.torvolin.event.model.database.entities.EgLocationDao;
import de.torvolin.event.model.database.entities.EgLocationType;
import de.torvolin.event.model.database.entities.EgLocationTypeDao;
import de.torvolin.event.model.database.entities.EgNewsIcon;
import de.torvolin.event.model.database.entities.EgNewsIconDao;
import de.torvolin.event.model.database.entities.EgRoomDao;
import de.torvolin.event.model.database.entities.EgSearchWord;
import de.torvolin.event.model.database.entities.EgSearchWordDao;
import de.torvolin.event.model.database.entities.EgSessionDao;
import de.torvolin.event.model.database.entities.EgTimeFrame;
import de.torvolin.event.model.database.entities.EgTimeFrameDao;
import de.torvolin.event.model.helper.SpecialCharWordDictionary;
import de.torvolin.event.model.search.AccessibilityFilter;
import de.torvolin.event.model.search.SessionSearchFilter;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.EgDuration;
import de.torvolin.kirchentag.model.database.EgEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds on the generic greenDAO connection. The inherited _db is the database that raw SQL runs
 * on, and _ds is the greenDAO session that the query builders and the cache clearing use.
 */
public class DatabaseConnection extends GreenDaoDatabaseConnection {

	/**
	 * Wraps the cursor from getSessionIdsByRoomId. The three column constants are the aliases that
	 * query selects, so renaming one side without the other leaves that column unresolved.
	 */
	public static class SessionIdCursorFromRoomId {
		public static final String SESSION_END = "SESSION_END";
		public static final String SESSION_ID = "SESSION_ID";
		public static final String SESSION_START = "SESSION_START";
		private final int sessionId;
		private final int sessionStart;
		private final int sessionEnd;
		public final Cursor c;

		public SessionIdCursorFromRoomId(Cursor c) {
			this.c = c;
			// getColumnIndex returns -1 when the alias is absent from the result, so a mismatch
			// only shows up later, when a getter reads that column.
			sessionId = c.getColumnIndex(SESSION_ID);
			sessionStart = c.getColumnIndex(SESSION_START);
			sessionEnd = c.getColumnIndex(SESSION_END);
		}

		public String getSessionId(int row) {
			// Holding the lock on this wrapper keeps the move and the read together, so two
			// threads reading different rows cannot interleave between moveToPosition and
			// getString.
			synchronized (this) {
				c.moveToPosition(row);
				return c.getString(sessionId);
			}
		}

		public EgDate getSessionStart(int row) {
			synchronized (this) {
				c.moveToPosition(row);
				// The stored long is passed to EgDate unchanged; getSessionEnd below does the same
				// with the end column.
				return new EgDate(c.getLong(sessionStart));
			}
		}

		public EgDate getSessionEnd(int row) {
			synchronized (this) {
				c.moveToPosition(row);
				return new EgDate(c.getLong(sessionEnd));
			}
		}

		/**
		 * Counts rows without taking the lock.
		 */
		public int getCount() {
			return c.getCount();
		}

	}

	/**
	 * Holds one row per location, ordered by id, as built by getObjectInfoCursor. Unlike
	 * SessionIdCursorFromRoomId, it locks on the cursor itself rather than on the wrapper.
	 */
	public static class ObjectInfoCursor {

		public static final String OBJECT_NAME = "OBJECT_NAME";
		public static final String OBJECT_SUBNAME = "OBJECT_SUBNAME";
		private final Cursor _cursor;
		private final int _subnameIndex;
		private final int _nameIndex;

		public ObjectInfoCursor(Cursor c) {
			_cursor = c;
			_subnameIndex = c.getColumnIndex(OBJECT_SUBNAME);
			_nameIndex = c.getColumnIndex(OBJECT_NAME);
		}

		public String getName(int index) {
			synchronized (_cursor) {
				_cursor.moveToPosition(index);
				return _cursor.getString(_nameIndex);
			}
		}

		public String getSubname(int index) {
			synchronized (_cursor) {
				_cursor.moveToPosition(index);
				return _cursor.getString(_subnameIndex);
			}
		}

	}

	/**
	 * Holds one row per distinct session found by findSessionsByFilter. Each constant is an alias
	 * in that query's SELECT list. The constant OBJECT_SUBNAME carries the alias LOCATION_SUBNAME,
	 * so the Java name and the SQL alias differ there.
	 */
	public static class SessionListCursor {
		public static final String LONG_SESSION_ID = "LONG_SESSION_ID";
		public static final String STRING_SESSION_ID = "STRING_SESSION_ID";
		public static final String START_TIME = "START_TIME";
		public static final String END_TIME = "END_TIME";
		public static final String DELETED_TIME = "DELETED_TIME";
		public static final String TYPE = "TYPE";
		public static final String COLOR = "COLOR";
		public static final String LONG_OBJECT_ID = "LONG_OBJECT_ID";
		public static final String STRING_LOCATION_AREA_ID = "STRING_LOCATION_AREA_ID";
		public static final String LOCATION_NAME = "LOCATION_NAME";
		public static final String OBJECT_SUBNAME = "LOCATION_SUBNAME";
		public static final String LONG_ACTIVITY_ID = "LONG_ACTIVITY_ID";
		public static final String TITLE = "TITLE";
		public static final String SUBTITLE = "SUBTITLE";
		public static final String TOPIC = "TOPIC";
		public static final String HAS_FILLING_INDICATION = "HASFILLINGINDICATION";
		public static final String LONGITUDE = "LONGITUDE";
		public static final String LATITUDE = "LATITUDE";
		public static final String ACCESSABLE = "ACCESSABLE";
		public static final String SPEECH_TO_TEXT = "SPEECHTOTEXT";
		public static final String SIGNED_GERMAN = "SIGNEDGERMAN";
		public static final String AUDIO_INDUCTION_LOOP = "AUDIOINDUCTIONLOOP";
		public static final String SPEECH_ACCOMPANIED_SIGNS = "SPEECHACCOMPANIEDSIGNS";
		public static final String STRUCTRUE = "STRUCTURE";
		public static final String LOCATION_AREA_NAME = "LOCATIONAREANAME";
		public static final String CITY = "CITY";

		private final int long_id;
		private final int string_id;
		private final int start_time;
		private final int end_time;
		private final int deleted_time;
		private final int type;
		private final int color;
		private final int long_object_id;
		private final int long_activity_id;
		private final int longitude;
		private final int latitude;
		private final int string_location_area_id;
		private final int location_name;
		private final int object_subname;
		private final int title;
		private final int city;
		private final int subtitle;
		private final int accessable;
		private final int speech_to_text;
		private final int signed_german;
		private final int audio_induction_loop;
		private final int speech_accompanied_signs;
		private final int location_area_name;
		private final int topic;
		private final int has_filling_indication;

		/**
		 * Every getter synchronizes on this cursor, so one move-and-read pair cannot interleave
		 * with another on the same instance.
		 */
		public Cursor c;

		public SessionListCursor(Cursor c) {
			this.c = c;

			long_id = c.getColumnIndex(LONG_SESSION_ID);
			string_id = c.getColumnIndex(STRING_SESSION_ID);
			start_time = c.getColumnIndex(START_TIME);
			end_time = c.getColumnIndex(END_TIME);
			deleted_time = c.getColumnIndex(DELETED_TIME);
			type = c.getColumnIndex(TYPE);
			color = c.getColumnIndex(COLOR);
			long_object_id = c.getColumnIndex(LONG_OBJECT_ID);
			long_activity_id = c.getColumnIndex(LONG_ACTIVITY_ID);
			longitude = c.getColumnIndex(LONGITUDE);
			latitude = c.getColumnIndex(LATITUDE);
			string_location_area_id = c.getColumnIndex(STRING_LOCATION_AREA_ID);
			location_name = c.getColumnIndex(LOCATION_NAME);
			object_subname = c.getColumnIndex(OBJECT_SUBNAME);
			title = c.getColumnIndex(TITLE);
			city = c.getColumnIndex(CITY);
			subtitle = c.getColumnIndex(SUBTITLE);
			accessable = c.getColumnIndex(ACCESSABLE);
			speech_to_text = c.getColumnIndex(SPEECH_TO_TEXT);
			signed_german = c.getColumnIndex(SIGNED_GERMAN);
			audio_induction_loop = c.getColumnIndex(AUDIO_INDUCTION_LOOP);
			speech_accompanied_signs = c.getColumnIndex(SPEECH_ACCOMPANIED_SIGNS);
			location_area_name = c.getColumnIndex(LOCATION_AREA_NAME);
			topic = c.getColumnIndex(TOPIC);
			has_filling_indication = c.getColumnIndex(HAS_FILLING_INDICATION);
		}

		public int getRowCount() {
			return c.getCount();
		}

		public EgDate getSessionEnd(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return new EgDate(c.getLong(end_time));
			}
		}

		public long getLongObjectId(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return c.getLong(long_object_id);
			}
		}

		public long getLongActivityId(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return c.getLong(long_activity_id);
			}
		}

		public String getCity(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return c.getString(city);
			}
		}

		public boolean hasFillingIndication(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				// Only a positive stored value counts as true; zero and negative values give
				// false.
				return c.getLong(has_filling_indication) > 0;
			}
		}

		public String getActivityTitle(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return c.getString(title);
			}
		}

		public String getActivityTopic(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return c.getString(topic);
			}
		}

		public String getActivitySubtitle(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return c.getString(subtitle);
			}
		}

		public String getLocationName(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return c.getString(location_name);
			}
		}

		public String getObjectSubName(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return c.getString(object_subname);
			}
		}

		public long getSessionId(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return c.getLong(long_id);
			}
		}

		public EgDate getSessionStart(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return new EgDate(c.getLong(start_time));
			}
		}

		public String getSessionStringId(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return c.getString(string_id);
			}
		}

		public String getLocationAreaId(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return c.getString(string_location_area_id);
			}
		}

		public String getSessionType(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return c.getString(type);
			}
		}

		/**
		 * Integer.decode accepts decimal, "0x" and "#" hex forms. ORing the result with 0xFF000000
		 * forces full alpha: "#3366CC" decodes to 0x3366CC and comes back as 0xFF3366CC. A NULL
		 * colour column gives opaque black (0xFF000000). A string that decode cannot parse throws
		 * NumberFormatException.
		 */
		public int getTimeFrameColor(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				String decodedColor = c.getString(color);
				int r = 0xFF000000;
				if (decodedColor != null) {
					r |= Integer.decode(decodedColor);
				}
				return r;
			}
		}

		public boolean isCanceled(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				// A positive deletion timestamp marks the session as cancelled; zero means it is
				// still scheduled.
				return c.getLong(deleted_time) > 0;
			}
		}

		public double getLongitute(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				// The coordinate is stored as text and parsed. A NULL column reaches parseDouble
				// as null and throws NullPointerException, and non-numeric text throws
				// NumberFormatException. getLatitude behaves the same way.
				return Double.parseDouble(c.getString(longitude));
			}
		}

		public double getLatitude(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return Double.parseDouble(c.getString(latitude));
			}
		}

		public boolean isSessionAccessible(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				// Any non-zero int reads as true here. The accessibility filter in
				// findSessionsByFilter instead selects values whose text begins with "1".
				return c.getInt(accessable) != 0;
			}
		}

		public boolean hasSessionSignedGerman(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return c.getInt(signed_german) != 0;
			}
		}

		public boolean hasSessionAudioInductionLoop(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return c.getInt(audio_induction_loop) != 0;
			}
		}

		public boolean hasSessionSpeechAccompaniedSigns(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return c.getInt(speech_accompanied_signs) != 0;
			}
		}

		public boolean hasSessionSpeechToText(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return c.getInt(speech_to_text) != 0;
			}
		}

		public String getLocationAreaName(int index) {
			synchronized (c) {
				c.moveToPosition(index);
				return c.getString(location_area_name);
			}
		}

	}

	/**
	 * Holds topic and structure pairs that have at least one activity, built by
	 * getTopicStructureCursor. Its getters take no lock, so each move-and-read pair depends on the
	 * caller not sharing one instance between threads.
	 */
	public static class TopicStructureCursor {

		public static final String STRUCTURE_ID = "SID";
		public static final String STRUCTURE_NAME = "SNAME";
		public static final String TOPIC_ID = "TID";
		public static final String TOPIC_NAME = "TNAME";
		public final Cursor c;
		private final int TOPIC_ID_index;
		private final int STRUCTURE_ID_index;
		private final int TOPIC_NAME_index;
		private final int STRUCTURE_NAME_index;

		public TopicStructureCursor(Cursor c) {
			this.c = c;
			TOPIC_ID_index = c.getColumnIndex(TOPIC_ID);
			STRUCTURE_ID_index = c.getColumnIndex(STRUCTURE_ID);
			TOPIC_NAME_index = c.getColumnIndex(TOPIC_NAME);
			STRUCTURE_NAME_index = c.getColumnIndex(STRUCTURE_NAME);
		}

		public int getRowCount() {
			return c.getCount();
		}

		public Long getStructureId(int i) {
			c.moveToPosition(i);
			// The primitive long from getLong is boxed, so this Long is never null. A NULL column
			// is returned as whatever value getLong gives for it.
			return c.getLong(STRUCTURE_ID_index);
		}

		public String getStructureName(int index) {
			c.moveToPosition(index);
			return c.getString(STRUCTURE_NAME_index);
		}

		public Long getTopicId(int index) {
			c.moveToPosition(index);
			return c.getLong(TOPIC_ID_index);
		}

		public String getTopicName(int index) {
			c.moveToPosition(index);
			return c.getString(TOPIC_NAME_index);
		}

	}

	/**
	 * This is the main-database instance, created on first use by getConnection. closeConnection
	 * resets it to null, so the next getConnection opens a fresh instance.
	 */
	protected static DatabaseConnection CONNECTION;
	public static final String DATABASE_NAME = "currentDB.db";
	public static final String TEST_DATABASE_NAME = "test.db";
	protected static DatabaseConnection TEST_DB;
	/**
	 * Equals the seven LIKE ? placeholders that appendMatchingWordString writes for one word.
	 * findSessionsByFilter adds this many arguments for each word and for each substitute, so
	 * adding or removing a scanned column means changing this constant as well.
	 */
	public static final int NUMBER_OF_SCANNED_FIELDS = 7;

	public HashSet<EgSearchWord> searchWords = new HashSet<EgSearchWord>();

	
	@Override
	public List<EgTimeFrame> getAllEgTimeFrame() {
		List<EgTimeFrame> result = super.getAllEgTimeFrame();
		for (int i = result.size() - 1; i >= 0; i--) {
			if (!result.get(i).getLegendUse()) {
				result.remove(i);
			}
		}
		return result;
	}

	/**
	 * Clears the session's cached entities, so lists such as a topic's activities are read anew
	 * after an update.
	 */
	@Override
	protected void afterUpdatingAllEntities() {
		_ds.clear();
	}
	
	/**
	 * Protected, so instances come from getConnection and getTestDb.
	 */
	protected DatabaseConnection(Context c, String dbName) {
		super(c, dbName);
	}

	public String getPath() {
		return _db.getPath();
	}

	/**
	 * Joins each session to its room through the long room key and matches the room's string id
	 * with LIKE. As a result, % and _ in roomId act as wildcards, and SQLite's default LIKE
	 * ignores ASCII case. String.valueOf turns a null roomId into the text "null". The caller owns
	 * the returned cursor.
	 */
	public SessionIdCursorFromRoomId getSessionIdsByRoomId(String roomId) {
		String sql = "SELECT DISTINCT session.SESSION_ID AS SESSION_ID, session.SESSION_START as SESSION_START, session.SESSION_END as SESSION_END" + "\n"
				+ "FROM EG_SESSION SESSION" + "\n" + "JOIN EG_ROOM room ON room._id = session.LONG_ROOM_ID" + "\n" + "WHERE room.ROOM_ID like ?";
		SessionIdCursorFromRoomId result = new SessionIdCursorFromRoomId(_db.rawQuery(sql, new String[] { String.valueOf(roomId) }));
		return result;
	}

	/**
	 * Does nothing when no connection exists. Otherwise getConnection returns the existing
	 * instance, whose database is closed before the reference is cleared.
	 */
	public static void closeConnection() {
		if (CONNECTION != null) {
			DatabaseConnection.getConnection()._db.close();
			CONNECTION = null;
		}
	}

	/**
	 * Clears the test instance's memory through clearAllMemory but keeps the TEST_DB reference, so
	 * getTestDb returns the same object afterwards.
	 */
	public static void deleteTestConnection() {
		if (TEST_DB != null) {
			TEST_DB.clearAllMemory();
		}
	}

	public void deleteAllMessages() {
		// Removes every row through the news item DAO.
		_daoEgNewsItem.deleteAll();
	}
	
	/**
	 * The database path comes from EventApplication, so the application instance must exist before
	 * the first call.
	 */
	public static DatabaseConnection getConnection() {
		if (CONNECTION == null) {
			CONNECTION = new DatabaseConnection(EventApplication.getInstance(), EventApplication.getInstance().getDatabaseFile().getAbsolutePath());
			return CONNECTION;
		} else {
			return CONNECTION;
		}
	}

	/**
	 * Mirrors getConnection for the test database file and keeps that instance in TEST_DB.
	 */
	public static DatabaseConnection getTestDb() {
		if (TEST_DB == null) {
			TEST_DB = new DatabaseConnection(EventApplication.getInstance(), EventApplication.getInstance().getTestDatabaseFile().getAbsolutePath());
			return TEST_DB;
		} else {
			return TEST_DB;
		}
	}

	/**
	 * Returns the activities that carry both ids. Locking on _ds serializes this with other code
	 * that locks the session.
	 */
	public List<EgActivity> getActivitiesWithTopicAndStructure(long topicId, long structureId) {
		synchronized (_ds) {
			return _ds.queryBuilder(EgActivity.class).where(EgActivityDao.Properties.LongActivityTopicId.eq(topicId), EgActivityDao.Properties.LongActivityStructureId.eq(structureId)).list();
		}
	}

	/**
	 * Matches the key with LIKE, so wildcards in key apply. The first of several matches is
	 * returned, and a fresh empty EgAppProperty is returned when nothing matches, instead of null.
	 */
	public EgAppProperty getAppPropertyWithKey(String key) {
		List<EgAppProperty> list = _ds.queryBuilder(EgAppProperty.class).where(EgAppPropertyDao.Properties.PropertyKey.like(key)).list();
		if (list == null || list.size() == 0) {
			return new EgAppProperty();
		}
		return list.get(0);
	}

	/**
	 * The URL is bound as an argument and compared with =, so it must match exactly. Exactly one
	 * row gives an icon, zero rows give null, and more than one row throws RuntimeException.
	 */
	public EgNewsIcon getNewsIconWithUrl(String url){
		StringBuilder requestString = new StringBuilder();
		requestString.append("SELECT ");
		requestString.append("*");
		requestString.append(" FROM ");
		requestString.append("EG_NEWS_ICON");	
		requestString.append(" WHERE ");
		requestString.append(EgNewsIconDao.Properties.ImageURL.columnName);
		requestString.append(" = ");	
		requestString.append("?");
		Log.i("DatabaseConnection", "Query: '" + requestString.toString() + "'");
		Log.i("DatabaseConnection", "Arguments: '" + url + "'");
		Cursor c = _db.rawQuery(requestString.toString(), new String[] { url });
		Log.i("DatabaseConnection", "Result: " + c.getCount() + " elements");
		EgNewsIcon icon = null;
		if (c.getCount() == 1) {
			c.moveToFirst();
			icon = new EgNewsIcon();
			// SELECT * is read by position: column 0 is taken as the id and column 1 as the image
			// bytes, which ties this code to the table's column order. The URL is set from the
			// argument, not read back.
			icon.setId(c.getLong(0));
			icon.setImageCode(c.getBlob(1));
			icon.setImageURL(url);
		} else {
			if (c.getCount() == 0) {
				return null;
			}
			throw new RuntimeException("Multiple NewsIcons with same URL");
		}
		return icon;
	}
	
	/**
	 * Inner-joins activities to their structure and topic, so only pairs used by at least one
	 * activity appear, and DISTINCT lists each pair once. The key column name from the activity
	 * DAO is used for all three tables, and the topic DAO's sort-sequence name is used for both
	 * sort keys. The table names carry a trailing space so the alias can follow directly.
	 */
	public TopicStructureCursor getTopicStructureCursor() {
		String EG_ACTIVITY_TOPIC = "EG_ACTIVITY_TOPIC" + " ";
		String EG_ACTIVITY = "EG_ACTIVITY" + " ";
		String EG_ACTIVITY_STRUCTURE = "EG_ACTIVITY_STRUCTURE" + " ";
		String topic = "t";
		String structure = "s";
		String activity = "a";
		String idColumnName = EgActivityDao.Properties.Id.columnName;
		String LONG_ACTIVITY_STRUCTURE_ID = EgActivityDao.Properties.LongActivityStructureId.columnName;
		String LONG_ACTIVITY_TOPIC_ID = EgActivityDao.Properties.LongActivityTopicId.columnName;
		String SORT_SEQUENCE = EgActivityTopicDao.Properties.SortSequence.columnName;
		String ACTIVITY_TOPIC_NAME = EgActivityTopicDao.Properties.ActivityTopicName.columnName;
		String ACTIVITY_STRUCTURE_NAME = EgActivityStructureDao.Properties.ActivityStructureName.columnName;
		
		String queryString = "SELECT DISTINCT " + 
				topic + "."+idColumnName+ " AS" + " " + TopicStructureCursor.TOPIC_ID + ", " + 
				topic + "."+ACTIVITY_TOPIC_NAME + " AS" + " " + TopicStructureCursor.TOPIC_NAME + ", " +
				structure + "."+ACTIVITY_STRUCTURE_NAME + " AS" + " " + TopicStructureCursor.STRUCTURE_NAME + ", " +
				structure + "."+idColumnName + " AS" + " " + TopicStructureCursor.STRUCTURE_ID + " " +
				"FROM " + 
				EG_ACTIVITY + activity + " " +
				"JOIN " + EG_ACTIVITY_STRUCTURE + structure + " " +
				"ON " + structure + "."+idColumnName + " = " + activity + "."+LONG_ACTIVITY_STRUCTURE_ID + " " +
				"JOIN " + EG_ACTIVITY_TOPIC + topic + " " +
				"ON " + topic + "."+idColumnName + " = " + activity + "."+LONG_ACTIVITY_TOPIC_ID + " " +  
				"ORDER BY " + topic + "."+SORT_SEQUENCE+ ", " + structure + "."+SORT_SEQUENCE;
		synchronized (_db) {
			return new TopicStructureCursor(_db.rawQuery(queryString, null));
		}
	}

	/**
	 * Skips the frame with id "default" and returns the first remaining frame whose range contains
	 * the date. Otherwise it tracks the earliest-starting and latest-starting frames and returns
	 * the earliest one, or null if only the default frame exists. For example, with frames on
	 * Thursday, Friday and Saturday, a date before the event gives Thursday.
	 */
	public EgTimeFrame getTimeFrameOfDate(EgDate date) {
		List<EgTimeFrame> timeFrames = getAllEgTimeFrame();
		EgTimeFrame firstTimeFrame = null;
		EgTimeFrame lastTimeFrame = null;
		for (EgTimeFrame timeFrame : timeFrames) {
			if (timeFrame.getTimeFrameId().equals("default")) {
				continue;
			}
			if (date.between(timeFrame.getTimeFrameStartEgDate(), timeFrame.getTimeFrameEndEgDate())) {
				firstTimeFrame = timeFrame;
				return firstTimeFrame;
			}

			if (firstTimeFrame == null) {
				firstTimeFrame = timeFrame;
			} else if (timeFrame.getTimeFrameStartEgDate().before(firstTimeFrame.getTimeFrameStartEgDate())) {
				firstTimeFrame = timeFrame;
			}
			if (lastTimeFrame == null) {
				lastTimeFrame = timeFrame;
			} else if (timeFrame.getTimeFrameStartEgDate().after(lastTimeFrame.getTimeFrameStartEgDate())) {
				lastTimeFrame = timeFrame;
			}
		}

		// When the date is after the event end and not before its start, the latest-starting frame
		// replaces the earliest one. In the example above, a date on Sunday after the event gives
		// Saturday.
		if(!date.before( EventAppSettingStore.getInstance().getEventStartDate() ) && date.after(EventAppSettingStore.getInstance().getEventEndDate())){
			firstTimeFrame = lastTimeFrame;
		}

		return firstTimeFrame;
	}

	/**
	 * Lists every location in id order, so a row index is a position in that order, not the id
	 * itself. SQL_Concatonate joins the two aliased columns with a comma.
	 */
	public ObjectInfoCursor getObjectInfoCursor() {
		StringBuilder queryString = new StringBuilder(100);
		queryString.append("SELECT ");
		queryString.append(SQL_Concatonate(",", EgLocationDao.Properties.LocationName.columnName + " AS" + " " + ObjectInfoCursor.OBJECT_NAME,
				EgLocationDao.Properties.SubName.columnName + " AS" + " " + ObjectInfoCursor.OBJECT_SUBNAME));
		queryString.append(" FROM ");
		queryString.append("EG_LOCATION");
		queryString.append(" ORDER BY ");
		queryString.append(EgLocationDao.Properties.Id.columnName);
		return new ObjectInfoCursor(_db.rawQuery(queryString.toString(), null));
	}

	/**
	 * Stores each special-character word of the entity through insert before the entity itself is
	 * saved. insert calls beforeSave for its own word once that word passes insert's
	 * null-and-substitute check, so words of words are stored too.
	 */
	@Override
	public void beforeSave(EgEntity entity) {
		for (EgSearchWord sw : entity.getAllSpecialCharsWords()) {
			insert(sw);
		}
	}

	@Override
	public void getLocalDatabaseStatus() {
		super.getLocalDatabaseStatus();
	}

	/**
	 * A null filter is replaced by a new default SessionSearchFilter. The query is assembled in
	 * separate select, from and where builders and then joined with the sort clause. The ?
	 * placeholders and the arguments list grow together, so their order must stay aligned.
	 */
	public SessionListCursor findSessionsByFilter(final SessionSearchFilter sessionFilter_) {
		SessionSearchFilter sessionFilter = sessionFilter_;
		
		if (sessionFilter_ == null) {
			sessionFilter = new SessionSearchFilter();
		}

		// The area ids and time frames are read once up front; the WHERE blocks below use these
		// copies.
		Set<String> locationAreas = sessionFilter.getLocationAreaIds();
		Set<EgTimeFrame> timeFrames = sessionFilter.getTimeFrames();
		List<String> arguments = new ArrayList<String>();

		String idCN = EgSessionDao.Properties.Id.columnName;
		String sessionStringId = EgSessionDao.Properties.SessionId.columnName;
		String startTime = EgSessionDao.Properties.SessionStart.columnName;
		String endTime = EgSessionDao.Properties.SessionEnd.columnName;
		String activityTypeName = EgActivityTypeDao.Properties.ActivityTypeName.columnName;
		String activityTitle = EgActivityDao.Properties.ActivityTitle.columnName;
		String activitySubtitle = EgActivityDao.Properties.ActivitySubtitle.columnName;
		String deletedTime = EgSessionDao.Properties.DeletedTime.columnName;
		String timeFrameColor = EgTimeFrameDao.Properties.TimeFrameColor.columnName;
		String objectsLocationTypeId = EgLocationDao.Properties.LongLocationTypeId.columnName;
		String latitudeY = EgLocationDao.Properties.LatitudeY.columnName;
		String longitudeX = EgLocationDao.Properties.LongitudeX.columnName;
		String city = EgLocationDao.Properties.City.columnName;

		String roomId = EgSessionDao.Properties.LongRoomId.columnName;

		String objectId = EgRoomDao.Properties.LongLocationId.columnName;

		String stringLocationAreaIdCN = EgLocationAreaDao.Properties.LocationAreaId.columnName;
		String activityDescription = EgActivityDao.Properties.ActivityDescription.columnName;

		String activityId = EgSessionDao.Properties.LongActivityId.columnName;
		String activityTypeId = EgActivityDao.Properties.LongActivityTypeId.columnName;
		String timeFrameId = EgSessionDao.Properties.LongTimeFrameId.columnName;
		String sortSequence = EgSessionDao.Properties.SortSequence.columnName;
		String locationAreaId = EgLocationDao.Properties.LongLocationAreaId.columnName;

		StringBuilder select = new StringBuilder(3000);
		StringBuilder from = new StringBuilder(3000);
		StringBuilder where = new StringBuilder(3000);
		StringBuilder queryString = new StringBuilder(3000);
		// Rows are ordered only by the session sort sequence.
		String sort = " ORDER BY " + SQL_Concatonate(", ", SQL_TableColumnName("session", sortSequence));

		String objectName = EgLocationDao.Properties.LocationName.columnName;
		String objectSubName = EgLocationDao.Properties.SubName.columnName;

		String accassable = EgSessionDao.Properties.Accessible.columnName;
		String signedGerman = EgSessionDao.Properties.SignedGerman.columnName;
		String hasFillingIndication = EgSessionDao.Properties.HasFillingIndication.columnName;
		String audioInductionLoop = EgSessionDao.Properties.AudioInductionLoop.columnName;
		String speechToText = EgSessionDao.Properties.SpeechToText.columnName;
		String speechAccompaniedSigns = EgSessionDao.Properties.SpeechAccompaniedSigns.columnName;
		String activityStructure = "structure";
		String activityStructureName = EgActivityStructureDao.Properties.ActivityStructureName.columnName;

		select.append("SELECT DISTINCT ");
		String activityTopicId = EgActivityDao.Properties.LongActivityTopicId.columnName;
		String activityStructureId = EgActivityDao.Properties.LongActivityStructureId.columnName;
		String activityTopicTN = "EG_ACTIVITY_TOPIC";
		String activityStructureTN = "EG_ACTIVITY_STRUCTURE";
		String activityTopic = "egActivityTopic";
		String activityTopicName = EgActivityTopicDao.Properties.ActivityTopicName.columnName;
		String locationAreaName = EgLocationAreaDao.Properties.LocationAreaName.columnName;
		
		// Every alias here must equal a SessionListCursor constant. An alias that is missing or
		// renamed leaves index -1 in that wrapper.
		select.append(SQL_Concatonate(", ", SQL_TableColumnName("session", idCN) + " AS" + " " + SessionListCursor.LONG_SESSION_ID,
				SQL_TableColumnName("session", sessionStringId) + " AS" + " " + SessionListCursor.STRING_SESSION_ID,
				SQL_TableColumnName("location", objectName) + " AS" + " " + SessionListCursor.LOCATION_NAME,
				SQL_TableColumnName("location", objectSubName) + " AS" + " " + SessionListCursor.OBJECT_SUBNAME,
				SQL_TableColumnName("session", startTime) + " AS" + " " + SessionListCursor.START_TIME,
				SQL_TableColumnName("session", endTime) + " AS" + " " + SessionListCursor.END_TIME,
				SQL_TableColumnName("session", deletedTime) + " AS" + " " + SessionListCursor.DELETED_TIME,
				SQL_TableColumnName("activityType", activityTypeName) + " AS" + " " + SessionListCursor.TYPE,
				SQL_TableColumnName("activity", activityTitle) + " AS" + " " + SessionListCursor.TITLE,
				SQL_TableColumnName("activity", activitySubtitle) + " AS" + " " + SessionListCursor.SUBTITLE,
				SQL_TableColumnName(activityTopic, activityTopicName) + " AS" + " " + SessionListCursor.TOPIC,
				SQL_TableColumnName("timeframe", timeFrameColor) + " AS" + " " + SessionListCursor.COLOR,
				SQL_TableColumnName("location", longitudeX) + " AS" + " " + SessionListCursor.LONGITUDE,
				SQL_TableColumnName("location", latitudeY) + " AS" + " " + SessionListCursor.LATITUDE,
				SQL_TableColumnName("session", accassable) + " AS" + " " + SessionListCursor.ACCESSABLE,
				SQL_TableColumnName("session", speechToText) + " AS" + " " + SessionListCursor.SPEECH_TO_TEXT,
				SQL_TableColumnName("location", city) + " AS" + " " + SessionListCursor.CITY,
				SQL_TableColumnName("locationArea", locationAreaName) + " AS" + " " + SessionListCursor.LOCATION_AREA_NAME,
				SQL_TableColumnName("session", speechAccompaniedSigns) + " AS" + " " + SessionListCursor.SPEECH_ACCOMPANIED_SIGNS,
				SQL_TableColumnName("session", audioInductionLoop) + " AS" + " " + SessionListCursor.AUDIO_INDUCTION_LOOP,
				SQL_TableColumnName("session", signedGerman) + " AS" + " " + SessionListCursor.SIGNED_GERMAN,
				SQL_TableColumnName("session", hasFillingIndication) + " AS" + " " + SessionListCursor.HAS_FILLING_INDICATION,
				SQL_TableColumnName("locationArea", stringLocationAreaIdCN) + " AS" + " " + SessionListCursor.STRING_LOCATION_AREA_ID));

		// Inner joins to activity, room and location drop any session that lacks one of them. The
		// left joins to type, topic, structure, time frame, area and location type keep the
		// session and yield NULL in those columns. Every joined table is keyed by the session
		// DAO's id column name.
		from.append(" FROM " + SQL_TableDefinition("EG_SESSION", "session"));

		
		from.append(SQL_JoinStatement(SQL_TableDefinition("EG_ACTIVITY", "activity"), SQL_TableColumnName("activity", idCN),
				SQL_TableColumnName("session", activityId)));

		from.append(SQL_LeftJoinStatement(SQL_TableDefinition("EG_ACTIVITY_TYPE", "activityType"), SQL_TableColumnName("activityType", idCN),
				SQL_TableColumnName("activity", activityTypeId)));
		
		from.append(SQL_LeftJoinStatement(SQL_TableDefinition(activityTopicTN, activityTopic), 
				SQL_TableColumnName(activityTopic, idCN),
				SQL_TableColumnName("activity", activityTopicId)));
		from.append(SQL_LeftJoinStatement(SQL_TableDefinition(activityStructureTN, activityStructure), 
				SQL_TableColumnName(activityStructure, idCN),
				SQL_TableColumnName("activity", activityStructureId)));

		from.append(SQL_LeftJoinStatement(SQL_TableDefinition("EG_TIME_FRAME", "timeframe"), SQL_TableColumnName("timeframe", idCN),
				SQL_TableColumnName("session", timeFrameId)));

		from.append(SQL_JoinStatement(SQL_TableDefinition("EG_ROOM", "room"), SQL_TableColumnName("room", idCN),
				SQL_TableColumnName("session", roomId)));

		from.append(SQL_JoinStatement(SQL_TableDefinition("EG_LOCATION", "location"), SQL_TableColumnName("location", idCN),
				SQL_TableColumnName("room", objectId)));

		from.append(SQL_LeftJoinStatement(SQL_TableDefinition("EG_LOCATION_AREA", "locationArea"), SQL_TableColumnName("locationArea", idCN),
				SQL_TableColumnName("location", locationAreaId)));

		from.append(SQL_LeftJoinStatement(SQL_TableDefinition("EG_LOCATION_TYPE", "locationType"), SQL_TableColumnName("locationType", idCN),
				SQL_TableColumnName("location", objectsLocationTypeId)));


		// When the filter selects nothing, no WHERE clause is added and every joined session is
		// returned in sort order. The first condition written brings the WHERE, the later ones an
		// AND, so a selection that writes no condition (a location with a radius) adds nothing.
		if (sessionFilter.selects()) {
			// The first block that writes a condition emits " WHERE ", and each block after it
			// emits " AND ".
			String and = " WHERE ";
			if (sessionFilter.hasLocationAreaSelection() || sessionFilter.hasLocationSelection()) {
				// size counts down so an OR goes between entries but not after the last one. For
				// areas a, b and c, size runs 3, 2, 1 and the clause reads (x = 'a' OR x = 'b' OR
				// x = 'c'). The ids are written inline in quotes, so they add no argument.
				int size = locationAreas.size();
				if (sessionFilter.hasLocationAreaSelection()) {
					where.append(and);
					and = " AND ";
					where.append(" (");
					for (String egLocationAreaId : locationAreas) {
						where.append(SQL_TableColumnName("locationArea", stringLocationAreaIdCN) + " = '" + egLocationAreaId + "'");
						if (size > 1) {
							where.append(" OR ");
							size--;
						}
					}
					where.append(") ");
				}
			}

			if (sessionFilter.hasLocationTypeFilter()) {
				// Each type binds one ? argument with its type id. The entries are joined by OR
				// using the same countdown as the area block.
				int size = sessionFilter.getLocationTypes().size();
				where.append(and);
				and = " AND ";
				where.append(" (");
				for (EgLocationType lT : sessionFilter.getLocationTypes()) {
					where.append(SQL_TableColumnName("locationType", EgLocationTypeDao.Properties.LocationTypeId.columnName) + " = ?");
					arguments.add(lT.getLocationTypeId());
					if (size > 1) {
						where.append(" OR ");
						size--;
					}
				}
				where.append(") ");
			}

			// Each word and each of its substitutes binds one LIKE argument per scanned field;
			// the word groups are joined with AND.
			if (sessionFilter.hasWordSelection()) {
				// The words are copied into a list so that this argument loop and
				// findSessionsByWordsString walk them in the same order. For two words where the
				// first has one substitute, this adds 7 + 7 + 7 = 21 arguments, matching three
				// groups of seven placeholders.
				List<EgSearchWord> searchWords = new ArrayList<EgSearchWord>(sessionFilter.getMatchingWords());
				for (EgSearchWord word : searchWords) {

					for (int i = 0; i < NUMBER_OF_SCANNED_FIELDS; i++) {
						arguments.add("%" + word.getSearchString() + "%");						
					}

					for (EgSearchWord substitute : word.getRelatedSearchWords()) {
						for (int i = 0; i < NUMBER_OF_SCANNED_FIELDS; i++) {
							arguments.add("%" + substitute.getSearchWord() + "%");
						}
					}
				}
				where.append(and);
				and = " AND ";
				where.append(" (");
				where.append(findSessionsByWordsString(searchWords, "activity", activityTitle, activityDescription, activitySubtitle, "location", objectName, "activityType", activityTypeName, activityTopic, activityTopicName, activityStructure, activityStructureName));
				where.append(") ");
			}

			// every selected accessibility feature is required
			if (sessionFilter.hasAccessabilitySelection()) {
				where.append(and);
				and = " AND ";
				// index puts an AND between conditions and none after the last. Each selected
				// feature requires its session column to begin with "1". A filter value not listed
				// here throws RuntimeException while the query is being built.
				int index = 0;
				Set<AccessibilityFilter> accassabilityFilters = sessionFilter.getAccessabilityFilters();
				for (AccessibilityFilter accassabilityFilter : accassabilityFilters) {
					if (accassabilityFilter.equals(AccessibilityFilter.ACCESSABLE)) {
						where.append("session." + accassable + " LIKE " + "\"1%\"");
					} else if (accassabilityFilter.equals(AccessibilityFilter.AUDIO_INDUCTION_LOOP)) {
						where.append(("session." + audioInductionLoop + " LIKE " + "\"1%\""));
					} else if (accassabilityFilter.equals(AccessibilityFilter.SIGNED_GERMAN)) {
						where.append(("session." + signedGerman + " LIKE " + "\"1%\""));
					} else if (accassabilityFilter.equals(AccessibilityFilter.ACCESSABLE_TOILET)) {
						String accessibleRestrooms = EgSessionDao.Properties.AccessibleRestrooms.columnName;
						where.append(("session." + accessibleRestrooms + " LIKE " + "\"1%\""));
					} else if (accassabilityFilter.equals(AccessibilityFilter.EASY_LANGUAGE)) {
						String easyLanguage = EgSessionDao.Properties.EasySpeech.columnName;
						where.append(("session." + easyLanguage + " LIKE " + "\"1%\""));
					} else if (accassabilityFilter.equals(AccessibilityFilter.SPEECH_TO_TEXT)) {
						where.append(("session." + speechToText + " LIKE " + "\"1%\""));
					} else {
						throw new RuntimeException("unknown accassability filter");
					}
					if (index < accassabilityFilters.size() - 1) {
							where.append(" AND ");
					}
					index++;
				}
			}
			
			// matches the quoted keyword id inside the serialized keyword id list
			if (sessionFilter.hasKeywordSelection()) {
				where.append(and);
				and = " AND ";
				// Each keyword binds %"id"%, so id 12 becomes %"12"%. That matches the quoted
				// element "12" in the serialized list but not "112". The keywords are joined by
				// OR.
				int index = 0;
				Collection<EgActivityKeyword> keywordFilter = sessionFilter.getKeywordFilter();
				where.append(" (");
				for (EgActivityKeyword keyword : keywordFilter) {
					String activityKeywordsSer = EgActivityDao.Properties.ActivityKeywordIdList_ser.columnName;
					where.append(" (" + SQL_TableColumnName("activity", activityKeywordsSer) + " LIKE" + " ?) ");
					arguments.add("%\"" + keyword.getActivityKeywordId() + "\"%");
					if (index < keywordFilter.size() - 1) {
						where.append(" OR ");
					}
					index++;
				}
				where.append(") ");
			}
			
			// Location ids are written inline as numbers, so they add no argument. The locations
			// are joined by OR.
			if (sessionFilter.hasObjectSelection()) {
				where.append(and);
				and = " AND ";
				int index = 0;
				Collection<EgLocation> objectFilters = sessionFilter.getObjectFilters();
				where.append(" (");
				for (EgLocation objectFilter : objectFilters) {
					where.append(" (" + SQL_TableColumnName("location", idCN) + " = "
							+ objectFilter.getId() + ") ");
					if (index < objectFilters.size() - 1) {
						where.append(" OR ");
					}
					index++;
				}
				where.append(") ");
			}
			
			// The leading connector is appended, but "and" is not updated afterwards, so this
			// block has to stay the last filter added. Time frames and the time of day are only
			// written as a part when getFilterJustForActiveTimeFrames is set and frames exist; without it and
			// without an exact or active-only part, the block is left out.
			boolean timeFramePart = sessionFilter.getFilterJustForActiveTimeFrames() && !timeFrames.isEmpty();
			if (sessionFilter.hasExactTimeFilter() || sessionFilter.isJustActiveSessions() || (timeFramePart
					&& (sessionFilter.hasTimeFrameSelection() || sessionFilter.hasTimeOfDaySelection()))) {
				where.append(and);
				int size = timeFrames.size();
				EgDuration start = new EgDuration(0L);
				EgDuration end = new EgDuration(0L, 0L, 23L, 59L, 59L, 999L);
				// A selected time of day replaces the default whole-day range that the time-frame
				// part uses.
				if (sessionFilter.hasTimeOfDaySelection()) {
					start = sessionFilter.getFilterStartTime();
					end = sessionFilter.getFilterEndTime();
				}
				// Keeps sessions that overlap the exact window: those ending inside it, those
				// starting inside it, or those spanning it entirely. For a 10:00–12:00 window, a
				// 09:00–13:00 session matches through the third branch, and a 09:00–09:30 session
				// matches none of them.
				if (sessionFilter.hasExactTimeFilter()) {
					where.append(" (");
					where.append(SQL_TableColumnName("session", endTime) + " BETWEEN " + sessionFilter.getExactStart().getUtcTimestamp() + " AND "
							+ sessionFilter.getExactEnd().getUtcTimestamp());
					where.append(" OR ");
					where.append(SQL_TableColumnName("session", startTime) + " BETWEEN " + sessionFilter.getExactStart().getUtcTimestamp() + " AND "
							+ sessionFilter.getExactEnd().getUtcTimestamp());
					where.append(" OR ");
					where.append(" (");
					where.append(SQL_TableColumnName("session", startTime) + " < " + sessionFilter.getExactStart().getUtcTimestamp());
					where.append(" AND ");
					where.append(SQL_TableColumnName("session", endTime) + " > " + sessionFilter.getExactEnd().getUtcTimestamp());
					where.append(") ");
					where.append(") ");
					// An AND is written only when another time part follows; the same rule applies
					// after the active-sessions condition.
					if (sessionFilter.isJustActiveSessions() || timeFramePart) {
						where.append(" AND ");
					}
				}
				if (sessionFilter.isJustActiveSessions()) {
					where.append(SQL_TableColumnName("session", endTime) + " > " + EgDate.getCurrentTime().getUtcTimestamp());
					if (timeFramePart) {
						where.append(" AND ");
					}
				}
				// The time-frame conditions are built only when getFilterJustForActiveTimeFrames
				// is set and frames exist. Each frame contributes its start day shifted by the time-of-day range,
				// which defaults to the whole day from 00:00:00.000 to 23:59:59.999.
				if (timeFramePart) {
					where.append(" (");
					// Each frame requires the session start, and also its end unless only start
					// times are filtered, to fall between the frame's start day shifted by start
					// and by end. With 14:00–18:00 selected, a frame starting on a given day
					// admits sessions that start between 14:00 and 18:00 that day. Frames are
					// joined by OR with the same countdown as the area block.
					for (EgTimeFrame timeFrame : timeFrames) {
						where.append(" (");
						where.append(SQL_TableColumnName("session", startTime) + " BETWEEN " + EgDate.getDateInDuration(timeFrame.getTimeFrameStartEgDate(), start).getUtcTimestamp()
								+ " AND " + EgDate.getDateInDuration(timeFrame.getTimeFrameStartEgDate(), end).getUtcTimestamp());
						if (!sessionFilter.isJustFiltersSessionStartTime()) {
							where.append(" OR ");
							where.append(SQL_TableColumnName("session", endTime) + " BETWEEN " + EgDate.getDateInDuration(timeFrame.getTimeFrameStartEgDate(), start).getUtcTimestamp()
									+ " AND " + EgDate.getDateInDuration(timeFrame.getTimeFrameStartEgDate(), end).getUtcTimestamp());
						}
						where.append(") ");
						if (size > 1) {
							where.append(" OR ");
							size--;
						}
					}
					where.append(") ");
				}
			}

		}

		queryString.append(select).append(from).append(where).append(sort).toString();
		// Logs the full SQL and, when there are any, the bound arguments separately.
		Log.i("DatabaseConnection Query", queryString.toString());
		if (arguments.size() > 0) {
			Log.i("DatabaseConnection Arguments", arguments.toString());
		}
		// The arguments must be in the same order as the ? placeholders, which come only from the
		// location-type, word and keyword blocks, in that order.
		SessionListCursor result = new SessionListCursor(_db.rawQuery(queryString.toString(), arguments.toArray(new String[arguments.size()])));
		Log.i("DATABASE_CONNECTION", result.getRowCount() + " Sessions found");
		return result;
	}

	/**
	 * Holds the lock on this connection while working. A word with a null search word or no
	 * substitute is rejected with false before anything is stored. An existing row whose search
	 * word LIKE-matches the search string gives its id to this word, which is then updated, so one
	 * row per string is kept; otherwise a new row is inserted.
	 */
	public boolean insert(EgSearchWord egSearchWord) {
		synchronized (this) {
			if (egSearchWord.getSearchWord() == null || !egSearchWord.hasSubstitute()) {
				return false;
			}
			List<EgSearchWord> insertedEntity = _daoEgSearchWord.queryBuilder()
					.where(EgSearchWordDao.Properties.SearchWord.like(egSearchWord.getSearchString())).list();
			// The word's own special-character words are stored first, through beforeSave.
			beforeSave(egSearchWord);
			if (insertedEntity.size() > 0) {
				EgSearchWord other = insertedEntity.get(0);
				egSearchWord.setId(other.getId());
				_daoEgSearchWord.update(egSearchWord);
			} else {
				_daoEgSearchWord.insert(egSearchWord);
			}
			return true;
		}
	}

	public List<EgSearchWord> getSearchWordsMatching(String searchWord) {
		// Replaces special characters before the LIKE on the substitutes column. No % is added, so
		// the match covers the whole value, ignoring ASCII case, unless the caller includes
		// wildcards.
		searchWord = SpecialCharWordDictionary.replaceSpecialChars(searchWord);
		return _daoEgSearchWord.queryBuilder().where(EgSearchWordDao.Properties.WordSubstitutes.like(searchWord)).list();
	}
	
	/**
	 * Writes one placeholder group per word and one more per substitute, joined with OR, and joins
	 * consecutive words with AND. The counter i keeps an AND from trailing after the last word.
	 * The parameters are table aliases and column names only.
	 */
	private String findSessionsByWordsString(List<EgSearchWord> searchWords, 
			String activity, String aTitle, String aDescription, String aSubtitle,
			String object, String oName,
			String aType, String aTypeName,
			String activityTopic, String activityTopicName, 
			String structure, String sName) {

		StringBuilder builder = new StringBuilder();

		int i = 0;
		for (EgSearchWord searchWord : searchWords) {
			i++;
			appendMatchingWordString(activity, aTitle, aDescription, aSubtitle, object, oName, aType,
					aTypeName, activityTopic, activityTopicName, structure, sName, builder);
			// The same group is repeated for each substitute. The substitute's text enters only
			// through the arguments that findSessionsByFilter binds.
			for (EgSearchWord word : searchWord.getRelatedSearchWords()) {
				builder.append(" OR ");
				appendMatchingWordString(activity, aTitle, aDescription, aSubtitle, object, oName, aType,
						aTypeName, activityTopic, activityTopicName, structure, sName, builder);
			}
			if (i < searchWords.size()) {
				builder.append(" AND ");
			}
		}

		return builder.toString();
	}

	/**
	 * Writes seven ORed LIKE ? COLLATE NOCASE tests, over description, title, subtitle, type,
	 * location name, structure and topic. All seven arguments for one word are the same, so their
	 * order does not matter, but their count must equal NUMBER_OF_SCANNED_FIELDS.
	 */
	private void appendMatchingWordString(String activity, String aTitle, String aDescription,
			String aSubtitle, String object, String oName, String aType, String aTypeName,
			String activityTopic, String activityTopicName, String structure, String sName, StringBuilder builder) {
		builder.append(" (");
		builder.append(SQL_Concatonate(" OR ", 
				"(" + activity + "." + aDescription + " LIKE ? COLLATE NOCASE)",
				"(" + activity + "." + aTitle + " LIKE ? COLLATE NOCASE)",
				"(" + activity + "." + aSubtitle + " LIKE ? COLLATE NOCASE)",
				"(" + aType + "." + aTypeName + " LIKE ? COLLATE NOCASE)",
				"(" + object + "." + oName + " LIKE ? COLLATE NOCASE)", 
				"(" + structure + "." + sName + " LIKE ? COLLATE NOCASE)", 
				"(" + activityTopic + "." + activityTopicName + " LIKE ? COLLATE NOCASE)"));
		builder.append(") ");
	}
	

	/**
	 * Joins the field names with commas and selects every row of the table, inserting the names as
	 * written. fields must not be empty, because with none the statement has an empty column list
	 * and the query fails. The caller owns the returned cursor.
	 */
	public Cursor getFieldsOfClass(String tablename, String... fields) {
		StringBuilder sb = new StringBuilder("SELECT ");
		for (int i = 0; i < fields.length; i++) {
			sb.append(fields[i]);
			if (i < fields.length - 1) {
				sb.append(", ");
			}
		}
		sb.append("  FROM ");
		sb.append(tablename);
		return _db.rawQuery(sb.toString(), null);
	}
	

}
