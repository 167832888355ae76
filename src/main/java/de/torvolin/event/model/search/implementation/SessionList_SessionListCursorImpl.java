/*
 * Shows one row of a shared session list cursor as a `SessionSearch`. The constructor only keeps
 * the cursor and the row number. Each getter reads its column from the cursor for that row at the
 * moment it is called, so the values follow the cursor's current contents.
 * `SessionList_CursorImpl.getData` creates these views, passing cursor rows that have already been
 * adjusted for hidden rows.
 */
package de.torvolin.event.model.search.implementation;

import de.torvolin.event.model.database.entities.EgSearchWord;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.search.SessionSearch;
import de.torvolin.kirchentag.model.EgDate;

public class SessionList_SessionListCursorImpl extends SessionSearch {

	/**
	 * The same cursor is shared with the list and with every other row view made from it, so all
	 * reads go through one cursor.
	 */
	private final DatabaseConnection.SessionListCursor _cursor;
	/**
	 * A cursor row number, not a visible list position. Hidden rows were already skipped when it
	 * was computed, so it can be passed directly to the cursor getters.
	 */
	private final int _index;

	public SessionList_SessionListCursorImpl(DatabaseConnection.SessionListCursor cursor, int index) {
		_cursor = cursor;
		_index = index;
	}

	@Override
	public boolean hasFillingIndication() {
		return _cursor.hasFillingIndication(_index);
	}

	@Override
	public EgDate getSessionEndEgDate() {
		return _cursor.getSessionEnd(_index);
	}

	@Override
	public long getLongSessionId() {
		return _cursor.getSessionId(_index);
	}

	@Override
	public String getLocationName() {
		return _cursor.getLocationName(_index);
	}

	@Override
	public EgDate getSessionStartEgDate() {
		return _cursor.getSessionStart(_index);
	}

	@Override
	public String getSessionStringId() {
		return _cursor.getSessionStringId(_index);
	}

	@Override
	public String getSessionSubtitle() {
		return _cursor.getActivitySubtitle(_index);
	}

	@Override
	public String getSessionTitle() {
		return _cursor.getActivityTitle(_index);
	}

	@Override
	public String getSessionType() {
		return _cursor.getSessionType(_index);
	}

	@Override
	public String getSessionTopic() {
		return _cursor.getActivityTopic(_index);
	}

	@Override
	public String getCity() {
		return _cursor.getCity(_index);
	}

	@Override
	public int getTimeFrameColor() {
		return _cursor.getTimeFrameColor(_index);
	}

	@Override
	public boolean isActive() {
		// Derived from the session's end date alone: the row counts as active exactly when that
		// `EgDate` reports itself active.
		return _cursor.getSessionEnd(_index).isActive();
	}

	@Override
	public boolean isCanceled() {
		return _cursor.isCanceled(_index);
	}

	@Override
	public double getLongitude() {
		return _cursor.getLongitute(_index);
	}

	@Override
	public double getLatitude() {
		return _cursor.getLatitude(_index);
	}

	@Override
	public String getLocationAreaId() {
		return _cursor.getLocationAreaId(_index);
	}

	@Override
	public int matches(EgSearchWord searchWord, int maximumCost) {
		return 0;
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public String getLocationAreaName() {
		return _cursor.getLocationAreaName(_index);
	}
}
