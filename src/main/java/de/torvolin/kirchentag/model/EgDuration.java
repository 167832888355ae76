/*
 * Stores a length of time as a single count of milliseconds and derives every other view from it.
 * The component constructor and the factories convert years, days, hours, minutes and seconds into
 * that count, with a year taken as 365 days. Equality and hashing use the count alone. toString
 * and the getters split it back into display fields.
 */
package de.torvolin.kirchentag.model;

import java.io.Serializable;

public class EgDuration implements Serializable {

	private static final long serialVersionUID = 1L;
	private final long _timestamp;

	public static EgDuration zeroDuration() {
		return new EgDuration(0);
	}

	public static EgDuration getHours(int hours) {
		return new EgDuration(0, 0, hours, 0, 0, 0);
	}

	public static EgDuration sum(EgDuration d1, EgDuration d2) {
		// Adds the two millisecond counts; sum of 1 h and 30 min is 5,400,000 ms.
		return new EgDuration(d1._timestamp + d2._timestamp);
	}

	public EgDuration(EgDuration duration) {
		// A null source gives a zero-length duration.
		_timestamp = (duration == null) ? 0 : duration._timestamp;
	}

	public EgDuration(long timestamp) {
		_timestamp = timestamp;
	}

	public EgDuration(long years, long days, long hours, long minutes, long seconds, long milliseconds) {
		// All parameters are long, so the multiplications are done in long: 1 day and 2 hours give
		// 86,400,000 + 7,200,000 = 93,600,000 ms.
		_timestamp = years * 365 * 24 * 60 * 60 * 1000 + days * 24 * 60 * 60 * 1000 + hours * 60 * 60 * 1000 + minutes
				* 60 * 1000 + seconds * 1000 + milliseconds;
	}

	public boolean isLongerThan(long years, long days, long hours, long minutes, long seconds, long milliseconds) {
		// Strict comparison, so a duration exactly equal to the given components is not longer.
		return _timestamp > years * 365 * 24 * 60 * 60 * 1000 + days * 24 * 60 * 60 * 1000 + hours * 60 * 60 * 1000
				+ minutes * 60 * 1000 + seconds * 1000;
	}

	/**
	 * Two durations are equal when they have the same length in milliseconds; hashCode is
	 * consistent with this.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != null) {
			if (o instanceof EgDuration) {
				EgDuration other = (EgDuration) o;
				result = other._timestamp == _timestamp;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Folds the upper 32 bits into the lower ones, the same scheme Long.hashCode uses.
		return (int) (_timestamp ^ (_timestamp >>> 32));
	}

	public boolean isLongerThan(EgDuration otherDuration) {
		return _timestamp > otherDuration._timestamp;
	}

	@Override
	public String toString() {
		// 90,061,000 ms prints as 0 years, 1 days, 1 hours, 1 minutes, 1 seconds, 0 milliseconds.
		long years = _timestamp / 365 / 24 / 60 / 60 / 1000;
		long days = (_timestamp / 24 / 60 / 60 / 1000) % 365;
		long hours = getHours();
		long minutes = getMinutes();
		long seconds = (_timestamp / 1000) % 60;
		long milliseconds = _timestamp % 1000;
		return years + " years, " + days + " days, " + hours + " hours, " + minutes + " minutes, " + seconds + " seconds, "
				+ milliseconds + " milliseconds";
	}

	public int getHours() {
		// Hour within the day only: 26 hours returns 2.
		return (int) ((_timestamp / 60 / 60 / 1000) % 24);
	}

	public int getMinutes() {
		// Minute within the hour only: 90 minutes returns 30.
		return (int) ((_timestamp / 60 / 1000) % 60);
	}

	public long inMilliseconds() {
		return _timestamp;
	}

}
