/*
 * When the user settings store reports neither a newsletter nor no-interest for the given key,
 * reads the session's activity and creates an AlertDialog builder for the context.
 */
package de.torvolin.event.view.helper;

import android.app.AlertDialog;
import android.content.Context;

import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.event.model.database.entities.EgActivity;
import de.torvolin.event.model.database.entities.EgSession;

public class CrowdFoundingDialog
{
    public static void show(Context c, EgSession session)
    {
        if (!EventUserSettingStore.getInstance().hasNewsletter("") && !EventUserSettingStore.getInstance().hasNoInterest(""))
        {
            EgActivity activity = session.getEgActivity();
            AlertDialog.Builder dialog = new AlertDialog.Builder(c);
        }

    }
}
