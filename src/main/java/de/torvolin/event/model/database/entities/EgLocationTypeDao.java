/*
 * Maps EgLocationType objects to and from rows of the EG_LOCATION_TYPE SQLite table for the
 * greenDAO AbstractDao base class. Properties fixes each field's ordinal, which is its cursor
 * column offset and, plus one, its bind position in bindValues, and createTable lays out the
 * columns in the same order. Writes go through bindValues, which first stamps lastChanged via
 * prepare. Reads go through readKey and the two readEntity variants, and inserted rows get their
 * generated key back through updateKeyAfterInsert. attachEntity hands each managed entity the
 * session this DAO was built with.
 */
package de.torvolin.event.model.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class EgLocationTypeDao extends AbstractDao<EgLocationType, Long> {

    public static final String TABLENAME = "EG_LOCATION_TYPE";

    /**
     * Properties of entity EgLocationType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark _id as the primary key. The other properties follow in
         * column order, so reordering one here needs the same change in createTable, bindValues
         * and both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_LOCATION_TYPE" ,"INTEGER");
        public final static Property ChangeDate = new Property(1, java.util.Date.class, "changeDate", false, "CHANGE_DATE", "EG_LOCATION_TYPE", "INTEGER");
        public final static Property IsActivityLocation = new Property(2, Boolean.class, "isActivityLocation", false, "IS_ACTIVITY_LOCATION", "EG_LOCATION_TYPE", "INTEGER");
        public final static Property LegendUse = new Property(3, Boolean.class, "legendUse", false, "LEGEND_USE", "EG_LOCATION_TYPE", "INTEGER");
        public final static Property LocationTypeDescription = new Property(4, String.class, "locationTypeDescription", false, "LOCATION_TYPE_DESCRIPTION", "EG_LOCATION_TYPE", "TEXT");
        public final static Property LocationTypeId = new Property(5, String.class, "locationTypeId", false, "LOCATION_TYPE_ID", "EG_LOCATION_TYPE", "TEXT");
        public final static Property LocationTypeName = new Property(6, String.class, "locationTypeName", false, "LOCATION_TYPE_NAME", "EG_LOCATION_TYPE", "TEXT");
        public final static Property MapUse = new Property(7, Boolean.class, "mapUse", false, "MAP_USE", "EG_LOCATION_TYPE", "INTEGER");
        public final static Property SortSequence = new Property(8, String.class, "sortSequence", false, "SORT_SEQUENCE", "EG_LOCATION_TYPE", "TEXT");
        public final static Property LastChanged = new Property(9, java.util.Date.class, "lastChanged", false, "LAST_CHANGED", "EG_LOCATION_TYPE", "INTEGER");
    };


    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity passes null to entities.
     */
    private DaoSession daoSession;


    public EgLocationTypeDao(DaoConfig config) {
        super(config);
    }
    
    public EgLocationTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of failing the CREATE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The UNIQUE constraint on LOCATION_TYPE_ID makes inserting a second row with the same
        // type id fail, matching EgLocationType.equals. _id as INTEGER PRIMARY KEY aliases
        // SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "'EG_LOCATION_TYPE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CHANGE_DATE' INTEGER," + // 1: changeDate
                "'IS_ACTIVITY_LOCATION' INTEGER," + // 2: isActivityLocation
                "'LEGEND_USE' INTEGER," + // 3: legendUse
                "'LOCATION_TYPE_DESCRIPTION' TEXT," + // 4: locationTypeDescription
                "'LOCATION_TYPE_ID' TEXT UNIQUE ," + // 5: locationTypeId
                "'LOCATION_TYPE_NAME' TEXT," + // 6: locationTypeName
                "'MAP_USE' INTEGER," + // 7: mapUse
                "'SORT_SEQUENCE' TEXT," + // 8: sortSequence
                "'LAST_CHANGED' INTEGER);"); // 9: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_LOCATION_TYPE'";
        db.execSQL(sql);
    }
    
    @Override
    protected void bindValues(SQLiteStatement stmt, EgLocationType entity) {
    	// Mutates the passed entity: its lastChanged becomes the current time before anything is
    	// bound, so the stored value is always the preparation time.
    	entity.prepare();
        
        // The statement is reused between rows; clearing makes any parameter not bound below NULL
        // instead of a value left from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so on insert SQLite assigns the next rowid, which
        // updateKeyAfterInsert copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date changeDate = entity.getChangeDate();
        if (changeDate != null) {
            stmt.bindLong(2, changeDate.getTime());
        }
 
        Boolean isActivityLocation = entity.getIsActivityLocation();
        if (isActivityLocation != null) {
            // Flags are stored as 1 or 0. The entity getters return false for null flags and ""
            // for null text, so those columns are written as 0 or "" rather than NULL; an unset
            // mapUse is stored as 0 and read back as false.
            stmt.bindLong(3, isActivityLocation ? 1L: 0L);
        }
 
        Boolean legendUse = entity.getLegendUse();
        if (legendUse != null) {
            stmt.bindLong(4, legendUse ? 1L: 0L);
        }
 
        String locationTypeDescription = entity.getLocationTypeDescription();
        if (locationTypeDescription != null) {
            stmt.bindString(5, locationTypeDescription);
        }
 
        String locationTypeId = entity.getLocationTypeId();
        if (locationTypeId != null) {
            stmt.bindString(6, locationTypeId);
        }
 
        String locationTypeName = entity.getLocationTypeName();
        if (locationTypeName != null) {
            stmt.bindString(7, locationTypeName);
        }
 
        Boolean mapUse = entity.getMapUse();
        if (mapUse != null) {
            stmt.bindLong(8, mapUse ? 1L: 0L);
        }
 
        String sortSequence = entity.getSortSequence();
        if (sortSequence != null) {
            stmt.bindString(9, sortSequence);
        }
 
        java.util.Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            stmt.bindLong(10, lastChanged.getTime());
        }
    }

    @Override
    protected void attachEntity(EgLocationType entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session, which the entity's own methods later replace by
        // attaching to the current connection.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same reader works
        // when they follow other columns in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EgLocationType readEntity(Cursor cursor, int offset) {
        // Columns are read in Properties order. Dates come from stored epoch milliseconds, flags
        // are true for any nonzero value, and NULL columns become null fields.
        EgLocationType entity = new EgLocationType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // changeDate
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isActivityLocation
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // legendUse
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // locationTypeDescription
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // locationTypeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // locationTypeName
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // mapUse
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sortSequence
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // lastChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgLocationType entity, int offset) {
        // Overwrites every field of the given entity, setting a field to null where its column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChangeDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setIsActivityLocation(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setLegendUse(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setLocationTypeDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocationTypeId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocationTypeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMapUse(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setSortSequence(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastChanged(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgLocationType entity, long rowId) {
        // Because _id aliases the rowid, the new row id is the entity's primary key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgLocationType entity) {
        // A null entity yields null instead of throwing.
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
