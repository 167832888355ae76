/*
 * Maps EgTimeFrame to the EG_TIME_FRAME SQLite table through the hooks the greenDAO base class
 * calls. bindValues turns an entity into statement parameters 1 to 12. readEntity and readKey turn
 * cursor columns back into values, and updateKeyAfterInsert copies the new row id into the entity.
 * Column order is fixed by the Properties ordinals and must agree with the CREATE TABLE order, the
 * bind positions (ordinal plus one) and the cursor offsets (ordinal). Dates are stored as epoch
 * milliseconds and booleans as 0 or 1 in INTEGER columns.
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
 * Long is the primary-key type, mapped to the "_id" column.
 */
public class EgTimeFrameDao extends AbstractDao<EgTimeFrame, Long> {

    public static final String TABLENAME = "EG_TIME_FRAME";

    /**
     * Properties of entity EgTimeFrame.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The leading number is the column ordinal used for cursor reads; the true flag, set only
         * on this property, marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_TIME_FRAME", "INTEGER");
        public final static Property ChangeDate = new Property(1, java.util.Date.class, "changeDate", false, "CHANGE_DATE", "EG_TIME_FRAME", "INTEGER");
        public final static Property LegendUse = new Property(2, Boolean.class, "legendUse", false, "LEGEND_USE", "EG_TIME_FRAME", "INTEGER");
        public final static Property SortSequence = new Property(3, String.class, "sortSequence", false, "SORT_SEQUENCE", "EG_TIME_FRAME", "TEXT");
        public final static Property TimeFrameColor = new Property(4, String.class, "timeFrameColor", false, "TIME_FRAME_COLOR", "EG_TIME_FRAME", "TEXT");
        public final static Property TimeFrameColorText = new Property(5, String.class, "timeFrameColorText", false, "TIME_FRAME_COLOR_TEXT", "EG_TIME_FRAME", "TEXT");
        public final static Property TimeFrameDescription = new Property(6, String.class, "timeFrameDescription", false, "TIME_FRAME_DESCRIPTION", "EG_TIME_FRAME", "TEXT");
        public final static Property TimeFrameEnd = new Property(7, java.util.Date.class, "timeFrameEnd", false, "TIME_FRAME_END", "EG_TIME_FRAME", "INTEGER");
        public final static Property TimeFrameId = new Property(8, String.class, "timeFrameId", false, "TIME_FRAME_ID", "EG_TIME_FRAME", "TEXT");
        public final static Property TimeFrameName = new Property(9, String.class, "timeFrameName", false, "TIME_FRAME_NAME", "EG_TIME_FRAME", "TEXT");
        public final static Property TimeFrameStart = new Property(10, java.util.Date.class, "timeFrameStart", false, "TIME_FRAME_START", "EG_TIME_FRAME", "INTEGER");
        public final static Property LastChanged = new Property(11, java.util.Date.class, "lastChanged", false, "LAST_CHANGED", "EG_TIME_FRAME", "INTEGER");
    };

    /**
     * Only the two-argument constructor sets this. With the one-argument form it stays null, and
     * attachEntity then clears the entity's DAO references, which the entity restores from the
     * shared connection before its own operations.
     */
    private DaoSession daoSession;


    public EgTimeFrameDao(DaoConfig config) {
        super(config);
    }
    
    public EgTimeFrameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes it the SQLite rowid, assigned automatically when left
        // unbound. TIME_FRAME_ID is UNIQUE, so a second row with the same id fails to insert;
        // because the entity turns a null id into "", at most one row can lack a real id.
        db.execSQL("CREATE TABLE " + constraint + "'EG_TIME_FRAME' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CHANGE_DATE' INTEGER," + // 1: changeDate
                "'LEGEND_USE' INTEGER," + // 2: legendUse
                "'SORT_SEQUENCE' TEXT," + // 3: sortSequence
                "'TIME_FRAME_COLOR' TEXT," + // 4: timeFrameColor
                "'TIME_FRAME_COLOR_TEXT' TEXT," + // 5: timeFrameColorText
                "'TIME_FRAME_DESCRIPTION' TEXT," + // 6: timeFrameDescription
                "'TIME_FRAME_END' INTEGER," + // 7: timeFrameEnd
                "'TIME_FRAME_ID' TEXT UNIQUE ," + // 8: timeFrameId
                "'TIME_FRAME_NAME' TEXT," + // 9: timeFrameName
                "'TIME_FRAME_START' INTEGER," + // 10: timeFrameStart
                "'LAST_CHANGED' INTEGER);"); // 11: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_TIME_FRAME'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EgTimeFrame entity) {
        // The compiled statement is reused between rows; clearing first makes any parameter
        // skipped below bind as NULL instead of keeping the previous row's value.
        stmt.clearBindings();
        // Stamps lastChanged before it is read for parameter 12, so each insert or update records
        // the write time.
        entity.prepare();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns the rowid, which updateKeyAfterInsert
        // then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date changeDate = entity.getChangeDate();
        if (changeDate != null) {
            // Dates are written as milliseconds since the epoch, matching new Date(long) in
            // readEntity.
            stmt.bindLong(2, changeDate.getTime());
        }
 
        Boolean legendUse = entity.getLegendUse();
        // The getter maps null to false, so this check always passes and a null flag is written as
        // 0.
        if (legendUse != null) {
            stmt.bindLong(3, legendUse ? 1l: 0l);
        }
 
        String sortSequence = entity.getSortSequence();
        // The String getters return "" for null, so these checks always pass and unset text
        // columns are written as empty strings rather than NULL; a row read with NULLs and saved
        // again comes back with "".
        if (sortSequence != null) {
            stmt.bindString(4, sortSequence);
        }
 
        String timeFrameColor = entity.getTimeFrameColor();
        if (timeFrameColor != null) {
            stmt.bindString(5, timeFrameColor);
        }
 
        String timeFrameColorText = entity.getTimeFrameColorText();
        if (timeFrameColorText != null) {
            stmt.bindString(6, timeFrameColorText);
        }
 
        String timeFrameDescription = entity.getTimeFrameDescription();
        if (timeFrameDescription != null) {
            stmt.bindString(7, timeFrameDescription);
        }
 
        java.util.Date timeFrameEnd = entity.getTimeFrameEnd();
        if (timeFrameEnd != null) {
            stmt.bindLong(8, timeFrameEnd.getTime());
        }
 
        String timeFrameId = entity.getTimeFrameId();
        if (timeFrameId != null) {
            stmt.bindString(9, timeFrameId);
        }
 
        String timeFrameName = entity.getTimeFrameName();
        if (timeFrameName != null) {
            stmt.bindString(10, timeFrameName);
        }
 
        java.util.Date timeFrameStart = entity.getTimeFrameStart();
        if (timeFrameStart != null) {
            stmt.bindLong(11, timeFrameStart.getTime());
        }
 
        java.util.Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            stmt.bindLong(12, lastChanged.getTime());
        }
    }

    @Override
    protected void attachEntity(EgTimeFrame entity) {
        super.attachEntity(entity);
        // Gives each entity the base class attaches the session this DAO was built with, so its
        // relation and active-entity methods can start from it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns; offset skips any columns that come before
        // them in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EgTimeFrame readEntity(Cursor cursor, int offset) {
        // Reads raw column values through the full constructor, so NULL columns stay null here and
        // only the entity's getters later apply "" or false; legendUse is true for any non-zero
        // stored value.
        EgTimeFrame entity = new EgTimeFrame( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // changeDate
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // legendUse
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sortSequence
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // timeFrameColor
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timeFrameColorText
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // timeFrameDescription
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // timeFrameEnd
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // timeFrameId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // timeFrameName
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // timeFrameStart
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)) // lastChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgTimeFrame entity, int offset) {
        // Overwrites every field of an existing instance, including with null, using the same
        // column indexes as the constructor variant above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChangeDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setLegendUse(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setSortSequence(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimeFrameColor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeFrameColorText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimeFrameDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimeFrameEnd(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setTimeFrameId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimeFrameName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTimeFrameStart(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setLastChanged(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgTimeFrame entity, long rowId) {
        // rowId is the value SQLite returned for the insert, which equals _id because that column
        // is the INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgTimeFrame entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets the base class write back into entity objects, such as the row id set by
        // updateKeyAfterInsert.
        return true;
    }
    
}
