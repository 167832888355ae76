/*
 * Adds the notice that a start was refused because that class is already running.
 */
package de.torvolin.kirchentag.model.server;

public interface ServerProcessRunningListener extends ServerProcessListener {

	public void recognizeProcessIsAlreadyRunning();

	
}
