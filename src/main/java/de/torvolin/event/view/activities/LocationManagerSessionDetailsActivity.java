package de.torvolin.event.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;

public class LocationManagerSessionDetailsActivity extends EgAbstractSwipeActivity {

	private static boolean _isVisible = false;

	public static boolean isVisible() {
		return _isVisible;
	}

	public static void start(EgSession session, Activity intendingActivity) {
		intendingActivity.startActivity(getActivityStartIntentFromNotification(intendingActivity, session, -1));
	}

	public static Intent getActivityStartIntentFromNotification(Context c, EgSession session, int notificationId) {
		return new Intent(c, LocationManagerSessionDetailsActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
