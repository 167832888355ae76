/*
 * Maps EgDictionaryEntry objects to and from the EG_DICTIONARY_ENTRY SQLite table for greenDAO's
 * AbstractDao. Properties gives each column a position, and the same position ties the schema in
 * createTable, the statement parameters in bindValues and the cursor columns in readEntity
 * together. Writing binds column n as parameter n + 1, and reading takes column n at cursor offset
 * + n. Dates are stored as INTEGER milliseconds from getTime() and rebuilt with new Date(long).
 * The Long _id key is left to SQLite on insert and copied back into the entity by
 * updateKeyAfterInsert.
 */
package de.torvolin.event.model.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EG_DICTIONARY_ENTRY".
*/
public class EgDictionaryEntryDao extends AbstractDao<EgDictionaryEntry, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable and the table argument of
     * every Property below.
     */
    public static final String TABLENAME = "EG_DICTIONARY_ENTRY";

    /**
     * Properties of entity EgDictionaryEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position used by bindValues and readEntity, and true
         * marks the primary key; the Java name "id" maps to the SQL column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_DICTIONARY_ENTRY", "INTEGER");
        /**
         * Date columns are declared INTEGER because bindValues stores Date.getTime(), the
         * milliseconds since the epoch.
         */
        public final static Property ChangeDate = new Property(1, java.util.Date.class, "changeDate", false, "CHANGE_DATE", "EG_DICTIONARY_ENTRY", "INTEGER");
        public final static Property ContentHtml = new Property(2, String.class, "contentHtml", false, "CONTENT_HTML", "EG_DICTIONARY_ENTRY", "TEXT");
        public final static Property DateFrom = new Property(3, String.class, "dateFrom", false, "DATE_FROM", "EG_DICTIONARY_ENTRY", "TEXT");
        public final static Property DateTo = new Property(4, String.class, "dateTo", false, "DATE_TO", "EG_DICTIONARY_ENTRY", "TEXT");
        public final static Property DictionaryEntryId = new Property(5, String.class, "dictionaryEntryId", false, "DICTIONARY_ENTRY_ID", "EG_DICTIONARY_ENTRY", "TEXT");
        public final static Property ImageURL = new Property(6, String.class, "imageURL", false, "IMAGE_URL", "EG_DICTIONARY_ENTRY", "TEXT");
        public final static Property LinkURL = new Property(7, String.class, "linkURL", false, "LINK_URL", "EG_DICTIONARY_ENTRY", "TEXT");
        /**
         * Stored as one TEXT column; this DAO copies the string as it is and never splits or
         * parses it.
         */
        public final static Property LocationIds_ser = new Property(8, String.class, "locationIds_ser", false, "LOCATION_IDS_SER", "EG_DICTIONARY_ENTRY", "TEXT");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME", "EG_DICTIONARY_ENTRY", "TEXT");
        public final static Property Synonyms_ser = new Property(10, String.class, "synonyms_ser", false, "SYNONYMS_SER", "EG_DICTIONARY_ENTRY", "TEXT");
        public final static Property TimeFrame = new Property(11, String.class, "timeFrame", false, "TIME_FRAME", "EG_DICTIONARY_ENTRY", "TEXT");
        public final static Property LastChanged = new Property(12, java.util.Date.class, "lastChanged", false, "LAST_CHANGED", "EG_DICTIONARY_ENTRY", "INTEGER");
    };


    /**
     * Config only: the DAO has no session, so it can read and write rows but does not belong to a
     * DaoSession.
     */
    public EgDictionaryEntryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but the DAO also knows the DaoSession it belongs to.
     */
    public EgDictionaryEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS
        // 'EG_DICTIONARY_ENTRY' (", so running it against a database that already has the table
        // does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DICTIONARY_ENTRY_ID is UNIQUE: the server id names one row.
        db.execSQL("CREATE TABLE " + constraint + "'EG_DICTIONARY_ENTRY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CHANGE_DATE' INTEGER," + // 1: changeDate
                "'CONTENT_HTML' TEXT," + // 2: contentHtml
                "'DATE_FROM' TEXT," + // 3: dateFrom
                "'DATE_TO' TEXT," + // 4: dateTo
                "'DICTIONARY_ENTRY_ID' TEXT UNIQUE ," + // 5: dictionaryEntryId
                "'IMAGE_URL' TEXT," + // 6: imageURL
                "'LINK_URL' TEXT," + // 7: linkURL
                "'LOCATION_IDS_SER' TEXT," + // 8: locationIds_ser
                "'NAME' TEXT," + // 9: name
                "'SYNONYMS_SER' TEXT," + // 10: synonyms_ser
                "'TIME_FRAME' TEXT," + // 11: timeFrame
                "'LAST_CHANGED' INTEGER);"); // 12: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false SQLite raises an error when the table is missing; with true the call
        // does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_DICTIONARY_ENTRY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EgDictionaryEntry entity) {
        // Clearing first makes a skipped null field bind as NULL instead of keeping the value of
        // the previous row.
        stmt.clearBindings();

        // prepare() runs before any getter is read, so what it stamps is part of this row.
        entity.prepare();
 
        // A null id leaves parameter 1 unbound, and clearBindings has already made it NULL, so on
        // insert SQLite picks the next rowid for the INTEGER PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date changeDate = entity.getChangeDate();
        if (changeDate != null) {
            // Stored as epoch milliseconds; readEntity turns the number back into a Date.
            stmt.bindLong(2, changeDate.getTime());
        }
 
        String contentHtml = entity.getContentHtml();
        if (contentHtml != null) {
            stmt.bindString(3, contentHtml);
        }
 
        String dateFrom = entity.getDateFrom();
        if (dateFrom != null) {
            stmt.bindString(4, dateFrom);
        }
 
        String dateTo = entity.getDateTo();
        if (dateTo != null) {
            stmt.bindString(5, dateTo);
        }
 
        String dictionaryEntryId = entity.getDictionaryEntryId();
        if (dictionaryEntryId != null) {
            // This column is UNIQUE, so inserting a second row with the same non-null value fails
            // with a constraint error; SQLite lets several rows have NULL here.
            stmt.bindString(6, dictionaryEntryId);
        }
 
        String imageURL = entity.getImageURL();
        if (imageURL != null) {
            stmt.bindString(7, imageURL);
        }
 
        String linkURL = entity.getLinkURL();
        if (linkURL != null) {
            stmt.bindString(8, linkURL);
        }
 
        String locationIds_ser = entity.getLocationIds_ser();
        if (locationIds_ser != null) {
            stmt.bindString(9, locationIds_ser);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
 
        String synonyms_ser = entity.getSynonyms_ser();
        if (synonyms_ser != null) {
            stmt.bindString(11, synonyms_ser);
        }
 
        String timeFrame = entity.getTimeFrame();
        if (timeFrame != null) {
            stmt.bindString(12, timeFrame);
        }
 
        java.util.Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            // Parameter 13 is column 12 + 1, the last column; it stores the value prepare() has
            // just set.
            stmt.bindLong(13, lastChanged.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start in the middle of a wider cursor row; a NULL
        // _id comes back as a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EgDictionaryEntry readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order.
        EgDictionaryEntry entity = new EgDictionaryEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // changeDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contentHtml
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dateFrom
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dateTo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dictionaryEntryId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imageURL
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // linkURL
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // locationIds_ser
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // synonyms_ser
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // timeFrame
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)) // lastChanged
        );
        // The new entity is returned with every field taken from the cursor, and NULL columns
        // become null fields.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgDictionaryEntry entity, int offset) {
        // Fills an existing object instead of making a new one; every field is overwritten, so a
        // NULL column clears the value the object held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChangeDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setContentHtml(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateFrom(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateTo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDictionaryEntryId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImageURL(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLinkURL(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocationIds_ser(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSynonyms_ser(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTimeFrame(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLastChanged(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgDictionaryEntry entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY it is the SQLite rowid, so the rowId of the insert is
        // the new key; storing it in the entity lets later update and delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgDictionaryEntry entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets AbstractDao run update() for this entity type.
        return true;
    }
    
}
