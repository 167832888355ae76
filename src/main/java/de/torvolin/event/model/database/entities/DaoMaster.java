/*
 * Defines the greenDAO schema root for 22 entity DAOs: it creates and drops their tables, provides
 * SQLiteOpenHelper subclasses that build the schema at SCHEMA_VERSION, and registers each DAO
 * class. A DaoMaster wraps an open database, and newSession passes the registered configurations
 * to a DaoSession, which builds the DAOs. Each DAO that DaoSession looks up must be registered in
 * the constructor here.
 */
package de.torvolin.event.model.database.entities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given to both SQLiteOpenHelper and AbstractDaoMaster; raising it, e.g. from 3 to 4, makes
     * SQLiteOpenHelper call onUpgrade for a stored database still at 3.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each DAO creates its own table; with ifNotExists true an existing table is left alone
        // instead of making SQLite raise an error.
        EgDictionaryEntryDao.createTable(db, ifNotExists);
        EgNewsIconDao.createTable(db, ifNotExists);
        EgActivityKeywordDao.createTable(db, ifNotExists);
        EgActivityTrackDao.createTable(db, ifNotExists);
        EgActivityTopicDao.createTable(db, ifNotExists);
        EgTimeFrameDao.createTable(db, ifNotExists);
        EgSearchWordDao.createTable(db, ifNotExists);
        EgEventRegionDao.createTable(db, ifNotExists);
        EgLocationAreaDao.createTable(db, ifNotExists);
        EgLocationTypeDao.createTable(db, ifNotExists);
        EgLocationDao.createTable(db, ifNotExists);
        EgNewsItemDao.createTable(db, ifNotExists);
        EgActivityCategoryDao.createTable(db, ifNotExists);
        EgActivityTypeDao.createTable(db, ifNotExists);
        EgActivityStructureDao.createTable(db, ifNotExists);
        EgActivityDao.createTable(db, ifNotExists);
        EgRoomDao.createTable(db, ifNotExists);
        EgProductCategoryDao.createTable(db, ifNotExists);
        EgAppPropertyDao.createTable(db, ifNotExists);
        EgProductDao.createTable(db, ifNotExists);
        EgAssetDao.createTable(db, ifNotExists);
        EgSessionDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Drops the same 22 tables createAllTables makes; with ifExists true a missing table is
        // skipped, which lets onUpgrade run on a partial schema.
        EgAppPropertyDao.dropTable(db, ifExists);
        EgProductDao.dropTable(db, ifExists);
        EgNewsItemDao.dropTable(db, ifExists);
        EgTimeFrameDao.dropTable(db, ifExists);
        EgActivityKeywordDao.dropTable(db, ifExists);
        EgDictionaryEntryDao.dropTable(db, ifExists);
        EgActivityTrackDao.dropTable(db, ifExists);
        EgActivityTopicDao.dropTable(db, ifExists);
        EgActivityCategoryDao.dropTable(db, ifExists);
        EgActivityTypeDao.dropTable(db, ifExists);
        EgActivityStructureDao.dropTable(db, ifExists);
        EgActivityDao.dropTable(db, ifExists);
        EgProductCategoryDao.dropTable(db, ifExists);
        EgEventRegionDao.dropTable(db, ifExists);
        EgSearchWordDao.dropTable(db, ifExists);
        EgAssetDao.dropTable(db, ifExists);
        EgLocationAreaDao.dropTable(db, ifExists);
        EgLocationTypeDao.dropTable(db, ifExists);
        EgLocationDao.dropTable(db, ifExists);
        EgRoomDao.dropTable(db, ifExists);
        EgSessionDao.dropTable(db, ifExists);
        EgNewsIconDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract so every subclass must supply onUpgrade; only table creation is shared.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because SQLiteOpenHelper calls onCreate only for a database
            // with no stored version, where none of the tables exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // All rows are lost on any version increase, e.g. 2 to 3, since every table is rebuilt
            // empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass builds a DaoConfig for the class and stores it in daoConfigMap under
        // that class; order does not matter because lookups are by key.
        registerDaoClass(EgActivityTypeDao.class);
        registerDaoClass(EgActivityTrackDao.class);
        registerDaoClass(EgActivityTopicDao.class);
        registerDaoClass(EgActivityStructureDao.class);
        registerDaoClass(EgActivityCategoryDao.class);
        registerDaoClass(EgActivityDao.class);
        registerDaoClass(EgEventRegionDao.class);
        registerDaoClass(EgLocationAreaDao.class);
        registerDaoClass(EgLocationTypeDao.class);
        registerDaoClass(EgLocationDao.class);
        registerDaoClass(EgRoomDao.class);
        registerDaoClass(EgTimeFrameDao.class);
        registerDaoClass(EgSessionDao.class);
        registerDaoClass(EgProductDao.class);
        registerDaoClass(EgAppPropertyDao.class);
        registerDaoClass(EgAssetDao.class);
        registerDaoClass(EgProductCategoryDao.class);
        registerDaoClass(EgNewsIconDao.class);
        registerDaoClass(EgSearchWordDao.class);
        registerDaoClass(EgActivityKeywordDao.class);
        registerDaoClass(EgDictionaryEntryDao.class);
        registerDaoClass(EgNewsItemDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope means that within one session, loading the same row twice yields the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
