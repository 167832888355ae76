/*
 * Wraps a greenDAO schema and keeps its own list of entity wrappers in creation order.
 * DaoGenerator walks that list when only the DAOs are to be generated.
 */
package de.torvolin.kirchentag.model.database.greendao.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes the database schema: its version, the packages of entities and DAOs and the entities.
 *
 */
public class Schema {

	private final de.greenrobot.daogenerator.Schema schema;
	private final List<Entity> entities = new ArrayList<Entity>();

	/**
	 * Entities are generated into entityPackage, their DAOs into daoPackage.
	 */
	public Schema(int version, String entityPackage, String daoPackage) {
		this.schema = new de.greenrobot.daogenerator.Schema(version, entityPackage);
		// The DAOs may go into a different package from the entities.
		this.schema.setDefaultJavaPackageDao(daoPackage);
	}

	public void enableKeepSectionsByDefault() {
		this.schema.enableKeepSectionsByDefault();
	}

	public Entity addEntity(String className) {
		Entity entity = new Entity(this, this.schema.addEntity(className));
		this.entities.add(entity);
		return entity;
	}

	/**
	 * Adds an entity whose rows are imported from the server. Besides its local id it gets the
	 * server's key by {@link Entity#addServerPrimaryProperty(String, PropertyType)}.
	 */
	public Entity addServerImportedEntity(String className) {
		// Does nothing more than addEntity, so the caller must still add the server key itself.
		return addEntity(className);
	}

	public List<Entity> getEntities() {
		// Returns the live list, so entities added later appear in it.
		return this.entities;
	}

	de.greenrobot.daogenerator.Schema getSchema() {
		return this.schema;
	}
}
