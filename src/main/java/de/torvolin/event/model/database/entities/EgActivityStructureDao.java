/*
 * Maps EgActivityStructure to the EG_ACTIVITY_STRUCTURE SQLite table for greenDAO's AbstractDao
 * base class. Each column has a fixed ordinal in Properties, and that ordinal is used in three
 * places: as statement parameter ordinal+1 in bindValues, as cursor position offset+ordinal in
 * both readEntity methods, and as the column position in createTable. Writes go through
 * bindValues, which first calls the entity's prepare to stamp lastChanged. Reads build new
 * entities or refill existing ones from a cursor, and attachEntity hands this DAO's session to
 * each entity it manages.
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
 * DAO for table "EG_ACTIVITY_STRUCTURE".
*/
public class EgActivityStructureDao extends AbstractDao<EgActivityStructure, Long> {

    public static final String TABLENAME = "EG_ACTIVITY_STRUCTURE";

    /**
     * Properties of entity EgActivityStructure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id; adding or reordering a property requires matching
         * changes in createTable, bindValues and both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_ACTIVITY_STRUCTURE", "INTEGER");
        public final static Property ActivityStructureId = new Property(1, String.class, "activityStructureId", false, "ACTIVITY_STRUCTURE_ID", "EG_ACTIVITY_STRUCTURE", "TEXT");
        public final static Property ActivityStructureName = new Property(2, String.class, "activityStructureName", false, "ACTIVITY_STRUCTURE_NAME", "EG_ACTIVITY_STRUCTURE", "TEXT");
        public final static Property SortSequence = new Property(3, String.class, "sortSequence", false, "SORT_SEQUENCE", "EG_ACTIVITY_STRUCTURE", "TEXT");
        /**
         * Dates are stored as INTEGER milliseconds since the epoch, using Date.getTime on write
         * and new Date(long) on read.
         */
        public final static Property LastChanged = new Property(4, Date.class, "lastChanged", false, "LAST_CHANGED", "EG_ACTIVITY_STRUCTURE", "INTEGER");
    }

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then passes null
     * to each entity.
     */
    private DaoSession daoSession;


    public EgActivityStructureDao(DaoConfig config) {
        super(config);
    }
    
    public EgActivityStructureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACTIVITY_STRUCTURE_ID is UNIQUE, so inserting a second row with the same value fails.
        // _id, as INTEGER PRIMARY KEY, is SQLite's rowid, so an insert with a null id gets a new
        // number.
        db.execSQL("CREATE TABLE " + constraint + "'EG_ACTIVITY_STRUCTURE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ACTIVITY_STRUCTURE_ID' TEXT UNIQUE ," + // 1: activityStructureId
                "'ACTIVITY_STRUCTURE_NAME' TEXT," + // 2: activityStructureName
                "'SORT_SEQUENCE' TEXT," + // 3: sortSequence
                "'LAST_CHANGED' INTEGER);"); // 4: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_ACTIVITY_STRUCTURE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EgActivityStructure entity) {
        // Clearing first makes every parameter skipped below SQL NULL, instead of a value left
        // from the statement's previous use.
        stmt.clearBindings();
        // Must run before getLastChanged is read below, or the old timestamp would be written.
        entity.prepare();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite picks the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The entity's string getters never return null, so these checks never skip a binding, and
        // an unset field is stored as an empty string rather than NULL.
        String activityStructureId = entity.getActivityStructureId();
        if (activityStructureId != null) {
            stmt.bindString(2, activityStructureId);
        }
 
        String activityStructureName = entity.getActivityStructureName();
        if (activityStructureName != null) {
            stmt.bindString(3, activityStructureName);
        }
 
        String sortSequence = entity.getSortSequence();
        if (sortSequence != null) {
            stmt.bindString(4, sortSequence);
        }
 
        java.util.Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            stmt.bindLong(5, lastChanged.getTime());
        }
    }

    @Override
    protected void attachEntity(EgActivityStructure entity) {
        super.attachEntity(entity);
        // Gives the entity the session this DAO was built with, so its relation lookups can use
        // it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EgActivityStructure readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, which here matches the column order; offset
        // allows reading an entity whose columns do not start at position 0 of the cursor.
        EgActivityStructure entity = new EgActivityStructure( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // activityStructureId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // activityStructureName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sortSequence
            !cursor.isNull(offset + 4) ? new java.util.Date(cursor.getLong(offset + 4)) : null // lastChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgActivityStructure entity, int offset) {
        // Refills an existing instance in place; the egActivityList cached on that instance is
        // left unchanged.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityStructureId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActivityStructureName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSortSequence(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastChanged(!cursor.isNull(offset + 4) ? new java.util.Date(cursor.getLong(offset + 4)) : null);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgActivityStructure entity, long rowId) {
        // The SQLite row id equals _id because _id is the INTEGER PRIMARY KEY, so it becomes the
        // entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgActivityStructure entity) {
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
