/*
 * Relative layout combining a text, a checkmark image and an icon text; each click toggles the
 * checked state, which shows or hides the checkmark. Every constructor inflates the same layout.
 * The constructor taking a listener also forwards each click to that listener after toggling,
 * passing this view. The checked state lives only in a field that starts false, while the
 * checkmark's initial visibility comes from the layout.
 */
package de.torvolin.event.view.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.torvolin.event.view.helper.FontLoader;
import de.torvolin.katholikentag.R;

public class CheckableTextView extends RelativeLayout {
	
	private TextView _textView;
	private ImageView _imageView;
	private TextView _iconView;
	/**
	 * Lets the anonymous click listener refer to this view.
	 */
	private final CheckableTextView VIEW = this;
	
	public CheckableTextView(Context context) {
		super(context);
		initView(context);
	}
	
	public  CheckableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);    
		initView(context);
	}
	
	public  CheckableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);   
		initView(context);
	}
	
	/**
	 * The toggle happens before the listener is called, so the listener sees the new state; a null
	 * listener is allowed.
	 */
	public  CheckableTextView(Context context, final OnClickListener listener) {
		super(context);   
		initView(context, listener);
	}
	
	private void initView(Context context) {
		inflateLayout(context);
		final CheckableTextView view = this;
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				view.setChecked(!view.isChecked());
			}
		});
	}
	
	private void initView(Context context, final OnClickListener listener) {
		inflateLayout(context);
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				VIEW.setChecked(!VIEW.isChecked());
				if(listener != null)
					listener.onClick(VIEW);   
			}
		});
	}
	
	/**
	 * Must run before any setter, because the child view fields stay null until then; the layout
	 * is attached to this view, so the lookups find its children.
	 */
	private void inflateLayout(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.checkable_text_view_layout, this, true);
		_textView = (TextView) findViewById(R.id.checkable_text_view);
		_imageView = (ImageView) findViewById(R.id.checkable_text_view_checkmark);
		_iconView = (TextView) findViewById(R.id.checkable_text_view_icon);
		_iconView.setTypeface(FontLoader.kirchentag2015Typeface(context));
		// The size is 30 in scaled pixels, the default unit of setTextSize(float).
		_iconView.setTextSize(30);	
	}
	
	public void setIconText(CharSequence text) {
		_iconView.setText(text);
	}
	
	/**
	 * The value goes straight to setTextColor, so it must be a colour int, such as one returned by
	 * getColor, not a resource id.
	 */
	public void setIconColor(int colorId) {
		_iconView.setTextColor(colorId);
	}
	
	private boolean checked;
	
	public boolean isChecked() {
		return checked;
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the checkmark's space in the layout when unchecked.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		int i = checked ? View.VISIBLE : View.INVISIBLE;
		_imageView.setVisibility(i);
	}

	public TextView getTextView() {
		return _textView;
	}	
}
