package com.melvalia.funparty.util;

import com.google.gson.Gson;

/**
 * Turns JSON response bodies into beans with Gson; bean field names are the JSON keys.
 */
public class JsonParser {
	private static JsonParser instance;
	private Gson gson = new Gson();

	private JsonParser() {
	}

	public static synchronized JsonParser getInstance() {
		if (instance == null) {
			instance = new JsonParser();
		}
		return instance;
	}

	public <T> T revertJsonToObj(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}
}
