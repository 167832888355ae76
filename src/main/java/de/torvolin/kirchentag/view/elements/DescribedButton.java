/*
 * A Button that copies its content description into each accessibility event it populates, before
 * the base class adds its own content.
 */
package de.torvolin.kirchentag.view.elements;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;

@SuppressLint("NewApi")
public class DescribedButton extends Button {

	/**
	 * @see Button#Button(Context, AttributeSet, int)
	 */
	public DescribedButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @see Button#Button(Context, AttributeSet)
	 */
	public DescribedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @see Button#Button(Context)
	 */
	public DescribedButton(Context context) {
		super(context);
	}

	@Override
	public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
		// The description is set before calling super, so the event already carries it when the
		// base Button fills in the rest.
		event.setContentDescription(getContentDescription());
		super.onPopulateAccessibilityEvent(event);
	}
}
