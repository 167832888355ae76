/*
 * Keeps a set of VerticObserver objects and passes each new connection to all of them; Graph uses
 * this to reject edges to outside vertices.
 */
package de.torvolin.kirchentag.model.database.greendao.graph;

import java.util.HashSet;
import java.util.Set;

public class ObservableVertic {

	Set<VerticObserver> _observer = new HashSet<VerticObserver>();
	
	// =================================
	// Listener Pattern
	// =================================
	
	public void registerVerticObserver(VerticObserver observer) {
		_observer.add(observer);
	}
	
	public void informAboutConnectWith(Vertic source, Vertic target) {
		// An exception thrown by one observer stops notification of the others.
		for(VerticObserver observer : _observer) {
			observer.registerConnectWith(source, target);
		}
	}
}
