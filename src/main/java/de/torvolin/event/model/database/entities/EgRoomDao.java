/*
 * Maps EgRoom objects to rows of the EG_ROOM table and back for greenDAO, whose inherited insert,
 * update, load and query methods call these hooks. Every column has one fixed position. That
 * position is shared by the Properties list, the CREATE TABLE statement, the 1-based bindings in
 * bindValues and the offsets in both readEntity methods, so adding or moving a column means
 * changing all four together. Dates are stored as epoch milliseconds and booleans as 1 or 0. Two
 * cached, parameterised queries list the rooms of one location or one event region by their
 * numeric foreign ids.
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
 * DAO for table "EG_ROOM".
*/
public class EgRoomDao extends AbstractDao<EgRoom, Long> {

    /**
     * Matches the name in the SQL of createTable and dropTable, which spell it out instead of
     * using this constant.
     */
    public static final String TABLENAME = "EG_ROOM";

    /**
     * Properties of entity EgRoom.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position, which is the cursor offset and one less
         * than the binding index. The boolean marks the primary key and the fifth argument is the
         * SQL column name. _id is an INTEGER PRIMARY KEY, so it is SQLite's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_ROOM", "INTEGER");
        public final static Property LocationId = new Property(1, String.class, "locationId", false, "LOCATION_ID", "EG_ROOM", "TEXT");
        public final static Property LongLocationId = new Property(2, Long.class, "longLocationId", false, "LONG_LOCATION_ID", "EG_ROOM", "INTEGER");
        public final static Property EventRegionId = new Property(3, String.class, "eventRegionId", false, "EVENT_REGION_ID", "EG_ROOM", "TEXT");
        public final static Property LongEventRegionId = new Property(4, Long.class, "longEventRegionId", false, "LONG_EVENT_REGION_ID", "EG_ROOM", "INTEGER");
        /**
         * Date columns such as END, START and LAST_CHANGED hold Date.getTime() milliseconds as
         * INTEGER, so a stored 0 reads back as the epoch instant, not as null.
         */
        public final static Property End = new Property(5, java.util.Date.class, "end", false, "END", "EG_ROOM", "INTEGER");
        public final static Property PublicTransportUrl = new Property(6, String.class, "publicTransportUrl", false, "PUBLIC_TRANSPORT_URL", "EG_ROOM", "TEXT");
        public final static Property RoomDescription = new Property(7, String.class, "roomDescription", false, "ROOM_DESCRIPTION", "EG_ROOM", "TEXT");
        public final static Property RoomId = new Property(8, String.class, "roomId", false, "ROOM_ID", "EG_ROOM", "TEXT");
        public final static Property RoomName = new Property(9, String.class, "roomName", false, "ROOM_NAME", "EG_ROOM", "TEXT");
        public final static Property Start = new Property(10, java.util.Date.class, "start", false, "START", "EG_ROOM", "INTEGER");
        /**
         * Stored as 1 for true and 0 for false; on reading, any non-zero value counts as true.
         */
        public final static Property UseLocationAddress = new Property(11, Boolean.class, "useLocationAddress", false, "USE_LOCATION_ADDRESS", "EG_ROOM", "INTEGER");
        public final static Property LastChanged = new Property(12, java.util.Date.class, "lastChanged", false, "LAST_CHANGED", "EG_ROOM", "INTEGER");
    };

    /**
     * Given to every entity this DAO attaches; it stays null when the DAO is built with the
     * constructor that takes no session.
     */
    private DaoSession daoSession;


    public EgRoomDao(DaoConfig config) {
        super(config);
    }
    
    public EgRoomDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists, so the setup
        // can run again without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ROOM_ID is UNIQUE: the server id names one row.
        db.execSQL("CREATE TABLE " + constraint + "'EG_ROOM' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'LOCATION_ID' TEXT," + // 1: locationId
                "'LONG_LOCATION_ID' INTEGER," + // 2: longLocationId
                "'EVENT_REGION_ID' TEXT," + // 3: eventRegionId
                "'LONG_EVENT_REGION_ID' INTEGER," + // 4: longEventRegionId
                "'END' INTEGER," + // 5: end
                "'PUBLIC_TRANSPORT_URL' TEXT," + // 6: publicTransportUrl
                "'ROOM_DESCRIPTION' TEXT," + // 7: roomDescription
                "'ROOM_ID' TEXT UNIQUE ," + // 8: roomId
                "'ROOM_NAME' TEXT," + // 9: roomName
                "'START' INTEGER," + // 10: start
                "'USE_LOCATION_ADDRESS' INTEGER," + // 11: useLocationAddress
                "'LAST_CHANGED' INTEGER);"); // 12: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_ROOM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EgRoom entity) {
        // Clearing first makes a skipped null field bind as NULL instead of keeping the value of
        // the previous row.
        stmt.clearBindings();

        // prepare() runs before any getter is read, so what it stamps is part of this row.
        entity.prepare();
 
        // Binding indexes are column position plus one, because SQLite statement parameters count
        // from 1. A null id leaves _id NULL, which lets SQLite choose a fresh rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(2, locationId);
        }
 
        Long longLocationId = entity.getLongLocationId();
        if (longLocationId != null) {
            stmt.bindLong(3, longLocationId);
        }
 
        String eventRegionId = entity.getEventRegionId();
        if (eventRegionId != null) {
            stmt.bindString(4, eventRegionId);
        }
 
        Long longEventRegionId = entity.getLongEventRegionId();
        if (longEventRegionId != null) {
            stmt.bindLong(5, longEventRegionId);
        }
 
        java.util.Date end = entity.getEnd();
        if (end != null) {
            // Milliseconds since the epoch, the value readEntity passes to new Date(long).
            stmt.bindLong(6, end.getTime());
        }
 
        String publicTransportUrl = entity.getPublicTransportUrl();
        if (publicTransportUrl != null) {
            stmt.bindString(7, publicTransportUrl);
        }
 
        String roomDescription = entity.getRoomDescription();
        if (roomDescription != null) {
            stmt.bindString(8, roomDescription);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            // ROOM_ID is declared UNIQUE, so SQLite rejects a second row with the same non-null
            // roomId, while rows whose roomId is null never clash.
            stmt.bindString(9, roomId);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(10, roomName);
        }
 
        java.util.Date start = entity.getStart();
        if (start != null) {
            stmt.bindLong(11, start.getTime());
        }
 
        Boolean useLocationAddress = entity.getUseLocationAddress();
        if (useLocationAddress != null) {
            // Goes in as 1L or 0L, the form readEntity turns back with getShort != 0.
            stmt.bindLong(12, useLocationAddress ? 1L: 0L);
        }
 
        java.util.Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            stmt.bindLong(13, lastChanged.getTime());
        }
    }

    @Override
    protected void attachEntity(EgRoom entity) {
        super.attachEntity(entity);
        // After the inherited attach step, stores this DAO's session in the entity; with the
        // one-argument constructor that session is null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor: 0 for a plain query, further
        // right when other columns come first. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EgRoom readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order.
        EgRoom entity = new EgRoom( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // locationId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // longLocationId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // eventRegionId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // longEventRegionId
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // end
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // publicTransportUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // roomDescription
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // roomId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // roomName
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // start
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // useLocationAddress
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)) // lastChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgRoom entity, int offset) {
        // Uses the same column mapping as the constructor-based readEntity above, so the two must
        // change together. A NULL column sets the field to null instead of keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLongLocationId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEventRegionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLongEventRegionId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEnd(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setPublicTransportUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRoomDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRoomId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRoomName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStart(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        // A stored 1 or 2 both read as true, and NULL reads as null, not false.
        entity.setUseLocationAddress(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setLastChanged(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgRoom entity, long rowId) {
        // With an INTEGER PRIMARY KEY, the rowid returned by the insert is the _id value, so the
        // entity receives the id SQLite assigned. For example, a room inserted with a null id into
        // a table whose highest _id is 41 normally gets 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgRoom entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the inherited update methods rewrite existing EG_ROOM rows.
        return true;
    }
    
    /** Internal query to resolve the "egRoomList" to-many relationship of EgLocation. */
    public synchronized List<EgRoom> _queryEgLocation_EgRoomList(Long longLocationId) {
        // The query is built on the first call, with that call's id, and then cached; synchronized
        // keeps two simultaneous first calls from both building it. Every call then sets its own
        // id as parameter 0, the value of the single where condition.
        if (egLocation_EgRoomListQuery == null) {
            QueryBuilder<EgRoom> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.LongLocationId.eq(longLocationId));
            egLocation_EgRoomListQuery = queryBuilder.build();
        }
        // A built Query runs only on the thread that built it; forCurrentThread gives every
        // other thread its own copy, whose parameter 0 is then set.
        Query<EgRoom> query = egLocation_EgRoomListQuery.forCurrentThread();
        // Example: the first call with 5 builds the query, and a later call with 9 sets parameter
        // 0 to 9, so that call lists the rooms whose LONG_LOCATION_ID is 9.
        query.setParameter(0, longLocationId);
        return query.list();
    }
    /**
     * Built lazily on the first location lookup and reused after that; only the synchronized
     * method above touches it.
     */
    private Query<EgRoom> egLocation_EgRoomListQuery;

    /** Internal query to resolve the "egRoomList" to-many relationship of EgEventRegion. */
    public synchronized List<EgRoom> _queryEgEventRegion_EgRoomList(Long longEventRegionId) {
        // Uses the same build-once-and-cache scheme as the location lookup but filters on
        // LONG_EVENT_REGION_ID; the two cached queries share no parameters.
        if (egEventRegion_EgRoomListQuery == null) {
            QueryBuilder<EgRoom> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.LongEventRegionId.eq(longEventRegionId));
            egEventRegion_EgRoomListQuery = queryBuilder.build();
        }
        // A built Query runs only on the thread that built it; forCurrentThread gives every
        // other thread its own copy, whose parameter 0 is then set.
        Query<EgRoom> query = egEventRegion_EgRoomListQuery.forCurrentThread();
        query.setParameter(0, longEventRegionId);
        return query.list();
    }
    private Query<EgRoom> egEventRegion_EgRoomListQuery;

}
