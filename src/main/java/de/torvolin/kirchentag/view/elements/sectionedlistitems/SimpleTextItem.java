/*
 * A non-clickable, non-section row with a changeable title and an optional item id. The id is null
 * unless it is given to the constructor or set later.
 */
package de.torvolin.kirchentag.view.elements.sectionedlistitems;

public class SimpleTextItem implements Item {
	
	private String _title;
	private String _optionalItemId;
	
	public SimpleTextItem(String title) {
		_title = title;
		_optionalItemId = null;		
	}

	@Override
	public boolean isClickable() {
		return false;
	}

	@Override
	public void performClick() {
		
	}
	
	public SimpleTextItem(String title, String itemId) {
		_title = title;
		_optionalItemId = itemId;
	}


	public String getItemId() {
		return _optionalItemId;
	}
	
	public String getTitle() {
		return _title;
	}

	@Override
	public boolean isSection() {
		return false;
	}

	public void setItemId(String itemId) {
		_optionalItemId = itemId;

	}
	
	/**
	 * Changes only the stored title, so a row view already built from this item keeps its old
	 * text.
	 */
	public void setTitle(String title) {
		_title = title;

	}

}
