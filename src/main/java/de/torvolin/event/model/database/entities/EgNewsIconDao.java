/*
 * Maps EgNewsIcon entities to the EG_NEWS_ICON SQLite table through greenDAO's AbstractDao, keyed
 * by a Long id. The four Properties fix the column order: id, image URL, image bytes as a BLOB,
 * and a last-changed time kept as epoch milliseconds. createTable, bindValues and both readEntity
 * methods all use that same order. On insert, bindValues turns an entity into statement parameters
 * and updateKeyAfterInsert writes the SQLite row id back into it, while reads build or refill an
 * entity from a cursor row.
 */
package de.torvolin.event.model.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "EG_NEWS_ICON".
*/
public class EgNewsIconDao extends AbstractDao<EgNewsIcon, Long> {

    public static final String TABLENAME = "EG_NEWS_ICON";

    /**
     * Properties of entity EgNewsIcon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which equals the cursor offset used
         * in readEntity; the fourth argument, true only here, marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_NEWS_ICON", "INTEGER");
        public final static Property ImageURL = new Property(1, String.class, "imageURL", false, "IMAGE_URL", "EG_NEWS_ICON", "TEXT");
        public final static Property ImageCode = new Property(2, byte[].class, "imageCode", false, "IMAGE_CODE", "EG_NEWS_ICON", "BLOB");
        /**
         * SQLite has no date type, so this column holds Date.getTime() milliseconds as an INTEGER.
         */
        public final static Property LastChanged = new Property(3, Date.class, "lastChanged", false, "LAST_CHANGED", "EG_NEWS_ICON", "INTEGER");
    };


    public EgNewsIconDao(DaoConfig config) {
        super(config);
    }
    
    public EgNewsIconDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's alias for the row id, so a row inserted with a
        // NULL _id gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "'EG_NEWS_ICON' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'IMAGE_URL' TEXT," + // 1: imageURL
                "'IMAGE_CODE' BLOB," + // 2: imageCode
                "'LAST_CHANGED' INTEGER);"); // 3: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_NEWS_ICON'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EgNewsIcon entity) {
        // The statement is reused, so it is cleared first; a parameter skipped below for a null
        // value is then bound as NULL, not left holding the previous entity's value.
        stmt.clearBindings();
        // Runs before any getter is read, so whatever prepare sets on the entity is what gets
        // bound.
        entity.prepare();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based, so index 1 is column ordinal 0; a null id is left unbound so
            // SQLite assigns the row id.
            stmt.bindLong(1, id);
        }
 
        String imageURL = entity.getImageURL();
        if (imageURL != null) {
            stmt.bindString(2, imageURL);
        }
 
        byte[] imageCode = entity.getImageCode();
        if (imageCode != null) {
            stmt.bindBlob(3, imageCode);
        }
 
        Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            stmt.bindLong(4, lastChanged.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EgNewsIcon readEntity(Cursor cursor, int offset) {
        // A NULL column becomes null; the BLOB comes back as a byte array and the stored
        // milliseconds as a new Date, so a stored 1000 becomes one second after the epoch.
        EgNewsIcon entity = new EgNewsIcon( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imageURL
            cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2), // imageCode
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // lastChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgNewsIcon entity, int offset) {
        // Overwrites every field of an existing entity, setting a field to null where its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImageURL(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageCode(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
        entity.setLastChanged(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgNewsIcon entity, long rowId) {
        // Copies the row id SQLite assigned back onto the entity, so it carries its key after the
        // insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgNewsIcon entity) {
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
