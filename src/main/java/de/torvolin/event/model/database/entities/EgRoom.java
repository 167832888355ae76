/*
 * Room entity for greenDAO that can also resolve its location and its upcoming sessions. Every
 * method that touches the database first calls attatchToDatabaseConnection, which replaces myDao
 * and daoSession with those of the current DatabaseConnection; DaoException is thrown only if that
 * leaves them null. The location is cached together with the key it was loaded for and is reloaded
 * whenever longLocationId changes, while sessions are queried fresh on each call. Most String
 * getters return "" for null and getUseLocationAddress returns false for null, while the fields
 * themselves keep null.
 */
package de.torvolin.event.model.database.entities;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.database.greendao.GreenDaoDatabaseConnection;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;
import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * Room entity: a room of a location, where sessions take place. Gson fills it from the server
 * data, so the field names are the keys there; roomId is the server id and locationId the server
 * id of its location.
 */
public class EgRoom extends EgEntity {

    protected Long id;
    protected String locationId;
    /**
     * Key used by getEgLocation; the text locationId plays no part in that lookup.
     */
    protected Long longLocationId;
    protected String eventRegionId;
    protected Long longEventRegionId;
    protected java.util.Date end;
    protected String publicTransportUrl;
    protected String roomDescription;
    protected String roomId;
    protected String roomName;
    protected java.util.Date start;
    protected Boolean useLocationAddress;
    protected java.util.Date lastChanged;
    /**
     * Key that egLocation was last loaded for. Null means not resolved yet, so the next
     * getEgLocation call queries the database.
     */
    protected Long egLocation__resolvedKey;
    protected EgLocation egLocation;

    /**
     * Both this and daoSession are transient, so Java serialization skips them, and so does Gson
     * by default, which keeps the DAO and session out of server data.
     */
    protected transient EgRoomDao myDao;
    protected transient DaoSession daoSession;

    public EgRoom() {
    }

    /**
     * Sets only the key; every other field stays null until it is set.
     */
    public EgRoom(final Long id) {
        this.id = id;
    }

    /**
     * Leaves egLocation and its resolved key null, so the first getEgLocation call loads from the
     * database.
     */
    public EgRoom(final Long id, final String locationId, final Long longLocationId, final String eventRegionId, final Long longEventRegionId, final java.util.Date end, final String publicTransportUrl, final String roomDescription, final String roomId, final String roomName, final java.util.Date start, final Boolean useLocationAddress, final java.util.Date lastChanged) {
        this.id = id;
        this.locationId = locationId;
        this.longLocationId = longLocationId;
        this.eventRegionId = eventRegionId;
        this.longEventRegionId = longEventRegionId;
        this.end = end;
        this.publicTransportUrl = publicTransportUrl;
        this.roomDescription = roomDescription;
        this.roomId = roomId;
        this.roomName = roomName;
        this.start = start;
        this.useLocationAddress = useLocationAddress;
        this.lastChanged = lastChanged;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(final DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, so the two are null together.
        myDao = daoSession != null ? daoSession.getEgRoomDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getLocationId() {
        // A null field reads as "", so callers never get null here even though the stored value
        // can be null.
        return locationId == null ? "" : locationId;
    }

    public void setLocationId(final String locationId) {
        this.locationId = locationId;
    }

    public Long getLongLocationId() {
        return longLocationId;
    }

    public void setLongLocationId(final Long longLocationId) {
        this.longLocationId = longLocationId;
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

    public java.util.Date getEnd() {
        return end;
    }

    public void setEnd(final java.util.Date end) {
        this.end = end;
    }

    public String getPublicTransportUrl() {
        return publicTransportUrl == null ? "" : publicTransportUrl;
    }

    public void setPublicTransportUrl(final String publicTransportUrl) {
        this.publicTransportUrl = publicTransportUrl;
    }

    public String getRoomDescription() {
        return roomDescription == null ? "" : roomDescription;
    }

    public void setRoomDescription(final String roomDescription) {
        this.roomDescription = roomDescription;
    }

    public String getRoomId() {
        return roomId == null ? "" : roomId;
    }

    public void setRoomId(final String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName == null ? "" : roomName;
    }

    public void setRoomName(final String roomName) {
        this.roomName = roomName;
    }

    public java.util.Date getStart() {
        return start;
    }

    public void setStart(final java.util.Date start) {
        this.start = start;
    }

    public Boolean getUseLocationAddress() {
        // A null field reads as false.
        return useLocationAddress == null ? false : useLocationAddress;
    }

    public void setUseLocationAddress(final Boolean useLocationAddress) {
        this.useLocationAddress = useLocationAddress;
    }

    public java.util.Date getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(final java.util.Date lastChanged) {
        this.lastChanged = lastChanged;
    }

    /** To-one relationship, resolved on first access. */
    public EgLocation getEgLocation() {
        // Reads longLocationId once, so the load and the cached key use the same value.
        Long __key = longLocationId;
        // Reloads when nothing is cached or the key has changed: if the cache was resolved for 5
        // and longLocationId is now 7, the next call loads location 7. While longLocationId is
        // null the cached key stays null, so every call queries again.
        if (egLocation__resolvedKey == null || !egLocation__resolvedKey.equals(__key)) {
            attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgLocationDao targetDao = daoSession.getEgLocationDao();
            EgLocation egLocationNew = targetDao.load(__key);
            // Sets the location and the key it belongs to in one locked step.
            synchronized (this) {
                egLocation = egLocationNew;
                egLocation__resolvedKey = __key;
            }
        }
        return egLocation;
    }

    /**
     * The sessions in this room that have not ended yet, read fresh from the database on every
     * call.
     */
    public List<EgSession> getSessionsFromNow() {
        // Rebinds to the current connection before querying, as every method here that touches the
        // database does.
        attatchToDatabaseConnection();
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        EgDate now = EgDate.getCurrentTime();
        List<EgSession> result = new ArrayList<EgSession>();
        // Looks sessions up by this room's local id, not by roomId.
        for (EgSession session : daoSession.getEgSessionDao()._queryEgRoom_EgSessionList(id)) {
            // Keeps only sessions whose end is strictly after now, so a session ending exactly now
            // is left out.
            if (session.getSessionEndEgDate().after(now)) {
                result.add(session);
            }
        }
        return result;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Rebinds first, so the delete goes through the current connection's DAO even if
        // __setDaoSession set a different one or none.
        attatchToDatabaseConnection();
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Uses the same rebinding as delete(); the DaoException fires only when the current
        // connection gives no DAO.
        attatchToDatabaseConnection();
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // The refresh reloads this instance from the database through the DAO of the current
        // connection.
        attatchToDatabaseConnection();
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Attaches this entity to the dao and session of the current database connection
     */
    protected void attatchToDatabaseConnection() {
        // Fetches the connection on every call, so the entity always follows whichever connection
        // is current at that moment.
        GreenDaoDatabaseConnection dbConnection = DatabaseConnection.getConnection();
        myDao = dbConnection.getDaoObject(this);
        daoSession = dbConnection.getDaoSession();
    }

    /**
     * sets the last-changed time before the EgRoom is written
     */
    public void prepare() {
        // Overwrites lastChanged each time it runs, so a value set earlier does not survive.
        setLastChanged(EgDate.getCurrentTime(true).getDate());
    }

    /**
     * the name of this instance
     */
    @Override
    public String toString() {
        // May return null when no name is set, unlike getRoomName().
        return this.roomName;
    }

}
