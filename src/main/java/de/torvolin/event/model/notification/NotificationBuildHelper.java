/*
 * Builds and posts the notification for a location manager alarm. It looks up the room, its
 * location and the session in the database to form the text. It takes a notification id from
 * LocationManagerStore, records it against the session id and advances the store's counter. That
 * id serves both as the notification id and as the request code of the PendingIntent that opens
 * the session details screen.
 */
package de.torvolin.event.model.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import de.torvolin.event.model.LocationManagerStore;
import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.view.activities.LocationManagerSessionDetailsActivity;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.EgDate;

/**
 * Helps to build a notification for location manager.
 */
public class NotificationBuildHelper {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void buildLocationManagerNotification(Context c, String sessionId, String roomId, EgDate time) {
        EgRoom room = DatabaseConnection.getConnection().getEgRoomWithServerId(roomId);

        EgLocation location = null;
        if (room != null) {
            // The location is only looked up when the room was found, so a non-null location
            // implies a non-null room.
            location = DatabaseConnection.getConnection().getEgLocationWithServerId(room.getLocationId());
        }

        EgSession session = DatabaseConnection.getConnection().getEgSessionWithServerId(sessionId);

        String title = c.getString(R.string.location_manager_home_notification_header);

        // The text becomes "location, room" only when both session and location were found;
        // otherwise it keeps the generic header string.
        if (session != null) {
            if (location != null && session != null) {
                title = location.getLocationName() + ", " + room.getRoomName();
            }
        }

        // This Notification only gathers the vibrate, sound and lights default flags that are
        // passed to the builder.
        Notification n = new Notification();
        n.defaults |= Notification.DEFAULT_VIBRATE;
        n.defaults |= Notification.DEFAULT_SOUND;
        n.defaults |= Notification.DEFAULT_LIGHTS;
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);


        // The content title is a fixed string, and the computed title is shown as the content
        // text.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(c).setDefaults(n.defaults).setSmallIcon(R.drawable.dekt_36_navi_radar)
                .setContentTitle("Besucherzahlen!").setContentText(title);

        int notificationId = LocationManagerStore.getInstance().getCurrentNotificationId();
        // The session may be null here when no session with this server id exists.
        Intent resultIntent = LocationManagerSessionDetailsActivity.getActivityStartIntentFromNotification(c, session, notificationId);
        LocationManagerStore.getInstance().addNotificationId(sessionId, notificationId);
        // The counter advances after the id is recorded, so the next notification gets a new id
        // and does not replace this one.
        LocationManagerStore.getInstance().incrementCurrentNotificationId();

        // Each notification has its own request code, so FLAG_CANCEL_CURRENT replaces only an
        // earlier pending intent of the same notification.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(c, notificationId, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already showing replaces that notification.
        mNotificationManager.notify(notificationId, mBuilder.build());
    }
}
