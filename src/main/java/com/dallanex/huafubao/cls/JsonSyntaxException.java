/*
 * A JsonException subtype for malformed JSON text.
 */
package com.dallanex.huafubao.cls;

public final class JsonSyntaxException extends JsonException {
    public JsonSyntaxException() {
    }

    public JsonSyntaxException(String message) {
        super(message);
    }
}
