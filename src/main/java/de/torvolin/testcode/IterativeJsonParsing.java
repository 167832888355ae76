/*
 * Declares a generic class with type parameter T and no members.
 */
package de.torvolin.testcode;

public class IterativeJsonParsing<T> {
}
