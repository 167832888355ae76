/*
 * Runs the user-data synchronisation as a step machine: run() picks the next step from _status,
 * and each step updates _status and reports through finishedStatus(), or stops through
 * finishedWithFailure(). With both credentials set, it first posts the stored session bookings one
 * at a time and fetches the server's booked sessions. It then refreshes the local bookings when
 * the server lists IDs not known locally, and checks that those sessions exist in the database.
 * Without credentials it starts at the subscription steps. Both paths then push pending keyword
 * subscription calls, download the subscription list and finish successfully.
 */
package de.torvolin.event.model.server;

import android.util.Log;

import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.event.model.Subscription;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.server.apiconnection.ApiConnectionPostSubscriptionRequest;
import de.torvolin.event.model.server.apiconnection.ApiConnectionSubscribedKeywordsRequest;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.helper.SessionBookingProcess;
import de.torvolin.kirchentag.model.server.ServerProcess;
import de.torvolin.kirchentag.model.server.ServerProcessRunningListener;
import de.torvolin.kirchentag.model.server.api.ServerProcessSessionBooking;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionGetBookedSessionList;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionPostSessionBooking;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServerProcessUserDataUpdate extends ServerProcess{

	/**
	 * Reads the static flag that each constructor sets to true and that finishSuccessful or
	 * finishedWithFailure set back to false.
	 */
	public static boolean isProcessRunning(){
		synchronized (_isProcessRunning) {
			return _isProcessRunning;
		}
	}
	
	/**
	 * Shared by all instances: if a second instance is built before the first finishes, whichever
	 * finishes first clears the flag for both.
	 */
	private static Boolean _isProcessRunning = false;
	
	private final String _username;
	private final String _password;
	/**
	 * Held in a field so the asynchronous callbacks can delete or log the booking being posted.
	 */
	private SessionBookingProcess _sessionBookingProcess;
	private Status _status;
	/**
	 * Starts true and is only recomputed in updateLocalBookedSessions, so a run without
	 * credentials always notifies recognizeUpdateChangedData on success.
	 */
	private boolean _retrievedNewData;
	/**
	 * Stays null until the booked-session request answers; updateLocalBookedSessions and
	 * checkDownloadedSessionIds read it, so they may run only after retrieveBookedSessions
	 * succeeded.
	 */
	private List<ApiConnectionGetBookedSessionList.BookedSessions> _bookedSessionsFromServer;
	private UserDataServerProcessRunningListener _userDataListener;
	
	public ServerProcessUserDataUpdate(UserDataServerProcessRunningListener listener, String torvolinUsername, String torvolinPassword) {
		super(listener);
		
		// Falls back to the no-op DEFAULT listener so finishSuccessful needs no null check; the
		// base class still receives the listener as given, possibly null.
		this._userDataListener = listener != null ? listener : UserDataServerProcessRunningListener.DEFAULT;
		this._username = torvolinUsername;
		this._password = torvolinPassword;
		// Both credentials must be non-null to take the booking path; if either is missing, all
		// booked-session handling is skipped.
		if (this._username != null && this._password != null) {
			_status = Status.handleSessionBookingProcesses;
		} else {
			_status = Status.downloadSubscribedKeywords;
		}
		this._retrievedNewData = true;
		this._bookedSessionsFromServer = null;
		
		synchronized (_isProcessRunning) {
			_isProcessRunning = true;			
		}
	}
	
	/**
	 * Posts one stored booking per call. On success it deletes that booking and reports with
	 * _status unchanged, so the next run posts the next booking; once none remain it moves to
	 * handledAllSessionBookingProcesses. A failed post aborts the whole process and leaves the
	 * booking stored.
	 */
	private void postSessionBooking(){
		_sessionBookingProcess = EventUserSettingStore.getInstance().getNextServerBookingProcess();
		if(_sessionBookingProcess != null){
			new ApiConnectionPostSessionBooking(new ApiConnectionPostSessionBooking.ApiConnectionSessionBookingListener() {
				
				@Override
				public void receivedSessionBookingSuccess() {
					EventUserSettingStore.getInstance().deleteSessionBookingProcess(_sessionBookingProcess);
					finishedStatus();
				}
				
				@Override
				public void failuredRequest(EgError error) {
					Log.e(ServerProcessSessionBooking.class.getSimpleName(), "Could not push "+_sessionBookingProcess.toString());
					finishedWithFailure();
				}
			}, _sessionBookingProcess);			
		}else{
			_status = Status.handledAllSessionBookingProcesses;
			finishedStatus();
		}
	}

	/**
	 * Stops at the first booked session missing from the local database and starts a full data
	 * update; finishedStatus then follows from that update's listener only.
	 */
	private void checkDownloadedSessionIds() {
		DatabaseConnection connection = DatabaseConnection.getConnection();
		// Set before the loop so that, however this step continues, run() proceeds to the keyword
		// push.
		_status = Status.checkedDownloadedSessionIds;
		// Walks the list from its last entry, so the missing session found is the one furthest
		// back in the server's order; an empty list goes straight to finishedStatus.
		for (int i = _bookedSessionsFromServer.size() - 1; i >= 0; i--) {
			EgSession session = connection.getEgSessionWithServerId(_bookedSessionsFromServer.get(i).getSessionId());
			if(session == null){
				Log.e("UserDataUpdate", "Session with id = "+_bookedSessionsFromServer.get(i).getSessionId()+" is not in local Database");
				// Starts the full update from the last update time in the app settings; every
				// outcome of it, failure included, continues this process instead of failing it.
				startServerProcess(new ServerProcessUpdateAllData(new ServerProcessRunningListener() {
					
					@Override
					public void recognizeProcessIsAlreadyRunning() {
						// When a full update is already running, waits on it as a listener; if
						// registration fails, continues at once.
						if (!registerAsListener(this, ServerProcessUpdateAllData.class)){
							finishedStatus();							
						}						
					}
					
					@Override
					public void recognizeFinishedServerProcess() {
						finishedStatus();
					}
					
					@Override
					public void recognizeFailedServerProcess() {
						finishedStatus();
					}
				}, EventAppSettingStore.getInstance().getLastUpdate()));
				return;
			} 
		}
		finishedStatus();		
	}

	
	@Override
	protected void finishedWithFailure() {
		// Clears the running flag before the base class reports the failure.
		synchronized (_isProcessRunning) {
			_isProcessRunning = false;
		}
		super.finishedWithFailure();
	}
	
	@Override
	protected void finishSuccessful() {
		// Notifies the user-data listener before clearing the flag and before the base class
		// reports success.
		if (_retrievedNewData) {
			_userDataListener.recognizeUpdateChangedData();
		}
		synchronized (_isProcessRunning) {
			_isProcessRunning = false;
		}
		super.finishSuccessful();
	}

	/**
	 * Stores the server's list and leaves _status at retrievingServerBookedSessions, which run()
	 * maps to updateLocalBookedSessions.
	 */
	private void retrieveBookedSessions(){
		_status = Status.retrievingServerBookedSessions;
		new ApiConnectionGetBookedSessionList(new ApiConnectionGetBookedSessionList.ApiConnectionGetBookedSessionListListener() {
			
			@Override
			public void getBookedSessionIds(List<ApiConnectionGetBookedSessionList.BookedSessions> bookedSessionIds) {
				_bookedSessionsFromServer = bookedSessionIds;
				finishedStatus();
			}
			
			@Override
			public void failuredRequest(EgError error) {
				finishedWithFailure();
			}
		}, _username, _password);
	}
	
	@Override
	public void run() {
		switch (_status) {
		case handleSessionBookingProcesses:
			postSessionBooking();
			break;
		case handledAllSessionBookingProcesses:
			retrieveBookedSessions();
			break;
		// updatingLocalBookedSessions is only set for a moment inside updateLocalBookedSessions,
		// so it normally never reaches run().
		case retrievingServerBookedSessions:
		case updatingLocalBookedSessions:
			updateLocalBookedSessions();
			break;
		case updatedLocalBookedSessions:
			checkDownloadedSessionIds();
			break;
		// checkedDownloadedSessionIds ends the booking path, and downloadSubscribedKeywords is the
		// start state without credentials; both begin with the push, not the download.
		case checkedDownloadedSessionIds:
		case downloadSubscribedKeywords:
			// pushSubscribedKeywords calls finishedStatus() once all pending subscription calls are pushed.
			pushSubscribedKeywords();
			break;
		case pushedSubscribedKeywords:
			downloadSubscribedKeywords();
			break;
		case downloadedSubscribedKeywords:
			finishSuccessful();
			break;
		default:
			break;
		}
	}

	/**
	 * Each success deletes the call it just pushed before fetching the next, so the stored queue
	 * drains in one chain; a failure aborts the process and leaves that call stored for a later
	 * run.
	 */
	private void pushSubscribedKeywords(){
		final EventUserSettingStore.SubscriptionApiCall apiCall = EventUserSettingStore.getInstance().getNextSubscriptionApiCall();
		if(apiCall != null){
			new ApiConnectionPostSubscriptionRequest(new ApiConnectionPostSubscriptionRequest.ApiConnectionPostSubscriptionRequestListener () {
				
				@Override
				public void postSubscriptionSuccess() {
					EventUserSettingStore.getInstance().deleteSeubscriptionApiCall(apiCall);
					Log.i(ServerProcessUserDataUpdate.class.getSimpleName(), "push subscription with id "+apiCall.keywordId+" successful");
					// calls itself to check if more api request to do.
					pushSubscribedKeywords();
				}
				
				@Override
				public void failuredRequest(EgError error) {	
					Log.e(ServerProcessUserDataUpdate.class.getSimpleName(), "cannot push subscription with id "+apiCall.keywordId);
					finishedWithFailure();
				}
			}, apiCall.email, apiCall.password, apiCall.keywordId, apiCall.s);				
		}else{
			_status = Status.pushedSubscribedKeywords;
			finishedStatus();
		}
	}
	
	/**
	 * Uses the e-mail and password from the user settings, not the booking credentials. The
	 * received list is stored only while an account is saved, but the step advances to
	 * downloadedSubscribedKeywords either way.
	 */
	private void downloadSubscribedKeywords() {
		new ApiConnectionSubscribedKeywordsRequest(new ApiConnectionSubscribedKeywordsRequest.ApiConnectionSubscribedKeywordsRequestListener() {
			
			@Override
			public void getSubscriptionList(List<Subscription> subscriptionList) {
				if(EventUserSettingStore.getInstance().hasSavedAccount()){
					EventUserSettingStore.getInstance().setKeywordSubscriptions(subscriptionList);
				}
				_status = Status.downloadedSubscribedKeywords;
				finishedStatus();
			}
			
			@Override
			public void failuredRequest(EgError error) {
				finishedWithFailure();
			}
		}, EventUserSettingStore.getInstance().getEmail(), EventUserSettingStore.getInstance().getPassword());
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}
	
	/**
	 * Only server IDs missing locally count as new: local {A, B} with server {A, C} gives true and
	 * refreshes the bookings. Server {A} or an empty list gives false and jumps to
	 * checkedDownloadedSessionIds, skipping the local session check.
	 */
	private void updateLocalBookedSessions() {
		Set<String> bookedSessionIds = EventUserSettingStore.getInstance().getAllBookedSessionIds();		
		Set<String> retrievedIds = new HashSet<String>();
		for (ApiConnectionGetBookedSessionList.BookedSessions bookedSessions : _bookedSessionsFromServer) {
			retrievedIds.add(bookedSessions.getSessionId());				
		}
		
		_retrievedNewData = !bookedSessionIds.containsAll(retrievedIds);
		if (_retrievedNewData) {
			_status = Status.updatingLocalBookedSessions;
			EventUserSettingStore.getInstance().refreshBookedSessionsWithServerInformation(_bookedSessionsFromServer, _username);
			_status = Status.updatedLocalBookedSessions;
			finishedStatus();
		} else {
			_status = Status.checkedDownloadedSessionIds;
			finishedStatus();
		}
	}


	/**
	 * The declared order follows the path through run(), except that downloadSubscribedKeywords is
	 * the start state without credentials and is followed by the push.
	 */
	private enum Status {
		handleSessionBookingProcesses,
		handledAllSessionBookingProcesses,
		retrievingServerBookedSessions,
		updatingLocalBookedSessions,
		updatedLocalBookedSessions,
		checkedDownloadedSessionIds,
		downloadSubscribedKeywords,
		pushedSubscribedKeywords,
		downloadedSubscribedKeywords;
	}
	
	/**
	 * Adds recognizeUpdateChangedData, called only when a successful run found new booked sessions
	 * or had no credentials; recognizeFinishedServerProcess defaults to a no-op.
	 */
	public static abstract class UserDataServerProcessRunningListener implements ServerProcessRunningListener{

		/**
		 * No-op fallback the constructor uses when no listener is given.
		 */
		private static UserDataServerProcessRunningListener DEFAULT = new UserDataServerProcessRunningListener() {
							
			@Override
			public void recognizeUpdateChangedData() {
				//default do nothing
			}
			
			@Override
			public void recognizeProcessIsAlreadyRunning() {
				//default do nothing
			}
			
			@Override
			public void recognizeFailedServerProcess() {
				//default do nothing
			}
			
		};
		
		@Override
		public void recognizeFinishedServerProcess() {
			//Default do nothing
		}
		
		public abstract void recognizeUpdateChangedData();
		
	}

}
