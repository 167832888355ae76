/*
 * Maps EgActivityTrack objects to rows of the EG_ACTIVITY_TRACK table through greenDAO's
 * AbstractDao, keyed by the Long "_id" column. createTable and dropTable manage the schema,
 * bindValues writes an entity into a prepared insert or update statement, and readKey and the two
 * readEntity methods turn cursor rows back into entities. One column order is shared by four
 * places and must match in each: the Properties ordinals, the CREATE TABLE column list, the
 * 1-based bind indexes in bindValues and the 0-based cursor offsets in the readers. attachEntity
 * hands this DAO's session to each entity it handles.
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
 * DAO for table "EG_ACTIVITY_TRACK".
*/
public class EgActivityTrackDao extends AbstractDao<EgActivityTrack, Long> {

    /**
     * The same name is also written literally into the SQL of createTable and dropTable, so a
     * rename has to change all three.
     */
    public static final String TABLENAME = "EG_ACTIVITY_TRACK";

    /**
     * Properties of entity EgActivityTrack.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal: it equals the cursor offset in readEntity and
         * is one less than the bind index in bindValues. Id is the only property marked as primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_ACTIVITY_TRACK", "INTEGER");
        public final static Property ActivityTrackColor = new Property(1, String.class, "activityTrackColor", false, "ACTIVITY_TRACK_COLOR", "EG_ACTIVITY_TRACK", "TEXT");
        public final static Property ActivityTrackColorText = new Property(2, String.class, "activityTrackColorText", false, "ACTIVITY_TRACK_COLOR_TEXT", "EG_ACTIVITY_TRACK", "TEXT");
        public final static Property ActivityTrackDescription = new Property(3, String.class, "activityTrackDescription", false, "ACTIVITY_TRACK_DESCRIPTION", "EG_ACTIVITY_TRACK", "TEXT");
        public final static Property ActivityTrackId = new Property(4, String.class, "activityTrackId", false, "ACTIVITY_TRACK_ID", "EG_ACTIVITY_TRACK", "TEXT");
        public final static Property ActivityTrackName = new Property(5, String.class, "activityTrackName", false, "ACTIVITY_TRACK_NAME", "EG_ACTIVITY_TRACK", "TEXT");
        /**
         * Date properties are stored as INTEGER milliseconds from Date.getTime(), and the Boolean
         * LegendUse as INTEGER 1 or 0.
         */
        public final static Property ChangeDate = new Property(6, Date.class, "changeDate", false, "CHANGE_DATE", "EG_ACTIVITY_TRACK", "INTEGER");
        public final static Property LegendUse = new Property(7, Boolean.class, "legendUse", false, "LEGEND_USE", "EG_ACTIVITY_TRACK", "INTEGER");
        public final static Property SortSequence = new Property(8, String.class, "sortSequence", false, "SORT_SEQUENCE", "EG_ACTIVITY_TRACK", "TEXT");
        public final static Property LastChanged = new Property(9, Date.class, "lastChanged", false, "LAST_CHANGED", "EG_ACTIVITY_TRACK", "INTEGER");
    };

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;


    public EgActivityTrackDao(DaoConfig config) {
        super(config);
    }
    
    public EgActivityTrackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the column SQLite's rowid, which updateKeyAfterInsert
        // copies back; ACTIVITY_TRACK_ID is UNIQUE, and SQLite lets many rows hold NULL there but
        // only one row hold a given string.
        db.execSQL("CREATE TABLE " + constraint + "'EG_ACTIVITY_TRACK' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ACTIVITY_TRACK_COLOR' TEXT," + // 1: activityTrackColor
                "'ACTIVITY_TRACK_COLOR_TEXT' TEXT," + // 2: activityTrackColorText
                "'ACTIVITY_TRACK_DESCRIPTION' TEXT," + // 3: activityTrackDescription
                "'ACTIVITY_TRACK_ID' TEXT UNIQUE ," + // 4: activityTrackId
                "'ACTIVITY_TRACK_NAME' TEXT," + // 5: activityTrackName
                "'CHANGE_DATE' INTEGER," + // 6: changeDate
                "'LEGEND_USE' INTEGER," + // 7: legendUse
                "'SORT_SEQUENCE' TEXT," + // 8: sortSequence
                "'LAST_CHANGED' INTEGER);"); // 9: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_ACTIVITY_TRACK'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EgActivityTrack entity) {
        // A statement can be bound for several entities in turn; clearing first makes every column
        // skipped below NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // Called before any getter is read, so whatever prepare changes on the entity is what gets
        // written.
        entity.prepare();

        Long id = entity.getId();
        if (id != null) {
            // When the id is null, parameter 1 stays NULL and SQLite assigns a new rowid on
            // insert.
            stmt.bindLong(1, id);
        }
 
        String activityTrackColor = entity.getActivityTrackColor();
        if (activityTrackColor != null) {
            stmt.bindString(2, activityTrackColor);
        }
 
        String activityTrackColorText = entity.getActivityTrackColorText();
        if (activityTrackColorText != null) {
            stmt.bindString(3, activityTrackColorText);
        }
 
        String activityTrackDescription = entity.getActivityTrackDescription();
        if (activityTrackDescription != null) {
            stmt.bindString(4, activityTrackDescription);
        }
 
        String activityTrackId = entity.getActivityTrackId();
        // Unlike the other text columns, an empty string is also left unbound, so it is stored as
        // NULL. Example: two tracks with id "" both end up NULL and both fit into the UNIQUE
        // column.
        if (activityTrackId != null && activityTrackId.length() > 0) {
            stmt.bindString(5, activityTrackId);
        }
 
        String activityTrackName = entity.getActivityTrackName();
        if (activityTrackName != null) {
            stmt.bindString(6, activityTrackName);
        }
 
        java.util.Date changeDate = entity.getChangeDate();
        if (changeDate != null) {
            // Stored as epoch milliseconds; readEntity rebuilds the Date with new Date(long).
            stmt.bindLong(7, changeDate.getTime());
        }
 
        Boolean legendUse = entity.getLegendUse();
        if (legendUse != null) {
            // readEntity maps any nonzero value back to true.
            stmt.bindLong(8, legendUse ? 1l: 0l);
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
    protected void attachEntity(EgActivityTrack entity) {
        super.attachEntity(entity);
        // Runs after the superclass call so the entity gets this DAO's session for its relation
        // and active-entity methods.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the same reader work when the entity's columns start partway through a wider
        // joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EgActivityTrack readEntity(Cursor cursor, int offset) {
        // Every column is tested with isNull first, so SQL NULL becomes a Java null rather than 0,
        // "" or the epoch date.
        EgActivityTrack entity = new EgActivityTrack( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // activityTrackColor
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // activityTrackColorText
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // activityTrackDescription
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // activityTrackId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // activityTrackName
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // changeDate
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // legendUse
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sortSequence
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // lastChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgActivityTrack entity, int offset) {
        // Overwrites each field of an existing instance in place, setting it to null where the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityTrackColor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActivityTrackColorText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActivityTrackDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActivityTrackId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActivityTrackName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChangeDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setLegendUse(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setSortSequence(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastChanged(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgActivityTrack entity, long rowId) {
        // rowId is the SQLite rowid of the new row, which equals _id because _id is the INTEGER
        // PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgActivityTrack entity) {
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
        // true tells the base class it may modify entity instances, as updateKeyAfterInsert does
        // when it sets the id.
        return true;
    }
    
}
