/*
 * Offers two string encodings: an opaque one built from Java serialization plus Base64, and a
 * readable JSON one built with Gson for lists of strings or longs. Each serialize method pairs
 * only with the deserialize method of the same form. The readable decoders never return null.
 */
package de.torvolin.kirchentag.model.helper;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns objects into strings for the preferences and the database.
 * serialize/deserialize keep any Serializable as Base64 text of its Java serialization; the
 * readable forms write a list as a JSON array, each string element in double quotes
 * (["12","7"]), so a query can match one element with LIKE '%"12"%'.
 */
public class ObjectSerializer {

	private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	/**
	 * null is written as a serialized null, which deserialize reads back as null.
	 */
	public static String serialize(Serializable obj) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(obj);
		// Closing flushes the object stream into bytes before they are read.
		out.close();
		// NO_WRAP keeps the text on one line, and deserialize decodes with the same flag.
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * An empty string holds no object and throws an IOException; callers fall back to their
	 * default in that case.
	 */
	public static Object deserialize(String str) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
		try {
			// Returns whatever class was written; the caller casts the result.
			return in.readObject();
		} finally {
			// Closed in finally, so a failed read still releases the stream.
			in.close();
		}
	}

	/**
	 * A null list is written as an empty one.
	 */
	public static String readableSerializeStringList(List<String> list) {
		return gson.toJson(list != null ? list : new ArrayList<String>());
	}

	/**
	 * Gives a new, changeable list; null or an empty string give an empty list.
	 */
	public static List<String> readableDeserializeStringList(String str) {
		List<String> list = null;
		if (str != null && str.length() > 0) {
			// The anonymous TypeToken subclass keeps the generic element type for Gson at runtime.
			// The text "null" gives null, which the next line turns into an empty list.
			list = gson.fromJson(str, new TypeToken<ArrayList<String>>() {}.getType());
		}
		return list != null ? list : new ArrayList<String>();
	}

	public static String readableSerializeLongList(List<Long> list) {
		return gson.toJson(list != null ? list : new ArrayList<Long>());
	}

	public static List<Long> readableDeserializeLongList(String str) {
		List<Long> list = null;
		if (str != null && str.length() > 0) {
			// Numbers become Long because the TypeToken names Long; for example, "[12,7]" gives
			// 12L and 7L.
			list = gson.fromJson(str, new TypeToken<ArrayList<Long>>() {}.getType());
		}
		return list != null ? list : new ArrayList<Long>();
	}
}
