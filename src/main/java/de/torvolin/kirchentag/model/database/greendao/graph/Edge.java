/*
 * Directed, weighted edge between two Vertic objects. Vertic hands out a new Edge for each step of
 * its adjacency iterator, so the setters change only that Edge and never the stored graph.
 * Equality and ordering go by object identity.
 */
package de.torvolin.kirchentag.model.database.greendao.graph;

public class Edge implements Comparable<Object> {

//----------------------------------------------------------------------
// Instanzvariable
//----------------------------------------------------------------------

	/** Ziel der Kante. */
    private Vertic _target;
	/** Quelle der Kante. */
    private Vertic _source;
	/** Gewicht der Kante. */
    private int _weight;

//----------------------------------------------------------------------
// Konstruktoren
//----------------------------------------------------------------------

	/** Erzeugt eine Kante zwischen source und target mit Gewicht 0. */
    public Edge(Vertic source, Vertic target) {
    	this(source, target, 0);
    }
    
	/** Erzeugt eine Kante zwischen source und target. */
    public Edge(Vertic source, Vertic target, int weight) {
        // These asserts run only when assertions are enabled; otherwise null endpoints are stored
        // without complaint.
        assert source != null : "Vorbedingung verletzt: a != null";
        assert target != null : "Vorbedingung verletzt: view != null";
        _weight = weight;                // Gewicht
        _source = source;
        _target = target;                   // Ziel
    }

//----------------------------------------------------------------------
// Methoden
//----------------------------------------------------------------------

    public boolean contains(Vertic v) {
        // Uses ==, so a vertex counts only if it is the very same object as an endpoint.
        return _source == v || _target == v;
    }

    // Zugriffsmethoden
    
    public Vertic getSource() {
		return _source;
	}
    
    public Vertic getTarget() {
        return _target;
    }
    
    public int getWeight() {
        return _weight;
    }

    // Ändernde Methoden
    
    public void setSource(Vertic _source) {
		this._source = _source;
	}
    
	public void setTarget(Vertic target) {
        _target = target;
    }

    public void setWeight(int weight) {
        _weight = weight;
    }
    
//----------------------------------------------------------------------
// Vergleichsmethoden
//----------------------------------------------------------------------
	
	@Override
	public int compareTo(Object o) {
		// Orders by identity hash code and returns 0 only when o is this same object.
		return hashCode() < o.hashCode() ? -1 : this == o ? 0 : 1;
	}

	@Override
	public boolean equals(Object obj) {
		// Identity equality stays consistent with the inherited hashCode; two Edges with equal
		// source, target and weight are still unequal.
		return this == obj;
	}
}
