/*
 * Shows the signed-in user's account details and lets the user change them and the password.
 * onCreate builds the form fields first, then fills them from the stored account. If no account is
 * stored, it fetches one from the server with the stored credentials, saves it and fills the form
 * on the UI thread. The two public handlers take a View, as click handlers do. Each validates its
 * fields, disables its button behind a progress bar and sends a request, and showUpdateResult
 * restores the button and shows a dialog when the answer comes.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import de.torvolin.event.model.EventUserAccount;
import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionGetAccountRequest;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionUpdateAccountRequest;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionUpdatePasswordRequest;
import de.torvolin.kirchentag.view.elements.FormField;
import de.torvolin.kirchentag.view.helper.DialogHelper;

public class AccountDetailsActivity extends EgAbstractSwipeActivity
{
	// activity
	private final Activity activity = this;
	// account
	private EventUserAccount _account;
	// fields
	private FormField		_prename, _lastname, _street, _postalCode, _city, _country, _nameAddition;
	private FormField		_phoneBusiness, _phonePrivate, _phoneMobile, _email;
	/**
	 * Used only by the password update, separate from the account data fields.
	 */
	private FormField		_oldPassword, _newPassword, _newPasswordConfirmation;
	// buttons
	private Button _updateAccountButton, _updatePasswordButton;
	// progress bars
	private ProgressBar _updateAccountProgressBar, _updatePasswordProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_layout);

		// Must follow setContentView, since the fields look up their views in the inflated layout,
		// and must precede any use of the fields below.
		initializeFields();

		EventUserAccount account = EventUserSettingStore.getInstance()
				.getUserAccount();

		// With no stored account, the name, address and phone fields are disabled until the server
		// answers; both callbacks move to the UI thread with runOnUiThread before touching views.
		if (account == null) {
			enableUpdateAccount(false);
			new ApiConnectionGetAccountRequest<EventUserAccount>(
					new ApiConnectionGetAccountRequest.ApiConnectionGetAccountRequestListener<EventUserAccount>() {

						@Override
						public void failuredRequest(EgError error) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									DialogHelper
											.showOneButtonDialog(
													activity,
													getString(R.string.account_view_dialog_could_not_get_account),
													getString(R.string.global_text_pity),
													null);
								}
							});
						}

						@Override
						public void receivedAccount(final EventUserAccount account) {
							// Saved before switching threads, so a later start of this activity
							// takes the else branch and sends no request.
							EventUserSettingStore.getInstance().saveUserAccount(
									account);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									setAccount(account);
									enableUpdateAccount(true);
								}
							});
						}
					}, EventUserSettingStore.getInstance().getEmail(),
					EventUserSettingStore.getInstance().getPassword(),
					EventUserAccount.class);
		} else {
			// A stored account fills the form at once without any request.
			setAccount(account);
		}
	}

	/**
	 * Copies the account into the form and locks the name and address fields; the phone fields are
	 * left editable, and the email field is not touched here because initializeFields fills it
	 * from the store.
	 */
	private void setAccount(EventUserAccount account)
	{
		_account = account;

		_prename.setContent(account.firstName);
		_lastname.setContent(account.lastName);
		_lastname.setEditable(false);
		_lastname.setEditable(true);
		_city.setContent(account.city);
		_postalCode.setContent(account.postalCode);
		_country.setContent(account.country);
		_nameAddition.setContent(account.nameAddition);
		_street.setContent(account.street);
		_phoneBusiness.setContent(account.phoneBusiness);
		_phonePrivate.setContent(account.phonePrivate);
		_phoneMobile.setContent(account.phoneMobile);

		_prename.setEditable(false);
		_lastname.setEditable(false);
		_street.setEditable(false);
		_city.setEditable(false);
		_postalCode.setEditable(false);
		_nameAddition.setEditable(false);
		_country.setEditable(false);
	}

	/**
	 * Binds each FormField to its view. Only prename and lastname get not-empty validators, and
	 * those are the two fields validateAccount checks. The password fields come from factory
	 * methods and then get their own descriptions.
	 */
	private void initializeFields() {
		_prename = new FormField(findViewById(R.id.updateAccountPrename),
				getResources().getString(R.string.account_firstname),
				FormField.Type.NAME_FIELD);
		_prename.setValidator(FormField.Validator.notEmptyValidator(getResources()
				.getString(R.string.form_field_validator_error_please_enter_prename)));
		_lastname = new FormField(findViewById(R.id.updateAccountLastname),
				getResources().getString(R.string.account_lastname),
				FormField.Type.NAME_FIELD);
		_lastname.setValidator(FormField.Validator.notEmptyValidator(getResources()
				.getString(R.string.form_field_validator_error_please_enter_lastname)));
		_nameAddition = new FormField(
				findViewById(R.id.updateAccountNameAddition),
				getResources().getString(R.string.account_view_name_addition),
				FormField.Type.NAME_FIELD);
		_street = new FormField(findViewById(R.id.updateAccountStreet), null,
				getResources().getString(R.string.account_street),
				FormField.Type.NAME_FIELD);
		_postalCode = new FormField(
				findViewById(R.id.updateAccountPostalCode), null, getResources()
						.getString(R.string.account_postal_code),
				FormField.Type.NUMBER_FIELD);
		_city = new FormField(findViewById(R.id.updateAccountCity), null,
				getResources().getString(R.string.account_city),
				FormField.Type.NAME_FIELD);
		_country = new FormField(findViewById(R.id.updateAccountCountry), null,
				getResources().getString(R.string.account_country),
				FormField.Type.NAME_FIELD);
		_phonePrivate = new FormField(
				findViewById(R.id.updateAccountPhoneNumberPrivate), null,
				getResources().getString(R.string.account_phone_private),
				FormField.Type.NUMBER_FIELD);
		_phoneBusiness = new FormField(
				findViewById(R.id.updateAccountPhoneNumberBusiness), null,
				getResources().getString(R.string.account_phone_business),
				FormField.Type.NUMBER_FIELD);
		_phoneMobile = new FormField(
				findViewById(R.id.updateAccountPhoneNumberMobile), null,
				getResources().getString(R.string.account_phone_mobile),
				FormField.Type.NUMBER_FIELD);
		_email = FormField.emailField(findViewById(R.id.updateAccountEmail),
				this);
		_newPasswordConfirmation = FormField.passwordConfirmationField(
				findViewById(R.id.updateAccountNewPasswordConfirmation), this);
		_newPassword = FormField.passwordField(
				findViewById(R.id.updateAccountNewPassword), this);
		_oldPassword = FormField.passwordField(
				findViewById(R.id.updateAccountOldPassword), this);

		_oldPassword
				.setDescription(getString(R.string.account_view_old_password));
		_newPassword
				.setDescription(getString(R.string.account_view_new_password));
		_newPasswordConfirmation
				.setDescription(getString(R.string.account_view_new_password_confirmation));
		EventUserSettingStore store = EventUserSettingStore.getInstance();
		// The email is prefilled only when the store reports a saved account; otherwise the user
		// types it, and updatePassword sends whatever the field holds.
		if (store.hasSavedAccount()) {
			_email.setContent(store.getEmail());
		}

		// Looked up once here so enableButton can swap each button and its bar while a request
		// runs.
		_updateAccountButton = (Button) findViewById(R.id.updateAccountUpdateAccountButton);
		_updatePasswordButton = (Button) findViewById(R.id.updateAccountUpdatePasswordButton);
		_updateAccountProgressBar = (ProgressBar) findViewById(R.id.updateAccountUpdateAccountProgressBar);
		_updatePasswordProgressBar = (ProgressBar) findViewById(R.id.updateAccountUpdatePasswordProgressBar);
	}

	/**
	 * Update answers arrive on a worker thread: the button comes back and the result is shown on
	 * the UI thread.
	 */
	private void showUpdateResult(final Button button, final ProgressBar bar, final boolean success)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				enableButton(button, bar, true);
				DialogHelper.showOneButtonDialog(activity,
						getString(success ? R.string.account_view_dialog_text_updated_account_successful
								: R.string.register_account_dialog_text_could_not_update_account),
						getString(success ? R.string.global_text_ok : R.string.global_text_pity), null);
			}
		});
	}

	/**
	 * The bar is visible exactly while the button is disabled, so a pending request shows as a
	 * spinner in place of a usable button.
	 */
	private void enableButton(Button button, ProgressBar bar, boolean enabled)
	{
		button.setEnabled(enabled);
		bar.setVisibility(enabled
				? View.GONE
				: View.VISIBLE);
	}

	/**
	 * Name and address fields are enabled only when enable is true, an account is loaded and it
	 * has no registration number. The phone fields follow enable alone. For example, enable true
	 * with an account that has a registration number enables only the three phone fields.
	 */
	private void enableUpdateAccount(boolean enable) {
		boolean editable = enable && (_account != null) && !_account.hasRegistrationNumber();

		_prename.setEnabled(editable);
		_lastname.setEnabled(editable);
		_street.setEnabled(editable);
		_city.setEnabled(editable);
		_postalCode.setEnabled(editable);
		_nameAddition.setEnabled(editable);
		_country.setEnabled(editable);
		_phonePrivate.setEnabled(enable);
		_phoneMobile.setEnabled(enable);
		_phoneBusiness.setEnabled(enable);
	}

	/**
	 * Sends the email, old password and new password taken from the form, not from the store.
	 * Success and failure both re-enable the button through showUpdateResult, and nothing stored
	 * is changed.
	 */
	public void updatePassword(View view)
	{
		if (validatePassword())
		{
			enableButton(_updatePasswordButton, _updatePasswordProgressBar, false);
			new ApiConnectionUpdatePasswordRequest(
					new ApiConnectionUpdatePasswordRequest.ApiConnectionUpdatePasswordRequestListener()
					{
						@Override
						public void receivedUpdatePasswordSuccess() {
							showUpdateResult(_updatePasswordButton, _updatePasswordProgressBar, true);
						}

						@Override
						public void failuredRequest(EgError error) {
							showUpdateResult(_updatePasswordButton, _updatePasswordProgressBar, false);
						}
					}, _email.getFieldContent(),
					_oldPassword.getFieldContent(),
					_newPassword.getFieldContent());
		}
	}

	private boolean validatePassword()
	{
		// Each validate call runs before the results are combined, so every field is checked even
		// when an earlier one fails.
		boolean emailValid = _email.validate();
		boolean oldPasswordValid = _oldPassword.validate();
		boolean newPasswordValid = _newPassword.validate();
		if (newPasswordValid)
		{
			// The confirmation is compared only when the new password itself is valid, and a
			// mismatch makes the whole check fail.
			newPasswordValid = _newPasswordConfirmation.validate(_newPassword.getFieldContent());
		}
		return emailValid && oldPasswordValid && newPasswordValid;
	}

	/**
	 * Works on the loaded _account; the credentials come from the store rather than from the
	 * form's email field.
	 */
	public void updateAccount(View view)
	{
		if (validateAccount())
		{
			enableButton(_updateAccountButton, _updateAccountProgressBar, false);
			// account is the same object as _account, so the form values land in the activity's
			// copy even if the server rejects them; the store is written only after a successful
			// update.
			final EventUserAccount account = _account;
			account.setFirstName(_prename.getFieldContent());
			account.setLastName(_lastname.getFieldContent());
			account.setNameAddition(_nameAddition.getFieldContent());
			account.setStreet(_street.getFieldContent());
			account.setPostalCode(_postalCode.getFieldContent());
			account.setCity(_city.getFieldContent());
			account.setCountry(_country.getFieldContent());
			account.setPhonePrivate(_phonePrivate.getFieldContent());
			account.setPhoneBusiness(_phoneBusiness.getFieldContent());
			account.setPhoneMobile(_phoneMobile.getFieldContent());
			EventUserSettingStore store = EventUserSettingStore.getInstance();
			new ApiConnectionUpdateAccountRequest(
					new ApiConnectionUpdateAccountRequest.ApiConnectionUpdateAccountRequestListener()
					{
						@Override
						public void receivedUpdateAccountSuccess() {
							// Storing the edited object keeps the next start of the activity in
							// step with what the server accepted.
							EventUserSettingStore.getInstance().saveUserAccount(account);
							showUpdateResult(_updateAccountButton, _updateAccountProgressBar, true);
						}

						@Override
						public void failuredRequest(EgError error) {
							showUpdateResult(_updateAccountButton, _updateAccountProgressBar, false);
						}
					}, store.getEmail(), store.getPassword(), account);
		}
	}

	private boolean validateAccount()
	{
		// Both fields are validated before the results are combined, so a missing first name does
		// not skip the last name check.
		boolean prenameValid = _prename.validate();
		boolean lastnameValid = _lastname.validate();

		return prenameValid && lastnameValid;
	}
}
