/*
 * Holds a pair of ToOne values, one server-imported and one local, fixed at construction and
 * exposed through two read-only getters.
 */
package de.torvolin.kirchentag.model.database.greendao.core;

/**
 * Contains a connection of two ToOnes
 *
 */
public class ServerImportedToOne {

	private final ToOne serverToOne;
	private final ToOne localToOne;
	
	public ServerImportedToOne(ToOne serverImported, ToOne local) {
		this.serverToOne = serverImported;
		this.localToOne = local;
	}
	
	public ToOne getLocal() {
		return this.localToOne;
	}
	
	public ToOne getServer() {
		return this.serverToOne;
	}
}
