/*
 * Callback interface that hands implementers a pair of Vertic objects through registerConnectWith.
 */
package de.torvolin.kirchentag.model.database.greendao.graph;

public interface VerticObserver {

	void registerConnectWith(Vertic v, Vertic e);

}
