/*
 * Graph vertex holding arbitrary content and its outgoing edges as target and weight pairs.
 * connectWithVertic adds at most one edge per target and then notifies observers; getAdjacencyList
 * rebuilds the pairs as fresh Edge objects with this vertex as source. Graph temporarily replaces
 * the content with its depth-first wrappers and restores it afterwards.
 */
package de.torvolin.kirchentag.model.database.greendao.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Knoten eines Graphen mit beliebigem Inhalt und ausgehenden Kanten.
 *
 */
public class Vertic extends ObservableVertic {
	private Object _content;

	private Collection<OutgoingEdge> _adjacencyList;


	// =================================
	// Konstruktor
	// =================================
	
	public Vertic(Object content) {
		this(content, false);
	}
	
	// Konstruktor
	public Vertic(Object content, boolean ordered) {
		_content = content;
		// A list keeps insertion order; a HashSet gives no fixed order. OutgoingEdge uses identity
		// equality, so the set never merges edges by itself.
		_adjacencyList = ordered ? new ArrayList<OutgoingEdge> ():new HashSet<OutgoingEdge> ();
	}

	// =================================
	// public portion of Vertic
	// =================================
	
	/**
	 * Adds an Edge to the Vertic.
	 * @param v target
	 * @param weight weight of the edge
	 */
	public void connectWithVertic(Vertic v, int weight) {
		// A linear scan by identity blocks a second edge to the same target; a repeated call keeps
		// the old weight and informs no observer.
		if (!isConnectedTo(v)) {
			_adjacencyList.add(new OutgoingEdge(v, weight));
			// Observers run after the edge is stored; a Graph observer throws here when either
			// vertex is outside it.
			informAboutConnectWith(this, v);
		}
	}
	
	public void disconnectFrom(Vertic v) {
		for (Iterator<OutgoingEdge> iterator = _adjacencyList.iterator(); iterator.hasNext(); ) {
			// Only one edge per target can exist, so stopping at the first match removes it
			// completely.
			if (iterator.next()._vertic == v) {
				iterator.remove();
				break;
			}
		}
	}
	
	public boolean isConnectedTo(Vertic v) {
		boolean result = false;
		for (OutgoingEdge e : _adjacencyList) {
			if(e._vertic == v) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	public Iterator<Edge> getAdjacencyList() {
		// remove() on this iterator throws, so edges change only through connectWithVertic and
		// disconnectFrom.
		return new AdjacencyIterator(_adjacencyList.iterator(), this);
	}	

	// =================================
	// Zugriffsmethoden
	// =================================
	
	public Object getContent() {
		return _content;
	}

	public void setContent(Object _content) {
		this._content = _content;
	}
	
	// =================================
	// Clone methode
	// =================================

	// _content ist das, was mit diesem Knoten assoziiert ist!
	@Override
	public Vertic clone() {
		// The copy shares the content reference and the edge targets, is always unordered, and has
		// no observers.
		Vertic result = new Vertic(_content);
		Iterator<Edge> iterator = getAdjacencyList();
		while (iterator.hasNext()) {
			Edge e = iterator.next();
			result.connectWithVertic(e.getTarget(), e.getWeight());
		}
		return result;
	}
	
	// =================================
	// Intern
	// =================================	

	private class OutgoingEdge {
		public int _weight;
		public Vertic _vertic;
		
		public OutgoingEdge(Vertic v) {
			this(v, 0);
		}
		
		public OutgoingEdge(Vertic v, int weight) {
		    assert v != null : "Vorbedingung verletzt: a != null";
		    _weight = weight;                // Gewicht
		    _vertic = v;                   // Ziel
		}
		
		@Override
		public boolean equals(Object obj) {
			return this == obj;
		}
	}

	private class AdjacencyIterator implements Iterator<Edge> {

		private Iterator<OutgoingEdge> _iterator;
		private Vertic _source;

		public AdjacencyIterator(Iterator<OutgoingEdge> iterator, Vertic source) {
			_iterator = iterator;
			_source = source;
		}
		
		@Override
		public boolean hasNext() {
			return _iterator.hasNext();
		}

		@Override
		public Edge next() {
			OutgoingEdge e = _iterator.next();
			return new Edge(_source, e._vertic, e._weight);
		}
		
		@Override
		public void remove() {
			throw new NotAllowedException();
		}
	}
	
    //nicht erlaubte Operation
    private class NotAllowedException extends RuntimeException {
    	private static final long serialVersionUID = 1L;
    	
    	@Override
    	public String getMessage() {
    		return "This operation is not allowed";
        }
    }
}
