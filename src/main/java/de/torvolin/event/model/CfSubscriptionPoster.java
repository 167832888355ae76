/*
 * Asks the user in a dialog whether to subscribe to an activity keyword, stores the answer in
 * EventUserSettingStore and pushes it to the server. startSubscriptionProcess chooses one of two
 * flows by whether EgUserSettingStore holds a saved account. With an account, a plain two-button
 * dialog reuses the stored email and password. Without one, an inflated layout collects an email
 * address. On a confirmed subscription a ServerProcessUserDataUpdate is started, and once its
 * listener reports changed data, a success dialog is shown and the caller's listener is notified.
 */
package de.torvolin.event.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import de.torvolin.event.model.database.entities.EgActivityKeyword;
import de.torvolin.event.model.server.ServerProcessUserDataUpdate;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.server.ServerProcess;
import de.torvolin.kirchentag.model.store.EgUserSettingStore;
import de.torvolin.kirchentag.view.helper.DialogHelper;

public class CfSubscriptionPoster {

	public CfSubscriptionPoster() {
	}

	/**
	 * Lets callers react once the server update reports changed data after a subscription; it is
	 * not called on decline, on failure or when a process is already running.
	 */
	public interface CfSubscriptionPosterListener {

		public void postedSubscriptionSuccessful();
	}

	/**
	 * shows different Dialogs depending on whether the user has a saved account.
	 * if postNotWantedForNegativeAnswer is set, a negative answer is saved
	 * as an unsubscription of the keyword as well
	 */
	public void startSubscriptionProcess(final Activity context, final EgActivityKeyword keyword, final CfSubscriptionPosterListener listener,
			String messageIfUserHasAccount, String messageIfNoUserHasAccount, boolean postNotWantedForNegativeAnswer) {
		// The account check reads EgUserSettingStore, while both flows write their results to
		// EventUserSettingStore.
		if (EgUserSettingStore.getInstance().hasSavedAccount()) {
			startSubscriptionProcessWithAccount(context, keyword, listener, messageIfUserHasAccount, postNotWantedForNegativeAnswer);
		} else {
			startSubscriptionProcessNoAccount(context, keyword, listener, messageIfNoUserHasAccount, postNotWantedForNegativeAnswer);
		}
	}

	private void startSubscriptionProcessWithAccount(final Context context, final EgActivityKeyword keyword, final CfSubscriptionPosterListener listener,
			String message, final boolean postNotWantedForNegativeAnswer) {
		DialogHelper.showTwoButtonDialog(context, message, context.getString(R.string.global_text_not_now), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// Declining records something only when the caller asked for it; the keyword is
				// then saved as unsubscribed with the stored credentials, and a server update runs
				// with no listener, so no feedback follows.
				if (postNotWantedForNegativeAnswer) {
					EventUserSettingStore locallySavedData = EventUserSettingStore.getInstance();
					locallySavedData.saveKeywordSubscription(keyword, false, locallySavedData.getEmail(), locallySavedData.getPassword());
					ServerProcess.startServerProcess(new ServerProcessUserDataUpdate(null, null, null));
				}
			}
		}, context.getString(R.string.global_text_ok), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				EventUserSettingStore locallySavedData = EventUserSettingStore.getInstance();
				locallySavedData.saveKeywordSubscription(keyword, true, locallySavedData.getEmail(), locallySavedData.getPassword());
				// The success dialog and the listener run only after the update reports changed
				// data; the already-running and failed callbacks are empty, so the user sees no
				// message in those cases.
				ServerProcess.startServerProcess(new ServerProcessUserDataUpdate(new ServerProcessUserDataUpdate.UserDataServerProcessRunningListener() {

					public void recognizeUpdateChangedData() {
						DialogHelper.showOneButtonDialog(context,
								context.getString(R.string.cf_message_success_begin) + keyword.getActivityKeywordName() + context.getString(R.string.cf_message_success_end),
								context.getString(R.string.global_text_ok), null);
						if (listener != null) {
							listener.postedSubscriptionSuccessful();
						}
					}

					public void recognizeProcessIsAlreadyRunning() {
					}

					public void recognizeFailedServerProcess() {
					}
				}, null, null));

			}
		});
	}

	@SuppressLint("InflateParams")
	private void startSubscriptionProcessNoAccount(final Activity context, final EgActivityKeyword keyword, final CfSubscriptionPosterListener listener,
			String message, final boolean postNotWantedForNegativeAnswer) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated with a null parent, hence the lint suppression; the dialog helper
		// then hosts it.
		View layout = inflater.inflate(R.layout.edit_text_dialog_layout, null);
		TextView text = (TextView) layout.findViewById(R.id.editTextDialogMessage);
		text.setText(message);
		final EditText emailInput = (EditText) layout.findViewById(R.id.editTextDialogEditText);
		DialogHelper.showTwoButtonDialogWithView(context, layout, context.getString(R.string.global_text_not_now), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Without an account, a declined subscription is saved locally only; no server
				// update is started.
				if (postNotWantedForNegativeAnswer) {
					@SuppressWarnings("unused")
					String enteredEmail = emailInput.getText().toString();
					EventUserSettingStore locallySavedData = EventUserSettingStore.getInstance();
					locallySavedData.saveKeywordSubscription(keyword, false);
				}
			}
		}, context.getString(R.string.global_text_yes), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				String enteredEmail = emailInput.getText().toString();
				EventUserSettingStore locallySavedData = EventUserSettingStore.getInstance();
				// The typed email is stored with a null password before the server update starts.
				locallySavedData.saveKeywordSubscription(keyword, true, enteredEmail, null);
				ServerProcess.startServerProcess(new ServerProcessUserDataUpdate(new ServerProcessUserDataUpdate.UserDataServerProcessRunningListener() {

					public void recognizeUpdateChangedData() {

						// The success dialog and the listener are posted to the UI thread here,
						// whereas the account flow shows its dialog directly from the callback.
						context.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								DialogHelper.showOneButtonDialog(context,
										context.getString(R.string.cf_message_success_begin) + keyword.getActivityKeywordName() + context.getString(R.string.cf_message_success_end),
										context.getString(R.string.global_text_ok), null);
								if (listener != null) {
									listener.postedSubscriptionSuccessful();
								}
							}
						});
					}

					public void recognizeProcessIsAlreadyRunning() {
					}

					public void recognizeFailedServerProcess() {
					}
				}, null, null));
			}
		});
	}
}
