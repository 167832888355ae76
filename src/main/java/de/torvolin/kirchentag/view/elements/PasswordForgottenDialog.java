/*
 * Builds and shows a dialog that asks for an email address and sends a password reset request. A
 * WebView shows the explanatory text, and the edit field is prefilled with defaultEmail. Send
 * shows a progress bar and creates an ApiConnectionForgotPasswordRequest with a listener. Both
 * listener callbacks post a toast and dismiss the dialog through runOnUiThread, so they work even
 * when called off the UI thread. Cancel dismisses the dialog directly.
 */
package de.torvolin.kirchentag.view.elements;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import de.torvolin.event.model.helper.HtmlTextReplacer;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionForgotPasswordRequest;

public class PasswordForgottenDialog {

	public static void showDialog(final Activity activity, String defaultEmail) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		View view = activity.getLayoutInflater().inflate(
				R.layout.password_forgotten_dialog, null);

		WebView wv = (WebView) view
				.findViewById(R.id.passwordForgottenDialogWebView);
		// The localized text has its special characters replaced by HtmlTextReplacer, then is
		// wrapped in an HTML page with a UTF-8 meta tag and a justified body.
		String text = "<![CDATA[<html><head><meta charset=\"UTF-8\"></head><body style=\"text-align:justify;\">"
				+ HtmlTextReplacer.formatSpecialChars(activity
						.getString(R.string.login_view_dialog_text_password_forgotten))
				+ "</body></html>";
		wv.loadData(text, "text/html", "utf-8");

		final EditText et = (EditText) view
				.findViewById(R.id.passwordForgottenDialogEditText);
		// A null defaultEmail leaves the field empty.
		et.setText(defaultEmail != null ? defaultEmail : "");

		final View progressBar = view
				.findViewById(R.id.passwordForgottenDialogProgressBar);
		// The progress bar stays hidden until Send is pressed.
		progressBar.setVisibility(View.GONE);

		builder.setView(view);
		// The dialog is created before the listeners are attached, so the click handlers and
		// callbacks below can capture it and dismiss it.
		final AlertDialog dialog = builder.create();

		Button send = (Button) view
				.findViewById(R.id.passwordForgottenDialogSend);
		Button cancel = (Button) view
				.findViewById(R.id.passwordForgottenDialogCancel);

		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressBar.setVisibility(View.VISIBLE);

				ApiConnectionForgotPasswordRequest.ApiConnectionForgotPasswordRequestListener listener = new ApiConnectionForgotPasswordRequest.ApiConnectionForgotPasswordRequestListener() {

					@Override
					public void receivedResponse() {
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(
										activity,
										activity.getString(R.string.login_view_dialog_text_password_forgotten_success),
										Toast.LENGTH_LONG).show();
								dialog.dismiss();
							}
						});
					}

					@Override
					public void failuredRequest(EgError reason) {
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(
										activity,
										activity.getString(R.string.login_view_dialog_text_error_password_forgotten),
										Toast.LENGTH_LONG).show();
								dialog.dismiss();
							}
						});
					}
				};

				// The click only constructs the request with the listener. The entered text is
				// passed as typed, without trimming or validation.
				new ApiConnectionForgotPasswordRequest(listener, et.getText()
						.toString());
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
