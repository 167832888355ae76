/*
 * Declares an empty generic class with no fields or methods.
 */
package de.torvolin.event.model.server.apiconnection;

public class ApiConnectionUpdateAllData<T> {
}
