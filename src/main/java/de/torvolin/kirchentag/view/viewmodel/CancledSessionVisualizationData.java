/*
 * Wraps another SessionVisualisationData and forwards every getter to it except the canceled flag
 * and the description. SessionListAdapter uses the wrapper to show a session as canceled without
 * changing the wrapped data. The wrapped object is read on each call, so later changes to it show
 * through the wrapper.
 */
package de.torvolin.kirchentag.view.viewmodel;

import de.torvolin.kirchentag.model.EgDate;

/**
 *	"Decorator"-Klasse um abgesagte Session vorgangszutauschen
 */
public class CancledSessionVisualizationData implements SessionVisualisationData {

	/**
	 * Every forwarded call goes to this object, so it must be non-null or those getters throw
	 * NullPointerException.
	 */
	private SessionVisualisationData _data;
	private boolean _isCancled;
	
	public CancledSessionVisualizationData(SessionVisualisationData data, boolean isCanceledSession) {
		_data = data;
		_isCancled = isCanceledSession;
	}

	@Override
	public String getDescription() {
		// The description is always empty here, whatever the wrapped data holds.
		return "";
	}

	@Override
	public boolean hasFillingIndication() {
		return _data.hasFillingIndication();
	}

	@Override
	public EgDate getSessionEndEgDate() {
		return _data.getSessionEndEgDate();
	}

	@Override
	public long getLongSessionId() {
		return _data.getLongSessionId();
	}

	@Override
	public String getLocationName() {
		return _data.getLocationName();
	}

	@Override
	public EgDate getSessionStartEgDate() {
		return _data.getSessionStartEgDate();
	}

	@Override
	public String getSessionStringId() {
		return _data.getSessionStringId();
	}

	@Override
	public String getSessionSubtitle() {
		return _data.getSessionSubtitle();
	}

	@Override
	public String getSessionTitle() {
		return _data.getSessionTitle();
	}

	@Override
	public String getCity() {
		return _data.getCity();
	}

	@Override
	public String getSessionType() {
		return _data.getSessionType();
	}

	@Override
	public String getSessionTopic() {
		return _data.getSessionTopic();
	}

	@Override
	public int getTimeFrameColor() {
		return _data.getTimeFrameColor();
	}

	@Override
	public boolean isActive() {
		return _data.isActive();
	}

	@Override
	public boolean isCanceled() {
		// The value comes from the constructor argument, not from the wrapped data.
		return _isCancled;
	}

	@Override
	public String getLocationAreaName() {
		return _data.getLocationAreaName();
	}
	

}
