/*
 * Builds AlertDialogs from the given Context and shows them at once, with one, two or three
 * buttons or with a custom view. Every button listener passes through checkHandler, so callers may
 * pass null for a button that should only close the dialog. Only showDialogWithView returns its
 * dialog; the other methods give the caller no handle to it.
 */
package de.torvolin.kirchentag.view.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import de.torvolin.katholikentag.R;

public class DialogHelper {



	/**
	 * The single button is set as the neutral button.
	 */
	public static void showOneButtonDialog(Context c, String text,
			String button, DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setMessage(text).setNeutralButton(button,
				checkHandler(onClickListener));
		AlertDialog d = builder.create();
		d.show();
	}

	/**
	 * Zeigt einen einfache Alert an; der Nutzer wird über einen internen Fehler
	 * informiert
	 */
	public static void showInternalErrorDialog(Context c) {
		showOneButtonDialog(c, c.getString(R.string.global_dialog_text_internal_error),
				c.getString(R.string.global_text_pity), null);
	}

	/**
	 * button1 becomes the negative button and button2 the positive one, so their on-screen
	 * placement follows the platform's layout for those roles.
	 */
	public static void showTwoButtonDialog(Context c, String message,
			String button1, DialogInterface.OnClickListener handler1, String button2,
			DialogInterface.OnClickListener handler2) {

		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setMessage(message)
				.setNegativeButton(button1, checkHandler(handler1))
				.setPositiveButton(button2, checkHandler(handler2));
		builder.create().show();
	}

	/**
	 * button1 is the negative button, button2 the neutral one and button3 the positive one. The
	 * order of the arguments is not the order in which the roles are set.
	 */
	public static void showThreeButtonDialog(Context c, String message,
			String button1, DialogInterface.OnClickListener handler1, String button2,
			DialogInterface.OnClickListener handler2, String button3, DialogInterface.OnClickListener handler3) {

		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setMessage(message)
				.setNegativeButton(button1, checkHandler(handler1))
				.setPositiveButton(button3, checkHandler(handler3))
				.setNeutralButton(button2, checkHandler(handler2)).create()
				.show();
	}

	/**
	 * A null handler is replaced by a listener that does nothing, so each button gets a non-null
	 * listener and a click on it only closes the dialog.
	 */
	private static DialogInterface.OnClickListener checkHandler(DialogInterface.OnClickListener handler) {
		return handler == null ? new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		} : handler;
	}

	/**
	 * No buttons are added here, so the dialog is returned for the caller to dismiss.
	 */
	public static Dialog showDialogWithView(Context c, View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setView(v);
		Dialog d = builder.create();
		d.show();
		return d;
	}

	/**
	 * Uses the same button roles as showTwoButtonDialog, with the view shown in place of a
	 * message.
	 */
	public static void showTwoButtonDialogWithView(Context c, View v,
			String text1, DialogInterface.OnClickListener listener1, String text2,
			DialogInterface.OnClickListener listener2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setView(v).setNegativeButton(text1, checkHandler(listener1))
				.setPositiveButton(text2, checkHandler(listener2));
		builder.create().show();
	}

}
