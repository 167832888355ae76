/*
 * Maps EgLocation objects to rows of the SQLite table EG_LOCATION through greenDAO's AbstractDao,
 * which calls bindValues when writing and the readEntity methods when reading. Each of the 32
 * columns has a Property whose ordinal is both its position in the CREATE TABLE statement and its
 * cursor offset, and bindValues writes ordinal n at bind index n+1. Three long-valued keys link a
 * row to location type, location area and event region tables. The cached to-many queries select
 * locations by one of those keys, and the deep-load methods fetch a location with all three
 * parents in one LEFT JOIN query whose offsets follow the select list. The deep path needs the
 * DaoSession from the two-argument constructor.
 */
package de.torvolin.event.model.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * DAO for table "EG_LOCATION".
*/
public class EgLocationDao extends AbstractDao<EgLocation, Long> {

    /**
     * Renaming the table means changing this constant and also the literal name in createTable,
     * dropTable and getSelectDeep, which spell it out instead of reading this field.
     */
    public static final String TABLENAME = "EG_LOCATION";

    /**
     * Properties of entity EgLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (fourth argument true) mapped to column _id; every other
         * property passes false. Each ordinal must match its column position in createTable and
         * its offset in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_LOCATION", "INTEGER");
        /**
         * Each of the three ids comes in two forms, a TEXT column and a LONG_ INTEGER column; only
         * the LONG_ columns take part in the joins and the to-many queries below.
         */
        public final static Property LocationTypeId = new Property(1, String.class, "locationTypeId", false, "LOCATION_TYPE_ID", "EG_LOCATION", "TEXT");
        public final static Property LongLocationTypeId = new Property(2, Long.class, "longLocationTypeId", false, "LONG_LOCATION_TYPE_ID", "EG_LOCATION", "INTEGER");
        public final static Property LocationAreaId = new Property(3, String.class, "locationAreaId", false, "LOCATION_AREA_ID", "EG_LOCATION", "TEXT");
        public final static Property LongLocationAreaId = new Property(4, Long.class, "longLocationAreaId", false, "LONG_LOCATION_AREA_ID", "EG_LOCATION", "INTEGER");
        public final static Property EventRegionId = new Property(5, String.class, "eventRegionId", false, "EVENT_REGION_ID", "EG_LOCATION", "TEXT");
        public final static Property LongEventRegionId = new Property(6, Long.class, "longEventRegionId", false, "LONG_EVENT_REGION_ID", "EG_LOCATION", "INTEGER");
        public final static Property Address1 = new Property(7, String.class, "address1", false, "ADDRESS1", "EG_LOCATION", "TEXT");
        public final static Property Address2 = new Property(8, String.class, "address2", false, "ADDRESS2", "EG_LOCATION", "TEXT");
        /**
         * Date properties have SQL type INTEGER and hold milliseconds since the epoch, as produced
         * by Date.getTime in bindValues.
         */
        public final static Property ChangeDate = new Property(9, java.util.Date.class, "changeDate", false, "CHANGE_DATE", "EG_LOCATION", "INTEGER");
        public final static Property City = new Property(10, String.class, "city", false, "CITY", "EG_LOCATION", "TEXT");
        public final static Property Country = new Property(11, String.class, "country", false, "COUNTRY", "EG_LOCATION", "TEXT");
        public final static Property Description = new Property(12, String.class, "description", false, "DESCRIPTION", "EG_LOCATION", "TEXT");
        public final static Property District = new Property(13, String.class, "district", false, "DISTRICT", "EG_LOCATION", "TEXT");
        public final static Property End = new Property(14, java.util.Date.class, "end", false, "END", "EG_LOCATION", "INTEGER");
        public final static Property EventMapCoordinates = new Property(15, String.class, "eventMapCoordinates", false, "EVENT_MAP_COORDINATES", "EG_LOCATION", "TEXT");
        public final static Property FloorplanUrl = new Property(16, String.class, "floorplanUrl", false, "FLOORPLAN_URL", "EG_LOCATION", "TEXT");
        public final static Property HouseNumber = new Property(17, String.class, "houseNumber", false, "HOUSE_NUMBER", "EG_LOCATION", "TEXT");
        public final static Property LatitudeY = new Property(18, String.class, "latitudeY", false, "LATITUDE_Y", "EG_LOCATION", "TEXT");
        /**
         * LOCATION_ID is the only column declared UNIQUE in createTable, so inserting a second row
         * with the same non-null locationId fails with a constraint error, while several rows may
         * hold NULL there.
         */
        public final static Property LocationId = new Property(19, String.class, "locationId", false, "LOCATION_ID", "EG_LOCATION", "TEXT");
        public final static Property LocationName = new Property(20, String.class, "locationName", false, "LOCATION_NAME", "EG_LOCATION", "TEXT");
        public final static Property LongitudeX = new Property(21, String.class, "longitudeX", false, "LONGITUDE_X", "EG_LOCATION", "TEXT");
        public final static Property MapServiceUrl = new Property(22, String.class, "mapServiceUrl", false, "MAP_SERVICE_URL", "EG_LOCATION", "TEXT");
        public final static Property PublicTransportUrl = new Property(23, String.class, "publicTransportUrl", false, "PUBLIC_TRANSPORT_URL", "EG_LOCATION", "TEXT");
        /**
         * Stored as INTEGER 1 or 0 and read back as true for any non-zero value.
         */
        public final static Property ShowDetails = new Property(24, Boolean.class, "showDetails", false, "SHOW_DETAILS", "EG_LOCATION", "INTEGER");
        public final static Property SortSequence = new Property(25, String.class, "sortSequence", false, "SORT_SEQUENCE", "EG_LOCATION", "TEXT");
        public final static Property Start = new Property(26, java.util.Date.class, "start", false, "START", "EG_LOCATION", "INTEGER");
        public final static Property Street = new Property(27, String.class, "street", false, "STREET", "EG_LOCATION", "TEXT");
        public final static Property SubName = new Property(28, String.class, "subName", false, "SUB_NAME", "EG_LOCATION", "TEXT");
        public final static Property ThirdName = new Property(29, String.class, "thirdName", false, "THIRD_NAME", "EG_LOCATION", "TEXT");
        public final static Property ZipCode = new Property(30, String.class, "zipCode", false, "ZIP_CODE", "EG_LOCATION", "TEXT");
        public final static Property LastChanged = new Property(31, java.util.Date.class, "lastChanged", false, "LAST_CHANGED", "EG_LOCATION", "INTEGER");
    };

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * yet attachEntity, getSelectDeep and loadCurrentDeep all use it.
     */
    private DaoSession daoSession;


    /**
     * Without a session, attachEntity hands null to each entity and the deep methods cannot reach
     * the parent DAOs.
     */
    public EgLocationDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session, which attachEntity passes to each entity and the
     * deep queries use to reach the three parent DAOs.
     */
    public EgLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left untouched, so a second call does not
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the cursor offsets in readEntity and the bind indices in
        // bindValues; adding or moving a column means changing those and Properties together. _id
        // INTEGER PRIMARY KEY makes the column SQLite's rowid, which is why updateKeyAfterInsert
        // can copy the insert row id into the entity.
        db.execSQL("CREATE TABLE " + constraint + "'EG_LOCATION' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'LOCATION_TYPE_ID' TEXT," + // 1: locationTypeId
                "'LONG_LOCATION_TYPE_ID' INTEGER," + // 2: longLocationTypeId
                "'LOCATION_AREA_ID' TEXT," + // 3: locationAreaId
                "'LONG_LOCATION_AREA_ID' INTEGER," + // 4: longLocationAreaId
                "'EVENT_REGION_ID' TEXT," + // 5: eventRegionId
                "'LONG_EVENT_REGION_ID' INTEGER," + // 6: longEventRegionId
                "'ADDRESS1' TEXT," + // 7: address1
                "'ADDRESS2' TEXT," + // 8: address2
                "'CHANGE_DATE' INTEGER," + // 9: changeDate
                "'CITY' TEXT," + // 10: city
                "'COUNTRY' TEXT," + // 11: country
                "'DESCRIPTION' TEXT," + // 12: description
                "'DISTRICT' TEXT," + // 13: district
                "'END' INTEGER," + // 14: end
                "'EVENT_MAP_COORDINATES' TEXT," + // 15: eventMapCoordinates
                "'FLOORPLAN_URL' TEXT," + // 16: floorplanUrl
                "'HOUSE_NUMBER' TEXT," + // 17: houseNumber
                "'LATITUDE_Y' TEXT," + // 18: latitudeY
                "'LOCATION_ID' TEXT UNIQUE ," + // 19: locationId
                "'LOCATION_NAME' TEXT," + // 20: locationName
                "'LONGITUDE_X' TEXT," + // 21: longitudeX
                "'MAP_SERVICE_URL' TEXT," + // 22: mapServiceUrl
                "'PUBLIC_TRANSPORT_URL' TEXT," + // 23: publicTransportUrl
                "'SHOW_DETAILS' INTEGER," + // 24: showDetails
                "'SORT_SEQUENCE' TEXT," + // 25: sortSequence
                "'START' INTEGER," + // 26: start
                "'STREET' TEXT," + // 27: street
                "'SUB_NAME' TEXT," + // 28: subName
                "'THIRD_NAME' TEXT," + // 29: thirdName
                "'ZIP_CODE' TEXT," + // 30: zipCode
                "'LAST_CHANGED' INTEGER);"); // 31: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes execSQL raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_LOCATION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EgLocation entity) {
        // The statement is reused between entities, so clearing first resets every parameter to
        // NULL; each null field below is then skipped and stored as NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        // Called before any getter is read, so whatever it changes in the entity is what gets
        // written.
        entity.prepare();
        Long id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based while ordinals start at 0: the id (ordinal 0) goes to index
            // 1, and locationId (ordinal 19) goes to index 20. A null id leaves the parameter
            // NULL, letting SQLite assign a new rowid on insert.
            stmt.bindLong(1, id);
        }
 
        String locationTypeId = entity.getLocationTypeId();
        if (locationTypeId != null) {
            stmt.bindString(2, locationTypeId);
        }
 
        Long longLocationTypeId = entity.getLongLocationTypeId();
        if (longLocationTypeId != null) {
            stmt.bindLong(3, longLocationTypeId);
        }
 
        String locationAreaId = entity.getLocationAreaId();
        if (locationAreaId != null) {
            stmt.bindString(4, locationAreaId);
        }
 
        Long longLocationAreaId = entity.getLongLocationAreaId();
        if (longLocationAreaId != null) {
            stmt.bindLong(5, longLocationAreaId);
        }
 
        String eventRegionId = entity.getEventRegionId();
        if (eventRegionId != null) {
            stmt.bindString(6, eventRegionId);
        }
 
        Long longEventRegionId = entity.getLongEventRegionId();
        if (longEventRegionId != null) {
            stmt.bindLong(7, longEventRegionId);
        }
 
        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(8, address1);
        }
 
        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(9, address2);
        }
 
        java.util.Date changeDate = entity.getChangeDate();
        if (changeDate != null) {
            // A Date is written as its epoch milliseconds; a date one second after the epoch is
            // stored as 1000.
            stmt.bindLong(10, changeDate.getTime());
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(11, city);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(12, country);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(13, description);
        }
 
        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(14, district);
        }
 
        java.util.Date end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(15, end.getTime());
        }
 
        String eventMapCoordinates = entity.getEventMapCoordinates();
        if (eventMapCoordinates != null) {
            stmt.bindString(16, eventMapCoordinates);
        }
 
        String floorplanUrl = entity.getFloorplanUrl();
        if (floorplanUrl != null) {
            stmt.bindString(17, floorplanUrl);
        }
 
        String houseNumber = entity.getHouseNumber();
        if (houseNumber != null) {
            stmt.bindString(18, houseNumber);
        }
 
        String latitudeY = entity.getLatitudeY();
        if (latitudeY != null) {
            stmt.bindString(19, latitudeY);
        }
 
        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(20, locationId);
        }
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(21, locationName);
        }
 
        String longitudeX = entity.getLongitudeX();
        if (longitudeX != null) {
            stmt.bindString(22, longitudeX);
        }
 
        String mapServiceUrl = entity.getMapServiceUrl();
        if (mapServiceUrl != null) {
            stmt.bindString(23, mapServiceUrl);
        }
 
        String publicTransportUrl = entity.getPublicTransportUrl();
        if (publicTransportUrl != null) {
            stmt.bindString(24, publicTransportUrl);
        }
 
        Boolean showDetails = entity.getShowDetails();
        if (showDetails != null) {
            // true is written as 1 and false as 0; readEntity maps any non-zero value back to
            // true.
            stmt.bindLong(25, showDetails ? 1L: 0L);
        }
 
        String sortSequence = entity.getSortSequence();
        if (sortSequence != null) {
            stmt.bindString(26, sortSequence);
        }
 
        java.util.Date start = entity.getStart();
        if (start != null) {
            stmt.bindLong(27, start.getTime());
        }
 
        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(28, street);
        }
 
        String subName = entity.getSubName();
        if (subName != null) {
            stmt.bindString(29, subName);
        }
 
        String thirdName = entity.getThirdName();
        if (thirdName != null) {
            stmt.bindString(30, thirdName);
        }
 
        String zipCode = entity.getZipCode();
        if (zipCode != null) {
            stmt.bindString(31, zipCode);
        }
 
        java.util.Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            // Index 32 is the last parameter, one per column of the table.
            stmt.bindLong(32, lastChanged.getTime());
        }
    }

    @Override
    protected void attachEntity(EgLocation entity) {
        // The base class registers the entity first; the session is attached afterwards and is
        // null when this DAO was built without one.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0 because _id is the first column; a NULL key yields null
        // rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EgLocation readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches column order. Each
        // column is tested with isNull first so a missing value becomes null instead of whatever
        // getLong, getShort or getString return for NULL. The offset lets this read the entity
        // from a joined row where its columns start later; the deep load passes 0.
        EgLocation entity = new EgLocation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // locationTypeId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // longLocationTypeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // locationAreaId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // longLocationAreaId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // eventRegionId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // longEventRegionId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // address1
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // address2
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // changeDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // city
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // country
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // description
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // district
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // end
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // eventMapCoordinates
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // floorplanUrl
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // houseNumber
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // latitudeY
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // locationId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // locationName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // longitudeX
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // mapServiceUrl
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // publicTransportUrl
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // showDetails
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // sortSequence
            cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)), // start
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // street
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // subName
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // thirdName
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // zipCode
            cursor.isNull(offset + 31) ? null : new java.util.Date(cursor.getLong(offset + 31)) // lastChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgLocation entity, int offset) {
        // Refills an existing entity in place with the same offsets and NULL checks as the
        // constructor version; every field is overwritten, including ones that are NULL in the
        // row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocationTypeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLongLocationTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLocationAreaId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLongLocationAreaId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEventRegionId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLongEventRegionId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setAddress1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddress2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChangeDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setCity(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCountry(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDescription(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDistrict(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEnd(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setEventMapCoordinates(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFloorplanUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHouseNumber(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLatitudeY(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLocationId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLocationName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLongitudeX(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMapServiceUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPublicTransportUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setShowDetails(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setSortSequence(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setStart(cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)));
        entity.setStreet(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSubName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setThirdName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setZipCode(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setLastChanged(cursor.isNull(offset + 31) ? null : new java.util.Date(cursor.getLong(offset + 31)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgLocation entity, long rowId) {
        // Because _id is the rowid, the row id returned by the insert is the new primary key;
        // storing it in the entity lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgLocation entity) {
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
        // Returning true lets update calls be used for this entity type.
        return true;
    }
    
    /** Internal query to resolve the "egLocationList" to-many relationship of EgLocationType. */
    public synchronized List<EgLocation> _queryEgLocationType_EgLocationList(Long longLocationTypeId) {
        // The Query is built once on the first call, with that call's argument as parameter 0;
        // later calls only rebind parameter 0. The method is synchronized because the cached Query
        // is shared, and rebinding then listing must not interleave with another thread's call.
        if (egLocationType_EgLocationListQuery == null) {
            QueryBuilder<EgLocation> queryBuilder = queryBuilder();
            // Filters on the numeric LONG_LOCATION_TYPE_ID column, not the text LOCATION_TYPE_ID.
            queryBuilder.where(Properties.LongLocationTypeId.eq(longLocationTypeId));
            egLocationType_EgLocationListQuery = queryBuilder.build();
        } else {
            egLocationType_EgLocationListQuery.setParameter(0, longLocationTypeId);
        }
        return egLocationType_EgLocationListQuery.list();
    }
    /**
     * Built lazily by the method above and reused by every later call.
     */
    private Query<EgLocation> egLocationType_EgLocationListQuery;

    /** Internal query to resolve the "egLocationList" to-many relationship of EgLocationArea. */
    public synchronized List<EgLocation> _queryEgLocationArea_EgLocationList(Long longLocationAreaId) {
        // Same build-once-then-rebind pattern as the location-type query, filtering on
        // LONG_LOCATION_AREA_ID.
        if (egLocationArea_EgLocationListQuery == null) {
            QueryBuilder<EgLocation> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.LongLocationAreaId.eq(longLocationAreaId));
            egLocationArea_EgLocationListQuery = queryBuilder.build();
        } else {
            egLocationArea_EgLocationListQuery.setParameter(0, longLocationAreaId);
        }
        return egLocationArea_EgLocationListQuery.list();
    }
    /**
     * Built lazily by the method above and reused by every later call.
     */
    private Query<EgLocation> egLocationArea_EgLocationListQuery;

    /** Internal query to resolve the "egLocationList" to-many relationship of EgEventRegion. */
    public synchronized List<EgLocation> _queryEgEventRegion_EgLocationList(Long longEventRegionId) {
        // Same build-once-then-rebind pattern, filtering on LONG_EVENT_REGION_ID.
        if (egEventRegion_EgLocationListQuery == null) {
            QueryBuilder<EgLocation> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.LongEventRegionId.eq(longEventRegionId));
            egEventRegion_EgLocationListQuery = queryBuilder.build();
        } else {
            egEventRegion_EgLocationListQuery.setParameter(0, longEventRegionId);
        }
        return egEventRegion_EgLocationListQuery.list();
    }
    /**
     * Built lazily by the method above and reused by every later call.
     */
    private Query<EgLocation> egEventRegion_EgLocationListQuery;

    /**
     * Cached SELECT, FROM and JOIN prefix shared by loadDeep and queryDeep; built on first use and
     * then reused unchanged.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        // The column lists come from this DAO and the three parent DAOs, so the cached text
        // assumes their columns stay the same while this DAO lives.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order must match loadCurrentDeep: first this table's 32 columns under alias
            // T, then the type, area and region columns under T0, T1 and T2.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getEgLocationTypeDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getEgLocationAreaDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getEgEventRegionDao().getAllColumns());
            builder.append(" FROM EG_LOCATION T");
            // LEFT JOIN keeps a location whose parent id is NULL or has no matching row; that
            // parent's columns then come back NULL.
            builder.append(" LEFT JOIN EG_LOCATION_TYPE T0 ON T.'LONG_LOCATION_TYPE_ID'=T0.'_id'");
            builder.append(" LEFT JOIN EG_LOCATION_AREA T1 ON T.'LONG_LOCATION_AREA_ID'=T1.'_id'");
            builder.append(" LEFT JOIN EG_EVENT_REGION T2 ON T.'LONG_EVENT_REGION_ID'=T2.'_id'");
            // The trailing space lets callers append WHERE or other clauses directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected EgLocation loadCurrentDeep(Cursor cursor, boolean lock) {
        // The location occupies columns 0 to 31, so the first parent starts at offset 32, and each
        // later offset adds the previous parent's column count; if the type table had 5 columns,
        // the area columns would start at 37.
        EgLocation entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // Each parent is read by its own DAO starting at the current offset and then stored on the
        // location.
        EgLocationType egLocationType = loadCurrentOther(daoSession.getEgLocationTypeDao(), cursor, offset);
        entity.setEgLocationType(egLocationType);
        offset += daoSession.getEgLocationTypeDao().getAllColumns().length;

        EgLocationArea egLocationArea = loadCurrentOther(daoSession.getEgLocationAreaDao(), cursor, offset);
        entity.setEgLocationArea(egLocationArea);
        offset += daoSession.getEgLocationAreaDao().getAllColumns().length;

        EgEventRegion egEventRegion = loadCurrentOther(daoSession.getEgEventRegionDao(), cursor, offset);
        entity.setEgEventRegion(egEventRegion);

        return entity;    
    }
    
    public EgLocation loadDeep(Long key) {
        // Deep loading by key needs a single-column primary key, which this table has in _id.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on the primary-key column under alias T with a ? placeholder,
        // filled from keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key reaches SQLite as a string argument; key 42 is passed as "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result returns null; more than one row raises IllegalStateException
            // carrying the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true because, unlike loadAllDeepFromCursor, this path has not locked the
            // identity scope beforehand.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new EgLocation objects. */
    public List<EgLocation> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes both the list and the identity-scope reservation.
        int count = cursor.getCount();
        List<EgLocation> list = new ArrayList<EgLocation>(count);
        
        // An empty cursor yields an empty list and never locks the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole loop, so each row is loaded with lock
                // false; the finally block releases it even if reading a row throws.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Unlike loadAllDeepFromCursor, this closes the cursor afterwards, also when loading throws.
     */
    protected List<EgLocation> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<EgLocation> queryDeep(String where, String... selectionArg) {
        // The argument goes right after the join prefix's trailing space, so it must begin with
        // its own keyword such as WHERE and name this table's columns through alias T, for example
        // "WHERE T.'CITY'=?" with the city as the single selection argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
    
}
