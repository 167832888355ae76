/*
 * Orders activities by ascending sort sequence and places null activities after all non-null ones;
 * two nulls compare equal.
 */
package de.torvolin.event.model;

import de.torvolin.event.model.database.entities.EgActivity;

import java.util.Comparator;

public class EgActivityComperator implements Comparator<EgActivity> {

	public int compare(EgActivity lhs, EgActivity rhs) {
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
