/*
 * Forked greenDAO 1.3.7 Property. The generated DAOs of this app describe each column with seven
 * values (ordinal, type, name, primaryKey, columnName, tableName, columnType); the greenDAO
 * release has only the first five. This class has the same package and name as the one in
 * greendao-1.3.7.jar and is compiled with the app, so it shadows the jar's class: it keeps the
 * public fields the jar's DaoConfig, AbstractDao, QueryBuilder and WhereCondition read and the
 * condition methods of the query builder, and adds tableName and columnType.
 */
package de.greenrobot.dao;

import java.util.Collection;

import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.WhereCondition;
import de.greenrobot.dao.query.WhereCondition.PropertyCondition;

/**
 * Meta data of one entity property (one table column), used by the DAOs and by the query builder.
 */
public class Property {
    /** Position of the column in the table; DaoConfig orders the columns by it. */
    public final int ordinal;
    public final Class<?> type;
    public final String name;
    public final boolean primaryKey;
    public final String columnName;
    /** Name of the table that holds the column. */
    public final String tableName;
    /** SQLite type of the column, e.g. "TEXT" or "INTEGER". */
    public final String columnType;

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName, String tableName,
            String columnType) {
        this.ordinal = ordinal;
        this.type = type;
        this.name = name;
        this.primaryKey = primaryKey;
        this.columnName = columnName;
        this.tableName = tableName;
        this.columnType = columnType;
    }

    /** property = value */
    public WhereCondition eq(Object value) {
        return new PropertyCondition(this, "=?", value);
    }

    /** property <> value */
    public WhereCondition notEq(Object value) {
        return new PropertyCondition(this, "<>?", value);
    }

    /** property LIKE pattern */
    public WhereCondition like(String value) {
        return new PropertyCondition(this, " LIKE ?", value);
    }

    /** property BETWEEN value1 AND value2 */
    public WhereCondition between(Object value1, Object value2) {
        return new PropertyCondition(this, " BETWEEN ? AND ?", new Object[] { value1, value2 });
    }

    /** property IN (values) */
    public WhereCondition in(Object... inValues) {
        return new PropertyCondition(this, listOperator(" IN (", inValues.length), inValues);
    }

    public WhereCondition in(Collection<?> inValues) {
        return in(inValues.toArray());
    }

    /** property NOT IN (values) */
    public WhereCondition notIn(Object... notInValues) {
        return new PropertyCondition(this, listOperator(" NOT IN (", notInValues.length), notInValues);
    }

    public WhereCondition notIn(Collection<?> notInValues) {
        return notIn(notInValues.toArray());
    }

    /** property > value */
    public WhereCondition gt(Object value) {
        return new PropertyCondition(this, ">?", value);
    }

    /** property < value */
    public WhereCondition lt(Object value) {
        return new PropertyCondition(this, "<?", value);
    }

    /** property >= value */
    public WhereCondition ge(Object value) {
        return new PropertyCondition(this, ">=?", value);
    }

    /** property <= value */
    public WhereCondition le(Object value) {
        return new PropertyCondition(this, "<=?", value);
    }

    /** property IS NULL */
    public WhereCondition isNull() {
        return new PropertyCondition(this, " IS NULL");
    }

    /** property IS NOT NULL */
    public WhereCondition isNotNull() {
        return new PropertyCondition(this, " IS NOT NULL");
    }

    /** An operator with one placeholder per value, e.g. " IN (?,?)" for two values. */
    private static String listOperator(String operator, int count) {
        StringBuilder builder = new StringBuilder(operator);
        SqlUtils.appendPlaceholders(builder, count);
        return builder.append(')').toString();
    }

}
