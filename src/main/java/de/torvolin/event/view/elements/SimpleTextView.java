/*
 * Builds a standalone one-line text view on demand. Each call inflates a fresh view, and nothing
 * is cached or reused between calls.
 */
package de.torvolin.event.view.elements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * The plain advice row: one small padded text line in the platform's list item layout.
 */
public class SimpleTextView {

	public static View getView(Context c, String text) {
		// Inflated with a null parent, so the platform list item layout params are not applied
		// until the caller attaches it.
		View v = ((LayoutInflater) c.getSystemService("layout_inflater")).inflate(android.R.layout.simple_list_item_1, null);
		// android.R.id.text1 is the TextView inside simple_list_item_1.
		TextView textView = ((TextView)v.findViewById(android.R.id.text1));
		textView.setText(text);
		// Size and padding are set by code because the platform layout's defaults are too large
		// for this hint.
		textView.setTextSize(14f);
		// setPadding takes pixels, not dp, so the padding looks smaller on dense screens.
		textView.setPadding(8, 8, 8, 8);
		return v;
	}
}
