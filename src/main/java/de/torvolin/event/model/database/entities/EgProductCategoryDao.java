/*
 * Maps EgProductCategory objects to rows of the EG_PRODUCT_CATEGORY SQLite table through
 * greenDAO's AbstractDao, keyed by the Long id in the _id column. Each property's ordinal is also
 * its column position: in createTable, in bindValues as ordinal + 1 because statement parameters
 * start at 1, and in cursor reads as offset + ordinal. Writes go through bindValues, which first
 * calls the entity's prepare() so that the product id string and lastChanged are set. Reads
 * rebuild the entity from a cursor and turn stored milliseconds back into Dates, and
 * updateKeyAfterInsert copies the new row id into the entity.
 */
package de.torvolin.event.model.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class EgProductCategoryDao extends AbstractDao<EgProductCategory, Long> {

    public static final String TABLENAME = "EG_PRODUCT_CATEGORY";

    /**
     * Properties of entity EgProductCategory.
     */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key. Both Date properties map to INTEGER columns
         * that hold Date.getTime() milliseconds.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", TABLENAME, "INTEGER");
        public final static Property BreadCrumb = new Property(1, String.class, "breadCrumb", false, "BREAD_CRUMB", TABLENAME, "TEXT");
        public final static Property ChangeDate = new Property(2, java.util.Date.class, "changeDate", false, "CHANGE_DATE", TABLENAME, "INTEGER");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION", TABLENAME, "TEXT");
        public final static Property Kicker = new Property(4, String.class, "kicker", false, "KICKER", TABLENAME, "TEXT");
        public final static Property ProductCategoryId = new Property(5, String.class, "productCategoryId", false, "PRODUCT_CATEGORY_ID", TABLENAME, "TEXT");
        public final static Property ProductCategoryImageUrl = new Property(6, String.class, "productCategoryImageUrl", false, "PRODUCT_CATEGORY_IMAGE_URL", TABLENAME, "TEXT");
        public final static Property ProductCategoryName = new Property(7, String.class, "productCategoryName", false, "PRODUCT_CATEGORY_NAME", TABLENAME, "TEXT");
        public final static Property ProductIds_ser = new Property(8, String.class, "productIds_ser", false, "PRODUCT_IDS_SER", TABLENAME, "TEXT");
        public final static Property SortSequence = new Property(9, String.class, "sortSequence", false, "SORT_SEQUENCE", TABLENAME, "TEXT");
        public final static Property LastChanged = new Property(10, java.util.Date.class, "lastChanged", false, "LAST_CHANGED", TABLENAME, "INTEGER");
    }

    public EgProductCategoryDao(DaoConfig config) {
        super(config);
    }

    public EgProductCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing false makes execSQL fail if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid, so an insert without an id
        // gets a fresh one. PRODUCT_CATEGORY_ID is UNIQUE: a second row with the same non-null id
        // makes the insert fail, while several NULLs are allowed.
        db.execSQL("CREATE TABLE " + constraint + "'EG_PRODUCT_CATEGORY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'BREAD_CRUMB' TEXT," + // 1: breadCrumb
                "'CHANGE_DATE' INTEGER," + // 2: changeDate
                "'DESCRIPTION' TEXT," + // 3: description
                "'KICKER' TEXT," + // 4: kicker
                "'PRODUCT_CATEGORY_ID' TEXT UNIQUE ," + // 5: productCategoryId
                "'PRODUCT_CATEGORY_IMAGE_URL' TEXT," + // 6: productCategoryImageUrl
                "'PRODUCT_CATEGORY_NAME' TEXT," + // 7: productCategoryName
                "'PRODUCT_IDS_SER' TEXT," + // 8: productIds_ser
                "'SORT_SEQUENCE' TEXT," + // 9: sortSequence
                "'LAST_CHANGED' INTEGER);"); // 10: lastChanged
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Passing false makes execSQL throw if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_PRODUCT_CATEGORY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EgProductCategory entity) {
        // The statement is reused across entities, so clearing it first makes any parameter not
        // bound below NULL instead of the previous entity's value.
        stmt.clearBindings();
        // Must come before the reads below. It fills productIds_ser from the list when that string
        // is still null and sets lastChanged to now, which is what parameter 11 receives.
        entity.prepare();

        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and SQLite assigns the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String breadCrumb = entity.getBreadCrumb();
        // The entity's String getters return "" for null, so this check never skips. The same
        // holds for parameters 4, 5, 7, 8, 9 and 10, so those columns store "" rather than NULL.
        if (breadCrumb != null) {
            stmt.bindString(2, breadCrumb);
        }

        java.util.Date changeDate = entity.getChangeDate();
        if (changeDate != null) {
            // A Date is stored as epoch milliseconds; for example, new Date(0) becomes 0.
            stmt.bindLong(3, changeDate.getTime());
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String kicker = entity.getKicker();
        if (kicker != null) {
            stmt.bindString(5, kicker);
        }

        String productCategoryId = entity.getProductCategoryId();
        // This is the only text value that can really be null here, so an unset category id
        // becomes NULL and cannot clash under the UNIQUE constraint.
        if (productCategoryId != null) {
            stmt.bindString(6, productCategoryId);
        }

        String productCategoryImageUrl = entity.getProductCategoryImageUrl();
        if (productCategoryImageUrl != null) {
            stmt.bindString(7, productCategoryImageUrl);
        }

        String productCategoryName = entity.getProductCategoryName();
        if (productCategoryName != null) {
            stmt.bindString(8, productCategoryName);
        }

        String productIds_ser = entity.getProductIds_ser();
        if (productIds_ser != null) {
            stmt.bindString(9, productIds_ser);
        }

        String sortSequence = entity.getSortSequence();
        if (sortSequence != null) {
            stmt.bindString(10, sortSequence);
        }

        Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            // prepare() has just set lastChanged, so this column always receives the write time.
            stmt.bindLong(11, lastChanged.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, the cursor column of the Id property.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EgProductCategory readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus the property ordinal, and a NULL column becomes a
        // null argument. INTEGER dates are rebuilt with new Date(millis), the reverse of
        // bindValues.
        EgProductCategory entity = new EgProductCategory( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // breadCrumb
                cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // changeDate
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // kicker
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // productCategoryId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // productCategoryImageUrl
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // productCategoryName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // productIds_ser
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sortSequence
                cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)) // lastChanged
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EgProductCategory entity, int offset) {
        // Fills an existing object through its setters. productIds is not cleared, so a list the
        // entity had already cached is still what getProductIds returns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBreadCrumb(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChangeDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKicker(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProductCategoryId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProductCategoryImageUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProductCategoryName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProductIds_ser(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSortSequence(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLastChanged(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
    }

    @Override
    protected Long updateKeyAfterInsert(EgProductCategory entity, long rowId) {
        // rowId is the key SQLite recorded for the new row. Writing it back lets later updates and
        // deletes find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EgProductCategory entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this entity may be updated in place.
        return true;
    }
}
