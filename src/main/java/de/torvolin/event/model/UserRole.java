/*
 * An immutable, serializable role holding a single flag. The private constructor means instances
 * come only from standard() (flag false) or hallenleiter() (flag true).
 */
package de.torvolin.event.model;

import java.io.Serializable;

public class UserRole implements Serializable{
	private static final long serialVersionUID = 1L;
	private final boolean _isHallenleiter;

	private UserRole(boolean isHallenleiter) {
		super();
		_isHallenleiter = isHallenleiter;
	}

	public static UserRole standard() {
		return new UserRole(false);
	}

	public static UserRole hallenleiter() {
		return new UserRole(true);
	}

	public boolean isHallenleiter() {
		return _isHallenleiter;
	}

}
