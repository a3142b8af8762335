/*
 * Converts between JSON and objects with one shared Gson instance. Every parse goes through
 * fromJsonString, which returns null for null or empty input, and also returns null after logging
 * any exception Gson throws, so callers get null instead of an exception. jsonStringToList turns
 * that null into a new empty list.
 */
package com.example.cyymall.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson 转换工具
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * 空串或无法解析时返回 null
     */
    public static <T> T toJavaBean(String json, Class<T> clazz) {
        return fromJsonString(json, clazz);
    }

    /**
     * 按给定类型（如 List<String>）解析；空串或无法解析时返回 null
     */
    public static <T> T fromJsonString(String json, Type type) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            CyyLogUtils.e("JsonUtils", "fromJsonString: " + e.getMessage());
            return null;
        }
    }

    /**
     * 解析 JSON 数组为 clazz 的列表；空串或无法解析时返回空列表（可修改）
     */
    public static <T> List<T> jsonStringToList(String json, Class<T> clazz) {
        // getParameterized keeps clazz as the element type, so Gson builds clazz objects instead
        // of generic maps.
        List<T> list = fromJsonString(json, TypeToken.getParameterized(List.class, clazz).getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    public static String ListToJsonString(List<?> list) {
        return GSON.toJson(list);
    }
}
