/*
 * Holds one serializable message with an author, text and time. All of these are fixed at
 * construction, and only the read flag changes: it starts false until setRead sets it.
 */
package de.torvolin.event.model;

import de.torvolin.kirchentag.model.EgDate;

import java.io.Serializable;

public class Message implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String _author;
	private String _message;
	private EgDate _time;
	private boolean _read;

	public Message(String author, String message, EgDate time) {
		this._author = author;
		this._message = message;
		this._time = time;
		this._read = false;
	}

	public String getAuthor() {
		return _author;
	}

	public boolean isRead() {
		return _read;
	}


    public void setRead(boolean read){
        this._read = read;
    }

	public String getMessage() {
		return _message;
	}

	public EgDate getTime() {
		return _time;
	}
}
