/*
 * Holds a greenDAO to-one relation so code outside this package can pass it back in without
 * handling greenDAO's type.
 */
package de.torvolin.kirchentag.model.database.greendao.core;

/**
 * Describes a relation from an entity to one entity of the target type.
 *
 */
public class ToOne {

	private final de.greenrobot.daogenerator.ToOne toOne;

	ToOne(de.greenrobot.daogenerator.ToOne toOne) {
		this.toOne = toOne;
	}

	de.greenrobot.daogenerator.ToOne getToOne() {
		return this.toOne;
	}
}
