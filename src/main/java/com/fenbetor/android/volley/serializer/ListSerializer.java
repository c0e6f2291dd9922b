/*
 * Converts a JSON array into a List element by element. Objects become a Map and arrays a List
 * through a Gson that has MapSerializer and this class registered, so nested structures recurse
 * through these adapters. Booleans, strings and numbers are unwrapped directly. Serialization goes
 * the other way through a default Gson tree conversion without these adapters.
 */
package com.fenbetor.android.volley.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson adapter that turns a JSON array into a plain List of maps, lists, booleans, numbers (Double)
 * and strings.
 */
public class ListSerializer implements JsonSerializer<List<Object>>, JsonDeserializer<List<Object>>{
	 
	/**
	 * 解析json数组
	 */
	@Override
	public List<Object> deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {

		// 序列化
		Gson g = new GsonBuilder()
		        .registerTypeAdapter(Map.class, new MapSerializer())
		        .registerTypeAdapter(List.class, new ListSerializer())
		        .create();
		
		// 返回值
		List<Object> m = new ArrayList<Object>(); 
		
		// getAsJsonArray throws IllegalStateException when the element is not an array, so this
		// adapter only accepts JSON arrays.
		JsonArray arr = json.getAsJsonArray();
		for (JsonElement jsonElement : arr) {
			if (jsonElement.isJsonObject()) {
				m.add(g.fromJson(jsonElement, Map.class));
			} else if(jsonElement.isJsonArray()) {
				m.add(g.fromJson(jsonElement, List.class));
			} else if(jsonElement.isJsonPrimitive()){
				// JSON null elements match no branch and are
				// dropped. Example: [1, null, "a", true] yields [1.0, "a", true].
				JsonPrimitive prim = jsonElement.getAsJsonPrimitive();
                if(prim.isBoolean()) {
                    m.add(prim.getAsBoolean());
                }else if(prim.isString()) {
                    m.add(prim.getAsString());
                }else if(prim.isNumber()) {
                    // Every number becomes a Double, so 3 is returned as 3.0, and longs beyond
                    // 2^53 lose precision.
                    m.add(prim.getAsDouble());
                }else {
                    m.add(null);
                }
			}
					
		}
		return m;
	}
	
	/**
	 * 组成json
	 */
	@Override
	public JsonElement serialize(List<Object> src, Type typeOfSrc,
			JsonSerializationContext context) {

		// A plain Gson converts the list by the runtime types of its elements.
		Gson g = new Gson();
		return g.toJsonTree(src);
	}

}
