/*
 * Maps EgActivityTopic objects to rows of the EG_ACTIVITY_TOPIC table for greenDAO's AbstractDao,
 * which calls these methods when it inserts, updates and loads rows. Properties, the CREATE TABLE
 * text, bindValues and both readEntity methods all use the same column order, 0 to 12, with bind
 * positions one higher. Dates are stored as millisecond numbers and the Boolean as 0 or 1. Each
 * entity gets the session when it is attached, and one cached query loads the topics whose
 * LONG_ACTIVITY_TRACK_ID matches a given track, for the topic list of EgActivityTrack.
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
 * DAO for table "EG_ACTIVITY_TOPIC".
*/
public class EgActivityTopicDao extends AbstractDao<EgActivityTopic, Long> {

    /**
     * The table name, repeated in every Property and in the SQL below.
     */
    public static final String TABLENAME = "EG_ACTIVITY_TOPIC";

    /**
     * Properties of entity EgActivityTopic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position relative to the cursor offset, and
         * bindValues uses it plus one. Only Id is marked as primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_ACTIVITY_TOPIC", "INTEGER");
        public final static Property ActivityTrackId = new Property(1, String.class, "activityTrackId", false, "ACTIVITY_TRACK_ID", "EG_ACTIVITY_TOPIC", "TEXT");
        public final static Property LongActivityTrackId = new Property(2, Long.class, "longActivityTrackId", false, "LONG_ACTIVITY_TRACK_ID", "EG_ACTIVITY_TOPIC", "INTEGER");
        public final static Property ActivityTopicColor = new Property(3, String.class, "activityTopicColor", false, "ACTIVITY_TOPIC_COLOR", "EG_ACTIVITY_TOPIC", "TEXT");
        public final static Property ActivityTopicColorText = new Property(4, String.class, "activityTopicColorText", false, "ACTIVITY_TOPIC_COLOR_TEXT", "EG_ACTIVITY_TOPIC", "TEXT");
        public final static Property ActivityTopicDescription = new Property(5, String.class, "activityTopicDescription", false, "ACTIVITY_TOPIC_DESCRIPTION", "EG_ACTIVITY_TOPIC", "TEXT");
        public final static Property ActivityTopicId = new Property(6, String.class, "activityTopicId", false, "ACTIVITY_TOPIC_ID", "EG_ACTIVITY_TOPIC", "TEXT");
        public final static Property ActivityTopicLeadText = new Property(7, String.class, "activityTopicLeadText", false, "ACTIVITY_TOPIC_LEAD_TEXT", "EG_ACTIVITY_TOPIC", "TEXT");
        public final static Property ActivityTopicName = new Property(8, String.class, "activityTopicName", false, "ACTIVITY_TOPIC_NAME", "EG_ACTIVITY_TOPIC", "TEXT");
        /**
         * Stored as INTEGER, holding the Date's millisecond value.
         */
        public final static Property ChangeDate = new Property(9, java.util.Date.class, "changeDate", false, "CHANGE_DATE", "EG_ACTIVITY_TOPIC", "INTEGER");
        /**
         * Stored as INTEGER, either 0 or 1.
         */
        public final static Property LegendUse = new Property(10, Boolean.class, "legendUse", false, "LEGEND_USE", "EG_ACTIVITY_TOPIC", "INTEGER");
        public final static Property SortSequence = new Property(11, String.class, "sortSequence", false, "SORT_SEQUENCE", "EG_ACTIVITY_TOPIC", "TEXT");
        public final static Property LastChanged = new Property(12, java.util.Date.class, "lastChanged", false, "LAST_CHANGED", "EG_ACTIVITY_TOPIC", "INTEGER");
    };

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then hands null to the entity.
     */
    private DaoSession daoSession;


    public EgActivityTopicDao(DaoConfig config) {
        super(config);
    }
    
    public EgActivityTopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists; without it,
        // creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACTIVITY_TOPIC_ID is UNIQUE: the server id names one row.
        db.execSQL("CREATE TABLE " + constraint + "'EG_ACTIVITY_TOPIC' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ACTIVITY_TRACK_ID' TEXT," + // 1: activityTrackId
                "'LONG_ACTIVITY_TRACK_ID' INTEGER," + // 2: longActivityTrackId
                "'ACTIVITY_TOPIC_COLOR' TEXT," + // 3: activityTopicColor
                "'ACTIVITY_TOPIC_COLOR_TEXT' TEXT," + // 4: activityTopicColorText
                "'ACTIVITY_TOPIC_DESCRIPTION' TEXT," + // 5: activityTopicDescription
                "'ACTIVITY_TOPIC_ID' TEXT UNIQUE ," + // 6: activityTopicId
                "'ACTIVITY_TOPIC_LEAD_TEXT' TEXT," + // 7: activityTopicLeadText
                "'ACTIVITY_TOPIC_NAME' TEXT," + // 8: activityTopicName
                "'CHANGE_DATE' INTEGER," + // 9: changeDate
                "'LEGEND_USE' INTEGER," + // 10: legendUse
                "'SORT_SEQUENCE' TEXT," + // 11: sortSequence
                "'LAST_CHANGED' INTEGER);"); // 12: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_ACTIVITY_TOPIC'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EgActivityTopic entity) {
        // Clearing first makes a skipped null field bind as NULL instead of keeping the value of
        // the previous row.
        stmt.clearBindings();

        // prepare() runs before any getter is read, so what it stamps is part of this row.
        entity.prepare();
 
        // A null id is not bound, so the column is NULL and SQLite assigns a new row id on insert,
        // which updateKeyAfterInsert then puts back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String activityTrackId = entity.getActivityTrackId();
        if (activityTrackId != null) {
            stmt.bindString(2, activityTrackId);
        }
 
        Long longActivityTrackId = entity.getLongActivityTrackId();
        if (longActivityTrackId != null) {
            stmt.bindLong(3, longActivityTrackId);
        }
 
        String activityTopicColor = entity.getActivityTopicColor();
        if (activityTopicColor != null) {
            stmt.bindString(4, activityTopicColor);
        }
 
        String activityTopicColorText = entity.getActivityTopicColorText();
        if (activityTopicColorText != null) {
            stmt.bindString(5, activityTopicColorText);
        }
 
        String activityTopicDescription = entity.getActivityTopicDescription();
        if (activityTopicDescription != null) {
            stmt.bindString(6, activityTopicDescription);
        }
 
        // A non-null id that another row already has breaks the UNIQUE column, and SQLite rejects
        // the statement.
        String activityTopicId = entity.getActivityTopicId();
        if (activityTopicId != null) {
            stmt.bindString(7, activityTopicId);
        }
 
        String activityTopicLeadText = entity.getActivityTopicLeadText();
        if (activityTopicLeadText != null) {
            stmt.bindString(8, activityTopicLeadText);
        }
 
        String activityTopicName = entity.getActivityTopicName();
        if (activityTopicName != null) {
            stmt.bindString(9, activityTopicName);
        }
 
        java.util.Date changeDate = entity.getChangeDate();
        if (changeDate != null) {
            // getTime gives milliseconds, which readEntity turns back into a Date with new Date.
            stmt.bindLong(10, changeDate.getTime());
        }
 
        Boolean legendUse = entity.getLegendUse();
        if (legendUse != null) {
            // true binds 1 and false binds 0; readEntity reads any non-zero value as true.
            stmt.bindLong(11, legendUse ? 1L: 0L);
        }
 
        String sortSequence = entity.getSortSequence();
        if (sortSequence != null) {
            stmt.bindString(12, sortSequence);
        }
 
        java.util.Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            // Position 13 is the last of the 13 columns.
            stmt.bindLong(13, lastChanged.getTime());
        }
    }

    @Override
    protected void attachEntity(EgActivityTopic entity) {
        // The base class registers the entity first, and then the entity gets the session it uses
        // to resolve its relations.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, so offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EgActivityTopic readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order.
        EgActivityTopic entity = new EgActivityTopic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // activityTrackId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // longActivityTrackId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // activityTopicColor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // activityTopicColorText
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // activityTopicDescription
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // activityTopicId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // activityTopicLeadText
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // activityTopicName
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // changeDate
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // legendUse
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sortSequence
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)) // lastChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgActivityTopic entity, int offset) {
        // Fills an existing object in place, column by column, with the same mapping as the
        // constructor version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityTrackId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLongActivityTrackId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setActivityTopicColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActivityTopicColorText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActivityTopicDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setActivityTopicId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setActivityTopicLeadText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setActivityTopicName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChangeDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        // Any non-zero short counts as true, and a NULL column gives null.
        entity.setLegendUse(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setSortSequence(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLastChanged(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgActivityTopic entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so in SQLite it is the row id itself; the new row id becomes
        // the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgActivityTopic entity) {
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
        // Tells AbstractDao that rows of this table may be updated in place.
        return true;
    }
    
    /** Internal query to resolve the "egActivityTopicList" to-many relationship of EgActivityTrack. */
    public synchronized List<EgActivityTopic> _queryEgActivityTrack_EgActivityTopicList(Long longActivityTrackId) {
        // Built once and cached; because the method is synchronized, two threads cannot build it
        // at the same time. The id passed to eq when the query is built is replaced by
        // setParameter on every call, so the first caller's id is not reused.
        if (egActivityTrack_EgActivityTopicListQuery == null) {
            QueryBuilder<EgActivityTopic> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.LongActivityTrackId.eq(longActivityTrackId));
            egActivityTrack_EgActivityTopicListQuery = queryBuilder.build();
        }
        // A built Query runs only on the thread that built it; forCurrentThread gives every
        // other thread its own copy, whose parameter 0 is then set.
        Query<EgActivityTopic> query = egActivityTrack_EgActivityTopicListQuery.forCurrentThread();
        // Parameter 0 is the only one: the LONG_ACTIVITY_TRACK_ID condition.
        query.setParameter(0, longActivityTrackId);
        // Loads all matching rows; a track id with no topics gives an empty list.
        return query.list();
    }
    /**
     * Null until the first call of the method above.
     */
    private Query<EgActivityTopic> egActivityTrack_EgActivityTopicListQuery;

}
