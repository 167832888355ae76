/*
 * A HashSet whose add swaps an equal stored element for the new object and then returns true.
 */
package de.torvolin.kirchentag.model.helper;

import java.io.Serializable;
import java.util.HashSet;

public class RefreshHashSet<E> extends HashSet<E> implements Serializable{

	private static final long serialVersionUID = 1L;

	@Override
	public boolean add(E object) {
		remove(object);
		return super.add(object);
	}
}
