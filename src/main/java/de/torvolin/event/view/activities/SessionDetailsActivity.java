/*
 * The detail screen for one session, reloaded from the database by the long id in its intent.
 * onCreate fills in the time range, title and location. When the session has an activity, it also
 * fills in the subtitle, type and description. It then wires the book, calendar, recommend and
 * location buttons and requests the filling indication from the server. The booking state lives in
 * EventUserSettingStore, keyed by the session's server id. The book button's label is reread from
 * there after every toggle and on every resume, so bookings changed on other screens show up when
 * the user returns.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.event.model.database.entities.EgActivity;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.helper.CalendarIntentHelper;
import de.torvolin.event.model.helper.RecommendationHelper;
import de.torvolin.event.model.server.apiconnection.ApiConnectionGetFillingIndication;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.helper.EgAccessibilityService;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.view.elements.AmpelView;

/**
 * Shows one session with its times, texts, place and filling indication, and lets the user book
 * it, put it into the calendar, recommend it or open its location.
 */
public class SessionDetailsActivity extends EgAbstractSwipeActivity {

	private final static String SESSION_ID_KEY = "SessionDetailsActivity_SESSION_ID_KEY";
	/**
	 * This extra lets callers hide the location button. When it is absent, the button is shown.
	 */
	private final static String SHOW_LOCATION_BUTTON_KEY = "SessionDetailsActivity_SHOW_LOCATION_BUTTON_KEY";

	private final Activity _activity = this;
	private EgSession _session;
	/**
	 * Only refreshBookButton sets this button's label.
	 */
	private Button _bookButton;

	/**
	 * Only the session's database id travels in the intent; the session is read again on creation.
	 */
	public static void start(EgSession session, boolean showLocationButton, Activity intendingActivity) {
		Intent intent = new Intent(intendingActivity, SessionDetailsActivity.class);
		intent.putExtra(SESSION_ID_KEY, session.getId());
		intent.putExtra(SHOW_LOCATION_BUTTON_KEY, showLocationButton);
		intendingActivity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.session_details_layout);

		// -1 is only the fallback used when the extra is absent.
		_session = DatabaseConnection.getConnection().getEgSessionWithLongId(getIntent().getLongExtra(SESSION_ID_KEY, -1));
		EgActivity activity = _session.getEgActivity();
		EgDate start = _session.getSessionStartEgDate();

		// The line holds the weekday from getWeekday(2), the start date, the start time and, from
		// the end date, only its time.
		setText(R.id.sessionDetailsTime, start.getWeekday(2) + " " + start.toReadableDayMonthYearString() + ", "
				+ start.toTimeString() + " - " + _session.getSessionEndEgDate().toTimeString() + " Uhr");
		setText(R.id.sessionDetailsTitle, _session.getSessionTitle());
		// The location parts are joined with line breaks.
		setText(R.id.sessionDetailsLocation, _session.getLocationString("\n", true));
		// Without an activity, the subtitle, type and description views keep whatever the layout
		// gives them.
		if (activity != null) {
			setText(R.id.sessionDetailsSubtitle, activity.getActivitySubtitle());
			// A session with no activity type passes null, and TextView shows null as empty text.
			setText(R.id.sessionDetailsType, activity.getEgActivityType() == null ? null : activity.getEgActivityType().getActivityTypeName());
			setText(R.id.sessionDetailsDescription, activity.getActivityDescription());
		}

		_bookButton = (Button) findViewById(R.id.sessionDetailsBookButton);
		_bookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current state is read first and its inverse is stored. The toast uses the
				// old value, so tapping a booked session reports its removal.
				boolean isBooked = EventUserSettingStore.getInstance().sessionIsBooked(_session.getSessionId());
				EventUserSettingStore.getInstance().bookSession(_session.getSessionId(), !isBooked);
				refreshBookButton();
				EgAccessibilityService.makeToast(
						getString(isBooked ? R.string.session_list_view_dialog_text_removed_session_from_favourites
								: R.string.session_list_view_dialog_text_added_to_favourites), getApplicationContext());
			}
		});

		findViewById(R.id.sessionDetailsCalendarButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CalendarIntentHelper.startCalendarSessionIntent(_activity, _session);
			}
		});

		findViewById(R.id.sessionDetailsRecommendButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecommendationHelper.startSendRecommenationEmailIntent(_activity, _session);
			}
		});

		View locationButton = findViewById(R.id.sessionDetailsLocationButton);
		locationButton.setVisibility(getIntent().getBooleanExtra(SHOW_LOCATION_BUTTON_KEY, true) ? View.VISIBLE : View.GONE);
		locationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationDetailsActivity.start(_session.getEgRoom(), true, _activity);
			}
		});

		loadFillingIndication();
	}

	/**
	 * The light stays grey until the server answers; its answer arrives on a worker thread.
	 */
	private void loadFillingIndication() {
		final AmpelView ampel = (AmpelView) findViewById(R.id.sessionDetailsAmpel);
		// Boolean.TRUE.equals treats a null flag like false, so an unknown flag hides the light
		// instead of failing on unboxing.
		if (!Boolean.TRUE.equals(_session.getHasFillingIndication())) {
			ampel.setVisibility(View.GONE);
			return;
		}
		new ApiConnectionGetFillingIndication(new ApiConnectionGetFillingIndication.ApiConnectionGetFillingIndicationListener() {
			@Override
			public void receivedFillingIndication(final int fillingIndication) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The server's number is used as an ordinal of AmpelColor, so 0 selects
						// the first declared color.
						ampel.setColor(AmpelView.AmpelColor.values()[fillingIndication]);
					}
				});
			}

			@Override
			public void failuredRequest(EgError error) {
				// without an answer the light stays grey
			}
		}, _session);
	}

	/**
	 * A booked session shows the unfavor text and an unbooked one shows the favor text.
	 */
	private void refreshBookButton() {
		_bookButton.setText(EventUserSettingStore.getInstance().sessionIsBooked(_session.getSessionId())
				? R.string.session_list_view_long_click_dialog_item_unfavor : R.string.session_list_view_long_click_dialog_item_do_favor);
	}

	/**
	 * This helper serves all the plain text views. A null text leaves the view empty.
	 */
	private void setText(int viewId, String text) {
		((TextView) findViewById(viewId)).setText(text);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume always follows onCreate, so this also sets the button's first label.
		refreshBookButton();
	}
}
