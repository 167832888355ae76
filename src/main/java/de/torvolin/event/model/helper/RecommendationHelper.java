/*
 * Shares a session recommendation through the system chooser: a plain-text message plus, when it
 * can be written, an .ics calendar file for the session. startSendRecommenationEmailIntent builds
 * the send intent, writes the file to the cache directory and exposes it through FileProvider. It
 * then attaches the text from createRecommendationBody. If no app can take the share, a one-button
 * error dialog is shown instead.
 */
package de.torvolin.event.model.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;

import de.torvolin.event.model.database.entities.EgActivity;
import de.torvolin.event.model.database.entities.EgActivityType;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.view.StringResources;
import de.torvolin.event.view.elements.EgSessionVisualisationData;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.helper.ICSFile;
import de.torvolin.kirchentag.view.helper.DialogHelper;

import java.io.File;
import java.io.IOException;

public class RecommendationHelper {

    public static void startSendRecommenationEmailIntent(Context context, EgSession session) {

        Intent intent = new Intent(Intent.ACTION_SEND);

        Uri uri = null;

        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_SUBJECT,
                context.getString(R.string.session_details_recommendation_header) + " "
                        + context.getString(R.string.global_text_event_name));

        // The file name is the same for every session, so each recommendation overwrites the
        // previous file in the cache directory.
        String filename = context.getString(R.string.global_text_event_name) + ".ics";

        try {
            File file = new File(context.getCacheDir(), filename);
            ICSFile calendarFile = new ICSFile(file);
            calendarFile.writeContent(new EgSessionVisualisationData(session));
            // Shares the attachment through the app's file provider, readable by the receiving app;
            // if writing the file fails, no attachment is added and the text is still sent.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".files", file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IOException e) {
            Log.e("SessionDetails", "cannot write .ics file");
        }

        intent.putExtra(Intent.EXTRA_TEXT, createRecommendationBody(context, session));

        try {
            // The chooser offers every app that accepts text/plain, and its title is a fixed
            // string rather than a resource.
            context.startActivity(
                    Intent.createChooser(intent, "Empfehlen"));

        } catch (ActivityNotFoundException ex) {
            DialogHelper.showOneButtonDialog(
                    context,
                    context.getString(R.string.session_details_dialog_error_no_mail_clients_for_recommendation),
                    context.getString(R.string.global_text_pity), null
            );
        }
    }

    /**
     * Builds the header, title, date line, place and link in that order, with a blank line between
     * blocks except between date and place. The "Unknown" defaults remain only when the session
     * has no activity or no usable location.
     */
    private static String createRecommendationBody(Context context, EgSession session) {
        String activityTitle = "Unknown Title";
        String activityHeader = "Unknown Header";
        EgActivity activity = session.getEgActivity();
        // The result is unused; sessions without a room skip this call.
        if (session.getEgRoom() != null)
            session.getEgRoom().getEgLocation();

        if (activity != null) {
            EgActivityType activityType = activity.getEgActivityType();
            String activitySubtitle = activity.getActivitySubtitle();

            activityHeader = StringResources.getString(context, R.array.session_details_view_recommendation_header);
            // The type name is used only if it has non-blank text. For example, type "Workshop",
            // title "Psalmen" and subtitle "Teil 2" give "Workshop: Psalmen | Teil 2", and a blank
            // type gives "Psalmen | Teil 2".
            activityTitle = (activityType == null || activityType.getActivityTypeName() == null || activityType.getActivityTypeName().matches("\\s*") ? "" : activityType.getActivityTypeName() + ": ");
            activityTitle += activity.getActivityTitle();
            if (activitySubtitle != null && activitySubtitle.length() > 0)
                activityTitle += " | " + activitySubtitle;
        }

        String placeInformations = "Unknown Location";
        String locationString = session.getLocationString(", ", true);
        if (locationString != null && !locationString.matches("\\s*"))
            placeInformations = locationString;

        String link = session.getPrettyLink() == null ? "" : session.getPrettyLink();

        // The line reads weekday, date string and a comma, followed by "<start> - <end> Uhr". The
        // exact formats come from EgDate.
        String dateInformations = session.getSessionStartEgDate().getWeekday(2) + " "
                + session.getSessionStartEgDate().toReadableDayMonthYearString() + ", ";
        String hours = session.getSessionStartEgDate().toTimeString()
                + " - "
                + session.getSessionEndEgDate().toTimeString() + " Uhr";

        String result = activityHeader + "\n\n" + activityTitle + "\n\n" + dateInformations + hours + "\n" + placeInformations + "\n\n" + link;

        return result;
    }

}
