/*
 * Session row for the general session lists. It shows the weekday, the time span, the title, the
 * topic and type, the room with an optional city and area, a running-session progress bar, a
 * filling indicator, and a star for booked sessions. The constructor inflates the layout and
 * caches each view. setValues fills them, stores the id and dates, builds the accessibility
 * description and applies the active or canceled state last. refreshView uses the stored id and
 * end date to update only the star, so it must follow a setValues call.
 */
package de.torvolin.event.view.elements.listview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.util.StringUtil;
import de.torvolin.kirchentag.view.elements.AbstractSessionListView;
import de.torvolin.kirchentag.view.elements.SessionStatedTextView;
import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;

public class SessionListView extends AbstractSessionListView {

	private View _view;
	private SessionStatedTextView.ColoredGreyTextView _begin, _end;
	private SessionStatedTextView.ColoredGreyTextView _weekday;
	private SessionStatedTextView.SessionTitleTextView _title;
	private SessionStatedTextView.ColoredGreyTextView _subtitle, _topicTrackLine;
	private SessionStatedTextView.ColoredGreyTextView _roomText;
	private ImageView _star;
	private String _sessionId;
	/**
	 * The view shown or removed according to the data's filling indication.
	 */
	private View _sessionListAmpel;
	private View _sessionProgressLayout;
	private View _sessionProgressLeft, _sessionProgressRight;
	private EgDate _sessionStart, _sessionEnd;
	private Context _c;

	public SessionListView(Context c) {
		super(c);
		_c = c;
		_view = ((LayoutInflater) c.getSystemService("layout_inflater")).inflate(R.layout.session_list_information_layout, null);
		// The 0 colours are replaced with the time-frame colour in setValues.
		_begin = new SessionStatedTextView.ColoredGreyTextView((TextView) _view.findViewById(R.id.sessionListBegin), c, 0);
		_end = new SessionStatedTextView.ColoredGreyTextView((TextView) _view.findViewById(R.id.sessionListEnd), c, 0);
		_weekday = new SessionStatedTextView.ColoredGreyTextView((TextView) _view.findViewById(R.id.sessionListWeekday), c, 0);
		_topicTrackLine = new SessionStatedTextView.ColoredGreyTextView((TextView) _view.findViewById(R.id.sessionListType), c, c.getResources().getColor(R.color.eventcolor));
		_title = new SessionStatedTextView.SessionTitleTextView((TextView) _view.findViewById(R.id.sessionListTitle), c);
		_subtitle = new SessionStatedTextView.ColoredGreyTextView((TextView) _view.findViewById(R.id.sessionListSubtitle), c, c.getResources().getColor(R.color.sessionSubtitle));
		_roomText = new SessionStatedTextView.ColoredGreyTextView((TextView) _view.findViewById(R.id.sessionListRoomText), c, c.getResources().getColor(R.color.eventcolor));
		_star = ((ImageView) _view.findViewById(R.id.sessionListStar));
		_sessionListAmpel = _view.findViewById(R.id.sessionListAmpel);
		_sessionProgressLayout = _view.findViewById(R.id.sessionListProgressLayout);
		_sessionProgressLeft = _view.findViewById(R.id.sessionListProgressLeft);
		_sessionProgressRight = _view.findViewById(R.id.sessionListProgressRight);
		addView(_view);
	}

	/**
	 * Builds and fills the row in one step; EventSessionListAdapterViewInitializer uses this form.
	 */
	public SessionListView(Context c, SessionVisualisationData data) {
		this(c);
		setValues(data);
	}

	private void setState(SessionStatedTextView.SessionState s) {
		_weekday.setState(s);
		_begin.setState(s);
		_end.setState(s);
		_roomText.setState(s);
		_title.setState(s);
		_topicTrackLine.setState(s);
		_subtitle.setState(s);
		// The star can only be pressed for active sessions that are not canceled.
		_star.setEnabled(s.active == true && s.cancled == false);
	}

	/**
	 * Updates the booked star after a booking change without rebuilding the row; the star's
	 * enabled flag here depends on the end date alone, not on cancellation.
	 */
	public void refreshView() {
		_star.setVisibility(EventUserSettingStore.getInstance().sessionIsBooked(_sessionId) == true ? View.VISIBLE : View.INVISIBLE);
		_star.setEnabled(_sessionEnd.isActive());
	}

	@Override
	public void setValues(SessionVisualisationData data) {

		// A colour value of 0 means none was given, and black is used.
		int color = data.getTimeFrameColor();
		if (color == 0) {
			color = Color.BLACK;
		}

		_sessionId = data.getSessionStringId();
		_sessionEnd = data.getSessionEndEgDate();
		_sessionStart = data.getSessionStartEgDate();

		_weekday.setCharSequence(data.getSessionStartEgDate().getWeekday(2));
		_weekday.setColor(color);
		_begin.setCharSequence(data.getSessionStartEgDate().toTimeString() + "-");
		_begin.setColor(color);
		_end.setCharSequence(data.getSessionEndEgDate().toTimeString());
		_end.setColor(color);

		// GONE, not INVISIBLE, so rows without an indicator free its space.
		_sessionListAmpel.setVisibility((data.hasFillingIndication()) ? View.VISIBLE : View.GONE);

		EgDate currentTime = EgDate.getCurrentTime();
		// Elapsed fraction of the session; for example, 90 minutes into a 3-hour session gives 0.5
		// and splits the bar in half.
		float relPast = (float) _sessionStart.differenceToCurrentTime().inMilliseconds() / EgDate.difference(_sessionStart, _sessionEnd).inMilliseconds();
		// Unlike the location manager row, the bar also requires that today is the start or the
		// end day.
		if ((currentTime.hasSameDay(_sessionStart) || currentTime.hasSameDay(_sessionEnd))
			&& currentTime.between(_sessionStart, _sessionEnd) == true && relPast > 0.f) {
			_sessionProgressLayout.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0, 3, relPast);
			LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0, 3, 1.f - relPast);

			_sessionProgressLeft.setLayoutParams(param1);
			_sessionProgressRight.setLayoutParams(param2);

		} else {
			_sessionProgressLayout.setVisibility(View.GONE);
		}

		String roomTextString = data.getLocationName();
		// The city is appended only if it differs from the app property "event.city". For example,
		// "Hall A" in another city "Bonn" with area "North" ends as "Hall A, Bonn | North".
		if (roomTextString != null && !roomTextString.matches("\\s*") && data.getCity() != null && !(data.getCity().equals(DatabaseConnection.getConnection().getAppPropertyWithKey("event.city").getPropertyValue()))) {
			roomTextString += ", " + data.getCity();
		}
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
		if (typeName != null && typeName.length() > 0) {
			line += " | " + typeName;
		}
		_topicTrackLine.setCharSequence(line);
		// Booked state comes from EventUserSettingStore; INVISIBLE keeps the star's space so the
		// row layout does not shift.
		_star.setVisibility(EventUserSettingStore.getInstance().sessionIsBooked(data.getSessionStringId()) == true ? View.VISIBLE : View.INVISIBLE);
		updateContentDescription();
		// setState runs last, so its enabled flag for the star replaces any earlier value.
		setState(SessionStatedTextView.SessionState.getState(data.isActive(), data.isCanceled()));
	}

	/**
	 * The accessibility text prefers the visible title, otherwise a hint plus the topic line. It
	 * is followed by the weekday, the start time, " bis " and the end time.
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
