/*
 * Builds absolute API endpoint URLs by prefixing relative path templates with a base URL stored
 * once through initialize. Templates with %s placeholders are filled by String.format from the
 * given codes, ids or numbers, which are inserted as they are. initialize must run before any
 * getter, since concatenating an unset base gives URLs starting with the text "null".
 */
package com.zenvario.appack.mobile.android.net;

import java.util.List;

public class AppkApiUrlProvider {
	/**
	 * Shared static state written by initialize and read by every getter; a later initialize call
	 * changes every URL built after it.
	 */
	private static String BASE_URL;
	
	private static final String AUTH_TOKEN_GET = "/appkm/auth/token/get/%s";
	private static final String REGISTRATION_PUT = "/appkm/user/create";
	private static final String REMOVE_USER_DELETE = "/appkm/user/delete";
	private static final String PACK_CREATE_PUT = "/appkm/pack/create";
	private static final String PACK_EDIT_POST = "/appkm/pack/update";
	private static final String PACK_DOWNLOAD_BY_AUTHOR_GET = "/appkm/pack/get/author/%s/pack/%s";
	private static final String AUTH_KEY_GET = "/appkm/auth/key/get";
	private static final String AUTHOR_UPDATE_POST = "/appkm/author/update/%s";
	private static final String COMPANY_UPDATE_POST = "/appkm/company/update/%s";
	private static final String USER_UPDATE_POST = "/appkm/user/update";
	private static final String PACKS_DOWNLOAD_OWN_PACKS_GET = "/appkm/pack/get/created_by_user";
	private static final String ENTITY_UPDATE_POST = "/appkm/eud/entity/updates";
	/**
	 * Placeholders in order: platform, field, offset, size, comma-joined keywords.
	 */
	private static final String APP_DOWNLOAD_BY_KEYWORDS = 
			"/appkm/app/search/platforms/%s/fields/%s/offset/%s/size/%s/keywords/%s";
	
	
	/**
	 * Example: platform 1, field 2, offset 0, size 20 and keywords [a, b] give BASE_URL +
	 * "/appkm/app/search/platforms/1/fields/2/offset/0/size/20/keywords/a,b".
	 */
	public static String getAppDownloadByKeywords(int platform, int field, 
			int offset, int size, List<String> keywords){
		StringBuilder keywordsForGet = new StringBuilder();
		for(String key : keywords){
			keywordsForGet.append(key + ",");
		}
		
		//remove unnecessary trailing ','
		if(keywordsForGet.indexOf(",") > -1){
			keywordsForGet = new StringBuilder(keywordsForGet.substring(0, keywordsForGet.length()-1));
		}
		return absoluteOf(String.format(APP_DOWNLOAD_BY_KEYWORDS, 
				platform, field, offset, size, keywordsForGet));
	}
	
	/**
	 * Every path starts with "/", so a base ending in a slash would produce a double slash.
	 */
	public static void initialize(String baseUrl){
		BASE_URL = baseUrl;
	}
	
	public static String getDownloadOwnPacksUrl(){
		return absoluteOf(PACKS_DOWNLOAD_OWN_PACKS_GET);
	}

	public static String getAuthTokenUrl(String clientId){
		return absoluteOf(String.format(AUTH_TOKEN_GET, clientId));
	}
	
	public static String getAuthSessionKeyUrl(){
		return absoluteOf(AUTH_KEY_GET);
	}
	
	public static String getRegistrationUrl(){
		return absoluteOf(REGISTRATION_PUT);
	}
	
	public static String getDeleteUserUrl(){
		return absoluteOf(REMOVE_USER_DELETE);
	}
	
	public static String getPackCreationUrl(){
		return absoluteOf(PACK_CREATE_PUT);
	}
	
	public static String getPackEditionUrl(){
		return absoluteOf(PACK_EDIT_POST);
	}
	
	/**
	 * The author code fills the first placeholder and the pack code the second.
	 */
	public static String getPackDownloadByAuthorUrl(String authorCode, String packCode){
		return absoluteOf(String.format(PACK_DOWNLOAD_BY_AUTHOR_GET, authorCode, packCode));
	}
	
	public static String getAuthorUpdateUrl(String authorId){
		return absoluteOf(String.format(AUTHOR_UPDATE_POST, authorId));
	}
	
	public static String getCompanyUpdateUrl(String companyId){
		return absoluteOf(String.format(COMPANY_UPDATE_POST, companyId));
	}
	
	public static String getUserUpdateUrl(){
		return absoluteOf(USER_UPDATE_POST);
	}
	
	public static String getEntityUpdateUrl(){
		return absoluteOf(ENTITY_UPDATE_POST);
	}
	
	private static String absoluteOf(String relativePath){
		return BASE_URL + relativePath;
	}	
}
