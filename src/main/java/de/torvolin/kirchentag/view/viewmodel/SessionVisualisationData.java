/*
 * Read-only view of one session as the list rows need it: ids, title texts, start and end as
 * EgDate, location, frame color and status flags. SessionListAdapter reads one per row, and
 * CancledSessionVisualizationData implements it by forwarding.
 */
package de.torvolin.kirchentag.view.viewmodel;

import de.torvolin.kirchentag.model.EgDate;

public interface SessionVisualisationData {
	/**
	 * This numeric id is passed to the session click callbacks.
	 */
	public long getLongSessionId();
	
	public boolean hasFillingIndication();

	public EgDate getSessionEndEgDate();

	public String getLocationName();

	public EgDate getSessionStartEgDate();

	// z.B. Bezeichnung wie "RI01","HU01",etc.
	public String getSessionStringId();

	// z.B. Mensa 2a
	public String getLocationAreaName();

	public String getSessionSubtitle();

	public String getSessionTitle();

	public String getCity();

	public String getSessionType();

	public String getSessionTopic();

	// Farbe, die Frame der Veranstaltung besitzen soll
	public int getTimeFrameColor();

	public boolean isActive();

	public boolean isCanceled();

	String getDescription();

}
