/*
 * Adapts a plain View to the Hideable interface: visibility changes go straight to the wrapped
 * view, and getView returns it.
 */
package de.torvolin.kirchentag.view.elements;

import android.view.View;

public class View_Hideable implements Hideable {
	
	private final View _view;
	
	public View_Hideable(View v) {
		_view = v;
	}
	


	@Override
	public void setVisibility(int visibility) {
		_view.setVisibility(visibility);
	}

	@Override
	public View getView() {
		return _view;
	}

}
