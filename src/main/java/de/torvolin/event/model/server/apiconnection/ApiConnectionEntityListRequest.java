/*
 * Declares a generic entity-list request that gives its base class a lookup table and the request
 * arguments. data() builds a map from each supported entity class to a MethodFieldType holding an
 * API method name, a list field name and a Gson list Type. The constructors only forward the
 * listener, the target class, the credentials and the update date to
 * AbstractApiConnectionEntityListRequest. The short constructor supplies no credentials and takes
 * the last update date stored in EventAppSettingStore.
 */
package de.torvolin.event.model.server.apiconnection;

import com.google.gson.reflect.TypeToken;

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
import de.torvolin.event.model.database.entities.EgLocationArea;
import de.torvolin.event.model.database.entities.EgLocationType;
import de.torvolin.event.model.database.entities.EgNewsItem;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.entities.EgTimeFrame;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.server.api.apirequests.AbstractApiConnectionEntityListRequest;

import java.util.HashMap;
import java.util.List;

/**
 * T is the requested entity type; the Class<T> given to a constructor is handed to the superclass
 * together with the listener.
 */
public class ApiConnectionEntityListRequest<T> extends AbstractApiConnectionEntityListRequest<T> {

    @Override
    protected HashMap<Class<?>, MethodFieldType> data() {
        // A new HashMap is built on each call and keyed by entity class, so each class has one
        // entry. EgLocation, EgRoom and the product classes are not among the keys.
        HashMap<Class<?>, MethodFieldType> result = new HashMap<>();
        // Each TypeToken is an anonymous subclass so that Gson can read the full generic type
        // List<EgActivityCategory> at runtime. Through erasure, a plain List.class would lose the
        // element type, and Gson would not build EgActivityCategory objects.
        result.put(EgActivityCategory.class, new MethodFieldType("getActivityCategoryList", "activityCategoryList", new TypeToken<List<EgActivityCategory>>() {
        }.getType()));
        result.put(EgActivity.class, new MethodFieldType("getActivityList", "activityList", new TypeToken<List<EgActivity>>() {
        }.getType()));
        result.put(EgActivityTrack.class, new MethodFieldType("getActivityTrackList", "activityTrackList", new TypeToken<List<EgActivityTrack>>() {
        }.getType()));
        result.put(EgActivityStructure.class, new MethodFieldType("getActivityStructureList", "activityStructureList", new TypeToken<List<EgActivityStructure>>() {
        }.getType()));
        result.put(EgActivityKeyword.class, new MethodFieldType("getActivityKeywordList", "activityKeywordList", new TypeToken<List<EgActivityKeyword>>() {
        }.getType()));
        result.put(EgDictionaryEntry.class, new MethodFieldType("getDictionaryEntryList", "dictionaryEntryList", new TypeToken<List<EgDictionaryEntry>>() {
        }.getType()));
        result.put(EgActivityTopic.class, new MethodFieldType("getActivityTopicList", "activityTopicList", new TypeToken<List<EgActivityTopic>>() {
        }.getType()));
        result.put(EgActivityType.class, new MethodFieldType("getActivityTypeList", "activityTypeList", new TypeToken<List<EgActivityType>>() {
        }.getType()));
        result.put(EgAsset.class, new MethodFieldType("getAssetList", "assetList", new TypeToken<List<EgAsset>>() {
        }.getType()));
        result.put(EgLocationArea.class, new MethodFieldType("getLocationAreaList", "locationAreaList", new TypeToken<List<EgLocationArea>>() {
        }.getType()));
        result.put(EgLocationType.class, new MethodFieldType("getLocationTypeList", "locationTypeList", new TypeToken<List<EgLocationType>>() {
        }.getType()));
        result.put(EgSession.class, new MethodFieldType("getSessionList", "sessionList", new TypeToken<List<EgSession>>() {
        }.getType()));
        result.put(EgTimeFrame.class, new MethodFieldType("getTimeFrameList", "timeFrameList", new TypeToken<List<EgTimeFrame>>() {
        }.getType()));
        result.put(EgNewsItem.class, new MethodFieldType("getNewsItemList", "newsItemList", new TypeToken<List<EgNewsItem>>() {
        }.getType()));
        return result;
    }

    /**
     * Anonymous variant: username and password are null. The update date is read from
     * EventAppSettingStore when the object is constructed, so a later change to the stored last
     * update does not affect this request.
     */
    public ApiConnectionEntityListRequest(ApiConnectionEntityListRequestListener<T> listener, Class<T> classObject) {
        this(listener, classObject, null, null, EventAppSettingStore.getInstance().getLastUpdate());
    }
    /**
     * Full variant: every argument goes unchanged to the superclass, and this class's own code
     * never calls startRequest.
     */
    public ApiConnectionEntityListRequest(ApiConnectionEntityListRequestListener<T> listener, Class<T> classObject, String username, String password, EgDate updateDate) {
        super(listener, classObject, username, password, updateDate);
    }


}
