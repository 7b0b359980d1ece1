package com.dallanex.huafubao.cls;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A JSON object: unordered name/value pairs, read from JSON text and written back as JSON text.
 */
public final class JsonObject {
	/** The JSON null value; a null Java value is never stored. */
	static final Object NULL = new JsonNull();

	private Hashtable map;

	public JsonObject() {
		this.map = new Hashtable();
	}

	public JsonObject(String text) throws JsonException {
		this(new JsonTokener(text));
	}

	JsonObject(JsonTokener x) throws JsonException {
		this();
		if (x.nextClean() != '{') {
			throw x.syntaxError("A JSONObject text must begin with '{'");
		}
		for (;;) {
			char c = x.nextClean();
			if (c == 0) {
				throw x.syntaxError("A JSONObject text must end with '}'");
			} else if (c == '}') {
				return;
			}
			x.back();
			String key = x.nextValue().toString();
			if (x.nextClean() != ':') {
				throw x.syntaxError("Expected a ':' after a key");
			}
			this.map.put(key, x.nextValue());
			switch (x.nextClean()) {
			case ',':
			case ';':
				// A separator just before '}' ends the object, like the trailing comma JsonArray
				// accepts.
				if (x.nextClean() == '}') {
					return;
				}
				x.back();
				break;
			case '}':
				return;
			default:
				throw x.syntaxError("Expected a ',' or '}'");
			}
		}
	}

	/**
	 * Stores value under key. A null value removes the key, so it is left out of the text.
	 */
	public JsonObject put(String key, Object value) throws JsonException {
		if (key == null) {
			throw new JsonException("Null key.");
		}
		if (value == null) {
			this.map.remove(key);
		} else {
			this.map.put(key, value);
		}
		return this;
	}

	/**
	 * The value under key as text; a missing key is an error.
	 */
	public String getString(String key) throws JsonException {
		Object value = key == null ? null : this.map.get(key);
		if (value == null) {
			throw new JsonException("JSONObject[" + quote(key) + "] not found.");
		}
		return value.toString();
	}

	/**
	 * The object as compact JSON text, or null if a value cannot be written.
	 */
	public final String toString() {
		try {
			StringBuffer sb = new StringBuffer("{");
			Enumeration keys = this.map.keys();
			while (keys.hasMoreElements()) {
				if (sb.length() > 1) {
					sb.append(',');
				}
				Object key = keys.nextElement();
				sb.append(quote(key.toString()));
				sb.append(':');
				sb.append(valueToString(this.map.get(key)));
			}
			sb.append('}');
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The JSON text of one value: null, a boolean, a number, an object, an array or a quoted
	 * string.
	 */
	public static String valueToString(Object value) throws JsonException {
		if (value == null || NULL.equals(value)) {
			return "null";
		}
		if (value instanceof JsonSerializable) {
			String s = ((JsonSerializable) value).toJsonString();
			if (s == null) {
				throw new JsonException("Bad value from toJsonString");
			}
			return s;
		}
		if (value instanceof Double) {
			Double d = (Double) value;
			if (d.isInfinite() || d.isNaN()) {
				throw new JsonException("JSON does not allow non-finite numbers.");
			}
			return d.toString();
		}
		if (value instanceof Boolean || value instanceof Integer || value instanceof Long
				|| value instanceof JsonObject || value instanceof JsonArray) {
			return value.toString();
		}
		return quote(value.toString());
	}

	/**
	 * string in double quotes, with quotes, backslashes, "</" and control characters escaped.
	 */
	static String quote(String string) {
		if (string == null || string.length() == 0) {
			return "\"\"";
		}
		StringBuffer sb = new StringBuffer(string.length() + 4);
		sb.append('"');
		char prev = 0;
		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);
			switch (c) {
			case '\\':
			case '"':
				sb.append('\\').append(c);
				break;
			case '/':
				if (prev == '<') {
					sb.append('\\');
				}
				sb.append(c);
				break;
			case '\b':
				sb.append("\\b");
				break;
			case '\t':
				sb.append("\\t");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\f':
				sb.append("\\f");
				break;
			case '\r':
				sb.append("\\r");
				break;
			default:
				if (c < ' ') {
					String hex = Integer.toHexString(c);
					sb.append("\\u");
					for (int k = hex.length(); k < 4; k++) {
						sb.append('0');
					}
					sb.append(hex);
				} else {
					sb.append(c);
				}
			}
			prev = c;
		}
		sb.append('"');
		return sb.toString();
	}
}
