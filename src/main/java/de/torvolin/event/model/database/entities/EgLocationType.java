/*
 * Holds one location type row, lazily loads the locations of that type and maps the type id to a
 * map icon drawable. The text and flag getters turn null into "" or false, and getMapIconResource
 * and isSessionLocationType rely on this to compare ids without null checks. As in the area
 * entity, each database method first attaches to the current shared connection and throws
 * DaoException when no session or DAO results. Equality and hashing use only locationTypeId, which
 * the table also keeps unique, while ordering uses locationTypeName.
 */
package de.torvolin.event.model.database.entities;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.database.greendao.GreenDaoDatabaseConnection;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;
import de.greenrobot.dao.DaoException;

import java.util.List;

public class EgLocationType extends EgEntity implements Comparable<EgLocationType> {

	private static final long serialVersionUID = 1L;

	protected Long id;
	protected java.util.Date changeDate;
	protected Boolean isActivityLocation;
	protected Boolean legendUse;
	protected String locationTypeDescription;
	protected String locationTypeId;
	protected String locationTypeName;
	protected Boolean mapUse;
	protected String sortSequence;
	protected java.util.Date lastChanged;
	/**
	 * Cached to-many result; null means not loaded yet or reset, so the next getEgLocationList
	 * call queries.
	 */
	protected List<EgLocation> egLocationList;

	// constants
    public static String AUS_ANLASS_ID = "21";

	public EgLocationType() {
	}

	public EgLocationType(final Long id) {
		this.id = id;
	}

	public EgLocationType(final Long id, final java.util.Date changeDate,
			final Boolean isActivityLocation, final Boolean legendUse,
			final String locationTypeDescription, final String locationTypeId,
			final String locationTypeName, final Boolean mapUse,
			final String sortSequence, final java.util.Date lastChanged) {
		this.id = id;
		this.changeDate = changeDate;
		this.isActivityLocation = isActivityLocation;
		this.legendUse = legendUse;
		this.locationTypeDescription = locationTypeDescription;
		this.locationTypeId = locationTypeId;
		this.locationTypeName = locationTypeName;
		this.mapUse = mapUse;
		this.sortSequence = sortSequence;
		this.lastChanged = lastChanged;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(final DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session clears myDao as well.
		myDao = daoSession != null ? daoSession.getEgLocationTypeDao() : null;
	}

	@Override
	public Long getId() {
		return id;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public java.util.Date getChangeDate() {
		return changeDate;
	}

	public void setChangeDate(final java.util.Date changeDate) {
		this.changeDate = changeDate;
	}

	public Boolean getIsActivityLocation() {
		return isActivityLocation == null ? false : isActivityLocation;
	}

	public void setIsActivityLocation(final Boolean isActivityLocation) {
		this.isActivityLocation = isActivityLocation;
	}

	public Boolean getLegendUse() {
		return legendUse == null ? false : legendUse;
	}

	public void setLegendUse(final Boolean legendUse) {
		this.legendUse = legendUse;
	}

	public String getLocationTypeDescription() {
		return locationTypeDescription == null ? "" : locationTypeDescription;
	}

	public void setLocationTypeDescription(final String locationTypeDescription) {
		this.locationTypeDescription = locationTypeDescription;
	}

	public String getLocationTypeId() {
		// The "" default lets isSessionLocationType and getMapIconResource call equals on the
		// result even when no id was read.
		return locationTypeId == null ? "" : locationTypeId;
	}

	public void setLocationTypeId(final String locationTypeId) {
		this.locationTypeId = locationTypeId;
	}

	public String getLocationTypeName() {
		return locationTypeName == null ? "" : locationTypeName;
	}

	public void setLocationTypeName(final String locationTypeName) {
		this.locationTypeName = locationTypeName;
	}

	public Boolean getMapUse() {
		return mapUse == null ? false : mapUse;
	}

	public void setMapUse(final Boolean mapUse) {
		this.mapUse = mapUse;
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

	/** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not resolved in dao sessions other than the associated one. */
	public List<EgLocation> getEgLocationList() {
		if (egLocationList == null) {
			// Attaching replaces daoSession with the current connection's session before the null
			// check, so a session set through __setDaoSession is not what gets tested.
			attatchToDatabaseConnection();
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			EgLocationDao targetDao = daoSession.getEgLocationDao();
			// Selects locations by this entity's primary key id, not by locationTypeId.
			List<EgLocation> egLocationListNew = targetDao._queryEgLocationType_EgLocationList(id);
			synchronized (this) {
				// Rechecked under the lock, so a list stored by another thread meanwhile wins and
				// every caller shares one instance.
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

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // delete, update and refresh all reattach first, so they act through the DAO of the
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
	 * Excluded from Java serialization, so a deserialized instance has neither field until it
	 * attaches again.
	 */
	protected transient EgLocationTypeDao myDao;
	protected transient DaoSession daoSession;


	/**
	 * Attaches this entity to the dao and session of the current database
	 * connection
	 */
	protected void attatchToDatabaseConnection() {
		GreenDaoDatabaseConnection dbConnection = DatabaseConnection.getConnection();
		myDao = dbConnection.getDaoObject(this);
		daoSession = dbConnection.getDaoSession();
		
	}

	/**
	 * sets the last-changed time before the EgLocationType is written
	 */
	public void prepare() {
		// EgLocationTypeDao.bindValues calls this, so every insert or update stamps lastChanged
		// with the current time and overwrites the caller's value.
		this.setLastChanged(EgDate.getCurrentTime(true).getDate());

	}

	/**
	 * the name of this instance
	 */
	@Override
	public String toString() {
		// Returns the raw field, so an unset name gives null, not "".
		return this.locationTypeName;
	}

	/**
	 * true, if this instance describes a session location
	 */
	public boolean isSessionLocationType() {
		// Goes through the getter, so an unset id yields false instead of failing.
		return "4".equals(this.getLocationTypeId());

	}
	
	public int getMapIconResource() {
		// Default drawable, returned for the listed id whose branch sets nothing, for any id not
		// listed and for an unset id, which reads as "".
		int resource = R.drawable.dekt_36_map_veranstaltungen;
		
		// Ids are checked as exact strings one by one, and the first match wins. Id "18" returns
		// dekt_36_map_parkplatz, while " 18" or "018" fall through to the default.
		if(this.getLocationTypeId().equals("10")){
			//Hilfe
			resource = R.drawable.dekt_36_map_hilfe;
		} else if(this.getLocationTypeId().equals("18")){
			//KIRCHENTAG PARKEN
			resource = R.drawable.dekt_36_map_parkplatz;
		} else if(this.getLocationTypeId().equals("17")){
			//Fahrradausleihe
			resource = R.drawable.dekt_36_map_radverleih;
		} else if(this.getLocationTypeId().equals("11")){
			//FUNDBUERO
			resource = R.drawable.dekt_36_map_fundbuero;
		} else if(this.getLocationTypeId().equals("12")){
			//GEPAECKSAMMLUNG
			resource = R.drawable.dekt_36_map_gepaeck;
		} else if(this.getLocationTypeId().equals("20")){
			//GESELLIGES MMB
			resource = R.drawable.dekt_36_map_restaurant;
		} else if(this.getLocationTypeId().equals("3")){
			//INFORMATION
			resource = R.drawable.dekt_36_map_information;
		} else if(this.getLocationTypeId().equals("23")){
			//INTERNETZUGANG
			resource = R.drawable.dekt_36_map_iz;
		} else if(this.getLocationTypeId().equals("6")){
			//KASSE
			resource = R.drawable.dekt_36_map_kasse;
		} else if(this.getLocationTypeId().equals("25")){
			//MIKROE
			resource = R.drawable.dekt_36_map_mmb_platz;
		} else if(this.getLocationTypeId().equals("15")){
			//SHOP
			resource = R.drawable.dekt_36_map_shop;
		} else if(this.getLocationTypeId().equals("9")){
			//TNS
			resource = R.drawable.dekt_36_map_tns;
		} else if(this.getLocationTypeId().equals("8")){
			//TOILETTE
			resource = R.drawable.dekt_36_map_mmb_toilette;
		} else if(this.getLocationTypeId().equals("27")){
			//Touristeninformation
			resource = R.drawable.dekt_36_map_touristeninformation;
		} else if(this.getLocationTypeId().equals("16")){
			//TRINKWASSER
			resource = R.drawable.dekt_36_map_wasser;
		} else if(this.getLocationTypeId().equals("4")){
			//VERANSTALTUNG keeps the default icon
			
		} else if(this.getLocationTypeId().equals("26")){
			//Hotspot
			resource = R.drawable.dekt_36_map_hotspot;
		}
		
		return resource;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only locationTypeId feeds the hash, matching equals; a null id gives 31.
		result = prime
				* result
				+ ((locationTypeId == null) ? 0 : locationTypeId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Unlike the instanceof check in EgLocationArea, this getClass comparison means a subclass
		// instance never equals an EgLocationType.
		if (getClass() != obj.getClass())
			return false;
		EgLocationType other = (EgLocationType) obj;
		// Rows with different primary keys but the same locationTypeId compare equal, which
		// matches the UNIQUE constraint on that column.
		if (locationTypeId == null) {
			if (other.locationTypeId != null)
				return false;
		} else if (!locationTypeId.equals(other.locationTypeId))
			return false;
		return true;
	}

	@Override
	public int compareTo(EgLocationType another) {
		// Orders by the raw name field, so both instances need a non-null locationTypeName and
		// another must not be null. The order is plain character order, with uppercase letters
		// before lowercase.
		return locationTypeName.compareTo(another.locationTypeName);
	}

}
