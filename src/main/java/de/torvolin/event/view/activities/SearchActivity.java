/*
 * A session search form with a word field, one checkable row per accessibility filter, and two
 * buttons that open a time chooser for the start and the end of the time window. A click on a
 * filter row adds the filter to a set or removes it. Each dialog writes back into _startTime or
 * _endTime and relabels the buttons. search() copies the word, the filters and the window into a
 * SessionSearchFilter and opens the result in EventSessionListActivity. A static foreground flag
 * keeps start() from launching a second copy.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import de.torvolin.event.model.search.AccessibilityFilter;
import de.torvolin.event.model.search.SessionSearchFilter;
import de.torvolin.event.model.search.SessionSearchService;
import de.torvolin.event.view.elements.CheckableTextView;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;
import de.torvolin.kirchentag.model.EgDuration;
import de.torvolin.kirchentag.view.elements.TimeChooserDialog;

import java.util.HashSet;
import java.util.Set;

/**
 * Searches the sessions by a word, the time of day they begin and the accessibility they need;
 * the sessions found open in a session list.
 */
public class SearchActivity extends EgAbstractSwipeActivity {

	private static boolean _isVisible = false;

	private final Activity _activity = this;
	/**
	 * A set, so a filter checked again after being unchecked is held only once.
	 */
	private final Set<AccessibilityFilter> _accessibilityFilters = new HashSet<AccessibilityFilter>();
	/**
	 * Together with _endTime, these defaults make an untouched window cover the whole day. The
	 * buttons show them as 00:00 and 23:59.
	 */
	private EgDuration _startTime = new EgDuration(0);
	private EgDuration _endTime = new EgDuration(0, 0, 23, 59, 59, 999);
	private Button _startTimeButton;
	private Button _endTimeButton;

	public static boolean isVisible() {
		return _isVisible;
	}

	public static void start(Context intentingContext) {
		if (!isVisible()) {
			intentingContext.startActivity(new Intent(intentingContext, SearchActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);

		LinearLayout filters = (LinearLayout) findViewById(R.id.searchAccessibilityFilters);
		for (final AccessibilityFilter filter : AccessibilityFilter.getAllAccassabilityFilters()) {
			CheckableTextView filterView = new CheckableTextView(this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The set mirrors the row's checked state as read when the listener runs, so
					// it always matches what the row displays.
					if (((CheckableTextView) v).isChecked()) {
						_accessibilityFilters.add(filter);
					} else {
						_accessibilityFilters.remove(filter);
					}
				}
			});
			filterView.getTextView().setText(filter.toString(this));
			// Rows whose filter has an icon also show that icon, passed as text to setIconText.
			if (filter.hasIcon()) {
				filterView.setIconText(String.valueOf(filter.getIcon()));
			}
			filters.addView(filterView);
		}

		// The start may not pass the end and the end may not come before the start.
		_startTimeButton = (Button) findViewById(R.id.searchStartTimeButton);
		_startTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bound fields are read when the button is tapped, so each dialog sees the
				// other button's most recent choice.
				TimeChooserDialog.showTimeChooserDialog(_activity, new TimeChooserDialog.OnDialogClosedListener() {
					@Override
					public void dialogClosed(EgDuration time) {
						_startTime = time;
						refreshTimeButtons();
					}
				}, _startTime, null, _endTime, true);
			}
		});
		_endTimeButton = (Button) findViewById(R.id.searchEndTimeButton);
		_endTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimeChooserDialog.showTimeChooserDialog(_activity, new TimeChooserDialog.OnDialogClosedListener() {
					@Override
					public void dialogClosed(EgDuration time) {
						_endTime = time;
						refreshTimeButtons();
					}
				}, _endTime, _startTime, null, false);
			}
		});
		// This labels both buttons with the default times before any dialog has been opened.
		refreshTimeButtons();

		findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
	}

	private void refreshTimeButtons() {
		// Only hours and minutes are shown, zero-padded. For example, 9 hours and 5 minutes gives
		// " 09:05 Uhr", and the seconds and milliseconds are not shown.
		_startTimeButton.setText(getString(R.string.search_view_button_start_time)
				+ String.format(" %02d:%02d Uhr", _startTime.getHours(), _startTime.getMinutes()));
		_endTimeButton.setText(getString(R.string.search_view_button_end_time)
				+ String.format(" %02d:%02d Uhr", _endTime.getHours(), _endTime.getMinutes()));
	}

	private void search() {
		SessionSearchFilter filter = new SessionSearchFilter();
		// The word is trimmed, so input made only of spaces arrives as an empty string.
		filter.addMatchingWord(((EditText) findViewById(R.id.searchWordField)).getText().toString().trim());
		for (AccessibilityFilter accessibilityFilter : _accessibilityFilters) {
			filter.addAccessibilityFilter(accessibilityFilter);
		}
		filter.setTimeInterval(_startTime, _endTime);
		// The search runs here on the UI thread, and its result list is handed to the list screen.
		EventSessionListActivity.start(SessionSearchService.getInstance().getSessionsWith(filter), true, this);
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
