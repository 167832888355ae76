/*
 * Reads a location-manager room list response as a stream and reports it through listener
 * callbacks rather than building objects. After the header check, each room object is cut out by
 * the array iterator and scanned on its own reader, and its id, capacity and nested record and
 * enquiry lists go to the listener as they are met. Nested lists are read from that same room
 * reader, so their elements are consumed before the scan of the room's remaining fields resumes.
 */
package de.torvolin.kirchentag.model.server;

import de.torvolin.kirchentag.model.EgDate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

public class EgApiLocationManagerRoomListParser extends EgApiParser {
	

	/**
	 * Callbacks fire in stream order, so for one room the record and enquiry entries may arrive
	 * before parsedRoom, depending on the order of its fields.
	 */
	public static interface EgApiLocationManagerRoomListParser_Listener extends TorvolinApiListener {
		public void parsedRoom(String roomId, int maximumCapacity);
		public void parsedOccupancyRecordEntry(String roomId, final int currentOccupancy, 
				final int maxOccupancy, final String username, final EgDate occupancyTimestamp);
		public void parsedOccupancyEnquiryEntry(String roomId, EgDate enquiryTimestamp);
	}
	
	private static final String ROOM_ID = "roomId";
	private static final String ROOM_MAXIMUM_CAPACITY = "roomMaximumCapacity";
	private static final String ROOM_OCCUPANCY_RECORD_LIST = "roomOccupancyRecordList";
	private static final String ROOM_OCCUPNACY_ENQUIRY_LIST = "roomOccupancyEnquiryList";
	private static final String LOCATION_MANAGER_ROOM_LIST = "locationManagerRoomList";
	
	private static final String OCCUPANCY_TIMESTAMP = "occupancyTimestamp";
	private static final String USER_INFO = "userInfo";
	private static final String USERNAME = "username";
	private static final String OCCUPANCY_COUNT = "occupancyCount";
	private static final String ENQUIRY_TIMESTAMP = "enquiryTimestamp";
	private static final String SESSION_ID = "sessionId";
	
	/**
	 * Reads the header fields "code" and "message" in stream order, then skips forward to the
	 * "locationManagerRoomList" array. Each room object is cut out as its own string and scanned
	 * separately, so tags inside one room never leak into the next.
	 * @return false if the server answered with an error code, which the listener was told
	 */
	public static boolean parseGetLocationMangerRoomListFile(InputStream s, 
			EgApiLocationManagerRoomListParser_Listener l, boolean justRoomOccupancyRecords) throws IOException {
		
		if (s == null) throw new IOException("No InputStream");
		BufferedReader inputStreamReader = new BufferedReader(new InputStreamReader(s,"UTF-8"));
		
		String resultCode = getResultCode(inputStreamReader);
		String message = getMessage(inputStreamReader);
		
		boolean invalidResultCode = checkErrorCode(l, resultCode, message);
		if (invalidResultCode) return false;
		
		// Scans tag by tag to the room list; if it never appears the stream is exhausted, the
		// iterator yields nothing and the method returns true with no callbacks.
		String tagname;
		do {
			tagname = nextJsonTag(inputStreamReader);
		} while (tagname != null && !LOCATION_MANAGER_ROOM_LIST.equals(tagname));
		
		
		// nextJsonTag already consumed the colon after the tag, so the iterator starts at the
		// opening bracket.
		JsonStringArrayIterator jsonStringArrayIterator = new JsonStringArrayIterator(inputStreamReader);
		
		while (true) {

			String roomEntry = jsonStringArrayIterator.nextArrayElement();
			if (roomEntry == null) return true;
			
			BufferedReader roomEntryInputStreamReader = new BufferedReader(new StringReader(roomEntry));
			
			// Null until read within this room; parsedRoom needs both to be set.
			String roomId = null;
			Integer maximumCapacity = null;
			
			
			while (true) {
				tagname = nextJsonTag(roomEntryInputStreamReader);
				if (tagname == null) break;
				
				
				if (ROOM_OCCUPNACY_ENQUIRY_LIST.equals(tagname)) {
					if (!justRoomOccupancyRecords) parseOccupancyEnquiryList(roomEntryInputStreamReader, l);
				} else if (ROOM_OCCUPANCY_RECORD_LIST.equals(tagname)) {
					// Record entries get the id and capacity seen so far in this room; if capacity
					// has not been read yet, each entry is dropped by the null check in
					// parseOccupancyRecordList.
					parseOccupancyRecordList(roomEntryInputStreamReader, roomId, maximumCapacity, l);
				} else if (ROOM_ID.equals(tagname)) {
					roomId = nextJsonString(roomEntryInputStreamReader);
					// parsedRoom fires on whichever of id and capacity arrives second, so their
					// order doesn't matter; a repeated field after both are known fires it again.
					if (maximumCapacity != null && !justRoomOccupancyRecords) {
						l.parsedRoom(roomId, maximumCapacity);
					}
				} else if (ROOM_MAXIMUM_CAPACITY.equals(tagname)) {
					maximumCapacity = nextJsonInt(roomEntryInputStreamReader);
					if (roomId != null && !justRoomOccupancyRecords) {
						l.parsedRoom(roomId, maximumCapacity);
					}
				}
			}
		}
	}

	/**
	 * Reads one occupancy record array from the room reader up to its closing bracket. An entry is
	 * reported only when count, userInfo, username and timestamp are all present and the room
	 * capacity is known; userInfo is required but not passed on.
	 */
	private static void parseOccupancyRecordList(BufferedReader s, String roomId, 
			Integer maxOccupancy, EgApiLocationManagerRoomListParser_Listener l) throws IOException {
		
		
	    final JsonStringArrayIterator jsonStringArrayIterator = new JsonStringArrayIterator(s);
	    while (true) {
	        
	       String occupancyRecordEntry = jsonStringArrayIterator.nextArrayElement();
	        if (occupancyRecordEntry == null) return;
	    	
	        BufferedReader occupancyRecordEntryStreamReader = new BufferedReader(
	        		new StringReader(occupancyRecordEntry));
	        
			
			Integer occupancyCount = null;
			String userInfo = null;
			String username = null;
			String occupancyTimestamp = null;
	        
			String tagname;
			while (true) {
			    tagname = nextJsonTag(occupancyRecordEntryStreamReader);
			    if (tagname == null) break;
				
				if (OCCUPANCY_TIMESTAMP.equals(tagname)) {
					occupancyTimestamp = nextJsonString(occupancyRecordEntryStreamReader);
				} else if (USER_INFO.equals(tagname)) {
					userInfo = nextJsonString(occupancyRecordEntryStreamReader);
				} else if (USERNAME.equals(tagname)) {
					username = nextJsonString(occupancyRecordEntryStreamReader);
				} else if (OCCUPANCY_COUNT.equals(tagname)) {
					occupancyCount = nextJsonInt(occupancyRecordEntryStreamReader);
				}
			}
			
			// An incomplete entry is skipped and the next one is read.
			if ((occupancyCount == null) || (maxOccupancy == null) || 
					(userInfo == null) || (username == null) || 
					(occupancyTimestamp == null)) continue;
			
			l.parsedOccupancyRecordEntry(roomId, occupancyCount, maxOccupancy, username, 
					EgDate.getDateFromNewApiString(occupancyTimestamp));
		}
	}

	
	/**
	 * Reads one enquiry array; entries lacking sessionId or enquiryTimestamp are skipped. The
	 * session id goes to the listener's first argument as a decimal string, so 17 becomes "17".
	 */
	private static void parseOccupancyEnquiryList(BufferedReader s, 
			EgApiLocationManagerRoomListParser_Listener l) throws IOException {
		
	    final JsonStringArrayIterator jsonStringArrayIterator = new JsonStringArrayIterator(s);
	    while (true) {
	        
	        String occupancyEnquiryEntry = jsonStringArrayIterator.nextArrayElement();
	        if (occupancyEnquiryEntry == null) return;
	    	
	        BufferedReader occupancyEnquiryEntryStreamReader = new BufferedReader(new StringReader(occupancyEnquiryEntry));
	        
			Integer sessionId = null;
			String enquiryTimestamp = null;
			
			String tagname;
			while (true) {
				tagname = nextJsonTag(occupancyEnquiryEntryStreamReader);
			    if (tagname == null) break;
				
				if (ENQUIRY_TIMESTAMP.equals(tagname)) {
					enquiryTimestamp = nextJsonString(occupancyEnquiryEntryStreamReader);
				} else if (SESSION_ID.equals(tagname)) {
					sessionId = nextJsonInt(occupancyEnquiryEntryStreamReader);
				}
			}
			
			if (sessionId == null || enquiryTimestamp == null) continue;
			
		    l.parsedOccupancyEnquiryEntry(sessionId + "", EgDate.getDateFromNewApiString(enquiryTimestamp));
	    }
	}

	

}
