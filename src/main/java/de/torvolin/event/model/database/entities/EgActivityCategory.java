/*
 * EgActivityCategory is the greenDAO-backed row for an activity category: its colors, description,
 * name, icon and filter and legend flags, with getters that map null strings to "" and null
 * Booleans to false. The activities of the category load lazily as a to-many list over the shared
 * DatabaseConnection. The category re-attaches to that connection before every load, delete,
 * update and refresh. Categories order by sort sequence, and the icon column is turned into a
 * BoolIcon for display.
 */
package de.torvolin.event.model.database.entities;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.database.greendao.GreenDaoDatabaseConnection;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;
import de.torvolin.kirchentag.model.helper.BoolIcon;
import de.greenrobot.dao.DaoException;

import java.util.List;

public class EgActivityCategory extends EgEntity implements Comparable<EgActivityCategory> {
	/** Used for active entity operations. */
	protected transient EgActivityCategoryDao myDao;
	/**
	 * Null until the first getEgActivityList call, and null again after resetEgActivityList.
	 */
	protected List<EgActivity> egActivityList;

	public EgActivityCategory() {}

	/**
	 * Only the key is set. The other columns read as "" or false until they are assigned.
	 */
	public EgActivityCategory(Long id) {
		this.id = id;
	}

	public EgActivityCategory(Long id, String activityCategoryColor, String activityCategoryColorText, String activityCategoryDescription, String activityCategoryId, String activityCategoryName, java.util.Date changeDate, Boolean filterUse, String icon, Boolean legendUse, String sortSequence, java.util.Date lastChanged) {
		this.id = id;
		this.activityCategoryColor = activityCategoryColor;
		this.activityCategoryColorText = activityCategoryColorText;
		this.activityCategoryDescription = activityCategoryDescription;
		this.activityCategoryId = activityCategoryId;
		this.activityCategoryName = activityCategoryName;
		this.changeDate = changeDate;
		this.filterUse = filterUse;
		this.icon = icon;
		this.legendUse = legendUse;
		this.sortSequence = sortSequence;
		this.lastChanged = lastChanged;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session also clears myDao. attatchToDatabaseConnection fetches it again before
		// each use.
		myDao = daoSession != null ? daoSession.getEgActivityCategoryDao() : null;
	}

	protected Long id;
	protected String activityCategoryColor;
	protected String activityCategoryColorText;
	protected String activityCategoryDescription;
	protected String activityCategoryId;
	protected String activityCategoryName;
	protected java.util.Date changeDate;
	protected Boolean filterUse;
	protected String icon;
	protected Boolean legendUse;
	protected String sortSequence;
// KEEP FIELDS - put your custom fields here

// KEEP FIELDS END
	protected java.util.Date lastChanged;

	@Override
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getActivityCategoryColor() {
		return activityCategoryColor == null ? "" : activityCategoryColor;
	}

	public void setActivityCategoryColor(String activityCategoryColor) {
		this.activityCategoryColor = activityCategoryColor;
	}

	public String getActivityCategoryColorText() {
		return activityCategoryColorText == null ? "" : activityCategoryColorText;
	}

	public void setActivityCategoryColorText(String activityCategoryColorText) {
		this.activityCategoryColorText = activityCategoryColorText;
	}

	public String getActivityCategoryDescription() {
		return activityCategoryDescription == null ? "" : activityCategoryDescription;
	}

	public void setActivityCategoryDescription(String activityCategoryDescription) {
		this.activityCategoryDescription = activityCategoryDescription;
	}

	public String getActivityCategoryId() {
		return activityCategoryId == null ? "" : activityCategoryId;
	}

	public void setActivityCategoryId(String activityCategoryId) {
		this.activityCategoryId = activityCategoryId;
	}

	public String getActivityCategoryName() {
		return activityCategoryName == null ? "" : activityCategoryName;
	}

	public void setActivityCategoryName(String activityCategoryName) {
		this.activityCategoryName = activityCategoryName;
	}

	public java.util.Date getChangeDate() {
		return changeDate;
	}

	public void setChangeDate(java.util.Date changeDate) {
		this.changeDate = changeDate;
	}

	public Boolean getFilterUse() {
		// Null counts as false, as it does in getLegendUse.
		return filterUse == null ? false : filterUse;
	}

	public void setFilterUse(Boolean filterUse) {
		this.filterUse = filterUse;
	}

	public String getIcon() {
		return icon == null ? "" : icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Boolean getLegendUse() {
		return legendUse == null ? false : legendUse;
	}

	public void setLegendUse(Boolean legendUse) {
		this.legendUse = legendUse;
	}

	public String getSortSequence() {
		return sortSequence == null ? "" : sortSequence;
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
	public List<EgActivity> getEgActivityList() {
		if (egActivityList == null) {
			attatchToDatabaseConnection();
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			EgActivityDao targetDao = daoSession.getEgActivityDao();
			// Loads the activities linked to this category's id outside the lock. If another
			// thread stored a list first, the check below keeps that list.
			List<EgActivity> egActivityListNew = targetDao._queryEgActivityCategory_EgActivityList(id);
			synchronized (this) {
				if (egActivityList == null) {
					egActivityList = egActivityListNew;
				}
			}
		}
		return egActivityList;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetEgActivityList() {
		// The next getEgActivityList queries again.
		egActivityList = null;
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	public void delete() {
		// Attaching replaces myDao with the DAO from the connection, so this check fails only when
		// the connection yields none. update and refresh follow the same steps.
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

	// KEEP METHODS - put your custom methods here
	protected transient DaoSession daoSession;

	/**
	 * Fetches the shared connection on each call and takes both the DAO and the session from it.
	 */
	protected void attatchToDatabaseConnection() {
		GreenDaoDatabaseConnection greenDaoDatabaseConnection = DatabaseConnection.getConnection();
		myDao = greenDaoDatabaseConnection.getDaoObject(this);
		daoSession = greenDaoDatabaseConnection.getDaoSession();
	}

	public void prepare() {
		// Only stamps lastChanged with the current time. Unlike EgActivity.prepare, it converts no
		// column.
		setLastChanged(EgDate.getCurrentTime(true).getDate());
	}

	@Override
	public int compareTo(EgActivityCategory another) {
		// A null argument gives -1. Otherwise String order applies to the sort sequence, so "2"
		// sorts after "10".
		return another == null ? -1 : getSortSequence().compareTo(another.getSortSequence());
	}

	public BoolIcon getDecodedIcon() {
		// Decodes the raw icon field and labels it with the name plus "e Veranstaltung", so the
		// name "Offen" gives "Offene Veranstaltung".
		return BoolIcon.boolIcon(icon).setDescription(activityCategoryName + "e Veranstaltung");
	}

	@Override
	public String toString() {
		// Returns the raw field, so a category without a name prints as null.
		return activityCategoryName;
	}
// KEEP METHODS END

}
