/*
 * A drawer screen whose only content is one string resource, shown as the title and as a padded
 * text view. A static flag is set in onResume and cleared in onPause, and start() checks it so it
 * never opens a second copy while one is in front.
 */
package de.torvolin.event.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;

/**
 * Drawer screen that shows its drawer title.
 */
public class KDWActivity extends EgAbstractSwipeActivity {

	/**
	 * The flag is static, so it follows whichever instance of this screen last resumed or paused.
	 */
	private static boolean _isVisible = false;

	public static boolean isVisible() {
		return _isVisible;
	}

	/**
	 * Does nothing while an instance is in the foreground, so repeated calls don't stack copies of
	 * this screen.
	 */
	public static void start(Context intentingContext) {
		if (!isVisible()) {
			intentingContext.startActivity(new Intent(intentingContext, KDWActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.navigation_element_veranstaltungspartner);
		TextView text = new TextView(this);
		text.setText(R.string.navigation_element_veranstaltungspartner);
		text.setPadding(16, 16, 16, 16);
		setContentView(text);
	}

	@Override
	protected void onResume() {
		_isVisible = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		_isVisible = false;
		super.onPause();
	}
}
