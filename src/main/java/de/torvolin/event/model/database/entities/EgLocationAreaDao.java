/*
 * Maps EgLocationArea entities to rows of the EG_LOCATION_AREA SQLite table for greenDAO.
 * Properties gives each column an ordinal. That ordinal is the column's position in createTable,
 * its bind index minus one in bindValues and its cursor offset in readEntity, so all three must
 * change together. On every write bindValues calls the entity's prepare() and then binds its
 * fields; on every read the cursor values become typed fields again, with dates kept as epoch
 * milliseconds and booleans as 0 or 1. The DAO also hands its session to entities it attaches and
 * serves the cached query behind EgEventRegion's list of location areas.
 */
package de.torvolin.event.model.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "EG_LOCATION_AREA".
*/
public class EgLocationAreaDao extends AbstractDao<EgLocationArea, Long> {

    /**
     * Table name; the same literal is written into createTable, dropTable and each Property.
     */
    public static final String TABLENAME = "EG_LOCATION_AREA";

    /**
     * Properties of entity EgLocationArea.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Primary key in the _id column, which is the SQLite row id; ordinal 0 means bind index 1
         * and cursor offset offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_LOCATION_AREA", "INTEGER");
        public final static Property EventRegionId = new Property(1, String.class, "eventRegionId", false, "EVENT_REGION_ID", "EG_LOCATION_AREA", "TEXT");
        /**
         * Numeric key of the owning event region; the relation query below filters on this column,
         * not on the text EventRegionId.
         */
        public final static Property LongEventRegionId = new Property(2, Long.class, "longEventRegionId", false, "LONG_EVENT_REGION_ID", "EG_LOCATION_AREA", "INTEGER");
        /**
         * Dates are declared INTEGER and bindValues stores them as epoch milliseconds.
         */
        public final static Property ChangeDate = new Property(3, java.util.Date.class, "changeDate", false, "CHANGE_DATE", "EG_LOCATION_AREA", "INTEGER");
        /**
         * Booleans are stored as INTEGER 1 or 0, and NULL stays distinct from false.
         */
        public final static Property FilterUse = new Property(4, Boolean.class, "filterUse", false, "FILTER_USE", "EG_LOCATION_AREA", "INTEGER");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON", "EG_LOCATION_AREA", "TEXT");
        public final static Property LocationAreaDescription = new Property(6, String.class, "locationAreaDescription", false, "LOCATION_AREA_DESCRIPTION", "EG_LOCATION_AREA", "TEXT");
        public final static Property LocationAreaId = new Property(7, String.class, "locationAreaId", false, "LOCATION_AREA_ID", "EG_LOCATION_AREA", "TEXT");
        public final static Property LocationAreaName = new Property(8, String.class, "locationAreaName", false, "LOCATION_AREA_NAME", "EG_LOCATION_AREA", "TEXT");
        public final static Property SortSequence = new Property(9, String.class, "sortSequence", false, "SORT_SEQUENCE", "EG_LOCATION_AREA", "TEXT");
        public final static Property LastChanged = new Property(10, java.util.Date.class, "lastChanged", false, "LAST_CHANGED", "EG_LOCATION_AREA", "INTEGER");
    };

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;


    public EgLocationAreaDao(DaoConfig config) {
        super(config);
    }
    
    public EgLocationAreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false an existing table
        // makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LOCATION_AREA_ID is UNIQUE: the server id names one row.
        db.execSQL("CREATE TABLE " + constraint + "'EG_LOCATION_AREA' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'EVENT_REGION_ID' TEXT," + // 1: eventRegionId
                "'LONG_EVENT_REGION_ID' INTEGER," + // 2: longEventRegionId
                "'CHANGE_DATE' INTEGER," + // 3: changeDate
                "'FILTER_USE' INTEGER," + // 4: filterUse
                "'ICON' TEXT," + // 5: icon
                "'LOCATION_AREA_DESCRIPTION' TEXT," + // 6: locationAreaDescription
                "'LOCATION_AREA_ID' TEXT UNIQUE ," + // 7: locationAreaId
                "'LOCATION_AREA_NAME' TEXT," + // 8: locationAreaName
                "'SORT_SEQUENCE' TEXT," + // 9: sortSequence
                "'LAST_CHANGED' INTEGER);"); // 10: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is tolerated; with false execSQL fails when the table
        // is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_LOCATION_AREA'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EgLocationArea entity) {
        // Clearing first makes a skipped null field bind as NULL instead of keeping the value of
        // the previous row.
        stmt.clearBindings();

        // prepare() runs before any getter is read, so what it stamps is part of this row.
        entity.prepare();
 
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next row id to the INTEGER
        // PRIMARY KEY column, and updateKeyAfterInsert writes that id back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String eventRegionId = entity.getEventRegionId();
        if (eventRegionId != null) {
            stmt.bindString(2, eventRegionId);
        }
 
        Long longEventRegionId = entity.getLongEventRegionId();
        if (longEventRegionId != null) {
            stmt.bindLong(3, longEventRegionId);
        }
 
        java.util.Date changeDate = entity.getChangeDate();
        if (changeDate != null) {
            // A date of 1000 ms binds as 1000, and readEntity rebuilds it as new Date(1000).
            stmt.bindLong(4, changeDate.getTime());
        }
 
        Boolean filterUse = entity.getFilterUse();
        if (filterUse != null) {
            // True binds 1 and false binds 0; readEntity reads any non-zero value back as true, so
            // a stored 2 would also read as true.
            stmt.bindLong(5, filterUse ? 1L: 0L);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
 
        String locationAreaDescription = entity.getLocationAreaDescription();
        if (locationAreaDescription != null) {
            stmt.bindString(7, locationAreaDescription);
        }
 
        String locationAreaId = entity.getLocationAreaId();
        if (locationAreaId != null) {
            // Bound at index 8, one above its Property ordinal 7; a second row with the same
            // non-null value breaks the UNIQUE constraint on this column.
            stmt.bindString(8, locationAreaId);
        }
 
        String locationAreaName = entity.getLocationAreaName();
        if (locationAreaName != null) {
            stmt.bindString(9, locationAreaName);
        }
 
        String sortSequence = entity.getSortSequence();
        if (sortSequence != null) {
            stmt.bindString(10, sortSequence);
        }
 
        java.util.Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            stmt.bindLong(11, lastChanged.getTime());
        }
    }

    /**
     * Runs the superclass attach first, then gives the entity the session this DAO was built with,
     * or null after the one-argument constructor.
     */
    @Override
    protected void attachEntity(EgLocationArea entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset; a NULL there yields a null key rather
        // than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EgLocationArea readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order.
        EgLocationArea entity = new EgLocationArea( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eventRegionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // longEventRegionId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // changeDate
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // filterUse
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // locationAreaDescription
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // locationAreaId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // locationAreaName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sortSequence
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)) // lastChanged
        );
        // Every column is null-checked before it is read, so a NULL column gives a null field
        // rather than 0 or false.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgLocationArea entity, int offset) {
        // Overwrites an existing instance in place; every setter runs, so a column that is now
        // NULL clears the old field value instead of keeping it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventRegionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLongEventRegionId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setChangeDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setFilterUse(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocationAreaDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocationAreaId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocationAreaName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSortSequence(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLastChanged(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgLocationArea entity, long rowId) {
        // Receives the row id SQLite gave the inserted row, for example 42, stores it on the
        // entity and returns it as the key, so a later update or delete of the same object finds
        // its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgLocationArea entity) {
        // A null entity yields a null key instead of a NullPointerException; an entity not yet
        // inserted also yields null from getId().
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true makes greenDAO treat the entity's key as writable after an insert.
        return true;
    }
    
    /** Internal query to resolve the "egLocationAreaList" to-many relationship of EgEventRegion. */
    public synchronized List<EgLocationArea> _queryEgEventRegion_EgLocationAreaList(Long longEventRegionId) {
        // Built only once, on the first call and under this method's lock; the value passed then
        // is only the initial fill of the query's single parameter.
        if (egEventRegion_EgLocationAreaListQuery == null) {
            QueryBuilder<EgLocationArea> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.LongEventRegionId.eq(longEventRegionId));
            egEventRegion_EgLocationAreaListQuery = queryBuilder.build();
        }
        // A built Query runs only on the thread that built it; forCurrentThread gives every
        // other thread its own copy, whose parameter 0 is then set.
        Query<EgLocationArea> query = egEventRegion_EgLocationAreaListQuery.forCurrentThread();
        // Parameter 0 is the only where-clause value, so each call gets the rows for its own
        // longEventRegionId even though the cached query was built with the first call's value.
        query.setParameter(0, longEventRegionId);
        // Runs the query and returns every matching row; the list is empty when no area belongs to
        // the region.
        return query.list();
    }
    /**
     * Query cache built lazily, shared by all calls, and read and written only inside the
     * synchronized method above.
     */
    private Query<EgLocationArea> egEventRegion_EgLocationAreaListQuery;

}
