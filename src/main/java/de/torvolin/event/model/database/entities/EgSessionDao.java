/*
 * Maps EgSession objects to and from rows of the EG_SESSION SQLite table through greenDAO's
 * AbstractDao. The Properties ordinals, the column list in createTable, the 1-based bind indices
 * in bindValues and the cursor offsets in both readEntity methods all describe the same 42 columns
 * in the same order. A column added or moved must therefore change in all four places together.
 * Four cached queries list sessions by one of the numeric foreign-key columns. The deep-load
 * methods join EG_SESSION with the time frame, activity, room and event region tables in one
 * SELECT, then split each row by column counts. That deep path and attachEntity both rely on the
 * DaoSession passed to the two-argument constructor.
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
 * DAO for table EG_SESSION.
 */
public class EgSessionDao extends AbstractDao<EgSession, Long> {

    /**
     * Table name as a constant; the SQL strings in createTable, dropTable and getSelectDeep spell
     * the same name out literally instead of using this field, so renaming the table means editing
     * those strings as well.
     */
    public static final String TABLENAME = "EG_SESSION";

    /**
     * Properties of entity EgSession.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its ordinal, which equals the column's position
         * in createTable and its cursor offset in readEntity; bindValues binds the same column at
         * ordinal + 1 because SQLite statement parameters are 1-based. The fourth argument marks
         * the primary key, and it is true only here, for _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_SESSION", "INTEGER");
        public final static Property TimeFrameId = new Property(1, String.class, "timeFrameId", false, "TIME_FRAME_ID", "EG_SESSION", "TEXT");
        /**
         * Each reference to another table appears twice: once as a String id and once as a Long
         * id. Only the Long columns are used by the relationship queries and the LEFT JOINs in
         * getSelectDeep.
         */
        public final static Property LongTimeFrameId = new Property(2, Long.class, "longTimeFrameId", false, "LONG_TIME_FRAME_ID", "EG_SESSION", "INTEGER");
        public final static Property RoomId = new Property(3, String.class, "roomId", false, "ROOM_ID", "EG_SESSION", "TEXT");
        public final static Property LongRoomId = new Property(4, Long.class, "longRoomId", false, "LONG_ROOM_ID", "EG_SESSION", "INTEGER");
        public final static Property EventRegionId = new Property(5, String.class, "eventRegionId", false, "EVENT_REGION_ID", "EG_SESSION", "TEXT");
        public final static Property LongEventRegionId = new Property(6, Long.class, "longEventRegionId", false, "LONG_EVENT_REGION_ID", "EG_SESSION", "INTEGER");
        public final static Property ActivityId = new Property(7, String.class, "activityId", false, "ACTIVITY_ID", "EG_SESSION", "TEXT");
        public final static Property LongActivityId = new Property(8, Long.class, "longActivityId", false, "LONG_ACTIVITY_ID", "EG_SESSION", "INTEGER");
        public final static Property Accessible = new Property(9, String.class, "accessible", false, "ACCESSIBLE", "EG_SESSION", "TEXT");
        public final static Property AccessibleRestrooms = new Property(10, String.class, "accessibleRestrooms", false, "ACCESSIBLE_RESTROOMS", "EG_SESSION", "TEXT");
        public final static Property ActivityCategoryIcon = new Property(11, String.class, "activityCategoryIcon", false, "ACTIVITY_CATEGORY_ICON", "EG_SESSION", "TEXT");
        public final static Property AudioInductionLoop = new Property(12, String.class, "audioInductionLoop", false, "AUDIO_INDUCTION_LOOP", "EG_SESSION", "TEXT");
        /**
         * Boolean properties are declared with SQL type INTEGER; bindValues writes them as 1 or 0
         * and readEntity turns any non-zero value back into true.
         */
        public final static Property Bookable = new Property(13, Boolean.class, "bookable", false, "BOOKABLE", "EG_SESSION", "INTEGER");
        /**
         * Date properties are also INTEGER columns, holding the value of Date.getTime(), the
         * milliseconds since the epoch, and are rebuilt with new Date(long) on read.
         */
        public final static Property BookedTime = new Property(14, java.util.Date.class, "bookedTime", false, "BOOKED_TIME", "EG_SESSION", "INTEGER");
        public final static Property ChangeDate = new Property(15, java.util.Date.class, "changeDate", false, "CHANGE_DATE", "EG_SESSION", "INTEGER");
        public final static Property DeletedTime = new Property(16, java.util.Date.class, "deletedTime", false, "DELETED_TIME", "EG_SESSION", "INTEGER");
        public final static Property EasySpeech = new Property(17, String.class, "easySpeech", false, "EASY_SPEECH", "EG_SESSION", "TEXT");
        public final static Property HasFillingIndication = new Property(18, Boolean.class, "hasFillingIndication", false, "HAS_FILLING_INDICATION", "EG_SESSION", "INTEGER");
        public final static Property LanguageIsEnglish = new Property(19, String.class, "languageIsEnglish", false, "LANGUAGE_IS_ENGLISH", "EG_SESSION", "TEXT");
        public final static Property Link = new Property(20, String.class, "link", false, "LINK", "EG_SESSION", "TEXT");
        public final static Property Listable = new Property(21, Boolean.class, "listable", false, "LISTABLE", "EG_SESSION", "INTEGER");
        public final static Property LocationAreaIcon = new Property(22, String.class, "locationAreaIcon", false, "LOCATION_AREA_ICON", "EG_SESSION", "TEXT");
        public final static Property RoomSessionText = new Property(23, String.class, "roomSessionText", false, "ROOM_SESSION_TEXT", "EG_SESSION", "TEXT");
        public final static Property Searchable = new Property(24, Boolean.class, "searchable", false, "SEARCHABLE", "EG_SESSION", "INTEGER");
        public final static Property SessionEnd = new Property(25, java.util.Date.class, "sessionEnd", false, "SESSION_END", "EG_SESSION", "INTEGER");
        /**
         * Backed by a UNIQUE column in createTable, so two rows can never share the same non-null
         * sessionId value.
         */
        public final static Property SessionId = new Property(26, String.class, "sessionId", false, "SESSION_ID", "EG_SESSION", "TEXT");
        public final static Property SessionStart = new Property(27, java.util.Date.class, "sessionStart", false, "SESSION_START", "EG_SESSION", "INTEGER");
        public final static Property SignedGerman = new Property(28, String.class, "signedGerman", false, "SIGNED_GERMAN", "EG_SESSION", "TEXT");
        public final static Property SortSequence = new Property(29, String.class, "sortSequence", false, "SORT_SEQUENCE", "EG_SESSION", "TEXT");
        public final static Property SpeechAccompaniedSigns = new Property(30, String.class, "speechAccompaniedSigns", false, "SPEECH_ACCOMPANIED_SIGNS", "EG_SESSION", "TEXT");
        public final static Property SpeechToText = new Property(31, String.class, "speechToText", false, "SPEECH_TO_TEXT", "EG_SESSION", "TEXT");
        public final static Property SpotsOpen = new Property(32, String.class, "spotsOpen", false, "SPOTS_OPEN", "EG_SESSION", "TEXT");
        public final static Property TranslationCzech = new Property(33, String.class, "translationCzech", false, "TRANSLATION_CZECH", "EG_SESSION", "TEXT");
        public final static Property TranslationEnglish = new Property(34, String.class, "translationEnglish", false, "TRANSLATION_ENGLISH", "EG_SESSION", "TEXT");
        public final static Property TranslationFrench = new Property(35, String.class, "translationFrench", false, "TRANSLATION_FRENCH", "EG_SESSION", "TEXT");
        public final static Property TranslationGerman = new Property(36, String.class, "translationGerman", false, "TRANSLATION_GERMAN", "EG_SESSION", "TEXT");
        public final static Property TranslationHungarian = new Property(37, String.class, "translationHungarian", false, "TRANSLATION_HUNGARIAN", "EG_SESSION", "TEXT");
        public final static Property TranslationPolish = new Property(38, String.class, "translationPolish", false, "TRANSLATION_POLISH", "EG_SESSION", "TEXT");
        public final static Property TranslationRussian = new Property(39, String.class, "translationRussian", false, "TRANSLATION_RUSSIAN", "EG_SESSION", "TEXT");
        public final static Property TranslationSpanish = new Property(40, String.class, "translationSpanish", false, "TRANSLATION_SPANISH", "EG_SESSION", "TEXT");
        public final static Property LastChanged = new Property(41, java.util.Date.class, "lastChanged", false, "LAST_CHANGED", "EG_SESSION", "INTEGER");
    }

    /**
     * Stays null when the one-argument constructor is used; getSelectDeep and loadCurrentDeep
     * dereference it without a check, so the deep-load methods need the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Lazily built and cached by getSelectDeep, so the joined column list is assembled only once
     * per DAO instance.
     */
    private String selectDeep;

    /**
     * Leaves daoSession unset, which is enough for plain reads and writes but not for
     * attachEntity's session hand-off or any deep load.
     */
    public EgSessionDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps its own reference to the session because getSelectDeep, loadCurrentDeep and
     * attachEntity need the typed accessors for the related DAOs.
     */
    public EgSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid, so
        // a row inserted with a NULL id is given the next rowid automatically. The trailing //
        // comments list each column's ordinal and must stay in step with Properties.
        db.execSQL("CREATE TABLE " + constraint + "'EG_SESSION' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TIME_FRAME_ID' TEXT," + // 1: timeFrameId
                "'LONG_TIME_FRAME_ID' INTEGER," + // 2: longTimeFrameId
                "'ROOM_ID' TEXT," + // 3: roomId
                "'LONG_ROOM_ID' INTEGER," + // 4: longRoomId
                "'EVENT_REGION_ID' TEXT," + // 5: eventRegionId
                "'LONG_EVENT_REGION_ID' INTEGER," + // 6: longEventRegionId
                "'ACTIVITY_ID' TEXT," + // 7: activityId
                "'LONG_ACTIVITY_ID' INTEGER," + // 8: longActivityId
                "'ACCESSIBLE' TEXT," + // 9: accessible
                "'ACCESSIBLE_RESTROOMS' TEXT," + // 10: accessibleRestrooms
                "'ACTIVITY_CATEGORY_ICON' TEXT," + // 11: activityCategoryIcon
                "'AUDIO_INDUCTION_LOOP' TEXT," + // 12: audioInductionLoop
                "'BOOKABLE' INTEGER," + // 13: bookable
                "'BOOKED_TIME' INTEGER," + // 14: bookedTime
                "'CHANGE_DATE' INTEGER," + // 15: changeDate
                "'DELETED_TIME' INTEGER," + // 16: deletedTime
                "'EASY_SPEECH' TEXT," + // 17: easySpeech
                "'HAS_FILLING_INDICATION' INTEGER," + // 18: hasFillingIndication
                "'LANGUAGE_IS_ENGLISH' TEXT," + // 19: languageIsEnglish
                "'LINK' TEXT," + // 20: link
                "'LISTABLE' INTEGER," + // 21: listable
                "'LOCATION_AREA_ICON' TEXT," + // 22: locationAreaIcon
                "'ROOM_SESSION_TEXT' TEXT," + // 23: roomSessionText
                "'SEARCHABLE' INTEGER," + // 24: searchable
                "'SESSION_END' INTEGER," + // 25: sessionEnd
                "'SESSION_ID' TEXT UNIQUE ," + // 26: sessionId
                "'SESSION_START' INTEGER," + // 27: sessionStart
                "'SIGNED_GERMAN' TEXT," + // 28: signedGerman
                "'SORT_SEQUENCE' TEXT," + // 29: sortSequence
                "'SPEECH_ACCOMPANIED_SIGNS' TEXT," + // 30: speechAccompaniedSigns
                "'SPEECH_TO_TEXT' TEXT," + // 31: speechToText
                "'SPOTS_OPEN' TEXT," + // 32: spotsOpen
                "'TRANSLATION_CZECH' TEXT," + // 33: translationCzech
                "'TRANSLATION_ENGLISH' TEXT," + // 34: translationEnglish
                "'TRANSLATION_FRENCH' TEXT," + // 35: translationFrench
                "'TRANSLATION_GERMAN' TEXT," + // 36: translationGerman
                "'TRANSLATION_HUNGARIAN' TEXT," + // 37: translationHungarian
                "'TRANSLATION_POLISH' TEXT," + // 38: translationPolish
                "'TRANSLATION_RUSSIAN' TEXT," + // 39: translationRussian
                "'TRANSLATION_SPANISH' TEXT," + // 40: translationSpanish
                "'LAST_CHANGED' INTEGER);"); // 41: lastChanged
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_SESSION'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, EgSession entity) {
        // The statement is reused across entities, and nothing is bound when a field is null.
        // Clearing first makes those parameters NULL again; without it a null field would silently
        // keep the previous entity's value.
        stmt.clearBindings();

        // prepare runs before any getter is read, so whatever it changes on the entity is what
        // ends up in the row.
        entity.prepare();

        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns a new rowid, and
        // updateKeyAfterInsert then copies that rowid back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String timeFrameId = entity.getTimeFrameId();
        if (timeFrameId != null) {
            stmt.bindString(2, timeFrameId);
        }

        Long longTimeFrameId = entity.getLongTimeFrameId();
        if (longTimeFrameId != null) {
            stmt.bindLong(3, longTimeFrameId);
        }

        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(4, roomId);
        }

        Long longRoomId = entity.getLongRoomId();
        if (longRoomId != null) {
            stmt.bindLong(5, longRoomId);
        }

        String eventRegionId = entity.getEventRegionId();
        if (eventRegionId != null) {
            stmt.bindString(6, eventRegionId);
        }

        Long longEventRegionId = entity.getLongEventRegionId();
        if (longEventRegionId != null) {
            stmt.bindLong(7, longEventRegionId);
        }

        String activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindString(8, activityId);
        }

        Long longActivityId = entity.getLongActivityId();
        if (longActivityId != null) {
            stmt.bindLong(9, longActivityId);
        }

        String accessible = entity.getAccessible();
        if (accessible != null) {
            stmt.bindString(10, accessible);
        }

        String accessibleRestrooms = entity.getAccessibleRestrooms();
        if (accessibleRestrooms != null) {
            stmt.bindString(11, accessibleRestrooms);
        }

        String activityCategoryIcon = entity.getActivityCategoryIcon();
        if (activityCategoryIcon != null) {
            stmt.bindString(12, activityCategoryIcon);
        }

        String audioInductionLoop = entity.getAudioInductionLoop();
        if (audioInductionLoop != null) {
            stmt.bindString(13, audioInductionLoop);
        }

        // A Boolean is written as 1 for true and 0 for false; a null Boolean stays NULL, so the
        // column can hold three states, which readEntity reads back as true, false or null.
        Boolean bookable = entity.getBookable();
        if (bookable != null) {
            stmt.bindLong(14, bookable ? 1l : 0l);
        }

        // Stored as bookedTime.getTime(); for example a Date one second after the epoch is written
        // as 1000.
        java.util.Date bookedTime = entity.getBookedTime();
        if (bookedTime != null) {
            stmt.bindLong(15, bookedTime.getTime());
        }

        java.util.Date changeDate = entity.getChangeDate();
        if (changeDate != null) {
            stmt.bindLong(16, changeDate.getTime());
        }

        java.util.Date deletedTime = entity.getDeletedTime();
        if (deletedTime != null) {
            stmt.bindLong(17, deletedTime.getTime());
        }

        String easySpeech = entity.getEasySpeech();
        if (easySpeech != null) {
            stmt.bindString(18, easySpeech);
        }

        Boolean hasFillingIndication = entity.getHasFillingIndication();
        if (hasFillingIndication != null) {
            stmt.bindLong(19, hasFillingIndication ? 1l : 0l);
        }

        String languageIsEnglish = entity.getLanguageIsEnglish();
        if (languageIsEnglish != null) {
            stmt.bindString(20, languageIsEnglish);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(21, link);
        }

        Boolean listable = entity.getListable();
        if (listable != null) {
            stmt.bindLong(22, listable ? 1l : 0l);
        }

        String locationAreaIcon = entity.getLocationAreaIcon();
        if (locationAreaIcon != null) {
            stmt.bindString(23, locationAreaIcon);
        }

        String roomSessionText = entity.getRoomSessionText();
        if (roomSessionText != null) {
            stmt.bindString(24, roomSessionText);
        }

        Boolean searchable = entity.getSearchable();
        if (searchable != null) {
            stmt.bindLong(25, searchable ? 1l : 0l);
        }

        java.util.Date sessionEnd = entity.getSessionEnd();
        if (sessionEnd != null) {
            stmt.bindLong(26, sessionEnd.getTime());
        }

        // Because SESSION_ID is UNIQUE, inserting a second row with the same non-null sessionId
        // makes SQLite reject the statement with a constraint error instead of adding a duplicate.
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(27, sessionId);
        }

        java.util.Date sessionStart = entity.getSessionStart();
        if (sessionStart != null) {
            stmt.bindLong(28, sessionStart.getTime());
        }

        String signedGerman = entity.getSignedGerman();
        if (signedGerman != null) {
            stmt.bindString(29, signedGerman);
        }

        String sortSequence = entity.getSortSequence();
        if (sortSequence != null) {
            stmt.bindString(30, sortSequence);
        }

        String speechAccompaniedSigns = entity.getSpeechAccompaniedSigns();
        if (speechAccompaniedSigns != null) {
            stmt.bindString(31, speechAccompaniedSigns);
        }

        String speechToText = entity.getSpeechToText();
        if (speechToText != null) {
            stmt.bindString(32, speechToText);
        }

        String spotsOpen = entity.getSpotsOpen();
        if (spotsOpen != null) {
            stmt.bindString(33, spotsOpen);
        }

        String translationCzech = entity.getTranslationCzech();
        if (translationCzech != null) {
            stmt.bindString(34, translationCzech);
        }

        String translationEnglish = entity.getTranslationEnglish();
        if (translationEnglish != null) {
            stmt.bindString(35, translationEnglish);
        }

        String translationFrench = entity.getTranslationFrench();
        if (translationFrench != null) {
            stmt.bindString(36, translationFrench);
        }

        String translationGerman = entity.getTranslationGerman();
        if (translationGerman != null) {
            stmt.bindString(37, translationGerman);
        }

        String translationHungarian = entity.getTranslationHungarian();
        if (translationHungarian != null) {
            stmt.bindString(38, translationHungarian);
        }

        String translationPolish = entity.getTranslationPolish();
        if (translationPolish != null) {
            stmt.bindString(39, translationPolish);
        }

        String translationRussian = entity.getTranslationRussian();
        if (translationRussian != null) {
            stmt.bindString(40, translationRussian);
        }

        String translationSpanish = entity.getTranslationSpanish();
        if (translationSpanish != null) {
            stmt.bindString(41, translationSpanish);
        }

        // Index 42 is the last parameter, matching ordinal 41 of LastChanged; the statement's
        // column list comes from the same 42 properties.
        java.util.Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            stmt.bindLong(42, lastChanged.getTime());
        }
    }

    @Override
    protected void attachEntity(EgSession entity) {
        // The superclass step runs first, and only then does the entity receive the DaoSession
        // this DAO holds, which is null if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, read at offset + 0. A NULL _id gives null
        // rather than 0, because Cursor.getLong would return 0 for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public EgSession readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-arguments constructor, whose parameter order must
        // match the column order exactly. offset is the index of this entity's first column, so
        // the same code reads a plain SELECT at offset 0 or a slice of a wider joined row.
        EgSession entity = new EgSession(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // timeFrameId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // longTimeFrameId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // roomId
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // longRoomId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // eventRegionId
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // longEventRegionId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // activityId
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // longActivityId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // accessible
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // accessibleRestrooms
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // activityCategoryIcon
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // audioInductionLoop
                cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // bookable
                cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // bookedTime
                cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // changeDate
                cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)), // deletedTime
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // easySpeech
                cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // hasFillingIndication
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // languageIsEnglish
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // link
                cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // listable
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // locationAreaIcon
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // roomSessionText
                cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // searchable
                cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)), // sessionEnd
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // sessionId
                cursor.isNull(offset + 27) ? null : new java.util.Date(cursor.getLong(offset + 27)), // sessionStart
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // signedGerman
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // sortSequence
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // speechAccompaniedSigns
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // speechToText
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // spotsOpen
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // translationCzech
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // translationEnglish
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // translationFrench
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // translationGerman
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // translationHungarian
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // translationPolish
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // translationRussian
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // translationSpanish
                cursor.isNull(offset + 41) ? null : new java.util.Date(cursor.getLong(offset + 41)) // lastChanged
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, EgSession entity, int offset) {
        // Refreshes an existing entity in place instead of creating a new one. Every field is
        // overwritten, and a NULL column sets the field to null rather than leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimeFrameId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLongTimeFrameId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRoomId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLongRoomId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEventRegionId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLongEventRegionId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setActivityId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLongActivityId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setAccessible(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAccessibleRestrooms(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setActivityCategoryIcon(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAudioInductionLoop(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBookable(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setBookedTime(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setChangeDate(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setDeletedTime(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
        entity.setEasySpeech(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHasFillingIndication(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setLanguageIsEnglish(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLink(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setListable(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setLocationAreaIcon(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRoomSessionText(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSearchable(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setSessionEnd(cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)));
        entity.setSessionId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setSessionStart(cursor.isNull(offset + 27) ? null : new java.util.Date(cursor.getLong(offset + 27)));
        entity.setSignedGerman(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSortSequence(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setSpeechAccompaniedSigns(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setSpeechToText(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setSpotsOpen(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setTranslationCzech(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setTranslationEnglish(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setTranslationFrench(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setTranslationGerman(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setTranslationHungarian(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setTranslationPolish(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setTranslationRussian(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setTranslationSpanish(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setLastChanged(cursor.isNull(offset + 41) ? null : new java.util.Date(cursor.getLong(offset + 41)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(EgSession entity, long rowId) {
        // Called after an insert; since _id is the rowid alias, the returned rowId is the row's
        // _id and is copied into the entity so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(EgSession entity) {
        // A null entity gives a null key rather than throwing; otherwise the result is the
        // entity's id, which is null for an entity that has never been inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // true lets the framework refresh an entity that is already loaded, through the second
        // readEntity.
        return true;
    }

    /**
     * Internal query to resolve the "egSessionList" to-many relationship of EgTimeFrame.
     */
    public synchronized List<EgSession> _queryEgTimeFrame_EgSessionList(Long longTimeFrameId) {
        // The Query is built once with the first value and then reused; later calls only replace
        // parameter 0. For example, a first call with 5 builds WHERE LONG_TIME_FRAME_ID = 5, and a
        // next call with 7 rebinds that parameter to 7. synchronized keeps two threads from
        // rebinding the shared Query at the same time.
        if (egTimeFrame_EgSessionListQuery == null) {
            QueryBuilder<EgSession> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.LongTimeFrameId.eq(longTimeFrameId));
            egTimeFrame_EgSessionListQuery = queryBuilder.build();
        } else {
            egTimeFrame_EgSessionListQuery.setParameter(0, longTimeFrameId);
        }
        return egTimeFrame_EgSessionListQuery.list();
    }

    /**
     * Cache for the query above; it is created on first use and shared by every call on this DAO.
     */
    private Query<EgSession> egTimeFrame_EgSessionListQuery;

    /**
     * Internal query to resolve the "egSessionList" to-many relationship of EgActivity.
     */
    public synchronized List<EgSession> _queryEgActivity_EgSessionList(Long longActivityId) {
        // Same build-once, rebind-later pattern as the time-frame query, filtering on
        // LONG_ACTIVITY_ID; synchronized guards the shared cached Query.
        if (egActivity_EgSessionListQuery == null) {
            QueryBuilder<EgSession> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.LongActivityId.eq(longActivityId));
            egActivity_EgSessionListQuery = queryBuilder.build();
        } else {
            egActivity_EgSessionListQuery.setParameter(0, longActivityId);
        }
        return egActivity_EgSessionListQuery.list();
    }

    /**
     * Cache for the activity query; it stays null until the first call.
     */
    private Query<EgSession> egActivity_EgSessionListQuery;

    /**
     * Internal query to resolve the "egSessionList" to-many relationship of EgRoom.
     */
    public synchronized List<EgSession> _queryEgRoom_EgSessionList(Long longRoomId) {
        // Same pattern, filtering on LONG_ROOM_ID, with the Query cached in
        // egRoom_EgSessionListQuery.
        if (egRoom_EgSessionListQuery == null) {
            QueryBuilder<EgSession> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.LongRoomId.eq(longRoomId));
            egRoom_EgSessionListQuery = queryBuilder.build();
        } else {
            egRoom_EgSessionListQuery.setParameter(0, longRoomId);
        }
        return egRoom_EgSessionListQuery.list();
    }

    /**
     * Cache for the room query; it stays null until the first call.
     */
    private Query<EgSession> egRoom_EgSessionListQuery;

    /**
     * Internal query to resolve the "egSessionList" to-many relationship of EgEventRegion.
     */
    public synchronized List<EgSession> _queryEgEventRegion_EgSessionList(Long longEventRegionId) {
        // Same pattern, filtering on LONG_EVENT_REGION_ID; the method lock keeps the rebinding and
        // list() of one call from interleaving with another call.
        if (egEventRegion_EgSessionListQuery == null) {
            QueryBuilder<EgSession> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.LongEventRegionId.eq(longEventRegionId));
            egEventRegion_EgSessionListQuery = queryBuilder.build();
        } else {
            egEventRegion_EgSessionListQuery.setParameter(0, longEventRegionId);
        }
        return egEventRegion_EgSessionListQuery.list();
    }

    /**
     * Cache for the event region query; it stays null until the first call.
     */
    private Query<EgSession> egEventRegion_EgSessionListQuery;

    /** Builds the SELECT statement that reads a session together with all related entities. */
    protected String getSelectDeep() {
        // The columns are appended in a fixed order: all session columns under alias T, then time
        // frame (T0), activity (T1), room (T2) and event region (T3). loadCurrentDeep walks the
        // row in exactly this order, so the two methods must change together.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getEgTimeFrameDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getEgActivityDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getEgRoomDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getEgEventRegionDao().getAllColumns());
            // LEFT JOIN keeps a session whose foreign-key column is NULL or points at no row; the
            // joined columns of that table then come back as NULL. Each join compares one Long id
            // column with the other table's _id.
            builder.append(" FROM EG_SESSION T");
            builder.append(" LEFT JOIN EG_TIME_FRAME T0 ON T.'LONG_TIME_FRAME_ID'=T0.'_id'");
            builder.append(" LEFT JOIN EG_ACTIVITY T1 ON T.'LONG_ACTIVITY_ID'=T1.'_id'");
            builder.append(" LEFT JOIN EG_ROOM T2 ON T.'LONG_ROOM_ID'=T2.'_id'");
            builder.append(" LEFT JOIN EG_EVENT_REGION T3 ON T.'LONG_EVENT_REGION_ID'=T3.'_id'");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /** Reads the session and its joined entities from the current cursor row, in the column order of getSelectDeep(). */
    protected EgSession loadCurrentDeep(Cursor cursor, boolean lock) {
        // The session itself occupies the first columns, so it is read at offset 0. lock is passed
        // through so a caller that already holds the identity-scope lock can skip taking it again
        // for each row.
        EgSession entity = loadCurrent(cursor, 0, lock);
        // The next table's columns start right after this table's own; with the 42 columns of
        // createTable, the time frame's columns start at index 42.
        int offset = getAllColumns().length;

        EgTimeFrame egTimeFrame = loadCurrentOther(daoSession.getEgTimeFrameDao(), cursor, offset);
        entity.setEgTimeFrame(egTimeFrame);
        // The offset moves past the time frame's columns so the activity is read from the next
        // slice, following the T0, T1, T2, T3 order of getSelectDeep.
        offset += daoSession.getEgTimeFrameDao().getAllColumns().length;

        EgActivity egActivity = loadCurrentOther(daoSession.getEgActivityDao(), cursor, offset);
        entity.setEgActivity(egActivity);
        offset += daoSession.getEgActivityDao().getAllColumns().length;

        EgRoom egRoom = loadCurrentOther(daoSession.getEgRoomDao(), cursor, offset);
        entity.setEgRoom(egRoom);
        offset += daoSession.getEgRoomDao().getAllColumns().length;

        // No offset is added after the last table, because nothing is read after it.
        EgEventRegion egEventRegion = loadCurrentOther(daoSession.getEgEventRegionDao(), cursor, offset);
        entity.setEgEventRegion(egEventRegion);

        return entity;    
    }

    public EgSession loadDeep(Long key) {
        // assertSinglePk runs first; the WHERE clause built below assumes a single key column. A
        // null key returns null without running any query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // appendColumnsEqValue adds a condition on the primary key column prefixed with alias T,
        // which is needed because the joined tables also have an _id column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a String selection argument, for example 12L becomes "12"; rawQuery
        // only accepts String arguments.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. More than one row is treated as an error, because a primary key
            // lookup must match at most one session.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passing true lets loadCurrent take the identity-scope lock itself, since this is a
            // single row with no outer lock held.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed in every case, including the null return and the exception
            // path.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new EgSession objects. */
    public List<EgSession> loadAllDeepFromCursor(Cursor cursor) {
        // The list is created with the cursor's row count as its capacity; an empty cursor skips
        // the loop and returns an empty list without taking the lock.
        int count = cursor.getCount();
        List<EgSession> list = new ArrayList<EgSession>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries.
            // Each row is then loaded with lock false, which avoids locking per row; the finally
            // block releases the lock even if a row fails to load.
            if (identityScope != null) {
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
    
    protected List<EgSession> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Wraps loadAllDeepFromCursor so the cursor is closed whether reading succeeds or throws.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<EgSession> queryDeep(String where, String... selectionArg) {
        // where is appended directly after the select's trailing space, so it must start with a
        // keyword such as WHERE and should name columns by the aliases T, T0, T1, T2 or T3. For
        // example, queryDeep("WHERE T.SESSION_ID=?", "abc") binds "abc" to the ?. The cursor is
        // closed before the list is returned.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
