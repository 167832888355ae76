package de.torvolin.kirchentag.model.database;

/**
 * Describes a message
 *
 */
public interface EgMessage {
	/**
	 * Message identifier as a string, which may differ from any numeric database id.
	 */
	public String getMessageId();
}
