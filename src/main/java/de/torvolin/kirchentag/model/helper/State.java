/*
 * Wraps a key object; it defines no equals, so sets compare States by identity.
 */
package de.torvolin.kirchentag.model.helper;

public class State {
	
	private Object _key;

	public State(Object key) {
		_key = key;
	}
	
	public Object getKey() {
		return _key;
	}
}
