/*
 * Gson deserializer for GenericEntity. It reads entityType and entityId, picks the entity class
 * from the type code, and parses the nested "entity" object with the shared Gson instance from
 * Convert. When the code is unknown or has no class mapped, it returns null instead of failing.
 */
package com.zenvario.appack.data.entity;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zenvario.appack.mobile.android.helpers.Convert;

import java.lang.reflect.Type;

public class GenericEntityJsonDeserializer implements JsonDeserializer<GenericEntity> {

	private static final String TAG = GenericEntityJsonDeserializer.class.getSimpleName();
	
	@Override
	public GenericEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		GenericEntity value = null;
		
		try {
			JsonObject entityJson = json.getAsJsonObject();
			Integer entityType = entityJson.get("entityType").getAsInt();
			String entityId = entityJson.get("entityId").getAsString();
			Type type = null;
    		// APP has no case here, so for code 2 type stays null and the method returns null.
    		switch (GenericEntity.GenericEntityType.getById(entityType)) {
    		case PACK:
    			type = PackEntity.class;
    			break;
    		case AUTHOR:
    			type = AuthorEntity.class;
    			break;
    		case COMPANY:
    			type = CompanyEntity.class;
    			break;
    		}
    		
    		if (type != null) {
    			BaseEntity entity = Convert.getGson().fromJson(entityJson.getAsJsonObject("entity"), type);
    			value = new GenericEntity(entityType, entityId, entity);
    		}
		} catch (IllegalArgumentException ex) {
			// Reached when getById rejects an unknown code such as 7; the warning is logged and
			// null is returned.
			Log.w(TAG, "Error deserializing generic entity during entity updates", ex);
		}
    	
		return value;
	}

}
