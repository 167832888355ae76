package de.torvolin.kirchentag.view.elements.sectionedlistitems;

/*
 * Eine List-Item
 */
public interface Item{
	/**
	 * Section items are rendered with the section layouts in the adapter.
	 */
	public boolean isSection(); //true, wenn das Item ein Abschnitt der Liste ist
	public boolean isClickable();
	public void performClick();
}
