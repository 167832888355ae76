/*
 * Maps EgActivityKeyword objects to rows of the EG_ACTIVITY_KEYWORD table for greenDAO's
 * AbstractDao. The Properties ordinals, the column order in createTable, the 1-based bind indexes
 * in bindValues and the cursor offsets in readEntity all follow the same eleven-column order. On
 * write, bindValues calls the entity's prepare, which refreshes lastChanged, then binds fields,
 * converting dates to epoch milliseconds and booleans to 1 or 0. On read, both readEntity methods
 * reverse those conversions and keep SQL NULL as null. The session given to the constructor goes
 * only to the base class.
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
 * DAO for table <b>"EG_ACTIVITY_KEYWORD"</b>.
 *
 * @see EgActivityKeyword
 */
public class EgActivityKeywordDao extends AbstractDao<EgActivityKeyword, Long> {

    /**
     * Matches the table name quoted in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "EG_ACTIVITY_KEYWORD";
        

    /**
     * Properties of entity EgActivityKeyword.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
    	
        
        /**
         * The first argument is the ordinal, which equals the cursor offset in readEntity and is
         * one less than the bind index in bindValues; Id is the only property flagged as primary
         * key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id","EG_ACTIVITY_KEYWORD","INTEGER");
        public final static Property ActivityKeywordId = new Property(1, String.class, "activityKeywordId", false, "ACTIVITY_KEYWORD_ID","EG_ACTIVITY_KEYWORD","TEXT");
        public final static Property ActivityKeywordName = new Property(2, String.class, "activityKeywordName", false, "ACTIVITY_KEYWORD_NAME","EG_ACTIVITY_KEYWORD","TEXT");
        /**
         * Dates are declared INTEGER because they are stored as epoch milliseconds.
         */
        public final static Property ChangeDate = new Property(3, Date.class, "changeDate", false, "CHANGE_DATE","EG_ACTIVITY_KEYWORD","INTEGER");
        public final static Property FilterUse = new Property(4, Boolean.class, "filterUse", false, "FILTER_USE","EG_ACTIVITY_KEYWORD","INTEGER");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON","EG_ACTIVITY_KEYWORD","TEXT");
        public final static Property SortSequence = new Property(6, String.class, "sortSequence", false, "SORT_SEQUENCE","EG_ACTIVITY_KEYWORD","TEXT");
        /**
         * Booleans are declared INTEGER because they are stored as 1 or 0.
         */
        public final static Property Subscribable = new Property(7, Boolean.class, "subscribable", false, "SUBSCRIBABLE","EG_ACTIVITY_KEYWORD","INTEGER");
        public final static Property Subscribed = new Property(8, String.class, "subscribed", false, "SUBSCRIBED","EG_ACTIVITY_KEYWORD","TEXT");
        public final static Property TargetGroupName = new Property(9, String.class, "targetGroupName", false, "TARGET_GROUP_NAME","EG_ACTIVITY_KEYWORD","TEXT");
        public final static Property LastChanged = new Property(10, Date.class, "lastChanged", false, "LAST_CHANGED","EG_ACTIVITY_KEYWORD","INTEGER");
   };



    public EgActivityKeywordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is handed to the base class only; this class keeps no reference to it.
     */
    public EgActivityKeywordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


 
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // 'EG_ACTIVITY_KEYWORD', so an existing table is left alone instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals. ACTIVITY_KEYWORD_ID is UNIQUE,
        // so a second row with the same keyword id is rejected. _id as INTEGER PRIMARY KEY is
        // SQLite's rowid alias.
        db.execSQL("CREATE TABLE " + constraint + "'EG_ACTIVITY_KEYWORD' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ACTIVITY_KEYWORD_ID' TEXT UNIQUE ," + // 1: activityKeywordId
                "'ACTIVITY_KEYWORD_NAME' TEXT," + // 2: activityKeywordName
                "'CHANGE_DATE' INTEGER," + // 3: changeDate
                "'FILTER_USE' INTEGER," + // 4: filterUse
                "'ICON' TEXT," + // 5: icon
                "'SORT_SEQUENCE' TEXT," + // 6: sortSequence
                "'SUBSCRIBABLE' INTEGER," + // 7: subscribable
                "'SUBSCRIBED' TEXT," + // 8: subscribed
                "'TARGET_GROUP_NAME' TEXT," + // 9: targetGroupName
                "'LAST_CHANGED' INTEGER);"); // 10: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_ACTIVITY_KEYWORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EgActivityKeyword entity) {
        // Bindings persist on a statement between uses and null fields below are skipped, so
        // without this a skipped column would keep the previous entity's value.
        stmt.clearBindings();
 
        // prepare sets lastChanged to the current time, so the value bound at index 11 is that
        // fresh time rather than one the caller set.
        entity.prepare();
        
        // Bind indexes are 1-based, one above the ordinal: id (ordinal 0) goes to index 1 and
        // lastChanged (ordinal 10) to index 11. A null id leaves index 1 as NULL, so SQLite
        // assigns the rowid on insert.
        Long id = entity.getId();
         if (id != null) {
            stmt.bindLong(1, id);
        } 
        
        // The entity's getters for text and boolean fields never return null, so these checks
        // always bind; a missing keyword id is written as an empty string and a missing flag as 0.
        // Only id, changeDate and lastChanged are passed through without a default.
        String activityKeywordId = entity.getActivityKeywordId();
         if (activityKeywordId != null) {
            stmt.bindString(2, activityKeywordId);
        } 
        
        String activityKeywordName = entity.getActivityKeywordName();
         if (activityKeywordName != null) {
            stmt.bindString(3, activityKeywordName);
        } 
        
        Date changeDate = entity.getChangeDate();
         if (changeDate != null) {
            // Stored as milliseconds since the epoch; for example, a Date 1000 ms after the epoch
            // is written as 1000.
            stmt.bindLong(4, changeDate.getTime());
        } 
        
        Boolean filterUse = entity.getFilterUse();
         if (filterUse != null) {
            // true is written as 1 and false as 0.
            stmt.bindLong(5, filterUse? 1L: 0L);
        } 
        
        String icon = entity.getIcon();
         if (icon != null) {
            stmt.bindString(6, icon);
        } 
        
        String sortSequence = entity.getSortSequence();
         if (sortSequence != null) {
            stmt.bindString(7, sortSequence);
        } 
        
        Boolean subscribable = entity.getSubscribable();
         if (subscribable != null) {
            stmt.bindLong(8, subscribable? 1L: 0L);
        } 
        
        String subscribed = entity.getSubscribed();
         if (subscribed != null) {
            stmt.bindString(9, subscribed);
        } 
        
        String targetGroupName = entity.getTargetGroupName();
         if (targetGroupName != null) {
            stmt.bindString(10, targetGroupName);
        } 
        
        Date lastChanged = entity.getLastChanged();
         if (lastChanged != null) {
            stmt.bindLong(11, lastChanged.getTime());
        } 
       
 
    }
 
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the given offset; offset shifts every column when this
        // entity's columns do not start at cursor column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public EgActivityKeyword readEntity(Cursor cursor, int offset) {
    	
        // Arguments follow the column order, each read at offset plus its ordinal. A SQL NULL
        // stays null, a stored integer becomes a Date through its milliseconds, and any nonzero
        // flag reads as true.
        EgActivityKeyword entity = new EgActivityKeyword( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // activityKeywordId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // activityKeywordName
            cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // changeDate
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // filterUse
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sortSequence
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // subscribable
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // subscribed
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // targetGroupName
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)) // lastChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgActivityKeyword entity, int offset) {
        // Overwrites every field of an existing entity in place with the same conversions as the
        // constructing readEntity; a NULL column sets the field to null, though the entity's
        // getter then reports its default.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityKeywordId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActivityKeywordName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChangeDate(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setFilterUse(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSortSequence(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubscribable(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setSubscribed(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTargetGroupName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLastChanged(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgActivityKeyword entity, long rowId) {
        // Copies the new rowid into the entity; it equals _id because that column is the INTEGER
        // PRIMARY KEY. For example, an insert that produced rowid 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgActivityKeyword entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this DAO may be updated.
        return true;
    }
    
}
