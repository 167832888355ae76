/*
 * Runs only long enough for the base drawer set-up, then hands over to the home screen and
 * finishes, so pressing back from the home screen never returns here.
 */
package de.torvolin.event.view.activities;

import android.content.Intent;
import android.os.Bundle;

import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;

/**
 * The launcher: opens the home screen and closes itself. It is a drawer activity so the
 * application's start check sees it, and leaves it out.
 */
public class SplashActivity extends EgAbstractSwipeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, HomeScreenActivity.class));
		finish();
	}
}
