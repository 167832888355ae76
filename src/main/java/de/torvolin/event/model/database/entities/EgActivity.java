/*
 * EgActivity holds one activity row for a greenDAO-backed store and exposes its columns through
 * getters that turn null strings into "" and null Booleans into false. Five numeric foreign keys
 * feed lazily loaded to-one relations, and the sessions of the activity load as a to-many list on
 * first access. Each load, and each delete, update or refresh, first re-attaches the entity to the
 * shared DatabaseConnection. Keywords are kept twice, as a serialized string column and as a
 * cached list, and setActivityKeywordIdList, getActivityKeywordIdList and prepare keep the two in
 * step. Activities order by sort sequence, and the title, subtitle and description supply the
 * search words.
 */
package de.torvolin.event.model.database.entities;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.database.greendao.GreenDaoDatabaseConnection;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;
import de.torvolin.kirchentag.model.helper.ObjectSerializer;
import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EgActivity extends EgEntity implements Comparable<EgActivity>{/** Used for active entity operations. */
    /**
     * Set by __setDaoSession and set again by every attatchToDatabaseConnection call, so delete,
     * update and refresh use the DAO from the current connection, not the one the session gave.
     */
    protected transient EgActivityDao myDao;
    /**
     * Cached, deserialized form of activityKeywordIdList_ser. Null means it has not been read yet,
     * and getActivityKeywordIdList fills it on the first call.
     */
    protected List<String> activityKeywordIdList;


    public EgActivity() {
    }

    /**
     * Only the key is set. Every other column stays null, so the getters return "" or false until
     * values are assigned.
     */
    public EgActivity(Long id) {
        this.id = id;
    }

    /**
     * Fills every column directly, including the serialized keyword string. The keyword list
     * itself stays null until getActivityKeywordIdList deserializes it.
     */
    public EgActivity(Long id, String activityTypeId, Long longActivityTypeId, String activityTrackId, Long longActivityTrackId, String activityTopicId, Long longActivityTopicId, String activityStructureId, Long longActivityStructureId, String activityCategoryId, Long longActivityCategoryId, String activityDescription, String activityDescriptionHtml, String activityId, String activityKeywordIdList_ser, String activityPresentedBy, String activitySubtitle, String activityTitle, Boolean bookable, java.util.Date changeDate, Boolean differsFromPrintPublication, String infoUrl, Boolean listable, Boolean searchable, Boolean showDetails, String sortSequence, java.util.Date lastChanged) {
        this.id = id;
        this.activityTypeId = activityTypeId;
        this.longActivityTypeId = longActivityTypeId;
        this.activityTrackId = activityTrackId;
        this.longActivityTrackId = longActivityTrackId;
        this.activityTopicId = activityTopicId;
        this.longActivityTopicId = longActivityTopicId;
        this.activityStructureId = activityStructureId;
        this.longActivityStructureId = longActivityStructureId;
        this.activityCategoryId = activityCategoryId;
        this.longActivityCategoryId = longActivityCategoryId;
        this.activityDescription = activityDescription;
        this.activityDescriptionHtml = activityDescriptionHtml;
        this.activityId = activityId;
        this.activityKeywordIdList_ser = activityKeywordIdList_ser;
        this.activityPresentedBy = activityPresentedBy;
        this.activitySubtitle = activitySubtitle;
        this.activityTitle = activityTitle;
        this.bookable = bookable;
        this.changeDate = changeDate;
        this.differsFromPrintPublication = differsFromPrintPublication;
        this.infoUrl = infoUrl;
        this.listable = listable;
        this.searchable = searchable;
        this.showDetails = showDetails;
        this.sortSequence = sortSequence;
        this.lastChanged = lastChanged;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao. The relation getters and delete, update and refresh
        // still fetch both again from DatabaseConnection before they use them.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEgActivityDao() : null;
    }

    protected Long id;
    protected String activityTypeId;
    /**
     * Numeric key read by getEgActivityType. The string activityTypeId beside it is a separate
     * column and is not touched when the relation is set or loaded.
     */
    protected Long longActivityTypeId;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Reports null as "", as the other string getters here do, so callers need no null checks. The
     * stored field itself stays null.
     */
    public String getActivityTypeId() {
        return activityTypeId == null ? "" : activityTypeId;
    }

    public void setActivityTypeId(String activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public Long getLongActivityTypeId() {
        return longActivityTypeId;
    }

    public void setLongActivityTypeId(Long longActivityTypeId) {
        this.longActivityTypeId = longActivityTypeId;
    }
    protected String activityTrackId;
    protected Long longActivityTrackId;

    public String getActivityTrackId() {
        return activityTrackId == null ? "" : activityTrackId;
    }

    public void setActivityTrackId(String activityTrackId) {
        this.activityTrackId = activityTrackId;
    }

    public Long getLongActivityTrackId() {
        return longActivityTrackId;
    }

    public void setLongActivityTrackId(Long longActivityTrackId) {
        this.longActivityTrackId = longActivityTrackId;
    }
    protected String activityTopicId;
    protected Long longActivityTopicId;

    public String getActivityTopicId() {
        return activityTopicId == null ? "" : activityTopicId;
    }

    public void setActivityTopicId(String activityTopicId) {
        this.activityTopicId = activityTopicId;
    }

    public Long getLongActivityTopicId() {
        return longActivityTopicId;
    }

    public void setLongActivityTopicId(Long longActivityTopicId) {
        this.longActivityTopicId = longActivityTopicId;
    }
    protected String activityStructureId;
    protected Long longActivityStructureId;

    public String getActivityStructureId() {
        return activityStructureId == null ? "" : activityStructureId;
    }

    public void setActivityStructureId(String activityStructureId) {
        this.activityStructureId = activityStructureId;
    }

    public Long getLongActivityStructureId() {
        return longActivityStructureId;
    }

    public void setLongActivityStructureId(Long longActivityStructureId) {
        this.longActivityStructureId = longActivityStructureId;
    }
    protected String activityCategoryId;
    protected Long longActivityCategoryId;

    public String getActivityCategoryId() {
        return activityCategoryId == null ? "" : activityCategoryId;
    }

    public void setActivityCategoryId(String activityCategoryId) {
        this.activityCategoryId = activityCategoryId;
    }

    public Long getLongActivityCategoryId() {
        return longActivityCategoryId;
    }

    public void setLongActivityCategoryId(Long longActivityCategoryId) {
        this.longActivityCategoryId = longActivityCategoryId;
    }
    protected String activityDescription;
    protected String activityDescriptionHtml;
    protected String activityId;
    protected String activityKeywordIdList_ser;
    protected String activityPresentedBy;
    protected String activitySubtitle;
    protected String activityTitle;
    protected Boolean bookable;
    protected java.util.Date changeDate;
    protected Boolean differsFromPrintPublication;
    protected String infoUrl;
    protected Boolean listable;
    protected Boolean searchable;
    protected Boolean showDetails;
    protected String sortSequence;
// KEEP FIELDS - put your custom fields here

// KEEP FIELDS END
    protected java.util.Date lastChanged;
    public String getActivityDescription() {
        // Every literal "<br>" comes back as a newline, so "a<br>b" reads as "a" and "b" on two
        // lines. The field itself is only rewritten by prepare.
        return activityDescription == null ? "" : activityDescription.replaceAll("<br>", "\n");
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public String getActivityDescriptionHtml() {
        return activityDescriptionHtml == null ? "" : activityDescriptionHtml;
    }

    public void setActivityDescriptionHtml(String activityDescriptionHtml) {
        this.activityDescriptionHtml = activityDescriptionHtml;
    }

    public String getActivityId() {
        return activityId == null ? "" : activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * Reports null as "". prepare checks the raw field, not this getter, to decide whether to
     * serialize the list.
     */
    public String getActivityKeywordIdList_ser() {
        return activityKeywordIdList_ser == null ? "" : activityKeywordIdList_ser;
    }

    public void setActivityKeywordIdList_ser(String activityKeywordIdList_ser) {
        this.activityKeywordIdList_ser = activityKeywordIdList_ser;
    }

    public String getActivityPresentedBy() {
        return activityPresentedBy == null ? "" : activityPresentedBy;
    }

    public void setActivityPresentedBy(String activityPresentedBy) {
        this.activityPresentedBy = activityPresentedBy;
    }

    public String getActivitySubtitle() {
        return activitySubtitle == null ? "" : activitySubtitle;
    }

    public void setActivitySubtitle(String activitySubtitle) {
        this.activitySubtitle = activitySubtitle;
    }

    public String getActivityTitle() {
        return activityTitle == null ? "" : activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public Boolean getBookable() {
        // An unset flag reads as false, so a missing value counts as not bookable. The other
        // Boolean getters below follow the same rule.
        return bookable == null ? false : bookable;
    }

    public void setBookable(Boolean bookable) {
        this.bookable = bookable;
    }

    public java.util.Date getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(java.util.Date changeDate) {
        this.changeDate = changeDate;
    }

    public Boolean getDiffersFromPrintPublication() {
        return differsFromPrintPublication == null ? false : differsFromPrintPublication;
    }

    public void setDiffersFromPrintPublication(Boolean differsFromPrintPublication) {
        this.differsFromPrintPublication = differsFromPrintPublication;
    }

    public String getInfoUrl() {
        return infoUrl == null ? "" : infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public Boolean getListable() {
        return listable == null ? false : listable;
    }

    public void setListable(Boolean listable) {
        this.listable = listable;
    }

    public Boolean getSearchable() {
        return searchable == null ? false : searchable;
    }

    public void setSearchable(Boolean searchable) {
        this.searchable = searchable;
    }

    public Boolean getShowDetails() {
        return showDetails == null ? false : showDetails;
    }

    public void setShowDetails(Boolean showDetails) {
        this.showDetails = showDetails;
    }

    public String getSortSequence() {
        // Returning "" for null lets compareTo run on activities that have no sort sequence.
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

    /** To-one relationship, resolved on first access. */
    public EgActivityType getEgActivityType() {
        // Loads when nothing is cached yet or when the key has changed since the last load. For
        // example, a cached key of 5 with longActivityTypeId now 7 triggers a load of 7. A null
        // key leaves the resolved key null, so every call loads again.
        Long __key = this.longActivityTypeId;
        if (egActivityType__resolvedKey == null || !egActivityType__resolvedKey.equals(__key)) {
            // Because the entity is re-attached first, the detached error below fires only when
            // the connection gives back no session.
            attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgActivityTypeDao targetDao = daoSession.getEgActivityTypeDao();
            EgActivityType egActivityTypeNew = targetDao.load(__key);
            // Only the assignment is locked and the load runs outside the lock, so two threads may
            // both load, and the later assignment stays.
            synchronized (this) {
                egActivityType = egActivityTypeNew;
            	egActivityType__resolvedKey = __key;
            }
        }
        return egActivityType;
    }

    public void setEgActivityType(EgActivityType egActivityType) {
        synchronized (this) {
            this.egActivityType = egActivityType;
            // The key and the resolved key are set together, so the next getEgActivityType returns
            // this object without loading it. Passing null clears the key, and the next get then
            // loads again.
            longActivityTypeId = egActivityType == null ? null : egActivityType.getId();
            egActivityType__resolvedKey = longActivityTypeId;
        }
    }
    protected EgActivityType egActivityType;
    protected Long egActivityType__resolvedKey;

    /** To-one relationship, resolved on first access. */
    public EgActivityCategory getEgActivityCategory() {
        // Same caching scheme as getEgActivityType, keyed by longActivityCategoryId.
        Long __key = this.longActivityCategoryId;
        if (egActivityCategory__resolvedKey == null || !egActivityCategory__resolvedKey.equals(__key)) {
            attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgActivityCategoryDao targetDao = daoSession.getEgActivityCategoryDao();
            EgActivityCategory egActivityCategoryNew = targetDao.load(__key);
            synchronized (this) {
                egActivityCategory = egActivityCategoryNew;
            	egActivityCategory__resolvedKey = __key;
            }
        }
        return egActivityCategory;
    }

    public void setEgActivityCategory(EgActivityCategory egActivityCategory) {
        synchronized (this) {
            this.egActivityCategory = egActivityCategory;
            // Changes only the in-memory key. Nothing reaches the database until update is called.
            longActivityCategoryId = egActivityCategory == null ? null : egActivityCategory.getId();
            egActivityCategory__resolvedKey = longActivityCategoryId;
        }
    }
    protected EgActivityCategory egActivityCategory;
    protected Long egActivityCategory__resolvedKey;

    /** To-one relationship, resolved on first access. */
    public EgActivityTopic getEgActivityTopic() {
        // Same scheme, keyed by longActivityTopicId.
        Long __key = this.longActivityTopicId;
        if (egActivityTopic__resolvedKey == null || !egActivityTopic__resolvedKey.equals(__key)) {
            attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgActivityTopicDao targetDao = daoSession.getEgActivityTopicDao();
            EgActivityTopic egActivityTopicNew = targetDao.load(__key);
            synchronized (this) {
                egActivityTopic = egActivityTopicNew;
            	egActivityTopic__resolvedKey = __key;
            }
        }
        return egActivityTopic;
    }

    public void setEgActivityTopic(EgActivityTopic egActivityTopic) {
        synchronized (this) {
            this.egActivityTopic = egActivityTopic;
            longActivityTopicId = egActivityTopic == null ? null : egActivityTopic.getId();
            egActivityTopic__resolvedKey = longActivityTopicId;
        }
    }
    protected EgActivityTopic egActivityTopic;
    protected Long egActivityTopic__resolvedKey;

    /** To-one relationship, resolved on first access. */
    public EgActivityTrack getEgActivityTrack() {
        // Same scheme, keyed by longActivityTrackId.
        Long __key = this.longActivityTrackId;
        if (egActivityTrack__resolvedKey == null || !egActivityTrack__resolvedKey.equals(__key)) {
            attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgActivityTrackDao targetDao = daoSession.getEgActivityTrackDao();
            EgActivityTrack egActivityTrackNew = targetDao.load(__key);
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
            longActivityTrackId = egActivityTrack == null ? null : egActivityTrack.getId();
            egActivityTrack__resolvedKey = longActivityTrackId;
        }
    }
    protected EgActivityTrack egActivityTrack;
    protected Long egActivityTrack__resolvedKey;

    /** To-one relationship, resolved on first access. */
    public EgActivityStructure getEgActivityStructure() {
        // Same scheme, keyed by longActivityStructureId.
        Long __key = this.longActivityStructureId;
        if (egActivityStructure__resolvedKey == null || !egActivityStructure__resolvedKey.equals(__key)) {
            attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgActivityStructureDao targetDao = daoSession.getEgActivityStructureDao();
            EgActivityStructure egActivityStructureNew = targetDao.load(__key);
            synchronized (this) {
                egActivityStructure = egActivityStructureNew;
            	egActivityStructure__resolvedKey = __key;
            }
        }
        return egActivityStructure;
    }

    public void setEgActivityStructure(EgActivityStructure egActivityStructure) {
        synchronized (this) {
            this.egActivityStructure = egActivityStructure;
            longActivityStructureId = egActivityStructure == null ? null : egActivityStructure.getId();
            egActivityStructure__resolvedKey = longActivityStructureId;
        }
    }
    protected EgActivityStructure egActivityStructure;
    protected Long egActivityStructure__resolvedKey;

    /**
     * Null until the first getEgSessionList call, and null again after resetEgSessionList.
     */
    protected List<EgSession> egSessionList;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EgSession> getEgSessionList() {
        if (egSessionList == null) {
            attatchToDatabaseConnection();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EgSessionDao targetDao = daoSession.getEgSessionDao();
            // Queries the sessions linked to this activity's id, outside the lock.
            List<EgSession> egSessionListNew = targetDao._queryEgActivity_EgSessionList(id);
            synchronized (this) {
                // Checked again under the lock, so a list that another thread stored in the
                // meantime is kept and this query result is dropped.
                if(egSessionList == null) {
                    egSessionList = egSessionListNew;
                }
            }
        }
        return egSessionList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEgSessionList() {
        // The next getEgSessionList queries again. Lists already handed out are not changed.
        egSessionList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Attaching replaces myDao, so this check fails only when the connection yields no DAO for
        // this entity.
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
        // Writes the current field values, including the key fields changed by the relation
        // setters.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        attatchToDatabaseConnection();
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        // Reloads the column fields from the store through the DAO.
        myDao.refresh(this);
    }

    // KEEP METHODS - put your custom methods here
	protected transient DaoSession daoSession;

	/**
	 * Fetches the shared connection on every call and takes both the DAO for this entity and the
	 * session from it. It runs at the start of every relation getter and of delete, update and
	 * refresh.
	 */
	protected void attatchToDatabaseConnection() {
		GreenDaoDatabaseConnection greenDaoDatabaseConnection = DatabaseConnection.getConnection();
		myDao = greenDaoDatabaseConnection.getDaoObject(this);
		daoSession = greenDaoDatabaseConnection.getDaoSession();
	}

	/**
	 * Prepares the entity for storing: it serializes keywords, stamps the time and converts line
	 * breaks in the description.
	 */
	public void prepare() {
		// serialize the keyword list only if no serialized form exists yet
		if(activityKeywordIdList_ser == null) {
			// The list is copied before it is serialized, and a null list is written as an empty
			// one. This runs only when no serialized form exists, so a list changed in place after
			// an earlier serialization is not written again here; setActivityKeywordIdList does
			// that.
			activityKeywordIdList_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<>(activityKeywordIdList == null ? new ArrayList<>() : activityKeywordIdList));
		}
		// Stamps lastChanged with the current time on each call.
		setLastChanged(EgDate.getCurrentTime(true).getDate());
		if (activityDescription != null) {
			// Converts the stored description once, so later reads through getActivityDescription
			// find no "<br>" left.
			activityDescription = activityDescription.replaceAll("<br>", "\n");
		}
	}

	public List<String> getActivityKeywordIdList() {
		if(activityKeywordIdList == null) {
			// Deserialized once and cached. Later changes made through
			// setActivityKeywordIdList_ser do not refresh this list.
			activityKeywordIdList = ObjectSerializer.readableDeserializeStringList(activityKeywordIdList_ser);
		}
		return activityKeywordIdList;
	}

	public void setActivityKeywordIdList(List<String> activityKeywordIdList) {
		this.activityKeywordIdList = activityKeywordIdList;
		// Keeps both forms in step. The caller's list becomes the cache, while the serialized text
		// is built from a copy.
		activityKeywordIdList_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<>(activityKeywordIdList));
	}

	@Override
	public int compareTo(EgActivity another) {
		// A null argument sorts after this one (-1). Otherwise plain String order applies to
		// getSortSequence, so "10" sorts before "9" and a missing sequence ("") sorts first.
		return another == null ? -1 : getSortSequence().compareTo(another.getSortSequence());
	}

	public EgActivityKeyword getSubscribableKeyword() {
		//find subscribable keyword
		EgActivityKeyword egActivityKeyword = null;
		// Walks the keyword ids in list order and looks each one up by server id through the
		// connection. It returns the first subscribable keyword, or null when the list is empty or
		// none qualifies.
		for (String keywordId : getActivityKeywordIdList()) {
			EgActivityKeyword key = DatabaseConnection.getConnection().getEgActivityKeywordWithServerId(keywordId);
			if (key.getSubscribable()) {
				egActivityKeyword = key;
				break;
			}
		}
		return egActivityKeyword;
	}

	@Override
	public Set<EgSearchWord> getAllSpecialCharsWords() {
		Set<EgSearchWord> allSpecialCharsWords = new HashSet<>();
		// The description comes through its getter, so "<br>" is already a newline. The HashSet
		// merges words that appear in more than one field.
		allSpecialCharsWords.addAll(getAllSpecialCharsWords(getActivityTitle()));
		allSpecialCharsWords.addAll(getAllSpecialCharsWords(getActivitySubtitle()));
		allSpecialCharsWords.addAll(getAllSpecialCharsWords(getActivityDescription()));
		return allSpecialCharsWords;
	}

	@Override
	public String toString() {
		// Returns the raw field, so an activity without a title prints as null, unlike
		// getActivityTitle.
		return activityTitle;
	}
// KEEP METHODS END
	
}
