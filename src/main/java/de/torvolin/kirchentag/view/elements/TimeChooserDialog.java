/*
 * Shows a 24-hour time picker dialog and reports the chosen hours and minutes to a listener when
 * the confirm button is pressed. The constructor fills the picker from startTime and wires an
 * optional button that jumps to the current time. It also watches every picker change. When a
 * change falls outside the optional minTime/maxTime range, a delayed task run through TimeOuter
 * moves the picker back to the bound that was crossed, or to 23:59 when it reads 00:00 below
 * minTime.
 */
package de.torvolin.kirchentag.view.elements;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.EgDuration;
import de.torvolin.kirchentag.view.helper.DialogHelper;

public class TimeChooserDialog {
	/**
	 * Without bounds, minTime and maxTime are null, so the range checks in the change listener
	 * never fire.
	 */
	public static void showTimeChooserDialog(Context c, OnDialogClosedListener listener, EgDuration startTime, boolean currentTimeButton) {
		new TimeChooserDialog(c, listener, startTime, null, null, currentTimeButton);
	}
	
	public static void showTimeChooserDialog(Context c, OnDialogClosedListener listener, EgDuration startTime, EgDuration minTime, EgDuration maxTime, boolean currentTimeButton) {
		new TimeChooserDialog(c, listener, startTime, minTime, maxTime, currentTimeButton);
	}
	
	private final View view;
	private final TimePicker tp;
	private final TimeOuter _timeOuter;
	
	/**
	 * Holds the last value seen by the change listener. It is seeded from startTime, which must be
	 * non-null because its fields are read first.
	 */
	private EgDuration _lastTime;
	
	
	private TimeChooserDialog(Context c, final OnDialogClosedListener listener, final EgDuration startTime, final EgDuration minTime, final EgDuration maxTime, boolean nowButton) {
		LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.time_chooser_dialog_layout, null);
		tp = (TimePicker)view.findViewById(R.id.timeChooserTimePicker);
		
		tp.setIs24HourView(true);
		tp.setCurrentHour(startTime.getHours());
		tp.setCurrentMinute(startTime.getMinutes());
		
		_timeOuter = new TimeOuter();
		_lastTime = startTime;
		
		Button currentTimeButton = (Button) view.findViewById(R.id.timeChooserCurrentTimeButton);
		if (nowButton) {
			currentTimeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					EgDate currentTime = EgDate.getCurrentTime();
					tp.setCurrentHour(currentTime.getHourOfDay());
					tp.setCurrentMinute(currentTime.getMinuteOfHour());
				}
			});
		} else {
			currentTimeButton.setVisibility(View.GONE);
		}
		
		
		tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				EgDuration newTime = new EgDuration(0, 0, hourOfDay, minute, 0, 0);
				OnTimeoutListener i = new OnTimeoutListener() {
					public void onTimeout() {
						tp.setCurrentHour(minTime.getHours());
						tp.setCurrentMinute(minTime.getMinutes());
					}
				};
				// A reading of exactly 00:00 below minTime counts as the end of the day, not as a
				// low value. With minTime 08:00, a change to 00:00 records 23:59:59.99 and snaps
				// the picker to 23:59, not to 08:00.
				if (newTime.equals(EgDuration.zeroDuration()) && minTime != null && minTime.isLongerThan(newTime)) {
					newTime = new EgDuration(0, 0, 23, 59, 59, 99);
					i = new OnTimeoutListener() {
						public void onTimeout() {
							tp.setCurrentHour(23);
							tp.setCurrentMinute(59);
						}
					};
					// The snap runs after the EgDuration(800) delay rather than at once, and any
					// newer out-of-range change replaces this pending snap.
					_timeOuter.doTimeout(i, new EgDuration(800));
				} else if (_lastTime != null && ((minTime != null && minTime.isLongerThan(newTime)) || (maxTime != null && newTime.isLongerThan(maxTime)))) {
					// Out of range snaps to the bound that was crossed: minTime when below it,
					// otherwise maxTime.
					final EgDuration bound = (minTime != null && minTime.isLongerThan(newTime)) ? minTime : maxTime;
					i = new OnTimeoutListener() {
						public void onTimeout() {
							tp.setCurrentHour(bound.getHours());
							tp.setCurrentMinute(bound.getMinutes());
						}
					};
					_timeOuter.doTimeout(i, new EgDuration(800));
				}
				_lastTime = newTime;
			}
		});
			
		
		final Dialog d = DialogHelper.showDialogWithView(c, view);
		
		view.findViewById(R.id.timeChooserConfirmButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				d.dismiss();
				
				// Reads the picker at click time, with seconds set to 0, so a snap still waiting
				// in TimeOuter is not applied to this value.
				listener.dialogClosed(new EgDuration(0, 0, tp.getCurrentHour(), tp.getCurrentMinute(), 0, 0));
			}
		});
		
	}
	
	public interface OnDialogClosedListener {
		void dialogClosed(EgDuration time);
	}
	
	private static class TimeOuter {
		private TimeoutRunnable r = null;
		public TimeOuter() {}
		
		public void doTimeout(final OnTimeoutListener listener, EgDuration timeoutDuration) {
			// Only the latest snap may run: the earlier runnable is flagged killed, so it does
			// nothing when its post comes due.
			if (r != null) {
				r.kill();
			}
			r = new TimeoutRunnable() {
				private Boolean isKilled = false;
				public void run() {
					if (!isKilled) {
						listener.onTimeout();
					}
				}
				@Override
				public void kill() {
					isKilled = true;
				}
			};
			// A no-argument Handler posts to the calling thread's Looper, which here is the thread
			// running the picker's change callback.
			Handler mHandler = new Handler();
			mHandler.postDelayed(r, timeoutDuration.inMilliseconds());
		}
		
		private static interface TimeoutRunnable extends Runnable {
			void kill();
		}
	}
	
	private static interface OnTimeoutListener {
		public void onTimeout();
	}

}
