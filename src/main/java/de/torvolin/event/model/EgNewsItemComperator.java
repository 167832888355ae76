/*
 * Orders EgNewsItem lists by each item's published value, wrapped in EgDate so that the dates can
 * be compared.
 */
package de.torvolin.event.model;

import de.torvolin.event.model.database.entities.EgNewsItem;
import de.torvolin.kirchentag.model.EgDate;

import java.util.Comparator;

public class EgNewsItemComperator implements Comparator<EgNewsItem> {

	public EgNewsItemComperator() {
	}

	/**
	 * Newest first, with nulls last; equal dates are equal.
	 */
	public int compare(EgNewsItem lhs, EgNewsItem rhs) {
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
				EgDate lDate = new EgDate(lhs.getPublished());
				EgDate rDate = new EgDate(rhs.getPublished());
				// Comparing rDate to lDate reverses EgDate's order: if lhs was published later,
				// the result is negative and lhs sorts first.
				return rDate.compareTo(lDate);
			}
		}
	}
}
