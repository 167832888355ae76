/*
 * Maps EgActivityCategory objects to rows of the EG_ACTIVITY_CATEGORY table for greenDAO's
 * AbstractDao. Four orderings must agree: the Properties ordinals, the column order in
 * createTable, the 1-based bind indexes in bindValues and the cursor offsets in readEntity all
 * follow the same twelve-column order. On write, bindValues first calls the entity's prepare and
 * then binds each non-null field, turning dates into epoch milliseconds and booleans into 1 or 0.
 * On read, readEntity reverses those conversions and keeps SQL NULL as null. The session given to
 * the two-argument constructor is kept and handed to every entity the base class attaches.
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
 * DAO for table <b>"EG_ACTIVITY_CATEGORY"</b>.
 *
 * @see EgActivityCategory
 */
public class EgActivityCategoryDao extends AbstractDao<EgActivityCategory, Long> {

    /**
     * Matches the table name quoted in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "EG_ACTIVITY_CATEGORY";

    /**
     * Set only by the two-argument constructor and passed to each attached entity in attachEntity;
     * it stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;
        

    /**
     * Properties of entity EgActivityCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
    	
        
        /**
         * The first argument is the ordinal, which equals the cursor offset in readEntity and is
         * one less than the bind index in bindValues; Id is the only property flagged as primary
         * key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id","EG_ACTIVITY_CATEGORY","INTEGER");
        public final static Property ActivityCategoryColor = new Property(1, String.class, "activityCategoryColor", false, "ACTIVITY_CATEGORY_COLOR","EG_ACTIVITY_CATEGORY","TEXT");
        public final static Property ActivityCategoryColorText = new Property(2, String.class, "activityCategoryColorText", false, "ACTIVITY_CATEGORY_COLOR_TEXT","EG_ACTIVITY_CATEGORY","TEXT");
        public final static Property ActivityCategoryDescription = new Property(3, String.class, "activityCategoryDescription", false, "ACTIVITY_CATEGORY_DESCRIPTION","EG_ACTIVITY_CATEGORY","TEXT");
        public final static Property ActivityCategoryId = new Property(4, String.class, "activityCategoryId", false, "ACTIVITY_CATEGORY_ID","EG_ACTIVITY_CATEGORY","TEXT");
        public final static Property ActivityCategoryName = new Property(5, String.class, "activityCategoryName", false, "ACTIVITY_CATEGORY_NAME","EG_ACTIVITY_CATEGORY","TEXT");
        /**
         * Dates are declared INTEGER because they are stored as epoch milliseconds from
         * Date.getTime.
         */
        public final static Property ChangeDate = new Property(6, Date.class, "changeDate", false, "CHANGE_DATE","EG_ACTIVITY_CATEGORY","INTEGER");
        /**
         * Booleans are declared INTEGER because they are stored as 1 or 0.
         */
        public final static Property FilterUse = new Property(7, Boolean.class, "filterUse", false, "FILTER_USE","EG_ACTIVITY_CATEGORY","INTEGER");
        public final static Property Icon = new Property(8, String.class, "icon", false, "ICON","EG_ACTIVITY_CATEGORY","TEXT");
        public final static Property LegendUse = new Property(9, Boolean.class, "legendUse", false, "LEGEND_USE","EG_ACTIVITY_CATEGORY","INTEGER");
        public final static Property SortSequence = new Property(10, String.class, "sortSequence", false, "SORT_SEQUENCE","EG_ACTIVITY_CATEGORY","TEXT");
        public final static Property LastChanged = new Property(11, Date.class, "lastChanged", false, "LAST_CHANGED","EG_ACTIVITY_CATEGORY","INTEGER");
    };



    /**
     * Leaves daoSession null, so attachEntity passes null to every attached entity.
     */
    public EgActivityCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public EgActivityCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }


 
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // 'EG_ACTIVITY_CATEGORY', so it does nothing when the table already exists instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals. ACTIVITY_CATEGORY_ID is
        // UNIQUE, so a second row with the same non-null category id is rejected. _id as INTEGER
        // PRIMARY KEY is SQLite's rowid alias.
        db.execSQL("CREATE TABLE " + constraint + "'EG_ACTIVITY_CATEGORY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ACTIVITY_CATEGORY_COLOR' TEXT," + // 1: activityCategoryColor
                "'ACTIVITY_CATEGORY_COLOR_TEXT' TEXT," + // 2: activityCategoryColorText
                "'ACTIVITY_CATEGORY_DESCRIPTION' TEXT," + // 3: activityCategoryDescription
                "'ACTIVITY_CATEGORY_ID' TEXT UNIQUE ," + // 4: activityCategoryId
                "'ACTIVITY_CATEGORY_NAME' TEXT," + // 5: activityCategoryName
                "'CHANGE_DATE' INTEGER," + // 6: changeDate
                "'FILTER_USE' INTEGER," + // 7: filterUse
                "'ICON' TEXT," + // 8: icon
                "'LEGEND_USE' INTEGER," + // 9: legendUse
                "'SORT_SEQUENCE' TEXT," + // 10: sortSequence
                "'LAST_CHANGED' INTEGER);"); // 11: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_ACTIVITY_CATEGORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EgActivityCategory entity) {
        // Bindings persist on a statement between uses and null fields below are skipped, so
        // without this a skipped column would keep the previous entity's value.
        stmt.clearBindings();
 
        // Runs before any getter is read, so whatever prepare changes on the entity is what gets
        // written.
        entity.prepare();
        
        // Bind indexes are 1-based, one above the ordinal: id (ordinal 0) goes to index 1 and
        // lastChanged (ordinal 11) to index 12. A null id leaves index 1 as NULL, so SQLite
        // assigns the rowid on insert.
        Long id = entity.getId();
         if (id != null) {
            stmt.bindLong(1, id);
        } 
        
        String activityCategoryColor = entity.getActivityCategoryColor();
         if (activityCategoryColor != null) {
            stmt.bindString(2, activityCategoryColor);
        } 
        
        String activityCategoryColorText = entity.getActivityCategoryColorText();
         if (activityCategoryColorText != null) {
            stmt.bindString(3, activityCategoryColorText);
        } 
        
        String activityCategoryDescription = entity.getActivityCategoryDescription();
         if (activityCategoryDescription != null) {
            stmt.bindString(4, activityCategoryDescription);
        } 
        
        String activityCategoryId = entity.getActivityCategoryId();
         if (activityCategoryId != null) {
            stmt.bindString(5, activityCategoryId);
        } 
        
        String activityCategoryName = entity.getActivityCategoryName();
         if (activityCategoryName != null) {
            stmt.bindString(6, activityCategoryName);
        } 
        
        Date changeDate = entity.getChangeDate();
         if (changeDate != null) {
            // Stored as milliseconds since the epoch; for example, a Date 1000 ms after the epoch
            // is written as 1000.
            stmt.bindLong(7, changeDate.getTime());
        } 
        
        Boolean filterUse = entity.getFilterUse();
         if (filterUse != null) {
            // true is written as 1 and false as 0; a null Boolean leaves the column NULL.
            stmt.bindLong(8, filterUse? 1L: 0L);
        } 
        
        String icon = entity.getIcon();
         if (icon != null) {
            stmt.bindString(9, icon);
        } 
        
        Boolean legendUse = entity.getLegendUse();
         if (legendUse != null) {
            stmt.bindLong(10, legendUse? 1L: 0L);
        } 
        
        String sortSequence = entity.getSortSequence();
         if (sortSequence != null) {
            stmt.bindString(11, sortSequence);
        } 
        
        Date lastChanged = entity.getLastChanged();
         if (lastChanged != null) {
            stmt.bindLong(12, lastChanged.getTime());
        } 
       
 
    }
    @Override
    protected void attachEntity(EgActivityCategory entity) {
        // The base class attaches the entity first; the stored session is then set on it, which is
        // null if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the given offset; offset shifts every column when this
        // entity's columns do not start at cursor column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public EgActivityCategory readEntity(Cursor cursor, int offset) {
    	
        // Arguments follow the column order, each read at offset plus its ordinal. A SQL NULL
        // stays null, a stored integer becomes a Date through its milliseconds, and any nonzero
        // flag reads as true, so 1 gives true and 0 gives false.
        EgActivityCategory entity = new EgActivityCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // activityCategoryColor
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // activityCategoryColorText
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // activityCategoryDescription
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // activityCategoryId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // activityCategoryName
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)), // changeDate
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // filterUse
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // icon
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // legendUse
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sortSequence
            cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)) // lastChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgActivityCategory entity, int offset) {
        // Overwrites every field of an existing entity in place with the same conversions as the
        // constructing readEntity, so a NULL column sets its field back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityCategoryColor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActivityCategoryColorText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActivityCategoryDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActivityCategoryId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActivityCategoryName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChangeDate(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setFilterUse(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIcon(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLegendUse(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setSortSequence(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLastChanged(cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgActivityCategory entity, long rowId) {
        // Copies the new rowid into the entity; it equals _id because that column is the INTEGER
        // PRIMARY KEY. For example, an insert that produced rowid 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgActivityCategory entity) {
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
