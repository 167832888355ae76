/*
 * Null-tolerant max and min for Comparable values: a null argument yields the other one, two nulls
 * yield null, and on a tie both max and min return the second argument.
 */
package de.torvolin.event.model;

public class CompareUtil {

    public static <T extends Comparable<T>> T max(T first, T second) {
        T max = first;
        if (max == null) {
            max = second;
        } else if (second != null) {
            if (max.compareTo(second) <= 0) {
                max = second;
            }
        }
        return max;
    }

    public static <T extends Comparable<T>> T min(T first, T second) {
        T min = first;
        if (min == null) {
            min = second;
        } else if (second != null) {
            if (min.compareTo(second) >= 0) {
                min = second;
            }
        }
        return min;
    }

}
