/*
 * A non-clickable section header that holds a title and a numeric info value. The one-argument
 * constructor sets info to 0, and performClick does nothing.
 */
package de.torvolin.kirchentag.view.elements.sectionedlistitems;

public class BlueSectionItem implements Item {

	private final String title;
	private final long info;
	
	public BlueSectionItem(String title) {
		this(title, 0);
	}
	
	public BlueSectionItem(String title, long info) {
		this.title = title;
		this.info = info;
	}
	
	public long getInfo() {
		return info;
	}
	
	public String getTitle() {
		return title;
	}
	
	@Override
	public boolean isClickable() {
		return false;
	}

	@Override
	public void performClick() {
		
	}

	@Override
	public boolean isSection() {
		return true;
	}

}
