package de.torvolin.kirchentag.model.database.greendao.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Eine Klasse zur Repräsentation von Graphen mit Knoten und verbindenen Kanten.
 * Graphen selber haben keine direkte Verbindung, sonder nur ihre Knoten.
 * Dies führt dazu können ein Knoten mehreren Graphen zugehörig sind, was bei Teilgraphen gefordert wird.
 * 
 * 
 */
public class Graph implements VerticObserver {

//----------------------------------------------------------------------
// Instanzvariablen
//----------------------------------------------------------------------
	
	/** Knoten der Menge. */
	private Collection<Vertic> _vertics;
	/**
	 * When set, vertices register this graph as observer and any connect to a vertex outside the
	 * graph throws.
	 */
	private boolean _check;

//----------------------------------------------------------------------
// Konstruktoren
//----------------------------------------------------------------------

	public Graph() {
		this(false);
	}
	
	public Graph(boolean sorted) {
		this(sorted, true);
	}
	
	public Graph(boolean sorted, boolean check) {
		// A sorted graph keeps insertion order in a list and allows duplicates; an unsorted one
		// uses a set.
		_vertics = sorted ? new ArrayList<Vertic>() : new HashSet<Vertic>();
		_check = check;
	}
	
	/**
	 * Gibt einen vollständigen Graphen mit numberOfVertics Knoten zurück.
	 * Jeder Knoten ist mit jedem Knoten verbunden, auch mit sich selbst.
	 * @param numberOfVertics Anzahl der Knoten
	 * @return der erzeugte Graph
	 */
	public static Graph getCompleteGraph(int numberOfVertics) {
		// Uses the default checking graph, so each vertex has to be added before it is connected;
		// otherwise the observer throws.
		Graph result = new Graph();
		ArrayList<Vertic> vertics = new ArrayList<Vertic>();

		for(int i = 0; i < numberOfVertics; i++) {
			Vertic v = new Vertic(null);
			result.addVertic(v);
			vertics.add(v);
			for(Vertic vertic : vertics) {
				vertic.connectWithVertic(v, 0);
				// The self loop is added once by the loop above; this skips adding it a second
				// time.
				if (vertic != v) v.connectWithVertic(vertic, 0);
			}
		}
		return result;
	}

//----------------------------------------------------------------------
// Zugriffsmethoden
//----------------------------------------------------------------------

	public Collection<Vertic> getVertics() {
		return _vertics;
	}
	
//----------------------------------------------------------------------
// Methoden
//----------------------------------------------------------------------

	/**
	 * Fügt Vertics in den Graphen ein.
	 * @param vertics einzufügende Knoten
	 * @return true, wenn die Knoten eingefügt wurden
	 */
	public boolean addAll(Collection<Vertic> vertics) {
		boolean addable = true;
		if (_check) {
			// The union of existing and new vertices is checked so that edges between the new
			// vertices count as inside.
			Set<Vertic> newSet = new HashSet<Vertic>(_vertics);
			for(Iterator<Vertic> iterator = vertics.iterator(); iterator.hasNext(); ) newSet.add(iterator.next());
			for(Iterator<Vertic> iterator = newSet.iterator(); iterator.hasNext(); ) {
				Vertic vertic = iterator.next();
				for(Iterator<Edge> iterator2 = vertic.getAdjacencyList(); iterator2.hasNext(); ) {
					Edge e = iterator2.next();
					if(!newSet.contains(e.getSource()) || !newSet.contains(e.getTarget())) {
						addable = false;
					}
				}
			}
		}
		
		// All or nothing: when the check fails, not one vertex is added.
		if (addable) {
			_vertics.addAll(vertics);
			if (_check) {
				for(Iterator<Vertic> iterator = vertics.iterator(); iterator.hasNext(); ) iterator.next().registerVerticObserver(this);
			}
		}
		
		return addable;
	}
	
	// Ändernde Methoden
	
	public boolean addVertic(Vertic v) {
		boolean addable = true;
		
		if (_check) {
			// Prüfen ob alle Ziele enthalten sind
			for(Iterator<Edge> iterator = v.getAdjacencyList(); iterator.hasNext(); ) {
				Edge e = iterator.next();
				if (!_vertics.contains(e.getTarget())) {
					addable = false;
					break;
				} 
			}
		}
		

		boolean result = false;
		if (addable) {
			result = _vertics.add(v);
			// Registers only when the add really took place, so a duplicate in a set-based graph
			// is not registered twice.
			if (_check && result) v.registerVerticObserver(this);
		}

		return result;
	}
	
	public boolean contains(Vertic v) {
		return _vertics.contains(v);
	}

	public int getVerticCount() {
		return _vertics.size();
	}
	
	/**
	 * Gibt alle starken Zusammenhangskomponenten zurück.
	 * Diese sind unabhängig vom Graphen, da neue Graphen erzeugt werden
	 * @return Liste der starken Zusammenhangskomponenten
	 */
	public List<Set<Vertic>> getSCC() {
		class OwnInteger {
			public int integer;
			
			public OwnInteger(int integer) {
				this.integer = integer;
			}
		}
		
		class SCCService {
			public void fillArrayWithDescendingFinishingTime(Vertic v, ArrayList<Vertic> list, OwnInteger time) {
				//DepthFirstContent bearbeitet
				switch (((DepthFirstContent)v.getContent()).color) {
				case WHITE:
					((DepthFirstContent)v.getContent()).color = Color.GREY;
					((DepthFirstContent)v.getContent()).discovery = ++time.integer;
					
					for (Iterator<Edge> iterator = v.getAdjacencyList(); iterator.hasNext(); ) {
						fillArrayWithDescendingFinishingTime(iterator.next().getTarget(), list, time);					
					}
					
					((DepthFirstContent)v.getContent()).color = Color.BLACK;
					((DepthFirstContent)v.getContent()).finishing = ++time.integer;
					// Prepending yields descending finishing time, which the second pass on the
					// inverted graph relies on.
					list.add(0, v);
					break;
				}
			}
			
			public void fillSetWithSCC(Vertic invertedVertic, Set<Vertic> set, ArrayList<Vertic> list) {
				//DepthFirstContent bearbeitet
				switch (((DepthFirstContent)invertedVertic.getContent()).color) {
				case WHITE:
					((DepthFirstContent)invertedVertic.getContent()).color = Color.GREY;
					
					for (Iterator<Edge> iterator = invertedVertic.getAdjacencyList(); iterator.hasNext(); ) {
						fillSetWithSCC(iterator.next().getTarget(), set, list);					
					}
					
					((DepthFirstContent)invertedVertic.getContent()).color = Color.BLACK;
					// The inverted vertex's content is the original vertex, so the set collects
					// vertices of this graph.
					set.add((Vertic)((DepthFirstContent)invertedVertic.getContent()).content);
					break;
				}
			}
		}
		
		SCCService service = new SCCService();
		
		//Liste der Knoten mit abnehmenden Finishingtimes definieren
		ArrayList<Vertic> verticsOriginal = new ArrayList<Vertic>();

		//Temporäre nummerierte DepthFirstContents in Knoten einbinden
		setNumberedDepthFirstContent();
		
		//Liste der Knoten mit Abnehmenden Finishingzeiten füllen
		for (Vertic vertic : _vertics) {
			// A new counter per root restarts the times; only the list order is used later, so
			// this has no effect on the result.
			service.fillArrayWithDescendingFinishingTime(vertic, verticsOriginal, new OwnInteger(-1));
		}
		
		// Farben für den 2. Durchgang zurücksetzen
		for (Vertic vertic : _vertics) {
			((DepthFirstContent)vertic.getContent()).color = Color.WHITE;
		}
		
		// Knoten des invertierten Graphen erstellen.
		// Inhalt jedes neuen Knotens ist ein DepthFirstContent mit dem zugehörigen Knoten aus verticsOriginal.
		// Die Nummer im Originalknoten ist der Index des neuen Knotens in verticsInverted.
		ArrayList<Vertic> verticsInverted;
		verticsInverted = new ArrayList<Vertic>(_vertics.size());
		int i = 0;
		for(Vertic vertic : verticsOriginal) {
			((NumberedDepthFirstContent)vertic.getContent()).number = i;
			verticsInverted.add(new Vertic(new DepthFirstContent(vertic)));
			i++;
		}
		
		// Kanten in neuen Graphen erstellen
		for (Vertic vertic : verticsOriginal) {
			for(Iterator<Edge> iterator = vertic.getAdjacencyList(); iterator.hasNext(); ) {
				Edge originalEdge = iterator.next();
				//Source und Target sind nun vertauscht
				Vertic source = verticsInverted.get(((NumberedDepthFirstContent)originalEdge.getTarget().getContent()).number);
				// Targets outside this graph carry no NumberedDepthFirstContent, and the cast
				// fails.
				source.connectWithVertic(verticsInverted.get(((NumberedDepthFirstContent)originalEdge.getSource().getContent()).number), originalEdge.getWeight());
			}
		}
		
		//Nach den Stark zusammenhängenden Komponenten suchen
		List<Set<Vertic>> result = new ArrayList<Set<Vertic>>(); 
		Set<Vertic> set;
		// Going through the vertices in descending finishing time makes each WHITE root start
		// exactly one component.
		for (Vertic vertic : verticsInverted) {
			set = new HashSet<Vertic>(); 
			if (((DepthFirstContent)vertic.getContent()).color == Color.WHITE) {
				service.fillSetWithSCC(vertic, set, verticsOriginal);
				result.add(set);
			}
		}
		
		//DepthFirstContents wieder loswerden und normalen Inhalt wieder in Knoten einbinden
		undoNumberedDepthFirstContent();
		
		
		return result;
	}

	/**
	 * liefert die TopologischeSortierung der Knoten im Graphen
	 * @return Liste der Topologisch sortierten Knoten
	 */
	public LinkedList<Vertic> getTopologicalSort() {
		class TopologicalSortService {
			public void recursiveGetTopologicalSort(Vertic v, LinkedList<Vertic> list, int time) {
				//DepthFirstContent bearbeitet
				switch (((DepthFirstContent)v.getContent()).color) {
				case WHITE:
					((DepthFirstContent)v.getContent()).color = Color.GREY;
					((DepthFirstContent)v.getContent()).discovery = time;
					for (Iterator<Edge> targetIterator = v.getAdjacencyList(); targetIterator.hasNext(); ) {
						// The time increases only locally here; it does not affect the order of
						// the result.
						recursiveGetTopologicalSort(targetIterator.next().getTarget(), list, ++time);					
					}
					((DepthFirstContent)v.getContent()).color = Color.BLACK;
					((DepthFirstContent)v.getContent()).finishing = ++time;
					list.add(0, v);
					break;
				// GREY means a back edge, that is a cycle. The contents are restored before
				// throwing, so the vertices are not left wrapped.
				case GREY:
					undoDepthFirstContent();
					throw new NotAllowedException("Graph is not a Dag");
				}
			}
		}
		
		TopologicalSortService service = new TopologicalSortService();
		
		//DepthFirstContents in Knoten einbinden
		setDepthFirstContent();

		// Liste mit Topologischer Sortierung füllen
		LinkedList<Vertic> result = new LinkedList<Vertic>();
		for (Iterator<Vertic> iterator = _vertics.iterator(); iterator.hasNext(); ) {
			Vertic vertic = iterator.next();
			// Vertices already visited are skipped by the color switch, so every vertex appears
			// exactly once.
			service.recursiveGetTopologicalSort(vertic, result, 0);
		}
		
		//DepthFirstContents wieder loswerden
		undoDepthFirstContent();
		
		return result;
	}
	
	/**
	 * Testet ob der Graph ein gerichteter azyklischer Graph ist.
	 * @return true if Graph is a DAG
	 */
    public boolean isDag() {
    	// Unlike the topological sort this does not stop at the first cycle; it visits everything
    	// and ANDs the results.
    	class DAGService {
    		public boolean recursiveIsDag(Vertic v) {
    			boolean result = true;
    			switch (((DepthFirstContent)v.getContent()).color) {
    			case WHITE:
    				((DepthFirstContent)v.getContent()).color = Color.GREY;
    				for (Iterator<Edge> targetIterator = v.getAdjacencyList(); targetIterator.hasNext(); ) {
    					boolean isdag = recursiveIsDag(targetIterator.next().getTarget());
    					if (!isdag) result = false;
    				}
    				((DepthFirstContent)v.getContent()).color = Color.BLACK;
    				break;
    			case GREY:
    				result = false;
    				break;
    			}
    			return result;
    		}
    	}
    	
    	DAGService service = new DAGService();
    	
    	boolean result = true;
    	
    	// Temporäre DepthFirstContents in Knoten einbinden
    	setDepthFirstContent();
    	
    	for(Iterator<Vertic> iterator = _vertics.iterator(); iterator.hasNext(); ) {
    		boolean isdag = service.recursiveIsDag(iterator.next());
    		if (!isdag)
    			result = false;
    	}
    	
    	// Temporäre DepthFirstContents wieder entfernen
    	undoDepthFirstContent();
    	
    	return result;
    }
    
	@Override
	public void registerConnectWith(Vertic source, Vertic target) {
		// Called for every connect on a registered vertex; throws when either end is outside this
		// graph, which vetoes the connect after the edge already exists.
		if (!_vertics.contains(source) || !_vertics.contains(target)) {
			throw new NotAllowedException("Cant connect vertics. Not in Graph!");
		}
	}

	/**
	 * Bindet anstatt des Inhalts von Knoten einen um DepthFirstContent erweiterten Inhalt ein.
	 */
	private void setDepthFirstContent() {
    	//DepthFirstContent einbinden
    	for(Vertic vertic : _vertics) {
    		// Wraps the existing content; getContent gives the wrapper until undoDepthFirstContent
    		// unwraps it again.
    		vertic.setContent(new DepthFirstContent(vertic.getContent()));
    	}
	}
	
	private void setNumberedDepthFirstContent() {
    	//NumberedDepthFirstContent einbinden
		int i = 0;
    	for(Vertic vertic : _vertics) {
    		vertic.setContent(new NumberedDepthFirstContent(vertic.getContent(), i));
    		i++;
    	}
	}

	
	/**
	 * Bindet den ursprünglichen Inhalt der Knoten wieder ein und löscht somit DepthFirstContents.
	 * Muss nach jedem setDepthFirstContent aufgerufen werden.
	 */
	private void undoDepthFirstContent() {
    	//DepthFirstContents wieder loswerden
    	for(Vertic vertic : _vertics) {
    		// Fails with ClassCastException if the contents are not wrapped, so every call has to
    		// pair with exactly one wrap.
    		vertic.setContent(((DepthFirstContent)vertic.getContent()).content);
    	}
	}


	/**
	 * Liefert die SCC in topologischer Sortierung.
	 * Hier wird ein neuer Graph erstellt, von dem die starken Zusammenhangskomponeneten ein Knoten sind.
	 * Topologisch sortiert ist innerhalb der Komponenten keine Sortierung vorgesehen, hat aber auch keine Bedeutung
	 * @return Liste der SCC in topologischer Sortierung
	 */
	public List<Vertic> getTopologicalSortOfSCCGraphFromGraph() {
		// Vertices of sccGraph hold their set of original vertices as content.
		List<Set<Vertic>> sccs = getSCC();
		
		// Graph, dessen Knoten die starken Zusammenhangskomponenten sind
		Graph sccGraph = new Graph(false);
		
		//Zuordnung eines Knotens zu seiner Komponente und deren Knoten im sccGraph
		class VerticSccHolder {
			Vertic sccGraphVertic;
			Set<Vertic> scc;
			
			public VerticSccHolder(Vertic sccGraphVertic, Set<Vertic> scc) {
				this.sccGraphVertic = sccGraphVertic;
				this.scc = scc;
			}
		}
		
		HashMap<Vertic, VerticSccHolder> verticSetMapping = new HashMap<Vertic, VerticSccHolder>(getVerticCount());

		for (Set<Vertic> scc : sccs) {
			Vertic v = new Vertic(scc);
			for (Vertic vertic : scc) {
				verticSetMapping.put(vertic, new VerticSccHolder(v, scc));
			}
			sccGraph.addVertic(v);
		}
		
		//Kanten einfügen, Kanten innerhalb einer Komponente werden ausgelassen
		for (VerticSccHolder holder: verticSetMapping.values()) {
			Vertic source = holder.sccGraphVertic;
			for (Vertic v : holder.scc) {
				for (Iterator<Edge> iterator = v.getAdjacencyList(); iterator.hasNext(); ) {
					// An edge to a vertex outside this graph has no holder, and this line throws
					// NullPointerException.
					Vertic target = verticSetMapping.get(iterator.next().getTarget()).sccGraphVertic;
					// Skipping edges inside a component keeps sccGraph acyclic, so the sort below
					// cannot throw.
					if (target != source) source.connectWithVertic(target, 1);
				}
			}
		}
		
		//Topologische Sortierung
		List<Vertic> topologicalSort = sccGraph.getTopologicalSort();		
		
		return topologicalSort;
	}

	/**
	 * Bindet den ursprünglichen Inhalt der Knoten wieder ein und löscht somit NumberedDepthFirstContents.
	 * Muss nach jedem setNumberedDepthFirstContent aufgerufen werden.
	 */
	private void undoNumberedDepthFirstContent() {
    	//DepthFirstContents wieder loswerden
    	for(Vertic vertic : _vertics) {
    		vertic.setContent(((NumberedDepthFirstContent)vertic.getContent()).content);
    	}
	}

//----------------------------------------------------------------------
// private Hilfsklassen
//----------------------------------------------------------------------
	
	private enum Color {WHITE, GREY, BLACK}
	
	private class DepthFirstContent {
		int discovery = -1;
		int finishing = -1;
		Color color = Color.WHITE;
		Object content;
		
		public DepthFirstContent(Object content) {
			this.content = content;
		}
	}
	
	/**
	 * The number is the index of the vertex in the inverted vertex list during getSCC.
	 */
	private class NumberedDepthFirstContent extends DepthFirstContent {
		int number;
		
		public NumberedDepthFirstContent(Object content, int number) {
			super(content);
			this.number = number;
		}
	}
	
    //nicht erlaubte Operation
    private class NotAllowedException extends RuntimeException {
    	private static final long serialVersionUID = 1L;
    	String errorMessage;
    	
    	public NotAllowedException(String errorMessage) {
    		this.errorMessage = errorMessage;
    	}
    	
    	@Override
    	public String getMessage() {
    		return errorMessage;
        }
    }
}
