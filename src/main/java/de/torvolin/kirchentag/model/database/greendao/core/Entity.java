/*
 * Wraps a greenDAO entity so schema definitions are built through this package's types. Each add
 * method forwards to the wrapped entity and also records its own Property wrapper, so
 * getProperties lists what was added here, in order. Relation methods unwrap both sides before
 * forwarding. A server-imported relation pairs a local ToOne with a second ToOne on the server
 * key, and these pairs are kept in a separate list.
 */
package de.torvolin.kirchentag.model.database.greendao.core;

import de.greenrobot.daogenerator.DaoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes an entity: its table, its properties and its relations.
 *
 */
public class Entity {

	/**
	 * addServerImportedToOne needs this to construct a greenDAO ToOne directly.
	 */
	private final Schema schema;
	private final de.greenrobot.daogenerator.Entity entity;
	/**
	 * Lists only the properties added through this wrapper, in the order they were added.
	 */
	private final List<Property> properties = new ArrayList<Property>();
	private final List<ServerImportedToOne> serverImportedToOnes = new ArrayList<ServerImportedToOne>();

	Entity(Schema schema, de.greenrobot.daogenerator.Entity entity) {
		this.schema = schema;
		this.entity = entity;
	}

	public Property.PropertyBuilder addProperty(PropertyType type, String name) {
		// Our PropertyType maps to greenDAO's by constant name, so both enums need matching names;
		// otherwise valueOf throws IllegalArgumentException.
		Property.PropertyBuilder builder = new Property.PropertyBuilder(this.entity.addProperty(
				de.greenrobot.daogenerator.PropertyType.valueOf(type.name()), name));
		this.properties.add(builder.getProperty());
		return builder;
	}

	public Property.PropertyBuilder addIdProperty() {
		// The id property joins the same list, so it appears in getProperties like any other
		// property.
		Property.PropertyBuilder builder = new Property.PropertyBuilder(this.entity.addIdProperty());
		this.properties.add(builder.getProperty());
		return builder;
	}

	/**
	 * Adds the key the server gives a row. It is unique in the table, so a row imported again is
	 * found by it.
	 */
	public Property.PropertyBuilder addServerPrimaryProperty(String name, PropertyType type) {
		// Note the argument order here: name before type, the reverse of addProperty.
		return addProperty(type, name).unique();
	}

	public Property.PropertyBuilder addBooleanProperty(String name) {
		return addProperty(PropertyType.Boolean, name);
	}

	public Property.PropertyBuilder addLongProperty(String name) {
		return addProperty(PropertyType.Long, name);
	}

	public Property.PropertyBuilder addStringProperty(String name) {
		return addProperty(PropertyType.String, name);
	}

	public Property.PropertyBuilder addDateProperty(String name) {
		return addProperty(PropertyType.Date, name);
	}

	public Property.PropertyBuilder addByteArrayProperty(String name) {
		return addProperty(PropertyType.ByteArray, name);
	}

	/**
	 * Adds a 1:n relation from this entity to the target entities whose targetProperty holds this
	 * entity's id.
	 */
	public void addToMany(Entity target, Property targetProperty) {
		this.entity.addToMany(target.entity, targetProperty.getProperty());
	}

	/**
	 * Adds a relation to the target entity whose id is held in fkProperty.
	 */
	public ToOne addToOne(Entity target, Property fkProperty) {
		return new ToOne(this.entity.addToOne(target.entity, fkProperty.getProperty()));
	}

	/**
	 * Keeps the server's side of a local relation: serverFkProperty holds the server key of the
	 * same target that the local relation reaches by its local id.
	 */
	public ServerImportedToOne addServerImportedToOne(ToOne local, Property serverFkProperty) {
		// Built with the constructor rather than entity.addToOne. It points at the same target
		// entity as local but is keyed by serverFkProperty.
		ToOne server = new ToOne(new de.greenrobot.daogenerator.ToOne(this.schema.getSchema(), this.entity,
				local.getToOne().getTargetEntity(),
				new de.greenrobot.daogenerator.Property[] { serverFkProperty.getProperty() }, true));
		ServerImportedToOne serverImportedToOne = new ServerImportedToOne(server, local);
		this.serverImportedToOnes.add(serverImportedToOne);
		return serverImportedToOne;
	}

	public void implementsInterface(String... interfaces) {
		this.entity.implementsInterface(interfaces);
	}

	public void setSuperclass(String superclass) {
		this.entity.setSuperclass(superclass);
	}

	/**
	 * The table name, known before generation too.
	 */
	public String getTableName() {
		String tableName = this.entity.getTableName();
		// Falls back to DaoUtil.dbName when no table name is set. For example, a class named
		// EgLocation gives EG_LOCATION.
		return tableName != null ? tableName : DaoUtil.dbName(this.entity.getClassName());
	}

	public List<Property> getProperties() {
		// Returns the live list, so callers see later additions.
		return this.properties;
	}

	/**
	 * Package-private so that only this package's wrappers reach the greenDAO entity.
	 */
	de.greenrobot.daogenerator.Entity getEntity() {
		return this.entity;
	}
}
