/*
 * A plain, non-clickable list row that inflates its own view once in the constructor and keeps it.
 * getView returns that same instance each time, and setText updates it in place.
 */
package de.torvolin.kirchentag.view.elements.sectionedlistitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.torvolin.katholikentag.R;

public class JustTextItem implements Item {
	
	private String text;
	private Context c;
	private View contentView;
	private TextView textView;
	
	public JustTextItem(Context c, String text) {
		this.c = c;
		this.text = text;
		// initView must run after text is set, because it copies text into the TextView.
		initView();
	}
	
	/**
	 * The text is resolved from the string resource through the context before the view is built.
	 */
	public JustTextItem(Context c, int stringRes) {
		this.c = c;
		this.text = c.getString(stringRes);
		initView();
	}
	
	private void initView() {
		LayoutInflater inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.just_text_item_layout, null);
		textView = (TextView) contentView.findViewById(R.id.justTextViewItemTextView);
		textView.setText(text);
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
		return contentView;
	}

	public void setText(String text) {
		this.text = text;
		this.textView.setText(text);
	}
}
