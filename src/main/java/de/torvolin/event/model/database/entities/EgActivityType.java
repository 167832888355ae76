/*
 * Holds one activity type row as a greenDAO entity, with behaviour added to the plain fields. Most
 * text getters and getLegendUse replace null with "" or false, so callers and
 * EgActivityTypeDao.bindValues receive non-null values for those columns. delete, update, refresh
 * and getEgActivityList first reattach to the DAO and session from
 * DatabaseConnection.getConnection(), so they also work on instances not loaded through a DAO.
 * prepare stamps lastChanged with the current time and is called by the DAO before binding;
 * compareTo orders types by sort sequence.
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

/** 
 * Entity mapped to table "EG_ACTIVITY_TYPE".
 */
public class EgActivityType extends EgEntity implements Comparable<EgActivityType> {

    /**
     * Null until the row is inserted or loaded; EgActivityTypeDao.updateKeyAfterInsert sets it
     * from the new rowid.
     */
    protected Long id;
    protected String activityTypeColor;
    protected String activityTypeColorText;
    protected String activityTypeDescription;
    protected String activityTypeId;
    protected String activityTypeName;
    protected Date changeDate;
    protected Boolean legendUse;
    protected String sortSequence;
    /**
     * Overwritten by prepare on each write through EgActivityTypeDao, whatever a caller set
     * before.
     */
    protected Date lastChanged;

    /** Used to resolve relations */
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    protected transient EgActivityTypeDao myDao;

    /**
     * Cache for getEgActivityList; null means not loaded yet or reset.
     */
    protected List<EgActivity> egActivityList;

    public EgActivityType() {
    }

    public EgActivityType(Long id) {
        this.id = id;
    }

    public EgActivityType(Long id, String activityTypeColor, String activityTypeColorText, String activityTypeDescription, String activityTypeId, String activityTypeName, Date changeDate, Boolean legendUse, String sortSequence, Date lastChanged) {
        this.id = id;
        this.activityTypeColor = activityTypeColor;
        this.activityTypeColorText = activityTypeColorText;
        this.activityTypeDescription = activityTypeDescription;
        this.activityTypeId = activityTypeId;
        this.activityTypeName = activityTypeName;
        this.changeDate = changeDate;
        this.legendUse = legendUse;
        this.sortSequence = sortSequence;
        this.lastChanged = lastChanged;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao.
        myDao = daoSession != null ? daoSession.getEgActivityTypeDao() : null;
    }
    
    /**
     * attaches the object to the database object in order to update the db
     */
    protected void attatchToDatabaseConnection(){
    	// Runs on each call and replaces whatever session and DAO were set before with those of
    	// the shared connection.
    	GreenDaoDatabaseConnection connection=DatabaseConnection.getConnection();
    	this.myDao=connection.getDaoObject(this);
    	this.daoSession=connection.getDaoSession();
    }
    
    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getActivityTypeColor() {
    	// Null is reported as "", so a null field is written to the database as an empty string
    	// rather than NULL.
    	return activityTypeColor == null ? "" : activityTypeColor; 
    }

    public void setActivityTypeColor(String activityTypeColor) {
        this.activityTypeColor = activityTypeColor;
    }

    /** Not-null value. */
    public String getActivityTypeColorText() {
    	return activityTypeColorText == null ? "" : activityTypeColorText;
    }

    public void setActivityTypeColorText(String activityTypeColorText) {
        this.activityTypeColorText = activityTypeColorText;
    }

    /** Not-null value. */
    public String getActivityTypeDescription() {
    	return activityTypeDescription == null ? "" : activityTypeDescription;
    }

    public void setActivityTypeDescription(String activityTypeDescription) {
        this.activityTypeDescription = activityTypeDescription;
    }

    /** Not-null value. */
    public String getActivityTypeId() {
    	return activityTypeId == null ? "":activityTypeId;
    }

    public void setActivityTypeId(String activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    /** Not-null value. */
    public String getActivityTypeName() {
    	return activityTypeName  == null ? "" : activityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }

    public Date getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(Date changeDate) {
        this.changeDate = changeDate;
    }

    public Boolean getLegendUse() {
    	// A null flag reads as false and is therefore stored as 0.
    	return this.legendUse  == null ? false : legendUse;
    }

    public void setLegendUse(Boolean legendUse) {
        this.legendUse = legendUse;
    }

    /** Not-null value. */
    public String getSortSequence() {
    	return this.sortSequence == null ? "" : sortSequence;
    }

    public void setSortSequence(String sortSequence) {
        this.sortSequence = sortSequence;
    }

    public Date getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(Date lastChanged) {
        this.lastChanged = lastChanged;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EgActivity> getEgActivityList() {
        // The query runs only while the cache is null, so later calls return the same list until
        // resetEgActivityList.
        if (egActivityList == null) {
        	attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgActivityDao targetDao = daoSession.getEgActivityDao();
            // Queries the activity DAO with this type's id.
            List<EgActivity> egActivityListNew = targetDao._queryEgActivityType_EgActivityList(id);
            // The query ran outside the lock, so two threads may both query; the second null check
            // keeps only the first result and both callers return the same list.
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
        // Synchronized like the assignment in getEgActivityList, so a reset cannot interleave with
        // it.
        egActivityList = null;
    }

    /**
	 *  Convenient call for {@link AbstractDao#delete(Object)}.
	 */
    public void delete() {
    	// Because of the reattach, the detached check below fails only when the connection
    	// supplies no DAO.
    	attatchToDatabaseConnection();
    		
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.delete(this);
    }

    /**
	 *  Convenient call for {@link AbstractDao#update(Object)}.
	 */
    public void update() {
    	attatchToDatabaseConnection();
    	
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.update(this);
    }

    /**
	 *  Convenient call for {@link AbstractDao#refresh(Object)}.
	 */
    public void refresh() {
    	attatchToDatabaseConnection();
    		
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.refresh(this);
    }
    
    /**
     * Updates the time stamp just before an insert in the database 
     */
	public void prepare() {
		// Done here so each insert or update through EgActivityTypeDao records the time of that
		// write.
		setLastChanged(EgDate.getCurrentTime(true).getDate());
	}
    
    /**
     * Compares by sort sequence.
     */
	@Override
	public int compareTo(EgActivityType another) {
		// A null argument gives -1, so this object sorts first; null sequences compare as "". The
		// comparison is by characters: "02" sorts before "10", but "2" sorts after "10".
		return another == null ? -1 : getSortSequence().compareTo(another.getSortSequence());
		
	}
	
	@Override
	public Set<EgSearchWord> getAllSpecialCharsWords() {
		// The HashSet drops words that occur more than once.
		Set<EgSearchWord> result=new HashSet<EgSearchWord>();
		
		result.addAll(getAllSpecialCharsWords(getActivityTypeName()));

		return result;
	}
	
	@Override
	public String toString() {
		// Returns the raw field, so unlike getActivityTypeName this can be null.
		return this.activityTypeName;
	}
}
