package de.torvolin.kirchentag.view.elements.sectionedlistitems;

import android.content.Context;
import android.view.View;

import de.torvolin.kirchentag.view.elements.TorvolinView;

/**
 * Rows of this kind build a fresh TorvolinView on each getView() call from the context given here.
 */
public class TorvolinItem implements Item {
	
	private Context c;
	
	public TorvolinItem(Context c) {
		this.c = c;
	}

	@Override
	public boolean isClickable() {
		return false;
	}

	@Override
	public boolean isSection() {
		return false;
	}

	@Override
	public void performClick() {
		
	}
	
	public View getView() {
		return new TorvolinView(c).getView();
	}

}
