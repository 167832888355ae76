/*
 * Records how full a room is against its capacity at a given time and whether the figures were
 * parsed from the API, with a validity check and a percentage helper.
 */
package de.torvolin.event.model;

import de.torvolin.kirchentag.model.EgDate;

import java.io.Serializable;

public class LocationManagerRoomData implements Serializable {

    /**
     * A maxRate of -1 makes the default fail isValid.
     */
    public static final LocationManagerRoomData DEFAULT
            = new LocationManagerRoomData(0, -1, new EgDate(0L),false);

    public final int occupancyRate;
    public int maxRate;
    public final EgDate occupancyDate;

    public final boolean parsedFromApi;

    public LocationManagerRoomData(int occupancyRate, int maxRate, EgDate occupancyDate, boolean parsedFromApi) {
        this.occupancyRate = occupancyRate;
        this.maxRate = maxRate;
        this.occupancyDate = occupancyDate;
        this.parsedFromApi = parsedFromApi;
    }

    /**
     * parsedFromApi is not compared, so entries with the same figures and date are equal whatever
     * their source; hashCode uses the same three fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationManagerRoomData that = (LocationManagerRoomData) o;

        if (occupancyRate != that.occupancyRate) return false;
        if (maxRate != that.maxRate) return false;
        return occupancyDate.equals(that.occupancyDate);

    }

    @Override
    public int hashCode() {
        int result = occupancyRate;
        result = 31 * result + maxRate;
        result = 31 * result + occupancyDate.hashCode();
        return result;
    }

    public boolean isValid() {
        return maxRate >= 0;
    }

    /**
     * Rounds to a whole percent: 45 of 150 gives 30 and 1 of 3 gives 33; a negative occupancy or a
     * maxRate of zero or less gives -1.
     */
    public int getRelativeOccupancyRate() {
        return (occupancyRate >= 0 && maxRate > 0) ? (int) Math.round(100.0 * occupancyRate / maxRate) : -1;
    }
}
