/*
 * A blue section header that reports itself as clickable and passes clicks on to a listener.
 */
package de.torvolin.kirchentag.view.elements.sectionedlistitems;

import android.view.View;

public class ClickableBlueSectionItem extends BlueSectionItem {

	private final View.OnClickListener _listener;
	
	public ClickableBlueSectionItem(String title, View.OnClickListener listener) {
		super(title);
		_listener = listener;
	}

	@Override
	public boolean isClickable() {
		return true;
	}

	@Override
	public void performClick() {
		// The listener always gets null as its View argument.
		_listener.onClick(null);
	}
	
}
