/*
 * Wraps a TextView in CapsledTextView subclasses that restyle it by SessionState. SessionState is
 * a set of four shared constants that combine an active flag and a cancelled flag. setState passes
 * the wrapped view and the state to onNewStateEntered, which ColoredGreyTextView and
 * SessionTitleTextView implement with different colour rules. getState maps a pair of flags to the
 * matching constant, so states can be compared by identity.
 */
package de.torvolin.kirchentag.view.elements;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.helper.State;

public abstract class SessionStatedTextView extends CapsledTextView {

	protected Context _c;
	
	public SessionStatedTextView(TextView textview, Context c) {
		super(textview);
		_c = c;
	}

	public void setState(SessionState state) {
		onNewStateEntered(_textView, state);
	}

	public abstract void onNewStateEntered(TextView textView,
			SessionState state);

	public static class ColoredGreyTextView extends SessionStatedTextView {

		private int _color;

		public ColoredGreyTextView(TextView textview, Context c, int color) {
			super(textview, c);
			_color = color;
		}

		@Override
		public void onNewStateEntered(TextView textView, SessionState state) {
			int newColor;
			// Only an active, non-cancelled session keeps the configured colour. For example,
			// ACTIVE_CANCLED or INACTIVE_NONCANCLED both turn the text to R.color.disabled.
			if (state.active && !state.cancled) {
				newColor = _color;
			} else {
				Resources res = _c.getResources();
				newColor = res.getColor(R.color.disabled);
			}
			textView.setTextColor(newColor);
		}

		/**
		 * A new colour takes effect only on the next setState call.
		 */
		public void setColor(int color) {
			_color = color;
		}
	}

	public static class SessionTitleTextView extends SessionStatedTextView {

		public SessionTitleTextView(TextView textview, Context c) {
			super(textview, c);
		}

		@Override
		public void onNewStateEntered(TextView textView, SessionState state) {
			// Cancelled sessions are struck through whether they are active or not.
			strikeText(state.cancled);
			int color = 0;
			Resources res = _c.getResources();
			// Active cancelled titles are red and active normal titles are black. Any inactive
			// title uses the disabled colour, even if it is cancelled.
			if (state.active) {
				if (state.cancled) {
					color = res.getColor(R.color.red);
				} else {
					color = res.getColor(R.color.black);
				}
			} else {
				color = res.getColor(R.color.disabled);
			}
			textView.setTextColor(color);
		}
	}

	public static class SessionState extends State {

		public boolean active;
		public boolean cancled;

		public static SessionState ACTIVE_CANCLED = new SessionState(
				"ACTIVE_CANCLED", true, true);
		public static SessionState INACTIVE_CANCLED = new SessionState(
				"INACTIVE_CANCLED", false, true);
		public static SessionState ACTIVE_NONCANCLED = new SessionState(
				"ACTIVE_NONCANCLED", true, false);
		public static SessionState INACTIVE_NONCANCLED = new SessionState(
				"INACTIVE_NONCANCLED", false, false);

		/**
		 * The constructor is private, so only the four constants above exist and getState always
		 * returns one of them.
		 */
		private SessionState(Object name, boolean active, boolean cancled) {
			super(name);
			this.active = active;
			this.cancled = cancled;
		}

		public static SessionState getState(boolean active, boolean cancled) {
			if (active) {
				if (cancled) {
					return ACTIVE_CANCLED;
				}
				return ACTIVE_NONCANCLED;
			} else {
				if (cancled) {
					return INACTIVE_CANCLED;
				}
				return INACTIVE_NONCANCLED;
			}
		}
	}


}
