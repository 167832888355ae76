/*
 * Schedules one-shot wake-up alarms that broadcast to EgAppReceiver at a session query's time, and
 * cancels all of them at once. Each new alarm uses the alarm count in LocationManagerStore as its
 * PendingIntent request code and then increments it, so request codes 0 up to that count are the
 * ones in use. deleteAllAlarms walks that same range, cancels each code and resets the count, so
 * both methods depend on that shared counter.
 */
package de.torvolin.event.model.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.torvolin.event.model.LocationManagerStore;
import de.torvolin.event.model.helper.SessionQuery;
import de.torvolin.kirchentag.model.EgDate;

/**
 * Sets up and cancels alarms for session queries of the location manager.
 * The alarm is set up by an intent that is received by {@link EgAppReceiver}.
 */
public class AlarmSetup {

    public static void setUpHallenleiterAlarm(Context c, SessionQuery sessionQuery, String roomId) {
        if (sessionQuery != null) {
            // Only queries whose time is not before now are scheduled; a time equal to the current
            // time still gets an alarm.
            if (!sessionQuery.date.before(EgDate.getCurrentTime())) {
                // set up alarm
                AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);

                Intent intent = new Intent(c, EgAppReceiver.class);

                // EgAppReceiver reads these extras back under the same keys; the time is stored as
                // a UTC millisecond timestamp.
                intent.putExtra(EgAppReceiver.ALARMSESSIONID, sessionQuery.sessionId);
                intent.putExtra(EgAppReceiver.ALARMROOMID, roomId);
                intent.putExtra(EgAppReceiver.ALARMTIMETOENQUUERY, sessionQuery.date.getUtcTimestamp());

                EgDate dateToTrigger = sessionQuery.date;
                // Intent extras play no part in PendingIntent matching, so a distinct request code
                // per alarm keeps FLAG_UPDATE_CURRENT from overwriting an earlier alarm's extras
                // and replacing it.
                PendingIntent sender = PendingIntent.getBroadcast(c, LocationManagerStore.getInstance().getAlarmCount(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                am.set(AlarmManager.RTC_WAKEUP, dateToTrigger.getUtcTimestamp(), sender);

                Log.i("MyAlarmSetup", "Set up alarm at " + dateToTrigger.toReadableStringWithSeconds() + " with request code " + LocationManagerStore.getInstance().getAlarmCount());

                // The increment comes after the log line, so the logged code is the one actually
                // used.
                LocationManagerStore.getInstance().incrementAlarmCount();
            }
        }
    }

    public static void deleteAllAlarms(Context c) {
        AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);

        int currentAlarm = 0;
        for (currentAlarm = 0; currentAlarm < LocationManagerStore.getInstance().getAlarmCount(); currentAlarm++) {

            // The pending intent must match the one used for registering (same intent and request code),
            // otherwise the alarm is not canceled.
            Intent intent = new Intent(c, EgAppReceiver.class);
            PendingIntent pendingUpdateIntent = PendingIntent.getBroadcast(c, currentAlarm, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            try {
                // Cancel alarms
                alarmManager.cancel(pendingUpdateIntent);
                Log.i("ALARM", "AlarmManager - Alarm with id: " + currentAlarm + " was canceled. ");
            } catch (Exception e) {
                Log.e("ALARM", "AlarmManager update was not canceled. " + e.toString());
            }
        }

        // Resetting after the loop makes the next alarm start again at request code 0.
        LocationManagerStore.getInstance().resetAlarmCount();

    }

}
