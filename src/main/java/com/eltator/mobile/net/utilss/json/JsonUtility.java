/*
 * Parses JSON text into the given type with one shared Gson instance; null input gives null.
 */
package com.eltator.mobile.net.utilss.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtility {
	/**
	 * Gson instances are thread-safe, so one static copy serves all callers.
	 */
	private static final Gson GSON = new Gson();

	/**
	 * 按type把JSON文本转成对象
	 */
	public static <T> T createStrongObjectFromJSON(Type type, String json) throws Exception {
		return GSON.fromJson(json, type);
	}
}
