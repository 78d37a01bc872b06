// Stand-in for Mojang's DataFixerUpper DynamicOps: only what void_multi_tool calls.
package com.mojang.serialization;

import java.util.*;

public interface DynamicOps<T> {
	T createNumeric(Number value);
	T createBoolean(boolean value);
	T createString(String value);
	T createList(List<T> values);
	T createMap(Map<String, T> entries);

	DataResult<Number> getNumberValue(T input);
	DataResult<Boolean> getBooleanValue(T input);
	DataResult<String> getStringValue(T input);
	DataResult<List<T>> getList(T input);
	DataResult<Map<String, T>> getMap(T input);
}
