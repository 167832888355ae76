/*
 * Orders sessions by ascending sort sequence and places null sessions after all non-null ones; two
 * nulls compare equal.
 */
package de.torvolin.event.model;

import de.torvolin.event.model.database.entities.EgSession;

import java.util.Comparator;

public class EgSessionComperator implements Comparator<EgSession> {

	public int compare(EgSession lhs, EgSession rhs) {
		if (lhs == null) {
			if (rhs == null) {
				return 0;
			} else {
				return 1;
			}
		} else {
			if (rhs == null) {
				return -1;
			} else {
				return lhs.getSortSequence().compareTo(
						rhs.getSortSequence());
			}
		}
	}
}
