/*
 * Builds a themed dialog with two toggles for showing cancelled and inactive sessions, prefilled
 * from the app setting store. Apply writes both toggle states back to the store and then reports
 * them to the listener, cancelled first and then inactive. The escape button only closes the
 * dialog without saving. The caller must show the returned dialog.
 */
package de.torvolin.event.view.elements;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ToggleButton;

import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.store.EgAppSettingStore;

public class FilterSessionsDialog
{

    public static AlertDialog getDialog(final Activity activity, final FilterSessionsListener listener)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(activity, R.style.FilterSessionsItem));
        // Inflated with no parent because the builder sets it as the dialog's content.
        final View view = activity.getLayoutInflater().inflate(R.layout.filter_sessions_layout, null);

        final ToggleButton cancledSessionsButton = (ToggleButton) view
                .findViewById(R.id.filterSessionsToggleCancledSessions);
        cancledSessionsButton.setChecked(EgAppSettingStore.getInstance().isShowCancledSessions());

        final ToggleButton inactiveSessionsButton = (ToggleButton) view
                .findViewById(R.id.filterSessionsToggleInactiveSessions);

        inactiveSessionsButton.setChecked(EgAppSettingStore.getInstance().isShowInactiveSessions());

        builder.setView(view).setPositiveButton(activity.getString(R.string.global_text_apply),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Read at click time, so these reflect the user's changes rather than the
                        // stored values.
                        boolean showCancled = cancledSessionsButton.isChecked();
                        boolean showInactive = inactiveSessionsButton.isChecked();

                        EgAppSettingStore store = EgAppSettingStore.getInstance();
                        // Saved before the listener runs, so a listener that reads the store sees
                        // the new values.
                        store.setShowCancledSessions(showCancled);
                        store.setShowInactiveSessions(showInactive);

                        listener.onCancledSessions(showCancled);
                        // The inactive toggle is reported through onPastSessions.
                        listener.onPastSessions(showInactive);

                    }
                })
                .setNegativeButton(activity.getString(R.string.global_text_escape), null);
        return builder.create();
    }

    /**
     * Both methods are called on every apply, even when neither toggle changed.
     */
    public interface FilterSessionsListener
    {
        public void onCancledSessions(boolean showCancledSessions);

        public void onPastSessions(boolean showPastSessions);
    }
}
