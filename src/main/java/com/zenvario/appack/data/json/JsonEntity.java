/*
 * Keeps an entity's extra fields as one JSON object held in a String, and gives subclasses keyed
 * read and write access to it. Every accessor parses the text again with readData, works on that
 * parsed JsonObject, and then writeData turns it back into text, so no parsed object is kept
 * between calls. Text that is not a JSON object reads as an empty object, and an object left with
 * no keys is stored as null.
 */
package com.zenvario.appack.data.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The JSON data store of an entity. It holds one JSON object as its text, so that it survives
 * Intents, Storage's data column and Gson both ways. An empty store holds null.
 */
public class JsonEntity implements Serializable {

	private static final long serialVersionUID = 2311794826390817451L;

	@Expose
	private String data;

	public JsonEntity() {
		this(null);
	}

	public JsonEntity(String data) {
		this.data = data;
	}

	/**
	 * The JSON text, or null when the store is empty.
	 */
	public String getData() {
		return data;
	}

	/**
	 * True only when the text parses to an object with at least one key; null text skips parsing
	 * entirely.
	 */
	public boolean hasJsonEntityDetails() {
		return data != null && readData().size() > 0;
	}

	public boolean isJsonEntityValid() {
		return hasJsonEntityDetails();
	}

	/**
	 * Gives null when the key is missing.
	 */
	protected String get(String key) {
		JsonElement element = readData().get(key);
		// A JSON null counts the same as a missing key; this getter is meant for primitive values.
		return element != null && !element.isJsonNull() ? element.getAsString() : null;
	}

	/**
	 * A null value removes the key.
	 */
	protected void set(String key, String value) {
		JsonObject json = readData();
		if (value != null)
			json.addProperty(key, value);
		else
			json.remove(key);
		writeData(json);
	}

	/**
	 * The returned object comes from a fresh parse, so changing it does not change the store;
	 * write changes back with setDataElement.
	 */
	protected JsonObject getDataElement(String key) {
		JsonElement element = readData().get(key);
		return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
	}

	protected void setDataElement(String key, JsonEntity entity) {
		JsonObject json = readData();
		// Copies the other entity's current object in, so later changes to that entity are not
		// seen here; an empty entity adds {} under the key.
		json.add(key, entity.readData());
		writeData(json);
	}

	protected void removeDataElement(String key) {
		JsonObject json = readData();
		json.remove(key);
		writeData(json);
	}

	protected JsonArray getDataArrayElement(String key) {
		JsonElement element = readData().get(key);
		return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
	}

	protected void setDataArrayElement(String key, JsonArray array) {
		JsonObject json = readData();
		json.add(key, array);
		writeData(json);
	}

	private JsonObject readData() {
		// Null text, and text that parses to an array or a primitive, both read as an empty
		// object.
		JsonElement json = data != null ? JsonParser.parseString(data) : null;
		return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
	}

	private void writeData(JsonObject json) {
		// Storing null for an empty object keeps hasJsonEntityDetails false after the last key
		// goes; for example, set("a", null) on {"a":"1"} leaves data null.
		data = json.size() > 0 ? json.toString() : null;
	}

}
