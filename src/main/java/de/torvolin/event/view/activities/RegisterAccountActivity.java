/*
 * A two-step account form. register validates the email, password, confirmation and both names,
 * builds an EventUserAccount from them and sends the registration request. activate validates the
 * numeric user id and activation code and sends the activation request. Each button is disabled
 * while its request is running. showResult re-enables it and shows the outcome dialog, and only a
 * successful activation lets the dialog close the screen.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import de.torvolin.event.model.EventUserAccount;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionActivateAccountRequest;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionRegisterAccountRequest;
import de.torvolin.kirchentag.view.elements.FormField;
import de.torvolin.kirchentag.view.helper.DialogHelper;

/**
 * Registers a new account, then activates it with the user id and the code the server mails.
 */
public class RegisterAccountActivity extends EgAbstractSwipeActivity {

	// activity
	private final Activity activity = this;
	// fields
	private FormField _email, _password, _passwordConfirmation, _prename, _lastname;
	/**
	 * These are the activation inputs, both numeric fields.
	 */
	private FormField _userId, _activationCode;
	// buttons
	private Button _registerButton, _activateButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_account);

		_email = FormField.emailField(findViewById(R.id.registerAccountEmail), this);
		_password = FormField.passwordField(findViewById(R.id.registerAccountPassword), this);
		_passwordConfirmation = FormField.passwordConfirmationField(
				findViewById(R.id.registerAccountPasswordConfirmation), this);
		_prename = new FormField(findViewById(R.id.registerAccountPrename),
				getString(R.string.account_firstname), FormField.Type.NAME_FIELD);
		_prename.setValidator(FormField.Validator.notEmptyValidator(
				getString(R.string.form_field_validator_error_please_enter_prename)));
		_lastname = new FormField(findViewById(R.id.registerAccountLastname),
				getString(R.string.account_lastname), FormField.Type.NAME_FIELD);
		_lastname.setValidator(FormField.Validator.notEmptyValidator(
				getString(R.string.form_field_validator_error_please_enter_lastname)));

		// One validator instance serves both activation fields, so an empty id and an empty code
		// show the same hint.
		FormField.Validator fromMail = FormField.Validator.notEmptyValidator(
				getString(R.string.form_field_validator_error_please_enter_from_mail));
		_userId = new FormField(findViewById(R.id.registerAccountUserId), fromMail,
				getString(R.string.register_account_user_id), FormField.Type.NUMBER_FIELD);
		_activationCode = new FormField(findViewById(R.id.registerAccountActivationCode), fromMail,
				getString(R.string.register_account_activation_code), FormField.Type.NUMBER_FIELD);

		_registerButton = (Button) findViewById(R.id.registerAccountRegisterButton);
		_activateButton = (Button) findViewById(R.id.registerAccountActivateButton);
	}

	public void register(View view) {
		// Every field is validated, so all errors show at once.
		boolean valid = _email.validate();
		// Because of &=, each validate() call still runs when valid is already false, unlike with
		// &&.
		valid &= _password.validate();
		// The confirmation is compared against the password field's current content, not a value
		// saved earlier.
		valid &= _passwordConfirmation.validate(_password.getFieldContent());
		valid &= _prename.validate();
		valid &= _lastname.validate();
		if (!valid) {
			return;
		}
		EventUserAccount account = new EventUserAccount();
		account.setEmail(_email.getFieldContent().trim());
		// The password is stored untrimmed, unlike the email and the names, so any leading or
		// trailing spaces stay part of it.
		account.setPassword(_password.getFieldContent());
		account.setFirstName(_prename.getFieldContent().trim());
		account.setLastName(_lastname.getFieldContent().trim());

		// The button stays disabled until an answer arrives, so repeated taps cannot send a second
		// request. showResult re-enables it on either outcome.
		_registerButton.setEnabled(false);
		new ApiConnectionRegisterAccountRequest(new ApiConnectionRegisterAccountRequest.ApiConnectionRegisterAccountRequestListener() {

			@Override
			public void receivedRegisterAccountSuccess() {
				// A successful registration keeps the screen open, because the user id and code
				// still have to be entered below.
				showResult(_registerButton, R.string.register_account_dialog_text_registered, false);
			}

			@Override
			public void failuredRequest(EgError error) {
				showResult(_registerButton, R.string.register_account_dialog_text_could_not_register, false);
			}
		}, account);
	}

	public void activate(View view) {
		boolean valid = _userId.validate();
		valid &= _activationCode.validate();
		if (!valid) {
			return;
		}
		_activateButton.setEnabled(false);
		new ApiConnectionActivateAccountRequest(new ApiConnectionActivateAccountRequest.ApiConnectionActivateAccountRequestListener() {

			@Override
			public void receivedResponse() {
				// This is the only call that passes true, so only a successful activation gives
				// the dialog a button that finishes the screen.
				showResult(_activateButton, R.string.register_account_dialog_text_activated, true);
			}

			@Override
			public void failuredRequest(EgError error) {
				showResult(_activateButton, R.string.register_account_dialog_text_could_not_activate, false);
			}
		}, _userId.getFieldContent().trim(), _activationCode.getFieldContent().trim());
	}

	/**
	 * Request answers arrive on a worker thread: the button and the dialog are set on the UI
	 * thread. After the activation the dialog's button leads back to the login.
	 */
	private void showResult(final Button button, final int text, final boolean finish) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The button is re-enabled on success and on failure alike, so a failed request
				// can be retried.
				button.setEnabled(true);
				DialogHelper.showOneButtonDialog(activity, getString(text), getString(R.string.global_text_ok),
						!finish ? null : new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						});
			}
		});
	}
}
