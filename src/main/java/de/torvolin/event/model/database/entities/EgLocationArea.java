/*
 * Holds one location area row and lazily resolves its linked event region and its location list
 * through the DAO session of the shared database connection. The text and flag getters turn null
 * into "" or false, so callers, sorting and display rarely see null. Every database-touching
 * method first calls attatchToDatabaseConnection. That call replaces the session and DAO given by
 * __setDaoSession with those of the current connection, and a DaoException follows when none
 * results. Equality and hashing depend only on locationAreaId, while ordering depends only on
 * sortSequence.
 */
package de.torvolin.event.model.database.entities;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.database.greendao.GreenDaoDatabaseConnection;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;
import de.torvolin.kirchentag.model.helper.BoolIcon;
import de.greenrobot.dao.DaoException;

import java.util.List;

public class EgLocationArea extends EgEntity implements Comparable<EgLocationArea>{

    protected Long id;
    protected String eventRegionId;
    protected Long longEventRegionId;
    protected java.util.Date changeDate;
    protected Boolean filterUse;
    protected String icon;
    protected String locationAreaDescription;
    protected String locationAreaId;
    protected String locationAreaName;
    protected String sortSequence;
    protected java.util.Date lastChanged;
    /**
     * Key for which egEventRegion was last loaded or set. getEgEventRegion reloads whenever this
     * differs from longEventRegionId, and null means nothing has been resolved yet.
     */
    protected Long egEventRegion__resolvedKey;
    /**
     * Cached to-many result; null means not loaded yet or reset, so the next getEgLocationList
     * call queries again.
     */
    protected List<EgLocation> egLocationList;

    public EgLocationArea() {
    }

    public EgLocationArea(final Long id) {
        this.id = id;
    }

    public EgLocationArea(final Long id, final String eventRegionId, final Long longEventRegionId, final java.util.Date changeDate, final Boolean filterUse, final String icon, final String locationAreaDescription, final String locationAreaId, final String locationAreaName, final String sortSequence, final java.util.Date lastChanged) {
        this.id = id;
        this.eventRegionId = eventRegionId;
        this.longEventRegionId = longEventRegionId;
        this.changeDate = changeDate;
        this.filterUse = filterUse;
        this.icon = icon;
        this.locationAreaDescription = locationAreaDescription;
        this.locationAreaId = locationAreaId;
        this.locationAreaName = locationAreaName;
        this.sortSequence = sortSequence;
        this.lastChanged = lastChanged;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(final DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao.
        myDao = daoSession != null ? daoSession.getEgLocationAreaDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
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

    public java.util.Date getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(final java.util.Date changeDate) {
        this.changeDate = changeDate;
    }

    public Boolean getFilterUse() {
        return filterUse == null ? false : filterUse;
    }

    public void setFilterUse(final Boolean filterUse) {
        this.filterUse = filterUse;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public String getLocationAreaDescription() {
        return locationAreaDescription == null ? "" : locationAreaDescription;
    }

    public void setLocationAreaDescription(final String locationAreaDescription) {
        this.locationAreaDescription = locationAreaDescription;
    }

    public String getLocationAreaId() {
        return locationAreaId == null ? "" : locationAreaId;
    }

    public void setLocationAreaId(final String locationAreaId) {
        this.locationAreaId = locationAreaId;
    }

    public String getLocationAreaName() {
        return locationAreaName == null ? "" : locationAreaName;
    }

    public void setLocationAreaName(final String locationAreaName) {
        this.locationAreaName = locationAreaName;
    }

    public String getSortSequence() {
        return sortSequence == null ? "" : sortSequence;
    }

    public void setSortSequence(final String sortSequence) {
        this.sortSequence = sortSequence;
    }

    public java.util.Date getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(final java.util.Date lastChanged) {
        this.lastChanged = lastChanged;
    }

    /** To-one relationship, resolved on first access. */
    public EgEventRegion getEgEventRegion() {
        // Compares against the foreign key held now, so after setLongEventRegionId with a new key
        // the next call loads the new region instead of returning the cached one.
        Long __key = longEventRegionId;
        if (egEventRegion__resolvedKey == null || !egEventRegion__resolvedKey.equals(__key)) {
            // Attaching replaces daoSession with the current connection's session, so the null
            // check below tests that session, not one given to __setDaoSession.
            attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgEventRegionDao targetDao = daoSession.getEgEventRegionDao();
            EgEventRegion egEventRegionNew = targetDao.load(__key);
            // The region and its key are written together under the lock, so another thread never
            // sees a region paired with a different key.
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
            // Keeping the foreign key and the resolved key equal lets the next getEgEventRegion
            // return this object without a database load. A null region sets both to null, so the
            // next get takes the load path again.
            longEventRegionId = egEventRegion == null ? null : egEventRegion.getId();
            egEventRegion__resolvedKey = longEventRegionId;
        }
    }
    protected transient EgLocationAreaDao myDao;
    protected transient DaoSession daoSession;
    protected EgEventRegion egEventRegion;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not resolved in dao sessions other than the associated one. */
    public List<EgLocation> getEgLocationList() {
        if (egLocationList == null) {
            attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgLocationDao targetDao = daoSession.getEgLocationDao();
            // Selects locations by this entity's primary key id, not by locationAreaId.
            List<EgLocation> egLocationListNew = targetDao._queryEgLocationArea_EgLocationList(id);
            synchronized (this) {
                // Rechecked under the lock: if another thread stored a list meanwhile, that list
                // is kept and this query result is dropped, so all callers share one instance.
                if(egLocationList == null) {
                    egLocationList = egLocationListNew;
                }
            }
        }
        return egLocationList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEgLocationList() {
        // Only the cache is cleared; a list returned earlier stays with whoever holds it.
        egLocationList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // delete, update and refresh each reattach first, so they act through the DAO of the
        // connection current at call time.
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

	
    /**
 * Attaches this entity to the dao and session of the current database connection
 */
protected void attatchToDatabaseConnection() {
	// The session and DAO obtained here overwrite any earlier ones, including those set through
	// __setDaoSession.
	GreenDaoDatabaseConnection dbConnection = DatabaseConnection.getConnection();
	myDao = dbConnection.getDaoObject(this);
	daoSession = dbConnection.getDaoSession();
	
}

	/**
     * sets the last-changed time before the EgLocationArea is written
     */
    public void prepare() {
    	// Overwrites lastChanged with the current time on each call, discarding any value the
    	// caller set.
    	this.setLastChanged(EgDate.getCurrentTime(true).getDate());
	}
    
	/**
	 * sorts by sort-sequence
	 */
	@Override
	public int compareTo(EgLocationArea another) {
		// A null argument gives -1, so this instance ranks before null.
		if (another == null) return -1;
		
		// Unset sequences compare as "", and the comparison is character by character: "10" sorts
		// before "9", and an unset sequence sorts before both.
		return getSortSequence().compareTo(another.getSortSequence());
	}
	
	/**
	 * get BoolIcon
	 */
	public BoolIcon getBoolIcon() {
		// Reads the raw icon and name fields, so the null-to-"" defaults of getIcon and
		// getLocationAreaName do not apply here.
		return (BoolIcon.boolIcon(icon)).setDescription(this.locationAreaName);
	}
	
	/**
	 * the name of this instance
	 */
	@Override
	public String toString() {
		// Returns the raw field, so an unset name yields null rather than "".
		return this.locationAreaName;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only locationAreaId feeds the hash, matching equals; a null id gives 31 * 1 + 0 = 31.
		result = prime * result
				+ ((locationAreaId == null) ? 0 : locationAreaId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The instanceof test lets a subclass instance compare equal when its locationAreaId
		// matches.
		if (!(obj instanceof EgLocationArea))
			return false;
		EgLocationArea other = (EgLocationArea) obj;
		// Two instances with different primary keys but the same locationAreaId are equal, and so
		// are two with a null locationAreaId.
		if (locationAreaId == null) {
			if (other.locationAreaId != null)
				return false;
		} else if (!locationAreaId.equals(other.locationAreaId))
			return false;
		return true;
	}

}
