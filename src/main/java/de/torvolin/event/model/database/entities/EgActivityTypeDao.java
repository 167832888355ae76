/*
 * Maps EgActivityType objects to rows of the EG_ACTIVITY_TYPE table through greenDAO's
 * AbstractDao, keyed by the Long "_id" column. createTable and dropTable manage the schema,
 * bindValues writes an entity into a prepared insert or update statement, and readKey and the two
 * readEntity methods rebuild entities from cursor rows. The Properties ordinals, the CREATE TABLE
 * column list, the 1-based bind indexes and the 0-based cursor offsets all follow one column order
 * and must change together. bindValues first calls the entity's prepare, which sets lastChanged,
 * and attachEntity gives each handled entity this DAO's session.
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
 * DAO for table "EG_ACTIVITY_TYPE".
*/
public class EgActivityTypeDao extends AbstractDao<EgActivityType, Long> {

    /**
     * Repeated literally in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "EG_ACTIVITY_TYPE";

    /**
     * Properties of entity EgActivityType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal equals the cursor offset in readEntity and is one less than the bind index
         * in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_ACTIVITY_TYPE", "INTEGER");
        public final static Property ActivityTypeColor = new Property(1, String.class, "activityTypeColor", false, "ACTIVITY_TYPE_COLOR", "EG_ACTIVITY_TYPE", "TEXT");
        public final static Property ActivityTypeColorText = new Property(2, String.class, "activityTypeColorText", false, "ACTIVITY_TYPE_COLOR_TEXT", "EG_ACTIVITY_TYPE", "TEXT");
        public final static Property ActivityTypeDescription = new Property(3, String.class, "activityTypeDescription", false, "ACTIVITY_TYPE_DESCRIPTION", "EG_ACTIVITY_TYPE", "TEXT");
        public final static Property ActivityTypeId = new Property(4, String.class, "activityTypeId", false, "ACTIVITY_TYPE_ID", "EG_ACTIVITY_TYPE", "TEXT");
        public final static Property ActivityTypeName = new Property(5, String.class, "activityTypeName", false, "ACTIVITY_TYPE_NAME", "EG_ACTIVITY_TYPE", "TEXT");
        /**
         * Dates are stored as INTEGER milliseconds, LegendUse as INTEGER 1 or 0.
         */
        public final static Property ChangeDate = new Property(6, Date.class, "changeDate", false, "CHANGE_DATE", "EG_ACTIVITY_TYPE", "INTEGER");
        public final static Property LegendUse = new Property(7, Boolean.class, "legendUse", false, "LEGEND_USE", "EG_ACTIVITY_TYPE", "INTEGER");
        public final static Property SortSequence = new Property(8, String.class, "sortSequence", false, "SORT_SEQUENCE", "EG_ACTIVITY_TYPE", "TEXT");
        public final static Property LastChanged = new Property(9, Date.class, "lastChanged", false, "LAST_CHANGED", "EG_ACTIVITY_TYPE", "INTEGER");
    };

    /**
     * Null with the one-argument constructor, so attachEntity then passes null and the entity's
     * myDao becomes null.
     */
    private DaoSession daoSession;


    public EgActivityTypeDao(DaoConfig config) {
        super(config);
    }
    
    public EgActivityTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so an existing table
        // causes no SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" aliases SQLite's rowid; ACTIVITY_TYPE_ID is UNIQUE, so two
        // rows cannot hold the same string there.
        db.execSQL("CREATE TABLE " + constraint + "'EG_ACTIVITY_TYPE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ACTIVITY_TYPE_COLOR' TEXT," + // 1: activityTypeColor
                "'ACTIVITY_TYPE_COLOR_TEXT' TEXT," + // 2: activityTypeColorText
                "'ACTIVITY_TYPE_DESCRIPTION' TEXT," + // 3: activityTypeDescription
                "'ACTIVITY_TYPE_ID' TEXT UNIQUE ," + // 4: activityTypeId
                "'ACTIVITY_TYPE_NAME' TEXT," + // 5: activityTypeName
                "'CHANGE_DATE' INTEGER," + // 6: changeDate
                "'LEGEND_USE' INTEGER," + // 7: legendUse
                "'SORT_SEQUENCE' TEXT," + // 8: sortSequence
                "'LAST_CHANGED' INTEGER);"); // 9: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_ACTIVITY_TYPE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EgActivityType entity) {
        // Statements can be bound for several entities; clearing makes any column skipped below
        // NULL instead of a leftover value.
        stmt.clearBindings();
 
        // Sets lastChanged to the current time before it is read further down, so each write
        // stores its own timestamp.
        entity.prepare();
       
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks a new rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The entity's text getters return "" for null, so these text columns are written as empty
        // strings rather than NULL.
        String activityTypeColor = entity.getActivityTypeColor();
        if (activityTypeColor != null) {
            stmt.bindString(2, activityTypeColor);
        }
 
        String activityTypeColorText = entity.getActivityTypeColorText();
        if (activityTypeColorText != null) {
            stmt.bindString(3, activityTypeColorText);
        }
 
        String activityTypeDescription = entity.getActivityTypeDescription();
        if (activityTypeDescription != null) {
            stmt.bindString(4, activityTypeDescription);
        }
 
        // Because getActivityTypeId maps null to "", a type without an id is stored as "" in the
        // UNIQUE column.
        String activityTypeId = entity.getActivityTypeId();
        if (activityTypeId != null) {
            stmt.bindString(5, activityTypeId);
        }
 
        String activityTypeName = entity.getActivityTypeName();
        if (activityTypeName != null) {
            stmt.bindString(6, activityTypeName);
        }
 
        java.util.Date changeDate = entity.getChangeDate();
        if (changeDate != null) {
            // Epoch milliseconds; readEntity turns them back into a Date.
            stmt.bindLong(7, changeDate.getTime());
        }
 
        // getLegendUse returns false for null, so this binds 0 in that case.
        Boolean legendUse = entity.getLegendUse();
        if (legendUse != null) {
            stmt.bindLong(8, legendUse ? 1l: 0l);
        }
 
        String sortSequence = entity.getSortSequence();
        if (sortSequence != null) {
            stmt.bindString(9, sortSequence);
        }
 
        java.util.Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            // Always set here, since prepare ran above.
            stmt.bindLong(10, lastChanged.getTime());
        }
    }

    @Override
    protected void attachEntity(EgActivityType entity) {
        super.attachEntity(entity);
        // The superclass call comes first; then the entity receives the session its relation and
        // active-entity methods use.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this read a row whose entity columns start partway into a joined result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EgActivityType readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so SQL NULL becomes a Java null, although the
        // entity's getters later report most of them as "" or false.
        EgActivityType entity = new EgActivityType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // activityTypeColor
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // activityTypeColorText
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // activityTypeDescription
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // activityTypeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // activityTypeName
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // changeDate
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // legendUse
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sortSequence
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // lastChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgActivityType entity, int offset) {
        // Updates an existing instance field by field, setting NULL columns to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityTypeColor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActivityTypeColorText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActivityTypeDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActivityTypeId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActivityTypeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChangeDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setLegendUse(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setSortSequence(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastChanged(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgActivityType entity, long rowId) {
        // rowId is the rowid of the inserted row and equals _id, the INTEGER PRIMARY KEY; later
        // update, delete and refresh find the row by it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgActivityType entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true tells the base class it may modify entity instances, as updateKeyAfterInsert does.
        return true;
    }
    
}
