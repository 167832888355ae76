/*
 * Wraps one greenDAO session over a writable SQLite database. For each entity table it offers
 * whole-table loads, lookups by local numeric key or by server-issued string id, deletes, and
 * inserts that update an existing row instead of adding a duplicate. Before writing, each insert
 * turns a child's server-side reference ids into the local Long keys of parent rows already
 * stored, so parents must be written before their children; a reference that cannot be resolved is
 * only logged. The loads, lookups, deletes and inserts all lock on this instance, and because the
 * monitor is reentrant an insert can call the lookup methods while it holds the lock. Log text
 * collects in an in-memory list until printLogMessages writes it, and subclasses hook in through
 * beforeSave and afterUpdatingAllEntities.
 */
package de.torvolin.event.model.database.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.event.model.database.entities.DaoMaster;
import de.torvolin.event.model.database.entities.DaoSession;
import de.torvolin.event.model.database.entities.EgActivity;
import de.torvolin.event.model.database.entities.EgActivityCategory;
import de.torvolin.event.model.database.entities.EgActivityCategoryDao;
import de.torvolin.event.model.database.entities.EgActivityDao;
import de.torvolin.event.model.database.entities.EgActivityKeyword;
import de.torvolin.event.model.database.entities.EgActivityKeywordDao;
import de.torvolin.event.model.database.entities.EgActivityStructure;
import de.torvolin.event.model.database.entities.EgActivityStructureDao;
import de.torvolin.event.model.database.entities.EgActivityTopic;
import de.torvolin.event.model.database.entities.EgActivityTopicDao;
import de.torvolin.event.model.database.entities.EgActivityTrack;
import de.torvolin.event.model.database.entities.EgActivityTrackDao;
import de.torvolin.event.model.database.entities.EgActivityType;
import de.torvolin.event.model.database.entities.EgActivityTypeDao;
import de.torvolin.event.model.database.entities.EgAppProperty;
import de.torvolin.event.model.database.entities.EgAppPropertyDao;
import de.torvolin.event.model.database.entities.EgAsset;
import de.torvolin.event.model.database.entities.EgAssetDao;
import de.torvolin.event.model.database.entities.EgDictionaryEntry;
import de.torvolin.event.model.database.entities.EgDictionaryEntryDao;
import de.torvolin.event.model.database.entities.EgEventRegion;
import de.torvolin.event.model.database.entities.EgEventRegionDao;
import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgLocationArea;
import de.torvolin.event.model.database.entities.EgLocationAreaDao;
import de.torvolin.event.model.database.entities.EgLocationDao;
import de.torvolin.event.model.database.entities.EgLocationType;
import de.torvolin.event.model.database.entities.EgLocationTypeDao;
import de.torvolin.event.model.database.entities.EgNewsIcon;
import de.torvolin.event.model.database.entities.EgNewsIconDao;
import de.torvolin.event.model.database.entities.EgNewsItem;
import de.torvolin.event.model.database.entities.EgNewsItemDao;
import de.torvolin.event.model.database.entities.EgProduct;
import de.torvolin.event.model.database.entities.EgProductCategory;
import de.torvolin.event.model.database.entities.EgProductCategoryDao;
import de.torvolin.event.model.database.entities.EgProductDao;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.model.database.entities.EgRoomDao;
import de.torvolin.event.model.database.entities.EgSearchWord;
import de.torvolin.event.model.database.entities.EgSearchWordDao;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.entities.EgSessionDao;
import de.torvolin.event.model.database.entities.EgTimeFrame;
import de.torvolin.event.model.database.entities.EgTimeFrameDao;
import de.torvolin.kirchentag.model.database.AbstractDatabase;
import de.torvolin.kirchentag.model.database.EgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract, so a subclass supplies the context and database name through the protected constructor
 * and may override the empty hooks. Every DAO handle is created once in the constructor and, being
 * final, is never replaced.
 */
public abstract class GreenDaoDatabaseConnection extends AbstractDatabase
{
	/**
	 * Fixed at false, so the ternary in every reference log message always appends "Inserted
	 * Anyway", and an unresolved parent never stops the write.
	 */
	private final boolean abortInsert = false;
	/**
	 * Filled only by the insert methods through addLogMessage. Entries are added but never
	 * removed, so each printLogMessages call repeats earlier messages and the list grows for the
	 * life of the object.
	 */
	private final ArrayList<String> logMessages =  new ArrayList<String>();
	/**
	 * Opened once in the constructor; _dm and _ds are built on it, so every DAO below shares this
	 * single connection.
	 */
	public final SQLiteDatabase _db;
	public final DaoMaster _dm; 
	/**
	 * The one session from which every DAO field is taken; getDaoSession hands out this same
	 * object.
	 */
	public final DaoSession _ds;
		
    /**
     * One DAO per entity table, twenty-two in all, each taken from _ds. Being public, these fields
     * let callers reach the tables without the synchronized wrappers below.
     */
    public final EgProductDao _daoEgProduct;
	public final EgEventRegionDao _daoEgEventRegion;
	public final EgLocationAreaDao _daoEgLocationArea;
	public final EgNewsIconDao _daoEgNewsIcon;
	public final EgLocationTypeDao _daoEgLocationType;
	public final EgLocationDao _daoEgLocation;
	public final EgActivityTrackDao _daoEgActivityTrack;
	public final EgAppPropertyDao _daoEgAppProperty;
	public final EgTimeFrameDao _daoEgTimeFrame;
	public final EgActivityStructureDao _daoEgActivityStructure;
	public final EgNewsItemDao _daoEgNewsItem;
	public final EgActivityTopicDao _daoEgActivityTopic;
	public final EgAssetDao _daoEgAsset;
	public final EgActivityKeywordDao _daoEgActivityKeyword;
	public final EgActivityTypeDao _daoEgActivityType;
	public final EgActivityCategoryDao _daoEgActivityCategory;
	public final EgActivityDao _daoEgActivity;
	public final EgRoomDao _daoEgRoom;
	public final EgProductCategoryDao _daoEgProductCategory;
	public final EgSessionDao _daoEgSession;
	public final EgDictionaryEntryDao _daoEgDictionaryEntry;
	public final EgSearchWordDao _daoEgSearchWord;
	
	/**
	 * Order matters here: the database must be open before DaoMaster wraps it, and the session
	 * must exist before any getXDao call. getWritableDatabase opens the file named dbName,
	 * creating it on first use.
	 */
	protected GreenDaoDatabaseConnection(Context c, String dbName)
	{		
		// The null third argument leaves the default cursor factory in place.
		_db = new DaoMaster.DevOpenHelper(c, dbName, null).getWritableDatabase();
		_dm = new DaoMaster(_db);
		_ds = _dm.newSession();
		// Each getter returns the DAO the session keeps for that table. Taking them once here
		// means every later method reuses the same instance.
		_daoEgProduct = _ds.getEgProductDao();
_daoEgEventRegion = _ds.getEgEventRegionDao();
_daoEgLocationArea = _ds.getEgLocationAreaDao();
_daoEgNewsIcon = _ds.getEgNewsIconDao();
_daoEgLocationType = _ds.getEgLocationTypeDao();
_daoEgLocation = _ds.getEgLocationDao();
_daoEgActivityTrack = _ds.getEgActivityTrackDao();
_daoEgAppProperty = _ds.getEgAppPropertyDao();
_daoEgTimeFrame = _ds.getEgTimeFrameDao();
_daoEgActivityStructure = _ds.getEgActivityStructureDao();
_daoEgNewsItem = _ds.getEgNewsItemDao();
_daoEgActivityTopic = _ds.getEgActivityTopicDao();
_daoEgAsset = _ds.getEgAssetDao();
_daoEgActivityKeyword = _ds.getEgActivityKeywordDao();
_daoEgActivityType = _ds.getEgActivityTypeDao();
_daoEgActivityCategory = _ds.getEgActivityCategoryDao();
_daoEgActivity = _ds.getEgActivityDao();
_daoEgRoom = _ds.getEgRoomDao();
_daoEgProductCategory = _ds.getEgProductCategoryDao();
_daoEgSession = _ds.getEgSessionDao();
_daoEgDictionaryEntry = _ds.getEgDictionaryEntryDao();
_daoEgSearchWord = _ds.getEgSearchWordDao();
		
	}
	
	/**
	 * Private, so only the insert methods feed the buffer; callers read it back through
	 * printLogMessages.
	 */
	private void addLogMessage(String log)
	{
		logMessages.add(log);		
	}
	
	/**
	 * Writes every buffered message at error level under the tag DatabaseConnection, in the order
	 * the messages were added. The buffer is left intact afterwards.
	 */
	public void printLogMessages()
	{
		for(String log : logMessages)
		{
			Log.e("DatabaseConnection", log);
		}		
	}
	
	
	
    /**
     * Reads every product row as an entity while holding the lock, so the read cannot interleave
     * with inserts or deletes issued through this object. An empty table gives an empty list.
     */
    public List<EgProduct> getAllEgProduct()
	{
		synchronized(this)
		{
			final List<EgProduct> result =_daoEgProduct.loadAll();
			return result;
		}
	}
	/**
	 * Regions are the parent most often referenced: areas, locations, rooms and sessions all
	 * resolve their EventRegionId against these rows.
	 */
	public List<EgEventRegion> getAllEgEventRegion()
	{
		synchronized(this)
		{
			final List<EgEventRegion> result =_daoEgEventRegion.loadAll();
			return result;
		}
	}
	/**
	 * Each returned area carries the long region key that insert copied in, provided its region
	 * was already stored at that time.
	 */
	public List<EgLocationArea> getAllEgLocationArea()
	{
		synchronized(this)
		{
			final List<EgLocationArea> result =_daoEgLocationArea.loadAll();
			return result;
		}
	}
	/**
	 * News icons are readable here, but no insert overload in this class writes them, so the list
	 * holds only rows stored through _daoEgNewsIcon directly.
	 */
	public List<EgNewsIcon> getAllEgNewsIcon()
	{
		synchronized(this)
		{
			final List<EgNewsIcon> result =_daoEgNewsIcon.loadAll();
			return result;
		}
	}
	public List<EgLocationType> getAllEgLocationType()
	{
		synchronized(this)
		{
			final List<EgLocationType> result =_daoEgLocationType.loadAll();
			return result;
		}
	}
	/**
	 * Each returned location holds up to three copied local keys, for its type, area and region,
	 * set at insert time.
	 */
	public List<EgLocation> getAllEgLocation()
	{
		synchronized(this)
		{
			final List<EgLocation> result =_daoEgLocation.loadAll();
			return result;
		}
	}
	public List<EgActivityTrack> getAllEgActivityTrack()
	{
		synchronized(this)
		{
			final List<EgActivityTrack> result =_daoEgActivityTrack.loadAll();
			return result;
		}
	}
	/**
	 * App properties are read in full; lookups by PropertyId go through
	 * getEgAppPropertyWithServerId instead.
	 */
	public List<EgAppProperty> getAllEgAppProperty()
	{
		synchronized(this)
		{
			final List<EgAppProperty> result =_daoEgAppProperty.loadAll();
			return result;
		}
	}
	public List<EgTimeFrame> getAllEgTimeFrame()
	{
		synchronized(this)
		{
			final List<EgTimeFrame> result =_daoEgTimeFrame.loadAll();
			return result;
		}
	}
	public List<EgActivityStructure> getAllEgActivityStructure()
	{
		synchronized(this)
		{
			final List<EgActivityStructure> result =_daoEgActivityStructure.loadAll();
			return result;
		}
	}
	public List<EgNewsItem> getAllEgNewsItem()
	{
		synchronized(this)
		{
			final List<EgNewsItem> result =_daoEgNewsItem.loadAll();
			return result;
		}
	}
	public List<EgActivityTopic> getAllEgActivityTopic()
	{
		synchronized(this)
		{
			final List<EgActivityTopic> result =_daoEgActivityTopic.loadAll();
			return result;
		}
	}
	public List<EgAsset> getAllEgAsset()
	{
		synchronized(this)
		{
			final List<EgAsset> result =_daoEgAsset.loadAll();
			return result;
		}
	}
	public List<EgActivityKeyword> getAllEgActivityKeyword()
	{
		synchronized(this)
		{
			final List<EgActivityKeyword> result =_daoEgActivityKeyword.loadAll();
			return result;
		}
	}
	public List<EgActivityType> getAllEgActivityType()
	{
		synchronized(this)
		{
			final List<EgActivityType> result =_daoEgActivityType.loadAll();
			return result;
		}
	}
	public List<EgActivityCategory> getAllEgActivityCategory()
	{
		synchronized(this)
		{
			final List<EgActivityCategory> result =_daoEgActivityCategory.loadAll();
			return result;
		}
	}
	/**
	 * The whole activity table is read while the lock is held, so other callers of this object
	 * wait until the load finishes.
	 */
	public List<EgActivity> getAllEgActivity()
	{
		synchronized(this)
		{
			final List<EgActivity> result =_daoEgActivity.loadAll();
			return result;
		}
	}
	public List<EgRoom> getAllEgRoom()
	{
		synchronized(this)
		{
			final List<EgRoom> result =_daoEgRoom.loadAll();
			return result;
		}
	}
	public List<EgProductCategory> getAllEgProductCategory()
	{
		synchronized(this)
		{
			final List<EgProductCategory> result =_daoEgProductCategory.loadAll();
			return result;
		}
	}
	/**
	 * The long references in each session are local keys copied from time frame, activity, room
	 * and region rows of this same database. They mean nothing outside it.
	 */
	public List<EgSession> getAllEgSession()
	{
		synchronized(this)
		{
			final List<EgSession> result =_daoEgSession.loadAll();
			return result;
		}
	}
	public List<EgDictionaryEntry> getAllEgDictionaryEntry()
	{
		synchronized(this)
		{
			final List<EgDictionaryEntry> result =_daoEgDictionaryEntry.loadAll();
			return result;
		}
	}
	/**
	 * Search words have a DAO and this reader but no insert overload here, and clearAllMemory
	 * leaves their table untouched.
	 */
	public List<EgSearchWord> getAllEgSearchWord()
	{
		synchronized(this)
		{
			final List<EgSearchWord> result =_daoEgSearchWord.loadAll();
			return result;
		}
	}
	
	
	
	/**
	 * Empty per-table hooks that a subclass may override. Nothing in this class calls them.
	 */
	protected void afterUpdatingAllEgEventRegion(List<? extends EgEventRegion> allEgEventRegion){};
protected void afterUpdatingAllEgLocationArea(List<? extends EgLocationArea> allEgLocationArea){};
protected void afterUpdatingAllEgLocationType(List<? extends EgLocationType> allEgLocationType){};
protected void afterUpdatingAllEgLocation(List<? extends EgLocation> allEgLocation){};
protected void afterUpdatingAllEgRoom(List<? extends EgRoom> allEgRoom){};
protected void afterUpdatingAllEgActivityType(List<? extends EgActivityType> allEgActivityType){};
protected void afterUpdatingAllEgActivityTrack(List<? extends EgActivityTrack> allEgActivityTrack){};
protected void afterUpdatingAllEgActivityTopic(List<? extends EgActivityTopic> allEgActivityTopic){};
protected void afterUpdatingAllEgActivityStructure(List<? extends EgActivityStructure> allEgActivityStructure){};
protected void afterUpdatingAllEgActivityCategory(List<? extends EgActivityCategory> allEgActivityCategory){};
protected void afterUpdatingAllEgActivity(List<? extends EgActivity> allEgActivity){};
protected void afterUpdatingAllEgTimeFrame(List<? extends EgTimeFrame> allEgTimeFrame){};
protected void afterUpdatingAllEgSession(List<? extends EgSession> allEgSession){};
protected void afterUpdatingAllEgProduct(List<? extends EgProduct> allEgProduct){};
protected void afterUpdatingAllEgActivityKeyword(List<? extends EgActivityKeyword> allEgActivityKeyword){};
protected void afterUpdatingAllEgNewsItem(List<? extends EgNewsItem> allEgNewsItem){};
protected void afterUpdatingAllEgAsset(List<? extends EgAsset> allEgAsset){};
protected void afterUpdatingAllEgAppProperty(List<? extends EgAppProperty> allEgAppProperty){};
protected void afterUpdatingAllEgDictionaryEntry(List<? extends EgDictionaryEntry> allEgDictionaryEntry){};
protected void afterUpdatingAllEgProductCategory(List<? extends EgProductCategory> allEgProductCategory){};
	
	/**
	 * Run by commitDataUpdate. It is empty here, so committing does nothing unless a subclass
	 * overrides it.
	 */
	protected void afterUpdatingAllEntities(){};
	
	/**
	 * Empties twenty tables under the lock, one deleteAll per table; the NewsIcon and SearchWord
	 * tables are kept. No transaction wraps the calls, so if one throws, the tables before it are
	 * already empty.
	 */
	public void clearAllMemory()
	{
		synchronized(this)
		{
			_daoEgEventRegion.deleteAll();;
			_daoEgLocationArea.deleteAll();;
			_daoEgLocationType.deleteAll();;
			_daoEgLocation.deleteAll();;
			_daoEgRoom.deleteAll();;
			_daoEgActivityType.deleteAll();;
			_daoEgActivityTrack.deleteAll();;
			_daoEgActivityTopic.deleteAll();;
			_daoEgActivityStructure.deleteAll();;
			_daoEgActivityCategory.deleteAll();;
			_daoEgActivity.deleteAll();;
			_daoEgTimeFrame.deleteAll();;
			_daoEgSession.deleteAll();;
			_daoEgProduct.deleteAll();;
			_daoEgActivityKeyword.deleteAll();;
			_daoEgNewsItem.deleteAll();;
			_daoEgAsset.deleteAll();;
			_daoEgAppProperty.deleteAll();;
			_daoEgDictionaryEntry.deleteAll();;
			_daoEgProductCategory.deleteAll();;
		}
	}
	
	/**
	 * Public hook that every insert calls just before writing. It sees the entity with its parent
	 * long ids already resolved, but on the update path it still sees the caller's own id, because
	 * setId runs after it. Empty here.
	 */
	public void beforeSave(final EgEntity e)
	{
		
	}
	
	/**
	 * Removes the row that matches the entity's key, through its DAO. Protected, so only
	 * subclasses choose when rows go; the lock is the same one the readers take.
	 */
	protected void delete(EgProduct entity) {
synchronized(this)
{_daoEgProduct.delete(entity);
}
}
/**
 * Deleting a region does not touch the areas, locations, rooms or sessions that copied its local
 * key; nothing here cascades.
 */
protected void delete(EgEventRegion entity) {
synchronized(this)
{_daoEgEventRegion.delete(entity);
}
}
protected void delete(EgLocationArea entity) {
synchronized(this)
{_daoEgLocationArea.delete(entity);
}
}
protected void delete(EgNewsIcon entity) {
synchronized(this)
{_daoEgNewsIcon.delete(entity);
}
}
protected void delete(EgLocationType entity) {
synchronized(this)
{_daoEgLocationType.delete(entity);
}
}
protected void delete(EgLocation entity) {
synchronized(this)
{_daoEgLocation.delete(entity);
}
}
protected void delete(EgActivityTrack entity) {
synchronized(this)
{_daoEgActivityTrack.delete(entity);
}
}
protected void delete(EgAppProperty entity) {
synchronized(this)
{_daoEgAppProperty.delete(entity);
}
}
protected void delete(EgTimeFrame entity) {
synchronized(this)
{_daoEgTimeFrame.delete(entity);
}
}
protected void delete(EgActivityStructure entity) {
synchronized(this)
{_daoEgActivityStructure.delete(entity);
}
}
protected void delete(EgNewsItem entity) {
synchronized(this)
{_daoEgNewsItem.delete(entity);
}
}
protected void delete(EgActivityTopic entity) {
synchronized(this)
{_daoEgActivityTopic.delete(entity);
}
}
protected void delete(EgAsset entity) {
synchronized(this)
{_daoEgAsset.delete(entity);
}
}
protected void delete(EgActivityKeyword entity) {
synchronized(this)
{_daoEgActivityKeyword.delete(entity);
}
}
protected void delete(EgActivityType entity) {
synchronized(this)
{_daoEgActivityType.delete(entity);
}
}
protected void delete(EgActivityCategory entity) {
synchronized(this)
{_daoEgActivityCategory.delete(entity);
}
}
/**
 * Removing an activity leaves its sessions in place, still holding the activity's old local key.
 */
protected void delete(EgActivity entity) {
synchronized(this)
{_daoEgActivity.delete(entity);
}
}
protected void delete(EgRoom entity) {
synchronized(this)
{_daoEgRoom.delete(entity);
}
}
protected void delete(EgProductCategory entity) {
synchronized(this)
{_daoEgProductCategory.delete(entity);
}
}
protected void delete(EgSession entity) {
synchronized(this)
{_daoEgSession.delete(entity);
}
}
protected void delete(EgDictionaryEntry entity) {
synchronized(this)
{_daoEgDictionaryEntry.delete(entity);
}
}
/**
 * Search words can be deleted one at a time here even though this class never inserts them.
 */
protected void delete(EgSearchWord entity) {
synchronized(this)
{_daoEgSearchWord.delete(entity);
}
}
	
	
	/**
	 * Resolves a server-issued id to the stored row by querying the EventRegionId column. A null
	 * id returns null without touching the database. With several matching rows only the first in
	 * query order is returned; with none the result is null. The insert methods call this while
	 * they already hold the lock, which works because Java monitors are reentrant.
	 */
	public EgEventRegion getEgEventRegionWithServerId(final String serverId)
	{
		EgEventRegion region = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgEventRegion> resultList = _daoEgEventRegion.queryBuilder()
					.where(EgEventRegionDao.Properties.EventRegionId.eq(serverId)).list();
				
				// Taking element 0 rather than demanding a single result means duplicate server
				// ids yield the first row instead of an error.
				if(resultList.size() == 0){ region = null;}else{ region = resultList.get(0);}
							
			}
		}
		
		return region;
	}
	
/**
 * Matches on LocationAreaId; insert(EgLocation) uses it to turn an area reference into the area's
 * local key.
 */
public EgLocationArea getEgLocationAreaWithServerId(final String serverId)
	{
		EgLocationArea area = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgLocationArea> resultList = _daoEgLocationArea.queryBuilder()
					.where(EgLocationAreaDao.Properties.LocationAreaId.eq(serverId)).list();
				
				if(resultList.size() == 0){ area = null;}else{ area = resultList.get(0);}
							
			}
		}
		
		return area;
	}
	
/**
 * Matches on LocationTypeId; insert(EgLocation) uses it for the type reference.
 */
public EgLocationType getEgLocationTypeWithServerId(final String serverId)
	{
		EgLocationType type = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgLocationType> resultList = _daoEgLocationType.queryBuilder()
					.where(EgLocationTypeDao.Properties.LocationTypeId.eq(serverId)).list();
				
				if(resultList.size() == 0){ type = null;}else{ type = resultList.get(0);}
							
			}
		}
		
		return type;
	}
	
/**
 * Matches on LocationId; insert(EgRoom) uses it to find the room's location.
 */
public EgLocation getEgLocationWithServerId(final String serverId)
	{
		EgLocation location = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgLocation> resultList = _daoEgLocation.queryBuilder()
					.where(EgLocationDao.Properties.LocationId.eq(serverId)).list();
				
				if(resultList.size() == 0){ location = null;}else{ location = resultList.get(0);}
							
			}
		}
		
		return location;
	}
	
/**
 * Matches on RoomId; insert(EgSession) uses it to resolve the session's room.
 */
public EgRoom getEgRoomWithServerId(final String serverId)
	{
		EgRoom room = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgRoom> resultList = _daoEgRoom.queryBuilder()
					.where(EgRoomDao.Properties.RoomId.eq(serverId)).list();
				
				if(resultList.size() == 0){ room = null;}else{ room = resultList.get(0);}
							
			}
		}
		
		return room;
	}
	
/**
 * Matches on ActivityTypeId; insert(EgActivity) uses it for the type reference.
 */
public EgActivityType getEgActivityTypeWithServerId(final String serverId)
	{
		EgActivityType type = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgActivityType> resultList = _daoEgActivityType.queryBuilder()
					.where(EgActivityTypeDao.Properties.ActivityTypeId.eq(serverId)).list();
				
				if(resultList.size() == 0){ type = null;}else{ type = resultList.get(0);}
							
			}
		}
		
		return type;
	}
	
/**
 * Matches on ActivityTrackId. Both insert(EgActivityTopic) and insert(EgActivity) resolve track
 * references through it.
 */
public EgActivityTrack getEgActivityTrackWithServerId(final String serverId)
	{
		EgActivityTrack track = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgActivityTrack> resultList = _daoEgActivityTrack.queryBuilder()
					.where(EgActivityTrackDao.Properties.ActivityTrackId.eq(serverId)).list();
				
				if(resultList.size() == 0){ track = null;}else{ track = resultList.get(0);}
							
			}
		}
		
		return track;
	}
	
/**
 * Matches on ActivityTopicId; insert(EgActivity) uses it for the topic reference.
 */
public EgActivityTopic getEgActivityTopicWithServerId(final String serverId)
	{
		EgActivityTopic topic = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgActivityTopic> resultList = _daoEgActivityTopic.queryBuilder()
					.where(EgActivityTopicDao.Properties.ActivityTopicId.eq(serverId)).list();
				
				if(resultList.size() == 0){ topic = null;}else{ topic = resultList.get(0);}
							
			}
		}
		
		return topic;
	}
	
/**
 * Matches on ActivityStructureId; insert(EgActivity) uses it for the structure reference.
 */
public EgActivityStructure getEgActivityStructureWithServerId(final String serverId)
	{
		EgActivityStructure structure = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgActivityStructure> resultList = _daoEgActivityStructure.queryBuilder()
					.where(EgActivityStructureDao.Properties.ActivityStructureId.eq(serverId)).list();
				
				if(resultList.size() == 0){ structure = null;}else{ structure = resultList.get(0);}
							
			}
		}
		
		return structure;
	}
	
/**
 * Matches on ActivityCategoryId; insert(EgActivity) uses it for the category reference.
 */
public EgActivityCategory getEgActivityCategoryWithServerId(final String serverId)
	{
		EgActivityCategory category = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgActivityCategory> resultList = _daoEgActivityCategory.queryBuilder()
					.where(EgActivityCategoryDao.Properties.ActivityCategoryId.eq(serverId)).list();
				
				if(resultList.size() == 0){ category = null;}else{ category = resultList.get(0);}
							
			}
		}
		
		return category;
	}
	
/**
 * Matches on ActivityId; insert(EgSession) uses it to link a session to its activity.
 */
public EgActivity getEgActivityWithServerId(final String serverId)
	{
		EgActivity activity = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgActivity> resultList = _daoEgActivity.queryBuilder()
					.where(EgActivityDao.Properties.ActivityId.eq(serverId)).list();
				
				if(resultList.size() == 0){ activity = null;}else{ activity = resultList.get(0);}
							
			}
		}
		
		return activity;
	}
	
/**
 * Matches on TimeFrameId; insert(EgSession) uses it for the time frame reference.
 */
public EgTimeFrame getEgTimeFrameWithServerId(final String serverId)
	{
		EgTimeFrame frame = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgTimeFrame> resultList = _daoEgTimeFrame.queryBuilder()
					.where(EgTimeFrameDao.Properties.TimeFrameId.eq(serverId)).list();
				
				if(resultList.size() == 0){ frame = null;}else{ frame = resultList.get(0);}
							
			}
		}
		
		return frame;
	}
	
/**
 * Matches on SessionId. insert(EgSession) does not call this for its duplicate check; it runs its
 * own query on the same column.
 */
public EgSession getEgSessionWithServerId(final String serverId)
	{
		EgSession session = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgSession> resultList = _daoEgSession.queryBuilder()
					.where(EgSessionDao.Properties.SessionId.eq(serverId)).list();
				
				if(resultList.size() == 0){ session = null;}else{ session = resultList.get(0);}
							
			}
		}
		
		return session;
	}
	
/**
 * Matches on ProductId. No insert here resolves products as parents, so only outside callers use
 * this lookup.
 */
public EgProduct getEgProductWithServerId(final String serverId)
	{
		EgProduct product = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgProduct> resultList = _daoEgProduct.queryBuilder()
					.where(EgProductDao.Properties.ProductId.eq(serverId)).list();
				
				if(resultList.size() == 0){ product = null;}else{ product = resultList.get(0);}
							
			}
		}
		
		return product;
	}
	
/**
 * Matches on ActivityKeywordId, the same column insert(EgActivityKeyword) checks before deciding
 * between update and insert.
 */
public EgActivityKeyword getEgActivityKeywordWithServerId(final String serverId)
	{
		EgActivityKeyword keyword = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgActivityKeyword> resultList = _daoEgActivityKeyword.queryBuilder()
					.where(EgActivityKeywordDao.Properties.ActivityKeywordId.eq(serverId)).list();
				
				if(resultList.size() == 0){ keyword = null;}else{ keyword = resultList.get(0);}
							
			}
		}
		
		return keyword;
	}
	
/**
 * Matches on NewsItemId, the column insert(EgNewsItem) uses to detect an existing row.
 */
public EgNewsItem getEgNewsItemWithServerId(final String serverId)
	{
		EgNewsItem item = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgNewsItem> resultList = _daoEgNewsItem.queryBuilder()
					.where(EgNewsItemDao.Properties.NewsItemId.eq(serverId)).list();
				
				if(resultList.size() == 0){ item = null;}else{ item = resultList.get(0);}
							
			}
		}
		
		return item;
	}
	
/**
 * Matches on AssetId, the column insert(EgAsset) uses for its duplicate check.
 */
public EgAsset getEgAssetWithServerId(final String serverId)
	{
		EgAsset asset = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgAsset> resultList = _daoEgAsset.queryBuilder()
					.where(EgAssetDao.Properties.AssetId.eq(serverId)).list();
				
				if(resultList.size() == 0){ asset = null;}else{ asset = resultList.get(0);}
							
			}
		}
		
		return asset;
	}
	
/**
 * The key column here is PropertyId, the same one insert(EgAppProperty) uses to find an existing
 * row.
 */
public EgAppProperty getEgAppPropertyWithServerId(final String serverId)
	{
		EgAppProperty property = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgAppProperty> resultList = _daoEgAppProperty.queryBuilder()
					.where(EgAppPropertyDao.Properties.PropertyId.eq(serverId)).list();
				
				if(resultList.size() == 0){ property = null;}else{ property = resultList.get(0);}
							
			}
		}
		
		return property;
	}
	
/**
 * Matches on DictionaryEntryId, the column used by insert(EgDictionaryEntry).
 */
public EgDictionaryEntry getEgDictionaryEntryWithServerId(final String serverId)
	{
		EgDictionaryEntry entry = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgDictionaryEntry> resultList = _daoEgDictionaryEntry.queryBuilder()
					.where(EgDictionaryEntryDao.Properties.DictionaryEntryId.eq(serverId)).list();
				
				if(resultList.size() == 0){ entry = null;}else{ entry = resultList.get(0);}
							
			}
		}
		
		return entry;
	}
	
/**
 * Matches on ProductCategoryId. Products do not resolve a category through it in this class.
 */
public EgProductCategory getEgProductCategoryWithServerId(final String serverId)
	{
		EgProductCategory category = null;
		
		if(serverId != null)
		{
			synchronized(this)
			{
				final List<EgProductCategory> resultList = _daoEgProductCategory.queryBuilder()
					.where(EgProductCategoryDao.Properties.ProductCategoryId.eq(serverId)).list();
				
				if(resultList.size() == 0){ category = null;}else{ category = resultList.get(0);}
							
			}
		}
		
		return category;
	}

    /**
     * Loads by the local numeric primary key, the value the insert methods copy into children's
     * long reference fields. A key with no row gives null.
     */
    public EgProduct getEgProductWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgProduct result =_daoEgProduct.load(id);
			return result;
		}
	}
	public EgEventRegion getEgEventRegionWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgEventRegion result =_daoEgEventRegion.load(id);
			return result;
		}
	}
	public EgLocationArea getEgLocationAreaWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgLocationArea result =_daoEgLocationArea.load(id);
			return result;
		}
	}
	/**
	 * News icons can be fetched by local key even though this class never writes them.
	 */
	public EgNewsIcon getEgNewsIconWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgNewsIcon result =_daoEgNewsIcon.load(id);
			return result;
		}
	}
	public EgLocationType getEgLocationTypeWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgLocationType result =_daoEgLocationType.load(id);
			return result;
		}
	}
	public EgLocation getEgLocationWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgLocation result =_daoEgLocation.load(id);
			return result;
		}
	}
	public EgActivityTrack getEgActivityTrackWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgActivityTrack result =_daoEgActivityTrack.load(id);
			return result;
		}
	}
	public EgAppProperty getEgAppPropertyWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgAppProperty result =_daoEgAppProperty.load(id);
			return result;
		}
	}
	public EgTimeFrame getEgTimeFrameWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgTimeFrame result =_daoEgTimeFrame.load(id);
			return result;
		}
	}
	public EgActivityStructure getEgActivityStructureWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgActivityStructure result =_daoEgActivityStructure.load(id);
			return result;
		}
	}
	public EgNewsItem getEgNewsItemWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgNewsItem result =_daoEgNewsItem.load(id);
			return result;
		}
	}
	public EgActivityTopic getEgActivityTopicWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgActivityTopic result =_daoEgActivityTopic.load(id);
			return result;
		}
	}
	public EgAsset getEgAssetWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgAsset result =_daoEgAsset.load(id);
			return result;
		}
	}
	public EgActivityKeyword getEgActivityKeywordWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgActivityKeyword result =_daoEgActivityKeyword.load(id);
			return result;
		}
	}
	public EgActivityType getEgActivityTypeWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgActivityType result =_daoEgActivityType.load(id);
			return result;
		}
	}
	public EgActivityCategory getEgActivityCategoryWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgActivityCategory result =_daoEgActivityCategory.load(id);
			return result;
		}
	}
	/**
	 * A session's copied long activity key can be passed here to reach the activity row.
	 */
	public EgActivity getEgActivityWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgActivity result =_daoEgActivity.load(id);
			return result;
		}
	}
	/**
	 * Rooms are fetched by the local key that insert(EgSession) copied into a session's long room
	 * field.
	 */
	public EgRoom getEgRoomWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgRoom result =_daoEgRoom.load(id);
			return result;
		}
	}
	public EgProductCategory getEgProductCategoryWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgProductCategory result =_daoEgProductCategory.load(id);
			return result;
		}
	}
	public EgSession getEgSessionWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgSession result =_daoEgSession.load(id);
			return result;
		}
	}
	public EgDictionaryEntry getEgDictionaryEntryWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgDictionaryEntry result =_daoEgDictionaryEntry.load(id);
			return result;
		}
	}
	/**
	 * Search words can be read by local key although this class never writes them.
	 */
	public EgSearchWord getEgSearchWordWithLongId(final Long id)
	{
		synchronized(this)
		{
			final EgSearchWord result =_daoEgSearchWord.load(id);
			return result;
		}
	}
	
	
	
	/**
	 * Writes by server id. A null EventRegionId rejects the entity with a log line and returns
	 * false. Otherwise a stored row with the same id is overwritten in place, or a new row is
	 * added, and both cases return true. Example: an incoming region with EventRegionId "R1",
	 * where row 4 already holds "R1", takes id 4 and replaces row 4, so no duplicate appears.
	 */
	public boolean insert(EgEventRegion egEventRegion)
		{	
			boolean inserted = false;
			synchronized(this)
			{
				//if serverId doesn't exist, this entity can't be saved
				if(egEventRegion.getEventRegionId() != null)
				{
					// The lookup runs before beforeSave, so a hook that changes the server id does
					// not change which row is matched.
					final List<EgEventRegion> insertedEntity = _daoEgEventRegion.queryBuilder()
							.where(EgEventRegionDao.Properties.EventRegionId.eq(egEventRegion.getEventRegionId())).list();
					
					beforeSave(egEventRegion);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgEventRegion other = insertedEntity.get(0);
						// Reusing the stored key keeps local references valid: children that
						// copied row 4's key earlier still point at the refreshed row.
						egEventRegion.setId(other.getId());
						_daoEgEventRegion.update(egEventRegion);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgEventRegion.insert(egEventRegion);
					}
					// true means the row was written, whether by update or by insert; false arises
					// only from a null server id.
					inserted = true;
				}
				else
				{
					// Nothing is written; the message stays buffered until printLogMessages.
					addLogMessage("EgEventRegion without EventRegionId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * The same upsert as for regions, preceded by resolving the area's EventRegionId to the
		 * local key of a stored region. Regions must therefore be inserted first; otherwise the
		 * area is still saved, but this method does not set its long region reference.
		 */
		public boolean insert(EgLocationArea egLocationArea)
		{	
			boolean inserted = false;
			synchronized(this)
			{
			
				// Called with the raw id even when it is null or blank. A null id returns null at
				// once, while a blank string is queried like any other value.
				final EgEventRegion egEventRegion = getEgEventRegionWithServerId(egLocationArea.getEventRegionId());
				// Only a non-blank reference that finds no row is logged. matches("\\s*") is true
				// for "" and for whitespace-only ids, so those count as having no parent. The null
				// test comes first, so matches is never called on null.
				if(egLocationArea.getEventRegionId() != null && !egLocationArea.getEventRegionId().matches("\\s*") && egEventRegion == null)
				{
					addLogMessage("EventRegionId of EgLocationArea (\"" + egLocationArea.toString() +"\") is = " + egLocationArea.getEventRegionId() + ". => Referenced entity is not in local database." + 
					(abortInsert?"Entity not inserted ":"Inserted Anyway"));
				}
				
				// When the parent is found its local key is copied; otherwise the long field keeps
				// whatever value the incoming object already carried.
				if(egEventRegion != null)
				{	
				// getId() is unboxed into a primitive long here.
				final long fk = egEventRegion.getId();
				egLocationArea.setLongEventRegionId(fk);
				}
				
				//if serverId doesn't exist, this entity can't be saved
				if(egLocationArea.getLocationAreaId() != null)
				{
					final List<EgLocationArea> insertedEntity = _daoEgLocationArea.queryBuilder()
							.where(EgLocationAreaDao.Properties.LocationAreaId.eq(egLocationArea.getLocationAreaId())).list();
					
					beforeSave(egLocationArea);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgLocationArea other = insertedEntity.get(0);
						egLocationArea.setId(other.getId());
						_daoEgLocationArea.update(egLocationArea);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgLocationArea.insert(egLocationArea);
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgLocationArea without LocationAreaId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * Has no parent references, so types can be stored in any order; locations resolve against
		 * them and need them first.
		 */
		public boolean insert(EgLocationType egLocationType)
		{	
			boolean inserted = false;
			synchronized(this)
			{
				//if serverId doesn't exist, this entity can't be saved
				if(egLocationType.getLocationTypeId() != null)
				{
					final List<EgLocationType> insertedEntity = _daoEgLocationType.queryBuilder()
							.where(EgLocationTypeDao.Properties.LocationTypeId.eq(egLocationType.getLocationTypeId())).list();
					
					beforeSave(egLocationType);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgLocationType other = insertedEntity.get(0);
						egLocationType.setId(other.getId());
						_daoEgLocationType.update(egLocationType);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgLocationType.insert(egLocationType);
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgLocationType without LocationTypeId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * Resolves three references (location type, location area and event region), each on its
		 * own, so one missing parent does not stop the others from being set. Example: with
		 * LocationTypeId "T1" stored as row 5 and an unknown LocationAreaId "A9", the location
		 * gets long type id 5, adds one log line for the area, and is still written.
		 */
		public boolean insert(EgLocation egLocation)
		{	
			boolean inserted = false;
			synchronized(this)
			{
			
				final EgLocationType egLocationType = getEgLocationTypeWithServerId(egLocation.getLocationTypeId());
				if(egLocation.getLocationTypeId() != null && !egLocation.getLocationTypeId().matches("\\s*") && egLocationType == null)
				{
					addLogMessage("LocationTypeId of EgLocation (\"" + egLocation.toString() +"\") is = " + egLocation.getLocationTypeId() + ". => Referenced entity is not in local database." + 
					(abortInsert?"Entity not inserted ":"Inserted Anyway"));
				}
				
				if(egLocationType != null)
				{	
				final long fk = egLocationType.getId();
				egLocation.setLongLocationTypeId(fk);
				}
				// Each reference is checked separately, so a location missing two parents adds two
				// log messages.
				final EgLocationArea egLocationArea = getEgLocationAreaWithServerId(egLocation.getLocationAreaId());
				if(egLocation.getLocationAreaId() != null && !egLocation.getLocationAreaId().matches("\\s*") && egLocationArea == null)
				{
					addLogMessage("LocationAreaId of EgLocation (\"" + egLocation.toString() +"\") is = " + egLocation.getLocationAreaId() + ". => Referenced entity is not in local database." + 
					(abortInsert?"Entity not inserted ":"Inserted Anyway"));
				}
				
				if(egLocationArea != null)
				{	
				final long fk = egLocationArea.getId();
				egLocation.setLongLocationAreaId(fk);
				}
				final EgEventRegion egEventRegion = getEgEventRegionWithServerId(egLocation.getEventRegionId());
				if(egLocation.getEventRegionId() != null && !egLocation.getEventRegionId().matches("\\s*") && egEventRegion == null)
				{
					addLogMessage("EventRegionId of EgLocation (\"" + egLocation.toString() +"\") is = " + egLocation.getEventRegionId() + ". => Referenced entity is not in local database." + 
					(abortInsert?"Entity not inserted ":"Inserted Anyway"));
				}
				
				if(egEventRegion != null)
				{	
				final long fk = egEventRegion.getId();
				egLocation.setLongEventRegionId(fk);
				}
				
				//if serverId doesn't exist, this entity can't be saved
				if(egLocation.getLocationId() != null)
				{
					// The duplicate check runs after the references are resolved, so updating a
					// known location also refreshes its stored long references.
					final List<EgLocation> insertedEntity = _daoEgLocation.queryBuilder()
							.where(EgLocationDao.Properties.LocationId.eq(egLocation.getLocationId())).list();
					
					beforeSave(egLocation);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgLocation other = insertedEntity.get(0);
						egLocation.setId(other.getId());
						_daoEgLocation.update(egLocation);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgLocation.insert(egLocation);
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgLocation without LocationId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * Needs its location and event region stored beforehand. Sessions in turn look rooms up by
		 * RoomId, so rooms must precede sessions.
		 */
		public boolean insert(EgRoom egRoom)
		{	
			boolean inserted = false;
			synchronized(this)
			{
			
				final EgLocation egLocation = getEgLocationWithServerId(egRoom.getLocationId());
				if(egRoom.getLocationId() != null && !egRoom.getLocationId().matches("\\s*") && egLocation == null)
				{
					addLogMessage("LocationId of EgRoom (\"" + egRoom.toString() +"\") is = " + egRoom.getLocationId() + ". => Referenced entity is not in local database." + 
					(abortInsert?"Entity not inserted ":"Inserted Anyway"));
				}
				
				if(egLocation != null)
				{	
				final long fk = egLocation.getId();
				egRoom.setLongLocationId(fk);
				}
				final EgEventRegion egEventRegion = getEgEventRegionWithServerId(egRoom.getEventRegionId());
				if(egRoom.getEventRegionId() != null && !egRoom.getEventRegionId().matches("\\s*") && egEventRegion == null)
				{
					addLogMessage("EventRegionId of EgRoom (\"" + egRoom.toString() +"\") is = " + egRoom.getEventRegionId() + ". => Referenced entity is not in local database." + 
					(abortInsert?"Entity not inserted ":"Inserted Anyway"));
				}
				
				if(egEventRegion != null)
				{	
				final long fk = egEventRegion.getId();
				egRoom.setLongEventRegionId(fk);
				}
				
				//if serverId doesn't exist, this entity can't be saved
				if(egRoom.getRoomId() != null)
				{
					final List<EgRoom> insertedEntity = _daoEgRoom.queryBuilder()
							.where(EgRoomDao.Properties.RoomId.eq(egRoom.getRoomId())).list();
					
					beforeSave(egRoom);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgRoom other = insertedEntity.get(0);
						egRoom.setId(other.getId());
						_daoEgRoom.update(egRoom);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgRoom.insert(egRoom);
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgRoom without RoomId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * No references. Activities resolve their ActivityTypeId against these rows, so types go
		 * in before activities.
		 */
		public boolean insert(EgActivityType egActivityType)
		{	
			boolean inserted = false;
			synchronized(this)
			{
				//if serverId doesn't exist, this entity can't be saved
				if(egActivityType.getActivityTypeId() != null)
				{
					final List<EgActivityType> insertedEntity = _daoEgActivityType.queryBuilder()
							.where(EgActivityTypeDao.Properties.ActivityTypeId.eq(egActivityType.getActivityTypeId())).list();
					
					beforeSave(egActivityType);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgActivityType other = insertedEntity.get(0);
						egActivityType.setId(other.getId());
						_daoEgActivityType.update(egActivityType);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgActivityType.insert(egActivityType);
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgActivityType without ActivityTypeId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * Stored without references. Both topics and activities point at tracks, so tracks must be
		 * written before either.
		 */
		public boolean insert(EgActivityTrack egActivityTrack)
		{	
			boolean inserted = false;
			synchronized(this)
			{
				//if serverId doesn't exist, this entity can't be saved
				if(egActivityTrack.getActivityTrackId() != null)
				{
					final List<EgActivityTrack> insertedEntity = _daoEgActivityTrack.queryBuilder()
							.where(EgActivityTrackDao.Properties.ActivityTrackId.eq(egActivityTrack.getActivityTrackId())).list();
					
					beforeSave(egActivityTrack);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgActivityTrack other = insertedEntity.get(0);
						egActivityTrack.setId(other.getId());
						_daoEgActivityTrack.update(egActivityTrack);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgActivityTrack.insert(egActivityTrack);
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgActivityTrack without ActivityTrackId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * Resolves ActivityTrackId before the upsert. A topic inserted ahead of its track is still
		 * written, but this method leaves its long track id unset.
		 */
		public boolean insert(EgActivityTopic egActivityTopic)
		{	
			boolean inserted = false;
			synchronized(this)
			{
			
				final EgActivityTrack egActivityTrack = getEgActivityTrackWithServerId(egActivityTopic.getActivityTrackId());
				if(egActivityTopic.getActivityTrackId() != null && !egActivityTopic.getActivityTrackId().matches("\\s*") && egActivityTrack == null)
				{
					addLogMessage("ActivityTrackId of EgActivityTopic (\"" + egActivityTopic.toString() +"\") is = " + egActivityTopic.getActivityTrackId() + ". => Referenced entity is not in local database." + 
					(abortInsert?"Entity not inserted ":"Inserted Anyway"));
				}
				
				if(egActivityTrack != null)
				{	
				final long fk = egActivityTrack.getId();
				egActivityTopic.setLongActivityTrackId(fk);
				}
				
				//if serverId doesn't exist, this entity can't be saved
				if(egActivityTopic.getActivityTopicId() != null)
				{
					final List<EgActivityTopic> insertedEntity = _daoEgActivityTopic.queryBuilder()
							.where(EgActivityTopicDao.Properties.ActivityTopicId.eq(egActivityTopic.getActivityTopicId())).list();
					
					beforeSave(egActivityTopic);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgActivityTopic other = insertedEntity.get(0);
						egActivityTopic.setId(other.getId());
						_daoEgActivityTopic.update(egActivityTopic);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgActivityTopic.insert(egActivityTopic);
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgActivityTopic without ActivityTopicId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * No references; activities point at these rows through ActivityStructureId.
		 */
		public boolean insert(EgActivityStructure egActivityStructure)
		{	
			boolean inserted = false;
			synchronized(this)
			{
				//if serverId doesn't exist, this entity can't be saved
				if(egActivityStructure.getActivityStructureId() != null)
				{
					final List<EgActivityStructure> insertedEntity = _daoEgActivityStructure.queryBuilder()
							.where(EgActivityStructureDao.Properties.ActivityStructureId.eq(egActivityStructure.getActivityStructureId())).list();
					
					beforeSave(egActivityStructure);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgActivityStructure other = insertedEntity.get(0);
						egActivityStructure.setId(other.getId());
						_daoEgActivityStructure.update(egActivityStructure);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgActivityStructure.insert(egActivityStructure);
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgActivityStructure without ActivityStructureId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * No references; activities resolve their ActivityCategoryId against these rows.
		 */
		public boolean insert(EgActivityCategory egActivityCategory)
		{	
			boolean inserted = false;
			synchronized(this)
			{
				//if serverId doesn't exist, this entity can't be saved
				if(egActivityCategory.getActivityCategoryId() != null)
				{
					final List<EgActivityCategory> insertedEntity = _daoEgActivityCategory.queryBuilder()
							.where(EgActivityCategoryDao.Properties.ActivityCategoryId.eq(egActivityCategory.getActivityCategoryId())).list();
					
					beforeSave(egActivityCategory);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgActivityCategory other = insertedEntity.get(0);
						egActivityCategory.setId(other.getId());
						_daoEgActivityCategory.update(egActivityCategory);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgActivityCategory.insert(egActivityCategory);
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgActivityCategory without ActivityCategoryId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * Resolves five references (type, category, topic, track and structure), so all five
		 * tables should be filled first; sessions then reference activities. Each missing
		 * non-blank reference adds one log message, and the activity is still stored.
		 */
		public boolean insert(EgActivity egActivity)
		{	
			boolean inserted = false;
			synchronized(this)
			{
			
				final EgActivityType egActivityType = getEgActivityTypeWithServerId(egActivity.getActivityTypeId());
				if(egActivity.getActivityTypeId() != null && !egActivity.getActivityTypeId().matches("\\s*") && egActivityType == null)
				{
					addLogMessage("ActivityTypeId of EgActivity (\"" + egActivity.toString() +"\") is = " + egActivity.getActivityTypeId() + ". => Referenced entity is not in local database." + 
					(abortInsert?"Entity not inserted ":"Inserted Anyway"));
				}
				
				if(egActivityType != null)
				{	
				final long fk = egActivityType.getId();
				egActivity.setLongActivityTypeId(fk);
				}
				final EgActivityCategory egActivityCategory = getEgActivityCategoryWithServerId(egActivity.getActivityCategoryId());
				if(egActivity.getActivityCategoryId() != null && !egActivity.getActivityCategoryId().matches("\\s*") && egActivityCategory == null)
				{
					addLogMessage("ActivityCategoryId of EgActivity (\"" + egActivity.toString() +"\") is = " + egActivity.getActivityCategoryId() + ". => Referenced entity is not in local database." + 
					(abortInsert?"Entity not inserted ":"Inserted Anyway"));
				}
				
				if(egActivityCategory != null)
				{	
				final long fk = egActivityCategory.getId();
				egActivity.setLongActivityCategoryId(fk);
				}
				final EgActivityTopic egActivityTopic = getEgActivityTopicWithServerId(egActivity.getActivityTopicId());
				if(egActivity.getActivityTopicId() != null && !egActivity.getActivityTopicId().matches("\\s*") && egActivityTopic == null)
				{
					addLogMessage("ActivityTopicId of EgActivity (\"" + egActivity.toString() +"\") is = " + egActivity.getActivityTopicId() + ". => Referenced entity is not in local database." + 
					(abortInsert?"Entity not inserted ":"Inserted Anyway"));
				}
				
				if(egActivityTopic != null)
				{	
				final long fk = egActivityTopic.getId();
				egActivity.setLongActivityTopicId(fk);
				}
				final EgActivityTrack egActivityTrack = getEgActivityTrackWithServerId(egActivity.getActivityTrackId());
				if(egActivity.getActivityTrackId() != null && !egActivity.getActivityTrackId().matches("\\s*") && egActivityTrack == null)
				{
					addLogMessage("ActivityTrackId of EgActivity (\"" + egActivity.toString() +"\") is = " + egActivity.getActivityTrackId() + ". => Referenced entity is not in local database." + 
					(abortInsert?"Entity not inserted ":"Inserted Anyway"));
				}
				
				if(egActivityTrack != null)
				{	
				final long fk = egActivityTrack.getId();
				egActivity.setLongActivityTrackId(fk);
				}
				final EgActivityStructure egActivityStructure = getEgActivityStructureWithServerId(egActivity.getActivityStructureId());
				if(egActivity.getActivityStructureId() != null && !egActivity.getActivityStructureId().matches("\\s*") && egActivityStructure == null)
				{
					addLogMessage("ActivityStructureId of EgActivity (\"" + egActivity.toString() +"\") is = " + egActivity.getActivityStructureId() + ". => Referenced entity is not in local database." + 
					(abortInsert?"Entity not inserted ":"Inserted Anyway"));
				}
				
				if(egActivityStructure != null)
				{	
				final long fk = egActivityStructure.getId();
				egActivity.setLongActivityStructureId(fk);
				}
				
				//if serverId doesn't exist, this entity can't be saved
				if(egActivity.getActivityId() != null)
				{
					final List<EgActivity> insertedEntity = _daoEgActivity.queryBuilder()
							.where(EgActivityDao.Properties.ActivityId.eq(egActivity.getActivityId())).list();
					
					beforeSave(egActivity);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgActivity other = insertedEntity.get(0);
						egActivity.setId(other.getId());
						_daoEgActivity.update(egActivity);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgActivity.insert(egActivity);
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgActivity without ActivityId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * No references; sessions resolve their TimeFrameId against these rows.
		 */
		public boolean insert(EgTimeFrame egTimeFrame)
		{	
			boolean inserted = false;
			synchronized(this)
			{
				//if serverId doesn't exist, this entity can't be saved
				if(egTimeFrame.getTimeFrameId() != null)
				{
					final List<EgTimeFrame> insertedEntity = _daoEgTimeFrame.queryBuilder()
							.where(EgTimeFrameDao.Properties.TimeFrameId.eq(egTimeFrame.getTimeFrameId())).list();
					
					beforeSave(egTimeFrame);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgTimeFrame other = insertedEntity.get(0);
						egTimeFrame.setId(other.getId());
						_daoEgTimeFrame.update(egTimeFrame);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgTimeFrame.insert(egTimeFrame);
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgTimeFrame without TimeFrameId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * Resolves four references: time frame, activity, room and event region. A full refresh
		 * should therefore write regions, areas, location types, locations, rooms, the activity
		 * lookup tables, activities and time frames before sessions. Example: a session whose
		 * ActivityId matches stored row 30 and whose RoomId is blank gets long activity id 30, no
		 * room id, and no log line for the room.
		 */
		public boolean insert(EgSession egSession)
		{	
			boolean inserted = false;
			synchronized(this)
			{
			
				final EgTimeFrame egTimeFrame = getEgTimeFrameWithServerId(egSession.getTimeFrameId());
				if(egSession.getTimeFrameId() != null && !egSession.getTimeFrameId().matches("\\s*") && egTimeFrame == null)
				{
					addLogMessage("TimeFrameId of EgSession (\"" + egSession.toString() +"\") is = " + egSession.getTimeFrameId() + ". => Referenced entity is not in local database." + 
					(abortInsert?"Entity not inserted ":"Inserted Anyway"));
				}
				
				if(egTimeFrame != null)
				{	
				final long fk = egTimeFrame.getId();
				egSession.setLongTimeFrameId(fk);
				}
				final EgActivity egActivity = getEgActivityWithServerId(egSession.getActivityId());
				if(egSession.getActivityId() != null && !egSession.getActivityId().matches("\\s*") && egActivity == null)
				{
					addLogMessage("ActivityId of EgSession (\"" + egSession.toString() +"\") is = " + egSession.getActivityId() + ". => Referenced entity is not in local database." + 
					(abortInsert?"Entity not inserted ":"Inserted Anyway"));
				}
				
				if(egActivity != null)
				{	
				final long fk = egActivity.getId();
				egSession.setLongActivityId(fk);
				}
				final EgRoom egRoom = getEgRoomWithServerId(egSession.getRoomId());
				if(egSession.getRoomId() != null && !egSession.getRoomId().matches("\\s*") && egRoom == null)
				{
					addLogMessage("RoomId of EgSession (\"" + egSession.toString() +"\") is = " + egSession.getRoomId() + ". => Referenced entity is not in local database." + 
					(abortInsert?"Entity not inserted ":"Inserted Anyway"));
				}
				
				if(egRoom != null)
				{	
				final long fk = egRoom.getId();
				egSession.setLongRoomId(fk);
				}
				final EgEventRegion egEventRegion = getEgEventRegionWithServerId(egSession.getEventRegionId());
				if(egSession.getEventRegionId() != null && !egSession.getEventRegionId().matches("\\s*") && egEventRegion == null)
				{
					addLogMessage("EventRegionId of EgSession (\"" + egSession.toString() +"\") is = " + egSession.getEventRegionId() + ". => Referenced entity is not in local database." + 
					(abortInsert?"Entity not inserted ":"Inserted Anyway"));
				}
				
				if(egEventRegion != null)
				{	
				final long fk = egEventRegion.getId();
				egSession.setLongEventRegionId(fk);
				}
				
				//if serverId doesn't exist, this entity can't be saved
				if(egSession.getSessionId() != null)
				{
					final List<EgSession> insertedEntity = _daoEgSession.queryBuilder()
							.where(EgSessionDao.Properties.SessionId.eq(egSession.getSessionId())).list();
					
					beforeSave(egSession);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						// An existing session with this SessionId keeps its local key, so anything
						// that copied that key stays pointing at the same row.
						final EgSession other = insertedEntity.get(0);
						egSession.setId(other.getId());
						_daoEgSession.update(egSession);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgSession.insert(egSession);
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgSession without SessionId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * A plain upsert on ProductId. No reference of a product, not even to a product category,
		 * is resolved here.
		 */
		public boolean insert(EgProduct egProduct)
		{	
			boolean inserted = false;
			synchronized(this)
			{
				//if serverId doesn't exist, this entity can't be saved
				if(egProduct.getProductId() != null)
				{
					final List<EgProduct> insertedEntity = _daoEgProduct.queryBuilder()
							.where(EgProductDao.Properties.ProductId.eq(egProduct.getProductId())).list();
					
					beforeSave(egProduct);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgProduct other = insertedEntity.get(0);
						egProduct.setId(other.getId());
						_daoEgProduct.update(egProduct);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgProduct.insert(egProduct);
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgProduct without ProductId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * Differs from the other upserts: a keyword seen for the first time is also registered as
		 * a filter with the app setting store, while updating a known keyword registers nothing.
		 */
		public boolean insert(EgActivityKeyword egActivityKeyword)
		{	
			boolean inserted = false;
			synchronized(this)
			{
				//if serverId doesn't exist, this entity can't be saved
				if(egActivityKeyword.getActivityKeywordId() != null)
				{
					final List<EgActivityKeyword> insertedEntity = _daoEgActivityKeyword.queryBuilder()
							.where(EgActivityKeywordDao.Properties.ActivityKeywordId.eq(egActivityKeyword.getActivityKeywordId())).list();
					
					beforeSave(egActivityKeyword);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgActivityKeyword other = insertedEntity.get(0);
						egActivityKeyword.setId(other.getId());
						_daoEgActivityKeyword.update(egActivityKeyword);
						
					}
					//Otherwise insert the new entity.
					else
					{
						// Registration happens only in this branch, and still inside the lock,
						// after the row has been written.
						_daoEgActivityKeyword.insert(egActivityKeyword);
						
						// Register the new keyword as a filter
						EventAppSettingStore.getInstance().addKeywordFilter(egActivityKeyword);						
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgActivityKeyword without ActivityKeywordId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * A plain upsert on NewsItemId with no references resolved.
		 */
		public boolean insert(EgNewsItem egNewsItem)
		{	
			boolean inserted = false;
			synchronized(this)
			{
				//if serverId doesn't exist, this entity can't be saved
				if(egNewsItem.getNewsItemId() != null)
				{
					final List<EgNewsItem> insertedEntity = _daoEgNewsItem.queryBuilder()
							.where(EgNewsItemDao.Properties.NewsItemId.eq(egNewsItem.getNewsItemId())).list();
					
					beforeSave(egNewsItem);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgNewsItem other = insertedEntity.get(0);
						egNewsItem.setId(other.getId());
						_daoEgNewsItem.update(egNewsItem);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgNewsItem.insert(egNewsItem);
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgNewsItem without NewsItemId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * A plain upsert on AssetId. Assets are linked to no parent here.
		 */
		public boolean insert(EgAsset egAsset)
		{	
			boolean inserted = false;
			synchronized(this)
			{
				//if serverId doesn't exist, this entity can't be saved
				if(egAsset.getAssetId() != null)
				{
					final List<EgAsset> insertedEntity = _daoEgAsset.queryBuilder()
							.where(EgAssetDao.Properties.AssetId.eq(egAsset.getAssetId())).list();
					
					beforeSave(egAsset);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgAsset other = insertedEntity.get(0);
						egAsset.setId(other.getId());
						_daoEgAsset.update(egAsset);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgAsset.insert(egAsset);
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgAsset without AssetId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * Keyed by PropertyId, so a second property with the same id replaces the first rather
		 * than adding a row.
		 */
		public boolean insert(EgAppProperty egAppProperty)
		{	
			boolean inserted = false;
			synchronized(this)
			{
				//if serverId doesn't exist, this entity can't be saved
				if(egAppProperty.getPropertyId() != null)
				{
					final List<EgAppProperty> insertedEntity = _daoEgAppProperty.queryBuilder()
							.where(EgAppPropertyDao.Properties.PropertyId.eq(egAppProperty.getPropertyId())).list();
					
					beforeSave(egAppProperty);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgAppProperty other = insertedEntity.get(0);
						egAppProperty.setId(other.getId());
						_daoEgAppProperty.update(egAppProperty);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgAppProperty.insert(egAppProperty);
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgAppProperty without PropertyId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * A plain upsert on DictionaryEntryId; repeated entries overwrite the stored row.
		 */
		public boolean insert(EgDictionaryEntry egDictionaryEntry)
		{	
			boolean inserted = false;
			synchronized(this)
			{
				//if serverId doesn't exist, this entity can't be saved
				if(egDictionaryEntry.getDictionaryEntryId() != null)
				{
					final List<EgDictionaryEntry> insertedEntity = _daoEgDictionaryEntry.queryBuilder()
							.where(EgDictionaryEntryDao.Properties.DictionaryEntryId.eq(egDictionaryEntry.getDictionaryEntryId())).list();
					
					beforeSave(egDictionaryEntry);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgDictionaryEntry other = insertedEntity.get(0);
						egDictionaryEntry.setId(other.getId());
						_daoEgDictionaryEntry.update(egDictionaryEntry);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgDictionaryEntry.insert(egDictionaryEntry);
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgDictionaryEntry without DictionaryEntryId");
				}
			}
			return inserted;
		}
		
			

		/**
		 * A plain upsert on ProductCategoryId, with no references of its own.
		 */
		public boolean insert(EgProductCategory egProductCategory)
		{	
			boolean inserted = false;
			synchronized(this)
			{
				//if serverId doesn't exist, this entity can't be saved
				if(egProductCategory.getProductCategoryId() != null)
				{
					final List<EgProductCategory> insertedEntity = _daoEgProductCategory.queryBuilder()
							.where(EgProductCategoryDao.Properties.ProductCategoryId.eq(egProductCategory.getProductCategoryId())).list();
					
					beforeSave(egProductCategory);
					//at first, look if there is an entity which has the same ServerId already 
					
					//If there is already an entity which has the same ServerId, we update the entity.
					if(insertedEntity.size() > 0)
					{
						final EgProductCategory other = insertedEntity.get(0);
						egProductCategory.setId(other.getId());
						_daoEgProductCategory.update(egProductCategory);
						
					}
					//Otherwise insert the new entity.
					else
					{
						_daoEgProductCategory.insert(egProductCategory);
					}
					inserted = true;
				}
				else
				{
					addLogMessage("EgProductCategory without ProductCategoryId");
				}
			}
			return inserted;
		}
		
			

	
	
	
	
	
	/**
	 * The argument only selects the overload at compile time and is never read, so a null of the
	 * right static type works. The lock covers only the return; calls made later on the DAO run
	 * without it.
	 */
	public EgProductDao getDaoObject(EgProduct entity)
	{
		synchronized(this)
		{
			return _daoEgProduct;
		}
	}

	public EgEventRegionDao getDaoObject(EgEventRegion entity)
	{
		synchronized(this)
		{
			return _daoEgEventRegion;
		}
	}

	public EgLocationAreaDao getDaoObject(EgLocationArea entity)
	{
		synchronized(this)
		{
			return _daoEgLocationArea;
		}
	}

	public EgNewsIconDao getDaoObject(EgNewsIcon entity)
	{
		synchronized(this)
		{
			return _daoEgNewsIcon;
		}
	}

	public EgLocationTypeDao getDaoObject(EgLocationType entity)
	{
		synchronized(this)
		{
			return _daoEgLocationType;
		}
	}

	public EgLocationDao getDaoObject(EgLocation entity)
	{
		synchronized(this)
		{
			return _daoEgLocation;
		}
	}

	public EgActivityTrackDao getDaoObject(EgActivityTrack entity)
	{
		synchronized(this)
		{
			return _daoEgActivityTrack;
		}
	}

	public EgAppPropertyDao getDaoObject(EgAppProperty entity)
	{
		synchronized(this)
		{
			return _daoEgAppProperty;
		}
	}

	public EgTimeFrameDao getDaoObject(EgTimeFrame entity)
	{
		synchronized(this)
		{
			return _daoEgTimeFrame;
		}
	}

	public EgActivityStructureDao getDaoObject(EgActivityStructure entity)
	{
		synchronized(this)
		{
			return _daoEgActivityStructure;
		}
	}

	public EgNewsItemDao getDaoObject(EgNewsItem entity)
	{
		synchronized(this)
		{
			return _daoEgNewsItem;
		}
	}

	public EgActivityTopicDao getDaoObject(EgActivityTopic entity)
	{
		synchronized(this)
		{
			return _daoEgActivityTopic;
		}
	}

	public EgAssetDao getDaoObject(EgAsset entity)
	{
		synchronized(this)
		{
			return _daoEgAsset;
		}
	}

	public EgActivityKeywordDao getDaoObject(EgActivityKeyword entity)
	{
		synchronized(this)
		{
			return _daoEgActivityKeyword;
		}
	}

	public EgActivityTypeDao getDaoObject(EgActivityType entity)
	{
		synchronized(this)
		{
			return _daoEgActivityType;
		}
	}

	public EgActivityCategoryDao getDaoObject(EgActivityCategory entity)
	{
		synchronized(this)
		{
			return _daoEgActivityCategory;
		}
	}

	public EgActivityDao getDaoObject(EgActivity entity)
	{
		synchronized(this)
		{
			return _daoEgActivity;
		}
	}

	public EgRoomDao getDaoObject(EgRoom entity)
	{
		synchronized(this)
		{
			return _daoEgRoom;
		}
	}

	public EgProductCategoryDao getDaoObject(EgProductCategory entity)
	{
		synchronized(this)
		{
			return _daoEgProductCategory;
		}
	}

	public EgSessionDao getDaoObject(EgSession entity)
	{
		synchronized(this)
		{
			return _daoEgSession;
		}
	}

	public EgDictionaryEntryDao getDaoObject(EgDictionaryEntry entity)
	{
		synchronized(this)
		{
			return _daoEgDictionaryEntry;
		}
	}

	/**
	 * The same overload scheme for search words; the parameter is ignored.
	 */
	public EgSearchWordDao getDaoObject(EgSearchWord entity)
	{
		synchronized(this)
		{
			return _daoEgSearchWord;
		}
	}

	
	/**
	 * Returns the master built in the constructor over _db. Sessions it creates would be separate
	 * from _ds.
	 */
	public DaoMaster getDaoMaster()
	{
		synchronized(this)
		{
			return _dm;
		}
	}
	
	/**
	 * The same session every DAO field was taken from.
	 */
	public DaoSession getDaoSession()
	{
		synchronized(this)
		{
			return _ds;
		}
	}

	/**
	 * Final, so a subclass can change its effect only by overriding afterUpdatingAllEntities. It
	 * writes nothing to SQLite itself, because each insert already ran its statement.
	 */
	public final void commitDataUpdate()
	{
		afterUpdatingAllEntities();
	}
	
	/**
	 * Counts the rows of all twenty-two tables by loading every entity and taking the list size,
	 * then logs each count at info level. Unlike the readers above it takes no lock, and the full
	 * loads make it expensive on large tables.
	 */
	public void getLocalDatabaseStatus()
	{
		 final int sizeOfEgProduct = _daoEgProduct.loadAll().size();
final int sizeOfEgEventRegion = _daoEgEventRegion.loadAll().size();
final int sizeOfEgLocationArea = _daoEgLocationArea.loadAll().size();
final int sizeOfEgNewsIcon = _daoEgNewsIcon.loadAll().size();
final int sizeOfEgLocationType = _daoEgLocationType.loadAll().size();
final int sizeOfEgLocation = _daoEgLocation.loadAll().size();
final int sizeOfEgActivityTrack = _daoEgActivityTrack.loadAll().size();
final int sizeOfEgAppProperty = _daoEgAppProperty.loadAll().size();
final int sizeOfEgTimeFrame = _daoEgTimeFrame.loadAll().size();
final int sizeOfEgActivityStructure = _daoEgActivityStructure.loadAll().size();
final int sizeOfEgNewsItem = _daoEgNewsItem.loadAll().size();
final int sizeOfEgActivityTopic = _daoEgActivityTopic.loadAll().size();
final int sizeOfEgAsset = _daoEgAsset.loadAll().size();
final int sizeOfEgActivityKeyword = _daoEgActivityKeyword.loadAll().size();
final int sizeOfEgActivityType = _daoEgActivityType.loadAll().size();
final int sizeOfEgActivityCategory = _daoEgActivityCategory.loadAll().size();
final int sizeOfEgActivity = _daoEgActivity.loadAll().size();
final int sizeOfEgRoom = _daoEgRoom.loadAll().size();
final int sizeOfEgProductCategory = _daoEgProductCategory.loadAll().size();
final int sizeOfEgSession = _daoEgSession.loadAll().size();
final int sizeOfEgDictionaryEntry = _daoEgDictionaryEntry.loadAll().size();
final int sizeOfEgSearchWord = _daoEgSearchWord.loadAll().size();
		
		// The counts are logged in the order they were taken, with the class name as the tag.
		Log.i("GreenDaoDatabaseConnection", sizeOfEgProduct + " Entities of EgProduct");
Log.i("GreenDaoDatabaseConnection", sizeOfEgEventRegion + " Entities of EgEventRegion");
Log.i("GreenDaoDatabaseConnection", sizeOfEgLocationArea + " Entities of EgLocationArea");
Log.i("GreenDaoDatabaseConnection", sizeOfEgNewsIcon + " Entities of EgNewsIcon");
Log.i("GreenDaoDatabaseConnection", sizeOfEgLocationType + " Entities of EgLocationType");
Log.i("GreenDaoDatabaseConnection", sizeOfEgLocation + " Entities of EgLocation");
Log.i("GreenDaoDatabaseConnection", sizeOfEgActivityTrack + " Entities of EgActivityTrack");
Log.i("GreenDaoDatabaseConnection", sizeOfEgAppProperty + " Entities of EgAppProperty");
Log.i("GreenDaoDatabaseConnection", sizeOfEgTimeFrame + " Entities of EgTimeFrame");
Log.i("GreenDaoDatabaseConnection", sizeOfEgActivityStructure + " Entities of EgActivityStructure");
Log.i("GreenDaoDatabaseConnection", sizeOfEgNewsItem + " Entities of EgNewsItem");
Log.i("GreenDaoDatabaseConnection", sizeOfEgActivityTopic + " Entities of EgActivityTopic");
Log.i("GreenDaoDatabaseConnection", sizeOfEgAsset + " Entities of EgAsset");
Log.i("GreenDaoDatabaseConnection", sizeOfEgActivityKeyword + " Entities of EgActivityKeyword");
Log.i("GreenDaoDatabaseConnection", sizeOfEgActivityType + " Entities of EgActivityType");
Log.i("GreenDaoDatabaseConnection", sizeOfEgActivityCategory + " Entities of EgActivityCategory");
Log.i("GreenDaoDatabaseConnection", sizeOfEgActivity + " Entities of EgActivity");
Log.i("GreenDaoDatabaseConnection", sizeOfEgRoom + " Entities of EgRoom");
Log.i("GreenDaoDatabaseConnection", sizeOfEgProductCategory + " Entities of EgProductCategory");
Log.i("GreenDaoDatabaseConnection", sizeOfEgSession + " Entities of EgSession");
Log.i("GreenDaoDatabaseConnection", sizeOfEgDictionaryEntry + " Entities of EgDictionaryEntry");
Log.i("GreenDaoDatabaseConnection", sizeOfEgSearchWord + " Entities of EgSearchWord");
	}
	
	
	
}
