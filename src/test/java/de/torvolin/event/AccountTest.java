/*
 * Robolectric tests that drive the account screens end to end against ApiServer. They cover login
 * with an earlier booking, a wrong password with a password reset, registration with activation, a
 * manual data update from settings, and signing off. Each test builds activities, types into their
 * forms and clicks buttons. It then waits for dialogs, toasts or background processes and checks
 * the user setting store, the database and the last mail ApiServer recorded. Regular updates are
 * switched off before each test, and afterwards the tests wait until neither update process runs,
 * so no state leaks into the next test.
 */
package de.torvolin.event;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.server.ServerProcessUpdateAllData;
import de.torvolin.event.model.server.ServerProcessUserDataUpdate;
import de.torvolin.event.view.activities.EventLoginActivity;
import de.torvolin.event.view.activities.EventSettingsActivity;
import de.torvolin.event.view.activities.LimitedAccountDetailsActivity;
import de.torvolin.event.view.StringResources;
import de.torvolin.event.view.activities.RegisterAccountActivity;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.server.ServerProcess;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * waitFor and startedActivity come from EventTestCase and are used throughout.
 */
public class AccountTest extends EventTestCase {

	/**
	 * No automatic data update: the tests' own steps load the data, and none runs on past the test.
	 */
	@Before
	public void noRegularUpdate() {
		EventUserSettingStore.getInstance().setRegularUpdate(false);
	}

	@After
	public void awaitSync() {
		// Polls until both process kinds have stopped. Tests also call this directly, so the
		// results of the background run can be asserted.
		waitFor(() -> !ServerProcess.isProcessRunning(ServerProcessUserDataUpdate.class)
				&& !ServerProcess.isProcessRunning(ServerProcessUpdateAllData.class));
	}

	@Test
	public void loginPushesEarlierBookingAndListsTheServersBookings() {
		EventUserSettingStore store = EventUserSettingStore.getInstance();
		// Books 1005 locally before any account exists, so that login has a booking to offer for
		// transfer.
		store.bookSession("1005", true);
		EventLoginActivity login = login("teilnehmer@example.org", "Leipzig2016");
		// the booking made before is offered for transfer
		AlertDialog transfer = shownDialog(R.array.login_view_dialog_text_synchronize_booked_sessions, login);
		// "yes" is the dialog's negative button
		transfer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// On success, login finishes its activity; the result code can only be read after that.
		waitFor(login::isFinishing);
		// The sync started by login must end before the store and database are checked.
		awaitSync();
		assertEquals(EventLoginActivity.LOGIN_SUCCESS, shadowOf(login).getResultCode());
		// After the transfer, no booking push is left pending.
		assertNull(store.getNextServerBookingProcess());
		assertTrue(store.getAllBookedSessionIds().contains("1005"));
		// 1003 comes from the server's account and 1005 from the earlier local booking; both must
		// be in the merged list.
		assertTrue(store.getAllBookedSessionIds().contains("1003"));
		assertEquals("Tom", store.getUserAccount().firstName);
		// Proves the sync also loaded the server's session into the database.
		assertNotNull(DatabaseConnection.getConnection().getEgSessionWithServerId("1003"));
	}

	@Test
	public void wrongPasswordShowsTheLoginErrorAndAForgottenOneIsMailed() {
		EventLoginActivity login = login("teilnehmer@example.org", "falsch");
		// The failed login shows its dialog, keeps the activity open and saves no account.
		shownDialog(R.string.login_view_dialog_text_login_failed, login);
		assertFalse(login.isFinishing());
		assertFalse(EventUserSettingStore.getInstance().hasSavedAccount());
		login.touchedPasswordForgotten();
		// The latest dialog is the one opened by touchedPasswordForgotten on the line before.
		ShadowDialog.getLatestDialog().findViewById(R.id.passwordForgottenDialogSend).performClick();
		waitFor(() -> ShadowToast.showedToast(login.getString(R.string.login_view_dialog_text_password_forgotten_success)));
		// ApiServer recorded the mail sent to that address.
		assertTrue(ApiServer.lastMail("teilnehmer@example.org").startsWith("Neues Passwort"));
	}

	@Test
	public void registerActivateAndLogin() {
		// setup() takes the activity through create, start and resume.
		EventLoginActivity login = Robolectric.buildActivity(EventLoginActivity.class).setup().get();
		login.touchedNewAccount();
		RegisterAccountActivity register = startedActivity(login, RegisterAccountActivity.class);
		type(register, R.id.registerAccountEmail, "neu@example.org");
		type(register, R.id.registerAccountPassword, "Sommer2016");
		type(register, R.id.registerAccountPasswordConfirmation, "Sommer2016");
		type(register, R.id.registerAccountPrename, "Nina");
		type(register, R.id.registerAccountLastname, "Neu");
		register.findViewById(R.id.registerAccountRegisterButton).performClick();
		shownDialog(R.string.register_account_dialog_text_registered, register);
		// Reads the user id and activation code from the mail sent to the new address.
		Matcher mail = Pattern.compile("userId=(\\d+) code=(\\d+)").matcher(ApiServer.lastMail("neu@example.org"));
		assertTrue(mail.find());
		type(register, R.id.registerAccountUserId, mail.group(1));
		// Picks a code that surely differs from the real one: a real code of 000000 gives 111111,
		// and any other gives 000000. This forces the "could not activate" dialog first.
		type(register, R.id.registerAccountActivationCode, "000000".equals(mail.group(2)) ? "111111" : "000000");
		register.findViewById(R.id.registerAccountActivateButton).performClick();
		// Closes the error dialog with its neutral button, then retries with the mailed code.
		shownDialog(R.string.register_account_dialog_text_could_not_activate, register).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		type(register, R.id.registerAccountActivationCode, mail.group(2));
		register.findViewById(R.id.registerAccountActivateButton).performClick();
		shownDialog(R.string.register_account_dialog_text_activated, register).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Successful activation finishes the register screen, leaving the login activity open.
		waitFor(register::isFinishing);

		// This is the same login instance as before, so its fields are filled again.
		type(login, R.id.loginEmail, "neu@example.org");
		type(login, R.id.loginPassword, "Sommer2016");
		login.touchedLogin();
		waitFor(login::isFinishing);
		assertEquals("neu@example.org", EventUserSettingStore.getInstance().getEmail());
		assertEquals("Nina", EventUserSettingStore.getInstance().getUserAccount().firstName);
	}

	@Test
	public void settingsDataUpdateFillsTheDatabase() {
		EventSettingsActivity settings = Robolectric.buildActivity(EventSettingsActivity.class).setup().get();
		// The database starts without session 1003, so the later check proves the update loaded
		// it.
		assertNull(DatabaseConnection.getConnection().getEgSessionWithServerId("1003"));
		clickItem(settings, settings.getString(R.string.settings_view_item_data_update));
		awaitSync();
		// Waits until two toasts have been shown; the exact count and the text of the last one are
		// asserted below.
		waitFor(() -> ShadowToast.shownToastCount() >= 2);
		assertNotNull(DatabaseConnection.getConnection().getEgSessionWithServerId("1003"));
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(settings.getString(R.string.settings_view_dialog_text_updated_data_successful), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsShowTheAccountAndSignOff() {
		// Saves credentials directly, skipping the login screen, so settings shows a row titled
		// with the email.
		EventUserSettingStore.getInstance().setAccountData("teilnehmer@example.org", "Leipzig2016");
		EventSettingsActivity settings = Robolectric.buildActivity(EventSettingsActivity.class).setup().get();
		clickItem(settings, "teilnehmer@example.org");
		LimitedAccountDetailsActivity details = startedActivity(settings, LimitedAccountDetailsActivity.class);
		// Polls until the details screen's first name field shows the account's name.
		waitFor(() -> "Tom".equals(((TextView) details.findViewById(R.id.firstnameText)).getText().toString()));
		clickItem(settings, settings.getString(R.string.settings_view_item_sign_off));
		// The positive button confirms the sign-off.
		shownDialog(R.string.settings_view_dialog_text_sign_off_confirmation_message, settings).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// the properties are loaded again without the account
		waitFor(() -> !DatabaseConnection.getConnection().getAllEgAppProperty().isEmpty());
		assertFalse(EventUserSettingStore.getInstance().hasSavedAccount());
		assertNull(EventUserSettingStore.getInstance().getUserAccount());
		// After sign-off, settings offers a "no account" row that opens the login screen.
		clickItem(settings, settings.getString(R.string.settings_view_item_no_account_text));
		startedActivity(settings, EventLoginActivity.class);
	}

	/**
	 * Clicks the settings row with the title.
	 */
	private static void clickItem(EventSettingsActivity settings, String title) {
		ListView list = settings.getListView();
		// Builds each row's view without a convertView and matches its title text. Rows without a
		// title view are skipped.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView text = list.getAdapter().getView(i, null, list).findViewById(R.id.list_item_text_info_title);
			if (text != null && text.getText().toString().equals(title)) {
				// Clicks by position only, with a null view and id 0.
				list.performItemClick(null, i, 0);
				return;
			}
		}
		// Fails the test when no row has that title.
		throw new AssertionError("no row " + title);
	}

	/**
	 * Opens a fresh login screen, fills both fields and presses login. The outcome arrives later,
	 * so callers wait for it.
	 */
	private static EventLoginActivity login(String email, String password) {
		EventLoginActivity login = Robolectric.buildActivity(EventLoginActivity.class).setup().get();
		type(login, R.id.loginEmail, email);
		type(login, R.id.loginPassword, password);
		login.touchedLogin();
		return login;
	}

	/**
	 * Types into the edit text of a form field layout.
	 */
	private static void type(android.app.Activity activity, int formLayout, String text) {
		// Relies on the form layout's structure: the second child is a group whose third child is
		// the EditText. Changing the layout breaks these indexes.
		View editable = ((ViewGroup) activity.findViewById(formLayout)).getChildAt(1);
		((EditText) ((ViewGroup) editable).getChildAt(2)).setText(text);
	}

	/**
	 * Waits for the dialog with the text (a string or the app's string array) and returns it.
	 */
	private static AlertDialog shownDialog(int text, android.app.Activity activity) {
		// Resolved once, outside the polled lambda.
		String message = StringResources.getString(activity, text);
		// Matches only a dialog that is showing and has exactly this message, so an older dialog
		// with different text does not satisfy the wait.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
