/*
 * Three fixed radius levels, from largest to smallest, as int constants.
 */
package de.torvolin.event.model;

public class InTheNearRadius {

    public static final int BIG = 1000;

    public static final int MIDDLE = 500;

    public static final int SMALL = 200;

}
