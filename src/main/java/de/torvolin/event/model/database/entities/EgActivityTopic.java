/*
 * Holds one activity topic row with its display texts, colors and sort key, plus two lazy
 * relations: the owning track, found through longActivityTrackId, and the list of activities,
 * queried with this topic's row id. Every relation lookup and every delete, update or refresh
 * first calls attatchToDatabaseConnection, which reloads myDao and daoSession from the shared
 * DatabaseConnection. String getters and getLegendUse replace null with "" or false. Topics sort
 * by their sort sequence string through compareTo, and prepare stamps lastChanged with the current
 * time.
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

public class EgActivityTopic extends EgEntity implements Comparable<EgActivityTopic> {

    protected Long id;
    protected String activityTopicId;
    protected String activityTopicName;
    protected String activityTopicDescription;
    protected String activityTopicLeadText;
    protected String activityTopicColor;
    protected String activityTopicColorText;
    protected Boolean legendUse;
    protected String sortSequence;
    /**
     * Text form of the track reference; getEgActivityTrack and setEgActivityTrack neither read nor
     * update it, so it can disagree with longActivityTrackId.
     */
    protected String activityTrackId;
    protected Date lastChanged;
    protected Date changeDate;
    /**
     * Numeric key of the owning track; getEgActivityTrack loads the track by this value.
     */
    protected Long longActivityTrackId;

    /** Used to resolve relations */
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    protected transient EgActivityTopicDao myDao;

    protected EgActivityTrack egActivityTrack;
    /**
     * Key that the cached egActivityTrack was loaded for; when it differs from
     * longActivityTrackId, the next getEgActivityTrack call loads again.
     */
    protected Long egActivityTrack__resolvedKey;

    protected List<EgActivity> egActivityList;

    public EgActivityTopic() {
    }

    public EgActivityTopic(Long id) {
        this.id = id;
    }

    /**
     * Parameters do not follow the field order: the two track ids come second and third, so
     * callers must pass values in this signature's order, e.g. activityTopicId is the seventh
     * argument and activityTopicName the ninth.
     */
    public EgActivityTopic(Long id, String activityTrackId, Long longActivityTrackId, String activityTopicColor, String activityTopicColorText, String activityTopicDescription, String activityTopicId, String activityTopicLeadText, String activityTopicName, Date changeDate, Boolean legendUse, String sortSequence, Date lastChanged) {
        this.id = id;
        this.activityTopicId = activityTopicId;
        this.activityTopicName = activityTopicName;
        this.activityTopicDescription = activityTopicDescription;
        this.activityTopicLeadText = activityTopicLeadText;
        this.activityTopicColor = activityTopicColor;
        this.activityTopicColorText = activityTopicColorText;
        this.legendUse = legendUse;
        this.sortSequence = sortSequence;
        this.activityTrackId = activityTrackId;
        this.lastChanged = lastChanged;
        this.changeDate = changeDate;
        this.longActivityTrackId = longActivityTrackId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEgActivityTopicDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getActivityTopicId() {
        // Not-null holds only for the return value: the field itself can be null and then reads as
        // "".
        return this.activityTopicId == null ? "" : this.activityTopicId;
    }
    public void setActivityTopicId(String activityTopicId) {this.activityTopicId = activityTopicId;}


    public String getActivityTopicName() {return this.activityTopicName == null ? "" : this.activityTopicName;}
    public void setActivityTopicName(String activityTopicName) {this.activityTopicName = activityTopicName;}

    public String getActivityTopicDescription() {return this.activityTopicDescription == null ? "" : this.activityTopicDescription;}
    public void setActivityTopicDescription(String activityTopicDescription) {this.activityTopicDescription = activityTopicDescription;}

    public String getActivityTopicLeadText() {return this.activityTopicLeadText == null ? "" : this.activityTopicLeadText;}
    public void setActivityTopicLeadText(String activityTopicLeadText) {this.activityTopicLeadText = activityTopicLeadText;}

    public String getActivityTopicColor() {return this.activityTopicColor == null ? "" : this.activityTopicColor;}
    public void setActivityTopicColor(String activityTopicColor) {this.activityTopicColor = activityTopicColor;}

    public String getActivityTopicColorText() {return this.activityTopicColorText == null ? "" : this.activityTopicColorText;}
    public void setActivityTopicColorText(String activityTopicColorText) {this.activityTopicColorText = activityTopicColorText;}

    /**
     * Declared as Boolean but never returns null: an unset flag reads as false.
     */
    public Boolean getLegendUse() {return this.legendUse == null ? false : this.legendUse.booleanValue();}
    public void setLegendUse(Boolean legendUse) {this.legendUse = legendUse;}

    public String getSortSequence() {return this.sortSequence == null ? "" : this.sortSequence;}
    public void setSortSequence(String sortSequence) {this.sortSequence = sortSequence;}

    /** Not-null value. */
    public String getActivityTrackId() {
        return this.activityTrackId == null ? "" : this.activityTrackId;
    }
    public void setActivityTrackId(String activityTrackId) {this.activityTrackId = activityTrackId;}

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

    public Long getLongActivityTrackId() {
        return longActivityTrackId;
    }

    public void setLongActivityTrackId(Long longActivityTrackId) {
        this.longActivityTrackId = longActivityTrackId;
    }

    /** To-one relationship, resolved on first access. */
    public EgActivityTrack getEgActivityTrack() {
        Long __key = this.longActivityTrackId;
        // Loads when nothing has been resolved yet or the key has changed since. When
        // longActivityTrackId is null, resolvedKey is also stored as null, so every call takes
        // this branch and loads again.
        if (egActivityTrack__resolvedKey == null || !egActivityTrack__resolvedKey.equals(__key)) {
            attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgActivityTrackDao targetDao = daoSession.getEgActivityTrackDao();
            // If no track has this key the result is null, and that null is still cached with the
            // key marked as resolved.
            EgActivityTrack egActivityTrackNew = targetDao.load(__key);
            // Stores the track and its key as a pair; a second load racing with this one simply
            // overwrites it, unlike the keep-first rule of the to-many list.
            synchronized (this) {
                egActivityTrack = egActivityTrackNew;
                egActivityTrack__resolvedKey = __key;
            }
        }
        return egActivityTrack;
    }

    public void setEgActivityTrack(EgActivityTrack egActivityTrack) {
        synchronized (this) {
            this.egActivityTrack = egActivityTrack;
            // Takes the key from the given object, so a track that was never inserted, with a null
            // id, clears the reference. Marking the key resolved lets getEgActivityTrack return
            // this object without a query, except when the key is null, which always triggers a
            // load.
            longActivityTrackId = egActivityTrack == null ? null : egActivityTrack.getId();
            egActivityTrack__resolvedKey = longActivityTrackId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EgActivity> getEgActivityList() {
        // The query runs outside the lock and can run twice when threads race; the inner check
        // keeps only the first list.
        if (egActivityList == null) {
            attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgActivityDao targetDao = daoSession.getEgActivityDao();
            // Passes this topic's row id, not the activityTopicId string, as the query argument.
            List<EgActivity> egActivityListNew = targetDao._queryEgActivityTopic_EgActivityList(id);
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
        // Reloads myDao from the shared connection, so the check below fails only if the
        // connection returns no DAO for this entity.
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
        // Overwrites lastChanged with the current time; changeDate is a separate field that this
        // method does not touch.
        setLastChanged(EgDate.getCurrentTime(true).getDate());
    }

    @Override
    public Set<EgSearchWord> getAllSpecialCharsWords(){
        Set<EgSearchWord> result = new HashSet<EgSearchWord>();
        // Only the topic name supplies search words; the description and lead text are not
        // included.
        result.addAll(getAllSpecialCharsWords(getActivityTopicName()));
        return result;
    }

    @Override
    public int compareTo(EgActivityTopic egActivityTopicCompare) {
        // A null argument gives -1, so this topic counts as smaller than null instead of throwing.
        if (egActivityTopicCompare == null){
            return -1;
        }
        // Plain String order, not numeric: "10" sorts before "9", and a topic without a sort
        // sequence compares as "" and comes before any non-empty one.
        return getSortSequence().compareTo(egActivityTopicCompare.getSortSequence());
    }

}
