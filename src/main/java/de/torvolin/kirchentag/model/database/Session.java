package de.torvolin.kirchentag.model.database;

/**
 * Describes a session item
 *
 */
public interface Session {
	/**
	 * Get the local database id
	 * @return item id inside of the local database.
	 */
	public Long getId();
	
	/**
	 * Gets the id of the session from the server.
	 * @return the id from the server
	 */
	public String getSessionId();
}
