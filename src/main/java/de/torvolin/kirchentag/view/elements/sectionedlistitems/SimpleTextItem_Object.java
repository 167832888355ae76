package de.torvolin.kirchentag.view.elements.sectionedlistitems;

/**
 * SimpleTextItem carrying an arbitrary payload, whose title also serves as its toString.
 */
public class SimpleTextItem_Object extends SimpleTextItem {
	
	private final Object _info;
	
	public SimpleTextItem_Object(String title, Object info) {
		super(title);
		_info = info;
	}
	
	public Object getInfo() {
		return _info;
	}
	
	/**
	 * Returns the title so the item displays its title wherever toString is used.
	 */
	public String toString() {
		return getTitle();
	}

}
