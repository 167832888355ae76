/*
 * Maps EgSearchWord objects to rows of the EG_SEARCH_WORD table for greenDAO's inherited insert,
 * update, load and query methods. Each of the four columns has one position, shared by Properties,
 * createTable, the 1-based bindings in bindValues and the cursor offsets in readEntity.
 * LAST_CHANGED holds epoch milliseconds. No column here is declared UNIQUE, so the same search
 * word can be stored in several rows.
 */
package de.torvolin.event.model.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EG_SEARCH_WORD".
*/
public class EgSearchWordDao extends AbstractDao<EgSearchWord, Long> {

    public static final String TABLENAME = "EG_SEARCH_WORD";

    /**
     * Properties of entity EgSearchWord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * _id is an INTEGER PRIMARY KEY, so it is SQLite's rowid and is assigned on insert when
         * left null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_SEARCH_WORD", "INTEGER");
        public final static Property SearchWord = new Property(1, String.class, "searchWord", false, "SEARCH_WORD", "EG_SEARCH_WORD", "TEXT");
        public final static Property WordSubstitutes = new Property(2, String.class, "wordSubstitutes", false, "WORD_SUBSTITUTES", "EG_SEARCH_WORD", "TEXT");
        public final static Property LastChanged = new Property(3, java.util.Date.class, "lastChanged", false, "LAST_CHANGED", "EG_SEARCH_WORD", "INTEGER");
    };


    public EgSearchWordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session only goes to the base class; attachEntity is not overridden, so entities are
     * never given it here.
     */
    public EgSearchWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated setup into a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EG_SEARCH_WORD' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SEARCH_WORD' TEXT," + // 1: searchWord
                "'WORD_SUBSTITUTES' TEXT," + // 2: wordSubstitutes
                "'LAST_CHANGED' INTEGER);"); // 3: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_SEARCH_WORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EgSearchWord entity) {
        // Clearing first makes a skipped null field bind as NULL instead of keeping the value of
        // the previous row.
        stmt.clearBindings();

        // prepare() runs before any getter is read, so what it stamps is part of this row.
        entity.prepare();
 
        // Parameter indexes are column position plus one; a null id stays NULL, so the insert gets
        // a new rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String searchWord = entity.getSearchWord();
        if (searchWord != null) {
            stmt.bindString(2, searchWord);
        }
 
        String wordSubstitutes = entity.getWordSubstitutes();
        if (wordSubstitutes != null) {
            stmt.bindString(3, wordSubstitutes);
        }
 
        java.util.Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            // Milliseconds since the epoch, turned back into a Date by new Date(long) when the row
            // is read.
            stmt.bindLong(4, lastChanged.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor; a NULL _id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EgSearchWord readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order.
        EgSearchWord entity = new EgSearchWord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // searchWord
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // wordSubstitutes
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // lastChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgSearchWord entity, int offset) {
        // Overwrites every field, so a NULL column clears the field instead of keeping its earlier
        // value. The column order matches the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWordSubstitutes(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastChanged(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgSearchWord entity, long rowId) {
        // The rowid from the insert is the new _id, so after this call the entity carries the key
        // SQLite assigned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgSearchWord entity) {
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
        // Lets the inherited update methods rewrite existing rows.
        return true;
    }
    
}
