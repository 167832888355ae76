/*
 * Maps EgNewsItem entities to the EG_NEWS_ITEM SQLite table through greenDAO's AbstractDao, keyed
 * by a Long id, with fourteen columns. Properties, createTable, bindValues and both readEntity
 * methods share one column order, so a change to a column must be made in all of them. bindValues
 * first calls the entity's prepare, which fills the serialized list columns and stamps
 * LAST_CHANGED, and then binds each value. updateKeyAfterInsert writes the assigned row id back.
 * Dates are stored as epoch milliseconds and the three lists as serialized text.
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
 * DAO for table "EG_NEWS_ITEM".
*/
public class EgNewsItemDao extends AbstractDao<EgNewsItem, Long> {

    public static final String TABLENAME = "EG_NEWS_ITEM";

    /**
     * Properties of entity EgNewsItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, equal to the column's position in
         * createTable and its cursor offset in readEntity; only Id passes true, marking the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_NEWS_ITEM", "INTEGER");
        public final static Property AuthorName = new Property(1, String.class, "authorName", false, "AUTHOR_NAME", "EG_NEWS_ITEM", "TEXT");
        public final static Property ChangeDate = new Property(2, Date.class, "changeDate", false, "CHANGE_DATE", "EG_NEWS_ITEM", "INTEGER");
        public final static Property ContentHtml = new Property(3, String.class, "contentHtml", false, "CONTENT_HTML", "EG_NEWS_ITEM", "TEXT");
        public final static Property Headline = new Property(4, String.class, "headline", false, "HEADLINE", "EG_NEWS_ITEM", "TEXT");
        public final static Property ImageURL = new Property(5, String.class, "imageURL", false, "IMAGE_URL", "EG_NEWS_ITEM", "TEXT");
        /**
         * Holds the serialized keyword list, not the list itself, so a query on this property
         * matches against the serialized text.
         */
        public final static Property Keywords_ser = new Property(6, String.class, "keywords_ser", false, "KEYWORDS_SER", "EG_NEWS_ITEM", "TEXT");
        public final static Property Kicker = new Property(7, String.class, "kicker", false, "KICKER", "EG_NEWS_ITEM", "TEXT");
        public final static Property NewsItemId = new Property(8, String.class, "newsItemId", false, "NEWS_ITEM_ID", "EG_NEWS_ITEM", "TEXT");
        public final static Property Published = new Property(9, Date.class, "published", false, "PUBLISHED", "EG_NEWS_ITEM", "INTEGER");
        public final static Property RoomIds_ser = new Property(10, String.class, "roomIds_ser", false, "ROOM_IDS_SER", "EG_NEWS_ITEM", "TEXT");
        public final static Property SessionIds_ser = new Property(11, String.class, "sessionIds_ser", false, "SESSION_IDS_SER", "EG_NEWS_ITEM", "TEXT");
        public final static Property TeaserText = new Property(12, String.class, "teaserText", false, "TEASER_TEXT", "EG_NEWS_ITEM", "TEXT");
        public final static Property LastChanged = new Property(13, Date.class, "lastChanged", false, "LAST_CHANGED", "EG_NEWS_ITEM", "INTEGER");
    };


    public EgNewsItemDao(DaoConfig config) {
        super(config);
    }
    
    public EgNewsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id INTEGER PRIMARY KEY aliases SQLite's row id, so a NULL _id gets a fresh id.
        // NEWS_ITEM_ID is the only other constrained column: it is UNIQUE, so inserting a second
        // row with the same value fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "'EG_NEWS_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'AUTHOR_NAME' TEXT," + // 1: authorName
                "'CHANGE_DATE' INTEGER," + // 2: changeDate
                "'CONTENT_HTML' TEXT," + // 3: contentHtml
                "'HEADLINE' TEXT," + // 4: headline
                "'IMAGE_URL' TEXT," + // 5: imageURL
                "'KEYWORDS_SER' TEXT," + // 6: keywords_ser
                "'KICKER' TEXT," + // 7: kicker
                "'NEWS_ITEM_ID' TEXT UNIQUE ," + // 8: newsItemId
                "'PUBLISHED' INTEGER," + // 9: published
                "'ROOM_IDS_SER' TEXT," + // 10: roomIds_ser
                "'SESSION_IDS_SER' TEXT," + // 11: sessionIds_ser
                "'TEASER_TEXT' TEXT," + // 12: teaserText
                "'LAST_CHANGED' INTEGER);"); // 13: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_NEWS_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EgNewsItem entity) {
        // The statement is reused, so it is cleared first; a parameter skipped below for a null
        // value is then bound as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
        // Must come before the getters below: prepare fills null *_ser fields and sets
        // lastChanged, so those values are the ones bound.
        entity.prepare();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indices are 1-based, one above the Property ordinal; a null id stays
            // unbound, so SQLite assigns the row id.
            stmt.bindLong(1, id);
        }
 
        // The entity's string getters return "" instead of null, so every null check on a string
        // value here passes, and unset text columns receive an empty string rather than NULL.
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(2, authorName);
        }
 
        Date changeDate = entity.getChangeDate();
        if (changeDate != null) {
            // Stored as Date.getTime(), milliseconds since the epoch; readEntity turns the number
            // back into a Date.
            stmt.bindLong(3, changeDate.getTime());
        }
 
        String contentHtml = entity.getContentHtml();
        if (contentHtml != null) {
            stmt.bindString(4, contentHtml);
        }
 
        String headline = entity.getHeadline();
        if (headline != null) {
            stmt.bindString(5, headline);
        }
 
        String imageURL = entity.getImageURL();
        if (imageURL != null) {
            stmt.bindString(6, imageURL);
        }
 
        String keywords_ser = entity.getKeywords_ser();
        if (keywords_ser != null) {
            stmt.bindString(7, keywords_ser);
        }
 
        String kicker = entity.getKicker();
        if (kicker != null) {
            stmt.bindString(8, kicker);
        }
 
        String newsItemId = entity.getNewsItemId();
        if (newsItemId != null) {
            stmt.bindString(9, newsItemId);
        }
 
        Date published = entity.getPublished();
        if (published != null) {
            stmt.bindLong(10, published.getTime());
        }
 
        String roomIds_ser = entity.getRoomIds_ser();
        if (roomIds_ser != null) {
            stmt.bindString(11, roomIds_ser);
        }
 
        String sessionIds_ser = entity.getSessionIds_ser();
        if (sessionIds_ser != null) {
            stmt.bindString(12, sessionIds_ser);
        }
 
        String teaserText = entity.getTeaserText();
        if (teaserText != null) {
            stmt.bindString(13, teaserText);
        }
 
        Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            // Receives the time prepare set a moment earlier, not the value the entity held before
            // saving.
            stmt.bindLong(14, lastChanged.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, at offset + 0; the offset lets the entity's
        // columns start later in a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EgNewsItem readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches column order. A NULL
        // column becomes null here, and the entity's getters later turn null strings into "".
        EgNewsItem entity = new EgNewsItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // authorName
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // changeDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contentHtml
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // headline
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imageURL
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // keywords_ser
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // kicker
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // newsItemId
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // published
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // roomIds_ser
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sessionIds_ser
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // teaserText
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)) // lastChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgNewsItem entity, int offset) {
        // Refreshes an existing entity in place, overwriting every column-backed field, even with
        // null. Cached lists are not touched, so a list read before the refresh keeps its old
        // contents.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuthorName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChangeDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setContentHtml(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeadline(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageURL(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setKeywords_ser(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKicker(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNewsItemId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPublished(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setRoomIds_ser(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSessionIds_ser(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTeaserText(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLastChanged(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgNewsItem entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity carries its key from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgNewsItem entity) {
        // A null entity yields a null key instead of throwing.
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
