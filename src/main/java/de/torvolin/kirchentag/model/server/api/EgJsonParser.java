/*
 * Base for JSON parsers: holds a Gson instance that turns java.util.Date fields from API strings,
 * using EgDate's parser, so subclasses can read server responses directly.
 */
package de.torvolin.kirchentag.model.server.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.torvolin.kirchentag.model.EgDate;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Base JsonParser
 */
public class EgJsonParser {

	/**
	 * Built in the constructor, so subclasses can use it once super() has returned.
	 */
	protected Gson _gson;

	public static JsonDeserializer<Date> dateDeserializer() {
		return new JsonDeserializer<Date>() {
			public Date deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
				// The element is read as a string; if EgDate cannot parse it, the Date field
				// becomes null instead of failing the whole parse.
				EgDate date = EgDate.getDateFromNewApiString(je.getAsString());
				return date != null ? date.getDate() : null;
			}
		};
	}

	public EgJsonParser() {
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(Date.class, dateDeserializer());
		_gson = builder.create();
	}

}
