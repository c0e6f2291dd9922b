/*
 * Maps a Date to its epoch milliseconds and back, for registration as a Gson type adapter.
 */
package com.fenbetor.android.volley.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Gson adapter: converts between Date and a millisecond timestamp (long).
 */
public class DateLongSerializer implements JsonSerializer<Date>, JsonDeserializer<Date> {

	@Override
	public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(src.getTime());
	}

	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		try {
			// getAsLong also parses a numeric string, so 123 and "123" give the same Date. Text,
			// objects and arrays throw a runtime exception, which is rethrown as
			// JsonParseException with the element in its message.
			return new Date(json.getAsLong());
		} catch (RuntimeException e) {
			throw new JsonParseException("日期应为毫秒数: " + json, e);
		}
	}
}
