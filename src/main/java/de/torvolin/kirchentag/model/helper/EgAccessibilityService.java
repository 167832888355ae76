/*
 * Shows short toasts only when the app's accessibility setting is on, and offers to switch that
 * setting on when the system reports accessibility enabled. checkAccessibilityServices reads the
 * flag from EventAppSettingStore, and only the dialog's OK button sets it. makeToast reads
 * EgAppSettingStore instead.
 */
package de.torvolin.kirchentag.model.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.store.EgAppSettingStore;
import de.torvolin.kirchentag.view.helper.DialogHelper;

public class EgAccessibilityService {
	
	public static void makeToast(String message, Context context){
		if(EgAppSettingStore.getInstance().activatedAccessibility())
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	public static void checkAccessibilityServices(Context context) {
		final AccessibilityManager manager = (AccessibilityManager) context
				.getSystemService(Context.ACCESSIBILITY_SERVICE);
		if (manager.isEnabled()) {
			// The escape button gets a null listener, so declining leaves the flag off and the
			// next call shows the dialog again.
			if (!EventAppSettingStore.getInstance().activatedAccessibility())
				DialogHelper
						.showTwoButtonDialog(context,
								context.getString(R.string.global_dialog_text_activate_accessibility_dialog),
								context.getString(R.string.global_text_ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										EventAppSettingStore.getInstance()
												.setActivatedAccessibility(true);
									}
								}, context.getString(R.string.global_text_escape), null);
		}
	}
	
}
