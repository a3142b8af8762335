package com.example.cyymall.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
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

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    public static String ListToJsonString(List<?> list) {
        return GSON.toJson(list);
    }
}
