/*
 * Plain mutable pair of a keyword id and whether it is subscribed.
 */
package de.torvolin.event.model;

public class Subscription {

	public String keywordId;
	public boolean subscribed;

}
