package de.torvolin.kirchentag.view.elements;

import android.util.SparseArray;

/**
 * Manages the visiblity state of a lot of hideables to make sure that just
 * __one__ <code>Hideable</code> is visible at any time. After creating one
 * element with .<code>setVisibility(VISIBLE)</code> each hideable has to be
 * added by:
 * <code>mySwitcher.addHideable(new Hideable());</code> The visible state of each
 * element added in the future will be set to
 * <code>View.setVisibility(GONE)</code>. You can change the visible element by
 * calling <code>mySwitcher.setVisibleElement(R.id.myViewId)</code>
 * 
 */
public class HideableSwitcher {

	private Hideable _currentHideable;

	/**
	 * Save the elements with his view-id
	 */
	private final SparseArray<Hideable> _idViewMap;

	public HideableSwitcher() {
		_idViewMap = new SparseArray<Hideable>();
		_currentHideable = null;
	}

	/**
	 * Only the first element added becomes visible; later ones are hidden. An element whose view
	 * id matches one already added replaces it in the map.
	 */
	public void addHideable(Hideable h) {
		if(_idViewMap.size() == 0) {
			_currentHideable = h;
			h.setVisibility(Hideable.VISIBLE);
		} else {
			h.setVisibility(Hideable.GONE);
		}
		_idViewMap.put(h.getView().getId(), h);
	}

	/**
	 * Changes the visibility of this element to {@code Hideable.VISIBLE} and
	 * {@code correspondingView.setVisibility(View.VISIBLE)}. If the element is
	 * added before by<code>this.addHideable</code> every other saved hideable
	 * gets {@code Hideable.GONE}. Else nothing happens
	 * 
	 * @param v
	 *            - Contains corresponding view to this object to find him on
	 *            the layout
	 */
	public void setVisibleElement(Hideable v) {
		if(v == null) return;
		setVisibleElement(v.getView().getId());
	}
	
	/**
	 * Select the next element, add by {@link #addHideable(Hideable)}, in the
	 * list of elements after the current visible element. If this element is
	 * the last element, the first element is visible
	 * 
	 * @return Returns the new visible element
	 */
	public Hideable setNextVisible() {
		Hideable v = null;
		if(_idViewMap.size() > 0) {
			// Wraps around, e.g. with 3 elements and the current at index 2 the next index is 0.
			// If the current element is not in the map, indexOfValue gives -1 and index 0 is
			// chosen.
			int newIndex = (_idViewMap.indexOfValue(_currentHideable)+1)%_idViewMap.size();
			v = _idViewMap.valueAt(newIndex);
			setVisibleElement(v);
		}
		return v;
	}

	/**
	 * Changes the visibility of this element to {@code Hideable.VISIBLE} and
	 * {@code correspondingView.setVisibility(View.VISIBLE)}. If the element is
	 * added before by<code>this.addHideable</code> every other saved hideable
	 * gets {@code Hideable.GONE}. Else nothing happens.
	 * 
	 * @param correspondingViewID Id of the view corresponding to the element
	 * @return Returns the new visible {@link Hideable} or <code>null</code>
	 *         if no {@link Hideable} matches
	 */
	public Hideable setVisibleElement(int correspondingViewID) {
		Hideable newHideable = _idViewMap.get(correspondingViewID);
		if (newHideable != null) {
			// Showing the already visible element leaves it visible rather than hiding it first.
			if (_currentHideable != newHideable) {
				// Any matching element implies at least one was added, so the current element is
				// not null here.
				_currentHideable.setVisibility(Hideable.GONE);
			}
			newHideable.setVisibility(Hideable.VISIBLE);
			_currentHideable = newHideable;
		}
		return newHideable;
	}
}
