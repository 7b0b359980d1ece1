/*
 * Lets an object supply its own JSON text through toJsonString.
 */
package com.dallanex.huafubao.cls;

public interface JsonSerializable {
	public String toJsonString();
}
