/*
 * Holds one greenDAO session over a single database: it copies each registered DaoConfig, gives
 * the copy its own identity scope, builds the matching DAO from it, and registers that DAO under
 * its entity class. Because the configurations are cloned, entity caches belong to this session
 * and are not shared with other sessions from the same DaoMaster. Callers reach the 22 DAOs
 * through the getters, and clear() empties every cache at once. The constructor needs daoConfigMap
 * to hold all 22 DAO classes that DaoMaster registers; a missing entry makes get return null and
 * the clone call throw.
 */
package de.torvolin.event.model.database.entities;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session configuration copies; each carries the identity scope its DAO uses and that
     * clear() empties.
     */
    private final DaoConfig egProductCategoryDaoConfig;
    private final DaoConfig egEventRegionDaoConfig;
    private final DaoConfig egLocationAreaDaoConfig;
    private final DaoConfig egLocationTypeDaoConfig;
    private final DaoConfig egLocationDaoConfig;
    private final DaoConfig egRoomDaoConfig;
    private final DaoConfig egActivityCategoryDaoConfig;
    private final DaoConfig egActivityTrackDaoConfig;
    private final DaoConfig egActivityTypeDaoConfig;
    private final DaoConfig egActivityStructureDaoConfig;
    private final DaoConfig egActivityTopicDaoConfig;
    private final DaoConfig egActivityDaoConfig;
    private final DaoConfig egTimeFrameDaoConfig;
    private final DaoConfig egNewsIconDaoConfig;
    private final DaoConfig egAppPropertyDaoConfig;
    private final DaoConfig egSearchWordDaoConfig;
    private final DaoConfig egNewsItemDaoConfig;
    private final DaoConfig egAssetDaoConfig;
    private final DaoConfig egActivityKeywordDaoConfig;
    private final DaoConfig egSessionDaoConfig;
    private final DaoConfig egDictionaryEntryDaoConfig;
    private final DaoConfig egProductDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and shared by every caller of this
     * session.
     */
    private final EgLocationTypeDao egLocationTypeDao;
    private final EgEventRegionDao egEventRegionDao;
    private final EgLocationAreaDao egLocationAreaDao;
    private final EgLocationDao egLocationDao;
    private final EgProductDao egProductDao;
    private final EgDictionaryEntryDao egDictionaryEntryDao;
    private final EgActivityStructureDao egActivityStructureDao;
    private final EgActivityCategoryDao egActivityCategoryDao;
    private final EgActivityTrackDao egActivityTrackDao;
    private final EgActivityTopicDao egActivityTopicDao;
    private final EgActivityTypeDao egActivityTypeDao;
    private final EgActivityDao egActivityDao;
    private final EgAppPropertyDao egAppPropertyDao;
    private final EgAssetDao egAssetDao;
    private final EgProductCategoryDao egProductCategoryDao;
    private final EgActivityKeywordDao egActivityKeywordDao;
    private final EgSearchWordDao egSearchWordDao;
    private final EgTimeFrameDao egTimeFrameDao;
    private final EgRoomDao egRoomDao;
    private final EgSessionDao egSessionDao;
    private final EgNewsItemDao egNewsItemDao;
    private final EgNewsIconDao egNewsIconDao;

    /**
     * type decides how each copied configuration caches entities; daoConfigMap is the map filled
     * by DaoMaster's registerDaoClass calls, keyed by DAO class.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // AbstractDaoSession keeps the database and the entity-to-DAO map that registerDao fills.
        super(db);

        // clone gives this session its own DaoConfig; without it, initIdentityScope would change
        // the map entry that every other session from the same master also reads.
        egProductCategoryDaoConfig = daoConfigMap.get(EgProductCategoryDao.class).clone();
        // Creates this config's cache according to type, e.g. IdentityScopeType.Session when
        // opened through DaoMaster.newSession().
        egProductCategoryDaoConfig.initIdentityScope(type);

        egEventRegionDaoConfig = daoConfigMap.get(EgEventRegionDao.class).clone();
        egEventRegionDaoConfig.initIdentityScope(type);

        egLocationAreaDaoConfig = daoConfigMap.get(EgLocationAreaDao.class).clone();
        egLocationAreaDaoConfig.initIdentityScope(type);

        egLocationTypeDaoConfig = daoConfigMap.get(EgLocationTypeDao.class).clone();
        egLocationTypeDaoConfig.initIdentityScope(type);

        egLocationDaoConfig = daoConfigMap.get(EgLocationDao.class).clone();
        egLocationDaoConfig.initIdentityScope(type);

        egRoomDaoConfig = daoConfigMap.get(EgRoomDao.class).clone();
        egRoomDaoConfig.initIdentityScope(type);

        egActivityCategoryDaoConfig = daoConfigMap.get(EgActivityCategoryDao.class).clone();
        egActivityCategoryDaoConfig.initIdentityScope(type);

        egActivityTrackDaoConfig = daoConfigMap.get(EgActivityTrackDao.class).clone();
        egActivityTrackDaoConfig.initIdentityScope(type);

        egActivityTypeDaoConfig = daoConfigMap.get(EgActivityTypeDao.class).clone();
        egActivityTypeDaoConfig.initIdentityScope(type);

        egActivityStructureDaoConfig = daoConfigMap.get(EgActivityStructureDao.class).clone();
        egActivityStructureDaoConfig.initIdentityScope(type);

        egActivityTopicDaoConfig = daoConfigMap.get(EgActivityTopicDao.class).clone();
        egActivityTopicDaoConfig.initIdentityScope(type);

        egActivityDaoConfig = daoConfigMap.get(EgActivityDao.class).clone();
        egActivityDaoConfig.initIdentityScope(type);

        egTimeFrameDaoConfig = daoConfigMap.get(EgTimeFrameDao.class).clone();
        egTimeFrameDaoConfig.initIdentityScope(type);

        egNewsIconDaoConfig = daoConfigMap.get(EgNewsIconDao.class).clone();
        egNewsIconDaoConfig.initIdentityScope(type);

        egAppPropertyDaoConfig = daoConfigMap.get(EgAppPropertyDao.class).clone();
        egAppPropertyDaoConfig.initIdentityScope(type);

        egSearchWordDaoConfig = daoConfigMap.get(EgSearchWordDao.class).clone();
        egSearchWordDaoConfig.initIdentityScope(type);

        egNewsItemDaoConfig = daoConfigMap.get(EgNewsItemDao.class).clone();
        egNewsItemDaoConfig.initIdentityScope(type);

        egAssetDaoConfig = daoConfigMap.get(EgAssetDao.class).clone();
        egAssetDaoConfig.initIdentityScope(type);

        egActivityKeywordDaoConfig = daoConfigMap.get(EgActivityKeywordDao.class).clone();
        egActivityKeywordDaoConfig.initIdentityScope(type);

        egSessionDaoConfig = daoConfigMap.get(EgSessionDao.class).clone();
        egSessionDaoConfig.initIdentityScope(type);

        egDictionaryEntryDaoConfig = daoConfigMap.get(EgDictionaryEntryDao.class).clone();
        egDictionaryEntryDaoConfig.initIdentityScope(type);

        // The clone order differs from DaoMaster's registration order without effect, since each
        // lookup is by class key and each copy is independent.
        egProductDaoConfig = daoConfigMap.get(EgProductDao.class).clone();
        egProductDaoConfig.initIdentityScope(type);

        // DAOs are built only after every configuration is cloned and scoped, because each takes
        // its configuration in its constructor; each also receives this session.
        egLocationTypeDao = new EgLocationTypeDao(egLocationTypeDaoConfig, this);
        egEventRegionDao = new EgEventRegionDao(egEventRegionDaoConfig, this);
        egLocationAreaDao = new EgLocationAreaDao(egLocationAreaDaoConfig, this);
        egLocationDao = new EgLocationDao(egLocationDaoConfig, this);
        egProductDao = new EgProductDao(egProductDaoConfig, this);
        egDictionaryEntryDao = new EgDictionaryEntryDao(egDictionaryEntryDaoConfig, this);
        egActivityStructureDao = new EgActivityStructureDao(egActivityStructureDaoConfig, this);
        egActivityCategoryDao = new EgActivityCategoryDao(egActivityCategoryDaoConfig, this);
        egActivityTrackDao = new EgActivityTrackDao(egActivityTrackDaoConfig, this);
        egActivityTopicDao = new EgActivityTopicDao(egActivityTopicDaoConfig, this);
        egActivityTypeDao = new EgActivityTypeDao(egActivityTypeDaoConfig, this);
        egActivityDao = new EgActivityDao(egActivityDaoConfig, this);
        egAppPropertyDao = new EgAppPropertyDao(egAppPropertyDaoConfig, this);
        egAssetDao = new EgAssetDao(egAssetDaoConfig, this);
        egProductCategoryDao = new EgProductCategoryDao(egProductCategoryDaoConfig, this);
        egActivityKeywordDao = new EgActivityKeywordDao(egActivityKeywordDaoConfig, this);
        egSearchWordDao = new EgSearchWordDao(egSearchWordDaoConfig, this);
        egTimeFrameDao = new EgTimeFrameDao(egTimeFrameDaoConfig, this);
        egRoomDao = new EgRoomDao(egRoomDaoConfig, this);
        egSessionDao = new EgSessionDao(egSessionDaoConfig, this);
        egNewsItemDao = new EgNewsItemDao(egNewsItemDaoConfig, this);
        egNewsIconDao = new EgNewsIconDao(egNewsIconDaoConfig, this);

        // Maps each entity class to its DAO so the generic entity methods of AbstractDaoSession
        // can find the DAO for an object from its class; an entity class left out here cannot be
        // handled that way.
        registerDao(EgActivityTrack.class, egActivityTrackDao);
        registerDao(EgLocationType.class, egLocationTypeDao);
        registerDao(EgEventRegion.class, egEventRegionDao);
        registerDao(EgLocationArea.class, egLocationAreaDao);
        registerDao(EgLocation.class, egLocationDao);
        registerDao(EgActivityKeyword.class, egActivityKeywordDao);
        registerDao(EgActivityCategory.class, egActivityCategoryDao);
        registerDao(EgTimeFrame.class, egTimeFrameDao);
        registerDao(EgRoom.class, egRoomDao);
        registerDao(EgActivityStructure.class, egActivityStructureDao);
        registerDao(EgActivityType.class, egActivityTypeDao);
        registerDao(EgActivityTopic.class, egActivityTopicDao);
        registerDao(EgActivity.class, egActivityDao);
        registerDao(EgSession.class, egSessionDao);
        registerDao(EgProduct.class, egProductDao);
        registerDao(EgSearchWord.class, egSearchWordDao);
        registerDao(EgDictionaryEntry.class, egDictionaryEntryDao);
        registerDao(EgNewsItem.class, egNewsItemDao);
        registerDao(EgNewsIcon.class, egNewsIconDao);
        registerDao(EgAsset.class, egAssetDao);
        registerDao(EgProductCategory.class, egProductCategoryDao);
        registerDao(EgAppProperty.class, egAppPropertyDao);
    }
    
    /**
     * Empties the cache of all 22 configurations, so the next load reads from the database instead
     * of returning objects cached in this session; it neither closes the database nor removes
     * rows.
     */
    public void clear() {
        egProductDaoConfig.getIdentityScope().clear();
        egAssetDaoConfig.getIdentityScope().clear();
        egNewsItemDaoConfig.getIdentityScope().clear();
        egActivityTypeDaoConfig.getIdentityScope().clear();
        egEventRegionDaoConfig.getIdentityScope().clear();
        egLocationAreaDaoConfig.getIdentityScope().clear();
        egLocationTypeDaoConfig.getIdentityScope().clear();
        egLocationDaoConfig.getIdentityScope().clear();
        egRoomDaoConfig.getIdentityScope().clear();
        egTimeFrameDaoConfig.getIdentityScope().clear();
        egActivityCategoryDaoConfig.getIdentityScope().clear();
        egActivityTrackDaoConfig.getIdentityScope().clear();
        egActivityTopicDaoConfig.getIdentityScope().clear();
        egActivityStructureDaoConfig.getIdentityScope().clear();
        egActivityDaoConfig.getIdentityScope().clear();
        egSessionDaoConfig.getIdentityScope().clear();
        egAppPropertyDaoConfig.getIdentityScope().clear();
        egActivityKeywordDaoConfig.getIdentityScope().clear();
        egNewsIconDaoConfig.getIdentityScope().clear();
        egProductCategoryDaoConfig.getIdentityScope().clear();
        egDictionaryEntryDaoConfig.getIdentityScope().clear();
        egSearchWordDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the single instance built in the constructor, so repeated calls share
     * its identity scope and its cached objects.
     */
    public EgNewsIconDao getEgNewsIconDao() {
        return egNewsIconDao;
    }

    public EgTimeFrameDao getEgTimeFrameDao() {
        return egTimeFrameDao;
    }

    public EgActivityTrackDao getEgActivityTrackDao() {
        return egActivityTrackDao;
    }

    public EgActivityTypeDao getEgActivityTypeDao() {
        return egActivityTypeDao;
    }

    public EgActivityTopicDao getEgActivityTopicDao() {
        return egActivityTopicDao;
    }

    public EgActivityCategoryDao getEgActivityCategoryDao() {
        return egActivityCategoryDao;
    }

    public EgActivityStructureDao getEgActivityStructureDao() {
        return egActivityStructureDao;
    }

    /**
     * The returned DAO works through egActivityDaoConfig, the copy cloned for this session.
     */
    public EgActivityDao getEgActivityDao() {
        return egActivityDao;
    }

    public EgSearchWordDao getEgSearchWordDao() {
        return egSearchWordDao;
    }

    public EgDictionaryEntryDao getEgDictionaryEntryDao() {
        return egDictionaryEntryDao;
    }

    public EgProductDao getEgProductDao() {
        return egProductDao;
    }

    public EgEventRegionDao getEgEventRegionDao() {
        return egEventRegionDao;
    }

    public EgLocationAreaDao getEgLocationAreaDao() {
        return egLocationAreaDao;
    }

    public EgAssetDao getEgAssetDao() {
        return egAssetDao;
    }

    public EgLocationTypeDao getEgLocationTypeDao() {
        return egLocationTypeDao;
    }

    public EgLocationDao getEgLocationDao() {
        return egLocationDao;
    }

    public EgRoomDao getEgRoomDao() {
        return egRoomDao;
    }

    /**
     * EgSessionDao serves the EgSession entity, as registered above, and is only one of this
     * DaoSession's DAOs.
     */
    public EgSessionDao getEgSessionDao() {
        return egSessionDao;
    }

    public EgAppPropertyDao getEgAppPropertyDao() {
        return egAppPropertyDao;
    }

    public EgActivityKeywordDao getEgActivityKeywordDao() {
        return egActivityKeywordDao;
    }

    public EgProductCategoryDao getEgProductCategoryDao() {
        return egProductCategoryDao;
    }

    /**
     * To add an entity's DAO in the same way, it needs a config field, a clone and
     * initIdentityScope in the constructor, a DAO field, a registerDao call, a clear entry and a
     * getter, plus registration in DaoMaster.
     */
    public EgNewsItemDao getEgNewsItemDao() {
        return egNewsItemDao;
    }

}
