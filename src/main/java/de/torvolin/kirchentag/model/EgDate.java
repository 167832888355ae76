/*
 * Holds one instant as a java.util.Date and converts it between epoch milliseconds, calendar
 * fields and German display, API and ICS strings. Static helpers pick the earlier or later date,
 * the midpoint, or an offset by an EgDuration; the arithmetic helpers treat a null argument as
 * epoch 0. getCurrentTime is the shared notion of "now". When the setting store says a current
 * time is set, it returns 16:30 on the middle day of the event, so isPast, isToday and the
 * relative texts follow that fixed time. Callers that pass true for ignoreTest use the real clock
 * instead. Field getters read the default time zone, while the formatters and the field
 * constructor use Europe/Berlin.
 */
package de.torvolin.kirchentag.model;

import de.torvolin.event.model.CompareUtil;
import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.kirchentag.model.store.EgAppSettingStore;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class EgDate implements Serializable, Comparable<EgDate> {

	private static final long serialVersionUID = 1L;
	private final Date _date;
	/**
	 * Zone used by the field constructor, the API parser and the readable formatters.
	 */
	private static final TimeZone timezone = TimeZone.getTimeZone("Europe/Berlin");

	/**
	 * Builds a new formatter on each call, so no instance is shared between threads.
	 */
	private static SimpleDateFormat apiFormat() {
		SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
		apiFormat.setTimeZone(timezone);
		return apiFormat;
	}

	public static EgDate middleDate(EgDate a, EgDate b) {
		EgDate max = CompareUtil.max(a, b);
		EgDate min = CompareUtil.min(a, b);
		// Adds half the gap to the earlier date rather than halving a sum, so argument order does
		// not matter: 1000 and 3000 give 1000 + 2000 / 2 = 2000.
		return new EgDate(min.getUtcTimestamp() + (max.getUtcTimestamp() - min.getUtcTimestamp()) / 2);
	}

	public static EgDate maximumDate() {
		// Latest representable instant, for use as an open upper bound.
		return new EgDate(Long.MAX_VALUE);
	}

	public static EgDate minimumDate() {
		// Epoch 0, the same value a null Date or a null argument becomes elsewhere in this class;
		// toReadableLocationManagerString shows it as "-".
		return new EgDate(0);
	}

/**
 * @return -1 if another is null or this is before another. Return 0 if both dates are equal. Return +1 if this is after another
 */
	@Override
	public int compareTo(EgDate another) {
		int result;
		// A null argument sorts after every date, so this returns -1 when compared with null.
		if (another == null || getUtcTimestamp() < another.getUtcTimestamp()) {
			result = -1;
		} else if (getUtcTimestamp() == another.getUtcTimestamp()) {
			result = 0;
		} else { // getUtcTimestamp() > another.getUtcTimestamp()
			result = +1;
		}
 		return result;
	}

	public static EgDate minimum(EgDate a, EgDate b) {
		if (a == null) {
			a = b;
		} else {
			if (b != null) {
				// When the dates are equal, b is returned; if both are null, the result is null.
				if (!a.before(b)) {
					a = b;
				}
			}
		}
		return a;
	}

	public static EgDate maximum(EgDate a, EgDate b) {
		if (a == null) {
			a = b;
		} else {
			if (b != null) {
				// Mirrors minimum: equal dates return b, and a null side yields the other
				// argument.
				if (!a.after(b)) {
					a = b;
				}
			}
		}
		return a;
	}

	public static EgDate dateWithTime(EgDate template, int hour, int minute) {
		// Keeps the year, month and day of template in Berlin time, with seconds set to 0.
		return new EgDate(template.getYear(), template.getMonth(), template.getDayOfMonth(), hour, minute, 0);
	}

	public static EgDate midEventDate() {
		// The midpoint of start and end is moved to 16:30 of its day. This is the substitute "now"
		// used while the current-time setting is on.
		return dateWithTime(middleDate(EgAppSettingStore.getInstance().getEventEndDate(), EgAppSettingStore.getInstance()
				.getEventStartDate()), 16, 30);
	}

	public static EgDate getCurrentTime() {
		if (EventAppSettingStore.getInstance().isSetCurrentTime()) {
			return midEventDate();
		}
		return new EgDate(new Date());
	}

	/**
	 * With ignoreTest true, the wall clock is used even when the current-time setting is on.
	 */
	public static EgDate getCurrentTime(boolean ignoreTest) {
		if (ignoreTest) {
			return new EgDate(new Date());
		} else {
			if (EventAppSettingStore.getInstance().isSetCurrentTime()) {
				return midEventDate();
			} else {
				return new EgDate(new Date());
			}
		}
	}

	public static EgDate getDateFromNewApiString(String dateString) {

		EgDate date = null;

//		2012-07-01 09:47:22
		if (dateString != null && dateString.length() == 19) {
			try {

				// The space becomes the 'T' that apiFormat expects between date and time.
				dateString = dateString.replace(" ", "T") + "+0200";

				synchronized (apiFormat()) {
					date = new EgDate(apiFormat().parse(dateString));
				}
			} catch (ParseException e) {
			}
		}
		return date;
	}

	public EgDate(Date d) {
		// A null Date is replaced by epoch 0, so _date is never null.
		_date = (d == null) ? new Date(0) : d;
	}

	public EgDate(int year, int month, int day, int hour, int minute, int second) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(timezone);
		// Month is 1-based here and shifted down for Calendar. set() leaves MILLISECOND as it was
		// from getInstance(), so the result carries the millisecond of the moment of construction.
		cal.set(year, month - 1, day, hour, minute, second);
		_date = cal.getTime();
	}

	public EgDate(long timestamp) {
		_date = new Date(timestamp);
	}


/* *
 * Return difference-duration between a and b. If a or b are null, they will be viewed as a date with value 0; 
 * @param a
 * @param b
 * @return
 */
	public static EgDuration difference(EgDate a, EgDate b) {

		EgDate a1 = a;
		if (a == null) {
			a1 = new EgDate(0);
		}
		EgDate b1 = b;
		if (b == null) {
			b1 = new EgDate(0);
		}
		// Always non-negative: dates at 5000 and 2000 ms give 3000 ms in either order.
		return new EgDuration(Math.abs(a1.getUtcTimestamp() - b1.getUtcTimestamp()));
	}

	public static EgDate getDateInDuration(EgDate a, EgDuration b) {

		EgDate a1 = a;
		if (a == null) {
			a1 = new EgDate(0);
		}
		EgDuration b1 = b;
		if (b == null) {
			b1 = new EgDuration(0);
		}
		return new EgDate(a1.getUtcTimestamp() + b1.inMilliseconds());
	}

	public static EgDate getDateBeforeDuration(EgDate a, EgDuration b) {

		EgDate a1 = a;
		if (a == null) {
			a1 = new EgDate(0);
		}
		EgDuration b1 = b;
		if (b == null) {
			b1 = new EgDuration(0);
		}
		// Clamps at epoch 0 instead of going negative: 5000 ms minus 8000 ms returns epoch 0.
		if (b1.inMilliseconds() > a1.getUtcTimestamp()) {
			return new EgDate(0);
		} else {
			return new EgDate(a1.getUtcTimestamp() - b1.inMilliseconds());
		}
	}

	public static EgDate getMidDate(EgDate d1, EgDate d2) {

		EgDate a1 = d1;
		if (d1 == null) {
			a1 = new EgDate(0);
		}
		EgDate b1 = d2;
		if (d2 == null) {
			b1 = new EgDate(0);
		}
		// Sums first and then halves: 1000 and 3000 give 4000 / 2 = 2000.
		return new EgDate((a1.getUtcTimestamp() + b1.getUtcTimestamp()) / 2);
	}

	public EgDuration getDaytime() {
		// Time since local midnight as a duration; 09:07:03.250 gives 9 h 7 min 3 s 250 ms.
		return new EgDuration(0, 0, getHourOfDay(), getMinuteOfHour(), getSecondOfMinute(), getMillisecondOfSecond());
	}

	public boolean after(EgDate d) {
		// A null argument counts as earlier than this date, so the result is true.
		return ((d == null) ? true : _date.after(d._date));
	}

	public boolean before(EgDate d) {
		// Also true for null, so before(null) and after(null) are both true.
		return ((d == null) ? true : _date.before(d._date));
	}

	/**
	 * @return true, if this datetime lies strictly between first and last
	 */
	public boolean between(EgDate first, EgDate last) {
		boolean result = false;
		if (first == null || last == null) {
			// unknown dates - return false
		} else {
			// Swapping makes the bounds order-free. Both ends are exclusive, so a date equal to
			// first or last returns false.
			if (last.before(first)) {
				EgDate y = first;
				first = last;
				last = y;
			}
			if (before(last) && after(first)) {
				result = true;
			}
		}
		return result;
	}

	public int getMinuteOfHour() {
		Calendar c = Calendar.getInstance();
		c.setTime(_date);
		return c.get(Calendar.MINUTE);
	}

	public int getHourOfDay() {
		Calendar c = Calendar.getInstance();
		// Reads the hour in the default zone, not in the Berlin zone used by the formatters.
		c.setTimeZone(TimeZone.getDefault());
		c.setTime(_date);
		return c.get(Calendar.HOUR_OF_DAY);
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o == null) {
			result = (_date == null);
		} else if (o instanceof EgDate) {
			EgDate other = (EgDate) o;
			if (_date == null) {
				result = (other._date == null);
			} else {
				// Compares the wrapped Dates, which agree when their millisecond values match;
				// hashCode below uses the same Date.
				result = other._date.equals(_date);
			}
		} else {
			result = false;
		}
		return result;
	}

	public Date getDate() {
		return _date;
	}

	public int getDayOfMonth() {
		Calendar c = Calendar.getInstance();
		c.setTime(_date);
		return c.get(Calendar.DATE);
	}

	public EgDuration differenceToCurrentTime(boolean ignoreTest) {
		return difference(this, getCurrentTime(ignoreTest));
	}

	public EgDuration differenceToCurrentTime() {
		return difference(this, getCurrentTime());
	}

	public int getMonth() {
		Calendar c = Calendar.getInstance();
		c.setTime(_date);
		// Calendar.MONTH is 0-based; adding 1 gives 1 for January through 12 for December.
		return c.get(Calendar.MONTH) + 1;
	}

	public long getSecondOfMinute() {
		// Taken from the epoch milliseconds, not from a Calendar: 125,400 ms gives 125 % 60 = 5
		// seconds and 400 ms.
		return (_date.getTime() / 1000) % 60;
	}

	public long getMillisecondOfSecond() {
		return _date.getTime() % 1000;
	}

	public long getUtcTimestamp() {
		return _date.getTime();
	}

	public String getWeekday() {
		Calendar c = Calendar.getInstance();
		c.setTime(_date);
		String result;
		switch (c.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.MONDAY:
			result = "Montag";
			break;
		case Calendar.TUESDAY:
			result = "Dienstag";
			break;
		case Calendar.WEDNESDAY:
			result = "Mittwoch";
			break;
		case Calendar.THURSDAY:
			result = "Donnerstag";
			break;
		case Calendar.FRIDAY:
			result = "Freitag";
			break;
		case Calendar.SATURDAY:
			result = "Samstag";
			break;
		case Calendar.SUNDAY:
			result = "Sonntag";
			break;
		// Any value outside the seven weekday constants also falls back to "Sonntag".
		default:
			result = "Sonntag";
			break;
		}
		return result;
	}

	public String getReadableMonth() {
		String str;
		switch (getMonth()) {
		case 1:
			str = "Januar";
			break;
		case 2:
			str = "Februar";
			break;
		case 3:
			str = "März";
			break;
		case 4:
			str = "April";
			break;
		case 5:
			str = "Mai";
			break;
		case 6:
			str = "Juni";
			break;
		case 7:
			str = "Juli";
			break;
		case 8:
			str = "August";
			break;
		case 9:
			str = "September";
			break;
		case 10:
			str = "Oktober";
			break;
		case 11:
			str = "November";
			break;
		case 12:
			str = "Dezember";
			break;
		default:
			// Unreachable for a real month, since getMonth returns 1 to 12.
			str = "???";
			break;
		}
		return str;
	}

	public boolean isToday() {
		// Compares day, month and year against getCurrentTime, so it follows the mid-event time
		// when that setting is on.
		return (EgDate.getCurrentTime().getDayOfMonth() == getDayOfMonth())
				&& (EgDate.getCurrentTime().getYear() == getYear())
				&& (EgDate.getCurrentTime().getMonth() == getMonth());
	}

	public boolean isYesterday() {
		// Matches only when this date's day number is exactly one less within the same month and
		// year.
		return ((EgDate.getCurrentTime().getDayOfMonth() - 1) == getDayOfMonth())
				&& (EgDate.getCurrentTime().getYear() == getYear())
				&& (EgDate.getCurrentTime().getMonth() == getMonth());
	}

	public boolean isDayBeforeYesterday() {
		return ((EgDate.getCurrentTime().getDayOfMonth() - 2) == getDayOfMonth())
				&& (EgDate.getCurrentTime().getYear() == getYear())
				&& (EgDate.getCurrentTime().getMonth() == getMonth());
	}

	public String getWeekday(int stringLength) {
		// Takes the first stringLength characters; with 2, "Montag" becomes "Mo".
		return getWeekday().substring(0, stringLength);
	}

	public String getViewTimeOfDayContentDescriptionText() {
		String result = getHourOfDay() + " Uhr ";
		// Minutes are left out when zero and otherwise written unpadded: 9:00 gives "9 Uhr " and
		// 9:05 gives "9 Uhr 5".
		result += (getMinuteOfHour() == 0) ? "" : getMinuteOfHour();
		return result;
	}

	public int getYear() {
		Calendar c = Calendar.getInstance();
		c.setTime(_date);
		return c.get(Calendar.YEAR);
	}

	@Override
	public int hashCode() {
		return _date.hashCode();
	}

	public boolean isPast() {
		return before(EgDate.getCurrentTime());
	}

	public boolean isPast(boolean ignoreTest) {
		return before(EgDate.getCurrentTime(ignoreTest));
	}

	public String toApiString() {
		// Produces the same 19-character layout that getDateFromNewApiString accepts. No zone is
		// set, so the default zone applies.
		SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss",
				Locale.GERMANY);
		String dateString = apiFormat.format(_date);
		return dateString;
	}

	public String toDateIcsFormat() {
		String result = "";
		Calendar cal = Calendar.getInstance();
		cal.setTime(_date);
		result += cal.get(Calendar.YEAR);
		// Calendar.MONTH starts at 0 and is shifted up; the fields after the year are padded to two
		// digits, so 5 March 2012 09:07:03 gives "20120305T090703".
		result += toStringWithDigitPrefix(cal.get(Calendar.MONTH) + 1, "0");
		result += toStringWithDigitPrefix(cal.get(Calendar.DAY_OF_MONTH), "0");
		result += "T";
		result += toStringWithDigitPrefix(cal.get(Calendar.HOUR_OF_DAY), "0");
		result += toStringWithDigitPrefix(cal.get(Calendar.MINUTE), "0");
		result += toStringWithDigitPrefix(cal.get(Calendar.SECOND), "0");
		return result;
	}

	public String getMonthOfYearString() {
		// Pads to two digits: month 3 gives "03", month 11 gives "11".
		return (getMonth() < 10) ? ("0" + getMonth()) : ("" + getMonth());
	}

	public String getHourOfDayString() {
		return (getHourOfDay() < 10) ? ("0" + getHourOfDay()) : ("" + getHourOfDay());
	}

	public String getMinuteOfHourString() {
		return (getMinuteOfHour() < 10) ? ("0" + getMinuteOfHour()) : ("" + getMinuteOfHour());
	}

	public String getDayOfMonthString() {
		return (getDayOfMonth() < 10) ? ("0" + getDayOfMonth()) : ("" + getDayOfMonth());
	}

	public String toReadableNewsItemString() {
		String result = "";
		if (isToday()) {
			result = "Heute";
		} else if (isYesterday()) {
			result = "Gestern";
		} else if (isDayBeforeYesterday()) {
			result = "Vorgestern";
		} else {
			result = getWeekday();
		}
		// Result looks like "Heute, 5. März <year>, 09.07 Uhr". The day is unpadded, while hour
		// and minute are padded.
		return result + ", " + getDayOfMonth() + ". " + getReadableMonth() + " " + getYear() + ", " + getHourOfDayString() + "."
				+ getMinuteOfHourString() + " Uhr";
	}

	public String toReadableLocationManagerString() {
		// Dates equal to minimumDate, including those built from a null Date, display as "-".
		return equals(minimumDate()) ? "-" : getDayOfMonthString() + "." + getMonthOfYearString() + "." + getYear() + ", "
				+ getHourOfDayString() + ":" + getMinuteOfHourString() + " Uhr";
	}

	public String toReadableString() {
		SimpleDateFormat visualFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMANY);
		visualFormat.setTimeZone(timezone);
		String dateString = visualFormat.format(_date);
		return dateString;
	}

	public String toReadableDayMonthYearString() {
		SimpleDateFormat visualFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY);
		visualFormat.setTimeZone(timezone);
		String dateString = visualFormat.format(_date);
		return dateString;
	}
	public String toReadableStringWithSeconds() {
		SimpleDateFormat visualFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.GERMANY);
		visualFormat.setTimeZone(timezone);
		String dateString = visualFormat.format(_date);
		return dateString;
	}

	private String toStringWithDigitPrefix(int amount, String prefix) {
		// Prefixes only single-digit values: 7 with "0" gives "07", and 12 stays "12".
		return (amount < 10) ? (prefix + amount) : ("" + amount);
	}

	public String toDateString() {
		String month = toStringWithDigitPrefix(getMonth(), "0");
		String day = toStringWithDigitPrefix(getDayOfMonth(), "0");

		String hour = toStringWithDigitPrefix(getHourOfDay(), "0");
		String minute = toStringWithDigitPrefix(getMinuteOfHour(), "0");

		// Day 5, month 3, hour 9, minute 7 give "05_03_<year>_09_07".
		return day + "_" + month + "_" + getYear() + "_" + hour + "_" + minute;
	}

	public boolean hasSameDay(EgDate other) {
		return (other.getYear() == getYear()) && (other.getMonth() == getMonth())
				&& (other.getDayOfMonth() == getDayOfMonth());
	}

	public String toLongReadableString() {
		String result = "";
		// Uses the real clock, so "Heute" ignores the mid-event time setting.
		EgDate now = getCurrentTime(true);
		if (hasSameDay(now)) {
			result += "Heute, ";
		} else {
			result += getWeekday(2) + ", ";
		}
		result += toReadableString();
		return result;
	}

	public boolean isLocationManagerActive() {
		// Stays true until 30 minutes after this date has passed on the real clock.
		return !getDateInDuration(this, new EgDuration(0, 0, 0, 30, 0, 0)).isPast(true);
	}

	public boolean isActive() {
		// True while this date is still ahead of getCurrentTime, or once getCurrentTime is later
		// than the event end date.
		return (!isPast() || getCurrentTime().after(EgAppSettingStore.getInstance().getEventEndDate()));
	}

	public String toTimeString() {
		// Dot-separated 24-hour Berlin time: 9:07 gives "09.07".
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH.mm", Locale.GERMANY);
		timeFormat.setTimeZone(timezone);
		return timeFormat.format(_date);
	}

}
