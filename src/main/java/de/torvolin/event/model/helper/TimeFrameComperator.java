/*
 * Provides a comparator that orders time frames by start date, earliest first.
 */
package de.torvolin.event.model.helper;

import de.torvolin.event.model.database.entities.EgTimeFrame;

import java.util.Comparator;

public class TimeFrameComperator {

    public static Comparator<EgTimeFrame> getComparator() {
        return new Comparator<EgTimeFrame>() {

            @Override
            public int compare(EgTimeFrame lhs, EgTimeFrame rhs) {
                // Only start dates are compared, so frames that start at the same moment return 0
                // whatever their ends.
                return lhs.getTimeFrameStartEgDate().before(rhs.getTimeFrameStartEgDate()) ? -1 :
                    (lhs.getTimeFrameStartEgDate().after(rhs.getTimeFrameStartEgDate()) ? 1 : 0);

            }
        };
    }
}
