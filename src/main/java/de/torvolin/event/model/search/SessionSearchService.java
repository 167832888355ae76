/*
 * Singleton entry point for session queries: getSessionsWith sends the filter to the database
 * connection and wraps the result, with the filter, in a cursor-backed SessionList.
 */
package de.torvolin.event.model.search;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.search.implementation.SessionList_CursorImpl;

public class SessionSearchService {

	private static SessionSearchService INSTANCE=null;

	public static int EXACT_STRING_MATCH_LENGTH=4;
	
	
	
	public static SessionSearchService getInstance(){
		if(INSTANCE!=null)
			return INSTANCE;
		INSTANCE = new SessionSearchService();
		return INSTANCE;
	}
	
	
	public SessionList getSessionsWith(SessionSearchFilter sessionFilter) {
		return new SessionList_CursorImpl(sessionFilter, DatabaseConnection.getConnection().findSessionsByFilter(sessionFilter));
	}

}
