/*
 * Maps EgProduct entities to rows of the EG_PRODUCT table for greenDAO, following the same layout
 * rule throughout. A column's Property ordinal is its position in createTable, its bind index
 * minus one in bindValues and its cursor offset in readEntity. A write clears the statement, calls
 * the entity's prepare(), then binds all 22 fields; a read rebuilds them, with dates from epoch
 * milliseconds, booleans from 0 or 1 and vatPercentage from an integer. Prices, VAT amount and
 * rate, and the _ser fields are kept as plain text and never parsed here. Unlike the location area
 * DAO, this one keeps no session and does not override attachEntity.
 */
package de.torvolin.event.model.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EG_PRODUCT".
*/
public class EgProductDao extends AbstractDao<EgProduct, Long> {

    /**
     * Table name; it must match the literal used in createTable and dropTable.
     */
    public static final String TABLENAME = "EG_PRODUCT";

    /**
     * Properties of entity EgProduct.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Primary key in _id, the SQLite row id; ordinal 0 maps to bind index 1 and to cursor
         * offset offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id", "EG_PRODUCT", "INTEGER");
        public final static Property ChangeDate = new Property(1, java.util.Date.class, "changeDate", false, "CHANGE_DATE", "EG_PRODUCT", "INTEGER");
        public final static Property DescriptionHtml = new Property(2, String.class, "descriptionHtml", false, "DESCRIPTION_HTML", "EG_PRODUCT", "TEXT");
        /**
         * Text column; this DAO stores and reads the string exactly as given and does no
         * conversion of its content.
         */
        public final static Property ImageURLs_ser = new Property(3, String.class, "imageURLs_ser", false, "IMAGE_URLS_SER", "EG_PRODUCT", "TEXT");
        public final static Property Keywords_ser = new Property(4, String.class, "keywords_ser", false, "KEYWORDS_SER", "EG_PRODUCT", "TEXT");
        /**
         * Boolean stored as INTEGER: true as 1, false as 0 and null as NULL.
         */
        public final static Property OptionIsDefault = new Property(5, Boolean.class, "optionIsDefault", false, "OPTION_IS_DEFAULT", "EG_PRODUCT", "INTEGER");
        public final static Property OptionSortSequence = new Property(6, String.class, "optionSortSequence", false, "OPTION_SORT_SEQUENCE", "EG_PRODUCT", "TEXT");
        public final static Property OptionValue = new Property(7, String.class, "optionValue", false, "OPTION_VALUE", "EG_PRODUCT", "TEXT");
        /**
         * Prices are TEXT, so a value such as "9.99" is kept exactly as written and no numeric
         * rounding happens in this DAO.
         */
        public final static Property PriceGross = new Property(8, String.class, "priceGross", false, "PRICE_GROSS", "EG_PRODUCT", "TEXT");
        public final static Property PriceNet = new Property(9, String.class, "priceNet", false, "PRICE_NET", "EG_PRODUCT", "TEXT");
        public final static Property ProductCategoryIds_ser = new Property(10, String.class, "productCategoryIds_ser", false, "PRODUCT_CATEGORY_IDS_SER", "EG_PRODUCT", "TEXT");
        /**
         * Ordinal 11 is the product id, bound at index 12 and read at offset + 11; its column is
         * UNIQUE.
         */
        public final static Property ProductId = new Property(11, String.class, "productId", false, "PRODUCT_ID", "EG_PRODUCT", "TEXT");
        public final static Property ProductName = new Property(12, String.class, "productName", false, "PRODUCT_NAME", "EG_PRODUCT", "TEXT");
        public final static Property ProductOptionList_ser = new Property(13, String.class, "productOptionList_ser", false, "PRODUCT_OPTION_LIST_SER", "EG_PRODUCT", "TEXT");
        public final static Property ProductOptionsAttribute = new Property(14, String.class, "productOptionsAttribute", false, "PRODUCT_OPTIONS_ATTRIBUTE", "EG_PRODUCT", "TEXT");
        public final static Property ProductScalePriceList_ser = new Property(15, String.class, "productScalePriceList_ser", false, "PRODUCT_SCALE_PRICE_LIST_SER", "EG_PRODUCT", "TEXT");
        public final static Property SortSequence = new Property(16, String.class, "sortSequence", false, "SORT_SEQUENCE", "EG_PRODUCT", "TEXT");
        public final static Property TeaserText = new Property(17, String.class, "teaserText", false, "TEASER_TEXT", "EG_PRODUCT", "TEXT");
        public final static Property VatAmount = new Property(18, String.class, "vatAmount", false, "VAT_AMOUNT", "EG_PRODUCT", "TEXT");
        /**
         * The only Integer field; it is stored in an INTEGER column at ordinal 19.
         */
        public final static Property VatPercentage = new Property(19, Integer.class, "vatPercentage", false, "VAT_PERCENTAGE", "EG_PRODUCT", "INTEGER");
        public final static Property VatRate = new Property(20, String.class, "vatRate", false, "VAT_RATE", "EG_PRODUCT", "TEXT");
        /**
         * Last column, ordinal 21, so an entity read at offset 0 spans cursor columns 0 to 21.
         */
        public final static Property LastChanged = new Property(21, java.util.Date.class, "lastChanged", false, "LAST_CHANGED", "EG_PRODUCT", "INTEGER");
    };


    /**
     * Without a session this DAO has nothing to hand to entities; it has no attachEntity override
     * in either case.
     */
    public EgProductDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the superclass; no field in this DAO keeps it.
     */
    public EgProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so a second createTable on the same database then fails
        // in execSQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PRODUCT_ID is UNIQUE: the server id names one row.
        db.execSQL("CREATE TABLE " + constraint + "'EG_PRODUCT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CHANGE_DATE' INTEGER," + // 1: changeDate
                "'DESCRIPTION_HTML' TEXT," + // 2: descriptionHtml
                "'IMAGE_URLS_SER' TEXT," + // 3: imageURLs_ser
                "'KEYWORDS_SER' TEXT," + // 4: keywords_ser
                "'OPTION_IS_DEFAULT' INTEGER," + // 5: optionIsDefault
                "'OPTION_SORT_SEQUENCE' TEXT," + // 6: optionSortSequence
                "'OPTION_VALUE' TEXT," + // 7: optionValue
                "'PRICE_GROSS' TEXT," + // 8: priceGross
                "'PRICE_NET' TEXT," + // 9: priceNet
                "'PRODUCT_CATEGORY_IDS_SER' TEXT," + // 10: productCategoryIds_ser
                "'PRODUCT_ID' TEXT UNIQUE ," + // 11: productId
                "'PRODUCT_NAME' TEXT," + // 12: productName
                "'PRODUCT_OPTION_LIST_SER' TEXT," + // 13: productOptionList_ser
                "'PRODUCT_OPTIONS_ATTRIBUTE' TEXT," + // 14: productOptionsAttribute
                "'PRODUCT_SCALE_PRICE_LIST_SER' TEXT," + // 15: productScalePriceList_ser
                "'SORT_SEQUENCE' TEXT," + // 16: sortSequence
                "'TEASER_TEXT' TEXT," + // 17: teaserText
                "'VAT_AMOUNT' TEXT," + // 18: vatAmount
                "'VAT_PERCENTAGE' INTEGER," + // 19: vatPercentage
                "'VAT_RATE' TEXT," + // 20: vatRate
                "'LAST_CHANGED' INTEGER);"); // 21: lastChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EG_PRODUCT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EgProduct entity) {
        // Clearing first makes a skipped null field bind as NULL instead of keeping the value of
        // the previous row.
        stmt.clearBindings();

        // prepare() runs before any getter is read, so what it stamps is part of this row.
        entity.prepare();
 
        // A null id leaves index 1 as NULL so SQLite picks the row id, which updateKeyAfterInsert
        // then stores back on the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date changeDate = entity.getChangeDate();
        if (changeDate != null) {
            // Stored as milliseconds since the epoch; readEntity turns the same long back into a
            // Date.
            stmt.bindLong(2, changeDate.getTime());
        }
 
        String descriptionHtml = entity.getDescriptionHtml();
        if (descriptionHtml != null) {
            stmt.bindString(3, descriptionHtml);
        }
 
        String imageURLs_ser = entity.getImageURLs_ser();
        if (imageURLs_ser != null) {
            stmt.bindString(4, imageURLs_ser);
        }
 
        String keywords_ser = entity.getKeywords_ser();
        if (keywords_ser != null) {
            stmt.bindString(5, keywords_ser);
        }
 
        Boolean optionIsDefault = entity.getOptionIsDefault();
        if (optionIsDefault != null) {
            // Index 6 for ordinal 5: true binds 1 and false binds 0, while null leaves the NULL
            // set by clearBindings.
            stmt.bindLong(6, optionIsDefault ? 1L: 0L);
        }
 
        String optionSortSequence = entity.getOptionSortSequence();
        if (optionSortSequence != null) {
            stmt.bindString(7, optionSortSequence);
        }
 
        String optionValue = entity.getOptionValue();
        if (optionValue != null) {
            stmt.bindString(8, optionValue);
        }
 
        String priceGross = entity.getPriceGross();
        // Bound unchanged, so prices stay strings in the database.
        if (priceGross != null) {
            stmt.bindString(9, priceGross);
        }
 
        String priceNet = entity.getPriceNet();
        if (priceNet != null) {
            stmt.bindString(10, priceNet);
        }
 
        String productCategoryIds_ser = entity.getProductCategoryIds_ser();
        if (productCategoryIds_ser != null) {
            stmt.bindString(11, productCategoryIds_ser);
        }
 
        String productId = entity.getProductId();
        if (productId != null) {
            // Index 12 for ordinal 11; two rows with the same non-null productId break the UNIQUE
            // constraint, while SQLite allows several rows whose productId is NULL.
            stmt.bindString(12, productId);
        }
 
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(13, productName);
        }
 
        String productOptionList_ser = entity.getProductOptionList_ser();
        if (productOptionList_ser != null) {
            stmt.bindString(14, productOptionList_ser);
        }
 
        String productOptionsAttribute = entity.getProductOptionsAttribute();
        if (productOptionsAttribute != null) {
            stmt.bindString(15, productOptionsAttribute);
        }
 
        String productScalePriceList_ser = entity.getProductScalePriceList_ser();
        if (productScalePriceList_ser != null) {
            stmt.bindString(16, productScalePriceList_ser);
        }
 
        String sortSequence = entity.getSortSequence();
        if (sortSequence != null) {
            stmt.bindString(17, sortSequence);
        }
 
        String teaserText = entity.getTeaserText();
        if (teaserText != null) {
            stmt.bindString(18, teaserText);
        }
 
        String vatAmount = entity.getVatAmount();
        if (vatAmount != null) {
            stmt.bindString(19, vatAmount);
        }
 
        Integer vatPercentage = entity.getVatPercentage();
        if (vatPercentage != null) {
            // The Integer widens to long for binding: 19 binds as 19, and readEntity reads it back
            // with getInt as 19.
            stmt.bindLong(20, vatPercentage);
        }
 
        String vatRate = entity.getVatRate();
        if (vatRate != null) {
            stmt.bindString(21, vatRate);
        }
 
        java.util.Date lastChanged = entity.getLastChanged();
        if (lastChanged != null) {
            // The last bind index is 22, one above the last ordinal 21.
            stmt.bindLong(22, lastChanged.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key from the first column of this entity's block; NULL yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EgProduct readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order.
        EgProduct entity = new EgProduct( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // changeDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // descriptionHtml
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageURLs_ser
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // keywords_ser
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // optionIsDefault
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // optionSortSequence
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // optionValue
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // priceGross
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // priceNet
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // productCategoryIds_ser
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // productId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // productName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // productOptionList_ser
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // productOptionsAttribute
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // productScalePriceList_ser
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // sortSequence
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // teaserText
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // vatAmount
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // vatPercentage
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // vatRate
            cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)) // lastChanged
        );
        // Each call returns a fresh instance; a NULL column gives null, so optionIsDefault stays
        // null instead of false and vatPercentage stays null instead of 0.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EgProduct entity, int offset) {
        // Overwrites the fields of an existing instance in place; every setter runs even for NULL
        // columns, so no old value survives a reread.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChangeDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setDescriptionHtml(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageURLs_ser(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKeywords_ser(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Uses the same boolean rule as bindValues: 0 reads as false and any other number reads as
        // true.
        entity.setOptionIsDefault(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setOptionSortSequence(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOptionValue(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPriceGross(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPriceNet(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProductCategoryIds_ser(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setProductId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setProductName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setProductOptionList_ser(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProductOptionsAttribute(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setProductScalePriceList_ser(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSortSequence(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTeaserText(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVatAmount(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Read as int to match the Integer field that bindValues widened to long.
        entity.setVatPercentage(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setVatRate(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // NULL leaves lastChanged null; otherwise the stored milliseconds become the Date.
        entity.setLastChanged(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EgProduct entity, long rowId) {
        // Stores the new row id on the entity, so row id 7 sets id to 7, and returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EgProduct entity) {
        // A null entity gives a null key; an entity never inserted also has a null id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true makes greenDAO treat the entity's key as writable after an insert.
        return true;
    }
    
}
