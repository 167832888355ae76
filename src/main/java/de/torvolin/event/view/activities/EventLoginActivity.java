/*
 * Runs the post-login work of the event app before handing control back to the base login flow.
 * After a successful login it starts three branches. One fetches the server property list and
 * stores it in the database, one fetches the user account and saves it, and one starts the user
 * data update, after an optional dialog that can first transfer local favourites. The branches
 * share the finishedUpdates counter, guarded by the activity's monitor, and only the third branch
 * to report calls the base afterLoginSuccess. A failed request shows a dialog, so that branch
 * never reports.
 */
package de.torvolin.event.view.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import de.torvolin.event.model.EventUserAccount;
import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.event.model.database.entities.EgAppProperty;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.server.ServerProcessUserDataUpdate;
import de.torvolin.event.model.server.apiconnection.ApiConnectionGetPropertyList;
import de.torvolin.event.view.StringResources;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.LoginActivity;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.ServerProcess;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionGetAccountRequest;
import de.torvolin.kirchentag.model.store.EgUserSettingStore;
import de.torvolin.kirchentag.view.elements.PasswordForgottenDialog;
import de.torvolin.kirchentag.view.helper.DialogHelper;

import java.util.List;

/**
 * Class for Login page in the Event App
 */
public class EventLoginActivity extends LoginActivity {

	/**
	 * Result code set for the calling screen as soon as the login itself succeeds.
	 */
	public static int LOGIN_SUCCESS = 1110;
	/**
	 * Counts finished branches. Each report under the lock raises it from 0 to 1 and from 1 to 2,
	 * and the third report, which finds 2, calls the base afterLoginSuccess.
	 */
	Integer finishedUpdates = 0; 
	
	@Override
	protected void afterLoginSuccess() {
		setResult(LOGIN_SUCCESS);
		// Reset on each successful login so that a repeated attempt after a failure again needs
		// all three reports.
		finishedUpdates = 0;
		
		new ApiConnectionGetPropertyList(new ApiConnectionGetPropertyList.ApiConnectionGetPropertyListListener() {
			
			@Override
			public void recievedPropertyList(List<EgAppProperty> propertyList) {
				for(EgAppProperty property: propertyList){
					DatabaseConnection.getConnection().insert(property); 
					Log.i("Property", property.toString()); 
				}
				// The lock is the activity itself, the same monitor runUserUpdate uses, so the
				// check and the increment cannot interleave between branches.
				synchronized(EventLoginActivity.this){
					if(finishedUpdates < 2){
						finishedUpdates++; 
					}else{
						EventLoginActivity.super.afterLoginSuccess(); 
					}
				}
			}
			
			@Override
			public void failuredRequest(EgError error) {
				Log.i("ApiConnectionGetPropertyList", "failed"); 
				showLoadFailure();
			}
		}, EgUserSettingStore.getInstance().getEmail(), EgUserSettingStore.getInstance().getPassword());
		
		new ApiConnectionGetAccountRequest<EventUserAccount>(new ApiConnectionGetAccountRequest.ApiConnectionGetAccountRequestListener<EventUserAccount>() {

			@Override
			public void receivedAccount(EventUserAccount account) {
				EventUserSettingStore.getInstance().saveUserAccount(account);
				
				synchronized (EventLoginActivity.this) {
					if(finishedUpdates < 2){
						finishedUpdates++; 
					}else{
						EventLoginActivity.super.afterLoginSuccess(); 
					}
				}
				
			}

			@Override
			public void failuredRequest(EgError error) {
				// The account branch does not report, so the base afterLoginSuccess is not reached
				// for this attempt.
				showLoadFailure();
			}
		}, _email.getFieldContent(), _password.getFieldContent(), EventUserAccount.class);
		
		// Check, if user had favourites before
		if (EventUserSettingStore.getInstance().hasFavourites()) {
			// The update waits for the user's answer; with "yes", the favourites are transferred
			// before the update starts.
			DialogHelper.showTwoButtonDialog(this, StringResources.getString(this, R.array.login_view_dialog_text_synchronize_booked_sessions), getString(R.string.global_text_yes), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					EventUserSettingStore.getInstance().transferFavourites();
					runUserUpdate(); 
				}
			}, getString(R.string.global_text_no), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					runUserUpdate(); 
				}
			}); 
		}else{
			runUserUpdate();
		}
		
		
	}
	
	/**
	 * Tells that the data after the login could not be loaded; the screen stays open, so the login
	 * can be repeated.
	 */
	private void showLoadFailure() {
		// Posted to the UI thread so that request callbacks can call it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogHelper.showOneButtonDialog(_activity, getString(R.string.account_view_dialog_could_not_get_account), getString(R.string.global_text_pity), null);
			}
		});
	}

	/**
	 * Reports its branch as finished right after starting the server process, without waiting for
	 * that process to complete.
	 */
	private void runUserUpdate(){
		EventUserSettingStore settings = EventUserSettingStore.getInstance();
		// Load user data
		ServerProcess.startServerProcess(new ServerProcessUserDataUpdate(null, settings.getEmail(), settings.getPassword()));
		synchronized(this){
			if(finishedUpdates < 2){
				finishedUpdates++; 
			}else{
				EventLoginActivity.super.afterLoginSuccess(); 
			}
		}
	}

	@Override
	public void touchedNewAccount() {
		Intent registerAccount = new Intent(this, RegisterAccountActivity.class);
		startActivity(registerAccount);
	}

	@Override
	public void touchedPasswordForgotten() {
		// Opens the dialog with the email already typed into the login form.
		PasswordForgottenDialog.showDialog(this, _email.getFieldContent());

	}

}
