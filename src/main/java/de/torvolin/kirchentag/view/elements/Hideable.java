package de.torvolin.kirchentag.view.elements;

import android.view.View;

/**
 * Wraps a object to make him hideable
 *
 */
public interface Hideable {
	/** <code>visibility</code> state indicating that the view <code>this</code> 
	 * is will be fully visible to the user. No portion of {@code view} is clipped 
	 * by its parent container.*/
	int VISIBLE = View.VISIBLE;

	/** <code>visibility</code> state indicating that the view <code>this</code> 
	 * is invisible, but it still takes up space for layout purposes.*/
	int INVISIBLE = View.INVISIBLE;

	/** <code>visibility</code> state indicating that the view <code>this</code> 
	 * is invisible, and it doesn't take any space for layout purposes.*/
	int GONE = View.GONE;
	
	/**
	 * View whose id is used by HideableSwitcher to identify this element.
	 */
	View getView();
	
	/**
	 * Set the visibility state of {@code this}.
	 *
	 * @param visibility One of {@link #VISIBLE}, {@link #INVISIBLE}, or {@link #GONE}.
	 */
	void setVisibility(int visibility);
}
