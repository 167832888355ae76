/*
 * Maps EgEventRegion objects to the SQLite table EG_EVENT_REGION through greenDAO's AbstractDao.
 * Column ordinal n in Properties is cursor offset n when reading and statement index n+1 when
 * binding. The table definition, Properties, bindValues and both readEntity methods must therefore
 * list the six columns in the same order. Dates are stored as epoch milliseconds in INTEGER
 * columns, and each bind first calls the entity's prepare, so every write refreshes lastChanged.
 */
package de.torvolin.event.model.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table {@link EgEventRegion}.
*/
public class EgEventRegionDao extends AbstractDao<EgEventRegion, Long> {

    public static final String TABLENAME = "EG_EVENT_REGION";

    /**
     * Properties of entity EgEventRegion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument marks this as the primary key; '_id' is the column name, which as
         * INTEGER PRIMARY KEY aliases the SQLite rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_EVENT_REGION", "INTEGER");
        public final static Property ChangeDate = new Property(1, java.util.Date.class, "changeDate", false, "CHANGE_DATE", "EG_EVENT_REGION", "INTEGER");
        public final static Property EventRegionId = new Property(2, String.class, "eventRegionId", false, "EVENT_REGION_ID", "EG_EVENT_REGION", "TEXT");
        public final static Property EventRegionName = new Property(3, String.class, "eventRegionName", false, "EVENT_REGION_NAME", "EG_EVENT_REGION", "TEXT");
        public final static Property SortSequence = new Property(4, String.class, "sortSequence", false, "SORT_SEQUENCE", "EG_EVENT_REGION", "TEXT");
        public final static Property LastChanged = new Property(5, java.util.Date.class, "lastChanged", false, "LAST_CHANGED", "EG_EVENT_REGION", "INTEGER");
    };

    /**
     * Stays null when built with the config-only constructor, and attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;


    public EgEventRegionDao(DaoConfig config) {
        super(config);
    }
    
    public EgEventRegionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // EVENT_REGION_ID is UNIQUE, so two regions with the same ID string cannot both be stored.
        db.execSQL("CREATE TABLE " + constraint + "'EG_EVENT_REGION' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CHANGE_DATE' INTEGER," + // 1: changeDate
                "'EVENT_REGION_ID' TEXT UNIQUE ," + // 2: eventRegionId
                "'EVENT_REGION_NAME' TEXT," + // 3: eventRegionName
                "'SORT_SEQUENCE' TEXT," + // 4: sortSequence
                "'LAST_CHANGED' INTEGER);"); // 5: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_EVENT_REGION'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EgEventRegion entity) {
        // Clears earlier bindings so that a skipped null field binds as NULL rather than the
        // previous entity's value.
        stmt.clearBindings();
 
        // prepare sets lastChanged to the current time, so the value bound at index 6 is the write
        // time, not the time loaded from the row.
        entity.prepare();

        Long id = entity.getId();
        // A null id leaves index 1 NULL, so SQLite assigns a new rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date changeDate = entity.getChangeDate();
        if (changeDate != null) {
            stmt.bindLong(2, changeDate.getTime());
        }
 
        // getEventRegionId never returns null, so a missing ID is stored as an empty string, and
        // under the UNIQUE constraint only one such row can exist. The same empty-string
        // substitution applies to the name and the sort sequence.
        String eventRegionId = entity.getEventRegionId();
        if (eventRegionId != null) {
            stmt.bindString(3, eventRegionId);
        }
 
        String eventRegionName = entity.getEventRegionName();
        if (eventRegionName != null) {
            stmt.bindString(4, eventRegionName);
        }
 
        String sortSequence = entity.getSortSequence();
        if (sortSequence != null) {
            stmt.bindString(5, sortSequence);
        }
 
        java.util.Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            stmt.bindLong(6, lastChanged.getTime());
        }
    }

    @Override
    protected void attachEntity(EgEventRegion entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EgEventRegion readEntity(Cursor cursor, int offset) {
        // Null columns become null fields; the entity's getters later turn null strings into empty
        // strings.
        EgEventRegion entity = new EgEventRegion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // changeDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // eventRegionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // eventRegionName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sortSequence
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // lastChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgEventRegion entity, int offset) {
        // Overwrites an existing instance in place, in the same column order as the constructor
        // call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChangeDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setEventRegionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEventRegionName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSortSequence(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastChanged(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgEventRegion entity, long rowId) {
        // The rowid returned by the insert is the _id value, since that column is INTEGER PRIMARY
        // KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgEventRegion entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that these entities are mutable, so it may set their
        // keys and attach them after insert.
        return true;
    }
    
}
