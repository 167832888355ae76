/*
 * Holds one activity keyword row as loaded and stored by EgActivityKeywordDao, with every column
 * kept as a nullable field. Getters for the text and boolean fields substitute an empty string or
 * false for null, while id and the two dates are returned as stored. prepare stamps lastChanged
 * with the current time and is invoked by the DAO before it binds the row. Equality and hash
 * depend only on the raw keyword id, while ordering uses the lower-cased keyword name.
 */
package de.torvolin.event.model.database.entities;

import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;

import java.util.Date;
import java.util.Locale;

/**
 * Entity mapped to table EG_ACTIVITY_KEYWORD.
 */
public class EgActivityKeyword extends EgEntity implements Comparable<EgActivityKeyword>  {

    /**
     * Row key; unless set beforehand, it stays null until the DAO copies in the rowid after an
     * insert.
     */
    protected Long id;
    protected String activityKeywordId;
    protected String activityKeywordName;
    protected Date changeDate;
    protected Boolean filterUse;
    protected String icon;
    protected String sortSequence;
    protected Boolean subscribable;
    protected String subscribed;
    protected String targetGroupName;
    protected Date lastChanged;

    public EgActivityKeyword() {
    }

    public EgActivityKeyword(Long id) {
        this.id = id;
    }

    public EgActivityKeyword( Long id, String activityKeywordId, String activityKeywordName, Date changeDate, Boolean filterUse, String icon, String sortSequence, Boolean subscribable, String subscribed, String targetGroupName, Date lastChanged) {
        this.id = id;
        this.activityKeywordId = activityKeywordId;
        this.activityKeywordName = activityKeywordName;
        this.changeDate = changeDate;
        this.filterUse = filterUse;
        this.icon = icon;
        this.sortSequence = sortSequence;
        this.subscribable = subscribable;
        this.subscribed = subscribed;
        this.targetGroupName = targetGroupName;
        this.lastChanged = lastChanged;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getActivityKeywordId() {
        // A null id reads as an empty string, so the DAO's null check in bindValues always binds
        // this column.
        return activityKeywordId == null ? "" : activityKeywordId;
    }

    public void setActivityKeywordId(String activityKeywordId) {
        this.activityKeywordId = activityKeywordId;
    }

    public String getActivityKeywordName() {
        return activityKeywordName == null ? "" : activityKeywordName;
    }

    public void setActivityKeywordName(String activityKeywordName) {
        this.activityKeywordName = activityKeywordName;
    }

    public Date getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(Date changeDate) {
        this.changeDate = changeDate;
    }

    public Boolean getFilterUse() {
        // A null flag reads as false, so callers and the DAO never receive null here.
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

    public String getSortSequence() {
        return sortSequence == null ? "" : sortSequence;
    }

    public void setSortSequence(String sortSequence) {
        this.sortSequence = sortSequence;
    }
    public Boolean getSubscribable() {
        return subscribable == null ? false : subscribable;
    }

    public void setSubscribable(Boolean subscribable) {
        this.subscribable = subscribable;
    }
    public String getSubscribed() {
        return subscribed == null ? "" : subscribed;
    }

    public void setSubscribed(String subscribed) {
        this.subscribed = subscribed;
    }
    public String getTargetGroupName() {
        return targetGroupName == null ? "" : targetGroupName;
    }

    public void setTargetGroupName(String targetGroupName) {
        this.targetGroupName = targetGroupName;
    }
    public Date getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(Date lastChanged) {
        this.lastChanged = lastChanged;
    }
    
    /**
     * The DAO's bindValues calls this before binding, so each write stamps lastChanged with the
     * current time and replaces any value a caller set.
     */
    public void prepare()
    {
    	setLastChanged(EgDate.getCurrentTime(true).getDate());	
    }

    @Override
    public int compareTo(EgActivityKeyword another) {
      // With a null argument the result is -1, so this keyword orders before null.
      if(another == null) return -1;
      // Compares names lower-cased under German locale rules, and null names count as empty; for
      // example, "Musik" and "musik" compare as 0.
      return getActivityKeywordName().toLowerCase(Locale.GERMAN).compareTo(another.getActivityKeywordName().toLowerCase(Locale.GERMAN));
    }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the raw activityKeywordId feeds the hash, in line with equals, so keywords with the
		// same id hash alike whatever their other fields hold.
		result = prime * result + ((activityKeywordId == null) ? 0 : activityKeywordId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EgActivityKeyword other = (EgActivityKeyword) obj;
		// Two keywords whose ids are both null are equal. The raw field is compared rather than
		// the getter, so a null id does not equal an empty one.
		if (activityKeywordId == null) {
			if (other.activityKeywordId != null)
				return false;
		} else if (!activityKeywordId.equals(other.activityKeywordId))
			return false;
		return true;
	}
    

}
