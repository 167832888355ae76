/*
 * Builds raw SQL strings for an SQLite FTS3 full-text table over sessions. The statements create
 * and drop the table, fill it from a join of EG_SESSION and EG_ACTIVITY, count its rows, and
 * replace the rows of one fixed activity id with literal texts. No method runs any SQL, so callers
 * must execute the creation string before the fill, update or count strings.
 */
package de.torvolin.kirchentag.model.database;

public class FTSTableTest {

	public static String getCreationString() {
		// Column order here must match the five columns selected by fillTableString and
		// selectUpdateString, because their INSERTs name no target columns.
		String fts = " USING fts3( session_id VARCHAR(256) NOT NULL, activity_id VARCHAR(256) NOT NULL, title TEXT, subtitle TEXT, description TEXT )";
		String result = 
				"CREATE VIRTUAL TABLE SESSION_FULLWORD_INDEX"
				+ fts
				+ ";";
		return result;
	}
	
	public static String fillTableString() {
		return 
			"INSERT INTO SESSION_FULLWORD_INDEX"
				+ " SELECT session.SESSION_ID, activity.ACTIVITY_ID, activity.ACTIVITY_TITLE, activity.ACTIVITY_SUBTITLE, activity.ACTIVITY_DESCRIPTION"
				+ " FROM EG_SESSION session, EG_ACTIVITY activity"
				+ " WHERE session.ACTIVITY_ID = activity.ACTIVITY_ID"
			;
	}
	
	public static String getDeleteUpdateString() {
		return "DELETE FROM SESSION_FULLWORD_INDEX WHERE activity_id = 'V.GKT-001'";
	}
	
	public static String getInsertUpdateString() {
		// Reuses selectUpdateString, so exactly the rows that select returns are inserted, one per
		// session of that activity.
		return "INSERT INTO SESSION_FULLWORD_INDEX " + selectUpdateString();
	}
	
	public static String selectUpdateString() {
		return 
			"SELECT session.SESSION_ID, activity.ACTIVITY_ID, 'title', 'subtitle',  'aaaaaaaaaaa' FROM EG_SESSION session, EG_ACTIVITY activity WHERE session.ACTIVITY_ID = activity.ACTIVITY_ID AND activity.ACTIVITY_ID = 'V.GKT-001'";
	}
	
	public static String getCountAfterUpdateString() {
		return "SELECT COUNT (*) FROM SESSION_FULLWORD_INDEX WHERE SESSION_FULLWORD_INDEX MATCH 'aaaaaaaa*' AND activity_id = 'V.GKT-001'";
	}
	
	public static String getCountString() {
		return "SELECT COUNT (*) FROM SESSION_FULLWORD_INDEX";
	}
	
	public static String findSessionsWithString() {
		return "SELECT COUNT(*) FROM SESSION_FULLWORD_INDEX WHERE SESSION_FULLWORD_INDEX MATCH '*e* *a* *i*'";
	}
	
	public static String dropTableString() {
		return "DROP TABLE IF EXISTS SESSION_FULLWORD_INDEX";
	}
}
