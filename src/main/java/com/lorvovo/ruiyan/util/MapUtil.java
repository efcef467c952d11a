/*
 * Turns an object or a flat JSON text into a String map for request parameters.
 */
package com.lorvovo.ruiyan.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 把对象转为请求参数
 */
public class MapUtil {

	/**
	 * 对象的非静态字段及其值(null 不取)
	 */
	public static Map<String, String> getFieldVlaue(Object obj) throws IllegalAccessException {
		Map<String, String> map = new HashMap<String, String>();
		// Walks from the object's class up to, but not including, Object, so inherited fields are
		// included.
		for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// Subclass fields are visited first, so a same-named superclass field is skipped;
				// static fields never enter the map.
				if (Modifier.isStatic(field.getModifiers()) || map.containsKey(field.getName())) {
					continue;
				}
				field.setAccessible(true);
				Object value = field.get(obj);
				if (value != null) {
					map.put(field.getName(), String.valueOf(value));
				}
			}
		}
		return map;
	}

	/**
	 * JSON 对象的第一层键值, null 不取; 数组和对象保留其 JSON 文本
	 */
	public static Map<String, String> getData(String json) {
		Map<String, String> map = new HashMap<String, String>();
		// Throws if the text is not valid JSON or its top level is not an object.
		JsonObject object = JsonParser.parseString(json).getAsJsonObject();
		for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
			JsonElement value = entry.getValue();
			if (value.isJsonNull()) {
				continue;
			}
			// Example: {"a":1,"b":"x","c":[1,2],"d":null} gives a="1", b="x", c="[1,2]", and no d.
			map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
		}
		return map;
	}
}
