/*
 * Reads the server's JSON responses character by character from a BufferedReader, without building
 * a tree. Each top-level parse reads the result code, then the message, then scans forward for the
 * tags it needs; every helper consumes input, so fields must be sought in the order they appear.
 * Array elements are cut out as raw JSON text by JsonStringArrayIterator and handed to listeners.
 */
package de.torvolin.kirchentag.model.server;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class EgApiParser {

	
	
	protected static final String RESULT_CODE = "code";
	protected static final String VALID_RESULT_CODE = "100";
	protected static final String RESULT_TAG_SUFFIX = "Result";
	protected static final String MESSAGE = "message";
	
	protected static final char QUOTE = '"';
	protected static final char TAG_END = ':';
	protected static final char ESCAPE = '\\';
	protected static final char ARRAY_SEPARATOR = ',';
	protected static final char ARRAY_START = '[';
	protected static final char ARRAY_END = ']';
	
	protected static final String BASE_DATE = "baseDate";
	public static final String FILLING_INDICATION = "fillingIndication";
	
	 /**
	  * A listener receives errorResultCode when the code is missing or not "100";
	  * parseGetFillingIndication also sends "-1" for a missing or unparsable value.
	  */
	 public static interface TorvolinApiListener {
		public void errorResultCode(String code, String message);
	}
	
	public static interface TorvolinFillingIndicationListener extends TorvolinApiListener {
		public void parsedFillingIndication(int fillingIndication);
	}
	
	public static interface TorvolinArrayObjectListener extends TorvolinApiListener {
		public void onArrayObjectParsed(String name, String arrayObjectAsJsonString);
		public void onFinished();
	}
	
	
	
	/**
	 * Swaps a brace for its partner and returns any other character unchanged, so a quote-opened
	 * element also closes on a quote.
	 */
	protected static char charOpposite(final char c) {
		if (c == '{') {
			return '}';
		} else if (c == '}') {
			return '{';
		} else {
			return c;
		}
	}
	

	public static void parseGetFillingIndication(InputStream s, TorvolinFillingIndicationListener fillingIndicationListener) throws IOException {
				
		BufferedReader inputStreamReader = new BufferedReader(new InputStreamReader(s,"UTF-8"));
		
		String resultCode = getResultCode(inputStreamReader);
		String message = getMessage(inputStreamReader);
		
		boolean invalidResultCode = checkErrorCode(fillingIndicationListener, resultCode, message);
		if (invalidResultCode) return;
		
		Integer fillingIndication = getFillingIndication(inputStreamReader);
		
		if (fillingIndication == null) {
			fillingIndicationListener.errorResultCode("-1", "Invalid Number Format");
		} else {
			fillingIndicationListener.parsedFillingIndication(fillingIndication);
		}
	}



	/**
	 * Returns true when the response is unusable; the listener is told for any code other than
	 * "100", and a missing code is also logged.
	 */
	protected static boolean checkErrorCode(TorvolinApiListener l, String resultCode, String message) {
		boolean invalidResultCode = (resultCode == null) || !(resultCode.equals(VALID_RESULT_CODE));
		if (invalidResultCode) {
			if (resultCode == null) {
				Log.i("ApiResponseParser", "INVALID RESPONSE - cannot parse result code");
			}
			
			l.errorResultCode(resultCode, message);
		}
		return invalidResultCode;
	}


	/**
	 * After the header, baseDate is read and only logged, then each tag ending in "Result" is
	 * paired with its inner list, whose elements go to onArrayObjectParsed under the list's name.
	 * onFinished fires once at stream end, but not after a bad result code. If baseDate is absent
	 * its search consumes the whole stream, so only onFinished fires.
	 */
	public static void parseGetUpdateDataFile(InputStream s, TorvolinArrayObjectListener l) throws IOException {
		Log.i("ApiResponseParser", "start parsing response");
		BufferedReader inputStreamReader = new BufferedReader(new InputStreamReader(s,"UTF-8"));
		
		String resultCode = getResultCode(inputStreamReader);
		String message = getMessage(inputStreamReader);
		
		boolean invalidResultCode = checkErrorCode(l, resultCode, message);
		if (invalidResultCode) return;
		
		String baseDateString = getBaseDate(inputStreamReader);
		Log.i("ApiResponseParser", "baseDate: " + baseDateString);

		
		String resultObjectTagName;
		while((resultObjectTagName = getNextResultObjectTag(inputStreamReader)) != null) {
			Log.i("ApiResponseParser", "processing " + resultObjectTagName);
			
			// For a result tag "fooResult" this seeks the next tag "foo".
			String arrayName = getNextListTag(inputStreamReader, resultObjectTagName);
			
			parseJsonStringArray(inputStreamReader, arrayName, l);
		} 
		l.onFinished();
		Log.i("ApiResponseParser", "finished");
	}

	protected static Character nextChar(final BufferedReader s) throws IOException {
		int i;
		while (true) {
			i = s.read();
			
			if (i == -1) return null;
			final char c = (char) i;
			if (!Character.isWhitespace(c)) return c;
		}
	}
	
	protected static void parseJsonStringArray(final BufferedReader s, final String arrayName, final TorvolinArrayObjectListener l) throws IOException {
		
	    final JsonStringArrayIterator jsonStringArrayIterator = new JsonStringArrayIterator(s);
	    
	    while (true) {
	        final String nextObject = jsonStringArrayIterator.nextArrayElement();
	        if (nextObject == null) break;
	        
	        l.onArrayObjectParsed(arrayName, nextObject);
	    }

		
		
	}

	protected static String getNextListTag(BufferedReader s, String resultObjectTagName) throws IOException {
		String tag;
		while ((tag = nextJsonTag(s)) != null) {
			if (resultObjectTagName.equals(tag + RESULT_TAG_SUFFIX)) return tag;
		}
		return null;
	}

	protected static String getNextResultObjectTag(BufferedReader s) throws IOException {
		String tag;
		while ((tag = nextJsonTag(s)) != null && !tag.endsWith(RESULT_TAG_SUFFIX)) {}
		return tag;
	}

	/**
	 * Skips characters until a digit or minus sign, collects those until the first other
	 * character, and consumes that one too. For ": 42," it returns 42 and eats the comma; for a
	 * quoted "7" it returns 7 and eats the closing quote. Returns null when nothing parsable was
	 * read.
	 */
	protected static Integer nextJsonInt(final BufferedReader s) throws IOException {
		
		StringBuilder sb = new StringBuilder();
		boolean startedParsing = false;
		boolean negativeNumber = false;
		int i;
		while ((i = s.read()) != -1) {
			final char c = (char) i;
			if (Character.isDigit(c) || (!negativeNumber && (c == '-'))) {
				startedParsing = true;
				sb.append(c);
			} else if (startedParsing){
				break;
			}
		}

		Integer result = null;
		try {
			result = Integer.parseInt(sb.toString());
		} catch (Exception e) {
			
		}
		return result;
	}

	/**
	 * Skips to the first unescaped quote and returns the text up to the next one; a backslash is
	 * dropped and the character after it kept, so \" yields a quote. Returns null if the stream
	 * ends first.
	 */
	protected static String nextJsonString(final BufferedReader s) throws IOException {
		
		boolean escapedChar = false;
		StringBuilder sb = null;
		int i;
		while ((i = s.read()) != -1) {
			final char c = (char) i;
			
			if (c == ESCAPE && !escapedChar) {
				escapedChar = true;
				continue;
			}
			
			if (c == QUOTE && !escapedChar) {
				if (sb == null) {
					sb = new StringBuilder();
				} else {
					return sb.toString();
				}
			} else if (sb != null) {
				sb.append(c);
			}
			escapedChar = false;
		}
		
		return null;
	}

	/**
	 * A string is a tag only if the character right after its closing quote is a colon; that
	 * character is read either way, so a value's trailing comma or brace is consumed.
	 */
	protected static String nextJsonTag(final BufferedReader s) throws IOException {
		
		String tag;
		while ((tag = nextJsonString(s)) != null) {
			int i = s.read();
			if ((i == -1) || ((char) i) != TAG_END) continue;
			else return tag;
		}
		return null;
	}

	protected static String getMessage(BufferedReader s) throws IOException {
		String tagName;
		while ((tagName = nextJsonTag(s)) != null && !tagName.equals(MESSAGE)) {
		}
		if (tagName != null) {
			return nextJsonString(s);
		}
		return null;
	}
	
	/**
	 * Returns "" rather than null when the tag is absent.
	 */
	protected static String getBaseDate(BufferedReader s) throws IOException {
		String tagName;
		while ((tagName = nextJsonTag(s)) != null && !tagName.equals(BASE_DATE)) {
		}
		if (tagName != null) {
			return nextJsonString(s);
		}
		return "";
	}

	
	protected static Integer getFillingIndication(BufferedReader s) throws IOException {
		String currentTagName = null;
		while ((currentTagName = nextJsonTag(s)) != null && !currentTagName.equals(FILLING_INDICATION)) {}
		if (currentTagName != null) {
			return nextJsonInt(s);
		}
		return null;
	}
	
	
	protected static String getResultCode(BufferedReader s) throws IOException {
		String tagName;
		while ((tagName = nextJsonTag(s)) != null && !tagName.equals(RESULT_CODE)) {
		}
		if (tagName != null) {
			return nextJsonString(s);
		}
		return null;
	}
	
	/**
	 * Yields the elements of one JSON array as raw JSON strings, one per call; after the closing
	 * bracket or end of stream it keeps returning null.
	 */
	protected static class JsonStringArrayIterator {
		private final BufferedReader s;
	    private StringBuilder sb = new StringBuilder();
	    private boolean hasNext;

		public JsonStringArrayIterator(BufferedReader s) throws IOException {
			this.s = s;
			this.hasNext = true;
		}
		
		public String nextArrayElement() throws IOException {
	        if (!hasNext) return null;
	        
	        Character elementOpener;
	        // Skips commas and opening brackets, so the same loop serves the first element and
	        // later ones.
	        while ((elementOpener = nextChar(s)) != null && (elementOpener == ARRAY_SEPARATOR || elementOpener == ARRAY_START)) {}
	        
	        
	        if ((elementOpener == null) || (elementOpener == ARRAY_END)) {
	            hasNext = false;
	            return null;
	        }
	        
	        return scanArrayElement(elementOpener, charOpposite(elementOpener));
	        
		}
		
		/**
		 * Copies characters until a closer drives the nesting depth below zero; each unescaped
		 * opener and closer counts, even inside a quoted value. For {"a":{"b":1}} the inner brace
		 * raises depth to 1, its closer brings it back to 0, and the last brace makes it -1 and
		 * ends the element. Returns null if the stream ends first.
		 */
		private String scanArrayElement(char opener, char closer) throws IOException {
		    
			int i;
			boolean escaped = false;
			int entriesCount = 0;
			sb.setLength(0);
			sb.append(opener);
			
			while ((i = s.read()) != -1) {
				
				final char c = (char) i;
				
				sb.append(c);
				
				if (c == ESCAPE && !escaped) {
					escaped = true;
					continue;
				} else if (c == closer && !escaped) {
					entriesCount--;
					if (entriesCount < 0) {
						return sb.toString();
					}
				} else if (c == opener && !escaped) {
					entriesCount++;
				}
				
				escaped = false;
				
			}
			
			return null;
		}
	}

}
