/*
 * Enum singleton holding one GsonBuilder preset with a Date adapter; create builds a fresh Gson on
 * each call, so adapters registered later affect only Gson instances created afterwards.
 */
package calsadex.app.utils.jsonclient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Date;

public enum GsonFactory {

	SingleTon;

	private GsonBuilder builder = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateAdapter());

	public Gson create() {
		return builder.create();
	}

	public void registerTypeAdapter(Type type, Object typeAdapter) {
		builder.registerTypeAdapter(type, typeAdapter);
	}

}
