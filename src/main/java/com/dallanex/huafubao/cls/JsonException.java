/*
 * Checked exception for JSON parse failures; JsonSyntaxException narrows it.
 */
package com.dallanex.huafubao.cls;

public class JsonException extends Exception {
    public JsonException() {
    }

    public JsonException(String message) {
        super(message);
    }
}
