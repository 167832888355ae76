/*
 * Represents gender as one of three shared instances coded 1, 0 or -1, and the private
 * constructors keep other codes out. toString and toJSONString give "1", "0" or "XXX".
 */
package de.torvolin.kirchentag.model.helper;

public class Gender {

	public static final Gender		male	= new Gender(true);
	public static final Gender		female	= new Gender(false);
	public static final Gender		invalid	= new Gender(-1);

	private int			_gender;

	private Gender(boolean male) {
		_gender = male ? 1 : 0;
	}

	private Gender(int i) {
		_gender = i;
	}

	@Override
	public String toString() {
		return isMale() ? "1" : (isFemale() ? "0" : "XXX");
	}

	public boolean isMale() {
		return _gender == 1;
	}

	public boolean isFemale() {
		return _gender == 0;
	}

	public String toJSONString() {
		return toString();
	}
}
