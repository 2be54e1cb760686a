/*
 * Shared Gson parser for the network layer; callers pass a TypeToken so generic lists parse with
 * their element type.
 */
package com.brimemex.ptbuskits.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

/**
 * Parses server answers. Only fields marked @Expose are read, so local-only bean fields stay
 * untouched.
 */
public class JsonHelper {

	/**
	 * Built once and reused; Gson instances are thread-safe.
	 */
	private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

	/** Null json gives null; malformed json throws JsonParseException. */
	public static <T> T getResult(String json, TypeToken<T> typeToken) {
		if (json == null) {
			return null;
		}
		return GSON.fromJson(json, typeToken.getType());
	}
}
