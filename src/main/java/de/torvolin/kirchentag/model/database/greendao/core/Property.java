/*
 * Wraps a greenDAO property and its builder. The builder forwards constraint calls and always
 * hands out the one Property wrapper created when it is built. The column getters return defaults
 * even before greenDAO's generator has filled them in.
 */
package de.torvolin.kirchentag.model.database.greendao.core;

import de.greenrobot.daogenerator.DaoUtil;

/**
 * Describes a property of an entity and the column that stores it.
 *
 */
public class Property {

	/**
	 * Sets up a property as it is added to its entity.
	 */
	public static class PropertyBuilder {

		private final de.greenrobot.daogenerator.Property.PropertyBuilder builder;
		private final Property property;

		PropertyBuilder(de.greenrobot.daogenerator.Property.PropertyBuilder builder) {
			this.builder = builder;
			// Created once here, so getProperty always returns the same wrapper that Entity
			// recorded in its list.
			this.property = new Property(builder.getProperty());
		}

		public PropertyBuilder notNull() {
			this.builder.notNull();
			return this;
		}

		public PropertyBuilder unique() {
			this.builder.unique();
			return this;
		}

		public Property getProperty() {
			return this.property;
		}
	}

	private final de.greenrobot.daogenerator.Property property;

	Property(de.greenrobot.daogenerator.Property property) {
		this.property = property;
	}

	/**
	 * The column name, known before generation too.
	 */
	public String getColumnName() {
		String columnName = this.property.getColumnName();
		// Uses the same fallback as Entity.getTableName; for example, a property named startDate
		// gives START_DATE.
		return columnName != null ? columnName : DaoUtil.dbName(this.property.getPropertyName());
	}

	/**
	 * The column's SQL type, known before generation too.
	 */
	public String getColumnType() {
		String columnType = this.property.getColumnType();
		// Asks the owning greenDAO schema to map the property type, so the answer follows that
		// schema's type mapping.
		return columnType != null ? columnType
				: this.property.getEntity().getSchema().mapToDbType(this.property.getPropertyType());
	}

	de.greenrobot.daogenerator.Property getProperty() {
		return this.property;
	}
}
