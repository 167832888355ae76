/*
 * Exports one session as an iCalendar file. writeContent joins a calendar header, a fixed
 * Europe/Berlin time zone block and one VEVENT, closes the calendar and writes the whole text to
 * the target file. Times are written as Berlin local time, and free text passes through
 * toICSString for escaping.
 */
package de.torvolin.kirchentag.model.helper;

import android.util.Log;

import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ICSFile {
	
	private File _targetFile;
	
	public ICSFile(File targetFile){
		this._targetFile = targetFile;
	}
	
	/**
	 * Opens without append, so an existing file is replaced. If the file cannot be opened, out
	 * stays null and the finally block throws its own IOException in place of the opening error.
	 */
	public void writeContent(SessionVisualisationData session) throws IOException{
		BufferedOutputStream out = null;
		try{
			out = new BufferedOutputStream(new FileOutputStream(_targetFile));
			String data = "";
			
			data += generateCalendarDefinitionStart();
			data += generateTimeZoneDefinition();
			data += generateICS_VEVENT(session);
			
			data += "END:VCALENDAR";
			// getBytes uses the platform default charset, and every line ends in a bare line feed.
			out.write(data.getBytes());
			
		}finally{
			if(out != null){
				out.close();
				Log.d("SessionDetails", "written data for session \"" + session.getSessionTitle() + "\"");
			}else{
				throw new IOException("Couldn't write into file "+_targetFile);
			}
		}
	}
	
	private String generateCalendarDefinitionStart(){
		String calendar = "";
		calendar += "BEGIN:VCALENDAR\n";
		calendar += "VERSION:2.0\n";
		calendar += "METHOD:SHARE\n";
		calendar += "X-WR-CALNAME:Festival\n";
		calendar += "PRODID:-//Festival\n";
		calendar += "X-WR-TIMEZONE:Europe/Berlin\n";	// TODO: needs to be flexible
		calendar += "CALSCALE:GREGORIAN\n";
		return calendar;
	}
	
	/**
	 * Daylight time starts on the last Sunday of March at 02:00, moving from +0100 to +0200.
	 * Standard time starts on the last Sunday of October at 03:00; BYDAY=-1SU is what selects the
	 * last Sunday.
	 */
	private String generateTimeZoneDefinition(){
		// TODO: dynamic time zone definition needed
		String VTIMEZONE = "";
		VTIMEZONE += "BEGIN:VTIMEZONE\n";
		VTIMEZONE += "TZID:Europe/Berlin\n";
		VTIMEZONE += "BEGIN:DAYLIGHT\n";
		VTIMEZONE += "TZOFFSETFROM:+0100\n";
		VTIMEZONE += "RRULE:FREQ=YEARLY;BYMONTH=3;BYDAY=-1SU\n";
		VTIMEZONE += "DTSTART:19810329T020000\n";
		VTIMEZONE += "TZNAME:CEST\n";
		VTIMEZONE += "TZOFFSETTO:+0200\n";
		VTIMEZONE += "END:DAYLIGHT\n";
		VTIMEZONE += "BEGIN:STANDARD\n";
		VTIMEZONE += "TZOFFSETFROM:+0200\n";
		VTIMEZONE += "RRULE:FREQ=YEARLY;BYMONTH=10;BYDAY=-1SU\n";
		VTIMEZONE += "DTSTART:19961027T030000\n";
		VTIMEZONE += "TZNAME:CET\n";
		VTIMEZONE += "TZOFFSETTO:+0100\n";
		VTIMEZONE += "END:STANDARD\n";
		VTIMEZONE += "END:VTIMEZONE\n";
		return VTIMEZONE;
	}
	
	/**
	 * escapes the string
	 */
	private String toICSString(String s) {
		// Backslashes are doubled first, so the backslashes added before comma, quote, semicolon
		// and colon are not doubled again; a,b;c becomes a\,b\;c.
		if (s != null) {
			s = s.replace("\\", "\\\\").replace(",", "\\,").replace("\"", "\\\"").replace(";", "\\;")
					.replace(":", "\\:");
			// Leading line feeds are dropped. Then CRLF and CR become LF, and each LF becomes the
			// two characters backslash and n, so the value stays on one line.
			while (s.length() > 0 && s.charAt(0) == '\n')
				s = s.substring(1);
			s = s.replace("\r\n", "\n").replace("\r", "\n").replace("\n", "\\n");
		} else
			s = "";
		return s;
	}
	
	/**
	 * A null session gives an empty string, leaving a calendar with only its time zone. The UID
	 * comes from System.nanoTime, so each export carries a new UID, and DTSTAMP and CREATED both
	 * take the current time.
	 */
	private String generateICS_VEVENT(SessionVisualisationData session){
		String vevent = "";
		if(session != null) {
			// TODO: SEQUENCE / UID generation
			String uid = "UID:" + System.nanoTime() + "@events.example";
			
			String dtstamp = "DTSTAMP;TZID=Europe/Berlin:" + toLocalTime(new Date(System.currentTimeMillis()));
			String dtstart = "DTSTART;TZID=Europe/Berlin:" + toLocalTime(session.getSessionStartEgDate().getDate());
			String dtend = "DTEND;TZID=Europe/Berlin:" + toLocalTime(session.getSessionEndEgDate().getDate());
			String created = "CREATED;TZID=Europe/Berlin:" + toLocalTime(new Date(System.currentTimeMillis()));
			String summary = "SUMMARY:" + toICSString(session.getSessionTitle());
			
			String description = session.getDescription();
			// matches tests the whole string, so a null, empty or whitespace-only description
			// leaves the subtitle alone. Otherwise a blank line separates them: Talk and Room A
			// give Talk, a blank line, then Room A.
			if(description != null && !description.matches("\\s*")){
				description += "\n\n";
			}else{
				description = "";
			}
			description = "DESCRIPTION:" + toICSString(description+session.getSessionSubtitle());
			
			String transparency = "TRANSP:OPAQUE";	// TODO: dynamic / predefined semantics needed
			String location = "LOCATION:" + toICSString(session.getLocationName());
			String sequence = "SEQUENCE:0";
			
			vevent += "BEGIN:VEVENT\n";
			
			vevent += uid + "\n";
			vevent += created + "\n";
			vevent += dtstamp + "\n";
			vevent += dtstart + "\n";
			vevent += dtend + "\n";
			vevent += summary + "\n";
			vevent += description + "\n";
			vevent += transparency + "\n";
			vevent += location + "\n";
			vevent += sequence + "\n";
			
			vevent += "END:VEVENT\n";
		}
		return vevent;
	}
	
	/**
	 * Formats in the Berlin zone that the lines name, as yyyyMMddTHHmmss, e.g. 2024-05-01 09:05:03
	 * gives 20240501T090503. Null gives an empty string.
	 */
	private String toLocalTime(Date date) {
		String s = "";
		if (date != null) {
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"));
			cal.setTime(date);
			s += cal.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so May is 4 and becomes "05"; the year is not padded.
			int i = cal.get(Calendar.MONTH) + 1;
			s += (i < 10 ? "0" + i : "" + i);
			i = cal.get(Calendar.DATE);
			s += (i < 10 ? "0" + i : "" + i);
			s += "T";
			i = cal.get(Calendar.HOUR_OF_DAY);
			s += (i < 10 ? "0" + i : "" + i);
			i = cal.get(Calendar.MINUTE);
			s += (i < 10 ? "0" + i : "" + i);
			i = cal.get(Calendar.SECOND);
			s += (i < 10 ? "0" + i : "" + i);
		}
		return s;
	}
}
