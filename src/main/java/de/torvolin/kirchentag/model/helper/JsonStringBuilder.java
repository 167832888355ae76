/*
 * Builds JSON text by string concatenation. The key helpers produce "key":value pairs, and
 * buildJsonObject joins them with commas inside braces: jsonKeyValue("a","x") and
 * jsonKeyValue("b",true) give {"a":"x","b":true}. Keys and values are inserted as given, without
 * escaping.
 */
package de.torvolin.kirchentag.model.helper;

public class JsonStringBuilder {

	protected static String jsonString(String s) {
		return "\"" + (s == null ? "" : s) + "\"";
	}

	/**
	 * The object goes in without quotes, so it can be a nested buildJsonObject result.
	 */
	protected static String buildJsonKeyObject(String key, String object) {
		if (key == null || key.length() == 0)
			throw new JsonStringBuilderException("No key specified");
		return "\"" + key + "\":" + object;
	}

	protected static String jsonKeyValue(String key, String value) {
		if (key == null || key.length() == 0)
			throw new JsonStringBuilderException("No key specified");
		return "\"" + key + "\":\"" + (value == null ? "" : value) + "\"";
	}

	protected static String jsonKeyValue(String key, Boolean value) {
		if (key == null || key.length() == 0)
			throw new JsonStringBuilderException("No key specified");
		// A null Boolean is written as false.
		return "\"" + key + "\":" + (value == null ? Boolean.FALSE : value).toString();
	}

	/**
	 * No arguments give {}, and a null entry throws instead of being skipped.
	 */
	protected static String buildJsonObject(String... keyValues) {
		StringBuilder sb = new StringBuilder("{");
		for (int i=0;i<keyValues.length;i++){
			if(keyValues[i] == null)
				throw new JsonStringBuilderException("Null pointer keyValue");
			sb.append(keyValues[i]);
			if (i < keyValues.length - 1)
				sb.append(",");
		}
		sb.append("}");
		return sb.toString();
	}

	
	
	
	public static class JsonStringBuilderException extends RuntimeException {
		
		private static final long	serialVersionUID	= 1L;

		public JsonStringBuilderException(String message) {
			this._message = message;
		}

		@Override
		public String getMessage() {
			return _message;
		}

		private final String	_message;
	}
}
