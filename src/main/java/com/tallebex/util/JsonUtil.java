/*
 * Wraps org.json parsing: the parse helpers build a JSONObject from text, optionally step into a
 * root object and hand it to JsonMapper, while the opt helpers read one key and return a fixed
 * default when that key is absent or JSON null.
 */
package com.tallebex.util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tallebex.json.JsonMapper;

public class JsonUtil {

	/**
	 * root must name a non-null object in content, or optJSONObject returns null and the isNull
	 * call throws NullPointerException. An absent or null node, or a null mapper result, yields an
	 * empty list, never null.
	 */
	public static ArrayList<?> parseList(String content, Class<?> type, String root, String node) throws Exception{
		ArrayList<?> ret = null;
		JSONObject json = optJSONObject(new JSONObject(content),root);
		JsonMapper jm = new JsonMapper();
		if(!json.isNull(node)) {
			ret = jm.parseList(type, json, node);
		}
		return  (ret == null)?(new ArrayList<Object>()):ret;
	}

	public static Object parseObject(String content, Class<?> type, String root, String node) throws Exception{
		JSONObject json;
		json = optJSONObject(new JSONObject(content),root);
		JsonMapper jm = new JsonMapper();
		return jm.parseRoot(type, json, node);
	}

	/**
	 * Same as the overload above, but passes the top-level object with no root step.
	 */
	public static Object parseObject(String content, Class<?> type, String node) throws Exception{
		JSONObject json;
		json = new JSONObject(content);
		JsonMapper jm = new JsonMapper();
		return jm.parseRoot(type, json, node);
	}

	/**
	 * 判断数组中是否有数据
	 */
	public static boolean hasArrayData(String content,String key){
		// getString turns an array into its compact JSON text, so the length test needs at least
		// six characters: [] and [1,2] give false, [1,2,3] gives true. A missing key or unparsable
		// content also gives false.
		try {
			JSONObject json=new JSONObject(content);
			String value=json.getString(key);
			if(value.length()>5){
				Logger.debug("数组有数据");
				return true;
			}else{
				return false;
			}
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * All the opt helpers treat an absent key and JSON null alike, returning 0, 0, false, an empty
	 * string or null; a present value that cannot be read as the requested type still throws
	 * JSONException from the get call.
	 */
	public static Integer optInt(JSONObject json,String key) throws JSONException{		
		if(json.isNull(key)){
			return 0;
		}else{
			return json.getInt(key);
		}
	}	

	public static double optDouble(JSONObject json,String key) throws JSONException{		
		if(json.isNull(key)){
			return 0;
		}else{
			return json.getDouble(key);
		}
	}

	public static boolean optBoolean(JSONObject json,String key) throws JSONException{		
		if(json.isNull(key)){
			return false;
		}else{
			return json.getBoolean(key);
		}
	}	
	
	public static String optString(JSONObject json,String key) throws JSONException{		
		if(json.isNull(key)){
			return "";
		}else{
			return json.getString(key);
		}
	}
	
	public static JSONObject optJSONObject(JSONObject json,String key) throws JSONException{
		if(json.isNull(key)){
			return null;
		} else {
			return json.getJSONObject(key);
		}
	}
	
	public static JSONArray optJSONArray(JSONObject json,String key) throws JSONException{
		if(json.isNull(key)){
			return null;
		} else {
			return json.getJSONArray(key);
		}
	}

	public static Long optLong(JSONObject json, String key) throws JSONException {
		if(json.isNull(key)){
			return 0L;
		} else {
			return json.getLong(key);
		}
	}
}
