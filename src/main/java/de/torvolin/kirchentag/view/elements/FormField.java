package de.torvolin.kirchentag.view.elements;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import de.torvolin.katholikentag.R;

import java.util.HashMap;

/**
 * Wraps one form layout: an editable text with description and invalidation message, and a
 * non-editable text view, switched so only one of them shows.
 */
public class FormField {

	private boolean _hideInvalidationMessage;
	private boolean _hideDescription;

	private final TextView _invalidationMessageView;
	private final TextView _descriptionView;
	private final EditText _formField;
	private final HideableSwitcher _viewSwitcher;
	private final CapsledTextView _nonEditableTextView;
	private final Hideable _editableFormContentLayout;

	private String _nonEditablePrefix;
	private String _nonEditableSuffix;
	private boolean _showPrefixByEmptyContent;
	private boolean _showSuffixByEmptyContent;

	private boolean _isValid;
	private Validator _validator;

	/**
	 * The type of the form field.<br>
	 * Types: PASSWORD_FIELD, EMAIL_FIELD, TEXT_FIELD, NAME_FIELD, NUMBER_FIELD
	 */
	public enum Type {
		PASSWORD_FIELD, EMAIL_FIELD, TEXT_FIELD, NAME_FIELD, NUMBER_FIELD
	}

	/**
	 * Thrown when the given layout lacks one of the required child views.
	 */
	public static class FormViewBuildException extends RuntimeException {

		private static final long serialVersionUID = 1L;
		String _message;

		public FormViewBuildException(String message) {
			_message = message;
		}

		@Override
		public String getMessage() {
			return _message;
		}
	}

	/**
	 * Creates a new form field configured to display and test content like your
	 * email-address.
	 * 
	 * @param formLayout
	 *            -- The outer form field layout. Its needed to make the many
	 *            form field inside a layout
	 *            {@link R.id#formLayoutDescription}
	 *            {@link R.id#formLayoutEditableFormFieldContentLayout}
	 *            {@link R.id#formLayoutEditableText}
	 *            {@link R.id#formLayoutInvalidationMessage}
	 *            {@link R.id#formLayoutNonEditableText}
	 * @param c
	 */
	public static FormField emailField(View formLayout, Context c) {
		FormField result = new FormField(formLayout, null, c.getResources()
				.getString(R.string.account_mail), Type.EMAIL_FIELD);
		result.setValidator(Validator.emailValidator(c));
		return result;
	}

	/**
	 * Creates a new form field created to test a password entered a second time
	 * 
	 * @param c
	 */
	public static FormField passwordConfirmationField(View formLayout,
			Context c) {
		FormField result = new FormField(formLayout, null, c.getResources()
				.getString(R.string.account_password_confirmation),
				Type.PASSWORD_FIELD);
		result.setValidator(Validator.passwordConfirmationValidator(c));
		return result;
	}

	/**
	 * Creates a new form field created to entering passwords and test them
	 * 
	 * @param c
	 */
	public static FormField passwordField(View formLayout, Context c) {
		FormField result = new FormField(formLayout, null, c.getResources()
				.getString(R.string.account_password), Type.PASSWORD_FIELD);
		result.setValidator(Validator.passwordValidator(c));
		return result;
	}

	/** Maps the form field types to the android input types of the edit text */
	private static HashMap<Type, Integer> _types;

	/**
	 * Builds the type-to-input-type map lazily on first use; it holds all five types despite the
	 * initial capacity of 3.
	 */
	private static HashMap<Type, Integer> types() {
		if (_types != null) {
			return _types;
		}
		_types = new HashMap<FormField.Type, Integer>(3);
		_types.put(Type.PASSWORD_FIELD, InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		_types.put(Type.EMAIL_FIELD, InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		_types.put(Type.TEXT_FIELD, InputType.TYPE_CLASS_TEXT);
		_types.put(Type.NAME_FIELD, InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		_types.put(Type.NUMBER_FIELD, InputType.TYPE_CLASS_NUMBER);
		return _types;
	}

	/**
	 * Creates a configured form field.<br>
	 * The form layout: {@link R.id#formLayoutDescription}
	 * {@link R.id#formLayoutEditableFormFieldContentLayout}
	 * {@link R.id#formLayoutEditableText}
	 * {@link R.id#formLayoutInvalidationMessage}
	 * {@link R.id#formLayoutNonEditableText}
	 * 
	 * @param formLayout
	 *            - The outer form-layout.
	 * @param derscriptionText
	 *            - The description displayed near the edit text. It would be
	 *            hide if the form is not valid.
	 * @param type
	 *            - The type to configure(see method {
	 *            {@link FormField#types})
	 */
	public FormField(View formLayout, String derscriptionText, Type type) {
		this(formLayout, null, derscriptionText, type);
	}

	public FormField(View formLayout, Validator validator,
			String derscriptionText, Type type) {
		this(formLayout, validator, derscriptionText, type, 0);
	}

	/**
	 * idModification is added to the edit text's id so several fields built from the same layout
	 * keep distinct ids.
	 */
	public FormField(View formLayout, Validator validator,
			String derscriptionText, Type type, int idModification) {
		if (validator != null) {
			_validator = validator;
		} else {
			// Without a validator every content counts as valid.
			_validator = new Validator() {
				@Override
				protected boolean isValid(String text, Object info) {
					return true;
				}
			};
		}
		_isValid = true;
		_nonEditablePrefix = "";
		_nonEditableSuffix = "";
		_showPrefixByEmptyContent = false;
		_showSuffixByEmptyContent = false;
		_hideInvalidationMessage = false;
		_hideDescription = false;
		_descriptionView = (TextView) formLayout
				.findViewById(R.id.formLayoutDescription);
		_invalidationMessageView = (TextView) formLayout
				.findViewById(R.id.formLayoutInvalidationMessage);
		_formField = (EditText) formLayout
				.findViewById(R.id.formLayoutEditableText);
		// shift the edit text id by the given offset to keep it unique
		_formField.setId(_formField.getId() + idModification);
		_nonEditableTextView = new CapsledTextView(
				(TextView) formLayout.findViewById(R.id.formLayoutNonEditableText));
		_viewSwitcher = new HideableSwitcher();
		// The first hideable added becomes visible, so the editable layout is shown initially.
		_editableFormContentLayout = new View_Hideable(
				formLayout
						.findViewById(R.id.formLayoutEditableFormFieldContentLayout));
		_viewSwitcher.addHideable(_editableFormContentLayout);
		_viewSwitcher.addHideable(_nonEditableTextView);
		setEditable();
		// This check runs after the views have already been dereferenced, so a missing edit text
		// or non-editable view fails earlier with a NullPointerException.
		if (_descriptionView == null || _invalidationMessageView == null
				|| _formField == null || _nonEditableTextView == null) {
			throw new FormViewBuildException(
					"Could not find necessary form views. Sure, you used the right layout?");
		}
		// A null type makes the map lookup return null and unboxing throw.
		_formField.setInputType(types().get(type));
		_descriptionView.setText(derscriptionText);
		// An empty field shows no error at start; prefilled content is validated right away.
		if (getFieldContent().length() == 0) {
			_invalidationMessageView.setVisibility(View.GONE);
		} else {
			validate();
		}
	}

	public TextView getDescriptionView() {
		return _descriptionView;
	}

	/**
	 * Returns the contend of the editable-edit text from this form. The result
	 * has no text cleaning. Null paddings has to cleaned by {@link String#trim}
	 */
	public String getFieldContent() {
		return _formField.getText().toString();
	}

	public EditText getFormField() {
		return _formField;
	}

	public TextView getInvalidMessageView() {
		return _invalidationMessageView;
	}

	public void hideKeyboard(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(_formField.getWindowToken(), 0);
	}

	public void requestFocus() {
		_formField.requestFocus();
	}

	public void setContent(String content) {
		_formField.setText(content);
		// Keeps the non-editable copy in sync with the new content.
		setNonEditableTextViewText();
	}

	/**
	 * Set the description as text to {@link R.id#formLayoutDescription}
	 * 
	 * @param text
	 */
	public void setDescription(String text) {
		_descriptionView.setText(text);
	}

	/**
	 * Set the prefix of the non-editable text field.
	 * 
	 * @param prefix
	 *            - "" for no text
	 * @param showEvenByEmptyTextField
	 *            - true: Show prefix also if the edit text is empty
	 */
	public void setNonEditablePrefixText(String prefix,
			boolean showEvenByEmptyTextField) {
		if (prefix == null) {
			prefix = "";
		}
		_nonEditablePrefix = prefix;
		_showPrefixByEmptyContent = showEvenByEmptyTextField;
		setNonEditableTextViewText();
	}

	/**
	 * Set the suffix of the non-editable text field.
	 * 
	 * @param suffix
	 *            - "" for no text
	 * @param showEvenByEmptyTextField
	 *            - true: Show suffix also if the edit text is empty
	 */
	public void setNonEditableSuffixText(String suffix,
			boolean showEvenByEmptyTextField) {
		if (suffix == null) {
			suffix = "";
		}
		_nonEditableSuffix = suffix;
		_showSuffixByEmptyContent = showEvenByEmptyTextField;
		setNonEditableTextViewText();
	}

	private void setNonEditable() {
		setNonEditableTextViewText();
		_viewSwitcher.setVisibleElement(_nonEditableTextView);
	}

	private void setNonEditableTextViewText() {
		// Prefix and suffix appear only around visible content unless the matching flag asks to
		// show them on empty content too.
		String prefix = (_showPrefixByEmptyContent || CapsledTextView
				.isVisibleText(getFieldContent())) ? _nonEditablePrefix : "";
		String suffix = (_showSuffixByEmptyContent || CapsledTextView
				.isVisibleText(getFieldContent())) ? _nonEditableSuffix : "";
		// If the combined text is blank the non-editable view is hidden.
		_nonEditableTextView.setCharSequence(prefix + getFieldContent()
				+ suffix);
	}

	/**
	 * Specifies if the non-editable or editable view of the form field is
	 * visible
	 * 
	 * @param editable
	 */
	public void setEditable(boolean editable) {
		if (!editable) {
			setNonEditable();
		} else {
			setEditable();
		}
	}

	private void setEditable() {
		_viewSwitcher.setVisibleElement(_editableFormContentLayout);
	}

	public void hideDescription(boolean hide) {
		_hideDescription = hide;
		// Clearing the flag does not reshow the view; that happens at the next validation.
		if (hide)
			_descriptionView.setVisibility(View.GONE);
	}

	public void hideInvlaidationMessage(boolean hide) {
		_hideInvalidationMessage = hide;
		if (_hideInvalidationMessage) {
			_invalidationMessageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Make an inactive formfield
	 * 
	 * @param enable
	 */
	public void setEnabled(boolean enable) {
		_formField.setEnabled(enable);
		_descriptionView.setEnabled(enable);
	}

	public void setInvalidationMessage(String text) {
		_invalidationMessageView.setText(text);
	}

	public void setValid(boolean valid) {
		_isValid = valid;
		setEditableValidVisabilities();
	}

	/**
	 * The description is hidden while invalid; the invalidation message shows only when invalid
	 * and not suppressed.
	 */
	private void setEditableValidVisabilities() {
		_descriptionView
				.setVisibility(!_isValid || _hideDescription ? View.GONE
						: View.VISIBLE);
		_invalidationMessageView.setVisibility(_isValid
				|| _hideInvalidationMessage ? View.GONE : View.VISIBLE);
	}

	public void setValidator(Validator validator) {
		_validator = validator;
	}

	public boolean validate() {
		return validate(null);
	}

	public boolean validate(Object additionalInfo) {
		// setValid already refreshes visibilities; the next call repeats that.
		setValid(_validator.validate(getFieldContent(), additionalInfo));
		setEditableValidVisabilities();
		if (!_isValid) {
			// The validator's error is guaranteed non-null here, as validate throws otherwise.
			_invalidationMessageView
					.setText(_validator.getValidationError().toString());
		}
		return _isValid;
	}

	public static abstract class Validator {

		public static class ValidationError {
			private final String _validationError;

			public ValidationError(String message) {
				_validationError = message;
			}

			@Override
			public String toString() {
				return _validationError;
			}
		}

		public static Validator emailValidator(final Context c) {
			return new Validator() {
				@Override
				protected boolean isValid(String text, Object info) {
					// Only a rough check: non-empty, contains '@' and '.', and no whitespace
					// anywhere.
					if (text.length() == 0) {
						setValidationError(new ValidationError(c.getResources()
								.getString(
										R.string.form_field_validator_error_please_enter_email)));
						return false;
					} else if (!text.contains("@") || !text.contains(".")
							|| text.matches(".*\\s.*")) {
						setValidationError(new ValidationError(c.getResources()
								.getString(
										R.string.form_field_validator_error_please_check_email)));
						return false;
					}
					return true;
				}
			};
		}

		/**
		 * Validator for empty text
		 * 
		 * @param text
		 *            - The text shown, if the the formfield content is empty
		 */
		public static Validator notEmptyValidator(final String text) {
			return new Validator() {
				@Override
				protected boolean isValid(String cleaned, Object info) {
					if (cleaned.length() == 0) {
						setValidationError(new ValidationError(text));
						return false;
					}
					return true;
				}
			};
		}

		/**
		 * Test if the password confirmation complies with the password entered
		 * before
		 * 
		 * @param c
		 */
		public static Validator passwordConfirmationValidator(final Context c) {
			return new Validator() {
				@Override
				protected boolean isValid(String passwordConfirmation,
						Object firstPassword) {
					// The additional info must be the first password; comparison is by equals, so
					// a null info never matches.
					if (!passwordConfirmation.equals(firstPassword)) {
						setValidationError(new ValidationError(c.getResources()
								.getString(
										R.string.form_field_validator_error_text_passwords_dont_match)));
						return false;
					}
					return true;
				}
			};
		}

		/**
		 * Tests that a password has at least 8 characters and contains a digit
		 * and a letter
		 * 
		 * @param c
		 */
		public static Validator passwordValidator(final Context c) {
			return new Validator() {
				@Override
				protected boolean isValid(String cleaned, Object info) {
					// Example: "abcdefg1" passes; "abcdefgh" fails the digit check; "1234567"
					// fails on length.
					if (cleaned.length() < 8) {
						setValidationError(new ValidationError(c.getResources()
								.getString(
										R.string.form_field_validator_error_text_password_is_too_short)));
						return false;
					} else if (!cleaned.matches(".*[0-9].*")) {
						setValidationError(new ValidationError(c.getResources()
								.getString(
										R.string.form_field_validator_error_text_password_must_contain_digit)));
						return false;
					} else if (!cleaned.matches(".*[a-zA-Z].*")) {
						setValidationError(new ValidationError(c.getResources()
								.getString(
										R.string.form_field_validator_error_text_password_must_contain_letter)));
						return false;
					}
					return true;
				}
			};
		}

		private ValidationError _error = null;

		public final ValidationError getValidationError() {
			return _error;
		}

		protected abstract boolean isValid(String content, Object additionalInfo);

		public final void setValidationError(ValidationError error) {
			_error = error;
		}

		/**
		 * 
		 * @param content
		 *            - cleaned content to be tested
		 * @param additionalInfo
		 *            - additionalInfo Object if the validator needs additional
		 *            Information Object. (i.e. Passwords for PasswordTest)
		 */
		public final boolean validate(String content, Object additionalInfo) {
			// Reset so an error from an earlier call cannot satisfy the check below.
			_error = null;
			boolean valid = isValid(content, additionalInfo);
			// Contract: an implementation that returns false must set a validation error first.
			if (!valid && _error == null) {
				throw new RuntimeException(
						"If content is not valid you have to set a validation error");
			}
			return valid;
		}
	}

}
