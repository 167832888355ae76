/*
 * Converts between EgAsset objects and rows of the EG_ASSET table for greenDAO's AbstractDao,
 * which calls bindValues when writing and readEntity when loading. The five columns keep the order
 * 0 to 4 in Properties, in the CREATE TABLE text and in both readEntity methods, with bind
 * positions one higher. LAST_CHANGED holds a Date as milliseconds.
 */
package de.torvolin.event.model.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EG_ASSET".
*/
public class EgAssetDao extends AbstractDao<EgAsset, Long> {

    public static final String TABLENAME = "EG_ASSET";

    /**
     * Properties of entity EgAsset.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_ASSET", "INTEGER");
        public final static Property AssetId = new Property(1, String.class, "assetId", false, "ASSET_ID", "EG_ASSET", "TEXT");
        public final static Property AssetName = new Property(2, String.class, "assetName", false, "ASSET_NAME", "EG_ASSET", "TEXT");
        public final static Property AssetUrl = new Property(3, String.class, "assetUrl", false, "ASSET_URL", "EG_ASSET", "TEXT");
        /**
         * Ordinal 4 maps to the INTEGER column LAST_CHANGED through the Date's milliseconds.
         */
        public final static Property LastChanged = new Property(4, java.util.Date.class, "lastChanged", false, "LAST_CHANGED", "EG_ASSET", "INTEGER");
    };


    public EgAssetDao(DaoConfig config) {
        super(config);
    }
    
    public EgAssetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When the prefix is empty, an existing table makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ASSET_ID is UNIQUE: the server id names one row.
        db.execSQL("CREATE TABLE " + constraint + "'EG_ASSET' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ASSET_ID' TEXT UNIQUE ," + // 1: assetId
                "'ASSET_NAME' TEXT," + // 2: assetName
                "'ASSET_URL' TEXT," + // 3: assetUrl
                "'LAST_CHANGED' INTEGER);"); // 4: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, the DROP fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_ASSET'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EgAsset entity) {
        // Clearing first makes a skipped null field bind as NULL instead of keeping the value of
        // the previous row.
        stmt.clearBindings();

        // prepare() runs before any getter is read, so what it stamps is part of this row.
        entity.prepare();
 
        // Left unbound when null, so the column is NULL and SQLite gives the row a new id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // ASSET_ID is UNIQUE, so SQLite rejects a second row with the same non-null id.
        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(2, assetId);
        }
 
        String assetName = entity.getAssetName();
        if (assetName != null) {
            stmt.bindString(3, assetName);
        }
 
        String assetUrl = entity.getAssetUrl();
        if (assetUrl != null) {
            stmt.bindString(4, assetUrl);
        }
 
        java.util.Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            // Bind position 5, one above ordinal 4.
            stmt.bindLong(5, lastChanged.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, from the first of this table's columns at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EgAsset readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order.
        EgAsset entity = new EgAsset( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // assetId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // assetName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // assetUrl
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // lastChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgAsset entity, int offset) {
        // Overwrites every field of the given object from the row at offset, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAssetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAssetName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAssetUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastChanged(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgAsset entity, long rowId) {
        // SQLite's row id is the _id value because that column is INTEGER PRIMARY KEY; it is
        // written into the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgAsset entity) {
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
        // Lets AbstractDao update these rows in place.
        return true;
    }
    
}
