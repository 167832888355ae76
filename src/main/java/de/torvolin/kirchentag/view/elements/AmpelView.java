/*
 * Shows one of four indicator colour views from an inflated layout and hides the others. The
 * constructor fills an array indexed by AmpelColor ordinal. It then reads the ampelColor
 * attribute, which defaults to 0 (GREY), and applies it through setColor.
 */
package de.torvolin.kirchentag.view.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import de.torvolin.katholikentag.R;

public class AmpelView extends FrameLayout {

	public static enum AmpelColor {
		GREY, RED, YELLOW, GREEN
	}

	private View[] colors;

	public AmpelView(Context context) {
		this(context, null);
	}

	public AmpelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AmpelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		colors = new View[AmpelColor.values().length];
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ampel_view_layout, null);
		colors[AmpelColor.RED.ordinal()] = view.findViewById(R.id.ampelRed);
		colors[AmpelColor.YELLOW.ordinal()] = view
				.findViewById(R.id.ampelYellow);
		colors[AmpelColor.GREEN.ordinal()] = view
				.findViewById(R.id.ampelGreen);
		colors[AmpelColor.GREY.ordinal()] = view.findViewById(R.id.ampelGrey);
		addView(view);
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.AmpelView, 0, 0);
		int setColor;
		try {
			setColor = a.getInt(R.styleable.AmpelView_ampelColor, 0);
		} finally {
			// Recycling in finally releases the TypedArray even if reading the attribute fails.
			a.recycle();
		}
		// The attribute value is used directly as an ordinal, so it must lie between 0 and 3 or
		// the values() lookup throws.
		setColor(AmpelColor.values()[setColor]);
	}

	public void setColor(AmpelColor color) {
		if (color.ordinal() >= colors.length || color.ordinal() < 0) {
			setColor(AmpelColor.GREY);
			return;
		}
		// Every view is hidden first, so after the next line only the chosen colour is visible.
		for (View view : colors) {
			view.setVisibility(View.GONE);
		}
		colors[color.ordinal()].setVisibility(View.VISIBLE);
	}
}
