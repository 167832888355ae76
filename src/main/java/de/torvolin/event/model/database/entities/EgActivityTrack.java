/*
 * Holds one activity track row with two lazy to-many relations, its topics and its activities.
 * Both lists are queried with this track's row id and cached until the matching reset method
 * clears them. Every relation lookup and every delete, update or refresh first calls
 * attatchToDatabaseConnection, which reloads myDao and daoSession from the shared
 * DatabaseConnection, so the instance need not have been attached by a DAO. Getters turn null
 * strings into "" and a null legend flag into false, prepare stamps lastChanged with the current
 * time, and compareTo orders tracks by sort sequence.
 */
package de.torvolin.event.model.database.entities;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.database.greendao.GreenDaoDatabaseConnection;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;
import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

public class EgActivityTrack extends EgEntity implements Comparable<EgActivityTrack> {

    protected Long id;
    protected String activityTrackColor;
    protected String activityTrackColorText;
    protected String activityTrackDescription;
    protected String activityTrackId;
    protected String activityTrackName;
    protected Date lastChanged;
    protected Date changeDate;
    protected Boolean legendUse;
    protected String sortSequence;

    /** Used to resolve relations */
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    protected transient EgActivityTrackDao myDao;

    /**
     * Cached topics of this track; null means not loaded yet or cleared by
     * resetEgActivityTopicList.
     */
    protected List<EgActivityTopic> egActivityTopicList;
    protected List<EgActivity> egActivityList;

    public EgActivityTrack() {
    }

    public EgActivityTrack(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the field order, except that changeDate, legendUse and sortSequence come
     * before lastChanged, which is the last argument.
     */
    public EgActivityTrack(Long id, String activityTrackColor, String activityTrackColorText, String activityTrackDescription, String activityTrackId, String activityTrackName, Date changeDate, Boolean legendUse, String sortSequence, Date lastChanged) {
        this.id = id;
        this.activityTrackColor = activityTrackColor;
        this.activityTrackColorText = activityTrackColorText;
        this.activityTrackDescription = activityTrackDescription;
        this.activityTrackId = activityTrackId;
        this.activityTrackName = activityTrackName;
        this.lastChanged = lastChanged;
        this.changeDate = changeDate;
        this.legendUse = legendUse;
        this.sortSequence = sortSequence;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, though each method below replaces both before use.
        myDao = daoSession != null ? daoSession.getEgActivityTrackDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getActivityTrackColor() {
        return this.activityTrackColor == null ? "" : this.activityTrackColor;
    }
    public void setActivityTrackColor(String activityTrackColor) {this.activityTrackColor = activityTrackColor;}

    public String getActivityTrackColorText() {
        return this.activityTrackColorText == null ? "" : this.activityTrackColorText;
    }
    public void setActivityTrackColorText(String activityTrackColorText) {this.activityTrackColorText = activityTrackColorText;}

    public String getActivityTrackDescription() {
        return this.activityTrackDescription == null ? "" : this.activityTrackDescription;
    }
    public void setActivityTrackDescription(String activityTrackDescription) {this.activityTrackDescription = activityTrackDescription;}

    /** Not-null value. */
    public String getActivityTrackId() {
        return this.activityTrackId == null ? "" : this.activityTrackId;
    }
    public void setActivityTrackId(String activityTrackId) {this.activityTrackId = activityTrackId;}

    public String getActivityTrackName() {
        return this.activityTrackName == null ? "" : this.activityTrackName;
    }
    public void setActivityTrackName(String activityTrackName) {this.activityTrackName = activityTrackName;}

    public Date getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(Date lastChanged) {
        this.lastChanged = lastChanged;
    }

    public Date getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(Date changeDate) {
        this.changeDate = changeDate;
    }

    public Boolean getLegendUse() {
        // Declared as Boolean but never returns null: an unset flag reads as false.
        return legendUse == null ? false : legendUse.booleanValue();
    }

    public void setLegendUse(Boolean legendUse) {
        this.legendUse = legendUse;
    }

    /** Not-null value. */
    public String getSortSequence() {
        return this.sortSequence == null ? "" : this.sortSequence;
    }
    public void setSortSequence(String sortSequence) {this.sortSequence = sortSequence;}

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EgActivityTopic> getEgActivityTopicList() {
        // The query runs outside the lock, so two racing threads may both query; the inner check
        // keeps the first list, and both callers then return it.
        if (egActivityTopicList == null) {
            attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgActivityTopicDao targetDao = daoSession.getEgActivityTopicDao();
            // Passes the row id, which is the same key EgActivityTopic.setEgActivityTrack stores
            // in a topic's longActivityTrackId.
            List<EgActivityTopic> egActivityTopicListNew = targetDao._queryEgActivityTrack_EgActivityTopicList(id);
            synchronized (this) {
                if(egActivityTopicList == null) {
                    egActivityTopicList = egActivityTopicListNew;
                }
            }
        }
        return egActivityTopicList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEgActivityTopicList() {
        // Only clears the cache, so the next getEgActivityTopicList call queries again, for
        // example after topics were added or moved to another track.
        egActivityTopicList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EgActivity> getEgActivityList() {
        if (egActivityList == null) {
            attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgActivityDao targetDao = daoSession.getEgActivityDao();
            List<EgActivity> egActivityListNew = targetDao._queryEgActivityTrack_EgActivityList(id);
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
        // Separate from the topic cache, so resetting one list leaves the other one loaded.
        egActivityList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Reloads myDao from the shared connection before the check, so an entity created with new
        // can be deleted as long as the connection provides a DAO for it.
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
        // Overwrites lastChanged with the current time and leaves changeDate alone; any earlier
        // value of lastChanged is lost.
        setLastChanged(EgDate.getCurrentTime(true).getDate());
    }

    @Override
    public int compareTo(EgActivityTrack egActivityTrackCompare) {
        // A null argument gives -1, so this track counts as smaller than null instead of throwing.
        if (egActivityTrackCompare == null){
            return -1;
        }
        // String order, not numeric: of the sort sequences "10" and "9", "10" comes first, and a
        // missing sequence compares as "" ahead of any non-empty one.
        return getSortSequence().compareTo(egActivityTrackCompare.getSortSequence());
    }

}
