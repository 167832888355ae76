package de.torvolin.event.model.database.entities;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.database.greendao.GreenDaoDatabaseConnection;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;
import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Region of an event, grouping location areas, locations, rooms and sessions.
 */
public class EgEventRegion extends EgEntity implements Comparable<EgEventRegion> {

    /**
     * Row key, used to query the related lists.
     */
    protected Long id;
    protected java.util.Date changeDate;
    protected String eventRegionId;
    protected String eventRegionName;
    protected String sortSequence;
    protected java.util.Date lastChanged;

    /**
     * Lazily loaded related entities; null means the list has not been loaded yet or was reset.
     */
    protected List<EgLocationArea> egLocationAreaList;
    protected List<EgLocation> egLocationList;
    protected List<EgRoom> egRoomList;
    protected List<EgSession> egSessionList;

    public EgEventRegion() {
    }

    public EgEventRegion(Long id) {
        this.id = id;
    }

    public EgEventRegion(Long id, java.util.Date changeDate, String eventRegionId, String eventRegionName, String sortSequence, java.util.Date lastChanged) {
        this.id = id;
        this.changeDate = changeDate;
        this.eventRegionId = eventRegionId;
        this.eventRegionName = eventRegionName;
        this.sortSequence = sortSequence;
        this.lastChanged = lastChanged;
    }

    /**
     * Called by the DAO on attach; a null session also clears myDao.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEgEventRegionDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(java.util.Date changeDate) {
        this.changeDate = changeDate;
    }

    public String getEventRegionId() {
        return eventRegionId != null ? eventRegionId : "";
    }

    public void setEventRegionId(String eventRegionId) {
        this.eventRegionId = eventRegionId;
    }

    public String getEventRegionName() {
        return eventRegionName != null ? eventRegionName : "";
    }

    public void setEventRegionName(String eventRegionName) {
        this.eventRegionName = eventRegionName;
    }

    public String getSortSequence() {
        return sortSequence != null ? sortSequence : "";
    }

    public void setSortSequence(String sortSequence) {
        this.sortSequence = sortSequence;
    }

    public java.util.Date getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(java.util.Date lastChanged) {
        this.lastChanged = lastChanged;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EgLocationArea> getEgLocationAreaList() {
        // Double-checked loading: the query runs outside the lock, and the first result stored
        // wins. A concurrent second result is discarded.
        if (egLocationAreaList == null) {
            // The session is taken again from the shared connection on every load, replacing the
            // one set by the DAO.
            attatchToDatabaseConnection();
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                EgLocationAreaDao targetDao = daoSession.getEgLocationAreaDao();
                List<EgLocationArea> egLocationAreaListNew = targetDao._queryEgEventRegion_EgLocationAreaList(id);
                synchronized (this) {
                    if(egLocationAreaList == null) {
                        egLocationAreaList = egLocationAreaListNew;
                    }
                }
            }
            return egLocationAreaList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEgLocationAreaList() {
        egLocationAreaList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EgLocation> getEgLocationList() {
        // Same lazy-load pattern as the location area list.
        if (egLocationList == null) {
            attatchToDatabaseConnection();
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                EgLocationDao targetDao = daoSession.getEgLocationDao();
                List<EgLocation> egLocationListNew = targetDao._queryEgEventRegion_EgLocationList(id);
                synchronized (this) {
                    if(egLocationList == null) {
                        egLocationList = egLocationListNew;
                    }
                }
            }
            return egLocationList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEgLocationList() {
        egLocationList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EgRoom> getEgRoomList() {
        // Same lazy-load pattern as the location area list.
        if (egRoomList == null) {
            attatchToDatabaseConnection();
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                EgRoomDao targetDao = daoSession.getEgRoomDao();
                List<EgRoom> egRoomListNew = targetDao._queryEgEventRegion_EgRoomList(id);
                synchronized (this) {
                    if(egRoomList == null) {
                        egRoomList = egRoomListNew;
                    }
                }
            }
            return egRoomList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEgRoomList() {
        egRoomList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EgSession> getEgSessionList() {
        // Same lazy-load pattern as the location area list.
        if (egSessionList == null) {
            attatchToDatabaseConnection();
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                EgSessionDao targetDao = daoSession.getEgSessionDao();
                List<EgSession> egSessionListNew = targetDao._queryEgEventRegion_EgSessionList(id);
                synchronized (this) {
                    if(egSessionList == null) {
                        egSessionList = egSessionListNew;
                    }
                }
            }
            return egSessionList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEgSessionList() {
        egSessionList = null;
    }

    /**
     * Transient so that DAO references are not serialized with the entity.
     */
    protected transient EgEventRegionDao myDao;
    protected transient DaoSession daoSession;

    /**
     * Each operation first attaches to the shared connection, then requires a DAO to be found for
     * this entity.
     */
    public void delete() {
        attatchToDatabaseConnection();
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public void update() {
        attatchToDatabaseConnection();
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public void refresh() {
        attatchToDatabaseConnection();
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Takes the DAO and session from the global connection instead of from what the DAO set at
     * attach time.
     */
    protected void attatchToDatabaseConnection() {
        GreenDaoDatabaseConnection databaseConnection = DatabaseConnection.getConnection();
        myDao = databaseConnection.<EgEventRegionDao>getDaoObject(this);
        daoSession = databaseConnection.getDaoSession();
    }

    /**
     * Stamps lastChanged with the current time before the entity is written.
     */
    public void prepare() {
        setLastChanged(EgDate.getCurrentTime(true).getDate());
    }

    @Override
    public int compareTo(EgEventRegion rhs) {
        // Every region compares as equal, so sorting leaves regions in their existing order.
        return 0;
    }
}
