/*
 * Receives entities parsed from an update download and writes each one into the database as soon
 * as it arrives. For each entity type it counts how many inserts the connection reported as
 * successful. When parsing ends, onFinished logs all counts plus the number of stored search words
 * and hands on to the optional ResponseListener. A failed request is logged and reported to the
 * same listener. The counters live as long as the instance and are never reset, so a reused
 * inserter logs running totals.
 */
package de.torvolin.event.model.server;

import android.util.Log;

import de.torvolin.event.model.database.entities.EgActivity;
import de.torvolin.event.model.database.entities.EgActivityCategory;
import de.torvolin.event.model.database.entities.EgActivityKeyword;
import de.torvolin.event.model.database.entities.EgActivityStructure;
import de.torvolin.event.model.database.entities.EgActivityTopic;
import de.torvolin.event.model.database.entities.EgActivityTrack;
import de.torvolin.event.model.database.entities.EgActivityType;
import de.torvolin.event.model.database.entities.EgAsset;
import de.torvolin.event.model.database.entities.EgDictionaryEntry;
import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgLocationArea;
import de.torvolin.event.model.database.entities.EgLocationType;
import de.torvolin.event.model.database.entities.EgNewsItem;
import de.torvolin.event.model.database.entities.EgProduct;
import de.torvolin.event.model.database.entities.EgProductCategory;
import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.model.database.entities.EgSession;
import de.torvolin.event.model.database.entities.EgTimeFrame;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.server.apiconnection.ApiConnectionGetUpdateData;
import de.torvolin.kirchentag.model.helper.EgError;

public class UpdateInserter extends ApiConnectionGetUpdateData.ApiConnectionGetUpdateDataListener {

	/**
	 * Target of every insert; the no-argument constructor uses the shared connection from
	 * DatabaseConnection.getConnection().
	 */
	final private DatabaseConnection _connection;

	/**
	 * Each counter grows only when insert returns true; an insert returning false is neither
	 * counted nor reported.
	 */
	private int activityInsertCounter = 0;
	private int activityCategoryInsertCounter = 0;
	private int activityKeywordInsertCounter = 0;
	private int activityStructureInsertCounter = 0;
	private int activityTopicInsertCounter = 0;
	private int activityTrackInsertCounter = 0;
	private int activityTypeInsertCounter = 0;
	private int assetInsertCounter = 0;
	private int locationInsertCounter = 0;
	private int locationAreaInsertCounter = 0;;
	private int locationTypeInsertCounter = 0;
	private int roomInsertCounter = 0;;
	private int sessionInsertCounter = 0;
	private int timeFrameCounter = 0;
	private int dictionaryEntryCounter = 0;
	private int newsItemCounter = 0;
	private int productCategoryCounter = 0;
	private int productCounter = 0;
	
	/**
	 * May be null; onFinished and failuredRequest both check it before calling.
	 */
	private final ResponseListener _listener;

	/**
	 * Lets a caller supply its own connection and listener; neither is checked here, so a null
	 * connection fails on the first parsed entity.
	 */
	public UpdateInserter(ResponseListener listener, DatabaseConnection connection) {
		this._listener = listener;
		this._connection = connection;
	}
	
	/**
	 * Builds an inserter with no listener, so completion and failure are only logged.
	 */
	public UpdateInserter() {
		this(null, DatabaseConnection.getConnection());
	}
	
	/**
	 * Every parsedEntity overload follows this pattern: insert at once, with no buffering in this
	 * class, and count on success. Java picks the overload from the entity's static type.
	 */
	@Override
	public void parsedEntity(EgAsset asset) {
		if (_connection.insert(asset)) {
			assetInsertCounter ++;				
		}
	}
	
	@Override
	public void parsedEntity(EgLocationArea locationArea) {
		if (_connection.insert(locationArea)) {
			locationAreaInsertCounter ++;
		}
	}

	@Override
	public void parsedEntity(EgLocationType locationType) {
		if (_connection.insert(locationType)) {
			locationTypeInsertCounter ++;
		}
	}

	@Override
	public void parsedEntity(EgRoom room) {
		if (_connection.insert(room)) {
			roomInsertCounter ++;
		}
	}

	@Override
	public void parsedEntity(EgLocation location) {
		if (_connection.insert(location)) {
			locationInsertCounter ++;
		}
	}

	@Override
	public void parsedEntity(EgActivityTrack activityTrack) {
		if (_connection.insert(activityTrack)) {
			activityTrackInsertCounter ++;
		}
	}

	@Override
	public void parsedEntity(EgActivityTopic activityTopic) {
		if (_connection.insert(activityTopic)) {
			activityTopicInsertCounter ++;
		}
	}

	@Override
	public void parsedEntity(EgActivityStructure activityStructure) {
		if (_connection.insert(activityStructure)) {
			activityStructureInsertCounter ++;
		}
	}

	@Override
	public void parsedEntity(EgActivityCategory activityCategory) {
		if (_connection.insert(activityCategory)) {
			activityCategoryInsertCounter ++;
		}
	}

	@Override
	public void parsedEntity(EgActivityType activityType) {
		if (_connection.insert(activityType)) {
			activityTypeInsertCounter ++;
		}
	}

	@Override
	public void parsedEntity(EgActivity activity) {
		if (_connection.insert(activity)) {
			activityInsertCounter ++;
		}
	}

	@Override
	public void parsedEntity(EgActivityKeyword activityKeyword) {
		if (_connection.insert(activityKeyword)) {
			activityKeywordInsertCounter ++;
		}
	}

	@Override
	public void parsedEntity(EgTimeFrame timeFrame) {
		if (_connection.insert(timeFrame)) {
			timeFrameCounter ++;
		}
	}
	
	@Override
	public void parsedEntity(EgSession session) {	
		if (_connection.insert(session)) {
			sessionInsertCounter ++;
		}
	}
	
	@Override
	public void parsedEntity(EgDictionaryEntry dictionaryEntry) {
		if (_connection.insert(dictionaryEntry)) {
			dictionaryEntryCounter ++;
		}
	}
	
	@Override
	public void parsedEntity(EgNewsItem newsItem) {
		if (_connection.insert(newsItem)) {
			newsItemCounter ++;
		}
	}
	
	@Override
	public void parsedEntity(EgProductCategory productCategory) {
		if (_connection.insert(productCategory)) {
			productCategoryCounter++;
		}
	}
	
	@Override
	public void parsedEntity(EgProduct product) {
		if (_connection.insert(product)) {
			productCounter++;
		}
	}
	
	/**
	 * Logs one line per counter, each holding the total since this instance was built.
	 */
	@Override
	public void onFinished() {
		Log.i("UpdateInserter","insertet activity: " + activityInsertCounter);
		Log.i("UpdateInserter","insertet activityCategory: " + activityCategoryInsertCounter);
		Log.i("UpdateInserter","insertet activityKeyword: "+activityKeywordInsertCounter);
		Log.i("UpdateInserter","insertet activityStructure: "+activityStructureInsertCounter);
		Log.i("UpdateInserter","insertet activityTopic: "+activityTopicInsertCounter);
		Log.i("UpdateInserter","insertet activityTrack: "+activityTrackInsertCounter);
		Log.i("UpdateInserter","insertet activityType: "+activityTypeInsertCounter);
		Log.i("UpdateInserter","insertet asset: "+assetInsertCounter);
		Log.i("UpdateInserter","insertet location: "+locationInsertCounter);
		Log.i("UpdateInserter","insertet locationArea: "+locationAreaInsertCounter);
		Log.i("UpdateInserter","insertet locationType: "+locationTypeInsertCounter);
		Log.i("UpdateInserter","insertet room: "+roomInsertCounter);
		Log.i("UpdateInserter","insertet session: "+sessionInsertCounter);
		Log.i("UpdateInserter","insertet timeFrame: "+timeFrameCounter);
		Log.i("UpdateInserter","insertet dictionaryEntry: "+dictionaryEntryCounter);
		Log.i("UpdateInserter","insertet newsItem: "+newsItemCounter);
		Log.i("UpdateInserter","insertet product: "+productCounter);
		Log.i("UpdateInserter","insertet productCategoryCounter: "+productCategoryCounter);
		
		// Reads the shared connection, not _connection, so with a connection passed to the
		// constructor this count can come from a different database.
		int count = DatabaseConnection.getConnection().getAllEgSearchWord().size();
		Log.i("UpdateInserter","special char words count: "+count);
		
		// Completion is forwarded only after all logging; without a listener the inserter just
		// logs.
		if(_listener != null){
			_listener.onFinished();
		}
	}
	
	/**
	 * The error is dereferenced for its code and message, so it must not be null; no counters are
	 * logged on this path.
	 */
	@Override
	public void failuredRequest(EgError error) {
		Log.e("UpdateInserter", error.getErrorCode()+"\t"+error.getErrorMessage());
		if(_listener != null){
			_listener.finishedParsingWithFailure();
		}
	}
	
	/**
	 * Callback for whoever owns the inserter: onFinished after a completed parse,
	 * finishedParsingWithFailure after a failed request, each only when a listener was passed.
	 */
	public interface ResponseListener{
		void onFinished();
		void finishedParsingWithFailure();
	}

}
