/*
 * Runs server tasks on their own threads and allows at most one running instance per subclass,
 * tracked by class in a static set under one mutex. Others may register per class while it runs
 * and are told once when it ends. A subclass's run must end with finishSuccessful or
 * finishedWithFailure, which frees its class and notifies; until then later starts of that class
 * are refused.
 */
package de.torvolin.kirchentag.model.server;

import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public abstract class ServerProcess implements Runnable {

	/**
	 * Holds classes, not instances; add returning false is what rejects a second start.
	 */
	private static Set<Class<? extends ServerProcess>> runningProcesses = new HashSet<Class<? extends ServerProcess>>();
	private static HashMap<Class<? extends ServerProcess>, Set<ServerProcessListener>> registratedListener = 
			new HashMap<Class<? extends ServerProcess>, Set<ServerProcessListener>>();

	private static Object mutex = new Object();
	
	protected ServerProcessRunningListener _listener = null;
	protected Boolean _interrupted = false;
	
	public static boolean isProcessRunning(Class<? extends ServerProcess> serverProcessType) {
		synchronized (ServerProcess.mutex) {	
			return runningProcesses.contains(serverProcessType);
		}
	}
	
	/**
	 * Returns false and registers nothing when no process of that type is running; the nested
	 * isProcessRunning call re-enters the same monitor.
	 */
	public static boolean registerAsListener(ServerProcessListener listener, 
			Class<? extends ServerProcess> serverProcessType) {
		synchronized (ServerProcess.mutex) {
			if (isProcessRunning(serverProcessType)) {
				Set<ServerProcessListener> processRegistrations = registratedListener.get(serverProcessType);
				if (processRegistrations == null) {
					processRegistrations = new HashSet<ServerProcessListener>();
					registratedListener.put(serverProcessType, processRegistrations);
				}
				
				processRegistrations.add(listener);
				return true;
			} else {
				return false;
			}
		} 
	}
	
	
	public static void startServerProcess(ServerProcess serverProcess) {
		synchronized (ServerProcess.mutex) {
			if (runningProcesses.add(serverProcess.getClass())) {
				Log.d("ServerProcess", "starting " + serverProcess.toString());
				// start() executes the process on its own thread, so mutex is released right away.
				new Thread(serverProcess).start();
			} else {
				// The refused instance's own listener is told, still inside the mutex.
				serverProcess._listener.recognizeProcessIsAlreadyRunning();
			}
		}
	}
	

	
	/**
	 * A null listener becomes a no-op one, so later calls on _listener need no null check.
	 */
	protected ServerProcess(final ServerProcessRunningListener l) {
		_listener =	l == null ? new ServerProcessRunningListener() {
			
			@Override
			public void recognizeProcessIsAlreadyRunning() {				
			}		
			
			@Override
			public void recognizeFinishedServerProcess() {				
			}
			
			@Override
			public void recognizeFailedServerProcess() {				
			}
		} : l;
	}
	
	public abstract void run();
	
	/** 
	 * Should be invoked as last statement in the run() implementation.
	 * - the run method implementation should end with "finishedStatus()"
	 */
	protected void finishedStatus() {
		// Reruns run on the same thread unless interrupt was called; stopInterruption clears the
		// flag for later rounds.
		boolean interrupted;
		synchronized (_interrupted) {
			interrupted = _interrupted;
		}
		if (!interrupted)
			run();
	}
	
	public void stopInterruption() {
		synchronized (_interrupted) {
			_interrupted = false;
		}
	}
	
	public void interrupt() {
		synchronized (_interrupted) {
			Log.d(toString(), "interrupts");
			_interrupted = true;
		}
	}
	
	protected void finishSuccessful() {
		Set<ServerProcessListener> listeners;
		synchronized (mutex) {
			runningProcesses.remove(getClass());
			Log.d(toString(), "finished successful");
			_listener.recognizeFinishedServerProcess();
			// Registrations are taken out under the mutex and notified outside it, after the class
			// is free to start again.
			listeners = registratedListener.remove(getClass());
		} 
		informRegistratedListeners(true, listeners);
	}
	
	private void informRegistratedListeners(boolean success, Set<ServerProcessListener> listeners) {
		if (listeners == null) return;
		if (success) {
			for (ServerProcessListener serverProcessListener : listeners) {
				serverProcessListener.recognizeFinishedServerProcess();
			}
		} else {
			for (ServerProcessListener serverProcessListener : listeners) {
				serverProcessListener.recognizeFailedServerProcess();
			}
		}
	}
	
	protected void finishedWithFailure() {
		Set<ServerProcessListener> listeners;
		synchronized (mutex) {
			runningProcesses.remove(getClass());
			Log.e(toString(), "finished with failure");
			_listener.recognizeFailedServerProcess();
			listeners = registratedListener.remove(getClass());
		}
		informRegistratedListeners(false, listeners);
	}
	
	public String toString() {
		return getClass().getSimpleName();
	}
	
	
}
