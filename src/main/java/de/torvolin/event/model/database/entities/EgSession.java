/*
 * Holds one event session as a database entity: plain fields with getters that turn null into ""
 * or false, four to-one relations (time frame, activity, room, event region) loaded lazily by
 * their Long keys and cached per key, and delete, update and refresh calls that go through the
 * entity's own DAO. Every relation load and DAO call first reattaches to the shared connection
 * from DatabaseConnection.getConnection(), replacing whatever session __setDaoSession stored.
 * Display helpers build icons, EgDate wrappers, a title, a readable string and a location line
 * from the room's location, and sessions order themselves by comparing their sort sequence as
 * text.
 */
package de.torvolin.event.model.database.entities;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.database.greendao.GreenDaoDatabaseConnection;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;
import de.torvolin.kirchentag.model.helper.BoolIcon;
import de.greenrobot.dao.DaoException;

/**
 * Natural ordering comes from compareTo on the sort sequence text, so sorted collections of
 * sessions follow that string order, not the start time.
 */
public class EgSession extends EgEntity implements Comparable<EgSession> {

		/**
		 * Primary key returned by getId, which overrides the superclass accessor; delete, update
		 * and refresh act on the row this key identifies.
		 */
		protected Long id;

		/**
		 * Text counterpart of longTimeFrameId, stored and returned on its own; getEgTimeFrame
		 * never reads it and resolves the relation from the Long key only.
		 */
		protected String             timeFrameId;
		/**
		 * Key id value. This id value is used as key id to access the related {@link #egTimeFrame}
		 */
		protected Long longTimeFrameId;

		/**
		 * Text counterpart of longRoomId; getEgRoom and getLocationString ignore it and use only
		 * the Long key.
		 */
		protected String             roomId;
		/**
		 * Key id value. This id value is used as key id to access the related {@link #egRoom}
		 */
		protected Long longRoomId;

		/**
		 * Text counterpart of longEventRegionId; the relation getter reads only the Long key.
		 */
		protected String             eventRegionId;
		/**
		 * Key id value. This id value is used as key id to access the related {@link #egEventRegion}
		 */
		protected Long longEventRegionId;

		/**
		 * Text counterpart of longActivityId; getEgActivity and getSessionTitle use only the Long
		 * key.
		 */
		protected String             activityId;
		/**
		 * Key id value. This id value is used as key id to access the related {@link #egActivity}
		 */
		protected Long longActivityId;

		protected String             accessible;

		protected String             accessibleRestrooms;

		protected String             activityCategoryIcon;

		protected String             audioInductionLoop;

		/**
		 * Boolean flags are nullable here; their getters unbox null as false, so an unset flag and
		 * an explicit false look the same to callers.
		 */
		protected Boolean bookable;

		/**
		 * Date fields are returned exactly as stored, null included; only the EgDate converters
		 * further down wrap them.
		 */
		protected java.util.Date     bookedTime;

		protected java.util.Date     changeDate;

		/**
		 * Drives isCanceled: any time after the epoch marks the session as cancelled.
		 */
		protected java.util.Date     deletedTime;

		protected String             easySpeech;

		protected Boolean hasFillingIndication;

		protected String             languageIsEnglish;

		protected String             link;

		protected Boolean listable;

		protected String             locationAreaIcon;

		protected String             roomSessionText;

		protected Boolean searchable;

		protected java.util.Date     sessionEnd;

		protected String             sessionId;

		protected java.util.Date     sessionStart;

		protected String             signedGerman;

		/**
		 * Compared as plain text by compareTo; a null value is read as "" through its getter and
		 * so sorts before any non-empty value.
		 */
		protected String             sortSequence;

		protected String             speechAccompaniedSigns;

		protected String             speechToText;

		protected String             spotsOpen;

		protected String             translationCzech;

		protected String             translationEnglish;

		protected String             translationFrench;

		protected String             translationGerman;

		protected String             translationHungarian;

		protected String             translationPolish;

		protected String             translationRussian;

		protected String             translationSpanish;

		/**
		 * Overwritten with the current time by prepare.
		 */
		protected java.util.Date     lastChanged;

		/** Used to resolve relations */
		protected transient DaoSession daoSession;

		/** Used for active entity operations. */
		protected transient EgSessionDao myDao;

		/**
		 * Cached relation target, valid only while egTimeFrame__resolvedKey equals
		 * longTimeFrameId.
		 */
		protected EgTimeFrame egTimeFrame;
		/**
		 * Key that the cached egTimeFrame was loaded for; while it is null the next getEgTimeFrame
		 * call goes to the DAO.
		 */
		protected Long egTimeFrame__resolvedKey;

		/**
		 * Cached activity, paired with egActivity__resolvedKey in the same way as the time frame.
		 */
		protected EgActivity egActivity;
		protected Long egActivity__resolvedKey;

		/**
		 * Cached room, reused by getLocationString as long as longRoomId still equals
		 * egRoom__resolvedKey.
		 */
		protected EgRoom egRoom;
		protected Long egRoom__resolvedKey;

		/**
		 * Cached event region, reloaded whenever longEventRegionId differs from
		 * egEventRegion__resolvedKey.
		 */
		protected EgEventRegion egEventRegion;
		protected Long egEventRegion__resolvedKey;

		/**
		 * Leaves every field null; the getters then hand out "" or false, and every relation is
		 * loaded on first access.
		 */
		public EgSession() {
		}

	public EgSession(Long id) {
			this.id = id;
		}

		/**
		 * Copies all values verbatim with no null defaulting; the cached relation objects and
		 * resolved keys stay null, so the first call to each relation getter reads from the
		 * database.
		 */
		public EgSession(Long id, String timeFrameId, Long longTimeFrameId, String roomId, Long longRoomId, String eventRegionId, Long longEventRegionId, String activityId, Long longActivityId, String accessible, String accessibleRestrooms, String activityCategoryIcon, String audioInductionLoop, Boolean bookable, java.util.Date bookedTime, java.util.Date changeDate, java.util.Date deletedTime, String easySpeech, Boolean hasFillingIndication, String languageIsEnglish, String link, Boolean listable, String locationAreaIcon, String roomSessionText, Boolean searchable, java.util.Date sessionEnd, String sessionId, java.util.Date sessionStart, String signedGerman, String sortSequence, String speechAccompaniedSigns, String speechToText, String spotsOpen, String translationCzech, String translationEnglish, String translationFrench, String translationGerman, String translationHungarian, String translationPolish, String translationRussian, String translationSpanish, java.util.Date lastChanged) {
			this.id = id;
			this.timeFrameId = timeFrameId;
			this.longTimeFrameId = longTimeFrameId;
			this.roomId = roomId;
			this.longRoomId = longRoomId;
			this.eventRegionId = eventRegionId;
			this.longEventRegionId = longEventRegionId;
			this.activityId = activityId;
			this.longActivityId = longActivityId;
			this.accessible = accessible;
			this.accessibleRestrooms = accessibleRestrooms;
			this.activityCategoryIcon = activityCategoryIcon;
			this.audioInductionLoop = audioInductionLoop;
			this.bookable = bookable;
			this.bookedTime = bookedTime;
			this.changeDate = changeDate;
			this.deletedTime = deletedTime;
			this.easySpeech = easySpeech;
			this.hasFillingIndication = hasFillingIndication;
			this.languageIsEnglish = languageIsEnglish;
			this.link = link;
			this.listable = listable;
			this.locationAreaIcon = locationAreaIcon;
			this.roomSessionText = roomSessionText;
			this.searchable = searchable;
			this.sessionEnd = sessionEnd;
			this.sessionId = sessionId;
			this.sessionStart = sessionStart;
			this.signedGerman = signedGerman;
			this.sortSequence = sortSequence;
			this.speechAccompaniedSigns = speechAccompaniedSigns;
			this.speechToText = speechToText;
			this.spotsOpen = spotsOpen;
			this.translationCzech = translationCzech;
			this.translationEnglish = translationEnglish;
			this.translationFrench = translationFrench;
			this.translationGerman = translationGerman;
			this.translationHungarian = translationHungarian;
			this.translationPolish = translationPolish;
			this.translationRussian = translationRussian;
			this.translationSpanish = translationSpanish;
			this.lastChanged = lastChanged;
		}

		/**
		 * A null session clears both fields. attatchToDatabaseConnection overwrites both again, so
		 * what is set here lasts only until the next relation load or DAO operation.
		 */
		public void __setDaoSession(DaoSession daoSession) {
			this.daoSession = daoSession;
			myDao = daoSession != null ? daoSession.getEgSessionDao() : null;
		}

		//region get/set
		@Override
		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}


		/** Not-null value. */
		public String getTimeFrameId() {
			// Pattern for every String getter marked not-null: null becomes "", so callers can
			// call string methods without checks, but cannot tell an unset value from an empty
			// one.
			return timeFrameId == null ? "" : timeFrameId;
		}

		public void setTimeFrameId(String timeFrameId) {
			this.timeFrameId = timeFrameId;
		}

		public Long getLongTimeFrameId() {
			return longTimeFrameId;
		}

		public void setLongTimeFrameId(Long longTimeFrameId) {
			this.longTimeFrameId = longTimeFrameId;
		}


		/** Not-null value. */
		public String getRoomId() {
			return roomId == null ? "" : roomId;
		}

		public void setRoomId(String roomId) {
			this.roomId = roomId;
		}

		public Long getLongRoomId() {
			return longRoomId;
		}

		public void setLongRoomId(Long longRoomId) {
			this.longRoomId = longRoomId;
		}


		/** Not-null value. */
		public String getEventRegionId() {
			return eventRegionId == null ? "" : eventRegionId;
		}

		public void setEventRegionId(String eventRegionId) {
			this.eventRegionId = eventRegionId;
		}

		public Long getLongEventRegionId() {
			return longEventRegionId;
		}

		public void setLongEventRegionId(Long longEventRegionId) {
			this.longEventRegionId = longEventRegionId;
		}


		/** Not-null value. */
		public String getActivityId() {
			return activityId == null ? "" : activityId;
		}

		public void setActivityId(String activityId) {
			this.activityId = activityId;
		}

		public Long getLongActivityId() {
			return longActivityId;
		}

		public void setLongActivityId(Long longActivityId) {
			this.longActivityId = longActivityId;
		}


		/** Not-null value. */
		public String getAccessible() {
			return accessible == null ? "" : accessible;
		}

		public void setAccessible(String accessible) {
			this.accessible = accessible;
		}

		/** Not-null value. */
		public String getAccessibleRestrooms() {
			return accessibleRestrooms == null ? "" : accessibleRestrooms;
		}

		public void setAccessibleRestrooms(String accessibleRestrooms) {
			this.accessibleRestrooms = accessibleRestrooms;
		}

		/** Not-null value. */
		public String getActivityCategoryIcon() {
			return activityCategoryIcon == null ? "" : activityCategoryIcon;
		}

		public void setActivityCategoryIcon(String activityCategoryIcon) {
			this.activityCategoryIcon = activityCategoryIcon;
		}

		/** Not-null value. */
		public String getAudioInductionLoop() {
			return audioInductionLoop == null ? "" : audioInductionLoop;
		}

		public void setAudioInductionLoop(String audioInductionLoop) {
			this.audioInductionLoop = audioInductionLoop;
		}

		/** Not-null value. */
		public Boolean getBookable() {
			// Pattern for the Boolean getters: a null field is returned as false, so the result
			// can be unboxed without a null check.
			return bookable == null ? false : bookable;
		}

		public void setBookable(Boolean bookable) {
			this.bookable = bookable;
		}

		public java.util.Date getBookedTime() {
			return bookedTime;
		}

		public void setBookedTime(java.util.Date bookedTime) {
			this.bookedTime = bookedTime;
		}

		public java.util.Date getChangeDate() {
			return changeDate;
		}

		public void setChangeDate(java.util.Date changeDate) {
			this.changeDate = changeDate;
		}

		public java.util.Date getDeletedTime() {
			return deletedTime;
		}

		public void setDeletedTime(java.util.Date deletedTime) {
			this.deletedTime = deletedTime;
		}

		/** Not-null value. */
		public String getEasySpeech() {
			return easySpeech == null ? "" : easySpeech;
		}

		public void setEasySpeech(String easySpeech) {
			this.easySpeech = easySpeech;
		}

		/** Not-null value. */
		public Boolean getHasFillingIndication() {
			return hasFillingIndication == null ? false : hasFillingIndication;
		}

		public void setHasFillingIndication(Boolean hasFillingIndication) {
			this.hasFillingIndication = hasFillingIndication;
		}

		/** Not-null value. */
		public String getLanguageIsEnglish() {
			return languageIsEnglish == null ? "" : languageIsEnglish;
		}

		public void setLanguageIsEnglish(String languageIsEnglish) {
			this.languageIsEnglish = languageIsEnglish;
		}

		/** Not-null value. */
		public String getLink() {
			return link == null ? "" : link;
		}

		public void setLink(String link) {
			this.link = link;
		}

		/** Not-null value. */
		public Boolean getListable() {
			return listable == null ? false : listable;
		}

		public void setListable(Boolean listable) {
			this.listable = listable;
		}

		/** Not-null value. */
		public String getLocationAreaIcon() {
			return locationAreaIcon == null ? "" : locationAreaIcon;
		}

		public void setLocationAreaIcon(String locationAreaIcon) {
			this.locationAreaIcon = locationAreaIcon;
		}

		/** Not-null value. */
		public String getRoomSessionText() {
			return roomSessionText == null ? "" : roomSessionText;
		}

		public void setRoomSessionText(String roomSessionText) {
			this.roomSessionText = roomSessionText;
		}

		/** Not-null value. */
		public Boolean getSearchable() {
			return searchable == null ? false : searchable;
		}

		public void setSearchable(Boolean searchable) {
			this.searchable = searchable;
		}

		public java.util.Date getSessionEnd() {
			return sessionEnd;
		}

		public void setSessionEnd(java.util.Date sessionEnd) {
			this.sessionEnd = sessionEnd;
		}

		/** Not-null value. */
		public String getSessionId() {
			return sessionId == null ? "" : sessionId;
		}

		public void setSessionId(String sessionId) {
			this.sessionId = sessionId;
		}

		public java.util.Date getSessionStart() {
			return sessionStart;
		}

		public void setSessionStart(java.util.Date sessionStart) {
			this.sessionStart = sessionStart;
		}

		/** Not-null value. */
		public String getSignedGerman() {
			return signedGerman == null ? "" : signedGerman;
		}

		public void setSignedGerman(String signedGerman) {
			this.signedGerman = signedGerman;
		}

		/** Not-null value. */
		public String getSortSequence() {
			return sortSequence == null ? "" : sortSequence;
		}

		public void setSortSequence(String sortSequence) {
			this.sortSequence = sortSequence;
		}

		/** Not-null value. */
		public String getSpeechAccompaniedSigns() {
			return speechAccompaniedSigns == null ? "" : speechAccompaniedSigns;
		}

		public void setSpeechAccompaniedSigns(String speechAccompaniedSigns) {
			this.speechAccompaniedSigns = speechAccompaniedSigns;
		}

		/** Not-null value. */
		public String getSpeechToText() {
			return speechToText == null ? "" : speechToText;
		}

		public void setSpeechToText(String speechToText) {
			this.speechToText = speechToText;
		}

		/** Not-null value. */
		public String getSpotsOpen() {
			return spotsOpen == null ? "" : spotsOpen;
		}

		public void setSpotsOpen(String spotsOpen) {
			this.spotsOpen = spotsOpen;
		}

		/** Not-null value. */
		public String getTranslationCzech() {
			return translationCzech == null ? "" : translationCzech;
		}

		public void setTranslationCzech(String translationCzech) {
			this.translationCzech = translationCzech;
		}

		/** Not-null value. */
		public String getTranslationEnglish() {
			return translationEnglish == null ? "" : translationEnglish;
		}

		public void setTranslationEnglish(String translationEnglish) {
			this.translationEnglish = translationEnglish;
		}

		/** Not-null value. */
		public String getTranslationFrench() {
			return translationFrench == null ? "" : translationFrench;
		}

		public void setTranslationFrench(String translationFrench) {
			this.translationFrench = translationFrench;
		}

		/** Not-null value. */
		public String getTranslationGerman() {
			return translationGerman == null ? "" : translationGerman;
		}

		public void setTranslationGerman(String translationGerman) {
			this.translationGerman = translationGerman;
		}

		/** Not-null value. */
		public String getTranslationHungarian() {
			return translationHungarian == null ? "" : translationHungarian;
		}

		public void setTranslationHungarian(String translationHungarian) {
			this.translationHungarian = translationHungarian;
		}

		/** Not-null value. */
		public String getTranslationPolish() {
			return translationPolish == null ? "" : translationPolish;
		}

		public void setTranslationPolish(String translationPolish) {
			this.translationPolish = translationPolish;
		}

		/** Not-null value. */
		public String getTranslationRussian() {
			return translationRussian == null ? "" : translationRussian;
		}

		public void setTranslationRussian(String translationRussian) {
			this.translationRussian = translationRussian;
		}

		/** Not-null value. */
		public String getTranslationSpanish() {
			return translationSpanish == null ? "" : translationSpanish;
		}

		public void setTranslationSpanish(String translationSpanish) {
			this.translationSpanish = translationSpanish;
		}

		public java.util.Date getLastChanged() {
			return lastChanged;
		}

		public void setLastChanged(java.util.Date lastChanged) {
			this.lastChanged = lastChanged;
		}
		//endregion

	/** To-one relationship, resolved on first access. */
		public EgTimeFrame getEgTimeFrame() {
			// The key is read once, so the comparison, the load and the stored resolved key all
			// use the same value even if longTimeFrameId changes meanwhile.
			Long __key = this.longTimeFrameId;
			// Loads only when nothing is cached yet or the key moved since the last load. Example:
			// after a load for key 3, changing longTimeFrameId to 4 makes 3.equals(4) false and
			// forces a new load, while an unchanged 3 returns the cached object. With a null key
			// the resolved key stays null, so every call repeats the lookup.
			if (egTimeFrame__resolvedKey == null || !egTimeFrame__resolvedKey.equals(__key)) {
				// Reattaching puts the shared connection's session into daoSession before the null
				// check, so an entity that never got __setDaoSession can still resolve the
				// relation.
				attatchToDatabaseConnection();
				if (daoSession == null) {
					throw new DaoException("Entity is detached from DAO context");
				}
				EgTimeFrameDao targetDao = daoSession.getEgTimeFrameDao();
				EgTimeFrame egTimeFrameNew = targetDao.load(__key);
				// The object and its resolved key are written together under the lock so another
				// thread using this entity never sees one updated without the other; the DAO load
				// runs outside the lock.
				synchronized (this) {
					egTimeFrame = egTimeFrameNew;
					egTimeFrame__resolvedKey = __key;
				}
			}
			return egTimeFrame;
		}

		public void setEgTimeFrame(EgTimeFrame egTimeFrame) {
			synchronized (this) {
				this.egTimeFrame = egTimeFrame;
				// The foreign key follows the given object, so passing null also clears
				// longTimeFrameId.
				longTimeFrameId = egTimeFrame == null ? null : egTimeFrame.getId();
				// Marking the new key as resolved lets the next getEgTimeFrame return this object
				// without a database read. Example: a time frame with id 12 sets both
				// longTimeFrameId and the resolved key to 12.
				egTimeFrame__resolvedKey = longTimeFrameId;
			}
		}

		/** To-one relationship, resolved on first access. */
		public EgActivity getEgActivity() {
			// Same lazy scheme as getEgTimeFrame, keyed by longActivityId; getSessionTitle relies
			// on it.
			Long __key = this.longActivityId;
			if (egActivity__resolvedKey == null || !egActivity__resolvedKey.equals(__key)) {
				attatchToDatabaseConnection();
				if (daoSession == null) {
					throw new DaoException("Entity is detached from DAO context");
				}
				EgActivityDao targetDao = daoSession.getEgActivityDao();
				EgActivity egActivityNew = targetDao.load(__key);
				synchronized (this) {
					egActivity = egActivityNew;
					egActivity__resolvedKey = __key;
				}
			}
			return egActivity;
		}

		/**
		 * Keeps longActivityId and the resolved key in step with the given activity, so
		 * getEgActivity returns it without reloading.
		 */
		public void setEgActivity(EgActivity egActivity) {
			synchronized (this) {
				this.egActivity = egActivity;
				longActivityId = egActivity == null ? null : egActivity.getId();
				egActivity__resolvedKey = longActivityId;
			}
		}

		/** To-one relationship, resolved on first access. */
		public EgRoom getEgRoom() {
			// Same lazy scheme, keyed by longRoomId; it can throw DaoException when no DAO session
			// is available after reattaching.
			Long __key = this.longRoomId;
			if (egRoom__resolvedKey == null || !egRoom__resolvedKey.equals(__key)) {
				attatchToDatabaseConnection();
				if (daoSession == null) {
					throw new DaoException("Entity is detached from DAO context");
				}
				EgRoomDao targetDao = daoSession.getEgRoomDao();
				EgRoom egRoomNew = targetDao.load(__key);
				synchronized (this) {
					egRoom = egRoomNew;
					egRoom__resolvedKey = __key;
				}
			}
			return egRoom;
		}

		/**
		 * Assigning a room also rewrites longRoomId, so getLocationString afterwards uses this
		 * room and its location.
		 */
		public void setEgRoom(EgRoom egRoom) {
			synchronized (this) {
				this.egRoom = egRoom;
				longRoomId = egRoom == null ? null : egRoom.getId();
				egRoom__resolvedKey = longRoomId;
			}
		}

		/** To-one relationship, resolved on first access. */
		public EgEventRegion getEgEventRegion() {
			// Same lazy scheme, keyed by longEventRegionId.
			Long __key = this.longEventRegionId;
			if (egEventRegion__resolvedKey == null || !egEventRegion__resolvedKey.equals(__key)) {
				attatchToDatabaseConnection();
				if (daoSession == null) {
					throw new DaoException("Entity is detached from DAO context");
				}
				EgEventRegionDao targetDao = daoSession.getEgEventRegionDao();
				EgEventRegion egEventRegionNew = targetDao.load(__key);
				synchronized (this) {
					egEventRegion = egEventRegionNew;
					egEventRegion__resolvedKey = __key;
				}
			}
			return egEventRegion;
		}

		/**
		 * Ties longEventRegionId and the resolved key to the given region, clearing both for null.
		 */
		public void setEgEventRegion(EgEventRegion egEventRegion) {
			synchronized (this) {
				this.egEventRegion = egEventRegion;
				longEventRegionId = egEventRegion == null ? null : egEventRegion.getId();
				egEventRegion__resolvedKey = longEventRegionId;
			}
		}

		/** Deletes this entity through its DAO, attaching to the database connection first. */
		public void delete() {
			// Attaching first means a DAO is fetched even for entities created with a constructor;
			// DaoException follows only when the connection supplies none.
			attatchToDatabaseConnection();
			if (myDao == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			myDao.delete(this);
		}

		/** Updates this entity through its DAO, attaching to the database connection first. */
		public void update() {
			// Same attach-then-check order as delete, with the DAO asked to update this entity.
			attatchToDatabaseConnection();
			if (myDao == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			myDao.update(this);
		}

		/** Reloads this entity through its DAO, attaching to the database connection first. */
		public void refresh() {
			// Same attach-then-check order, with the DAO asked to refresh this entity's fields.
			attatchToDatabaseConnection();
			if (myDao == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			myDao.refresh(this);
		}

		/**
		 * Asks for the shared connection on every call and replaces both myDao and daoSession with
		 * what it returns, so both come from one connection.
		 */
		protected void attatchToDatabaseConnection() {
			GreenDaoDatabaseConnection connection = DatabaseConnection.getConnection();

			myDao = connection.getDaoObject(this);

			daoSession = connection.getDaoSession();
		}

		public void prepare(){
			// Only the in-memory field changes; nothing reaches the database until a DAO call such
			// as update stores the entity.
			setLastChanged(EgDate.getCurrentTime(true).getDate());
		}

	public String getSessionTitle(){
			EgActivity a = getEgActivity();
			// Three outcomes: no activity gives "Unknown", an activity with a null title gives "",
			// otherwise the title itself. The activity lookup may read the database or throw
			// DaoException.
			return a !=  null ? a.getActivityTitle() == null ? "" : a.getActivityTitle() : "Unknown";
		}

		//region boolean Icons

		public BoolIcon getBoolIconAudioInductionLoop(){ return BoolIcon.boolIcon(getAudioInductionLoop()).setDescription("Mit Induktionsschleife "); }

		/**
		 * Each icon getter passes the not-null String getter value, so a missing field reaches
		 * BoolIcon.boolIcon as "", then attaches a fixed German description whose trailing spaces
		 * are part of the text.
		 */
		public BoolIcon getBoolIconSignedGerman(){ return BoolIcon.boolIcon(getSignedGerman()).setDescription("Mit Dolmetschung in Gebärdensprache "); }

		public BoolIcon getBoolIconSpeechAccompaniedSigns(){ return BoolIcon.boolIcon(getSpeechAccompaniedSigns()).setDescription("Mit Dolmetschung in LBG  "); }

		public BoolIcon getBoolIconSpeechToText(){ return BoolIcon.boolIcon(getSpeechToText()).setDescription("Mit Untertitelung  "); }

		public BoolIcon getBoolIconAccessible(){ return BoolIcon.boolIcon(getAccessible()).setDescription("Barrierefrei  "); }

		public BoolIcon getBoolIconAccessibleRestrooms(){ return BoolIcon.boolIcon(getAccessibleRestrooms()).setDescription("Mit barrierefreien Toiletten  "); }

		public BoolIcon getBoolIconEasySpeach(){ return BoolIcon.boolIcon(getEasySpeech()).setDescription("In leichter Sprache  "); }

		public BoolIcon getBoolIconLanguageIsEnglish(){ return BoolIcon.boolIcon(getLanguageIsEnglish()).setDescription("In englischer Sprache  "); }

		public BoolIcon getBoolIconTranslationCzech(){ return BoolIcon.boolIcon(getTranslationCzech()).setDescription("Mit Dolmetschung in Tschechisch  "); }

		public BoolIcon getBoolIconTranslationEnglish(){ return BoolIcon.boolIcon(getTranslationEnglish()).setDescription("Mit Dolmetschung in Englisch  "); }

		public BoolIcon getBoolIconTranslationFrench(){ return BoolIcon.boolIcon(getTranslationFrench()).setDescription("Mit Dolmetschung in Französisch  "); }

		public BoolIcon getBoolIconTranslationGerman(){ return BoolIcon.boolIcon(getTranslationGerman()).setDescription("Mit Dolmetschung in Deutsch  "); }

		public BoolIcon getBoolIconTranslationHungarian(){ return BoolIcon.boolIcon(getTranslationHungarian()).setDescription("Mit Dolmetschung in Ungarisch  "); }

		public BoolIcon getBoolIconTranslationPolish(){ return BoolIcon.boolIcon(getTranslationPolish()).setDescription("Mit Dolmetschung in Polnisch  "); }

		public BoolIcon getBoolIconTranslationRussian(){ return BoolIcon.boolIcon(getTranslationRussian()).setDescription("Mit Dolmetschung in Russisch  "); }

		public BoolIcon getBoolIconTranslationSpanish(){ return BoolIcon.boolIcon(getTranslationSpanish()).setDescription("Mit Dolmetschung in Spanisch  "); }

		//endregion

		//region Date converters

		public EgDate getSessionEndEgDate() { return new EgDate(sessionEnd); }

		/**
		 * The converters wrap the raw Date fields, which may be null, in a new EgDate on every
		 * call; nothing is cached.
		 */
		public EgDate getBookedTimeEgDate() { return new EgDate(bookedTime); }

		public EgDate getChangeDateEgDate() { return new EgDate(changeDate); }

		public EgDate getDeletedTimeEgDate() { return new EgDate(deletedTime); }

		public EgDate getSessionStartEgDate() { return new EgDate(sessionStart); }

		//endregion

		public String getPrettyLink(){
			// Passes the link through unchanged, so a missing link comes back as "".
			return getLink();
		}

	@Override
		public String toString() {
			// Reads sessionId directly instead of through getSessionId, so a missing id prints as
			// the text null; the dates come from the EgDate converters and are joined by the
			// German word for "until".
			return "{"+ sessionId +" : "+ getSessionStartEgDate().toReadableString()+" bis " +getSessionEndEgDate().toReadableString()+"}";
		}

		public boolean isCanceled(){
			// Needs a date strictly after the epoch: a Date of 0 milliseconds counts as not
			// cancelled, the same as null.
			return deletedTime != null && deletedTime.getTime() > 0;
		}

		@Override
		public int compareTo(EgSession o) {
			// Plain String comparison: "10" sorts before "9" because '1' comes before '9'. A null
			// sort sequence on either side is compared as "".
			return getSortSequence().compareTo(o.getSortSequence());
		}

		/**
		 * Returns a single String containing all available information about the location as follows:
		 * LocationName -> Raum -> Straße -> Hausnummer -> Postleitzahl -> Stadt
		 *
		 * @param divider - String to be used to divide categories (e.g. conferenceName-> street, roomName -> location...)
		 * @param includeLocationName - Boolean to indicate if in includeLocationName shall be included or not
		 * @return - Single String containing all available location data
		 */
		public String getLocationString(String divider, boolean includeLocationName){


		// Resolves the room lazily, which may read the database or throw DaoException; without a
		// room the method returns "".
		EgRoom room = this.getEgRoom();

		String privateLocationString = "";

		if(room != null) {

			// The location may be null; each step below checks it separately, so room names can
			// still be added without one.
			EgLocation location = room.getEgLocation();

			// The name block runs only on request and always ends by appending the divider.
			if(includeLocationName){

				if(location != null && isValidText(location.getLocationName())){
					privateLocationString = location.getLocationName();
				}

				// The room name is skipped when it is blank or equals the text built so far.
				// Example: location "Hall A" and room "Hall A" give just "Hall A".
				if(isValidText(room.getRoomName()) && !room.getRoomName().equals(privateLocationString)) {

					// A whitespace-only string means nothing was added yet, so the " | " separator
					// appears only between a location name and a room name.
					if(privateLocationString != null && !privateLocationString.matches("\\s*")){
						privateLocationString += " | ";
					}

					privateLocationString += room.getRoomName();
				}

				// Appended even when neither name had text, so the result can begin with the
				// divider.
				privateLocationString += divider;
			}


			// Street and house number form one part; a house number without a street is dropped.
			if(location != null && isValidText(location.getStreet())){

				privateLocationString += location.getStreet();

					if(isValidText(location.getHouseNumber())) {
						privateLocationString += (" " + location.getHouseNumber());
					}

					// The divider follows the street part even when no city follows, so the result
					// can end with the divider.
					privateLocationString += divider;

			}

			// The zip code is used only together with a city; a zip code alone is dropped.
			if(location != null && isValidText(location.getCity())){

					if(isValidText(location.getZipCode())) {
						privateLocationString += location.getZipCode();
						privateLocationString += " ";
					}

				privateLocationString += location.getCity();
			}

		}
		// Example with divider ", " and names included: location "Hall A", room "Room 1", street
		// "Main St", number "5", zip "12345", city "Town" gives "Hall A | Room 1, Main St 5, 12345
		// Town".
		return privateLocationString;
	}
		/**
		 * Returns false for null, empty and whitespace-only text, since matches requires the whole
		 * string to be whitespace.
		 */
		private static boolean isValidText(String input){
			return (input != null && !input.matches("\\s*"));
		}

	}
