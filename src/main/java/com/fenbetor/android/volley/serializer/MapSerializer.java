/*
 * Deserializes a JSON object entry by entry. Nested objects and arrays go through a Gson instance
 * that registers this class for Map and ListSerializer for List, so the recursion yields only
 * plain maps, lists and primitives. Serializing hands the map straight to a default Gson.
 */
package com.fenbetor.android.volley.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson adapter that turns a JSON object into a plain Map of maps, lists, booleans, strings and
 * numbers (Double).
 */
public class MapSerializer implements JsonSerializer<Map<String, Object>>, JsonDeserializer<Map<String, Object>> {

	/**
	 * Parses a JSON object
	 */
	@Override
	public Map<String, Object> deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// A new Gson is built on every call so that nested objects and arrays come back as these
		// plain types rather than Gson's default map and list types.
		Gson g = new GsonBuilder()
				.registerTypeAdapter(Map.class, new MapSerializer())
				.registerTypeAdapter(List.class, new ListSerializer())
				.create();

		Map<String, Object> m = new HashMap<String, Object>();
		// getAsJsonObject throws IllegalStateException when the element is not an object, such as
		// an array at the top level.
		for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
			JsonElement element = entry.getValue();
			if (element.isJsonObject()) {
				m.put(entry.getKey(), g.fromJson(element, Map.class));
			} else if (element.isJsonArray()) {
				m.put(entry.getKey(), g.fromJson(element, List.class));
			} else if (element.isJsonPrimitive()) {
				JsonPrimitive prim = element.getAsJsonPrimitive();
				if (prim.isBoolean()) {
					m.put(entry.getKey(), prim.getAsBoolean());
				} else if (prim.isString()) {
					m.put(entry.getKey(), prim.getAsString());
				} else {
					// Every number becomes a Double, so 1 arrives as 1.0, and integers above 2^53
					// may lose precision.
					m.put(entry.getKey(), prim.getAsDouble());
				}
			} else {
				// A JSON null keeps its key, mapped to a null value.
				m.put(entry.getKey(), null);
			}
		}
		return m;
	}

	/**
	 * Builds JSON
	 */
	@Override
	public JsonElement serialize(Map<String, Object> src, Type typeOfSrc,
			JsonSerializationContext context) {
		// Uses a default Gson, so values are written by their runtime types without these
		// adapters.
		return new Gson().toJsonTree(src);
	}
}
