/*
 * Each run sends at most one stored session booking to the server. run takes the next booking from
 * EgUserSettingStore and posts it. When the server confirms, the booking is deleted locally and
 * finishedStatus is called; on failure finishedWithFailure is called. If nothing is queued, the
 * process finishes successfully straight away.
 */
package de.torvolin.kirchentag.model.server.api;

import android.util.Log;

import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.helper.SessionBookingProcess;
import de.torvolin.kirchentag.model.server.ServerProcess;
import de.torvolin.kirchentag.model.server.ServerProcessRunningListener;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionPostSessionBooking;
import de.torvolin.kirchentag.model.store.EgUserSettingStore;

/**
 * Pushes the next stored session booking to the server
 */
public class ServerProcessSessionBooking extends ServerProcess {

	/**
	 * Set in run and read later by the asynchronous callbacks, so a second run before they fire
	 * would change the booking they refer to.
	 */
	private SessionBookingProcess _sessionBookingProcess = null;

	public ServerProcessSessionBooking(ServerProcessRunningListener listener) {
		super(listener);
	}

	private void postSessionBooking() {
		if (_sessionBookingProcess != null) {
			new ApiConnectionPostSessionBooking(new ApiConnectionPostSessionBooking.ApiConnectionSessionBookingListener() {

				@Override
				public void failuredRequest(EgError error) {
					Log.e(ServerProcessSessionBooking.class.getSimpleName(), "Could not push " + _sessionBookingProcess.toString());
					finishedWithFailure();
				}

				@Override
				public void receivedSessionBookingSuccess() {
					// The booking is removed only after the server confirms it, so a failed push
					// stays stored for a later run.
					EgUserSettingStore.getInstance().deleteSessionBookingProcess(_sessionBookingProcess);
					finishedStatus();
				}
			}, _sessionBookingProcess);
		} else {
			// An empty queue counts as success.
			finishSuccessful();
		}
	}

	@Override
	protected void finishedWithFailure() {
		super.finishedWithFailure();
	};

	@Override
	protected void finishSuccessful() {
		super.finishSuccessful();
	}

	@Override
	public void run() {

		_sessionBookingProcess = EgUserSettingStore.getInstance().getNextServerBookingProcess();

		postSessionBooking();
	}
}
