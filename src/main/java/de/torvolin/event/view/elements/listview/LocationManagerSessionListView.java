/*
 * Session row for the location manager. It shows the weekday, the time span, the title, the topic
 * and type, the room and area, and a progress bar while the session runs. It also shows an
 * occupancy badge taken from LocationManagerStore. The constructor inflates the layout and wraps
 * each text view in a state-aware wrapper. setValues fills them, then applies the active or
 * canceled state to every wrapper. hideOccupancyRate can hide the badge afterwards, but the next
 * setValues shows it again whenever the store holds data for the session. updateContentDescription
 * relies on the start and end dates stored by setValues.
 */
package de.torvolin.event.view.elements.listview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.torvolin.event.model.LocationManagerSessionData;
import de.torvolin.event.model.LocationManagerStore;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.EgDuration;
import de.torvolin.kirchentag.model.util.StringUtil;
import de.torvolin.kirchentag.view.elements.AbstractSessionListView;
import de.torvolin.kirchentag.view.elements.SessionStatedTextView;
import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;

/**
 * Unlike SessionListView, this row has no booking star; instead it shows occupancy and last-change
 * data.
 */
public class LocationManagerSessionListView extends AbstractSessionListView {

	private View _view;
	private SessionStatedTextView.ColoredGreyTextView _begin, _end;
	private SessionStatedTextView.ColoredGreyTextView _weekday;
	private SessionStatedTextView.SessionTitleTextView _title;
	private SessionStatedTextView.ColoredGreyTextView _subtitle, _topicTrackLine;
	private SessionStatedTextView.ColoredGreyTextView _roomText;
	private SessionStatedTextView.ColoredGreyTextView _lastChange;
	private TextView _sessionOccupancyRate;
	private String _sessionId;
	private View _sessionProgressLayout;
	private View _sessionProgressLeft, _sessionProgressRight;
	/**
	 * Kept so that updateContentDescription can read the dates after setValues has stored them.
	 */
	private EgDate _sessionStart, _sessionEnd;
	/**
	 * Held for string resource lookups in setValues and updateContentDescription.
	 */
	private Context _c;

	public LocationManagerSessionListView(Context c) {
		super(c);
		_c = c;
		_view = ((LayoutInflater) c.getSystemService("layout_inflater")).inflate(R.layout.location_manager_session_list_information_layout, null);
		// The 0 colour for begin, end and weekday is a placeholder; setValues sets the real
		// time-frame colour.
		_begin = new SessionStatedTextView.ColoredGreyTextView((TextView) _view.findViewById(R.id.locationManagerSessionListBegin), c, 0);
		_end = new SessionStatedTextView.ColoredGreyTextView((TextView) _view.findViewById(R.id.locationManagerSessionListEnd), c, 0);
		_weekday = new SessionStatedTextView.ColoredGreyTextView((TextView) _view.findViewById(R.id.locationManagerSessionListWeekday), c, 0);
		_topicTrackLine = new SessionStatedTextView.ColoredGreyTextView((TextView) _view.findViewById(R.id.locationManagerSessionListType), c, c.getResources().getColor(R.color.eventcolor));
		_title = new SessionStatedTextView.SessionTitleTextView((TextView) _view.findViewById(R.id.locationManagerSessionListTitle), c);
		_subtitle = new SessionStatedTextView.ColoredGreyTextView((TextView) _view.findViewById(R.id.locationManagerSessionListSubtitle), c, c.getResources().getColor(R.color.sessionSubtitle));
		_sessionOccupancyRate = (TextView) _view.findViewById(R.id.locationManagerSessionListOccupancyRate);
		_roomText = new SessionStatedTextView.ColoredGreyTextView((TextView) _view.findViewById(R.id.locationManagerSessionListRoomText), c, c.getResources().getColor(R.color.eventcolor));
		_lastChange = new SessionStatedTextView.ColoredGreyTextView((TextView) _view.findViewById(R.id.locationManagerSessionListLastChangeText), c, c.getResources().getColor(R.color.grey));
		_sessionProgressLayout = _view.findViewById(R.id.locationManagerSessionListProgressLayout);
		_sessionProgressLeft = _view.findViewById(R.id.locationManagerSessionListProgressLeft);
		_sessionProgressRight = _view.findViewById(R.id.locationManagerSessionListProgressRight);
		addView(_view);
	}

	/**
	 * Convenience constructor that builds the row and fills it in one step.
	 */
	public LocationManagerSessionListView(Context c, SessionVisualisationData data) {
		this(c);
		setValues(data);
	}

	/**
	 * Applies one state to every text wrapper so that they all render the same way.
	 */
	private void setState(SessionStatedTextView.SessionState s) {
		_weekday.setState(s);
		_begin.setState(s);
		_end.setState(s);
		_roomText.setState(s);
		_title.setState(s);
		_topicTrackLine.setState(s);
		_subtitle.setState(s);
		_lastChange.setState(s);
	}

	@Override
	public void setValues(SessionVisualisationData data) {

		// A time-frame colour of 0 is treated as unset and replaced by black.
		int color = data.getTimeFrameColor();
		if (color == 0) {
			color = Color.BLACK;
		}

		// These fields must be set before updateContentDescription runs later in this method.
		_sessionId = data.getSessionStringId();
		_sessionEnd = data.getSessionEndEgDate();
		_sessionStart = data.getSessionStartEgDate();

		_weekday.setCharSequence(data.getSessionStartEgDate().getWeekday(2));
		_weekday.setColor(color);

		_begin.setCharSequence(data.getSessionStartEgDate().toTimeString() + "-");
		_begin.setColor(color);
		_end.setCharSequence(data.getSessionEndEgDate().toTimeString());
		_end.setColor(color);


		EgDate currentTime = EgDate.getCurrentTime();
		// Elapsed fraction of the session. If differenceToCurrentTime gives 30 minutes for a 10:00
		// to 12:00 session, relPast is 30/120 = 0.25.
		float relPast = (float) _sessionStart.differenceToCurrentTime().inMilliseconds() / EgDate.difference(_sessionStart, _sessionEnd).inMilliseconds();
		// The bar is shown only while now lies between start and end and the fraction is positive;
		// otherwise the whole bar is removed.
		if (currentTime.between(_sessionStart, _sessionEnd) == true && relPast > 0.f) {
			_sessionProgressLayout.setVisibility(View.VISIBLE);
			// Zero width with weights splits the bar by fraction, 3 pixels high: with 0.25 the
			// left part takes a quarter and the right part three quarters.
			LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0, 3, relPast);
			LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0, 3, 1.f - relPast);

			_sessionProgressLeft.setLayoutParams(param1);
			_sessionProgressRight.setLayoutParams(param2);
		} else {
			_sessionProgressLayout.setVisibility(View.GONE);
		}

		// Room text joins the location and area with " | " only when both are non-blank; "Hall A"
		// and "North" give "Hall A | North".
		String roomTextString = data.getLocationName();
		String locationAreaName = data.getLocationAreaName();
		if (roomTextString != null && !roomTextString.matches("\\s*") && locationAreaName != null && !locationAreaName.matches("\\s*")) {
		    roomTextString += " | ";
		}
		if (locationAreaName != null && !locationAreaName.matches("\\s*")) roomTextString += locationAreaName;
		_roomText.setCharSequence(roomTextString);


		_subtitle.setCharSequence(data.getSessionSubtitle());
		_title.setCharSequence(data.getSessionTitle());
		String line = data.getSessionTopic();
		String typeName = data.getSessionType();
		// An empty or null type leaves the topic alone, so "Music" with type "Concert" becomes
		// "Music | Concert".
		if (typeName != null && typeName.length() > 0) {
			line += " | " + typeName;
		}
		_topicTrackLine.setCharSequence(line);
		// Runs after the title and topic line are set, because the description is read back from
		// those wrappers.
		updateContentDescription();
		
		// When the store has no entry, the badge and last-change text keep their previous
		// visibility and content.
		LocationManagerSessionData sessionOccupancyData = LocationManagerStore.getInstance().getSessionData(data.getSessionStringId());


		if (sessionOccupancyData != null) {
			// Stays 0 when room data is missing; that case is shown as "?" below.
			double occupancyRate = 0;
			_lastChange.setVisibility(View.VISIBLE);


			if (sessionOccupancyData != null && sessionOccupancyData.roomData != null &&
					sessionOccupancyData.roomData.occupancyDate != null) {
				// Only a room occupancy date produces the last-change text; otherwise the previous
				// text remains.
				_lastChange.setCharSequence(_c.getString(R.string.location_manager_session_list_element_last_change)  + " " + sessionOccupancyData.roomData.occupancyDate.toReadableLocationManagerString());
			}

			if(sessionOccupancyData.roomData != null) {
				occupancyRate = sessionOccupancyData.roomData.getRelativeOccupancyRate();
			}

			// Active sessions get a coloured badge with a rate; inactive ones get an empty grey
			// badge.
			if (data.isActive()) {

				EgDate firstEnquiry = LocationManagerStore.getInstance().getSessionData(data.getSessionStringId()).firstEnquiryTimestamp;
				if (firstEnquiry != null) {
					// The badge turns white with black text while the date derived from the first
					// enquiry and this duration is still after the current time; after that it
					// uses the normal background with white text.
					EgDate firstEnquiryPlusHour = EgDate.getDateBeforeDuration(firstEnquiry, new EgDuration(0, 0, 0, 60, 0, 0));
					if (firstEnquiryPlusHour.after(EgDate.getCurrentTime())) {
						_sessionOccupancyRate.setBackgroundResource(R.drawable.location_manager_occupancy_rate_background_white);
						_sessionOccupancyRate.setTextColor(getResources().getColor(R.color.black));
					} else {
						_sessionOccupancyRate.setBackgroundResource(R.drawable.location_manager_occupancy_rate_background_normal);
						_sessionOccupancyRate.setTextColor(getResources().getColor(R.color.white));
					}
				} else {
					_sessionOccupancyRate.setBackgroundResource(R.drawable.location_manager_occupancy_rate_background_normal);
					_sessionOccupancyRate.setTextColor(getResources().getColor(R.color.white));
				}


				// A negative rate or a non-positive maximum shows "?"; data parsed from the API
				// shows "INV" on red instead. Missing room data also shows "?".
				if (occupancyRate < 0 || sessionOccupancyData.roomData == null || sessionOccupancyData.roomData.maxRate <= 0) {
					_sessionOccupancyRate.setText("?");
                    if (sessionOccupancyData.roomData != null && sessionOccupancyData.roomData.parsedFromApi) {
                        _sessionOccupancyRate.setText("INV");
                        _sessionOccupancyRate.setBackgroundResource(R.drawable.location_manager_occupancy_rate_background_red);
                    }
				} else {
					// The cast truncates, so a rate of 57.9 shows as "57%".
					final int oRate = (int)occupancyRate;
					_sessionOccupancyRate.setText(oRate + "%");
				}

			} else {
				// The text is cleared so that a reused row does not show an older rate.
				_sessionOccupancyRate.setBackgroundResource(R.drawable.location_manager_occupancy_rate_background_grey);
				_sessionOccupancyRate.setText("");
			}
			_sessionOccupancyRate.setVisibility(View.VISIBLE);
		}

		// The state is applied last so that it overrides the colours set above.
		setState(SessionStatedTextView.SessionState.getState(data.isActive(), data.isCanceled()));

	}


	/**
	 * INVISIBLE keeps the badge's space in the layout, while GONE removes the last-change line
	 * entirely.
	 */
	public void hideOccupancyRate() {
		_sessionOccupancyRate.setVisibility(View.INVISIBLE);
		_lastChange.setVisibility(View.GONE);
	}

	/**
	 * Builds the accessibility text. It uses the title if that text is visible, otherwise a hint
	 * followed by the topic line. Then it adds the start weekday and time, " bis ", and the end
	 * time. This needs _sessionStart and _sessionEnd from setValues.
	 */
	private void updateContentDescription() {
		StringBuilder description = new StringBuilder();
		if (StringUtil.isVisibleText(_title.getText())) {
			description.append(_title.getText());
		} else {
			description.append(_c.getString(R.string.session_list_view_accessibility_topic_track_hint));
			description.append(" ");
			description.append(_topicTrackLine.getText());
		}

		description.append(" ");

		description.append(_sessionStart.getWeekday());
		description.append(_sessionStart.getViewTimeOfDayContentDescriptionText());
		description.append(" bis ");
		description.append(_sessionEnd.getViewTimeOfDayContentDescriptionText());

		setContentDescription(description.toString());
	}
}
