/*
 * Handles alarm broadcasts from AlarmSetup by reading the session id, room id and time extras,
 * posting a notification through NotificationBuildHelper and, when EventApplication reports a
 * current activity, showing that activity's dialog for the session.
 */
package de.torvolin.event.model.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.torvolin.event.EventApplication;
import de.torvolin.kirchentag.model.EgDate;

/**
 * Receives alarm intents for the location manager.
 */
public class EgAppReceiver extends BroadcastReceiver {

    /**
     * Keys shared with AlarmSetup, which writes the extras under these names.
     */
    public static final String ALARMSESSIONID = "SESSIONID";
    public static final String ALARMROOMID = "ROOMID";
    public static final String ALARMTIMETOENQUUERY = "TIME";

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing time extra defaults to 0, so the log then shows the epoch start.
        Log.i("EgAppReceiver", "Received alarm intent at " + EgDate.getCurrentTime().toReadableStringWithSeconds() + " - sessionid " + intent.getStringExtra(EgAppReceiver.ALARMSESSIONID) + " - " + new EgDate(intent.getLongExtra(EgAppReceiver.ALARMTIMETOENQUUERY, 0)).toReadableString());

        if (!(intent.hasExtra(EgAppReceiver.ALARMSESSIONID) && intent.hasExtra(EgAppReceiver.ALARMROOMID))) {
            Log.e("EgAppReceiver", "NO SESSION ID");
            return;
        }

        String sessionId = intent.getStringExtra(EgAppReceiver.ALARMSESSIONID);
        String roomId = intent.getStringExtra(EgAppReceiver.ALARMROOMID);

        // hasExtra alone is not enough, because an extra can be present but hold null or a
        // non-String value, which getStringExtra returns as null.
        if (sessionId == null || roomId == null) {
            return;
        }


        EgDate timeToEnquery = new EgDate(intent.getLongExtra(EgAppReceiver.ALARMTIMETOENQUUERY, 0));
        NotificationBuildHelper.buildLocationManagerNotification(context, sessionId, roomId, timeToEnquery);


        if (EventApplication.getInstance().getCurrentActivity() != null) {
            EventApplication.getInstance().getCurrentActivity().showHallenleiterDialog(sessionId);
        }


    }
}
