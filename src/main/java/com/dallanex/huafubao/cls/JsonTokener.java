package com.dallanex.huafubao.cls;

/**
 * Reads JSON text one character at a time for JsonObject and JsonArray.
 */
public final class JsonTokener {
	private final String text;
	private int index;

	public JsonTokener(String text) {
		this.text = text == null ? "" : text;
	}

	/**
	 * Steps back one character, so the last one read is read again.
	 */
	public void back() {
		if (index > 0) {
			index--;
		}
	}

	/**
	 * The next character, or 0 at the end of the text.
	 */
	public char next() {
		if (index < text.length()) {
			return text.charAt(index++);
		}
		index++;
		return 0;
	}

	/**
	 * The next character that is not white space, or 0 at the end.
	 */
	public char nextClean() {
		for (;;) {
			char c = next();
			if (c == 0 || c > ' ') {
				return c;
			}
		}
	}

	/**
	 * The characters up to the closing quote, with escapes resolved. The opening quote is already
	 * read.
	 */
	private String nextString(char quote) throws JsonException {
		StringBuffer sb = new StringBuffer();
		for (;;) {
			char c = next();
			if (c == 0 || c == '\n' || c == '\r') {
				throw syntaxError("Unterminated string");
			}
			if (c == quote) {
				return sb.toString();
			}
			if (c == '\\') {
				c = next();
				switch (c) {
				case 'b':
					sb.append('\b');
					break;
				case 't':
					sb.append('\t');
					break;
				case 'n':
					sb.append('\n');
					break;
				case 'f':
					sb.append('\f');
					break;
				case 'r':
					sb.append('\r');
					break;
				case 'u':
					if (index + 4 > text.length()) {
						throw syntaxError("Bad \\u escape");
					}
					try {
						sb.append((char) Integer.parseInt(text.substring(index, index + 4), 16));
					} catch (NumberFormatException e) {
						throw syntaxError("Bad \\u escape");
					}
					index += 4;
					break;
				case '"':
				case '\'':
				case '\\':
				case '/':
					sb.append(c);
					break;
				default:
					throw syntaxError("Illegal escape");
				}
			} else {
				sb.append(c);
			}
		}
	}

	/**
	 * The next value: a JsonObject, a JsonArray, a String, Boolean, Integer, Long or Double, or
	 * JsonObject.NULL.
	 */
	public Object nextValue() throws JsonException {
		char c = nextClean();
		switch (c) {
		case '"':
		case '\'':
			return nextString(c);
		case '{':
			back();
			return new JsonObject(this);
		case '[':
			back();
			return new JsonArray(this);
		default:
			break;
		}
		// An unquoted word runs until a delimiter: true, false, null or a number.
		StringBuffer sb = new StringBuffer();
		while (c > ' ' && ",:]}/\\\"[{;=#'".indexOf(c) < 0) {
			sb.append(c);
			c = next();
		}
		back();
		String word = sb.toString();
		if (word.length() == 0) {
			throw syntaxError("Missing value");
		}
		if (word.equals("true")) {
			return Boolean.TRUE;
		}
		if (word.equals("false")) {
			return Boolean.FALSE;
		}
		if (word.equals("null")) {
			return JsonObject.NULL;
		}
		try {
			if (word.indexOf('.') >= 0 || word.indexOf('e') >= 0 || word.indexOf('E') >= 0) {
				return Double.valueOf(word);
			}
			long l = Long.parseLong(word);
			if (l == (int) l) {
				return new Integer((int) l);
			}
			return new Long(l);
		} catch (NumberFormatException e) {
			throw syntaxError("Bad value " + word);
		}
	}

	public JsonSyntaxException syntaxError(String message) {
		return new JsonSyntaxException(message + " at character " + index);
	}
}
