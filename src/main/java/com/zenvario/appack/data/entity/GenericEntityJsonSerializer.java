/*
 * Writes only the entityType and entityId of a GenericEntity. The attached entity is not written,
 * so the nested "entity" object that the deserializer reads is not produced here.
 */
package com.zenvario.appack.data.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class GenericEntityJsonSerializer implements JsonSerializer<GenericEntity> {

	@Override
	public JsonElement serialize(GenericEntity src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject json = new JsonObject();
		json.add("entityType", new JsonPrimitive(src.getEntityType())); 
		json.add("entityId", new JsonPrimitive(src.getEntityId()));
		return json;
	}

}
