package de.torvolin.kirchentag.model.store;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.EgDuration;
import de.torvolin.kirchentag.model.helper.ObjectSerializer;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

public abstract class Store {

	private final String PREFS_NAME;
	
	private final Context CONTEXT;
	
	public Store(String prefsName, Application application) {
		PREFS_NAME = prefsName;
		CONTEXT = application;
	}
		
	protected final SharedPreferences getSharedPreferences() {
		return CONTEXT.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Deletes all entries from the store
	 */
	public final void clearStore() {
		// The fields are reset and saved first, then the file is emptied, so the saved defaults do
		// not stay in the preferences.
		resetStore();
		getSharedPreferences().edit().clear().commit();
	}
	
	/**
	 * Performs user-specific changes. Doesn't care about emptying the whole store
	 * @param editor The editor to perform the changes
	 */
	protected abstract void performStoreChanges(SharedPreferences.Editor editor);

	/**
	 * Performs the changes to reset the store
	 */
	protected abstract void resetStore();
	
	/**
	 * Writes an EgDate-Object to the sharedPreferences
	 * @param editor The editor to perform the changes
	 * @param date The date field of the store to be saved
	 * @param key the key the date will be saved with in the sharedPreferences file
	 */
	protected void saveEgDate(SharedPreferences.Editor editor, EgDate date, String key) {
		// store the date as a timestamp
		editor.putLong(key, date == null? -1 : date.getUtcTimestamp());
	}

	protected void saveSerializable(SharedPreferences.Editor editor, Serializable field, String key) {
		String serialized = "";
		try {
			serialized = ObjectSerializer.serialize(field);
		} catch (IOException e) {
		}
		// An empty string is written when serialization fails, which loading treats the same as
		// nothing saved.
		editor.putString(key, serialized);
	}	
	
	@SuppressLint("CommitPrefEdits")
	private SharedPreferences.Editor getEditor() {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		// Every save clears the whole file first, so performStoreChanges must write every key the
		// subclass keeps; a key it omits is lost on the next save.
		editor.clear();
		performStoreChanges(editor);
		return editor;
	}
	
	protected void saveStore() {
		synchronized (this) {
			// commit writes synchronously on the calling thread.
			getEditor().commit();
		}
	}	
	
	/**
	 * Gets EgDuration created with epoch-milliseconds
	 * @param sharedPref sharedPreferences-Object
	 * @param keyValue the key of the stored value
	 * @return The created EgDuration-object or null
	 */
	protected EgDuration getDuration(SharedPreferences sharedPref, String keyValue) {
	// create duration from a timestamp
		long duration = sharedPref.getLong(keyValue, -1);
		// -1 marks a missing key; a stored -1 also reads back as null.
		if (duration == -1)
			return null;
		else
			return new EgDuration(duration);
	}

	/**
	 * Gets EgDate created with UTC-epoch-milliseconds
	 * @param sharedPref sharedPreferences-Object
	 * @param keyValue the key of the stored value
	 * @return The created EgDate-object or null
	 */
	protected EgDate getDate(SharedPreferences sharedPref, String keyValue) {
	// create date from a timestamp
		long utcMillis = sharedPref.getLong(keyValue, -1);
		if (utcMillis == -1)
			return null;
		else
			return new EgDate(new Date(utcMillis));
	}		
}
