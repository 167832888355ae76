package de.torvolin.kirchentag.view.elements;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

/**
 * Wraps an android text view to filter the visibility of the text view by its
 * text
 */
public class CapsledTextView implements Hideable {
	protected final TextView _textView;
	/**
	 * Visibility the caller asked for; restored whenever visible text is set again, since blank
	 * text forces GONE.
	 */
	protected int _visibility;

	public CapsledTextView(TextView textview) {
		if(textview == null) throw new NullPointerException();
		_textView = textview;
		_visibility = textview.getVisibility();
	}

	public CharSequence getText() {
		return _textView.getText();
	}

	/**
	 * Returns if this char sequence is a acceptable 'text'
	 * 
	 * @param text
	 */
	public static boolean isVisibleText(CharSequence text) {
		// Whitespace-only text, including the empty string, counts as not visible.
		return !(text == null || text.toString().matches("\\s*"));
	}

	/**
	 * Sets the visibility of the text view and remembers it for the next
	 * visible text set by {@link #setCharSequence(CharSequence)}
	 */
	@Override
	public void setVisibility(int visibility) {
		_visibility = visibility;
		_textView.setVisibility(visibility);
	}

	/**
	 * Set the text shown at the encapsled text view. The view is hidden if the
	 * text is null or blank.
	 * 
	 * @param text
	 */
	public void setCharSequence(CharSequence text) {
		if (isVisibleText(text)) {
			_textView.setText(text);
			_textView.setVisibility(_visibility);
		} else {
			// Clears the old text so a hidden view never keeps stale content.
			_textView.setText("");
			_textView.setVisibility(View.GONE);
		}
	}

	/**
	 * Make links clickable
	 * 
	 * @param highliting
	 */
	public void setHighlightingLinks(boolean highliting) {
		_textView
				.setMovementMethod(highliting ? LinkMovementMethod.getInstance()
						: null);
	}

	/**
	 * Set the text italic
	 */

	public void setItalic(boolean italic) {
		// Passing the current typeface keeps the font family and only changes the style.
		_textView.setTypeface(_textView.getTypeface(), italic ? Typeface.ITALIC : Typeface.NORMAL);
	}

	/**
	 * Toggles only the strike-through bit and leaves the other paint flags untouched.
	 */
	public void strikeText(boolean style) {
		if (style) {
			_textView.setPaintFlags(_textView.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			_textView.setPaintFlags(_textView.getPaintFlags()
					& ~Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}

	public TextView getTextView() {
		return _textView;
	}
	
	
	@Override
	public View getView() {
		return _textView;
	}

}
