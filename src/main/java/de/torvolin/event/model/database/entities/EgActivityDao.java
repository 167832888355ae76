/*
 * Maps EgActivity objects to rows of the EG_ACTIVITY SQLite table through greenDAO's AbstractDao,
 * keyed by a Long stored in the _id column. Writes go through bindValues, which fills a reused
 * statement column by column, and reads go through readEntity, which pulls the same 27 columns
 * back by position. For this reason the Properties ordinals, the CREATE TABLE column order, the
 * bind indexes and the cursor offsets must all line up. Five cached queries list activities by one
 * of the LONG_* reference columns. The deep-loading methods build one SELECT that left-joins five
 * related tables and split each cursor row into the activity and its five related objects, which
 * needs the DaoSession passed to the two-argument constructor.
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
import java.util.List;

/**
 * DAO for EgActivity with a Long primary key; the AbstractDao base runs insert, update, delete and
 * load, and calls back into the overrides below for the column handling specific to this table.
 */
public class EgActivityDao extends AbstractDao<EgActivity, Long> {

    /**
     * Table name used by the Properties below; the SQL strings in createTable, dropTable and
     * getSelectDeep spell it out literally, so renaming the table means changing all of them.
     */
    public static final String TABLENAME = "EG_ACTIVITY";

    /**
     * Properties of entity EgActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which is also the cursor column index
         * relative to the row offset in readEntity and one less than the 1-based bind index in
         * bindValues; only Id is flagged as primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_ACTIVITY", "INTEGER");
        /**
         * Most references come in pairs: a TEXT id such as this one and a Long counterpart at the
         * next ordinal; the joins in getSelectDeep and the relation queries use only the Long
         * columns.
         */
        public final static Property ActivityTypeId = new Property(1, String.class, "activityTypeId", false, "ACTIVITY_TYPE_ID", "EG_ACTIVITY", "TEXT");
        public final static Property LongActivityTypeId = new Property(2, Long.class, "longActivityTypeId", false, "LONG_ACTIVITY_TYPE_ID", "EG_ACTIVITY", "INTEGER");
        public final static Property ActivityTrackId = new Property(3, String.class, "activityTrackId", false, "ACTIVITY_TRACK_ID", "EG_ACTIVITY", "TEXT");
        public final static Property LongActivityTrackId = new Property(4, Long.class, "longActivityTrackId", false, "LONG_ACTIVITY_TRACK_ID", "EG_ACTIVITY", "INTEGER");
        public final static Property ActivityTopicId = new Property(5, String.class, "activityTopicId", false, "ACTIVITY_TOPIC_ID", "EG_ACTIVITY", "TEXT");
        public final static Property LongActivityTopicId = new Property(6, Long.class, "longActivityTopicId", false, "LONG_ACTIVITY_TOPIC_ID", "EG_ACTIVITY", "INTEGER");
        public final static Property ActivityStructureId = new Property(7, String.class, "activityStructureId", false, "ACTIVITY_STRUCTURE_ID", "EG_ACTIVITY", "TEXT");
        public final static Property LongActivityStructureId = new Property(8, Long.class, "longActivityStructureId", false, "LONG_ACTIVITY_STRUCTURE_ID", "EG_ACTIVITY", "INTEGER");
        public final static Property ActivityCategoryId = new Property(9, String.class, "activityCategoryId", false, "ACTIVITY_CATEGORY_ID", "EG_ACTIVITY", "TEXT");
        public final static Property LongActivityCategoryId = new Property(10, Long.class, "longActivityCategoryId", false, "LONG_ACTIVITY_CATEGORY_ID", "EG_ACTIVITY", "INTEGER");
        public final static Property ActivityDescription = new Property(11, String.class, "activityDescription", false, "ACTIVITY_DESCRIPTION", "EG_ACTIVITY", "TEXT");
        public final static Property ActivityDescriptionHtml = new Property(12, String.class, "activityDescriptionHtml", false, "ACTIVITY_DESCRIPTION_HTML", "EG_ACTIVITY", "TEXT");
        /**
         * ACTIVITY_ID is declared UNIQUE in createTable, so two rows with the same non-null value
         * cannot both be stored, while SQLite still allows several rows where it is NULL.
         */
        public final static Property ActivityId = new Property(13, String.class, "activityId", false, "ACTIVITY_ID", "EG_ACTIVITY", "TEXT");
        public final static Property ActivityKeywordIdList_ser = new Property(14, String.class, "activityKeywordIdList_ser", false, "ACTIVITY_KEYWORD_ID_LIST_SER", "EG_ACTIVITY", "TEXT");
        public final static Property ActivityPresentedBy = new Property(15, String.class, "activityPresentedBy", false, "ACTIVITY_PRESENTED_BY", "EG_ACTIVITY", "TEXT");
        public final static Property ActivitySubtitle = new Property(16, String.class, "activitySubtitle", false, "ACTIVITY_SUBTITLE", "EG_ACTIVITY", "TEXT");
        public final static Property ActivityTitle = new Property(17, String.class, "activityTitle", false, "ACTIVITY_TITLE", "EG_ACTIVITY", "TEXT");
        /**
         * Boolean properties are stored as INTEGER 1 or 0 and are read back as true for any
         * non-zero value.
         */
        public final static Property Bookable = new Property(18, Boolean.class, "bookable", false, "BOOKABLE", "EG_ACTIVITY", "INTEGER");
        /**
         * Date properties are stored as INTEGER milliseconds from Date.getTime(); a Date 1000 ms
         * after the epoch is stored as 1000 and read back as the same Date.
         */
        public final static Property ChangeDate = new Property(19, java.util.Date.class, "changeDate", false, "CHANGE_DATE", "EG_ACTIVITY", "INTEGER");
        public final static Property DiffersFromPrintPublication = new Property(20, Boolean.class, "differsFromPrintPublication", false, "DIFFERS_FROM_PRINT_PUBLICATION", "EG_ACTIVITY", "INTEGER");
        public final static Property InfoUrl = new Property(21, String.class, "infoUrl", false, "INFO_URL", "EG_ACTIVITY", "TEXT");
        public final static Property Listable = new Property(22, Boolean.class, "listable", false, "LISTABLE", "EG_ACTIVITY", "INTEGER");
        public final static Property Searchable = new Property(23, Boolean.class, "searchable", false, "SEARCHABLE", "EG_ACTIVITY", "INTEGER");
        public final static Property ShowDetails = new Property(24, Boolean.class, "showDetails", false, "SHOW_DETAILS", "EG_ACTIVITY", "INTEGER");
        public final static Property SortSequence = new Property(25, String.class, "sortSequence", false, "SORT_SEQUENCE", "EG_ACTIVITY", "TEXT");
        public final static Property LastChanged = new Property(26, java.util.Date.class, "lastChanged", false, "LAST_CHANGED", "EG_ACTIVITY", "INTEGER");
    }

    /**
     * Relation queries built on first use and reused afterwards with a new parameter; each is
     * touched only inside its synchronized accessor, because setParameter changes the shared Query
     * object.
     */
    private Query<EgActivity> egActivityType_EgActivityListQuery;
    private Query<EgActivity> egActivityCategory_EgActivityListQuery;
    private Query<EgActivity> egActivityTopic_EgActivityListQuery;
    private Query<EgActivity> egActivityTrack_EgActivityListQuery;
    private Query<EgActivity> egActivityStructure_EgActivityListQuery;

    /**
     * Stays null when the one-argument constructor is used; attachEntity hands it to each entity,
     * and every deep-loading method reaches the other DAOs through it.
     */
    private DaoSession daoSession;

    /**
     * Lazily built SELECT ... FROM ... LEFT JOIN text shared by loadDeep and queryDeep; it is
     * computed at most once per DAO instance.
     */
    private String selectDeep;

    /**
     * Leaves daoSession unset, so the deep-loading methods, which read related DAOs through the
     * session, need the other constructor.
     */
    public EgActivityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own typed reference to the session because attachEntity and the deep-loading code
     * call the concrete DaoSession getters for the related DAOs.
     */
    public EgActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists; without it an
        // existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; _id is an INTEGER PRIMARY KEY, so
        // SQLite assigns it from the rowid when an insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "'EG_ACTIVITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ACTIVITY_TYPE_ID' TEXT," + // 1: activityTypeId
                "'LONG_ACTIVITY_TYPE_ID' INTEGER," + // 2: longActivityTypeId
                "'ACTIVITY_TRACK_ID' TEXT," + // 3: activityTrackId
                "'LONG_ACTIVITY_TRACK_ID' INTEGER," + // 4: longActivityTrackId
                "'ACTIVITY_TOPIC_ID' TEXT," + // 5: activityTopicId
                "'LONG_ACTIVITY_TOPIC_ID' INTEGER," + // 6: longActivityTopicId
                "'ACTIVITY_STRUCTURE_ID' TEXT," + // 7: activityStructureId
                "'LONG_ACTIVITY_STRUCTURE_ID' INTEGER," + // 8: longActivityStructureId
                "'ACTIVITY_CATEGORY_ID' TEXT," + // 9: activityCategoryId
                "'LONG_ACTIVITY_CATEGORY_ID' INTEGER," + // 10: longActivityCategoryId
                "'ACTIVITY_DESCRIPTION' TEXT," + // 11: activityDescription
                "'ACTIVITY_DESCRIPTION_HTML' TEXT," + // 12: activityDescriptionHtml
                "'ACTIVITY_ID' TEXT UNIQUE ," + // 13: activityId
                "'ACTIVITY_KEYWORD_ID_LIST_SER' TEXT," + // 14: activityKeywordIdList_ser
                "'ACTIVITY_PRESENTED_BY' TEXT," + // 15: activityPresentedBy
                "'ACTIVITY_SUBTITLE' TEXT," + // 16: activitySubtitle
                "'ACTIVITY_TITLE' TEXT," + // 17: activityTitle
                "'BOOKABLE' INTEGER," + // 18: bookable
                "'CHANGE_DATE' INTEGER," + // 19: changeDate
                "'DIFFERS_FROM_PRINT_PUBLICATION' INTEGER," + // 20: differsFromPrintPublication
                "'INFO_URL' TEXT," + // 21: infoUrl
                "'LISTABLE' INTEGER," + // 22: listable
                "'SEARCHABLE' INTEGER," + // 23: searchable
                "'SHOW_DETAILS' INTEGER," + // 24: showDetails
                "'SORT_SEQUENCE' TEXT," + // 25: sortSequence
                "'LAST_CHANGED' INTEGER);"); // 26: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists turns dropping a missing table into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_ACTIVITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EgActivity entity) {
        // The statement is reused across entities and a null field is simply not bound below, so
        // without this reset it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // Called on the entity before any getter is read, so whatever it changes on the entity is
        // what gets written.
        entity.prepare();
 
        // Bind positions are 1-based, so each column's index is its Property ordinal plus one; the
        // id at ordinal 0 binds at position 1.
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite choose the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String activityTypeId = entity.getActivityTypeId();
        if (activityTypeId != null) {
            stmt.bindString(2, activityTypeId);
        }
 
        Long longActivityTypeId = entity.getLongActivityTypeId();
        if (longActivityTypeId != null) {
            stmt.bindLong(3, longActivityTypeId);
        }
 
        String activityTrackId = entity.getActivityTrackId();
        if (activityTrackId != null) {
            stmt.bindString(4, activityTrackId);
        }
 
        Long longActivityTrackId = entity.getLongActivityTrackId();
        if (longActivityTrackId != null) {
            stmt.bindLong(5, longActivityTrackId);
        }
 
        String activityTopicId = entity.getActivityTopicId();
        if (activityTopicId != null) {
            stmt.bindString(6, activityTopicId);
        }
 
        Long longActivityTopicId = entity.getLongActivityTopicId();
        if (longActivityTopicId != null) {
            stmt.bindLong(7, longActivityTopicId);
        }
 
        String activityStructureId = entity.getActivityStructureId();
        if (activityStructureId != null) {
            stmt.bindString(8, activityStructureId);
        }
 
        Long longActivityStructureId = entity.getLongActivityStructureId();
        if (longActivityStructureId != null) {
            stmt.bindLong(9, longActivityStructureId);
        }
 
        String activityCategoryId = entity.getActivityCategoryId();
        if (activityCategoryId != null) {
            stmt.bindString(10, activityCategoryId);
        }
 
        Long longActivityCategoryId = entity.getLongActivityCategoryId();
        if (longActivityCategoryId != null) {
            stmt.bindLong(11, longActivityCategoryId);
        }
 
        String activityDescription = entity.getActivityDescription();
        if (activityDescription != null) {
            stmt.bindString(12, activityDescription);
        }
 
        String activityDescriptionHtml = entity.getActivityDescriptionHtml();
        if (activityDescriptionHtml != null) {
            stmt.bindString(13, activityDescriptionHtml);
        }
 
        String activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindString(14, activityId);
        }
 
        String activityKeywordIdList_ser = entity.getActivityKeywordIdList_ser();
        if (activityKeywordIdList_ser != null) {
            stmt.bindString(15, activityKeywordIdList_ser);
        }
 
        String activityPresentedBy = entity.getActivityPresentedBy();
        if (activityPresentedBy != null) {
            stmt.bindString(16, activityPresentedBy);
        }
 
        String activitySubtitle = entity.getActivitySubtitle();
        if (activitySubtitle != null) {
            stmt.bindString(17, activitySubtitle);
        }
 
        String activityTitle = entity.getActivityTitle();
        if (activityTitle != null) {
            stmt.bindString(18, activityTitle);
        }
 
        // Booleans become 1 or 0; a null Boolean stays NULL rather than being stored as false.
        Boolean bookable = entity.getBookable();
        if (bookable != null) {
            stmt.bindLong(19, bookable ? 1l: 0l);
        }
 
        java.util.Date changeDate = entity.getChangeDate();
        if (changeDate != null) {
            // Stored as epoch milliseconds, the same unit readEntity passes back to the Date
            // constructor.
            stmt.bindLong(20, changeDate.getTime());
        }
 
        Boolean differsFromPrintPublication = entity.getDiffersFromPrintPublication();
        if (differsFromPrintPublication != null) {
            stmt.bindLong(21, differsFromPrintPublication ? 1l: 0l);
        }
 
        String infoUrl = entity.getInfoUrl();
        if (infoUrl != null) {
            stmt.bindString(22, infoUrl);
        }
 
        Boolean listable = entity.getListable();
        if (listable != null) {
            stmt.bindLong(23, listable ? 1l: 0l);
        }
 
        Boolean searchable = entity.getSearchable();
        if (searchable != null) {
            stmt.bindLong(24, searchable ? 1l: 0l);
        }
 
        Boolean showDetails = entity.getShowDetails();
        if (showDetails != null) {
            stmt.bindLong(25, showDetails ? 1l: 0l);
        }
 
        String sortSequence = entity.getSortSequence();
        if (sortSequence != null) {
            stmt.bindString(26, sortSequence);
        }
 
        java.util.Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            // Position 27 is the last column, matching the 27 columns declared in createTable.
            stmt.bindLong(27, lastChanged.getTime());
        }
    }

    /**
     * Runs when the base class attaches an entity to this DAO; after the base step the entity
     * receives the same DaoSession this DAO holds, which is null for a DAO made with the
     * one-argument constructor.
     */
    @Override
    protected void attachEntity(EgActivity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice, hence offset + 0; a NULL _id yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EgActivity readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity by passing all 27 columns to the constructor in ordinal order;
        // each NULL column becomes a null argument, so the constructor's parameter order must
        // match the Properties.
        EgActivity entity = new EgActivity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // activityTypeId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // longActivityTypeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // activityTrackId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // longActivityTrackId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // activityTopicId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // longActivityTopicId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // activityStructureId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // longActivityStructureId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // activityCategoryId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // longActivityCategoryId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // activityDescription
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // activityDescriptionHtml
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // activityId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // activityKeywordIdList_ser
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // activityPresentedBy
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // activitySubtitle
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // activityTitle
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // bookable
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // changeDate
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // differsFromPrintPublication
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // infoUrl
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // listable
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // searchable
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // showDetails
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // sortSequence
            cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)) // lastChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgActivity entity, int offset) {
        // Overwrites every field of an existing instance in place with the row's values, nulls
        // included, using the same offsets and conversions as the constructor-based readEntity
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityTypeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLongActivityTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setActivityTrackId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLongActivityTrackId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setActivityTopicId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLongActivityTopicId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setActivityStructureId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLongActivityStructureId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setActivityCategoryId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLongActivityCategoryId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setActivityDescription(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setActivityDescriptionHtml(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setActivityId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setActivityKeywordIdList_ser(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setActivityPresentedBy(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setActivitySubtitle(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setActivityTitle(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // getShort(...) != 0 turns the stored 1 or 0 back into a Boolean; a stored 2 would also
        // read as true.
        entity.setBookable(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        // The stored long is the epoch milliseconds that bindValues wrote with getTime().
        entity.setChangeDate(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setDiffersFromPrintPublication(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setInfoUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setListable(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setSearchable(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setShowDetails(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setSortSequence(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLastChanged(cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgActivity entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the rowid reported after an insert is the _id
        // value; copying it back keeps the entity and the returned key in agreement.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgActivity entity) {
        // A null entity has no key; an entity whose id is still null, such as one not yet
        // inserted, also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run updates against existing rows.
        return true;
    }
    
    /** Internal query to resolve the "egActivityList" to-many relationship of EgActivityType. */
    public synchronized List<EgActivity> _queryEgActivityType_EgActivityList(Long longActivityTypeId) {
        // The first call builds a query with an equality test on LONG_ACTIVITY_TYPE_ID using the
        // given value; later calls reuse that query and only swap the value in as parameter 0. A
        // call with 5 followed by a call with 9 runs the same query twice, returning the rows
        // holding 5 and then those holding 9.
        if (egActivityType_EgActivityListQuery == null) {
            QueryBuilder<EgActivity> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.LongActivityTypeId.eq(longActivityTypeId));
            egActivityType_EgActivityListQuery = queryBuilder.build();
        } else {
            // Parameter 0 is the only where-condition, so it is the one to replace.
            egActivityType_EgActivityListQuery.setParameter(0, longActivityTypeId);
        }
        // The query runs on every call, so the list reflects the table at that moment rather than
        // a cached result.
        return egActivityType_EgActivityListQuery.list();
    }

    /** Internal query to resolve the "egActivityList" to-many relationship of EgActivityCategory. */
    public synchronized List<EgActivity> _queryEgActivityCategory_EgActivityList(Long longActivityCategoryId) {
        // Same build-once, reuse-after pattern, filtering on LONG_ACTIVITY_CATEGORY_ID; each
        // relation keeps its own cached query so they never overwrite each other's parameter, and
        // since all five methods synchronize on this DAO, only one of them runs at a time.
        if (egActivityCategory_EgActivityListQuery == null) {
            QueryBuilder<EgActivity> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.LongActivityCategoryId.eq(longActivityCategoryId));
            egActivityCategory_EgActivityListQuery = queryBuilder.build();
        } else {
            egActivityCategory_EgActivityListQuery.setParameter(0, longActivityCategoryId);
        }
        return egActivityCategory_EgActivityListQuery.list();
    }

    /** Internal query to resolve the "egActivityList" to-many relationship of EgActivityTopic. */
    public synchronized List<EgActivity> _queryEgActivityTopic_EgActivityList(Long longActivityTopicId) {
        // Topic variant of the same pattern, filtering on LONG_ACTIVITY_TOPIC_ID.
        if (egActivityTopic_EgActivityListQuery == null) {
            QueryBuilder<EgActivity> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.LongActivityTopicId.eq(longActivityTopicId));
            egActivityTopic_EgActivityListQuery = queryBuilder.build();
        } else {
            egActivityTopic_EgActivityListQuery.setParameter(0, longActivityTopicId);
        }
        return egActivityTopic_EgActivityListQuery.list();
    }

    /** Internal query to resolve the "egActivityList" to-many relationship of EgActivityTrack. */
    public synchronized List<EgActivity> _queryEgActivityTrack_EgActivityList(Long longActivityTrackId) {
        // Track variant of the same pattern, filtering on LONG_ACTIVITY_TRACK_ID.
        if (egActivityTrack_EgActivityListQuery == null) {
            QueryBuilder<EgActivity> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.LongActivityTrackId.eq(longActivityTrackId));
            egActivityTrack_EgActivityListQuery = queryBuilder.build();
        } else {
            egActivityTrack_EgActivityListQuery.setParameter(0, longActivityTrackId);
        }
        return egActivityTrack_EgActivityListQuery.list();
    }

    /** Internal query to resolve the "egActivityList" to-many relationship of EgActivityStructure. */
    public synchronized List<EgActivity> _queryEgActivityStructure_EgActivityList(Long longActivityStructureId) {
        // Structure variant of the same pattern, filtering on LONG_ACTIVITY_STRUCTURE_ID.
        if (egActivityStructure_EgActivityListQuery == null) {
            QueryBuilder<EgActivity> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.LongActivityStructureId.eq(longActivityStructureId));
            egActivityStructure_EgActivityListQuery = queryBuilder.build();
        } else {
            egActivityStructure_EgActivityListQuery.setParameter(0, longActivityStructureId);
        }
        return egActivityStructure_EgActivityListQuery.list();
    }

    /**
     * Builds the deep SELECT once and caches it; the order of the column groups (T, then T0 type,
     * T1 category, T2 topic, T3 track, T4 structure) is the order loadCurrentDeep walks the
     * cursor, so both must change together.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Prefixes each of this DAO's columns with the alias T, so the first 27 cursor columns
            // belong to the activity itself.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Reaching the other DAOs through daoSession is why deep loading needs the
            // two-argument constructor.
            SqlUtils.appendColumns(builder, "T0", daoSession.getEgActivityTypeDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getEgActivityCategoryDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getEgActivityTopicDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getEgActivityTrackDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getEgActivityStructureDao().getAllColumns());
            builder.append(" FROM EG_ACTIVITY T");
            // LEFT JOINs keep activities whose LONG_* reference is NULL or matches no row; the
            // related columns then come back NULL.
            builder.append(" LEFT JOIN EG_ACTIVITY_TYPE T0 ON T.'LONG_ACTIVITY_TYPE_ID'=T0.'_id'");
            builder.append(" LEFT JOIN EG_ACTIVITY_CATEGORY T1 ON T.'LONG_ACTIVITY_CATEGORY_ID'=T1.'_id'");
            builder.append(" LEFT JOIN EG_ACTIVITY_TOPIC T2 ON T.'LONG_ACTIVITY_TOPIC_ID'=T2.'_id'");
            builder.append(" LEFT JOIN EG_ACTIVITY_TRACK T3 ON T.'LONG_ACTIVITY_TRACK_ID'=T3.'_id'");
            builder.append(" LEFT JOIN EG_ACTIVITY_STRUCTURE T4 ON T.'LONG_ACTIVITY_STRUCTURE_ID'=T4.'_id'");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Splits one joined row: the activity is read from column 0, and each related object is read
     * from a running offset that advances by the previous DAO's column count. With 27 activity
     * columns, the type DAO starts reading at 27 and the category DAO at 27 plus the type DAO's
     * column count.
     */
    protected EgActivity loadCurrentDeep(Cursor cursor, boolean lock) {
        EgActivity entity = loadCurrent(cursor, 0, lock);
        // The first related group starts right after this DAO's own columns, at 27.
        int offset = getAllColumns().length;

        EgActivityType egActivityType = loadCurrentOther(daoSession.getEgActivityTypeDao(), cursor, offset);
        entity.setEgActivityType(egActivityType);
        // Advancing after each read keeps offset on the next alias's first column; the last group,
        // structure, needs no advance.
        offset += daoSession.getEgActivityTypeDao().getAllColumns().length;

        EgActivityCategory egActivityCategory = loadCurrentOther(daoSession.getEgActivityCategoryDao(), cursor, offset);
        entity.setEgActivityCategory(egActivityCategory);
        offset += daoSession.getEgActivityCategoryDao().getAllColumns().length;

        EgActivityTopic egActivityTopic = loadCurrentOther(daoSession.getEgActivityTopicDao(), cursor, offset);
        entity.setEgActivityTopic(egActivityTopic);
        offset += daoSession.getEgActivityTopicDao().getAllColumns().length;

        EgActivityTrack egActivityTrack = loadCurrentOther(daoSession.getEgActivityTrackDao(), cursor, offset);
        entity.setEgActivityTrack(egActivityTrack);
        offset += daoSession.getEgActivityTrackDao().getAllColumns().length;

        EgActivityStructure egActivityStructure = loadCurrentOther(daoSession.getEgActivityStructureDao(), cursor, offset);
        entity.setEgActivityStructure(egActivityStructure);

        return entity;    
    }

    /**
     * Loads one activity and its five related objects by primary key in a single joined query,
     * returning null for a null key or when no row matches.
     */
    public EgActivity loadDeep(Long key) {
        // The base class requires exactly one primary key column, which the single key argument
        // below relies on.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on the T-aliased primary key column with a ? placeholder, which
        // the key below fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as its decimal string because rawQuery takes only String arguments.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result returns null, and more than one row throws IllegalStateException
            // with the count, so a match must be unique.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load is not wrapped in the identity-scope lock that
            // loadAllDeepFromCursor takes around its batch.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new EgActivity objects. */
    public List<EgActivity> loadAllDeepFromCursor(Cursor cursor) {
        // The caller keeps ownership of the cursor, which is not closed here; getCount sizes the
        // list up front, and an empty cursor yields an empty list without touching the identity
        // scope.
        int count = cursor.getCount();
        List<EgActivity> list = new ArrayList<EgActivity>(count);
        
        if (cursor.moveToFirst()) {
            // When an identity scope is configured it is locked once for the whole batch and given
            // room for count entries, which is why loadCurrentDeep is called with lock false
            // inside the loop.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // A do-while fits because moveToFirst has already placed the cursor on the
                    // first row.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps an exception while reading a row from leaving the
                // scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Wraps loadAllDeepFromCursor and closes the cursor afterwards, even when reading throws.
     */
    protected List<EgActivity> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<EgActivity> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the deep SELECT's trailing space, so it must
        // start with WHERE or another clause and can name columns through the aliases T and T0 to
        // T4; values belong in selectionArg, bound in order to its ? placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
