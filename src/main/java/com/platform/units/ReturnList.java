/*
 * Turns JSON array text from the server into lists of entity objects, with one method per response
 * shape plus a plain list of keyword names. Each method walks the array in order, builds one
 * entity per element and copies selected string fields, storing "" for a field that is absent or
 * empty. Any exception stops the walk, and the entities built so far are returned, so callers get
 * a partial or empty list, never null.
 */
package com.platform.units;

import android.content.Context;

import com.platform.entity.CategoryListEntity;
import com.platform.entity.ClassifyEntity;
import com.platform.entity.SpecialListEntity;
import com.platform.entity.SpecialListEntityNew;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReturnList {

	/**
	 * Reads id, title, icon and describe from each element; every field is guarded by has(), so a
	 * missing key gives "" instead of an exception.
	 */
	public static List<SpecialListEntityNew> getSpecialListNew(String result,
			Context context) {
		List<SpecialListEntityNew> classifyEntities = new ArrayList<SpecialListEntityNew>();
		try {
			// A null or empty result skips parsing and returns the new empty list.
			if (result != null && !"".equals(result)) {
				// The whole text must be a JSON array; a top-level object throws here and the
				// empty list is returned.
				JSONArray jsonArrayInfo = new JSONArray(result);
				int arrayLen = jsonArrayInfo.length();
				if (arrayLen > 0) {
					for (int i = 0; i < arrayLen; i++) {
						JSONObject jsonInfo = jsonArrayInfo.getJSONObject(i);
						SpecialListEntityNew info = new SpecialListEntityNew();
						// getString converts a non-string value to its text, so a numeric id of 7
						// is stored as "7".
						if (jsonInfo.has("id")) {
							if (jsonInfo.getString("id") != null
									&& !"".equals(jsonInfo.getString("id"))) {
								info.setId(jsonInfo.getString("id"));
							} else {
								info.setId("");
							}
						} else {
							info.setId("");
						}
						if (jsonInfo.has("title")) {
							if (jsonInfo.getString("title") != null
									&& !"".equals(jsonInfo.getString("title"))) {
								info.setTitle(jsonInfo.getString("title"));
							} else {
								info.setTitle("");
							}
						} else {
							info.setTitle("");
						}
						if (jsonInfo.has("icon")) {
							if (jsonInfo.getString("icon") != null
									&& !"".equals(jsonInfo.getString("icon"))) {
								info.setIcon(jsonInfo.getString("icon"));
							} else {
								info.setIcon("");
							}
						} else {
							info.setIcon("");
						}
						if (jsonInfo.has("describe")) {
							if (jsonInfo.getString("describe") != null
									&& !"".equals(jsonInfo.getString("describe"))) {
								info.setDescribe(jsonInfo.getString("describe"));
							} else {
								info.setDescribe("");
							}
						} else {
							info.setDescribe("");
						}
						
						// Each element adds exactly one entity, so output order and count match
						// the array unless parsing stops early.
						classifyEntities.add(info);
					}
				}
			}
		} catch (Exception e) {
			// Elements parsed before a failing one, such as an array item that is not an object,
			// stay in the returned list.
			return classifyEntities;
		}
		return classifyEntities;
	}

	/**
	 * Same flow for id, name, count, thumb1 to thumb4 and content, each guarded by has(); count is
	 * kept as a string, not a number.
	 */
	public static List<SpecialListEntity> getSpecialList(String result,
			Context context) {
		List<SpecialListEntity> classifyEntities = new ArrayList<SpecialListEntity>();
		try {
			if (result != null && !"".equals(result)) {
				JSONArray jsonArrayInfo = new JSONArray(result);
				int arrayLen = jsonArrayInfo.length();
				if (arrayLen > 0) {
					for (int i = 0; i < arrayLen; i++) {
						JSONObject jsonInfo = jsonArrayInfo.getJSONObject(i);
						SpecialListEntity info = new SpecialListEntity();
						if (jsonInfo.has("id")) {
							if (jsonInfo.getString("id") != null
									&& !"".equals(jsonInfo.getString("id"))) {
								info.setId(jsonInfo.getString("id"));
							} else {
								info.setId("");
							}
						} else {
							info.setId("");
						}
						if (jsonInfo.has("name")) {
							if (jsonInfo.getString("name") != null
									&& !"".equals(jsonInfo.getString("name"))) {
								info.setName(jsonInfo.getString("name"));
							} else {
								info.setName("");
							}
						} else {
							info.setName("");
						}
						if (jsonInfo.has("count")) {
							if (jsonInfo.getString("count") != null
									&& !"".equals(jsonInfo.getString("count"))) {
								info.setCount(jsonInfo.getString("count"));
							} else {
								info.setCount("");
							}
						} else {
							info.setCount("");
						}
						if (jsonInfo.has("thumb1")) {
							if (jsonInfo.getString("thumb1") != null
									&& !"".equals(jsonInfo.getString("thumb1"))) {
								info.setThumb1(jsonInfo.getString("thumb1"));
							} else {
								info.setThumb1("");
							}
						} else {
							info.setThumb1("");
						}
						if (jsonInfo.has("thumb2")) {
							if (jsonInfo.getString("thumb2") != null
									&& !"".equals(jsonInfo.getString("thumb2"))) {
								info.setThumb2(jsonInfo.getString("thumb2"));
							} else {
								info.setThumb2("");
							}
						} else {
							info.setThumb2("");
						}
						if (jsonInfo.has("thumb3")) {
							if (jsonInfo.getString("thumb3") != null
									&& !"".equals(jsonInfo.getString("thumb3"))) {
								info.setThumb3(jsonInfo.getString("thumb3"));
							} else {
								info.setThumb3("");
							}
						} else {
							info.setThumb3("");
						}
						if (jsonInfo.has("thumb4")) {
							if (jsonInfo.getString("thumb4") != null
									&& !"".equals(jsonInfo.getString("thumb4"))) {
								info.setThumb4(jsonInfo.getString("thumb4"));
							} else {
								info.setThumb4("");
							}
						} else {
							info.setThumb4("");
						}
						if (jsonInfo.has("content")) {
							if (jsonInfo.getString("content") != null
									&& !"".equals(jsonInfo.getString("content"))) {
								info.setContent(jsonInfo.getString("content"));
							} else {
								info.setContent("");
							}
						} else {
							info.setContent("");
						}
						classifyEntities.add(info);
					}
				}
			}
		} catch (Exception e) {
			return classifyEntities;
		}
		return classifyEntities;
	}

	/**
	 * Reads id, icon and name without has() checks, so these three keys must be present in every
	 * element.
	 */
	public static List<ClassifyEntity> getClassifyList(String result,
			Context context) {
		List<ClassifyEntity> classifyEntities = new ArrayList<ClassifyEntity>();
		try {
			if (result != null && !"".equals(result)) {
				JSONArray jsonArrayInfo = new JSONArray(result);
				int arrayLen = jsonArrayInfo.length();
				if (arrayLen > 0) {
					for (int i = 0; i < arrayLen; i++) {
						JSONObject jsonInfo = jsonArrayInfo.getJSONObject(i);
						ClassifyEntity info = new ClassifyEntity();
						// A missing key throws JSONException here, and the catch returns only the
						// entities from earlier elements; for example, if the third item lacks
						// "icon", the list holds two entries.
						if (jsonInfo.getString("id") != null
								&& !"".equals(jsonInfo.getString("id"))) {
							info.setId(jsonInfo.getString("id"));
						} else {
							info.setId("");
						}
						if (jsonInfo.getString("icon") != null
								&& !"".equals(jsonInfo.getString("icon"))) {
							info.setIcon(jsonInfo.getString("icon"));
						} else {
							info.setIcon("");
						}
						if (jsonInfo.getString("name") != null
								&& !"".equals(jsonInfo.getString("name"))) {
							info.setName(jsonInfo.getString("name"));
						} else {
							info.setName("");
						}
						classifyEntities.add(info);
					}
				}
			}
		} catch (Exception e) {
			return classifyEntities;
		}
		return classifyEntities;
	}

	/**
	 * id, title and classify are read without guards and so must exist, while picture_x and
	 * picture_d are optional and default to "".
	 */
	public static List<CategoryListEntity> getListClassifyId(String result,
			Context context) {
		List<CategoryListEntity> classifyEntities = new ArrayList<CategoryListEntity>();
		try {
			if (result != null && !"".equals(result)) {
				JSONArray jsonArrayInfo = new JSONArray(result);
				int arrayLen = jsonArrayInfo.length();
				if (arrayLen > 0) {
					for (int i = 0; i < arrayLen; i++) {
						JSONObject jsonInfo = jsonArrayInfo.getJSONObject(i);
						CategoryListEntity info = new CategoryListEntity();
						
						if (jsonInfo.getString("id") != null
								&& !"".equals(jsonInfo.getString("id"))) {
							info.setId(jsonInfo.getString("id"));
						} else {
							info.setId("");
						}
						if (jsonInfo.getString("title") != null
								&& !"".equals(jsonInfo.getString("title"))) {
							info.setTitle(jsonInfo.getString("title"));
						} else {
							info.setTitle("");
						}
						// Same unguarded read as id and title: a missing "classify" ends parsing
						// at this element.
						if (jsonInfo.getString("classify") != null
								&& !""
										.equals(jsonInfo.getString("classify"))) {
							info.setClassify(jsonInfo.getString("classify"));
						} else {
							info.setClassify("");
						}
						// has() tests only for the key; a present key with an empty string still
						// falls through to "".
						if (jsonInfo.has("picture_x")) {
							if (jsonInfo.getString("picture_x") != null
									&& !"".equals(jsonInfo
											.getString("picture_x"))) {
								info.setPicture_x(jsonInfo
										.getString("picture_x"));
							} else {
								info.setPicture_x("");
							}
						} else {
							info.setPicture_x("");
						}
						if (jsonInfo.has("picture_d")) {
							if (jsonInfo.getString("picture_d") != null
									&& !"".equals(jsonInfo
											.getString("picture_d"))) {
								info.setPicture_d(jsonInfo
										.getString("picture_d"));
							} else {
								info.setPicture_d("");
							}
						} else {
							info.setPicture_d("");
						}
						classifyEntities.add(info);
					}
				}
			}
		} catch (Exception e) {
			return classifyEntities;
		}
		return classifyEntities;
	}
	
	/**
	 * Collects the "name" value of each element in order, skipping elements without one; duplicate
	 * names are kept.
	 */
	public static List<String> getKeyWords(String result) {
		List<String> list = new ArrayList<String>();
		try {
			// There is no null or empty pre-check here; when the constructor fails on such input,
			// control lands in the catch and the list stays empty.
			JSONArray jsonArray = new JSONArray(result);
			for(int i = 0 ;i < jsonArray.length(); i++ ) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if(jsonObject.has("name")) {
					list.add(jsonObject.getString("name"));
				}
			}
		} catch (Exception e) {
		}
		return list;
	}
}
