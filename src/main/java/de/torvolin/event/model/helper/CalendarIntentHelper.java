/*
 * Opens the device calendar's new-event screen, pre-filled with a session's times, title,
 * description and location. startCalendarSessionIntent gathers these values from the session and
 * its activity, then tries an ACTION_INSERT intent. If no app handles it, the fallback retries
 * with ACTION_EDIT, and if that also fails it shows a one-button error dialog.
 */
package de.torvolin.event.model.helper;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import de.torvolin.event.model.database.entities.EgActivity;
import de.torvolin.event.model.database.entities.EgActivityType;
import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.view.helper.DialogHelper;

public class CalendarIntentHelper {

    /**
     * Nothing is written to the calendar here: the receiving app shows the pre-filled event and
     * the user decides whether to save it. The session's start and end dates must be non-null,
     * because they are dereferenced without checks.
     */
    @SuppressLint("NewApi")
    public static void startCalendarSessionIntent(Context context, EgSession session) {

        EgRoom sessionRoom = session.getEgRoom();
        // The return value is not used; the location text below comes from
        // session.getLocationString instead. Sessions without a room skip this call.
        if (sessionRoom != null)
            sessionRoom.getEgLocation();

        // false is passed as the second argument here, while the recommendation text passes true;
        // what that flag changes is decided inside EgSession.
        StringBuilder calendarLocation = new StringBuilder(
                session.getLocationString(", ", false));

        // CalendarContract reads the begin and end extras as milliseconds since the epoch in UTC,
        // so getUtcTimestamp has to return that unit for the event to land at the right time.
        long startTime = session.getSessionStartEgDate().getUtcTimestamp();
        long endTime = session.getSessionEndEgDate().getUtcTimestamp();

        EgActivity activity = session.getEgActivity();
        EgActivityType activityType = activity == null ? null : activity.getEgActivityType();
        // The type is inserted through its toString() form followed by ": ". Without a type, the
        // title is the app name, ": " and the activity title.
        String activityTypeName = (activityType == null ? "" : activityType + ": ");
        // A session without an activity gets no activity title, subtitle or description.
        String title = context.getString(R.string.global_text_app_name) + ": " + activityTypeName + (activity == null ? "" : activity.getActivityTitle());
        String text = activity == null ? null : activity.getActivitySubtitle();
        // A blank or missing subtitle is dropped instead of leaving two empty lines. For example,
        // subtitle "Workshop", description "Text" and link L give "Workshop\n\nText\n\nL", while
        // subtitle "  " gives "Text\n\nL".
        text = text == null || text.matches("\\s*") ? "" : text + "\n\n";
        text = text + (activity == null ? "" : activity.getActivityDescription()) + "\n\n" + session.getLink();

        Intent calnderIntent =
                new Intent(Intent.ACTION_INSERT)
                        .setData(android.provider.CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                        .putExtra(CalendarContract.Events.TITLE, title)
                        .putExtra(CalendarContract.Events.DESCRIPTION, text)
                        .putExtra(CalendarContract.Events.EVENT_LOCATION, calendarLocation.toString());

        // ActivityNotFoundException means no installed app accepted the insert intent, so the same
        // prepared values go to the fallback and the user sees identical data.
        try {
            context.startActivity(calnderIntent);
        } catch (ActivityNotFoundException e) {
            //WORKAOUND for broken HTC calendars
            startCalendarSessionIntentForHtc(context, startTime, endTime, title, text, calendarLocation.toString());
        }

    }

    private static StringBuilder buildLocationString(EgLocation sessionObject, EgRoom sessionRoom) {

        StringBuilder result = new StringBuilder();

        if (sessionObject != null) {
            addString(result, sessionObject.getLocationName(), ", ");

            if (sessionRoom != null)
                addString(result, sessionRoom.getRoomName(), ", ");

            if (!addString(result, sessionObject.getStreet(), ", "))
                addString(result, sessionObject.getLocationName(), " ");

            addString(result, sessionObject.getZipCode(), " ");

            addString(result, sessionObject.getCity(), null);
        }

        return result;
    }

    private static boolean addString(StringBuilder oldString, String newString, String suffix) {
        boolean successful = false;

        if (newString != null && !newString.matches("\\s*")) {
            oldString.append(newString);
            if (suffix != null)
                oldString.append(suffix);
            successful = true;
        }

        return successful;
    }

    /**
     * Uses ACTION_EDIT with the event item MIME type instead of the Events content URI, and sends
     * the same five extras. A second ActivityNotFoundException ends in the cannot-create dialog
     * rather than escaping to the caller.
     */
    @SuppressLint("NewApi")
    private static void startCalendarSessionIntentForHtc(Context context, long startTime, long endTime, String title, String text, String calendarLocation) {
        try {
            Intent calnderIntent =
                    new Intent(Intent.ACTION_EDIT)
                            .setType("vnd.android.cursor.item/event")
                            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                            .putExtra(CalendarContract.Events.TITLE, title)
                            .putExtra(CalendarContract.Events.DESCRIPTION, text)
                            .putExtra(CalendarContract.Events.EVENT_LOCATION, calendarLocation);

            context.startActivity(calnderIntent);
        } catch (ActivityNotFoundException e) {
            DialogHelper.showOneButtonDialog(
                    context,
                    context.getString(R.string.session_details_dialog_cannot_create_calendar_entry),
                    context.getString(R.string.global_text_pity), null);
        }
    }

}
