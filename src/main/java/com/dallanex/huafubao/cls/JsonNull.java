/*
 * Represents JSON null: equals is true for a Java null or the same instance, and it prints as
 * null.
 */
package com.dallanex.huafubao.cls;

final class JsonNull {
    JsonNull() {
    }

    public final boolean equals(Object object) {
        return object == null || object == this;
    }

    public final String toString() {
        return "null";
    }
}
