/*
 * Callbacks telling a caller whether a server process ended in success or failure.
 */
package de.torvolin.kirchentag.model.server;

public interface ServerProcessListener {

	public void recognizeFinishedServerProcess();
	public void recognizeFailedServerProcess();

	
}
