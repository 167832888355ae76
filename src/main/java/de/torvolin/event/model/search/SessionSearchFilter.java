/*
 * Holds the criteria a session search applies: location areas, time frames, time of day, a point
 * with radius, matching words, activity keywords, objects, location types and accessibility needs.
 * The constructor seeds the area ids and time frames from the database, so a new filter starts
 * broad. The first explicit add of an area or time frame clears that seed, so later adds build a
 * narrower set instead of extending the full one. The has*Selection methods compare current state
 * with database totals or defaults to tell whether a criterion restricts results. After finish(),
 * the mutators that check the flag throw a RuntimeException.
 */
package de.torvolin.event.model.search;

import android.location.Location;

import de.torvolin.event.model.database.entities.EgActivityKeyword;
import de.torvolin.event.model.database.entities.EgLocation;
import de.torvolin.event.model.database.entities.EgLocationArea;
import de.torvolin.event.model.database.entities.EgLocationType;
import de.torvolin.event.model.database.entities.EgSearchWord;
import de.torvolin.event.model.database.entities.EgTimeFrame;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.EgDuration;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SessionSearchFilter {

	protected boolean _filterForActiveTimeFrames = true;
	protected boolean _firstAccessibleChange = false;
	protected boolean _justFiltersSessionStartTime = true;
	protected Set<AccessibilityFilter> _accessibleFilters = new HashSet<AccessibilityFilter>();
	protected boolean _finished = false;
	protected EgDuration _sessionStart = new EgDuration(0);
	/**
	 * Stays true until the area set is changed explicitly; while true, addLocationArea discards
	 * the constructor's seed before adding.
	 */
	protected boolean _firstLocationAreaChange=true;
	/**
	 * Same role as _firstLocationAreaChange, for the time frame set and addTimeFrame.
	 */
	protected boolean _firstTimeFrameChange=true;
	/**
	 * Latest time of day; setTimeInterval clamps to this value and hasTimeOfDaySelection compares
	 * against it.
	 */
	protected EgDuration _sessionEnd = new EgDuration(0,0,23,59,59,999);
	protected Set<String> _locationAreaIds = new HashSet<String>();
	protected Set<EgTimeFrame> _timeFrames=new HashSet<EgTimeFrame>();
	protected Location _location = null;
	protected Set<EgActivityKeyword> _keywordFilters=new HashSet<EgActivityKeyword>();
	/**
	 * Integer.MAX_VALUE marks "no radius"; hasLocationSelection needs a value below it.
	 */
	protected long _radius=Integer.MAX_VALUE;
	protected Set<EgLocation> _objectFilters=new HashSet<EgLocation>(); 
	protected boolean _justActiveSessions=false;
	
	protected Set<EgLocationType> _locationTypes=new HashSet<EgLocationType>();
	
	
	
	/**
	 * Number of keywords flagged for filter use, counted once in the constructor;
	 * hasKeywordSelection uses it as the "all chosen" threshold.
	 */
	private int  _keywordFilterCount;

	private Set<EgSearchWord> _matchingWords;

	
	
	/**
	 * Returns true, if only active sessions shall be found
	 * @return
	 */
	public boolean isJustActiveSessions() {
		return _justActiveSessions;
	}

	public void setJustActiveSessions(boolean justActiveSessions) {
		this._justActiveSessions = justActiveSessions;
	}

	/**
	 * Copies area ids, time frames and matching words into new sets, and copies location, radius,
	 * start and end by reference. Keyword, object, location type and accessibility filters, the
	 * exact dates and the finished flag are not copied and keep the new instance's defaults. A
	 * null argument yields a fresh default filter, built with the same database queries as the
	 * constructor.
	 */
	public static SessionSearchFilter clone(SessionSearchFilter filter) {
		SessionSearchFilter result = new SessionSearchFilter();
		if(filter != null) {
			result._firstLocationAreaChange 	= filter._firstLocationAreaChange;
			result._firstTimeFrameChange 		= filter._firstTimeFrameChange;
			result._location 					= filter._location;
			result._locationAreaIds 			= new HashSet<String>(filter._locationAreaIds);
			result._matchingWords	 			= new HashSet<EgSearchWord>(filter._matchingWords);
			result._radius					 	= filter._radius;
			result._sessionEnd 					= filter._sessionEnd;
			result._sessionStart 				= filter._sessionStart;
			result._timeFrames 					= new HashSet<EgTimeFrame>(filter._timeFrames);	
		}
		return result;
	}
		

	
	/**
	 * Needs a working DatabaseConnection, because it reads keywords, location areas and time
	 * frames.
	 */
	public SessionSearchFilter(){
		super();
		_keywordFilterCount = 0;
		
		for(EgActivityKeyword k : DatabaseConnection.getConnection().getAllEgActivityKeyword())
		if(k.getFilterUse())
			_keywordFilterCount ++; 
		

		// Only areas flagged for filter use seed the set, while hasLocationAreaSelection compares
		// against the count of all areas.
		for(EgLocationArea locationArea : DatabaseConnection.getConnection().getAllEgLocationArea())
			if(locationArea.getFilterUse())
				_locationAreaIds.add(locationArea.getLocationAreaId());
		
		_timeFrames.addAll(DatabaseConnection.getConnection().getAllEgTimeFrame());
		_matchingWords = new HashSet<EgSearchWord>();
	}

	public void setFilterJustForActiveTimeFrames(boolean justActiveTimeFrameFilters){
		this._filterForActiveTimeFrames = justActiveTimeFrameFilters;
	}

	public boolean getFilterJustForActiveTimeFrames(){
		return _filterForActiveTimeFrames;
	}

	
	/**
	 * Start date
	 */
	
	protected EgDate _startDate;

	
	/**
	 * End Date
	 */
	protected EgDate _endDate;
	
	/**
	 * Sets an exact start and end of the time interval
	 */
	public void setExactTimeInterval(EgDate start, EgDate end){
		_startDate = start;
		_endDate = end;
	}
	

	/**
	 * Gets the exact start date of the filter
	 * @return
	 */
	public EgDate getExactStart(){
		return _startDate;
	}

	/**
	 * Gets the exact end date of the filter
	 * @return
	 */
	public EgDate getExactEnd(){
		return _endDate;
	}
	
	/**
	 * True only when both ends are set; one set end alone does not count.
	 */
	public boolean hasExactTimeFilter(){
		return _startDate != null && _endDate != null;
	}


	
	/**
	 * Adds an accessibility Filter, that is needed
	 * @param filter
	 */
	public void addAccessibilityFilter(AccessibilityFilter filter){
		this._accessibleFilters.add(filter);
	}

/**
 * Sets a filter for type of a location
 * @param locationType
 * @return
 */
	public SessionSearchFilter addLocationType(EgLocationType locationType) {
		this._locationTypes.add(locationType);
		return this;
	}
	
	public HashSet<EgLocationType> getLocationTypes(){
		return new HashSet<EgLocationType>(this._locationTypes);
	}
	
	public boolean hasLocationTypeFilter(){
		return this._locationTypes.size()>0;
	}
	
	/**
	 * Adds to the same set as addKeywordFilter, but this variant checks the finished flag first.
	 */
	public void addActivityKeyword(EgActivityKeyword keyword){
		if(isFinished()){
			throwFinishedError();
		}
		this._keywordFilters.add(keyword);
	}
	
	
	public SessionSearchFilter addKeywordFilter(EgActivityKeyword key){
		this._keywordFilters.add(key);
		return this;
	}
	
	/**
	 * Fresh filter seeded with areas {A,B,C}: addLocationArea(B) clears the seed and leaves {B},
	 * and a following addLocationArea(C) gives {B,C}.
	 */
	public SessionSearchFilter addLocationArea(EgLocationArea area){
		if(_finished)
			throwFinishedError();
		if(_firstLocationAreaChange){
			_locationAreaIds.clear();
			_firstLocationAreaChange = false;
		}
		_locationAreaIds.add(area.getLocationAreaId());
		return this;
	}

	/**
	 * Adds a word to the filter
	 * @param word
	 * @return
	 */
	public SessionSearchFilter addMatchingWord(String word){
		if(isFinished()){
			throwFinishedError();
		}
		
		// Related words are looked up in the database and attached to the new EgSearchWord, so one
		// entry carries its related words.
		List<EgSearchWord> words = DatabaseConnection.getConnection().getSearchWordsMatching(word);
		
		EgSearchWord searchWord = new EgSearchWord(word); 
		searchWord.setRelatedSearchWords(words);
		
		// A word of length zero is not stored, although the database lookup has already run.
		if(searchWord.length()>0)
			_matchingWords.add(searchWord);
		return this;
	}
	
	public SessionSearchFilter addObjectFilter(EgLocation object){
		if(isFinished()){
			throwFinishedError();
		}
		this._objectFilters.add(object);
		return this;		
	}
	/**
	 * Works like addLocationArea: the first call replaces the seeded set of all time frames with
	 * just this one.
	 */
	public SessionSearchFilter addTimeFrame(EgTimeFrame timeFrame){
		if(_finished)
			throwFinishedError();
		if(_firstTimeFrameChange){
			_timeFrames.clear();
			_firstTimeFrameChange=false;
		}
		_timeFrames.add(timeFrame);
		return this;
	}
	

	public void clearActivityKeywords(){
		if(isFinished()){
			throwFinishedError();
		}
		this._keywordFilters.clear();
	}

	
	
	public void clearKeywordFilter(){
		_keywordFilters.clear();
	}
	

	/**
	 * Restores every time frame by adding all of them from the database. _firstTimeFrameChange
	 * keeps its value, so after an earlier change a later addTimeFrame extends the full set.
	 */
	public void clearTimeFrameFilter(){
		_timeFrames.addAll(DatabaseConnection.getConnection().getAllEgTimeFrame());
	}


	/**
	 * Compares location, area ids, radius, start, end, time frames and matching words. Keyword,
	 * object, location type and accessibility filters and the exact dates are not compared,
	 * matching the fields hashCode uses.
	 */
	@Override
	public boolean equals(Object o){
		boolean result = false;
		if(o!=null && o instanceof SessionSearchFilter){
			SessionSearchFilter other = (SessionSearchFilter) o;

			if((_location != null?_location.equals(other._location):other._location==null) &&
			other._locationAreaIds.equals(_locationAreaIds)&&
			other._radius==_radius && 
			other._sessionEnd.equals(_sessionEnd) && 
			other._sessionStart.equals(_sessionStart) && 
			other._timeFrames.equals(_timeFrames) &&
			other._matchingWords.equals(_matchingWords))
				result = true;
			
		}
		return result;
	}
	

	public void finish(){
		_finished = true;
	}
	
	public  Set<AccessibilityFilter> getAccessabilityFilters(){
		return new HashSet<AccessibilityFilter>(_accessibleFilters);
	}
	
	/**
	 * Words in this filter that sf lacks: this {a,b}, sf {b} gives {a}. Reads sf's set directly,
	 * so sf must not be null.
	 */
	public Set<EgSearchWord> getAdditionalWords(SessionSearchFilter sf) {
		Set<EgSearchWord> additionalWords= new HashSet<EgSearchWord>();
		
		for(EgSearchWord sw:_matchingWords){
			if(!sf._matchingWords.contains(sw))
					additionalWords.add(sw);
		}
		return additionalWords;
	}

	public EgDuration getFilterEndTime(){
		return _sessionEnd;
	}
	
		
	public EgDuration getFilterStartTime(){
		return _sessionStart;
	}

	
	/**
	 * Returns the live set rather than a copy, unlike the other getters, so changes made by
	 * callers alter the filter.
	 */
	public Collection<EgActivityKeyword> getKeywordFilter(){
		return _keywordFilters;
	}


	public final Location getLocation() {
		return _location;
	}



	/**
	 * Returns the set of location area ids that is filtered by this searchFilter
	 * @return Set of String
	 */
	public final Set<String> getLocationAreaIds(){
		 HashSet<String> result = new HashSet<String>(_locationAreaIds);
		 return result;
	}

	/**
	 * Returns the set of search words that are filtered in this SearchFilter
	 * @return 
	 */
	public final Set<EgSearchWord> getMatchingWords(){
		HashSet<EgSearchWord> result = new HashSet<EgSearchWord>(_matchingWords);
		return result;
	}

	public Collection<EgLocation> getObjectFilters() {
		return new HashSet<EgLocation>(_objectFilters);
	}

	/**
	 * Radius of the searchFilter in meter
	 * @return
	 */
	public long getRadius() {
		return _radius;
	}


	/**
	 * Returns the TimeFrames that are filtered in this filter
	 * @return Set of EgTimeFrame
	 */
	public Set<EgTimeFrame> getTimeFrames(){
		HashSet<EgTimeFrame> result= new HashSet<EgTimeFrame>(_timeFrames);
		return result;
	}

	/**
	 * Returns true, if this filte is restricted by accessibility
	 * @return
	 */
	public boolean hasAccessabilitySelection(){
		return _accessibleFilters.size()>0;
	}
	
	
	@Override
	public int hashCode(){
		// XORs the hashes of the fields that equals compares. The long radius is folded in, and
		// the int cast keeps the low 32 bits.
		long help = _locationAreaIds.hashCode()^ _timeFrames.hashCode();
		help = this._radius^help;
		int result=(int) (help ^ (_location!=null?_location.hashCode():0) ^ _sessionStart.hashCode() ^ _sessionEnd.hashCode() ^ _matchingWords.hashCode());
		return result;
	}

	
	public boolean hasKeywordSelection(){
		// True only when some, but not all, filter-use keywords are chosen. With a count of 5: 0
		// chosen gives false, 3 gives true, 5 gives false.
		return _keywordFilters.size()>0 && _keywordFilters.size()<_keywordFilterCount;
	}
	
	/**
	 * True, if locationArea restricts result not to include all possible sessions
	 * @return
	 */
	public boolean hasLocationAreaSelection(){
		// Runs a database query on each call. Any area missing from the set counts as a
		// restriction.
		return _locationAreaIds.size()<DatabaseConnection.getConnection().getAllEgLocationArea().size();
	}
	
	public boolean hasLocationSelection(){
		return _location!=null && _radius<Integer.MAX_VALUE;
	}
	
	/**
	 * Every criterion except matching words. The area and time frame checks each query the
	 * database.
	 */
	public boolean hasNonWordSelection(){
		return hasLocationAreaSelection() ||
		hasLocationSelection() ||
		hasTimeFrameSelection() ||
		hasTimeOfDaySelection() || 
		hasAccessabilitySelection() ||
		hasKeywordSelection() ||
		hasObjectSelection() ||
		hasLocationTypeFilter();
	}
	
	
	public boolean hasObjectSelection(){
		return _objectFilters.size()>0;
	}
	
	
	
	/**
	 * True, if the filter settings can possibly match any session
	 * @return
	 */
 public boolean hasPossibleMatches(){
		// An empty keyword set restricts nothing, as in hasKeywordSelection. With no radius set, a
		// set location needs radius > 0, which the default MAX_VALUE satisfies.
		return !_sessionStart.isLongerThan(_sessionEnd) &&
		_locationAreaIds.size()>0 &&
		_timeFrames.size()>0 &&
		(_location == null||_radius>0) &&
		(_keywordFilters.size()>0 || !hasKeywordSelection());
	}
	
	public boolean hasTimeFrameSelection(){
		// Runs a database query on each call, like hasLocationAreaSelection.
		return _timeFrames.size()<DatabaseConnection.getConnection().getAllEgTimeFrame().size();
	}
	
	public boolean hasTimeOfDaySelection(){
		// A start after midnight or an end before the end of the day each count on their own.
		return _sessionStart.inMilliseconds()!=0 || !_sessionEnd.isLongerThan(0, 0, 23, 59, 59, 999);
	}
	
	public boolean hasWordSelection(){
		return _matchingWords.size()>0;
	}
	
	public boolean isJustFiltersSessionStartTime() {
		return _justFiltersSessionStartTime;
	}

	public boolean isFinished(){
		return _finished;
	}

	/**
	 * True when this filter is at least as narrow as otherFilter. This means its areas and time
	 * frames are subsets of the other's, its time window lies inside the other's, and it requires
	 * every accessibility filter and matching word the other does. Keywords, objects and location
	 * types are not compared.
	 */
	public boolean isSubfilterOf(SessionSearchFilter otherFilter) {
		boolean locationAreas = otherFilter._locationAreaIds.containsAll(_locationAreaIds);
		boolean timeFrames; 

		timeFrames = otherFilter._timeFrames.containsAll(_timeFrames);
		boolean sessionStart; 
		sessionStart = _sessionStart.isLongerThan(otherFilter._sessionStart)||_sessionStart.equals(otherFilter._sessionStart);
		boolean sessionEnd;
		sessionEnd = otherFilter._sessionEnd.isLongerThan(_sessionEnd)||_sessionEnd.equals(otherFilter._sessionEnd);
		boolean accessibilityFilters = _accessibleFilters.containsAll(otherFilter._accessibleFilters);

		boolean location = true;
		// If otherFilter sets no location circle, location never rules this filter out.
		if(otherFilter.hasLocationSelection()){
			if (this.hasLocationSelection()){
				float[] result =new float[1];

				// Location.distanceBetween writes the distance in meters into result[0].
				Location.distanceBetween(getLocation().getLatitude(), getLocation().getLongitude(), otherFilter.getLocation().getLatitude(), otherFilter.getLocation().getLongitude(), result );
				// This circle must lie inside the other's, with 3% slack. Other radius 1000, this
				// radius 800, centres 200 apart: 1030 > 1000, so true. With centres 250 apart,
				// 1030 > 1050 is false.
				location= otherFilter.getRadius()*1.03>result[0]+this.getRadius();
			}
			else {
				// The other restricts location but this one does not, so this one is wider.
				location = false;
			}
			
		}
		
		boolean words = _matchingWords.containsAll(otherFilter._matchingWords);
		return  locationAreas &&
				timeFrames &&	
				sessionStart &&
				sessionEnd &&
				location &&
				words &&
				accessibilityFilters;
	}

	
	/**
	 * Removes that accessible facility
	 */
	public void removeAccessibilityFilter(AccessibilityFilter filter){
		this._accessibleFilters.remove(filter);
	}
	
	
	/**
	 * Removes all accessibilyty condictions
	 */
	public void removeAllAccassabilityFilters(){
		this._accessibleFilters.clear();
	}
	
	
	public void removeAllLocationAreas(){
		if(_finished)
			throwFinishedError();
		// Marks the set as changed, so a later addLocationArea adds to the empty set and does not
		// clear it again.
		_firstLocationAreaChange = false;
		_locationAreaIds.clear();
	}
	
	public void removeAllMatchingWords(){
		this._matchingWords.clear();
	}
	
	
	public void removeAllTimeFrames(){
		if(_finished)
			throwFinishedError();
		
		// As in removeAllLocationAreas, addTimeFrame will not clear the set afterwards.
		_firstTimeFrameChange = false;
		_timeFrames.clear();
	}
	
	public void removeLocationArea(EgLocationArea area){
		if(_finished)
			throwFinishedError();
		
		// Marks the set as changed even when area is null and nothing is removed.
		_firstLocationAreaChange = false;
		if(area != null)
			_locationAreaIds.remove(area.getLocationAreaId());
	}
	
	public void removeMatchingWord(String word){
		if(isFinished()){
			throwFinishedError();
		}
		// Removes by building a new EgSearchWord, so it depends on EgSearchWord's equals and
		// hashCode matching the stored instance.
		this._matchingWords.remove(new EgSearchWord(word));
	}
	
	public void removeTimeFrame(EgTimeFrame timeFrame){
		if(_finished)
			throwFinishedError();
		
		_firstTimeFrameChange = false;
		_timeFrames.remove(timeFrame);				
	}
	/**
	 * This filter contains information that could limit the found sessions
	 * @return
	 */
	public boolean selects(){
		return hasNonWordSelection()|| hasWordSelection();
	}
	
	public void setFilterEndTime(EgDuration end){
		_sessionEnd = end;
	}

	public void setJustFiltersSessionStartTime(boolean filtersSessionStartTime) {
		this._justFiltersSessionStartTime = filtersSessionStartTime;
	}
	
	public void setFilterStartTime(EgDuration start){
		_sessionStart = start;
	}

	
	/**
	 * No finished check. A null collection throws a NullPointerException only after the existing
	 * keywords are cleared.
	 */
	public void setKeywordFilters(Collection<EgActivityKeyword> keywords){
		this._keywordFilters.clear();
		for(EgActivityKeyword key : keywords)
			this._keywordFilters.add(key);
	}


	
	
	public SessionSearchFilter setLocation(Location l){
		if(_finished)
			throwFinishedError();
		_location = l;
		return this;
	}
	
	public void setObjectFilters(Collection<EgLocation> objects){
		// Replaces the set with a copy, so later changes to the argument do not reach the filter.
		_objectFilters = new HashSet<EgLocation>(objects);
	}

	public SessionSearchFilter setRadius(long radius){
		if(_finished)
			throwFinishedError();	
		_radius = radius;
		return this;
	}


	public SessionSearchFilter setTimeInterval(EgDuration start, EgDuration end){
		if(_finished)
			throwFinishedError();
		// Values past the end of the day are clamped to 23:59:59.999, so 25 hours becomes
		// 23:59:59.999. Start after end is not rejected here, but hasPossibleMatches then returns
		// false.
		_sessionStart = start.isLongerThan(0, 0, 23, 59, 59, 999)?new EgDuration(0,0,23,59,59,999):start;
		_sessionEnd = end.isLongerThan(0, 0, 23, 59, 59, 999)?new EgDuration(0,0,23,59,59,999):end;
		return this;
	}
	
  	/**
  	 * The exception is unchecked, so callers get no compile-time hint that a mutator can fail
  	 * after finish().
  	 */
  	private void throwFinishedError(){
		throw new RuntimeException("SessionFilter is finished. Filters cannot be changed after finishing");
	}
	
}
