/*
 * Holds one time-frame row as a persistence entity: twelve nullable column values with accessors,
 * a lazily loaded list of linked sessions, and delete, update and refresh shortcuts. Delete,
 * update, refresh and the first session-list load each re-fetch the DAO and session from the
 * shared connection, so an entity built with new can still use them. The String getters and the
 * legend flag return "" or false in place of null, and those defaults are what the DAO writes
 * back. The DAO runs prepare() before every bind, which stamps lastChanged.
 */
package de.torvolin.event.model.database.entities;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.database.greendao.GreenDaoDatabaseConnection;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;
import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

/**
 * Natural ordering is by the sort-sequence text (see compareTo); egSessionList is the to-many side
 * of a relation to sessions, queried by this entity's id.
 */
public class EgTimeFrame extends EgEntity implements Comparable<EgTimeFrame> {

    protected Long id;
    protected java.util.Date changeDate;
    /**
     * Its getter reads null as false, so a null held here is persisted as 0 on the next write.
     */
    protected Boolean legendUse;
    protected String sortSequence;
    protected String timeFrameColor;
    protected String timeFrameColorText;
    protected String timeFrameDescription;
    protected java.util.Date timeFrameEnd;
    protected String timeFrameId;
    protected String timeFrameName;
    protected java.util.Date timeFrameStart;
    protected java.util.Date lastChanged;

    /** Used to resolve relations */
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    protected transient EgTimeFrameDao myDao;

    /**
     * Null means not yet loaded or reset; once set, the list stays cached until
     * resetEgSessionList, so later session changes are not seen until then.
     */
    protected List<EgSession> egSessionList;

    public EgTimeFrame() {
    }

    public EgTimeFrame(Long id) {
        this.id = id;
    }

    public EgTimeFrame(Long id, java.util.Date changeDate, Boolean legendUse, String sortSequence, String timeFrameColor, String timeFrameColorText, String timeFrameDescription, java.util.Date timeFrameEnd, String timeFrameId, String timeFrameName, java.util.Date timeFrameStart, java.util.Date lastChanged) {
        this.id = id;
        this.changeDate = changeDate;
        this.legendUse = legendUse;
        this.sortSequence = sortSequence;
        this.timeFrameColor = timeFrameColor;
        this.timeFrameColorText = timeFrameColorText;
        this.timeFrameDescription = timeFrameDescription;
        this.timeFrameEnd = timeFrameEnd;
        this.timeFrameId = timeFrameId;
        this.timeFrameName = timeFrameName;
        this.timeFrameStart = timeFrameStart;
        this.lastChanged = lastChanged;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEgTimeFrameDao() : null;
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

    public Boolean getLegendUse() {
        // Returns false for null so callers can unbox without a check; for the same reason the
        // DAO's bind step never sees null here.
        return legendUse == null ? false : legendUse;
    }

    public void setLegendUse(Boolean legendUse) {
        this.legendUse = legendUse;
    }

    public String getSortSequence() {
        // Like the other String getters here, this returns "" for null so comparing or binding
        // never meets null; the raw field itself stays null until set.
        return sortSequence == null ? "" : sortSequence;
    }

    public void setSortSequence(String sortSequence) {
        this.sortSequence = sortSequence;
    }

    public String getTimeFrameColor() {
        return timeFrameColor == null ? "" : timeFrameColor;
    }

    public void setTimeFrameColor(String timeFrameColor) {
        this.timeFrameColor = timeFrameColor;
    }

    public String getTimeFrameColorText() {
        return timeFrameColorText == null ? "" : timeFrameColorText;
    }

    public void setTimeFrameColorText(String timeFrameColorText) {
        this.timeFrameColorText = timeFrameColorText;
    }

    public String getTimeFrameDescription() {
        return timeFrameDescription == null ? "" : timeFrameDescription;
    }

    public void setTimeFrameDescription(String timeFrameDescription) {
        this.timeFrameDescription = timeFrameDescription;
    }

    public java.util.Date getTimeFrameEnd() {
        return timeFrameEnd;
    }

    public void setTimeFrameEnd(java.util.Date timeFrameEnd) {
        this.timeFrameEnd = timeFrameEnd;
    }

    public String getTimeFrameId() {
        return timeFrameId == null ? "" : timeFrameId;
    }

    public void setTimeFrameId(String timeFrameId) {
        this.timeFrameId = timeFrameId;
    }

    public String getTimeFrameName() {
        return timeFrameName == null ? "" : timeFrameName;
    }

    public void setTimeFrameName(String timeFrameName) {
        this.timeFrameName = timeFrameName;
    }

    public java.util.Date getTimeFrameStart() {
        return timeFrameStart;
    }

    public void setTimeFrameStart(java.util.Date timeFrameStart) {
        this.timeFrameStart = timeFrameStart;
    }

    public java.util.Date getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(java.util.Date lastChanged) {
        this.lastChanged = lastChanged;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<EgSession> getEgSessionList() {
        if (egSessionList == null) {
            // Reattaching replaces daoSession with the shared connection's session, so the check
            // below fails only if that connection yields none.
            attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgSessionDao targetDao = daoSession.getEgSessionDao();
            // The query runs outside the lock, so two threads may both query; the double check
            // below keeps whichever list was stored first, and every caller then sees that one
            // instance.
            List<EgSession> egSessionListNew = targetDao._queryEgTimeFrame_EgSessionList(id);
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
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Attaches the entity to the database connection first.
     */
    public void delete() {
        // Attaching first lets an entity the DAO never loaded still be deleted; the check only
        // trips if the connection yields no DAO.
        attatchToDatabaseConnection();
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Attaches the entity to the database connection first.
     */
    public void update() {
        attatchToDatabaseConnection();
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Attaches the entity to the database connection first.
     */
    public void refresh() {
        attatchToDatabaseConnection();
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }
    /**
     * Overwrites any references set by __setDaoSession, so the shared connection decides which DAO
     * and session are used.
     */
    protected void attatchToDatabaseConnection() {
        GreenDaoDatabaseConnection connection = DatabaseConnection.getConnection();
        myDao = connection.getDaoObject(this);
        daoSession = connection.getDaoSession();
    }

    /**
     * Runs right before the DAO binds values, so each insert or update writes the current time to
     * lastChanged and overrides any value set by hand.
     */
    public void prepare() {
        setLastChanged(EgDate.getCurrentTime(true).getDate());
    }

    @Override
    public int compareTo(EgTimeFrame another) {
        // A null argument sorts after this one; otherwise plain string order applies, so "10"
        // sorts before "9" unless sequences are zero-padded, as in "09".
        return another == null ? -1 : getSortSequence().compareTo(another.getSortSequence());
    }

    public int getTimeFrameColorInt() {
        // Integer.decode accepts "#3366CC", "0x3366CC" or a decimal number; "#3366CC" gives
        // 0x3366CC, and OR-ing in 0xff000000 forces full alpha, giving 0xFF3366CC. A null color
        // becomes "", on which decode throws NumberFormatException.
        return 0xff000000 | Integer.decode(getTimeFrameColor());
    }

    @Override
    public String toString() {
        // Reads the field directly, so unlike getTimeFrameName it can return null.
        return timeFrameName;
    }

    public EgDate getTimeFrameEndEgDate() {
        return new EgDate(timeFrameEnd);
    }

    public void setTimeFrameEnd(EgDate egDate) {
        // egDate must not be null, since its wrapped Date is read directly.
        timeFrameEnd = egDate.getDate();
    }

    public EgDate getTimeFrameStartEgDate() {
        return new EgDate(timeFrameStart);
    }

}
