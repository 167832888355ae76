/*
 * Holds one row of the activity structure table and lets the row act on the database itself.
 * Before each lazy relation lookup and each delete, update or refresh, attatchToDatabaseConnection
 * replaces myDao and daoSession with the ones from the shared DatabaseConnection, so these calls
 * do not depend on a DAO having attached the instance first. String getters turn null into an
 * empty string, and that is the value EgActivityStructureDao writes for unset text fields. prepare
 * stamps lastChanged with the current time, and the DAO calls it each time it binds the entity for
 * writing.
 */
package de.torvolin.event.model.database.entities;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.database.greendao.GreenDaoDatabaseConnection;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;
import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EgActivityStructure extends EgEntity {

    /**
     * Row key stored in the _id column; for an entity built with the no-argument constructor it
     * stays null until EgActivityStructureDao.updateKeyAfterInsert writes the SQLite row id into
     * it.
     */
    protected Long id;
    protected String activityStructureId;
    protected String activityStructureName;
    protected String sortSequence;
    protected Date lastChanged;

    /** Used to resolve relations */
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    protected transient EgActivityStructureDao myDao;

    /**
     * Cached result of getEgActivityList; null means not loaded yet or cleared by
     * resetEgActivityList, and the next get then queries again.
     */
    protected List<EgActivity> egActivityList;

    public EgActivityStructure() {
    }

    public EgActivityStructure(Long id) {
        this.id = id;
    }

    public EgActivityStructure(Long id, String activityStructureId, String activityStructureName, String sortSequence, Date lastChanged) {
        this.id = id;
        this.activityStructureId = activityStructureId;
        this.activityStructureName = activityStructureName;
        this.sortSequence = sortSequence;
        this.lastChanged = lastChanged;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, though delete, update and refresh replace both from
        // the shared connection before use.
        myDao = daoSession != null ? daoSession.getEgActivityStructureDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getActivityStructureId() {
        // Never returns null: an unset id reads as "", and because the DAO binds this getter's
        // value, the UNIQUE column then receives "", so only one such row can be stored.
        return this.activityStructureId == null ? "" : this.activityStructureId;
    }
    public void setActivityStructureId(String activityStructureId) {this.activityStructureId = activityStructureId;}

    public String getActivityStructureName() {return this.activityStructureName == null ? "" : this.activityStructureName;}
    public void setActivityStructureName(String activityStructureName) {this.activityStructureName = activityStructureName;}

    public String getSortSequence() {return this.sortSequence == null ? "" : this.sortSequence;}
    public void setSortSequence(String sortSequence) {this.sortSequence = sortSequence;}

    public Date getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(Date lastChanged) {
        this.lastChanged = lastChanged;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EgActivity> getEgActivityList() {
        // The check runs outside the lock, so two threads can both run the query; the inner check
        // keeps only the first list, and every caller afterwards gets that same instance.
        if (egActivityList == null) {
            // Reloads daoSession from the shared connection, so the exception below fires only
            // when that connection has no session.
            attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgActivityDao targetDao = daoSession.getEgActivityDao();
            // Passes this entity's row id as the query argument; an entity that was never inserted
            // still has a null id here.
            List<EgActivity> egActivityListNew = targetDao._queryEgActivityStructure_EgActivityList(id);
            synchronized (this) {
                if(egActivityList == null) {
                    egActivityList = egActivityListNew;
                }
            }
        }
        return egActivityList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEgActivityList() {
        egActivityList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Taking myDao from the connection lets an entity created with new be deleted without
        // being loaded first, as long as the connection returns a DAO for it.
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
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        attatchToDatabaseConnection();
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    protected void attatchToDatabaseConnection(){
        GreenDaoDatabaseConnection  connection = DatabaseConnection.getConnection();
        myDao = connection.getDaoObject(this);
        daoSession = connection.getDaoSession();
    }

    // special override methods

    public void prepare() {
        // EgActivityStructureDao.bindValues calls this before it reads the values, so each insert
        // or update writes the current time to LAST_CHANGED and overwrites any value the caller
        // set.
        setLastChanged(EgDate.getCurrentTime(true).getDate());
    }

    @Override
    public Set<EgSearchWord> getAllSpecialCharsWords(){
        Set<EgSearchWord> result = new HashSet<EgSearchWord>();
        // Only the name contributes search words; the id and sort sequence are not included.
        result.addAll(getAllSpecialCharsWords(getActivityStructureName()));
        return result;
    }

}
