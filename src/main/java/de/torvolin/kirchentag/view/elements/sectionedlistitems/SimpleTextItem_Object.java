/*
 * A SimpleTextItem that carries a typed payload; toString returns the title, so printing the item
 * shows that text.
 */
package de.torvolin.kirchentag.view.elements.sectionedlistitems;

public class SimpleTextItem_Object<T> extends SimpleTextItem {
	
	private final T _info;
	
	public SimpleTextItem_Object(String title, T info) {
		super(title);
		_info = info;
	}
	
	public T getInfo() {
		return _info;
	}
	
	public String toString() {
		return getTitle();
	}

}
