/*
 * Stores EgAppProperty objects in the EG_APP_PROPERTY table on behalf of greenDAO's AbstractDao.
 * bindValues turns an entity into statement values for insert and update, and the two readEntity
 * methods turn a cursor row back into an entity. Both sides and the CREATE TABLE text keep the
 * column order 0 to 6, with bind positions one higher, and the last-change Date is stored as a
 * millisecond number. Unlike the topic DAO, it keeps no session and has no relation query.
 */
package de.torvolin.event.model.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EG_APP_PROPERTY".
*/
public class EgAppPropertyDao extends AbstractDao<EgAppProperty, Long> {

    public static final String TABLENAME = "EG_APP_PROPERTY";

    /**
     * Properties of entity EgAppProperty.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal, 0 here, is the cursor position relative to offset, and bindValues uses
         * ordinal + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_APP_PROPERTY", "INTEGER");
        public final static Property PropertyId = new Property(1, String.class, "propertyId", false, "PROPERTY_ID", "EG_APP_PROPERTY", "TEXT");
        public final static Property Scope = new Property(2, String.class, "scope", false, "SCOPE", "EG_APP_PROPERTY", "TEXT");
        public final static Property PropertyKey = new Property(3, String.class, "propertyKey", false, "PROPERTY_KEY", "EG_APP_PROPERTY", "TEXT");
        public final static Property PropertyValue = new Property(4, String.class, "propertyValue", false, "PROPERTY_VALUE", "EG_APP_PROPERTY", "TEXT");
        public final static Property PropertyDescription = new Property(5, String.class, "propertyDescription", false, "PROPERTY_DESCRIPTION", "EG_APP_PROPERTY", "TEXT");
        /**
         * Stored as INTEGER in the table, holding the milliseconds from Date.getTime.
         */
        public final static Property LastChanged = new Property(6, java.util.Date.class, "lastChanged", false, "LAST_CHANGED", "EG_APP_PROPERTY", "INTEGER");
    };


    public EgAppPropertyDao(DaoConfig config) {
        super(config);
    }
    
    public EgAppPropertyDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; nothing here keeps it, and there is no
        // attachEntity override.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The prefix ends in a space so the table name follows cleanly; when empty, creating an
        // existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PROPERTY_ID is UNIQUE: the server id names one row.
        db.execSQL("CREATE TABLE " + constraint + "'EG_APP_PROPERTY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PROPERTY_ID' TEXT UNIQUE ," + // 1: propertyId
                "'SCOPE' TEXT," + // 2: scope
                "'PROPERTY_KEY' TEXT," + // 3: propertyKey
                "'PROPERTY_VALUE' TEXT," + // 4: propertyValue
                "'PROPERTY_DESCRIPTION' TEXT," + // 5: propertyDescription
                "'LAST_CHANGED' INTEGER);"); // 6: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_APP_PROPERTY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EgAppProperty entity) {
        // Clearing first makes a skipped null field bind as NULL instead of keeping the value of
        // the previous row.
        stmt.clearBindings();

        // prepare() runs before any getter is read, so what it stamps is part of this row.
        entity.prepare();
 
        // A null id leaves column 1 NULL, so SQLite picks a new row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The UNIQUE PROPERTY_ID column rejects a second row with the same non-null id; rows with
        // null ids do not conflict, because SQLite allows many NULLs in a UNIQUE column.
        String propertyId = entity.getPropertyId();
        if (propertyId != null) {
            stmt.bindString(2, propertyId);
        }
 
        String scope = entity.getScope();
        if (scope != null) {
            stmt.bindString(3, scope);
        }
 
        String propertyKey = entity.getPropertyKey();
        if (propertyKey != null) {
            stmt.bindString(4, propertyKey);
        }
 
        String propertyValue = entity.getPropertyValue();
        if (propertyValue != null) {
            stmt.bindString(5, propertyValue);
        }
 
        String propertyDescription = entity.getPropertyDescription();
        if (propertyDescription != null) {
            stmt.bindString(6, propertyDescription);
        }
 
        java.util.Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            // Position 7 is the last column.
            stmt.bindLong(7, lastChanged.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, from position offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EgAppProperty readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order.
        EgAppProperty entity = new EgAppProperty( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // propertyId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // scope
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // propertyKey
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // propertyValue
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // propertyDescription
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // lastChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgAppProperty entity, int offset) {
        // Refills an existing object; a NULL column sets the field to null, overwriting what the
        // object held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPropertyId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScope(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPropertyKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPropertyValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPropertyDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Turns the stored milliseconds back into a Date.
        entity.setLastChanged(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgAppProperty entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the SQLite row id is the key, and writing it into
        // the entity lets a later update find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgAppProperty entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
