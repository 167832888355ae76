package de.torvolin.event.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;

public class DictionaryActivity extends EgAbstractSwipeActivity {

	private static boolean _isVisible = false;

	public static boolean isVisible() {
		return _isVisible;
	}

	public static void startActivity(Context intentingContext) {
		if (!isVisible()) {
			intentingContext.startActivity(new Intent(intentingContext, DictionaryActivity.class));
		}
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
