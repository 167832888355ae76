/*
 * A plain section header holding a title. The click, title and section methods are final, while
 * isClickable can still be overridden.
 */
package de.torvolin.kirchentag.view.elements.sectionedlistitems;

public class SectionItem implements Item {
	
	private final String _title;
	
	public SectionItem(String title) {
		_title = title;
	}


	public boolean isClickable() {
		return false;
	}
	
	public final void performClick() {
		
	}
	
	public final String getTitle() {
		return _title;
	}
	
	public final boolean isSection() {
		return true;
	}
}
