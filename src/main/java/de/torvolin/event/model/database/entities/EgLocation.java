/*
 * Holds one location row and acts as a greenDAO entity that can load its own relations and write
 * itself. The server's string ids (locationTypeId, locationAreaId, eventRegionId) are stored next
 * to Long keys (longLocationTypeId and so on). Only the Long keys link to EgLocationType,
 * EgLocationArea and EgEventRegion rows, which the to-one getters load on demand and cache against
 * the key they used. The room list is cached until resetEgRoomList. Every database action first
 * calls attatchToDatabaseConnection, which takes the DAO and session from the global
 * DatabaseConnection, so the object works even if no session ever attached it. Most String getters
 * return "" for null and showDetails returns false, and prepare() stamps lastChanged before a
 * write.
 */
package de.torvolin.event.model.database.entities;

import com.google.android.gms.maps.model.LatLng;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.database.greendao.GreenDaoDatabaseConnection;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;
import de.greenrobot.dao.DaoException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Location (venue) entity. Gson fills it from the server data, so the field names are the keys of
 * the location objects there; locationId is the server id. Coordinates are kept as text, latitude
 * in latitudeY and longitude in longitudeX.
 */
public class EgLocation extends EgEntity {

    /**
     * Database row key, separate from the string locationId; rooms are linked through this value.
     */
    protected Long id;
    /**
     * Only the Long partner field drives the to-one relation; changing this string does not change
     * which EgLocationType is loaded.
     */
    protected String locationTypeId;
    protected Long longLocationTypeId;
    protected String locationAreaId;
    protected Long longLocationAreaId;
    protected String eventRegionId;
    protected Long longEventRegionId;
    protected String address1;
    protected String address2;
    protected java.util.Date changeDate;
    protected String city;
    protected String country;
    protected String description;
    protected String district;
    protected java.util.Date end;
    protected String eventMapCoordinates;
    protected String floorplanUrl;
    protected String houseNumber;
    protected String latitudeY;
    protected String locationId;
    protected String locationName;
    protected String longitudeX;
    protected String mapServiceUrl;
    protected String publicTransportUrl;
    protected Boolean showDetails;
    protected String sortSequence;
    protected java.util.Date start;
    protected String street;
    protected String subName;
    protected String thirdName;
    protected String zipCode;
    protected java.util.Date lastChanged;
    /**
     * Keys the to-one relations were last loaded for. Null means not resolved yet, so the next get
     * queries the database.
     */
    protected Long egLocationType__resolvedKey;
    protected Long egLocationArea__resolvedKey;
    protected Long egEventRegion__resolvedKey;
    protected EgLocationType egLocationType;
    protected EgLocationArea egLocationArea;
    protected EgEventRegion egEventRegion;
    protected List<EgRoom> egRoomList;

    /**
     * transient keeps the DAO and session out of Java serialization, and Gson skips transient
     * fields by default, so parsing server data never touches them.
     */
    protected transient EgLocationDao myDao;
    protected transient DaoSession daoSession;

    public EgLocation() {
    }

    /**
     * Only the key is set; all other fields stay null and the relation caches start unresolved.
     */
    public EgLocation(final Long id) {
        this.id = id;
    }

    /**
     * Takes every stored column but no related objects, so the first relation get loads from the
     * database.
     */
    public EgLocation(final Long id, final String locationTypeId, final Long longLocationTypeId, final String locationAreaId, final Long longLocationAreaId, final String eventRegionId, final Long longEventRegionId, final String address1, final String address2, final java.util.Date changeDate, final String city, final String country, final String description, final String district, final java.util.Date end, final String eventMapCoordinates, final String floorplanUrl, final String houseNumber, final String latitudeY, final String locationId, final String locationName, final String longitudeX, final String mapServiceUrl, final String publicTransportUrl, final Boolean showDetails, final String sortSequence, final java.util.Date start, final String street, final String subName, final String thirdName, final String zipCode, final java.util.Date lastChanged) {
        this.id = id;
        this.locationTypeId = locationTypeId;
        this.longLocationTypeId = longLocationTypeId;
        this.locationAreaId = locationAreaId;
        this.longLocationAreaId = longLocationAreaId;
        this.eventRegionId = eventRegionId;
        this.longEventRegionId = longEventRegionId;
        this.address1 = address1;
        this.address2 = address2;
        this.changeDate = changeDate;
        this.city = city;
        this.country = country;
        this.description = description;
        this.district = district;
        this.end = end;
        this.eventMapCoordinates = eventMapCoordinates;
        this.floorplanUrl = floorplanUrl;
        this.houseNumber = houseNumber;
        this.latitudeY = latitudeY;
        this.locationId = locationId;
        this.locationName = locationName;
        this.longitudeX = longitudeX;
        this.mapServiceUrl = mapServiceUrl;
        this.publicTransportUrl = publicTransportUrl;
        this.showDetails = showDetails;
        this.sortSequence = sortSequence;
        this.start = start;
        this.street = street;
        this.subName = subName;
        this.thirdName = thirdName;
        this.zipCode = zipCode;
        this.lastChanged = lastChanged;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(final DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears both references, and myDao always comes from the session given
        // here.
        myDao = daoSession != null ? daoSession.getEgLocationDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getLocationTypeId() {
        // Callers never see null here, but the field itself stays null; the other String getters
        // follow the same rule.
        return locationTypeId == null ? "" : locationTypeId;
    }

    public void setLocationTypeId(final String locationTypeId) {
        this.locationTypeId = locationTypeId;
    }

    public Long getLongLocationTypeId() {
        return longLocationTypeId;
    }

    public void setLongLocationTypeId(final Long longLocationTypeId) {
        this.longLocationTypeId = longLocationTypeId;
    }

    public String getLocationAreaId() {
        return locationAreaId == null ? "" : locationAreaId;
    }

    public void setLocationAreaId(final String locationAreaId) {
        this.locationAreaId = locationAreaId;
    }

    public Long getLongLocationAreaId() {
        return longLocationAreaId;
    }

    public void setLongLocationAreaId(final Long longLocationAreaId) {
        this.longLocationAreaId = longLocationAreaId;
    }

    public String getEventRegionId() {
        return eventRegionId == null ? "" : eventRegionId;
    }

    public void setEventRegionId(final String eventRegionId) {
        this.eventRegionId = eventRegionId;
    }

    public Long getLongEventRegionId() {
        return longEventRegionId;
    }

    public void setLongEventRegionId(final Long longEventRegionId) {
        this.longEventRegionId = longEventRegionId;
    }

    public String getAddress1() {
        return address1 == null ? "" : address1;
    }

    public void setAddress1(final String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2 == null ? "" : address2;
    }

    public void setAddress2(final String address2) {
        this.address2 = address2;
    }

    public java.util.Date getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(final java.util.Date changeDate) {
        this.changeDate = changeDate;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public String getCountry() {
        return country == null ? "" : country;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getDistrict() {
        return district == null ? "" : district;
    }

    public void setDistrict(final String district) {
        this.district = district;
    }

    public java.util.Date getEnd() {
        return end;
    }

    public void setEnd(final java.util.Date end) {
        this.end = end;
    }

    public String getEventMapCoordinates() {
        return eventMapCoordinates == null ? "" : eventMapCoordinates;
    }

    public void setEventMapCoordinates(final String eventMapCoordinates) {
        this.eventMapCoordinates = eventMapCoordinates;
    }

    public String getFloorplanUrl() {
        return floorplanUrl == null ? "" : floorplanUrl;
    }

    public void setFloorplanUrl(final String floorplanUrl) {
        this.floorplanUrl = floorplanUrl;
    }

    public String getHouseNumber() {
        return houseNumber == null ? "" : houseNumber;
    }

    public void setHouseNumber(final String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getLatitudeY() {
        return latitudeY == null ? "" : latitudeY;
    }

    public void setLatitudeY(final String latitudeY) {
        this.latitudeY = latitudeY;
    }

    public String getLocationId() {
        return locationId == null ? "" : locationId;
    }

    public void setLocationId(final String locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName == null ? "" : locationName;
    }

    public void setLocationName(final String locationName) {
        this.locationName = locationName;
    }

    public String getLongitudeX() {
        return longitudeX == null ? "" : longitudeX;
    }

    public void setLongitudeX(final String longitudeX) {
        this.longitudeX = longitudeX;
    }

    public String getMapServiceUrl() {
        return mapServiceUrl == null ? "" : mapServiceUrl;
    }

    public void setMapServiceUrl(final String mapServiceUrl) {
        this.mapServiceUrl = mapServiceUrl;
    }

    public String getPublicTransportUrl() {
        return publicTransportUrl == null ? "" : publicTransportUrl;
    }

    public void setPublicTransportUrl(final String publicTransportUrl) {
        this.publicTransportUrl = publicTransportUrl;
    }

    public Boolean getShowDetails() {
        // A missing value counts as false.
        return showDetails == null ? false : showDetails;
    }

    public void setShowDetails(final Boolean showDetails) {
        this.showDetails = showDetails;
    }

    public String getSortSequence() {
        return sortSequence == null ? "" : sortSequence;
    }

    public void setSortSequence(final String sortSequence) {
        this.sortSequence = sortSequence;
    }

    public java.util.Date getStart() {
        return start;
    }

    public void setStart(final java.util.Date start) {
        this.start = start;
    }

    public String getStreet() {
        return street == null ? "" : street;
    }

    public void setStreet(final String street) {
        this.street = street;
    }

    public String getSubName() {
        return subName == null ? "" : subName;
    }

    public void setSubName(final String subName) {
        this.subName = subName;
    }

    public String getThirdName() {
        return thirdName == null ? "" : thirdName;
    }

    public void setThirdName(final String thirdName) {
        this.thirdName = thirdName;
    }

    public String getZipCode() {
        return zipCode == null ? "" : zipCode;
    }

    public void setZipCode(final String zipCode) {
        this.zipCode = zipCode;
    }

    public java.util.Date getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(final java.util.Date lastChanged) {
        this.lastChanged = lastChanged;
    }

    /** To-one relationship, resolved on first access. */
    public EgLocationType getEgLocationType() {
        // The key is read once and compared with the key of the cached object. If
        // longLocationTypeId was changed since the last load, the two differ and the object is
        // loaded again. When both are null the condition holds on every call, so each call takes
        // the loading path.
        Long __key = longLocationTypeId;
        if (egLocationType__resolvedKey == null || !egLocationType__resolvedKey.equals(__key)) {
            attatchToDatabaseConnection();
            if (daoSession == null) {
                // Reached only when the current connection gives no session, because
                // attatchToDatabaseConnection has just replaced the session.
                throw new DaoException("Entity is detached from DAO context");
            }
            EgLocationTypeDao targetDao = daoSession.getEgLocationTypeDao();
            // The load runs outside the lock, so two threads may both query the database; the lock
            // only makes sure the object and its resolved key are stored together.
            EgLocationType egLocationTypeNew = targetDao.load(__key);
            synchronized (this) {
                egLocationType = egLocationTypeNew;
                egLocationType__resolvedKey = __key;
            }
        }
        return egLocationType;
    }

    public void setEgLocationType(EgLocationType egLocationType) {
        synchronized (this) {
            this.egLocationType = egLocationType;
            // The resolved key is set to the new foreign key, so the next get returns this object
            // without a query. For example, setting a type with id 7 sets longLocationTypeId and
            // the resolved key to 7. A null type clears both.
            longLocationTypeId = egLocationType == null ? null : egLocationType.getId();
            egLocationType__resolvedKey = longLocationTypeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public EgLocationArea getEgLocationArea() {
        // Same cache rule as getEgLocationType, keyed by longLocationAreaId.
        Long __key = longLocationAreaId;
        if (egLocationArea__resolvedKey == null || !egLocationArea__resolvedKey.equals(__key)) {
            attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgLocationAreaDao targetDao = daoSession.getEgLocationAreaDao();
            EgLocationArea egLocationAreaNew = targetDao.load(__key);
            synchronized (this) {
                egLocationArea = egLocationAreaNew;
                egLocationArea__resolvedKey = __key;
            }
        }
        return egLocationArea;
    }

    public void setEgLocationArea(EgLocationArea egLocationArea) {
        synchronized (this) {
            this.egLocationArea = egLocationArea;
            // Updates only the Long key; locationAreaId keeps its old string.
            longLocationAreaId = egLocationArea == null ? null : egLocationArea.getId();
            egLocationArea__resolvedKey = longLocationAreaId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public EgEventRegion getEgEventRegion() {
        // Same cache rule as getEgLocationType, keyed by longEventRegionId.
        Long __key = longEventRegionId;
        if (egEventRegion__resolvedKey == null || !egEventRegion__resolvedKey.equals(__key)) {
            attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgEventRegionDao targetDao = daoSession.getEgEventRegionDao();
            EgEventRegion egEventRegionNew = targetDao.load(__key);
            synchronized (this) {
                egEventRegion = egEventRegionNew;
                egEventRegion__resolvedKey = __key;
            }
        }
        return egEventRegion;
    }

    public void setEgEventRegion(EgEventRegion egEventRegion) {
        synchronized (this) {
            this.egEventRegion = egEventRegion;
            longEventRegionId = egEventRegion == null ? null : egEventRegion.getId();
            egEventRegion__resolvedKey = longEventRegionId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EgRoom> getEgRoomList() {
        // Null means not loaded yet; once loaded, the list is returned as it is until
        // resetEgRoomList, even if rooms change in the database.
        if (egRoomList == null) {
            attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgRoomDao targetDao = daoSession.getEgRoomDao();
            // Rooms are matched by this location's database id, not by locationId.
            List<EgRoom> egRoomListNew = targetDao._queryEgLocation_EgRoomList(id);
            synchronized (this) {
                // Checked again under the lock: if another thread stored a list while this one was
                // querying, that list is kept and this result is dropped.
                if(egRoomList == null) {
                    egRoomList = egRoomListNew;
                }
            }
        }
        return egRoomList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEgRoomList() {
        // Clearing the list makes the next getEgRoomList query the database again.
        egRoomList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Attaching first means the delete uses the current connection's DAO, not the one the
        // object was loaded with.
        attatchToDatabaseConnection();
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        attatchToDatabaseConnection();
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // The row is found by id, so an object that was never inserted has no row to change.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        attatchToDatabaseConnection();
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites every field with the stored row, which drops unsaved changes.
        myDao.refresh(this);
    }

    /**
     * Attaches this entity to the dao and session of the current database connection
     */
    protected void attatchToDatabaseConnection() {
        // Runs on every call and replaces both references, so the object always follows the
        // current connection.
        GreenDaoDatabaseConnection dbConnection = DatabaseConnection.getConnection();
        myDao = dbConnection.getDaoObject(this);
        daoSession = dbConnection.getDaoSession();
    }

    /**
     * sets the last-changed time before the EgLocation is written
     */
    public void prepare() {
        // Stamps the current time so the stored lastChanged shows when this row was last written.
        setLastChanged(EgDate.getCurrentTime(true).getDate());
    }

    /**
     * The map position of this location, or null when latitude or longitude is missing or is no
     * number.
     */
    public LatLng getLocation() {
        try {
            // A missing coordinate arrives as "" from the getter, and parseDouble("") throws
            // NumberFormatException, which ends in null. For example, "52.5" and "13.4" give
            // LatLng(52.5, 13.4), while "" and "13.4" give null.
            return new LatLng(Double.parseDouble(getLatitudeY()), Double.parseDouble(getLongitudeX()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public EgDate getStartEgDate() {
        return new EgDate(start);
    }

    public EgDate getEndEgDate() {
        return new EgDate(end);
    }

    /**
     * The address in two lines: street and house number, then zip code and city. A line whose
     * parts are all missing is empty.
     */
    public String[] getLocationString() {
        // Parts join with a space and trim drops the space a missing part leaves. For example,
        // street "Main St", house "5", zip "12345" and city "Town" give {"Main St 5", "12345
        // Town"}; street "Main St" alone gives "Main St" on the first line.
        return new String[] { (getStreet() + " " + getHouseNumber()).trim(), (getZipCode() + " " + getCity()).trim() };
    }

    /**
     * true, if sessions take place at this location, as told by its location type
     */
    public boolean isSessionLocation() {
        // May load the type from the database and throw DaoException when no session is available;
        // a key with no matching type row gives false.
        EgLocationType type = getEgLocationType();
        return type != null && type.isSessionLocationType();
    }

    @Override
    public Set<EgSearchWord> getAllSpecialCharsWords() {
        // A new set on each call, so changing it does not affect the entity; equal words coming
        // from the name are kept once.
        Set<EgSearchWord> result = new HashSet<EgSearchWord>();
        // The location name is one of the fields the session search scans.
        result.addAll(getAllSpecialCharsWords(getLocationName()));
        return result;
    }

    /**
     * the name of this instance
     */
    @Override
    public String toString() {
        // May return null when no name is set, unlike getLocationName().
        return this.locationName;
    }

}
