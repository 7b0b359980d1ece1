/*
 * Parses a JSON array from a JsonTokener into a Vector and writes it back as compact JSON text.
 * Element values come from the tokener's nextValue, and output goes through
 * JsonObject.valueToString for each element.
 */
package com.dallanex.huafubao.cls;

import java.util.Vector;

public final class JsonArray {
	private Vector elements;

	public JsonArray() {
		this.elements = new Vector();
	}

	public JsonArray(JsonTokener x) throws JsonException {
		this();
		if (x.nextClean() != '[') {
			throw x.syntaxError("A JSONArray text must start with '['");
		}
		if (x.nextClean() != ']') {
			x.back();
			// An empty slot as in [1,,2] stores null, giving 1, null, 2; ';' also separates
			// elements, and a separator just before ']' is accepted, so [1,2,] holds two elements.
			for (;;) {
				if (x.nextClean() == ',') {
					x.back();
					this.elements.addElement(null);
				} else {
					x.back();
					this.elements.addElement(x.nextValue());
				}
				switch (x.nextClean()) {
				case ',':
				case ';':
					if (x.nextClean() == ']') {
						return;
					}
					x.back();
					break;
				case ']':
					return;
				default:
					throw x.syntaxError("Expected a ',' or ']'");
				}
			}
		}
	}

	/**
	 * Elements are rendered in order, with the separator only between them: 1, null and 2 joined
	 * by "," give 1,null,2.
	 */
	private String join(String separator) throws JsonException {
		int len = this.elements.size();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < len; i += 1) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(JsonObject.valueToString(this.elements.elementAt(i)));
		}
		return sb.toString();
	}

	/**
	 * Returns null if rendering any element throws.
	 */
	public final String toString() {
		String rs = null;
		try {
			rs = '[' + join(",") + ']';
		} catch (Exception e) {
		}
		return rs;
	}
}
