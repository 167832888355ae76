/*
 * Downloads incremental update data and streams each parsed entity to a listener as a typed
 * object. The constructor adjusts the update date and starts getUpdateData against a given domain
 * or the configured event API domain. parseResult passes the stream to EgApiParser, which calls
 * onArrayObjectParsed with a type name and JSON text for each array element. The listener base
 * class maps that name to an entity class, deserializes the text and dispatches to the matching
 * parsedEntity overload. Subclasses implement the overloads and failuredRequest.
 */
package de.torvolin.event.model.server.apiconnection;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.event.model.database.entities.EgActivity;
import de.torvolin.event.model.database.entities.EgActivityCategory;
import de.torvolin.event.model.database.entities.EgActivityKeyword;
import de.torvolin.event.model.database.entities.EgActivityStructure;
import de.torvolin.event.model.database.entities.EgActivityTopic;
import de.torvolin.event.model.database.entities.EgActivityTrack;
import de.torvolin.event.model.database.entities.EgActivityType;
import de.torvolin.event.model.database.entities.EgAsset;
import de.torvolin.event.model.database.entities.EgDictionaryEntry;
import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgLocationArea;
import de.torvolin.event.model.database.entities.EgLocationType;
import de.torvolin.event.model.database.entities.EgNewsItem;
import de.torvolin.event.model.database.entities.EgProduct;
import de.torvolin.event.model.database.entities.EgProductCategory;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.entities.EgTimeFrame;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.EgApiParser;
import de.torvolin.kirchentag.model.server.api.AbstractBasicApiConnectionRequest;
import de.torvolin.kirchentag.model.server.api.EgJsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class ApiConnectionGetUpdateData extends AbstractBasicApiConnectionRequest {

    /**
     * The object passed to the superclass, kept here with its concrete type so that parseResult
     * can give it to the parser.
     */
    ApiConnectionGetUpdateDataListener _listener;

    public ApiConnectionGetUpdateData(ApiConnectionGetUpdateDataListener listener, EgDate updateDate) {
        this(listener, updateDate, EventAppSettingStore.getInstance().getEventApiUrl());
    }

    public ApiConnectionGetUpdateData(ApiConnectionGetUpdateDataListener listener, EgDate updateDate, String domain) {
        super(listener);
        _listener = listener;
        // A null date stays null, and a date before getInitDatabaseDate() is also replaced by
        // null. For example, if the initial date is day 10, an update date of day 5 is sent as no
        // date, while day 12 is sent unchanged.
        updateDate = updateDate != null && updateDate.before(EventAppSettingStore.getInstance().getInitDatabaseDate()) ? null : updateDate;
        startRequest(domain, "getUpdateData", null, null, updateDateToJsonString(updateDate));
    }


    @Override
    protected void parseResult(InputStream inputStream) {
        try {
            // A null stream is reported as a failure; IOExceptions during parsing are logged
            // and reported to the listener as a failure too.
            if (inputStream == null) {
                // A null stream never reaches the parser; the listener gets an EgError with the
                // same text in all three fields.
                _listener.failuredRequest(new EgError("No InputStream", "No InputStream", "No InputStream"));
            } else {
                EgApiParser.parseGetUpdateDataFile(inputStream, _listener);
                // The database connection's log messages are printed only after the whole stream
                // parsed without an IOException.
                DatabaseConnection.getConnection().printLogMessages();
            }
        } catch (IOException e) {
            Log.e("Parsing", String.valueOf(e.getMessage()));
            // String.valueOf keeps Log.e from receiving a null message; the EgError gets
            // e.getMessage() as it is.
            _listener.failuredRequest(new EgError("IOException", e.getMessage(), null));
        }
    }

    /*
     * Wenn sich ein Objekt geändert hat, wird dieses über diese Listener-Klasse an die App weitergegeben
     */
    public static abstract class ApiConnectionGetUpdateDataListener implements EgApiParser.TorvolinArrayObjectListener, AbstractBasicApiConnectionRequest.FailureListener {

        /**
         * Each listener instance owns one parser, and with it one Gson, reused for every object in
         * the update.
         */
        EgGenericJsonParser _parser = new EgGenericJsonParser();

        /**
         * Server error codes reported by the parser become an EgError without a third field and go
         * to the subclass's failuredRequest.
         */
        @Override
        public void errorResultCode(String errorCode, String message) {
            failuredRequest(new EgError(errorCode, message, null));
        }

        /**
         * Names are matched by prefix and the first match wins, so longer names must be tested
         * before their own prefixes. locationArea and locationType come before location, and every
         * activity subtype comes before activity. For example, activityTopicList matches
         * activityTopic and never reaches the plain activity branch. The method is final, so
         * subclasses cannot change this order.
         */
        @Override
        public final void onArrayObjectParsed(String objectTypeName, String result) {
            if (objectTypeName.startsWith("asset"))
                parsedEntity(_parser.parseEntity(result, EgAsset.class));
            else if (objectTypeName.startsWith("locationArea"))
                parsedEntity(_parser.parseEntity(result, EgLocationArea.class));
            else if (objectTypeName.startsWith("locationType"))
                parsedEntity(_parser.parseEntity(result, EgLocationType.class));
            else if (objectTypeName.startsWith("room"))
                parsedEntity(_parser.parseEntity(result, EgRoom.class));
            else if (objectTypeName.startsWith("location"))
                parsedEntity(_parser.parseEntity(result, EgLocation.class));
            else if (objectTypeName.startsWith("activityTrack"))
                parsedEntity(_parser.parseEntity(result, EgActivityTrack.class));
            else if (objectTypeName.startsWith("activityTopic"))
                parsedEntity(_parser.parseEntity(result, EgActivityTopic.class));
            else if (objectTypeName.startsWith("activityStructure"))
                parsedEntity(_parser.parseEntity(result, EgActivityStructure.class));
            else if (objectTypeName.startsWith("activityCategory"))
                parsedEntity(_parser.parseEntity(result, EgActivityCategory.class));
            else if (objectTypeName.startsWith("activityType"))
                parsedEntity(_parser.parseEntity(result, EgActivityType.class));
            else if (objectTypeName.startsWith("activityKeyword"))
                parsedEntity(_parser.parseEntity(result, EgActivityKeyword.class));
            else if (objectTypeName.startsWith("activity"))
                parsedEntity(_parser.parseEntity(result, EgActivity.class));
            else if (objectTypeName.startsWith("timeFrame"))
                parsedEntity(_parser.parseEntity(result, EgTimeFrame.class));
            else if (objectTypeName.startsWith("session"))
                parsedEntity(_parser.parseEntity(result, EgSession.class));
            else if (objectTypeName.startsWith("dictionaryEntry"))
                parsedEntity(_parser.parseEntity(result, EgDictionaryEntry.class));
            // news items and products are skipped silently
            else if (!objectTypeName.startsWith("newsItem") && !objectTypeName.startsWith("productCategory")
                    && !objectTypeName.startsWith("product"))
                Log.i("UpdateInserter", "unknown type: " + objectTypeName);
        }

        /**
         * The overload is chosen at compile time from the class literal given to parseEntity,
         * whose return type E is that class. A null from parseEntity is passed on as it is.
         */
        public abstract void parsedEntity(EgActivityCategory entity);

        public abstract void parsedEntity(EgActivity entity);

        public abstract void parsedEntity(EgActivityTrack entity);

        public abstract void parsedEntity(EgActivityStructure entity);

        public abstract void parsedEntity(EgActivityKeyword entity);

        public abstract void parsedEntity(EgDictionaryEntry entity);

        public abstract void parsedEntity(EgActivityTopic entity);

        public abstract void parsedEntity(EgActivityType entity);

        public abstract void parsedEntity(EgAsset entity);

        public abstract void parsedEntity(EgLocationArea entity);

        public abstract void parsedEntity(EgLocationType entity);

        public abstract void parsedEntity(EgRoom entity);

        public abstract void parsedEntity(EgLocation entity);

        public abstract void parsedEntity(EgSession entity);

        public abstract void parsedEntity(EgTimeFrame entity);

        public abstract void parsedEntity(EgNewsItem entity);

        public abstract void parsedEntity(EgProductCategory entity);

        public abstract void parsedEntity(EgProduct entity);

    }

    /**
     * A static nested class, so it holds no reference to a request. Its Gson turns Date fields
     * through dateDeserializer().
     */
    private static class EgGenericJsonParser extends EgJsonParser {

        private Gson _gson;

        public EgGenericJsonParser() {
            // Init Gson
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Date.class, dateDeserializer());
            _gson = gsonBuilder.create();
        }

        /**
         * Gson fills a new instance of the given class, and a null or empty string yields null.
         * Malformed JSON throws an unchecked exception out of onArrayObjectParsed.
         */
        public <E> E parseEntity(String jsonString, Class<E> classObject) {
            E entity = _gson.fromJson(jsonString, classObject);
            return entity;
        }
    }

}
