/*
 * Builds a code-generation schema of the event tables, prints each table's column list to standard
 * output, then hands the schema to DaoGenerator to write sources under the src path. main creates
 * the Schema, addEntities fills it, and generation runs last so it sees every entity, relation and
 * superclass setting made before it. Most entities carry a local long id plus a String server key,
 * and links between them go through add_1xN_Relation, which needs both entities and the
 * foreign-key properties to exist before it is called. The only shared state is the Schema object
 * passed along; the static constants fix the packages, output path and generator flag.
 */
package de.torvolin.event.model.database.greendao;

import de.torvolin.kirchentag.model.database.greendao.core.DaoGenerator;
import de.torvolin.kirchentag.model.database.greendao.core.Entity;
import de.torvolin.kirchentag.model.database.greendao.core.Property;
import de.torvolin.kirchentag.model.database.greendao.core.PropertyType;
import de.torvolin.kirchentag.model.database.greendao.core.Schema;
import de.torvolin.kirchentag.model.database.greendao.core.ToOne;

import java.util.List;

/**
 * Generates entities and DAOs for the event database.
 * 
 * Run it as a Java application (not Android).
 */
public class EntityGenerator {

	/**
	 * Passed unchanged as the last argument of DaoGenerator.generateAll in main; nothing else here
	 * reads it.
	 */
	public static final boolean	justDao			= false;
	/**
	 * Given to the Schema constructor as its second argument, with _databasePackage as the third.
	 */
	public static final String		_entityPackage	= "de.torvolin.katholikentag.model.database.entities";
	public static final String		_databasePackage	= "de.torvolin.katholikentag.model.database.greendao";
	/**
	 * Relative output path handed to generateAll, so it resolves against the working directory the
	 * program is started from.
	 */
	public static final String		_filePath		= "src";

	/**
	 * The order of steps matters: entities must be added before the debug loop and before
	 * generation, since both work on what schema.getEntities() and the schema hold at that moment.
	 * Any exception from the generator propagates out of main.
	 */
	public static void main(String[] args) throws Exception {
		Schema schema = new Schema(3, _entityPackage, _databasePackage);
		schema.enableKeepSectionsByDefault();

		addEntities(schema);

		// SQL add table debug info
		for (Entity e : schema.getEntities()) {
			// Builds one line per entity by string concatenation; for a table with columns a and b
			// the result is "TABLE = {TYPE a, TYPE b}", where TYPE is each property's column type.
			String entityRepresentation = "";
			entityRepresentation += e.getTableName() + " = {";
			List<Property> properties = e.getProperties();
			long i = 0;
			for (Property property : properties) {
				entityRepresentation += property.getColumnType() + " " + property.getColumnName();
				// The separator is written only while i is below size - 1, so the last column gets
				// none: with 3 properties, commas follow indices 0 and 1 but not 2. An entity with
				// no properties prints "NAME = {}".
				if (i < properties.size() - 1) {
					entityRepresentation += ", ";
				}
				i++;
			}

			entityRepresentation += "}";
			System.out.println(entityRepresentation);
		}

		// Runs only after the debug output, so every entity printed above is also generated, with
		// the superclass and relations set by addEntities.
		new DaoGenerator().generateAll(schema, _filePath, justDao);
	}

	/**
	 * Registers every entity in a fixed order; most follow one pattern: a local long id from
	 * addIdProperty, a String server key from addServerPrimaryProperty, then plain columns.
	 * Foreign keys come in pairs, a String column for the server's id and a Long column for the
	 * local id, and both Property handles are held in variables so add_1xN_Relation can be called
	 * once the target entity has been created further down.
	 */
	private static void addEntities(Schema schema) {
		// Neuigkeiten = EgNewsItem
		Entity news = schema.addServerImportedEntity("EgNewsItem");
		news.implementsInterface("EgMessage");

		// used local key:
		news.addIdProperty();
		// used server key:
		news.addServerPrimaryProperty("newsItemId", PropertyType.String);

		news.addDateProperty("changeDate");
		news.addDateProperty("published");
		news.addStringProperty("authorName");
		news.addStringProperty("headline");
		news.addStringProperty("teaserText");
		news.addStringProperty("contentHtml");
		news.addStringProperty("imageURL");

		// Gruppierungsmerkmale

		// list of object instances is serialized to store as string:
		news.addStringProperty("keywords_ser");
		// These ids stay plain text in one column each; no relation to EgRoom or EgSession is
		// declared for them, unlike the session's room key below.
		news.addStringProperty("roomIds_ser");
		news.addStringProperty("sessionIds_ser");

		// ----------------------
		// Filtermerkmal
		Entity activityKeyword = schema.addServerImportedEntity("EgActivityKeyword");
		activityKeyword.implementsInterface();
		// used local key:
		activityKeyword.addIdProperty();
		// used server key:
		activityKeyword.addServerPrimaryProperty("activityKeywordId", PropertyType.String);

		activityKeyword.addStringProperty("activityKeywordName");
		activityKeyword.addStringProperty("sortSequence");
		activityKeyword.addDateProperty("changeDate");
		activityKeyword.addBooleanProperty("filterUse");
		activityKeyword.addStringProperty("icon");
		activityKeyword.addStringProperty("targetGroupName");
		activityKeyword.addBooleanProperty("subscribable");
		activityKeyword.addBooleanProperty("subscribed");

		// news icons stored with their image data:
		Entity newsIcon = schema.addEntity("EgNewsIcon");
		// Created with addEntity instead of addServerImportedEntity and given no server primary
		// key, so its only key is the local id; the image bytes sit in a byte array column next to
		// their URL.
		newsIcon.addIdProperty();
		newsIcon.addStringProperty("imageURL");
		newsIcon.addByteArrayProperty("imageCode");

		// ----------------------
		// session - Veranstaltungsplan
		Entity session = schema.addServerImportedEntity("EgSession");
		// Interfaces are named as plain strings, including the generic argument of Comparable.
		session.implementsInterface("Comparable<EgSession>");
		session.implementsInterface("Session");
		session.implementsInterface();

		// used local key:
		session.addIdProperty();
		// used server key:
		session.addServerPrimaryProperty("sessionId", PropertyType.String);

		// ------------------------
		// One to Many, Kirchentag
		// ------------------------
		// TimeFrame
		Property server_fk_Sess_TimeFrame = session.addStringProperty("timeFrameId").getProperty();
		// timeFrameId keeps the server's reference and longTimeFrameId the local key;
		// add_1xN_Relation uses the Long one as the foreign key and attaches the String one
		// through addServerImportedToOne.
		Property fk_Sess_TimeFrame = session.addLongProperty("longTimeFrameId").getProperty();

		// Activity
		Property fk_Sess_Activity = session.addLongProperty("longActivityId").getProperty();
		// Here the Long column is declared before the String one, the reverse of the time frame
		// pair, so column order differs; the pairing still holds because each property is passed
		// to add_1xN_Relation by variable, not by position.
		Property server_fk_Sess_Activity = session.addStringProperty("activityId").getProperty();

		// Room
		Property fk_Sess_Room = session.addLongProperty("longRoomId").getProperty();
		Property server_fk_Sess_Room = session.addStringProperty("roomId").getProperty();

		// fields
		session.addDateProperty("bookedTime");
		// sortSequence is a String column here as on the other entities, so values compared as
		// stored order lexically, for example "10" before "9".
		session.addStringProperty("sortSequence");
		session.addStringProperty("roomSessionText");
		session.addDateProperty("changeDate");
		session.addDateProperty("deletedTime");
		session.addDateProperty("sessionEnd");
		session.addDateProperty("sessionStart");

		session.addStringProperty("link");

		// bookable and the accessibility and translation flags below are String columns on the
		// session, whereas EgActivity stores bookable as a Boolean.
		session.addStringProperty("bookable");

		session.addStringProperty("accessible");
		session.addStringProperty("activityCategoryIcon");
		session.addStringProperty("locationAreaIcon");

		session.addStringProperty("accessibleRestrooms");
		session.addStringProperty("audioInductionLoop");
		session.addStringProperty("languageIsEnglish");
		session.addStringProperty("listable");
		session.addStringProperty("searchable");
		session.addStringProperty("signedGerman");
		session.addStringProperty("speechAccompaniedSigns");
		session.addStringProperty("speechToText");
		session.addStringProperty("spotsOpen");
		session.addStringProperty("easySpeech");
		session.addStringProperty("translationCzech");
		session.addStringProperty("translationEnglish");
		session.addStringProperty("translationFrench");
		session.addStringProperty("translationGerman");
		session.addStringProperty("translationHungarian");
		session.addStringProperty("translationPolish");
		session.addStringProperty("translationRussian");
		session.addStringProperty("translationSpanish");

		// ------------------------
		// One to Many
		// ------------------------
		// time frame
		Entity timeFrame = schema.addServerImportedEntity("EgTimeFrame");
		timeFrame.implementsInterface();

		// used local key:
		timeFrame.addIdProperty();
		// used server key:
		timeFrame.addServerPrimaryProperty("timeFrameId", PropertyType.String);

		timeFrame.addStringProperty("sortSequence");
		timeFrame.addStringProperty("timeFrameColor");
		timeFrame.addStringProperty("timeFrameColorText");
		timeFrame.addStringProperty("timeFrameDescription");
		timeFrame.addStringProperty("timeFrameName");

		timeFrame.addDateProperty("timeFrameEnd");
		timeFrame.addDateProperty("timeFrameStart");

		// The session to time frame relation is wired right after this entity is complete, using
		// the two key properties saved on session earlier.
		timeFrame.addBooleanProperty("legendUse");

		// ---------------------------------
		add_1xN_Relation(session, server_fk_Sess_TimeFrame, fk_Sess_TimeFrame, timeFrame);

		// ---------------------------------
		// Lexikon
		// ---------------------------------
		// lexicon
		Entity dictionaryEntry = schema.addServerImportedEntity("EgDictionaryEntry");
		dictionaryEntry.implementsInterface("Comparable<EgDictionaryEntry>");
		// used local key:
		dictionaryEntry.addIdProperty();
		// used server key:
		dictionaryEntry.addServerPrimaryProperty("dictionaryEntryId", PropertyType.String);

		// fields
		dictionaryEntry.addStringProperty("changeDate");
		dictionaryEntry.addStringProperty("name");
		dictionaryEntry.addStringProperty("linkURL");
		dictionaryEntry.addStringProperty("imageURL");
		// changeDate, dateFrom and dateTo are String columns on this entity, unlike the Date
		// columns used for changeDate elsewhere, so the generated class holds them as text.
		dictionaryEntry.addStringProperty("dateFrom");
		dictionaryEntry.addStringProperty("dateTo");
		dictionaryEntry.addStringProperty("timeFrame");
		dictionaryEntry.addStringProperty("contentHtml");

		// The synonyms list follows the same one-column serialized pattern as the news item lists,
		// with no separate table.
		dictionaryEntry.addStringProperty("synonyms_ser");

		// ---------------------------------
		// One to Many
		// ------------------------
		// Activity
		Entity activity = schema.addServerImportedEntity("EgActivity");
		activity.implementsInterface();

		// used local key:
		activity.addIdProperty();
		// used server key:
		activity.addServerPrimaryProperty("activityId", PropertyType.String);

		// Category
		Property server_fk_Activity_Category = activity.addStringProperty("activityCategoryId").getProperty();
		// Activity is the n side of four relations (category, structure, type, topic) and the one
		// side of the session relation; all four key pairs are created here before any of the four
		// target entities exist.
		Property fk_Activity_Category = activity.addLongProperty("longActivityCategoryId").getProperty();

		// Structure
		Property server_fk_Activity_Structure = activity.addStringProperty("activityStructureId")
				.getProperty();

		Property fk_Activity_Structure = activity.addLongProperty("longActivityStructureId").getProperty();

		// Type
		Property server_fk_Activity_Type = activity.addStringProperty("activityTypeId").getProperty();
		Property fk_Activity_Type = activity.addLongProperty("longActivityTypeId").getProperty();

		// Topic
		Property server_fk_Activity_Topic = activity.addStringProperty("activityTopicId").getProperty();
		Property fk_Activity_Topic = activity.addLongProperty("longActivityTopicId").getProperty();

		activity.addStringProperty("activityDescription");
		activity.addStringProperty("activitySubtitle");

		// Title
		activity.addStringProperty("activityTitle");

		activity.addStringProperty("activityPresentedBy");
		activity.addBooleanProperty("bookable");
		activity.addBooleanProperty("showDetails");
		activity.addBooleanProperty("searchable");
		activity.addStringProperty("sortSequence");

		activity.addStringProperty("infoUrl");

		// Serialize array list to one string field:
		activity.addStringProperty("activityKeywordIdList_ser");

		// ---------------------------------
		add_1xN_Relation(session, server_fk_Sess_Activity, fk_Sess_Activity, activity);

		// ------------------------
		// OneToMany
		// ------------------------
		// Type activity has a type:
		Entity activityType = schema.addServerImportedEntity("EgActivityType");
		activityType.implementsInterface();

		// used local key:
		activityType.addIdProperty();
		// used server key:
		activityType.addServerPrimaryProperty("activityTypeId", PropertyType.String);

		activityType.addStringProperty("activityTypeColor");
		activityType.addStringProperty("activityTypeText");

		activityType.addStringProperty("activityTypeDescription");
		activityType.addStringProperty("activityTypeName");
		activityType.addBooleanProperty("legendUse");
		// The relation to activity is added right after this entity, once EgActivityType exists in
		// the schema.
		activityType.addStringProperty("sortSequence");

		// ---------------------------------
		add_1xN_Relation(activity, server_fk_Activity_Type, fk_Activity_Type, activityType);

		// ------------------------
		// OneToMany
		// ------------------------
		// category
		Entity activityCategory = schema.addServerImportedEntity("EgActivityCategory");

		// used local key:
		activityCategory.addIdProperty();
		// used server key:
		activityCategory.addServerPrimaryProperty("activityCategoryId", PropertyType.String);

		activityCategory.addStringProperty("activityCategoryColor");
		activityCategory.addStringProperty("activityCategoryColorText");
		activityCategory.addStringProperty("activityCategoryDescription");
		activityCategory.addStringProperty("activityCategoryName");
		activityCategory.addStringProperty("sortSequence");
		activityCategory.addStringProperty("icon");
		activityCategory.addBooleanProperty("legendUse");
		activityCategory.addBooleanProperty("filterUse");

		// ---------------------------------
		add_1xN_Relation(activity, server_fk_Activity_Category, fk_Activity_Category, activityCategory);

		// ------------------------
		// OneToMany
		// ------------------------
		// structure
		// ---------------------------------
		Entity activityStructure = schema.addServerImportedEntity("EgActivityStructure");

		// used local key:
		activityStructure.addIdProperty();
		// used server key:
		activityStructure.addServerPrimaryProperty("activityStructureId", PropertyType.String);

		activityStructure.addStringProperty("activityStructureName");
		activityStructure.addStringProperty("sortSequence");

		// ---------------------------------
		add_1xN_Relation(activity, server_fk_Activity_Structure, fk_Activity_Structure, activityStructure);

		// ------------------------
		// OneToMany
		// ------------------------
		// topic - subProperty of track
		Entity activityTopic = schema.addServerImportedEntity("EgActivityTopic");

		// used local key:
		activityTopic.addIdProperty();
		// used server key:
		activityTopic.addServerPrimaryProperty("activityTopicId", PropertyType.String);

		activityTopic.addStringProperty("activityTopicColor");
		activityTopic.addStringProperty("activityTopicColorText");
		activityTopic.addStringProperty("activityTopicDescription");
		activityTopic.addStringProperty("activityTopicName");
		// ordering
		activityTopic.addStringProperty("sortSequence");

		// Topic is the one side for activities and, through the track key pair declared next, the
		// n side for tracks, giving the chain activity to topic to track; the track relation waits
		// until EgActivityTrack is created further down.
		activityTopic.addBooleanProperty("legendUse");
		// One to Many
		// ---------------------------------
		// track - superProperty of topic
		Property server_fk_Activity_Track = activityTopic.addStringProperty("activityTrackId").getProperty();
		Property fk_Activity_Track = activityTopic.addLongProperty("longActivityTrackId").getProperty();

		// ---------------------------------
		add_1xN_Relation(activity, server_fk_Activity_Topic, fk_Activity_Topic, activityTopic);

		// ------------------------
		// One to Many
		// ------------------------
		// Track
		Entity activityTrack = schema.addServerImportedEntity("EgActivityTrack");

		// used local key:
		activityTrack.addIdProperty();
		// used server key:
		activityTrack.addServerPrimaryProperty("activityTrackId", PropertyType.String);

		// Track holds no key to session; its only link is the topic relation added after its
		// columns.
		activityTrack.addStringProperty("activityTrackColor");
		activityTrack.addStringProperty("activityTrackColorText");
		activityTrack.addStringProperty("activityTrackDescription");
		activityTrack.addStringProperty("activityTrackName");
		activityTrack.addStringProperty("sortSequence");

		activityTrack.addBooleanProperty("legendUse");

		// No connection to Session - related to Topic

		// ---------------------------------
		add_1xN_Relation(activityTopic, server_fk_Activity_Track, fk_Activity_Track, activityTrack);

		// ------------------------
		// One to Many
		// ------------------------
		// Room
		Entity room = schema.addServerImportedEntity("EgRoom");

		// used local key:
		room.addIdProperty();
		// used server key:
		room.addServerPrimaryProperty("roomId", PropertyType.String);

		// Room is the one side for sessions and the n side for locations, so it carries the
		// locationId and longLocationId pair used once EgLocation exists.
		Property server_fk_Room_Location = room.addStringProperty("locationId").getProperty();
		Property fk_Room_Location = room.addLongProperty("longLocationId").getProperty();

		room.addStringProperty("roomDescription");
		room.addStringProperty("roomName");
		room.addBooleanProperty("useLocationAddress");

		room.addDateProperty("start");
		room.addDateProperty("end");

		// ---------------------------------
		add_1xN_Relation(session, server_fk_Sess_Room, fk_Sess_Room, room);

		// ------------------------
		// One to Many
		// ------------------------
		// location (= venue)
		Entity location = schema.addServerImportedEntity("EgLocation");

		// used local key:
		location.addIdProperty();
		// used server key:
		location.addServerPrimaryProperty("locationId", PropertyType.String);

		// One to Many
		Property server_fk_Location_LocationArea = location.addStringProperty("locationAreaId").getProperty();
		// Location carries two key pairs, for area and for type; both relations are added only
		// after EgLocationType and EgLocationArea are built below.
		Property fk_Location_LocationArea = location.addLongProperty("longLocationAreaId").getProperty();

		Property server_fk_Location_LocationType = location.addStringProperty("locationTypeId").getProperty();
		Property fk_Location_LocationType = location.addLongProperty("longLocationTypeId").getProperty();

		location.addStringProperty("eventMapCoordinates");

		location.addStringProperty("city");
		location.addStringProperty("country");
		location.addStringProperty("zipCode");
		location.addStringProperty("street");
		location.addStringProperty("houseNumber");
		location.addStringProperty("description");
		location.addStringProperty("district");

		location.addDateProperty("end");
		location.addDateProperty("start");

		location.addStringProperty("floorplanUrl");

		// Coordinates are kept as text in latitudeY and longitudeX, not as numeric columns.
		location.addStringProperty("latitudeY");
		location.addStringProperty("longitudeX");

		location.addStringProperty("address1");
		location.addStringProperty("address2");

		location.addStringProperty("locationName");
		location.addStringProperty("subName");
		location.addStringProperty("sortSequence");

		location.addBooleanProperty("showDetails");

		// ---------------------------------
		add_1xN_Relation(room, server_fk_Room_Location, fk_Room_Location, location);

		// ------------------------
		// One to Many
		// ------------------------
		// location type
		Entity locationType = schema.addServerImportedEntity("EgLocationType");
		locationType.implementsInterface("Comparable<EgLocationType>");

		// used local key:
		locationType.addIdProperty();
		// used server key:
		locationType.addServerPrimaryProperty("locationTypeId", PropertyType.String);

		// fields
		locationType.addBooleanProperty("isActivityLocation");
		locationType.addBooleanProperty("legendUse");
		locationType.addStringProperty("locationTypeDescription");
		locationType.addStringProperty("locationTypeName");
		locationType.addBooleanProperty("mapUse");
		locationType.addStringProperty("sortSequence");

		// One to Many
		// ---------------------------------
		add_1xN_Relation(location, server_fk_Location_LocationType, fk_Location_LocationType, locationType);

		// ------------------------
		// One to Many
		// ------------------------
		// location area
		Entity locationArea = schema.addServerImportedEntity("EgLocationArea");
		locationArea.implementsInterface("Comparable<EgLocationArea>");

		// used local key:
		locationArea.addIdProperty();
		// used server key:
		locationArea.addServerPrimaryProperty("locationAreaId", PropertyType.String);

		// fields
		locationArea.addStringProperty("locationAreaDescription");
		locationArea.addStringProperty("locationAreaName");
		locationArea.addStringProperty("sortSequence");
		locationArea.addStringProperty("icon");
		locationArea.addBooleanProperty("filterUse");

		// One to Many
		// ---------------------------------
		add_1xN_Relation(location, server_fk_Location_LocationArea, fk_Location_LocationArea, locationArea);

		// ------------------------
		// Assets - URLs
		// ------------------------

		Entity asset = schema.addServerImportedEntity("EgAsset");

		// used local key:
		asset.addIdProperty();
		// used server key:
		asset.addServerPrimaryProperty("assetId", PropertyType.String);

		// fields
		asset.addStringProperty("assetName");
		// Asset and the app property entity below are standalone: no key pairs or relations
		// connect them to any other entity.
		asset.addStringProperty("assetUrl");

		// AppProperties
		// -------------------

		Entity appProperty = schema.addServerImportedEntity("EgAppProperty");

		// used local key:
		appProperty.addIdProperty();
		// used server key:
		appProperty.addServerPrimaryProperty("propertyId", PropertyType.String);

		// Each row is a scope, key, value and description, all stored as text, so any typed value
		// has to be converted by whoever reads it.
		appProperty.addStringProperty("scope");
		appProperty.addStringProperty("propertyKey");
		appProperty.addStringProperty("propertyValue");
		appProperty.addStringProperty("propertyDescription");

		// --------------------
		// SearchWord & Substitutes
		// --------------------
		// always define non null and unique!
		Entity searchWord = schema.addEntity("EgSearchWord");
		// used local key:
		searchWord.addIdProperty();
		// Chaining notNull and unique on the returned builder constrains searchWord; it is the
		// only constrained column in this schema, and like EgNewsIcon this entity has no server
		// key.
		searchWord.addStringProperty("searchWord").notNull().unique();

		searchWord.addStringProperty("wordSubstitutes");

		// ---------------------------
		// Final settings
		// ---------------------------

		// Add all entities to their superclass by name:
		for (Entity e : schema.getEntities()) {
			// Runs last so it reaches every entity registered above; an entity added after this
			// loop would not get EgEntity as superclass from here.
			e.setSuperclass("EgEntity");
		}
	}

	/**
	 * Add n:1 relation from n to the 1 entity
	 * 
	 * @param nEntity : n entity
	 * @param serverNsForeignKey : property used to import server columns in n entity
	 * @param nsForeignKey : property used to store relation to primary key of other entity with old
	 *            column names
	 * @param toOneEntity : other entity
	 */
	private static void add_1xN_Relation(Entity nEntity, Property serverNsForeignKey, Property nsForeignKey,
			Entity toOneEntity) {
		// OneToMany relation: the 1 entity has many n entities
		toOneEntity.addToMany(nEntity, nsForeignKey);

		// Relation from nEntity to the other 1 entity, imported by property
		// serverNsForeignKey
		ToOne localToOne = nEntity.addToOne(toOneEntity, nsForeignKey);
		// addToOne must run first because its returned ToOne is what the String server key is
		// attached to. The Long property serves both the to-many list on the one entity and the
		// to-one on the n entity, so both directions rest on one column; for session and room,
		// EgRoom's list and EgSession's to-one both use longRoomId, while roomId is attached here.
		nEntity.addServerImportedToOne(localToOne, serverNsForeignKey);
	}

}
