package de.torvolin.event.model.database.entities;

import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;

/**
 * Properties are used to configure the App (eg. active views etc.)
 */
public class EgAppProperty extends EgEntity {

    /** The ID of the event this property is assigned to */
    public static final String event_id = "event.id";

    /** The name of the event this property is assigned to */
    public static final String event_name = "event.name";

    /** The starting date of the event this property is assigned to */
    public static final String event_dateFrom = "event.dateFrom";

    /** The end date of the event this property is assigned to */
    public static final String event_dateTo = "event.dateTo";

    /**
     * The city of the event this property is assigned to<br>
     * Value: free text
     */
    public static final String event_city = "event.city";

    /**
     * Active flag of the 'News' view
     */
    public static final String app_news_enable = "app.news.enable";

    /**
     * URL for the Public Transportation Screen<br>
     * Value: free text
     */
    public static final String app_publicTransportation_link_url = "app.publicTransportation.link.url";

    /**
     * Show the Public Transportation Screen<br>
     * Value: free text
     */
    public static final String app_publicTransportation_link_enable = "app.publicTransportation.link.enable";

    /**
     * URL for the Terms and Condition screen<br>
     * Value: free text
     */
    public static final String app_termsAndConditions_link = "app.termsAndConditions.link";

    /**
     * URL for the Privacy Policy screen<br>
     * Value: free text
     */
    public static final String app_privacyPolicy_link = "app.privacyPolicy.link";

    /**
     * Active flag for the Subscription screen<br>
     * Value: boolean ( 0 = False, 1 = True )
     */
    public static final String app_subscription_enable = "app.subscription.enable";

    /**
     * Active flag for the 'Bookmarks' feature
     * Value: boolean ( 0 = False, 1 = True )
     */
    public static final String app_bookmarks_enable = "app.bookmarks.enable";

    /**
     * Active flag for the target group navigation
     * Value: boolean ( 0 = False, 1 = True )
     */
    public static final String app_targetGroupNavigation_enable = "app.targetGroupNavigation.enable";

    /**
     * Active flag for the 'Activity Track Text Types' filter in the 'Search'
     * Value: boolean ( 0 = False, 1 = True )
     */
    public static final String app_search_activityTrack_enable = "app.search.activityTrack.enable";

    /**
     * Active flag for the 'Accessibility Text Types' filter in the 'Search'
     * Value: boolean ( 0 = False, 1 = True )
     */
    public static final String app_search_accessibility_enable = "app.search.accessibility.enable";

    /**
     * Active flag for the 'Keyword search text field' filter in the 'Search'
     * Value: boolean ( 0 = False, 1 = True )
     */
    public static final String app_search_avtivityKeyword_enable = "app.search.avtivityKeyword.enable";

    /**
     * Active flag for the 'Days Text Types' filter in the 'Search'
     * Value: boolean ( 0 = False, 1 = True )
     */
    public static final String app_search_day_enable = "app.search.day.enable";

    /**
     * Active flag for the 'Locations Text Types' filter in the 'Search'
     * Value: boolean ( 0 = False, 1 = True )
     */
    public static final String app_search_locationArea_enable = "app.search.locationArea.enable";

    /**
     * Active flag for the 'Time Text Types' filter in the 'Search'
     * Value: boolean ( 0 = False, 1 = True )
     */
    public static final String app_search_time_enable = "app.search.time.enable";

    /**
     * Active flag for usage of the location manager
     * Value: boolean ( 0 = False, 1 = True )
     */
    public static final String  account_locationManager_enable = "account.locationManager.enable";

    /**
     * Active flag for Glossary View
     */
    public static final String  app_glossary_enable = "app.glossary.enable";

    /**
     * Property key naming a number of months after the event; its value is stored as text like
     * every other property value.
     */
    public static final String  api_availability_monthsAfterEvent = "api.availability.monthsAfterEvent";

    public static final String  api_updateData_diffDaysHardlist = "api.updateData.diffDaysHardlist";

    public static final String  api_updateData_diffDaysOffsets = "api.updateData.diffDaysOffsets";

    public static final String  api_availability_restOnly = "api.availability.restOnly";

    /**
     * Row key; the DAO for this entity is not shown, so how it is assigned is not stated here.
     */
    protected Long id;
    protected String propertyId;
    protected String scope;
    protected String propertyKey;
    protected String propertyValue;
    protected String propertyDescription;
    protected java.util.Date lastChanged;

    public EgAppProperty() {
    }

    public EgAppProperty(Long id) {
        this.id = id;
    }

    /**
     * Full constructor, presumably used when reading a row; fields are taken as given, nulls
     * included.
     */
    public EgAppProperty(Long id, String propertyId, String scope, String propertyKey, String propertyValue, String propertyDescription, java.util.Date lastChanged) {
        this.id = id;
        this.propertyId = propertyId;
        this.scope = scope;
        this.propertyKey = propertyKey;
        this.propertyValue = propertyValue;
        this.propertyDescription = propertyDescription;
        this.lastChanged = lastChanged;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPropertyId() {
        // Getters for text fields return an empty string instead of null, so callers can use them
        // without null checks.
        return propertyId != null ? propertyId : "";
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getScope() {
        return scope != null ? scope : "";
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getPropertyKey() {
        return propertyKey != null ? propertyKey : "";
    }

    public void setPropertyKey(String propertyKey) {
        this.propertyKey = propertyKey;
    }

    public String getPropertyValue() {
        return propertyValue != null ? propertyValue : "";
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getPropertyDescription() {
        return propertyDescription != null ? propertyDescription : "";
    }

    public void setPropertyDescription(String propertyDescription) {
        this.propertyDescription = propertyDescription;
    }

    public java.util.Date getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(java.util.Date lastChanged) {
        this.lastChanged = lastChanged;
    }

    /**
     * Called before the entity is written; stamps lastChanged with the current time, overwriting
     * any value set earlier.
     */
    public void prepare() {
        setLastChanged(EgDate.getCurrentTime(true).getDate());
    }

    /**
     * Only the exact value "1" is true; "true", " 1" or an empty or null value all give false.
     */
    public boolean getBooleanValue() {
        return propertyValue != null ? propertyValue.matches("1") : false;
    }

    /**
     * Fills the coordinate placeholders of a transport link; a null link yields an empty string.
     */
    public static String parseLocalTrafficLink(String link, String longitude, String latitude) {
        String parsedLink;
        if (link == null) {
            parsedLink = "";
        } else {
            // set longitude
            parsedLink = link.replace("#location.longitudeX#", longitude);

            // set latitude
            parsedLink = parsedLink.replace("#location.longitudeY#", latitude);
        }

        return parsedLink;
    }

    @Override public String toString() {
        // Renders as key::value, with empty strings in place of nulls.
        return getPropertyKey() + "::" + getPropertyValue();
    }
}
